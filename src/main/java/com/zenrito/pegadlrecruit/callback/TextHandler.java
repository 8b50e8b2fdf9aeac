/*
 * Declares a one-method handler that is handed a String result.
 */
package com.zenrito.pegadlrecruit.callback;

public interface TextHandler {
	void onResult(String value);
}
