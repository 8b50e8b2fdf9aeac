/*
 * Declares a one-method notifier that is handed a String value.
 */
package com.zenrito.pegadlrecruit.callback;

public interface TextNotifier {
	void onNotify(String value);
}
