/*
 * Declares a one-method listener that is handed a String result.
 */
package com.zenrito.pegadlrecruit.callback;

public interface TextListener {
	void onResult(String value);
}
