/*
 * Declares a one-method callback that is handed a String result.
 */
package com.zenrito.pegadlrecruit.callback;

public interface TextCallback {
	void onResult(String value);
}
