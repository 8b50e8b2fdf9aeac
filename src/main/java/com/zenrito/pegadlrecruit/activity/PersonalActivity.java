/*
 * Shows the signed-in user's personal page: a header with the account names and a four-row menu.
 * onCreate loads the saved account, and each onStart launches two tasks keyed by that account's
 * id. A JSON account arrives in onResult(String), which is parsed, saved and shown in the header.
 * An integer status arrives in onResult(Integer) and builds the menu, so the list stays empty
 * until the status comes. The status also decides where the last menu row leads.
 */
package com.zenrito.pegadlrecruit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenrito.pegadlrecruit.R;
import com.zenrito.pegadlrecruit.callback.CountListener;
import com.zenrito.pegadlrecruit.callback.TextCallback;
import com.zenrito.pegadlrecruit.data.ApiUrls;
import com.zenrito.pegadlrecruit.data.JsonParser;
import com.zenrito.pegadlrecruit.data.RealNameStatus;
import com.zenrito.pegadlrecruit.data.WebViewLauncher;
import com.zenrito.pegadlrecruit.entity.Account;
import com.zenrito.pegadlrecruit.store.AccountStore;
import com.zenrito.pegadlrecruit.task.FetchUserIdTask;
import com.zenrito.pegadlrecruit.task.FetchVerificationStatusTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalActivity extends AppCompatActivity implements TextCallback, CountListener {

    /**
     * Loaded from AccountStore in onCreate and replaced by the parsed account in onResult(String).
     * Its id builds every task argument and web URL.
     */
    private Account account;
    /**
     * Rebuilt by buildMenuItems. The click handler reads row titles from it by position, so it
     * must match the adapter's data.
     */
    private List<Map<String, String>> items;
    private TextView userView;
    private TextView accountView;

    /**
     * Stays null until onResult(Integer) stores it. It then goes to RealNameStatus both for the
     * last row's subtitle and for the choice of screen on a tap.
     */
    private Integer status;

    private void fetchPersonalProfile() {
        FetchUserIdTask task = new FetchUserIdTask();
        task.activity = PersonalActivity.this;
        // Uses the id of the account loaded in onCreate; onResult(String) replaces this account with the
        // parsed one.
        task.execute(String.valueOf(account.getId()));
    }

    private void fetchVerificationStatus() {
        FetchVerificationStatusTask task = new FetchVerificationStatusTask();
        task.activity = PersonalActivity.this;
        task.execute(String.valueOf(account.getId()));
    }

    /**
     * For a null account name the guest string goes in the account line and the user line is left
     * empty, unlike the drawer header on the home screen, which greets the guest.
     */
    private void refreshHeader() {
        String accountName;
        String userName;

        if (account.getAccountName() == null) {
            accountName = getString(R.string.guest);
            userName = "";
        } else {
            userName = "Hi, " + account.getUserName();
            accountName = getString(R.string.account) + " : " + account.getAccountName();
        }

        accountView.setText(accountName);
        userView.setText(userName);
    }

    /**
     * Called each time a status arrives, so each arrival installs a new adapter built from the
     * current status.
     */
    private void setupMenuList() {
        SimpleAdapter adapter = new SimpleAdapter(this, buildMenuItems(), R.layout.activity_personal_item, new String[]{"title", "subTitle"}, new int[]{R.id.textView_personal_item_title, R.id.textView_personal_item_subtitle});
        ListView listView = (ListView) findViewById(R.id.listView_personal);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (i == 0) {
                    String title = items.get(i).get("title");

                    ApiUrls apiUrls = new ApiUrls();
                    String url = apiUrls.personalInfoUrl(String.valueOf(account.getId()));

                    WebViewLauncher webViewLauncher = new WebViewLauncher(view.getContext());
                    webViewLauncher.openWebPage(title, url);
                }

                if (i == 1) {
                    String title = items.get(i).get("title");

                    ApiUrls apiUrls = new ApiUrls();
                    String url = apiUrls.selfRecommendUrl(String.valueOf(account.getId()));

                    WebViewLauncher webViewLauncher = new WebViewLauncher(view.getContext());
                    webViewLauncher.openWebPage(title, url);

                }

                if (i == 2) {
                    String title = items.get(i).get("title");

                    ApiUrls apiUrls = new ApiUrls();
                    String url = apiUrls.externalRecommendUrl(String.valueOf(account.getId()));

                    WebViewLauncher webViewLauncher = new WebViewLauncher(view.getContext());
                    webViewLauncher.openWebPage(title, url);
                }

                if (i == 3) {
                    RealNameStatus realNameStatus = new RealNameStatus();
                    if (realNameStatus.isAuthVerified(status)) {
                        Intent intent = new Intent();
                        intent.setClass(view.getContext(), BankActivity.class);
                        intent.putExtra("fromActivity", "personalActivity");
                        view.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(view.getContext(), RealNameVerificationActivity.class);
                        view.getContext().startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * Builds four rows from parallel title and subtitle arrays, so both arrays must stay the same
     * length. Only the last row carries a subtitle, the status text. The "title" and "subTitle"
     * keys must match the from-array in setupMenuList.
     */
    private List<Map<String, String>> buildMenuItems() {

        String[] titles = {getString(R.string.personal_information), getString(R.string.candidates_record), getString(R.string.my_recommendation), getString(R.string.real_name_verification)};

        RealNameStatus realNameStatus = new RealNameStatus();

        String statusText = realNameStatus.getAuthStatusText(status);

        String[] subTitles = {"", "", "", statusText};

        items = new ArrayList<>();

        for (int i = 0; i < titles.length; i++) {
            Map<String, String> item = new HashMap<>();
            item.put("title", titles[i]);
            item.put("subTitle", subTitles[i]);
            items.add(item);
        }

        return items;
    }

    /**
     * Storing the status before setupMenuList matters, because both the subtitle and the row-3
     * choice read this field.
     */
    @Override
    public void onResult(Integer output) {

        this.status = output;

        setupMenuList();
    }

    /**
     * Saving the parsed account lets other screens that load AccountStore see the refreshed data;
     * the header is then redrawn from it.
     */
    @Override
    public void onResult(String jsonString) {
        JsonParser jsonParser = new JsonParser();
        account = jsonParser.parseAccount(jsonString);

        AccountStore accountStore = new AccountStore(this);
        accountStore.save(account);

        refreshHeader();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);

        userView = (TextView) findViewById(R.id.textView_personal_userName);
        accountView = (TextView) findViewById(R.id.textView_personal_accountName);

        AccountStore accountStore = new AccountStore(this);
        account = accountStore.load();

    }

    /**
     * Both fetches run on every start, so returning from the verification or bank screens shows a
     * fresh status and profile.
     */
    @Override
    protected void onStart() {
        super.onStart();
        fetchPersonalProfile();
        fetchVerificationStatus();
    }
}
