/*
 * Maps an auth status code from 1 to 4 to a fixed display text, returning an empty string for any
 * other code, and treats only code 3 as verified.
 */
package com.zenrito.pegadlrecruit.data;

public class RealNameStatus {
	public String getAuthStatusText(int authStatus) {
		String result = "";
		switch (authStatus) {
			case 1:
				result = "未上传实名验证资讯";
				break;

			case 2:
				result = "已上传审核中";
				break;
				
			case 3:
				result = "完成实名验证审核";
				break;
				
			case 4:
				result = "实名验证审核失败";
				break;
				
			default:
				break;
		}
		return result;
	}

	public Boolean isAuthVerified(int authStatus) {
		// Only status 3 counts as verified; the other codes, known or not, give false.
		return (authStatus == 3) ? true : false;
	}
}
