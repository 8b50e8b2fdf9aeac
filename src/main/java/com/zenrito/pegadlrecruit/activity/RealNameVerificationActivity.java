/*
 * Lets the user supply photos of the front and back of an ID card. Each pick button sets
 * pendingImageView as the target and opens a camera, album or cancel dialog. A storage-permission
 * check gates the launch, and the chosen source is kept in selection so onRequestPermissionsResult
 * can resume it. onActivityResult sends camera results to loadCapturedPhoto and gallery results to
 * handlePickedImage. Both show a scaled bitmap in the pending view and record its URI for that
 * side. The verify button needs both views filled, then hands both URI strings to BankActivity and
 * finishes.
 */
package com.zenrito.pegadlrecruit.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrito.pegadlrecruit.R;
import com.zenrito.pegadlrecruit.media.PermissionHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RealNameVerificationActivity extends AppCompatActivity implements View.OnClickListener {

    private Button positivePickButton;
    private Button oppositePickButton;
    private ImageView positiveImageView;
    private ImageView oppositeImageView;
    /**
     * Set by onClick before the dialog opens and read when the result returns, so the image goes
     * to whichever card's button was pressed last.
     */
    private ImageView pendingImageView;
    /**
     * Built in launchCamera and read back by loadCapturedPhoto, which decodes the file the camera
     * app wrote there.
     */
    private String photoPath;
    private String photoDirectory;
    /**
     * A file URI below API 24 and a MediaStore content URI from 24 up. In both cases it is what
     * storeImageUri records for a captured photo.
     */
    private Uri photoUri;
    /**
     * onActivityResult tells the camera and gallery results apart by these two distinct codes.
     */
    private int captureRequestCode = 0;
    private int pickRequestCode = 1;
    /**
     * Holds the label of the chosen source, compared with the camera and album strings once
     * permission is granted.
     */
    private String selection;
    Button verifyButton;
    private View progressView;
    private View formView;
    private TextView tipsView;
    /**
     * These two URI strings are what submitVerification passes on; each is null until an image for
     * that side is shown.
     */
    private String positiveImageUri;
    private String oppositeImageUri;
    /**
     * Filled in onCreate; the screen width and height serve as scaling limits for the chosen
     * images.
     */
    private DisplayMetrics displayMetrics;

    /**
     * Scales only when the width exceeds the limit, using the factor limit / width × 0.8 on both
     * axes. Example: width 2000 and limit 1080 give 0.54 × 0.8 = 0.432, so the shown bitmap is 864
     * px wide. A width at or under the limit is shown unchanged.
     */
    private void showScaledBitmap(Bitmap bitmap, int limit) {

        if (bitmap.getWidth() > limit) {
            float size = (float) limit / bitmap.getWidth();
            size = size * 0.8f;
            Matrix matrix = new Matrix();
            matrix.setScale(size, size);
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            pendingImageView.setImageBitmap(scaledBitmap);
        } else {
            pendingImageView.setImageBitmap(bitmap);
        }

    }

    /**
     * Compares by identity against the two layout views, so the URI is stored only when
     * pendingImageView is one of them.
     */
    private void storeImageUri(Uri uri) {
        if (pendingImageView == findViewById(R.id.imageView_positive_id_card)) {
            positiveImageUri = uri.toString();
        }

        if (pendingImageView == findViewById(R.id.imageView_opposite_id_card)) {
            oppositeImageUri = uri.toString();
        }
    }

    /**
     * From API 13 up, the form and progress views cross-fade. Visibility is set both before the
     * animation and in onAnimationEnd, so the final state holds even after the fade. Older
     * versions just toggle visibility.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {

            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            formView.setVisibility(show ? View.GONE : View.VISIBLE);
            formView.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    formView.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            progressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {

            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            formView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A null result intent does nothing. An image wider than it is tall is limited by the screen
     * height, any other by the width. An IOException is only logged, so neither the view nor the
     * stored URI changes.
     */
    private void handlePickedImage(Intent data) {

        if (data != null) {
            try {

                Uri uri = data.getData();
                Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                if (originalBitmap.getWidth() > originalBitmap.getHeight()) {
                    showScaledBitmap(originalBitmap, displayMetrics.heightPixels);
                } else {
                    showScaledBitmap(originalBitmap, displayMetrics.widthPixels);
                }
                // Recorded only once the image is shown.
                storeImageUri(uri);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The choice is matched by label text. When the permission check fails nothing launches here,
     * but selection is still recorded so the permission callback can start the chosen source.
     */
    private void showPhotoSourceDialog() {

        final CharSequence[] sources = {getString(R.string.camera), getString(R.string.album), getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(RealNameVerificationActivity.this);
        builder.setTitle(R.string.add_photo);
        builder.setItems(sources, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                boolean grantedPermission = PermissionHelper.checkStoragePermission(RealNameVerificationActivity.this);

                if (sources[item].equals(getString(R.string.camera))) {
                    selection = getString(R.string.camera);
                    if (grantedPermission) {
                        launchCamera();
                    }
                } else if (sources[item].equals(getString(R.string.album))) {
                    selection = getString(R.string.album);
                    if (grantedPermission) {
                        launchGalleryPicker();
                    }
                } else if (sources[item].equals(getString(R.string.cancel))) {
                    dialog.dismiss();
                }
            }
        });

        builder.show();
    }

    /**
     * Asks for any image through a system chooser; the result returns under pickRequestCode.
     */
    private void launchGalleryPicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), pickRequestCode);
    }

    /**
     * Decodes the file at photoPath and chooses the scaling limit by orientation, as for gallery
     * images. It then broadcasts a media scan so the new file becomes visible to other apps. Any
     * exception, such as a missing file, is only logged, so nothing is shown or recorded.
     */
    private void loadCapturedPhoto() {
        try {
            FileInputStream photoStream = new FileInputStream(photoPath);
            Bitmap captureBitmap = BitmapFactory.decodeStream(photoStream);
            photoStream.close();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            captureBitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
            if (captureBitmap.getWidth() > captureBitmap.getHeight()) {
                showScaledBitmap(captureBitmap, displayMetrics.heightPixels);
            } else {
                showScaledBitmap(captureBitmap, displayMetrics.widthPixels);
            }
            // Recorded only for a photo that was taken and shown, so a cancelled capture keeps the
            // card's earlier URI.
            storeImageUri(photoUri);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(photoPath)));
            getApplicationContext().sendBroadcast(intent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both ID views must hold a drawable. If either is empty, the tip text appears and nothing is
     * submitted; otherwise the tip is hidden and submission starts.
     */
    private void verifyInputs() {

        boolean cancel = false;

        if (positiveImageView.getDrawable() == null || oppositeImageView.getDrawable() == null) {
            tipsView.setVisibility(View.VISIBLE);
            cancel = true;
        } else {
            tipsView.setVisibility(View.INVISIBLE);
        }

        View focusView = null;

        if (cancel) {
            if (focusView != null) {
                focusView.requestFocus();
            }
        } else {
            submitVerification();
        }

    }

    /**
     * Passes the two URI strings under the keys shown, with fromActivity naming this screen as the
     * caller. finish removes this screen, so back from BankActivity does not return here.
     */
    private void submitVerification() {
        showProgress(true);

        try {

            Intent intent = new Intent();
            intent.setClass(RealNameVerificationActivity.this, BankActivity.class);

            intent.putExtra("fromActivity", "RealNameVerificationActivity");
            intent.putExtra("positiveBase64IdCardImage", positiveImageUri);
            intent.putExtra("negativeBase64IdCardImage", oppositeImageUri);
            startActivity(intent);
            finish();
            showProgress(false);

        } catch (Exception e) {
            Toast.makeText(this, e.getCause().getLocalizedMessage(), Toast.LENGTH_LONG).show();
            showProgress(false);
        }

    }

    /**
     * The name has one-second precision, so two captures within the same second get the same file
     * name and path.
     */
    private String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return "IMG_" + dateFormat.format(date);
    }

    /**
     * Shows the custom_dialog layout with a single dismiss button; onCreate calls it each time the
     * screen is created.
     */
    private void showTipsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_dialog, null);
        builder.setView(view);
        builder.show();
    }

    @SuppressWarnings("deprecation")
    public void launchCamera() {

        photoDirectory = Environment.getExternalStorageDirectory().getPath();
        photoPath = photoDirectory + File.separator + createImageFileName() + ".jpg";

        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        if (Build.VERSION.SDK_INT < 24) {

            photoUri = Uri.fromFile(new File(photoPath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, captureRequestCode);

        } else {

            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, photoPath);
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, captureRequestCode);

        }
    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled capture or pick leaves both views
     * and URIs as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == captureRequestCode) {
                loadCapturedPhoto();

            } else if (requestCode == pickRequestCode) {
                handlePickedImage(data);
            }
        }
    }

    /**
     * The two pick buttons differ only in which ImageView becomes the target before the same
     * dialog opens.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_select_positive_picture:
                pendingImageView = (ImageView) findViewById(R.id.imageView_positive_id_card);
                showPhotoSourceDialog();
                break;

            case R.id.btn_select_opposite_picture:
                pendingImageView = (ImageView) findViewById(R.id.imageView_opposite_id_card);
                showPhotoSourceDialog();
                break;

            case R.id.btn_verify_id_card:
                verifyInputs();
                break;

            default:
        }
    }

    /**
     * displayMetrics must be filled here, before any image result arrives, because both image
     * paths read it for scaling.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_verification);

        progressView = findViewById(R.id.real_name_verification_progress);
        formView = findViewById(R.id.real_name_verification_form);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        tipsView = (TextView) findViewById(R.id.textView_upload_photo_tips);

        positiveImageView = (ImageView) findViewById(R.id.imageView_positive_id_card);
        oppositeImageView = (ImageView) findViewById(R.id.imageView_opposite_id_card);

        positivePickButton = (Button) findViewById(R.id.btn_select_positive_picture);
        oppositePickButton = (Button) findViewById(R.id.btn_select_opposite_picture);
        verifyButton = (Button) findViewById(R.id.btn_verify_id_card);

        positivePickButton.setOnClickListener(this);
        oppositePickButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);

        showTipsDialog();

    }

    /**
     * Only the storage request is handled. When granted, the source stored in selection is
     * launched, so the user need not pick again. When denied, a toast explains the permission is
     * needed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PermissionHelper.STORAGE_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (selection.equals(getString(R.string.camera))) {
                        launchCamera();
                    } else if (selection.equals(getString(R.string.album))) {
                        launchGalleryPicker();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.permission_is_necessary), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
