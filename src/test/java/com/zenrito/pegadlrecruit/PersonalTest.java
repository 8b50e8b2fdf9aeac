/*
 * Robolectric tests walk the personal screen, the real-name verification screen and the bank card
 * screen against the in-memory accounts of JobPortalServer. On the personal list, the real-name
 * row opens either the bank screen or verification, depending on the account's validation type.
 * Verification needs a photo for each card side, taken from the album or the camera, and only then
 * passes both photo URIs on to the bank screen. The bank screen posts the card, and the tests
 * check the outcome by reading the server's stored account afterwards. start, logIn, click and the
 * other unqualified helpers come from AppHarness.
 */
package com.zenrito.pegadlrecruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenrito.pegadlrecruit.activity.BankActivity;
import com.zenrito.pegadlrecruit.activity.PersonalActivity;
import com.zenrito.pegadlrecruit.activity.RealNameVerificationActivity;
import com.zenrito.pegadlrecruit.activity.WebViewActivity;
import com.zenrito.pegadlrecruit.data.JsonParser;
import com.zenrito.pegadlrecruit.entity.Account;
import com.zenrito.pegadlrecruit.store.AccountStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;

import stubs.JobPortalServer;

public class PersonalTest extends AppHarness {
    /** A real picture: the stand-in's own PNG. */
    private static final File PHOTO = Paths.get(System.getProperty("stubs.data", "stubs/data"), "announcement.png").toFile();
    /**
     * A file: URI string that the tests feed to the pickers and expect back unchanged in the
     * extras given to the bank screen.
     */
    private static final String PHOTO_URI = Uri.fromFile(PHOTO).toString();

    /**
     * Throws ClassCastException when the id names a view that is not a TextView, and
     * NullPointerException when the activity has no such view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void personalShowsTheServerProfileAndMenu() {
        // Seeds the local store with account 1 under a different user name, so the checks below
        // pass only if the screen fetches the account from the server and saves it over the stale
        // copy.
        Account stale = new JsonParser().parseAccount(JobPortalServer.account(1).toString());
        stale.setUserName("旧名");
        new AccountStore(RuntimeEnvironment.getApplication()).save(stale);
        PersonalActivity activity = start(PersonalActivity.class, null);

        assertEquals("Hi, 张伟", text(activity, R.id.textView_personal_userName));
        assertEquals("账号 : zhangwei", text(activity, R.id.textView_personal_accountName));
        // The stale name is gone from the store, not only from the screen.
        assertEquals("张伟", new AccountStore(activity).load().getUserName());
        ListView list = (ListView) activity.findViewById(R.id.listView_personal);
        // Row 3 is the real-name row, and its status part is the text RealNameStatus gives for
        // type 3, which account 1 has on the server.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("实名认证 | 完成实名验证审核", HomeTest.row(list, 3));

        // Row 1 opens the web view with the logged-in account's id, 1, in the query; the row view
        // comes straight from the adapter.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertStarted(WebViewActivity.class, "title", "报名记录",
                "url", "https://jobs.example/JobPortal/FrontendPage/Recommended/SelfRecommend?accountId=1");
        // For a verified account the real-name row skips verification and opens the bank screen,
        // tagged as coming from the personal screen.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 0);
        assertStarted(BankActivity.class, "fromActivity", "personalActivity");
    }

    @Test
    public void unverifiedAccountIsSentToVerification() {
        // Account 2 shows the type 1 text, so the same row click lands on verification instead of
        // the bank screen.
        logIn(2);
        ListView list = (ListView) start(PersonalActivity.class, null).findViewById(R.id.listView_personal);
        assertEquals("实名认证 | 未上传实名验证资讯", HomeTest.row(list, 3));
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 0);
        assertStarted(RealNameVerificationActivity.class);
    }

    /** Picks a photo from the album for the button's card side. */
    private static void pick(RealNameVerificationActivity activity, int button) {
        // Precondition: the storage permission is already granted; without it the dialog choice
        // first starts a permission request, and nextStarted would not return the picker.
        click(activity, button);
        // Item 1 of the source dialog is the album; item 0 is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent picker = nextStarted();
        // The album choice is wrapped in a chooser, so the GET_CONTENT intent sits in the
        // chooser's EXTRA_INTENT rather than being the started intent.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(PHOTO_URI)));
    }

