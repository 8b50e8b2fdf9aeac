/*
 * Runs the home screen: a navigation drawer whose header and login or logout items follow the
 * saved account, and a list that mixes section tokens, job profiles and announcements. onStart
 * refreshes the header, cancels any fetch tasks still running, starts a new items list headed by a
 * Marker, and launches the hot-jobs task. The parsing callbacks append sections to that shared
 * list, and the announcements step attaches the adapter. onCreate wires the toolbar and drawer
 * once and starts a VerifyLoginTask. onNotify checks a version string through AppUpdater.
 */
package com.zenrito.pegadlrecruit.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrito.pegadlrecruit.R;
import com.zenrito.pegadlrecruit.adapter.HomeListAdapter;
import com.zenrito.pegadlrecruit.callback.TextNotifier;
import com.zenrito.pegadlrecruit.callback.TextReceiver;
import com.zenrito.pegadlrecruit.callback.TextSender;
import com.zenrito.pegadlrecruit.data.AppUpdater;
import com.zenrito.pegadlrecruit.data.DeviceInfoProvider;
import com.zenrito.pegadlrecruit.data.JsonParser;
import com.zenrito.pegadlrecruit.data.LoginChecker;
import com.zenrito.pegadlrecruit.data.NetworkChecker;
import com.zenrito.pegadlrecruit.data.ShareHelper;
import com.zenrito.pegadlrecruit.entity.Account;
import com.zenrito.pegadlrecruit.entity.Detail;
import com.zenrito.pegadlrecruit.entity.Marker;
import com.zenrito.pegadlrecruit.entity.Profile;
import com.zenrito.pegadlrecruit.entity.Token;
import com.zenrito.pegadlrecruit.media.PermissionHelper;
import com.zenrito.pegadlrecruit.store.AccountStore;
import com.zenrito.pegadlrecruit.task.FetchAnnouncementsTask;
import com.zenrito.pegadlrecruit.task.FetchHotJobsTask;
import com.zenrito.pegadlrecruit.task.VerifyLoginTask;
import com.zenrito.pegadlrecruit.ui.MixedItemClickListener;

import java.util.ArrayList;

