/*
 * Signs the user in and offers registration and a password reset. attemptLogin checks both fields,
 * shows the spinner, and starts LoginTask2 with the account and password. onResponse treats its
 * string as a login reply: PositiveCountChecker decides success, then the parsed Account is
 * stored, device info is synced and the screen closes. attemptPasswordReset starts
 * PasswordResetTask with the account, and onResult shows its string as a toast. Both paths share
 * showProgress, which each callback turns off first.
 */
package com.zenrito.pegadlrecruit.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrito.pegadlrecruit.R;
import com.zenrito.pegadlrecruit.callback.TextListener;
import com.zenrito.pegadlrecruit.callback.TextObserver;
import com.zenrito.pegadlrecruit.data.DeviceInfoProvider;
import com.zenrito.pegadlrecruit.data.JsonParser;
import com.zenrito.pegadlrecruit.data.PositiveCountChecker;
import com.zenrito.pegadlrecruit.entity.Account;
import com.zenrito.pegadlrecruit.store.AccountStore;
import com.zenrito.pegadlrecruit.task.LoginTask2;
import com.zenrito.pegadlrecruit.task.PasswordResetTask;

import java.util.ArrayList;

public class LoginActivity extends AppCompatActivity implements TextListener, TextObserver {
    // UI references.
    private EditText accountField;
    private EditText passwordField;
    private View progressView;
    private View formView;

    /**
     * Shows the progress UI and hides the form.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean showProgress) {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // The platform's short animation duration, shared by both fades.
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Visibility is set at once and set again when each fade ends, so the final state
            // matches showProgress.
            formView.setVisibility(showProgress ? View.GONE : View.VISIBLE);
            formView.animate().setDuration(shortAnimTime).alpha(
                    showProgress ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    formView.setVisibility(showProgress ? View.GONE : View.VISIBLE);
                }
            });

            progressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
            progressView.animate().setDuration(shortAnimTime).alpha(
                    showProgress ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            progressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
            formView.setVisibility(showProgress ? View.GONE : View.VISIBLE);
        }
    }

    private void attemptLogin() {
        // Reset errors.
        accountField.setError(null);
        passwordField.setError(null);

        // Store values at the time of the login attempt.
        String account = accountField.getText().toString();
        String password = passwordField.getText().toString();

        // Password is checked before account. With both empty, focus therefore ends on the account
        // field.
        boolean cancel = false;
        View focusView = null;

        // Check that a password was entered.
        if (TextUtils.isEmpty(password)) {
            passwordField.setError(getString(R.string.field_required));
            focusView = passwordField;
            cancel = true;
        }

        // Check that an account was entered.
        if (TextUtils.isEmpty(account)) {
            accountField.setError(getString(R.string.field_required));
            focusView = accountField;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            showProgress(true);

            // Account first, then password, as a two-element list.
            ArrayList<String> credentials = new ArrayList<>();
            credentials.add(account);
            credentials.add(password);

            LoginTask2 loginTask = new LoginTask2();
            loginTask.listener = this;
            loginTask.execute(credentials);
        }
    }

    /**
     * Needs only the account. An empty account shows a toast and starts no task, and sets no field
     * error.
     */
    private void attemptPasswordReset() {
        // Store values at the time of the password reset attempt.
        String account = accountField.getText().toString();

        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, R.string.please_input_account, Toast.LENGTH_LONG).show();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the password reset.
            showProgress(true);
            PasswordResetTask passwordResetTask = new PasswordResetTask();
            passwordResetTask.listener = this;
            passwordResetTask.execute(account);
        }
    }

    @Override
    public void onResponse(String result) {
        showProgress(false);
        // Success is decided from the raw reply before anything is parsed.
        boolean success = new PositiveCountChecker().hasPositiveRecords(result);

        if (success) {
            JsonParser jsonParser = new JsonParser();
            Account newAccount = jsonParser.parseAccount(result);

            // Save new account information;
            AccountStore accountStore = new AccountStore(this);
            // The account is saved before syncAccount, which is given only this context, not the
            // account.
            accountStore.save(newAccount);

            // Sync device info with new account
            DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider();
            deviceInfoProvider.syncAccount(this);

            Toast.makeText(getApplicationContext(), R.string.login_successful, Toast.LENGTH_SHORT).show();

            // Returns to the screen that opened this one, such as the job detail screen when a tap
            // there needed a login.
            finish();
        } else {
            // The spinner is already hidden, so the form is back for another try.
            Toast.makeText(getApplicationContext(), R.string.incorrect_account_or_password, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResult(String result) {
        showProgress(false);
        // The reply text is shown exactly as received.
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);


        // Set up the login form.
        formView = findViewById(R.id.login_form);
        progressView = findViewById(R.id.login_progress);
        accountField = (EditText) findViewById(R.id.editText_account);

        passwordField = (EditText) findViewById(R.id.editText_password);
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // IME_ACTION_DONE covers the keyboard's Done key and IME_NULL covers Enter.
                // Returning false leaves the default handling in place.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                }
                return false;
            }
        });

        Button loginButton = (Button) findViewById(R.id.btn_sign_in);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard first so the form and spinner are not covered.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
                attemptLogin();
            }
        });

        Button registerButton = (Button) findViewById(R.id.btn_register);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                // Closing here means going back from registration does not return to this login
                // screen.
                finish();
            }
        });

        Button forgetPasswordButton = (Button) findViewById(R.id.btn_forget_password);
        forgetPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptPasswordReset();
            }
        });
    }
}
