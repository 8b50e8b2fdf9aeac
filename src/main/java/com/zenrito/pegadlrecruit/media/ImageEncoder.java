package com.zenrito.pegadlrecruit.media;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageEncoder {
	/** Read the image behind the URI and encode its bytes in Base64; "" when it can't be read */
	public String getBase64FromUri(Context context, Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The image is copied in chunks of up to 8192 bytes, so its size need not be known in
			// advance.
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			// NO_WRAP gives a single line with no line breaks.
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		}
		catch (IOException e) {
			e.printStackTrace();
			// Every read failure gives "", so an empty result means there is no image.
			return "";
		}
	}
}
