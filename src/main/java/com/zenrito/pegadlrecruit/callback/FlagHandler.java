/*
 * Declares a one-method handler that is handed a Boolean result.
 */
package com.zenrito.pegadlrecruit.callback;

public interface FlagHandler {
	void onResult(Boolean value);
}
