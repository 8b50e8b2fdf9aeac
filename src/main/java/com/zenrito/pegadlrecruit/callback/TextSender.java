/*
 * Declares a one-method sender callback that is handed a String response.
 */
package com.zenrito.pegadlrecruit.callback;

public interface TextSender {
	void onResponse(String value);
}
