/*
 * Robolectric tests of login, the password reminder and registration against JobPortalServer,
 * reset to its seed data before each test. They drive the real screens through AppHarness: type
 * fills fields, and click then idles the main looper so task results and the tasks they start have
 * finished. Each test then checks toasts, field errors, the stored account and what the server
 * recorded.
 */
package com.zenrito.pegadlrecruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zenrito.pegadlrecruit.activity.LoginActivity;
import com.zenrito.pegadlrecruit.activity.RegisterActivity;
import com.zenrito.pegadlrecruit.entity.Account;
import com.zenrito.pegadlrecruit.store.AccountStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.JobPortalServer;

public class AccountTest extends AppHarness {

    /**
     * Returns after the click's tasks have run, so the toast, the finish and the stored account
     * can be checked at once.
     */
    private static LoginActivity logInAs(String account, String password) {
        LoginActivity activity = start(LoginActivity.class, null);
        type(activity, R.id.editText_account, account);
        type(activity, R.id.editText_password, password);
        click(activity, R.id.btn_sign_in);
        return activity;
    }

    /**
     * The password, name and phone stay fixed, so each case changes only the account name, card
     * number or date.
     */
    static RegisterActivity register(String account, String card, String date) {
        RegisterActivity activity = start(RegisterActivity.class, null);
        type(activity, R.id.editText_register_account, account);
        type(activity, R.id.editText_register_password, "wf123456");
        type(activity, R.id.editText_user_name, "王芳");
        type(activity, R.id.editText_identity_card_number, card);
        type(activity, R.id.editText_date_of_birth, date);
        type(activity, R.id.editText_mobile_phone, "13700000003");
        click(activity, R.id.btn_confirm_register);
        return activity;
    }

    @Test
    public void loginSavesTheAccountSendsTheLogAndCloses() {
        LoginActivity activity = logInAs("zhangwei", "zw123456");

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        Account saved = new AccountStore(activity).load();
        assertEquals(1, saved.getId());
        assertEquals("张伟", saved.getUserName());
        // The account stored after login keeps no password, although the login request used one.
        assertNull(saved.getPassword());
        assertEquals("zhangwei", JobPortalServer.loginLog().get(0).get("account"));
    }

    @Test
    public void loginRejectsEmptyFieldsAndWrongPassword() {
        // Empty fields get errors and no toast appears, which shows that no request was sent.
        LoginActivity activity = logInAs("", "");
        assertEquals("此项为必填项", error(activity, R.id.editText_account));
        assertEquals("此项为必填项", error(activity, R.id.editText_password));
        assertNull(ShadowToast.getLatestToast());

        activity = logInAs("zhangwei", "wrong");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // load() gives id -1 here because a failed login stores nothing.
        assertEquals(-1, new AccountStore(activity).load().getId());
    }

    @Test
    public void forgotPasswordShowsTheServerMessage() {
        LoginActivity activity = start(LoginActivity.class, null);
        // With no account name typed, a toast asks for it before any request. After the name is
        // typed, the server's reply is shown as it came.
        click(activity, R.id.btn_forget_password);
        assertEquals("请先输入账号", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.editText_account, "lina");
        click(activity, R.id.btn_forget_password);
        assertEquals("密码已发送至手机 139****0002", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationCreatesTheAccountAndOpensLogin() {
        LoginActivity login = start(LoginActivity.class, null);
        // The register button starts RegisterActivity and closes the login screen.
        click(login, R.id.btn_register);
        assertStarted(RegisterActivity.class);
        assertTrue(login.isFinishing());

        RegisterActivity activity = register("wangfang", "440301199805200048", "1998-05-20");
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        assertStarted(LoginActivity.class);
        assertTrue(activity.isFinishing());
        // The server stores the new account under id 3, with the date sent in the yyyy-MM-dd form
        // that was typed.
        JsonObject created = JobPortalServer.account(3);
        assertEquals("wangfang", created.get("accountName").getAsString());
        assertEquals("王芳", created.get("userName").getAsString());
        assertEquals("440301199805200048", created.get("identityCardNumber").getAsString());
        assertEquals("1998-05-20", created.get("dateOfBirth").getAsString());
        assertEquals("13700000003", created.get("mobilePhoneNumber").getAsString());

        // The password typed at registration works for the new account at once.
        logInAs("wangfang", "wf123456");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationRejectsMissingFieldsBadDateKnownCardAndTakenName() {
        // Only the empty fields get the required-field error; the filled user name keeps none.
        RegisterActivity activity = register("", "440301199805200048", "");
        assertEquals("此项为必填项", error(activity, R.id.editText_register_account));
        assertEquals("此项为必填项", error(activity, R.id.editText_date_of_birth));
        assertNull(error(activity, R.id.editText_user_name));

        // A slash-separated date fails parsing, so no request is made.
        activity = register("wangfang", "440301199805200048", "1998/05/20");
        assertEquals("日期格式应为 yyyy-MM-dd", error(activity, R.id.editText_date_of_birth));

        // This card number belongs to an existing account, so the error lands on the card field
        // instead of a toast.
        activity = register("wangfang", "110101199003071234", "1998-05-20");
        assertEquals("该身份证号码已注册", error(activity, R.id.editText_identity_card_number));

        // A taken account name passes the card check, but the server gives no positive id. The
        // screen stays open, and no account 3 is created.
        activity = register("zhangwei", "440301199805200048", "1998-05-20");
        assertEquals("注册失败，账号可能已被使用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(JobPortalServer.account(3));

        // The flag is set only after the earlier cases, so they ran with it off. With it on, the
        // same data that succeeds above ends in the failure toast.
        JobPortalServer.blank = true;
        register("wangfang", "440301199805200048", "1998-05-20");
        assertEquals("注册失败，账号可能已被使用", ShadowToast.getTextOfLatestToast());
    }
}
