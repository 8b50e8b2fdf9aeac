/*
 * Declares a one-method receiver that is handed a String result.
 */
package com.zenrito.pegadlrecruit.callback;

public interface TextReceiver {
	void onResult(String value);
}
