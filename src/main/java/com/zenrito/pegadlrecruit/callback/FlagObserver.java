/*
 * Declares a one-method observer that is handed a Boolean response.
 */
package com.zenrito.pegadlrecruit.callback;

public interface FlagObserver {
	void onResponse(Boolean value);
}
