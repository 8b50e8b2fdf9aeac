/*
 * Declares a one-method receiver that is handed a received Boolean value.
 */
package com.zenrito.pegadlrecruit.callback;

public interface FlagReceiver {
	void onReceive(Boolean value);
}
