/*
 * Plain-logic tests of the app's data helpers: JsonParser's account, job, announcement and
 * bank-card JSON, PositiveCountChecker, AccountStore together with LoginChecker, the
 * RealNameStatus texts and AppUpdater's version check. Most tests feed in fixed strings and check
 * each mapped field, including what bad input gives back: sometimes null, sometimes an Account
 * with default fields. The last test sets JobPortalServer.down and walks several screens to show
 * that each one stays usable when every call fails.
 */
package com.zenrito.pegadlrecruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrito.pegadlrecruit.activity.AppInfoActivity;
import com.zenrito.pegadlrecruit.activity.BankActivity;
import com.zenrito.pegadlrecruit.activity.HistoryItemListActivity;
import com.zenrito.pegadlrecruit.activity.LoginActivity;
import com.zenrito.pegadlrecruit.activity.MainActivity;
import com.zenrito.pegadlrecruit.activity.PersonalActivity;
import com.zenrito.pegadlrecruit.data.AppUpdater;
import com.zenrito.pegadlrecruit.data.JsonParser;
import com.zenrito.pegadlrecruit.data.LoginChecker;
import com.zenrito.pegadlrecruit.data.PositiveCountChecker;
import com.zenrito.pegadlrecruit.data.RealNameStatus;
import com.zenrito.pegadlrecruit.entity.Account;
import com.zenrito.pegadlrecruit.entity.Detail;
import com.zenrito.pegadlrecruit.entity.Profile;
import com.zenrito.pegadlrecruit.entity.Query;
import com.zenrito.pegadlrecruit.entity.Submission;
import com.zenrito.pegadlrecruit.store.AccountStore;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import stubs.JobPortalServer;

public class RulesTest extends AppHarness {
    /**
     * Holds every key parseAccount reads, each with a distinct value so a swapped field shows up;
     * ValidationType, with a capital V, is the key behind getValidationType.
     */
    private static final String ACCOUNT = "{\"id\":7,\"type\":1,\"identityCardNumber\":\"C7\",\"userName\":\"U7\","
            + "\"gender\":2,\"ethnic\":1,\"dateOfBirth\":\"1990-03-07\",\"mobilePhoneNumber\":\"M7\","
            + "\"emailAddress\":\"E7\",\"appQQNumber\":\"Q7\",\"appWeChatNumber\":\"W7\",\"employeeId\":\"I7\","
            + "\"positiveBase64IdCardImage\":\"P7\",\"negativeBase64IdCardImage\":\"N7\",\"accountName\":\"A7\","
            + "\"password\":\"S7\",\"isValid\":true,\"ValidationType\":3}";
    /**
     * JUnit builds a new instance for each test method, so each test gets a fresh parser.
     */
    private final JsonParser parser = new JsonParser();

    @Test
    public void parseAccountReadsEveryKeyAndBadJsonGivesNoAccount() {
        Account account = parser.parseAccount(ACCOUNT);
        assertEquals(7, account.getId());
        // dateOfBirth becomes a Date, and formatting it back in the default time zone must give
        // the same day.
        assertEquals("1990-03-07", new SimpleDateFormat("yyyy-MM-dd").format(account.getDateOfBirth()));
        // accountToJson writes the date in a form that parseAccount reads back to an equal Date.
        assertEquals(account.getDateOfBirth(), parser.parseAccount(parser.accountToJson(account)).getDateOfBirth());
        assertEquals("N7", account.getNegativeBase64IdCardImage());
        assertEquals("A7", account.getAccountName());
        assertTrue(account.getIsValid());
        assertEquals(3, account.getValidationType());
        assertTrue(new PositiveCountChecker().hasPositiveRecords(ACCOUNT));

        // The JSON literal null still yields an Account with defaults, id 0 and a null account
        // name, unlike an empty AccountStore, whose load gives id -1.
        Account none = parser.parseAccount("null");
        assertEquals(0, none.getId());
        assertNull(none.getAccountName());
        // An empty string gives false rather than throwing.
        assertFalse(new PositiveCountChecker().hasPositiveRecords(""));
    }

