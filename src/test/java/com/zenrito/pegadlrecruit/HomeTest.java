/*
 * Tests MainActivity's home screen: the drawer header for a guest and for a stored account, and
 * the combined list of a function row, section titles, job rows and announcement rows. It also
 * covers the version check, list clicks, the drawer menu and logout, back handling, sharing, and
 * the version row in AppInfoActivity. row() builds a row through the list's adapter and joins its
 * texts in layout order with " | ".
 */
package com.zenrito.pegadlrecruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrito.pegadlrecruit.activity.AppInfoActivity;
import com.zenrito.pegadlrecruit.activity.HistoryItemListActivity;
import com.zenrito.pegadlrecruit.activity.JobDetailActivity;
import com.zenrito.pegadlrecruit.activity.LoginActivity;
import com.zenrito.pegadlrecruit.activity.MainActivity;
import com.zenrito.pegadlrecruit.activity.PersonalActivity;
import com.zenrito.pegadlrecruit.activity.WebViewActivity;
import com.zenrito.pegadlrecruit.data.AppUpdater;
import com.zenrito.pegadlrecruit.data.LoginChecker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.AppLauncher;
import stubs.JobPortalServer;

public class HomeTest extends AppHarness {

    /** The texts a list row shows, in layout order. */
    static String row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row each time, so rows read here
        // never reuse one another's views.
        return AppLauncher.texts(list.getAdapter().getView(position, null, list));
    }

    private static String header(MainActivity activity, int id) {
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    private static ListView list(MainActivity activity) {
        // The home list uses the framework's list id rather than an app id.
        return (ListView) activity.findViewById(android.R.id.list);
    }

    @Test
    public void homeShowsGuestHeaderThenHotJobsAndAnnouncements() {
        // Denies the permission that AppHarness grants, so MainActivity's permission request is
        // recorded and can be checked.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ListView list = list(start(MainActivity.class, null));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf((MainActivity) list.getContext()).getLastRequestedPermission().requestedPermissions[0]);

        assertEquals("Hi, 访客", header((MainActivity) list.getContext(), R.id.nav_header_textView_userName));
        // Seven rows: the function row, the hot-jobs title, two jobs, the announcement title with
        // its "more" link, and two announcements.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("企业简介 | 福利待遇 | 联系我们 | 常见问题", row(list, 0));
        assertEquals("热门职位", row(list, 1));
        // startsWith checks only the leading fields: title, commission, company, total head count
        // and registration count.
        assertTrue(row(list, 2).startsWith("电子装配普工 | ¥800 | 东莞明达电子有限公司 | 30 | 12 | "));
        assertTrue(row(list, 3).startsWith("数控车床操作工 | ¥1200 | 苏州恒信精密机械有限公司 | 10 | 3 | "));
        assertEquals("公告 | 更多", row(list, 4));
        assertEquals("实名认证上线 | 完成实名认证并绑定银行卡后即可领取推荐奖励。", row(list, 5));
        assertTrue(row(list, 6).startsWith("返岗补贴发放通知"));
        // The stand-in's newest version is the app's own: no update dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerVersionOffersTheDownloadPage() {
        // Adding "1.1" makes the server's latest version newer than the app's 1.0, so the update
        // dialog appears after start.
        JobPortalServer.versions.add("1.1");
        start(MainActivity.class, null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本，是否前往下载？", shadowOf(dialog).getMessage());
        // The positive button opens the download page in an ACTION_VIEW intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(AppUpdater.DOWNLOAD_URL, intent.getDataString());
    }

    @Test
    public void functionButtonOpensItsPage() {
        ListView list = list(start(MainActivity.class, null));
        // The button sits inside the first row's view, so a fresh row is built and its button
        // clicked directly.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_welfare).performClick();

        Intent intent = nextStarted();
        String url = "https://jobs.example/JobPortal/FrontEndPage/Company/Welfare";
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("福利待遇", intent.getStringExtra("title"));
        assertEquals(url, intent.getStringExtra("url"));

        // Starting WebViewActivity with the intent just sent shows the title and loads the URL it
        // carries.
        WebViewActivity page = start(WebViewActivity.class, intent);
        assertEquals("福利待遇", page.getTitle());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void listClicksOpenJobAnnouncementAndHistory() {
        ListView list = list(start(MainActivity.class, null));

        // Position 2 is the first job (id 1) and position 5 the first announcement (id 2).
        list.performItemClick(null, 2, 0);
        assertStarted(JobDetailActivity.class, "Id", "1",
                "detailUrl", "https://jobs.example/JobPortal/FrontendPage/JobPosition/Detail?id=1");
        list.performItemClick(null, 5, 0);
        assertStarted(WebViewActivity.class, "title", "实名认证上线",
                "url", "https://jobs.example/JobPortal/FrontendPage/Announcement/Detail?id=2");
        list.performItemClick(null, 1, 0);
        // Clicking a section title row starts nothing.
        assertNull(nextStarted());
        // Clicking the announcement title row opens the history list.
        list.performItemClick(null, 4, 0);
        assertStarted(HistoryItemListActivity.class);
    }

    @Test
    public void returningHomeKeepsTheShownListUntilTheNewOneArrives() {
        // Built by hand rather than with start(), so the test can drive the lifecycle through the
        // controller.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ListView list = list(home.get());
        // Returning home fetches again, and those results wait on the main looper. The click
        // before idle() shows the rows already shown still work.
        home.pause().stop().restart().start().resume();
        list.performItemClick(null, 2, 0);
        assertStarted(JobDetailActivity.class, "Id", "1");
        idle();
        // The list still holds seven rows after the new results arrive.
        assertEquals(7, list.getAdapter().getCount());
    }

    @Test
    public void drawerOpensScreensAndLogsOut() {
        MainActivity activity = start(MainActivity.class, null);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // As a guest, the personal item opens login, the info item opens AppInfoActivity, and the
        // login item opens login too.
        menu.performIdentifierAction(R.id.nav_person, 0);
        assertStarted(LoginActivity.class);
        menu.performIdentifierAction(R.id.nav_info, 0);
        assertStarted(AppInfoActivity.class);
        menu.performIdentifierAction(R.id.nav_login, 0);
        assertStarted(LoginActivity.class);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no network, the login item shows a toast and starts nothing.
        menu.performIdentifierAction(R.id.nav_login, 0);
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // A new MainActivity is started because the header and menu reflect the stored account
        // when the screen is set up.
        logIn(1);
        activity = start(MainActivity.class, null);
        menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals("Hi, 张伟", header(activity, R.id.nav_header_textView_userName));
        assertEquals("账号 : zhangwei", header(activity, R.id.nav_header_textView_accountName));
        // A logged-in user does not see the login item, and the personal item opens
        // PersonalActivity.
        assertFalse(menu.findItem(R.id.nav_login).isVisible());
        menu.performIdentifierAction(R.id.nav_person, 0);
        assertStarted(PersonalActivity.class);

        // Logout updates the same screen at once: the guest header returns, the login item is
        // shown again, and LoginChecker reports no login.
        menu.performIdentifierAction(R.id.nav_logout, 0);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals("Hi, 访客", header(activity, R.id.nav_header_textView_userName));
        assertTrue(menu.findItem(R.id.nav_login).isVisible());
        assertFalse(new LoginChecker(activity).isLoggedIn());
    }

    @Test
    public void backClosesTheDrawerFirst() {
        MainActivity activity = start(MainActivity.class, null);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Opening without animation leaves the drawer fully open, so back closes it instead of
        // finishing the screen.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity = start(MainActivity.class, null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsNameAndDownloadPage() {
        MainActivity activity = start(MainActivity.class, null);
        // Sharing starts a chooser that wraps the send intent; its text is the app name, a space
        // and the download URL.
        shadowOf(activity).clickMenuItem(R.id.action_share);

        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("招聘 " + AppUpdater.DOWNLOAD_URL, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void appInfoShowsTheVersion() {
        AppInfoActivity activity = start(AppInfoActivity.class, null);
        // The first row shows the app's version, 1.0.
        assertEquals("软件版本 | 1.0", row((ListView) activity.findViewById(R.id.listView_app_info), 0));
    }
}