    @Test
    public void verificationNeedsBothPhotosThenOpensBank() {
        // Granted up front, so each source choice starts its picker or camera at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RealNameVerificationActivity activity = start(RealNameVerificationActivity.class, null);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        pick(activity, R.id.btn_select_positive_picture);
        // With only the front set, verifying shows the upload tip and starts nothing.
        click(activity, R.id.btn_verify_id_card);
        assertTrue(shown(activity.findViewById(R.id.textView_upload_photo_tips)));
        assertNull(nextStarted());

        pick(activity, R.id.btn_select_opposite_picture);
        // A camera opened for the front and then cancelled keeps the album photo.
        click(activity, R.id.btn_select_positive_picture);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // A cancelled camera returns null data; the extras checked below prove the front still
        // holds the album URI.
        shadowOf(activity).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        click(activity, R.id.btn_verify_id_card);
        // The extras carry the photo URIs even though their keys say Base64;
        // bankCardAfterVerificationPostsThePhotosAndAccount shows the encoding happens when the
        // bank screen posts.
        assertStarted(BankActivity.class, "fromActivity", "RealNameVerificationActivity",
                "positiveBase64IdCardImage", PHOTO_URI, "negativeBase64IdCardImage", PHOTO_URI);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraPhotoIsShownForItsCardSide() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RealNameVerificationActivity activity = start(RealNameVerificationActivity.class, null);
        click(activity, R.id.btn_select_opposite_picture);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = nextStarted();
        // The camera starts directly, without a chooser, and is given an output URI for the
        // picture.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // The test plays the camera: the activity's last MediaStore insert holds a file path in
        // its DATA column, and the PNG is copied to that path.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        File photo = new File(inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        // Files.copy fails with FileAlreadyExistsException if a file already sits at that path.
        photo.getParentFile().mkdirs();
        Files.copy(PHOTO.toPath(), photo.toPath());
        // The result carries no data, so the shown bitmap can only come from the file at that
        // path.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // This throws NullPointerException if the view holds no drawable, or ClassCastException
        // for a non-bitmap drawable, before the size checks run.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView_opposite_id_card)).getDrawable()).getBitmap();
        assertEquals(80, shown.getWidth());
        assertEquals(80, shown.getHeight());
    }

    @Test
    public void photoSourceWaitsForTheStoragePermission() {
        // No permission is granted here, so the album choice asks for it first.
        RealNameVerificationActivity activity = start(RealNameVerificationActivity.class, null);
        click(activity, R.id.btn_select_positive_picture);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The result calls below pass this same code 123 back.
        assertEquals(123, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Drains that intent so the null check below sees only what the result handler starts.
        shadowOf(activity).getNextStartedActivityForResult(); // the permission screen

        activity.onRequestPermissionsResult(123, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("需要存储权限才能添加照片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // On a granted result the album chooser starts, so the choice made before the request was
        // kept while it was pending.
        activity.onRequestPermissionsResult(123, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    private static BankActivity bank(String from) {
        // Every caller gets the same photo extras, so the two tests using this method differ only
        // in fromActivity.
        Intent intent = new Intent().putExtra("fromActivity", from)
                .putExtra("positiveBase64IdCardImage", PHOTO_URI).putExtra("negativeBase64IdCardImage", PHOTO_URI);
        BankActivity activity = start(BankActivity.class, intent);
        type(activity, R.id.editText_bank_card_name, "李娜");
        type(activity, R.id.editText_bank_card_number, "6222020200112233445");
        // Clicking the bank field opens a popup menu; item 2 is the bank whose name the tests
        // below expect.
        click(activity, R.id.editText_bank);
        PopupMenu banks = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with that item, as a tap would.
        shadowOf(banks).getOnMenuItemClickListener().onMenuItemClick(banks.getMenu().getItem(2));
        click(activity, R.id.btn_confirm_bank_card);
        return activity;
    }

    @Test
    public void bankCardAfterVerificationPostsThePhotosAndAccount() throws Exception {
        logIn(2);
        BankActivity activity = bank("RealNameVerificationActivity");

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // account(2) is the server's live record, so it already shows what the post changed.
        JsonObject account = JobPortalServer.account(2);
        // The server holds standard Base64 text of the photo file's bytes while the intent carried
        // only the URI, so the bank screen reads and encodes the file.
        String photo = Base64.getEncoder().encodeToString(Files.readAllBytes(PHOTO.toPath()));
        assertEquals(photo, account.get("positiveBase64IdCardImage").getAsString());
        assertEquals(photo, account.get("negativeBase64IdCardImage").getAsString());
        // Type 2, not 3: JobPortalServer's real-name update always sets 2.
        assertEquals(2, account.get("ValidationType").getAsInt());
        JsonObject card = account.getAsJsonObject("bankAccount");
        assertEquals("李娜", card.get("accountName").getAsString());
        assertEquals("6222020200112233445", card.get("accountNumber").getAsString());
        assertEquals("中国银行", card.get("bankName").getAsString());
    }

    @Test
    public void bankCardFromPersonalPostsTheAccount() {
        logIn(1);
        BankActivity activity = bank("personalActivity");

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        JsonObject card = JobPortalServer.account(1).getAsJsonObject("bankAccount");
        // accountId comes from the logged-in account, not from the form.
        assertEquals(1, card.get("accountId").getAsInt());
        assertEquals("中国银行", card.get("bankName").getAsString());
        // The card-only update leaves the validation type at 3.
        assertEquals(3, JobPortalServer.account(1).get("ValidationType").getAsInt());
    }

    @Test
    public void bankCardNeedsEveryField() {
        logIn(1);
        BankActivity activity = start(BankActivity.class, new Intent().putExtra("fromActivity", "personalActivity"));
        click(activity, R.id.btn_confirm_bank_card);
        // The name and bank fields both report the required-field error; the number field is not
        // checked.
        assertEquals("此项为必填项", error(activity, R.id.editText_bank_card_name));
        assertEquals("此项为必填项", error(activity, R.id.editText_bank));
        assertFalse(activity.isFinishing());
        // No bankAccount key on the server shows that nothing was posted.
        assertFalse(JobPortalServer.account(1).has("bankAccount"));
    }
}