    @Test
    public void parseJobPositionsDecodesTheDetailUrlAndRejectsBadRows() {
        // Id and the counts are numbers, and detailUrl is percent-encoded, as
        // JobPortalServer.openJobs sends it.
        String job = "{\"Id\":5,\"companyId\":2,\"commission\":\"¥90\",\"jobTitle\":\"T\",\"totalHeadCount\":9,"
                + "\"registrationCount\":4,\"availableCount\":5,\"expirationDate\":\"2030-01-01\",\"expirationDays\":3,"
                + "\"companyName\":\"Co\",\"detailUrl\":\"https%3A%2F%2Fjobs.example%2Fd%3Fid%3D5\"}";
        Profile profile = parser.parseJobPositions("[" + job + "]").get(0);
        // Profile keeps numeric fields as strings, so Id 5 becomes "5".
        assertEquals("5", profile.getId());
        assertEquals("¥90", profile.getCommission());
        assertEquals("T", profile.getJobTitle());
        assertEquals("4", profile.getRegistrationCount());
        assertEquals("3", profile.getExpirationDays());
        assertEquals("Co", profile.getCompanyName());
        // Decoding turns %3A into a colon, %2F into a slash, %3F into a question mark and %3D into
        // an equals sign.
        assertEquals("https://jobs.example/d?id=5", profile.getDetailUrl());

        // One bad row, here a job with only an Id, makes the whole result null rather than a
        // shorter list; empty input does the same.
        assertNull(parser.parseJobPositions("[" + job + ",{\"Id\":6}]"));
        assertNull(parser.parseJobPositions(""));
    }

    @Test
    public void parseAnnouncementsMapsEachKeyAndBadJsonGivesNull() {
        Detail detail = parser.parseAnnouncements("[{\"Id\":1,\"title\":\"T\",\"content\":\"C\","
                + "\"imageUrl\":\"I\",\"detailUrl\":\"D\"}]").get(0);
        assertEquals("T", detail.getTitle());
        assertEquals("C", detail.getContent());
        assertEquals("I", detail.getImageUrl());
        assertEquals("D", detail.getDetailUrl());
        // An object where an array is expected gives null.
        assertNull(parser.parseAnnouncements("{}"));
    }

    @Test
    public void bankAuthJsonNestsTheBankAccount() throws Exception {
        Query card = new Query();
        card.setAccountId(2);
        card.setAccountName("Name");
        card.setAccountNumber("6222");
        card.setBankName("Bank");
        Submission submission = new Submission();
        submission.setAccountId(2);
        submission.setPositiveBase64IdCardImage("front");
        submission.setNegativeBase64IdCardImage("back");
        submission.setBankAccount(card);

        // bankAuthToJson writes the photos at the top level and the card as a nested bankAccount
        // object.
        JSONObject json = new JSONObject(parser.bankAuthToJson(submission));
        assertEquals("front", json.getString("positiveBase64IdCardImage"));
        assertEquals("back", json.getString("negativeBase64IdCardImage"));
        JSONObject bank = json.getJSONObject("bankAccount");
        assertEquals(2, bank.getInt("accountId"));
        assertEquals("6222", bank.getString("accountNumber"));
        assertEquals("Bank", bank.getString("bankName"));
        // The nested card must match bankAccountToJson of the same card with its keys in the same
        // order, because the strings are compared.
        assertEquals(bank.toString(), new JSONObject(parser.bankAccountToJson(card)).toString());
    }

    @Test
    public void accountStoreKeepsOneAccountAndLoginCheckerFollowsIt() {
        AccountStore store = new AccountStore(RuntimeEnvironment.getApplication());
        LoginChecker checker = new LoginChecker(RuntimeEnvironment.getApplication());
        // An empty store loads an account with id -1, not null, and the checker reports logged
        // out.
        assertEquals(-1, store.load().getId());
        assertFalse(checker.isLoggedIn());

        store.save(parser.parseAccount(ACCOUNT));
        Account loaded = store.load();
        Account kept = parser.parseAccount(ACCOUNT);
        // The store drops the password, so the expected account has it nulled; the accounts are
        // compared through accountToJson.
        kept.setPassword(null);
        assertEquals(parser.accountToJson(kept), parser.accountToJson(loaded));
        // The checker was built before the save yet sees it, so it reads the store on each call.
        assertTrue(checker.isLoggedIn());

        // The logged-in state rests on the id: saving the same account with id -1 logs it out.
        loaded.setId(-1);
        store.save(loaded);
        assertFalse(checker.isLoggedIn());
        store.clear();
        // clear leaves an account with a null account name, not a null result.
        assertNull(store.load().getAccountName());
    }

