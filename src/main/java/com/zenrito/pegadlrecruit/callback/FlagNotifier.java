/*
 * Declares a one-method notifier that is handed a Boolean value.
 */
package com.zenrito.pegadlrecruit.callback;

public interface FlagNotifier {
	void onNotify(Boolean value);
}