/**
 * Home screen with a navigation drawer and a mixed list. The list is built in a fixed chain:
 * onStart resets it, hot jobs arrive in onResult, announcements in onResponse, and only then is the
 * adapter attached.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, TextNotifier, TextReceiver, TextSender {

    /**
     * Assigned in onCreate; the four menu-visibility helpers go through it, so
     * updateNavigationHeader only works after onCreate has run, as it does from onStart.
     */
    NavigationView navigationView;
    /**
     * Shared by the fetch callbacks, which append to it in order. onStart replaces it rather than
     * clearing it, so an adapter attached earlier keeps the old list.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private ListView listView;
    /**
     * Both task handles are kept only so onStart can cancel a chain still running from an earlier
     * start.
     */
    private AsyncTask<Void, Void, String> hotJobsTask;
    private AsyncTask<Void, Void, String> announcementsTask;

    /**
     * Passes this activity to the task so the task can report back through one of this activity's
     * callbacks.
     */
    private void checkForUpdate() {
        VerifyLoginTask task = new VerifyLoginTask();
        task.activity = MainActivity.this;
        task.execute();
    }

    /**
     * A null account name means a guest. In that case the greeting uses the guest string, the
     * account line is empty, login is shown and logout hidden. Otherwise a user u with account a
     * shows "Hi, u" and "<account label> : a", and the menu items swap.
     */
    private void updateNavigationHeader() {

        View headerView = ((NavigationView) findViewById(R.id.nav_view)).getHeaderView(0);

        TextView userView = (TextView) headerView.findViewById(R.id.nav_header_textView_userName);
        TextView accountView = (TextView) headerView.findViewById(R.id.nav_header_textView_accountName);

        // The account is loaded again on every call, so clearing the store on logout shows up as
        // soon as this runs.
        Account account = new AccountStore(this).load();

        String userName;
        String accountName;

        if (account.getAccountName() == null) {
            userName = "Hi, " + getString(R.string.guest);
            accountName = "";
        } else {
            userName = "Hi, " + account.getUserName();
            accountName = getString(R.string.account) + " : " + account.getAccountName();
        }

        userView.setText(userName);
        accountView.setText(accountName);

        if (account.getAccountName() == null) {
            showLoginItem();
            hideLogoutItem();
        } else {
            hideLoginItem();
            showLogoutItem();
        }
    }

    private void fetchHotJobs() {
        FetchHotJobsTask task = new FetchHotJobsTask();
        task.activity = MainActivity.this;
        // The handle from execute is stored so a later onStart can cancel it.
        hotJobsTask = task.execute();
    }

    private void fetchAnnouncements() {
        FetchAnnouncementsTask task = new FetchAnnouncementsTask();
        task.activity = MainActivity.this;
        announcementsTask = task.execute();
    }

    /**
     * Each call builds a new HomeListAdapter over the current items. The click listener gets the
     * same list, so a clicked position maps to the same entry the adapter shows.
     */
    private void setupList() {
        listView = (ListView) findViewById(android.R.id.list);

        HomeListAdapter adapter = new HomeListAdapter(this, 0, items);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MixedItemClickListener(this, items));
    }

    private void hideLogoutItem() {
        navigationView.getMenu().findItem(R.id.nav_logout).setVisible(false);
    }

    private void showLogoutItem() {
        navigationView.getMenu().findItem(R.id.nav_logout).setVisible(true);
    }

    private void hideLoginItem() {
        navigationView.getMenu().findItem(R.id.nav_login).setVisible(false);
    }

    private void showLoginItem() {
        navigationView.getMenu().findItem(R.id.nav_login).setVisible(true);
    }

    /**
     * The update dialog appears only when AppUpdater reports the received string as newer;
     * otherwise nothing happens.
     */
    @Override
    public void onNotify(String output) {
        AppUpdater appUpdater = new AppUpdater(this);
        if (appUpdater.isNewerVersion(output)) {
            appUpdater.showUpdateDialog();
        }
    }

    /**
     * nav_index does nothing but still closes the drawer. nav_person opens LoginActivity when
     * logged out and PersonalActivity otherwise. nav_login first checks the network and only
     * toasts if it is down. nav_logout clears the store and then refreshes the header so the menu
     * items flip. Every branch ends by closing the drawer and returning true.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id ==  R.id.nav_index) {

        } else if (id == R.id.nav_person) {
            LoginChecker loginChecker = new LoginChecker(this);
            if (loginChecker.isLoggedIn() == false) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, PersonalActivity.class);
                startActivity(intent);
            }
        } else if (id == R.id.nav_info) {
            Intent intent = new Intent();
            intent.setClass(MainActivity.this, AppInfoActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_login) {

            NetworkChecker networkChecker = new NetworkChecker(getApplicationContext());

            if (networkChecker.isNetworkAvailable() == false) {
                Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, LoginActivity.class);
                startActivity(intent);
            }

        } else if (id == R.id.nav_logout) {

            Toast.makeText(getApplicationContext(), R.string.logout_successful, Toast.LENGTH_SHORT).show();
            AccountStore accountStore = new AccountStore(this);
            accountStore.clear();
            updateNavigationHeader();

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * A null or empty position list adds nothing, not even the header token, so no empty "hot
     * jobs" section ever appears.
     */
    @Override
    public void onResult(String jsonString) {
        JsonParser jsonParser = new JsonParser();
        ArrayList<Profile> positionList = jsonParser.parseJobPositions(jsonString);

        if (positionList != null && positionList.size() != 0) {
            Token token = new Token();
            token.setValue(getString(R.string.hot_jobs));
            items.add(token);

            for (Profile position : positionList) {
                items.add(position);
            }

        }

        // Announcements are fetched here rather than in onStart, so they always land after the hot
        // jobs, and the chain goes on whether or not any jobs were found.
        fetchAnnouncements();
    }

    @Override
    public void onResponse(String jsonString) {
        JsonParser jsonParser = new JsonParser();
        // Follows the same rule as the job section: the announcement token is added only when at
        // least one announcement was parsed.
        ArrayList<Detail> announcementList = jsonParser.parseAnnouncements(jsonString);

        if (announcementList != null && announcementList.size() != 0) {
            Token token = new Token();
            token.setValue(getString(R.string.announcement));
            items.add(token);

            for (Detail announcement : announcementList) {
                items.add(announcement);
            }
        }

        // A new adapter is attached on every pass, over the new list that onStart made and this
        // chain filled.
        setupList();

    }

    /**
     * While the drawer is open, the first back press only closes it; only a later press leaves the
     * activity.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // These three run once per activity instance, unlike the list fetch, which repeats on
        // every onStart.
        checkForUpdate();
        new DeviceInfoProvider().syncAccount(this);
        new PermissionHelper().requestLocationPermission(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_share) {
            ShareHelper.share(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The header is refreshed on every start, so a login or logout done on another screen is
        // shown on return.
        updateNavigationHeader();
        // A chain still running from an earlier start is dropped, and a new list keeps sections
        // from repeating while the shown adapter keeps its own; the Marker always sits first.
        if (hotJobsTask != null) hotJobsTask.cancel(false);
        if (announcementsTask != null) announcementsTask.cancel(false);
        items = new ArrayList<>();
        items.add(new Marker());
        fetchHotJobs();
    }

}
