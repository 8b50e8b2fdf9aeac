/*
 * Tests JobDetailActivity and HistoryItemListActivity. The detail tests check the page load, the
 * login gate and URLs behind the sign-up and recommend buttons, the no-network case, the location
 * prompt from the page, and map links, which open the map app only when its package is installed.
 * detail() starts the screen with the same "Id" and "detailUrl" extras that a job row click sends
 * in HomeTest.
 */
package com.zenrito.pegadlrecruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.ListView;

import com.zenrito.pegadlrecruit.activity.HistoryItemListActivity;
import com.zenrito.pegadlrecruit.activity.JobDetailActivity;
import com.zenrito.pegadlrecruit.activity.LoginActivity;
import com.zenrito.pegadlrecruit.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class DetailTest extends AppHarness {
    /**
     * The page the detail screen loads; RECOMMEND is the base that the sign-up and recommend
     * buttons add their query to.
     */
    private static final String DETAIL = "https://jobs.example/JobPortal/FrontendPage/JobPosition/Detail?id=2";
    private static final String RECOMMEND = "https://jobs.example/JobPortal/FrontendPage/Recommended/Index";

    private static JobDetailActivity detail() {
        return start(JobDetailActivity.class, new Intent().putExtra("Id", "2").putExtra("detailUrl", DETAIL));
    }

    @Test
    public void jobDetailShowsThePageAndOpensSignUpOrRecommend() {
        JobDetailActivity activity = detail();
        assertEquals(DETAIL, shadowOf((WebView) activity.findViewById(R.id.webview_job_detail)).getLastLoadedUrl());
        // With no stored account, sign-up opens the login screen instead.
        click(activity, R.id.btn_sign_up);
        assertStarted(LoginActivity.class);

        // Storing account 1 is enough; the same screen reads the store on the next click without
        // restarting.
        logIn(1);
        click(activity, R.id.btn_sign_up);
        // recommendType is 0 for signing up and 1 for recommending someone else. accountId comes
        // from the stored account and jobPositionId from the "Id" extra.
        assertStarted(WebViewActivity.class, "title", "我要报名",
                "url", RECOMMEND + "?accountId=1&recommendType=0&jobPositionId=2");
        click(activity, R.id.btn_external_recommend);
        assertStarted(WebViewActivity.class, "title", "推荐他人",
                "url", RECOMMEND + "?accountId=1&recommendType=1&jobPositionId=2");

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the button show a toast and start nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(activity, R.id.btn_sign_up);
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void pageGetsTheLocationOnlyWhenTheUserAllows() {
        WebView web = (WebView) detail().findViewById(R.id.webview_job_detail);
        List<Boolean> answers = new ArrayList<>();
        // Records each allow answer in order, so the test can show that the callback runs only
        // after a dialog button is pressed.
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(allow);

        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://jobs.example/", callback);
        assertTrue(answers.isEmpty());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("https://jobs.example/ 请求获取您的位置，是否允许？", shadowOf(dialog).getMessage());
        // Denying first and then allowing gives [false, true]. Each idle lets the button's handler
        // reach the callback.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://jobs.example/", callback);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of(false, true), answers);
    }

    @Test
    public void mapLinksGoToTheMapAppOnlyWhenInstalled() {
        String link = "androidamap://route?dlat=23.02&dlon=113.75";
        JobDetailActivity activity = detail();
        WebView web = (WebView) activity.findViewById(R.id.webview_job_detail);
        // Without the map package the link shows a toast, and the detail screen finishes without
        // starting anything.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(nextStarted());

        // Installs the package name MapAppChecker looks for. A new detail screen is started
        // because the previous one has finished.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(activity.getPackageManager()).installPackage(amap);
        activity = detail();
        web = (WebView) activity.findViewById(R.id.webview_job_detail);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        // The map link is passed on unchanged in an ACTION_VIEW intent.
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
    }

    @Test
    public void historyListsAllAnnouncementsNewestFirst() {
        HistoryItemListActivity activity = start(HistoryItemListActivity.class, null);
        ListView list = (ListView) activity.findViewById(R.id.listView_historyItemList);

        assertEquals("历史公告", activity.getTitle());
        // All three announcements are listed here, while the home list shows only two.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("实名认证上线 | 完成实名认证并绑定银行卡后即可领取推荐奖励。", HomeTest.row(list, 0));
        assertTrue(HomeTest.row(list, 1).startsWith("返岗补贴发放通知"));
        assertEquals("国庆假期安排 | 国庆期间客服暂停服务，节后恢复。", HomeTest.row(list, 2));
        // The third row opens announcement id 3 in WebViewActivity, titled with that row's title.
        list.performItemClick(null, 2, 0);
        assertStarted(WebViewActivity.class, "title", "国庆假期安排",
                "url", "https://jobs.example/JobPortal/FrontendPage/Announcement/Detail?id=3");
    }
}
