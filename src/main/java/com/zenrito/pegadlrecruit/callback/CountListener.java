/*
 * Declares a one-method listener that is handed an Integer result.
 */
package com.zenrito.pegadlrecruit.callback;

public interface CountListener {
	void onResult(Integer value);
}
