/*
 * Registers a new account in two server steps that must run in order. attemptRegister checks the
 * six fields and builds an Account, then CheckTask asks whether the identity card number is taken.
 * Its answer comes back in onResult(Boolean), which either flags the card field or hands the same
 * Account to CountTask. CountTask's id comes back in onResult(Integer), which either opens the
 * login screen or shows a failure toast. The account field carries the data from the first
 * callback to the second.
 */
package com.zenrito.pegadlrecruit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenrito.pegadlrecruit.R;
import com.zenrito.pegadlrecruit.callback.CountCallback;
import com.zenrito.pegadlrecruit.callback.FlagListener;
import com.zenrito.pegadlrecruit.entity.Account;
import com.zenrito.pegadlrecruit.task.CheckTask;
import com.zenrito.pegadlrecruit.task.CountTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Registration: the identity card number is checked first (CheckTask), then the new account is
 * created (CountTask), which answers with its id.
 */
public class RegisterActivity extends AppCompatActivity implements FlagListener, CountCallback {
    // UI references.
    private EditText accountField;
    private EditText passwordField;
    private EditText userNameField;
    private EditText identityCardNumberField;
    private EditText dateOfBirthField;
    private EditText mobilePhoneField;

    /**
     * Set by attemptRegister before CheckTask starts, then read by onResult(Boolean) when
     * CountTask is started. A new click replaces it with a fresh Account.
     */
    private Account account;

    private void attemptRegister() {
        EditText[] fields = {accountField, passwordField, userNameField, identityCardNumberField, dateOfBirthField, mobilePhoneField};
        // Ends as the first empty field in screen order, because the loop below runs backward and
        // each empty field overwrites it. For example, with the account (index 0) and date (index
        // 4) empty, the loop sets the date first and the account last.
        View focusView = null;

        // Check that every field was entered; the first empty one takes the focus.
        for (int i = fields.length - 1; i >= 0; i--) {
            // Clears an error left from an earlier attempt, so a field filled since then stops
            // showing it; only fields still empty get the error again.
            fields[i].setError(null);
            if (TextUtils.isEmpty(fields[i].getText().toString())) {
                fields[i].setError(getString(R.string.field_required));
                focusView = fields[i];
            }
        }

        // Every empty field already shows its error; nothing is built or sent until all six are
        // filled.
        if (focusView != null) {
            focusView.requestFocus();
            return;
        }

        account = new Account();
        account.setAccountName(accountField.getText().toString());
        account.setPassword(passwordField.getText().toString());
        account.setUserName(userNameField.getText().toString());
        account.setIdentityCardNumber(identityCardNumberField.getText().toString());
        account.setMobilePhoneNumber(mobilePhoneField.getText().toString());
        try {
            // "1998/05/20" fails at the first '/' and lands in the catch below. The default
            // lenient parsing lets an out-of-range month such as 13 roll into the next year
            // instead of failing.
            account.setDateOfBirth(new SimpleDateFormat("yyyy-MM-dd").parse(dateOfBirthField.getText().toString()));
        } catch (ParseException e) {
            // Returning here keeps a bad date from reaching the server; no task is started.
            dateOfBirthField.setError(getString(R.string.invalid_date));
            dateOfBirthField.requestFocus();
            return;
        }

        CheckTask checkTask = new CheckTask();
        // The listener must be set before execute, because the task's onPostExecute hands its
        // answer to onResult(Boolean).
        checkTask.listener = this;
        checkTask.execute(account.getIdentityCardNumber());
    }

    /**
     * Whether the identity card number is registered already.
     */
    @Override
    public void onResult(Boolean exists) {
        // A registered card number stops the flow on that field, and the account is not sent.
        if (exists) {
            identityCardNumberField.setError(getString(R.string.id_card_exists));
            identityCardNumberField.requestFocus();
        } else {
            // Sends the Account built in attemptRegister; the new id comes back in
            // onResult(Integer).
            CountTask countTask = new CountTask();
            countTask.listener = this;
            countTask.execute(account);
        }
    }

    /**
     * The id of the new account; 0 or less when it was not created.
     */
    @Override
    public void onResult(Integer id) {
        // Only a positive id counts as created. Otherwise the form stays open with its entries, so
        // the user can change them and try again.
        if (id > 0) {
            Toast.makeText(getApplicationContext(), R.string.register_successful, Toast.LENGTH_SHORT).show();

            Intent intent = new Intent();
            intent.setClass(RegisterActivity.this, LoginActivity.class);
            startActivity(intent);
            // Finishing here means back does not return to the filled-in form.
            finish();
        } else {
            Toast.makeText(getApplicationContext(), R.string.register_fail, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        accountField = (EditText) findViewById(R.id.editText_register_account);
        passwordField = (EditText) findViewById(R.id.editText_register_password);
        userNameField = (EditText) findViewById(R.id.editText_user_name);
        identityCardNumberField = (EditText) findViewById(R.id.editText_identity_card_number);
        dateOfBirthField = (EditText) findViewById(R.id.editText_date_of_birth);
        mobilePhoneField = (EditText) findViewById(R.id.editText_mobile_phone);

        Button registerButton = (Button) findViewById(R.id.btn_confirm_register);
        // Each click reruns the whole check, so errors and the Account reflect the current
        // entries.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptRegister();
            }
        });
    }
}
