/*
 * Declares a one-method callback that is handed a Boolean result.
 */
package com.zenrito.pegadlrecruit.callback;

public interface FlagCallback {
	void onResult(Boolean value);
}
