package com.zenrito.pegadlrecruit.media;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {
	/** RealNameVerificationActivity resumes the chosen photo source on this request code */
	public static final int STORAGE_REQUEST_CODE = 123;
	/**
	 * Distinct from STORAGE_REQUEST_CODE so the two answers can be told apart.
	 */
	private static final int LOCATION_REQUEST_CODE = 124;

	/** Ask for the permission unless it is granted; true when it is granted already */
	private static boolean checkPermission(Activity activity, String permission, int requestCode) {
		if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		// The user's answer comes back later to the activity with requestCode. False only means
		// the request was started.
		ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
		return false;
	}

	/** The job detail pages locate the user */
	public void requestLocationPermission(Activity activity) {
		// The result is ignored: the request is started and its answer is not awaited here.
		checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, LOCATION_REQUEST_CODE);
	}

	/** Photos of the identity card are stored and read on the external storage */
	public static boolean checkStoragePermission(Activity activity) {
		// False means the screen has just been asked for. The caller resumes on
		// STORAGE_REQUEST_CODE once it is granted.
		return checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_REQUEST_CODE);
	}
}
