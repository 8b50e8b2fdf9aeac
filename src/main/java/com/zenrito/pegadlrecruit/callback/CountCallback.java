/*
 * Declares a one-method callback that is handed an Integer result.
 */
package com.zenrito.pegadlrecruit.callback;

public interface CountCallback {
	void onResult(Integer value);
}
