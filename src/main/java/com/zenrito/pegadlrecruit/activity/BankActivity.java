/*
 * Collects a bank account name, card number and bank name, then submits them along one of two
 * paths chosen by the "fromActivity" extra. Coming from "RealNameVerificationActivity", two ID
 * card images are read from URIs passed in the intent, Base64-encoded during onCreate, and sent
 * with the bank details as a Submission through SubmissionTask. Coming from "personalActivity",
 * only the bank details are sent as a Query through LoginTask. Both tasks report back through
 * onResponse or onResult, which hide the spinner and show a toast, and a success closes the
 * screen. The account loaded in onCreate supplies the id used on both paths.
 */
package com.zenrito.pegadlrecruit.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.zenrito.pegadlrecruit.R;
import com.zenrito.pegadlrecruit.callback.FlagHandler;
import com.zenrito.pegadlrecruit.callback.FlagObserver;
import com.zenrito.pegadlrecruit.entity.Account;
import com.zenrito.pegadlrecruit.entity.Query;
import com.zenrito.pegadlrecruit.entity.Submission;
import com.zenrito.pegadlrecruit.media.ImageEncoder;
import com.zenrito.pegadlrecruit.store.AccountStore;
import com.zenrito.pegadlrecruit.task.LoginTask;
import com.zenrito.pegadlrecruit.task.SubmissionTask;

public class BankActivity extends AppCompatActivity implements FlagHandler, FlagObserver {
    /**
     * Read once in onCreate. It decides whether images are encoded there and which task submit
     * starts.
     */
    private String fromActivity;
    private Intent intent;
    /**
     * Parsed in onCreate and used only by encodeImages.
     */
    private Uri positiveImageUri;
    private Uri negativeImageUri;
    /**
     * Base64 text produced in onCreate and held until submit puts it into the Submission.
     */
    private String positiveImageData;
    private String negativeImageData;
    /**
     * Loaded from AccountStore in onCreate. Its id goes into both the Query and the Submission.
     */
    private Account account;

    // UI references.
    private EditText cardNameField;
    private EditText cardNumberField;
    private EditText bankNameField;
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

            // Visibility is set at once and set again when the fade ends, so each view settles in
            // the state this call asked for.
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

    /**
     * Hides the spinner before reporting, so the form comes back whatever the outcome.
     */
    private void showSubmitResult(Boolean result) {

        showProgress(false);

        // Only a success closes the screen. On failure the form keeps its text so the user can try
        // again.
        if (result) {
            Toast.makeText(this, getString(R.string.submit_successful), Toast.LENGTH_LONG).show();
            finish();
        } else {
            Toast.makeText(this, getString(R.string.submit_fail), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs during onCreate, so both images are read and encoded before the form is shown.
     */
    private void encodeImages() {
        ImageEncoder imageEncoder = new ImageEncoder();
        positiveImageData = imageEncoder.getBase64FromUri(this, positiveImageUri);
        negativeImageData = imageEncoder.getBase64FromUri(this, negativeImageUri);
    }

    private void submit() {
        // Reset errors.
        cardNameField.setError(null);
        cardNumberField.setError(null);
        bankNameField.setError(null);

        // Store values at the time of the submit attempt.
        String account_name = cardNameField.getText().toString();
        String account_number = cardNumberField.getText().toString();
        String bank_name = bankNameField.getText().toString();

        // Every empty field gets its own error. Focus goes to the last one checked in the order
        // name, number, bank, so with all three empty the bank field gets focus.
        boolean cancel = false;
        View focusView = null;

        // Check that an account name was entered.
        if (TextUtils.isEmpty(account_name)) {
            cardNameField.setError(getString(R.string.field_required));
            focusView = cardNameField;
            cancel = true;
        }

        // Check that an account number was entered.
        if (TextUtils.isEmpty(account_number)) {
            cardNumberField.setError(getString(R.string.field_required));
            focusView = cardNumberField;
            cancel = true;
        }

        // Check that a bank name was entered.
        if (TextUtils.isEmpty(bank_name)) {
            bankNameField.setError(getString(R.string.field_required));
            focusView = bankNameField;
            cancel = true;
        }

        // Whenever cancel is true, the same branch has also set focusView, so it is never null
        // here.
        if (cancel) {
            // There was an error; don't submit and focus the last
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the submission attempt.
            showProgress(true);
            // Both submission paths use this Query, with the id taken from the stored account.
            Query query = new Query();
            query.setAccountId(account.getId());
            query.setAccountName(account_name);
            query.setAccountNumber(account_number);
            query.setBankName(bank_name);

            // The real-name path sends the images encoded in onCreate, with the bank details
            // nested as the Submission's bank account.
            if (fromActivity.equals("RealNameVerificationActivity")) {
                Submission submission = new Submission();
                submission.setAccountId(account.getId());
                submission.setPositiveBase64IdCardImage(positiveImageData);
                submission.setNegativeBase64IdCardImage(negativeImageData);
                submission.setBankAccount(query);

                SubmissionTask submissionTask = new SubmissionTask();
                submissionTask.listener = this;
                submissionTask.execute(submission);
            }

            // The personal path sends only the bank details.
            if (fromActivity.equals("personalActivity")) {
                LoginTask loginTask = new LoginTask();
                loginTask.listener = this;
                loginTask.execute(query);
            }
        }
    }

    /**
     * Both callbacks lead to showSubmitResult, so either task's result ends the same way.
     */
    @Override
    public void onResponse(Boolean result) {
        showSubmitResult(result);
    }

    @Override
    public void onResult(Boolean result) {
        showSubmitResult(result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bank);

        intent = getIntent();
        // Must be read before the image step below, because that step depends on it.
        fromActivity = intent.getStringExtra("fromActivity");

        AccountStore accountStore = new AccountStore(this);
        account = accountStore.load();

        // Only this path parses the two extras as URI strings and encodes them.
        if (fromActivity.equals("RealNameVerificationActivity")) {
            positiveImageUri = Uri.parse(intent.getStringExtra("positiveBase64IdCardImage"));
            negativeImageUri = Uri.parse(intent.getStringExtra("negativeBase64IdCardImage"));
            encodeImages();
        }

        // Set up the submit form.
        formView = findViewById(R.id.bank_form);
        progressView = findViewById(R.id.bank_progress);
        cardNameField = (EditText) findViewById(R.id.editText_bank_card_name);
        cardNumberField = (EditText) findViewById(R.id.editText_bank_card_number);
        bankNameField = (EditText) findViewById(R.id.editText_bank);

        // Tapping the bank field opens a popup built from bank_menu instead of typing.
        bankNameField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(BankActivity.this, bankNameField);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.bank_menu, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Puts the chosen item's text (its toString) into the field. Returning
                        // true marks the click as handled.
                        bankNameField.setText(menuItem.toString());
                        return true;
                    }
                });

                popup.show();
            }
        });

        Button cardSubmitButton = (Button) findViewById(R.id.btn_confirm_bank_card);
        // The button runs validation, and submits only when all three fields are filled.
        cardSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }
}