    @Test
    public void realNameStatusTextsAndOnlyThreeIsVerified() {
        RealNameStatus status = new RealNameStatus();
        // Types 1 to 4 each have a text and 0 gives an empty string; isAuthVerified is checked as
        // true for 3 and false for 2.
        assertEquals("未上传实名验证资讯", status.getAuthStatusText(1));
        assertEquals("已上传审核中", status.getAuthStatusText(2));
        assertEquals("完成实名验证审核", status.getAuthStatusText(3));
        assertEquals("实名验证审核失败", status.getAuthStatusText(4));
        assertEquals("", status.getAuthStatusText(0));
        assertTrue(status.isAuthVerified(3));
        assertFalse(status.isAuthVerified(2));
    }

    @Test
    public void newerVersionComparesAsNumbers() {
        // The activity is only built, not created, which is enough to construct AppUpdater.
        AppUpdater updater = new AppUpdater(Robolectric.buildActivity(AppInfoActivity.class).get());
        assertTrue(updater.isNewerVersion("1.1"));
        assertTrue(updater.isNewerVersion("2"));
        assertTrue(updater.isNewerVersion("1.0.1"));
        assertFalse(updater.isNewerVersion("1.0"));
        assertFalse(updater.isNewerVersion("0.9"));
        // A non-numeric version throws NumberFormatException instead of returning false, so
        // callers have to handle it.
        assertThrows(NumberFormatException.class, () -> updater.isNewerVersion("v2"));
    }

    @Test
    public void serverDownLeavesEveryScreenUsable() {
        // In JobPortalServer every call now answers 503, and the flag stays set for the rest of
        // this test.
        JobPortalServer.down = true;
        ListView home = (ListView) start(MainActivity.class, null).findViewById(android.R.id.list);
        // The home list still gets one row, and no error dialog appears.
        assertEquals(1, home.getAdapter().getCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The history list gets no adapter at all.
        assertNull(((ListView) start(HistoryItemListActivity.class, null).findViewById(R.id.listView_historyItemList)).getAdapter());

        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.editText_account, "zhangwei");
        click(login, R.id.btn_forget_password);
        // The forgotten-password button still shows a toast, with empty text.
        assertEquals("", ShadowToast.getTextOfLatestToast());
        type(login, R.id.editText_password, "zw123456");
        click(login, R.id.btn_sign_in);
        // A failed request shows the same toast as a wrong password.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        logIn(1);
        PersonalActivity personal = start(PersonalActivity.class, null);
        // After logIn(1) the personal screen shows neither the list nor the user name.
        assertNull(((ListView) personal.findViewById(R.id.listView_personal)).getAdapter());
        assertEquals("", ((TextView) personal.findViewById(R.id.textView_personal_userName)).getText().toString());

        BankActivity bank = start(BankActivity.class, new Intent().putExtra("fromActivity", "personalActivity"));
        type(bank, R.id.editText_bank_card_name, "张伟");
        type(bank, R.id.editText_bank_card_number, "6222");
        // The bank name is typed in rather than picked from the popup.
        type(bank, R.id.editText_bank, "中国银行");
        click(bank, R.id.btn_confirm_bank_card);
        // A failure toast shows and the screen stays open.
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertFalse(bank.isFinishing());

        AccountTest.register("wangfang", "440301199805200048", "1998-05-20");
        // On a down server, registration shows the same message as for a taken account name.
        assertEquals("注册失败，账号可能已被使用", ShadowToast.getTextOfLatestToast());
    }
}
