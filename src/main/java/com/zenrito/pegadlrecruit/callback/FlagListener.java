/*
 * Declares a one-method listener that is handed a Boolean result.
 */
package com.zenrito.pegadlrecruit.callback;

public interface FlagListener {
	void onResult(Boolean value);
}
