/*
 * Declares a one-method observer that is handed a String response.
 */
package com.zenrito.pegadlrecruit.callback;

public interface TextObserver {
	void onResponse(String value);
}
