/*
 * Shows a job's detail page from the "detailUrl" extra in a WebView with JavaScript, zoom and
 * location enabled. Each of the two buttons first checks the network, then checks the login. If
 * both pass, it builds a server URL from the stored account id, an action type and the job id, and
 * opens it through WebViewLauncher. Links containing "androidamap" are handed to the map app, or
 * the user is asked to install it, and then the screen closes. When the page asks for the
 * location, a dialog asks the user, and the answer is not remembered.
 */
package com.zenrito.pegadlrecruit.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.zenrito.pegadlrecruit.R;
import com.zenrito.pegadlrecruit.data.ApiUrls;
import com.zenrito.pegadlrecruit.data.LoginChecker;
import com.zenrito.pegadlrecruit.data.NetworkChecker;
import com.zenrito.pegadlrecruit.data.WebViewLauncher;
import com.zenrito.pegadlrecruit.entity.Account;
import com.zenrito.pegadlrecruit.media.MapAppChecker;
import com.zenrito.pegadlrecruit.store.AccountStore;

public class JobDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Taken from the intent's "Id" extra and put into every action URL.
     */
    String jobId;
    Intent intent;
    /**
     * 0 means sign up and 1 means external recommend. onClick sets it just before submitAction
     * reads it.
     */
    int actionType;
    String detailUrl;
    WebView webView = null;

    /**
     * Maps an action code to its title. Any code other than 0 or 1 gives an empty title.
     */
    private String getActionTitle(int actionType) {
        String actionTitle = "";
        switch (actionType) {
            case 0:
                actionTitle = this.getString(R.string.sign_up);
                break;
            case 1:
                actionTitle = this.getString(R.string.external_recommend);
                break;
        }

        return actionTitle;
    }

    /**
     * Loads the account anew on each tap. The URL uses the actionType field, not the title, so the
     * field must already hold the chosen action.
     */
    private void submitAction(String actionTitle) {
        AccountStore accountStore = new AccountStore(this);
        Account account = accountStore.load();

        ApiUrls urls = new ApiUrls();
        String apiUrl = urls.recommendedUrl(String.valueOf(account.getId()), String.valueOf(actionType), jobId);
        WebViewLauncher webViewLauncher = new WebViewLauncher(this);
        webViewLauncher.openWebPage(actionTitle, apiUrl);
    }

    @Override
    public void onClick(View view) {
        NetworkChecker networkChecker = new NetworkChecker(getApplicationContext());
        boolean isNetworkAvailable = networkChecker.isNetworkAvailable();

        // Without a network, only a toast is shown. No login check or action follows.
        if (!isNetworkAvailable) {
            Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        } else {
            LoginChecker loginChecker = new LoginChecker(this);
            boolean isLoggedIn = loginChecker.isLoggedIn();

            // When not logged in, the login screen opens. The tap is not replayed after login, so
            // the user taps again.
            if (!isLoggedIn) {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            } else {
                // Only the two buttons registered in onCreate use this listener, so these are the
                // only ids that arrive here.
                switch (view.getId()) {
                    case R.id.btn_sign_up:
                        actionType = 0;
                        submitAction(getActionTitle(actionType));
                        break;
                    case R.id.btn_external_recommend:
                        actionType = 1;
                        submitAction(getActionTitle(actionType));
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_detail);

        intent = getIntent();
        detailUrl = intent.getStringExtra("detailUrl");
        jobId = intent.getStringExtra("Id");

        webView = (WebView) findViewById(R.id.webview_job_detail);

        // （自动）适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 支持JavaScript
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // 允许定位
        webView.getSettings().setGeolocationEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The map link is never loaded in the page. It goes to the map app if one is
                // installed, otherwise a toast appears. Either way the screen finishes, and
                // returning true stops the WebView's own handling.
                if (url.contains("androidamap")) {
                    MapAppChecker mapAppChecker = new MapAppChecker();

                    if (mapAppChecker.isInstalled(getApplicationContext())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.install_amap_app), Toast.LENGTH_LONG).show();
                    }

                    finish();
                    return true;
                }

                // Every other link opens in this same WebView, not in an outside browser.
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The page gets the location only when the user allows it.
                AlertDialog.Builder builder = new AlertDialog.Builder(JobDetailActivity.this);
                builder.setMessage(getString(R.string.allow_location, origin));
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The arguments are origin, allow and retain. Passing retain as false
                        // means the answer is not kept, so the page asks again next time.
                        callback.invoke(origin, true, false);
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                });
                builder.show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        // Both clients are set before loading, so links and location prompts from the first page
        // go through them.
        webView.loadUrl(detailUrl);

        Button signUpBtn = (Button) findViewById(R.id.btn_sign_up);
        Button externalRecommendBtn = (Button) findViewById(R.id.btn_external_recommend);

        // The activity is the shared listener, and onClick tells the buttons apart by view id.
        signUpBtn.setOnClickListener(this);
        externalRecommendBtn.setOnClickListener(this);
    }
}
