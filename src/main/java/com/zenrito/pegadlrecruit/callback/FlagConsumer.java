/*
 * Declares a one-method consumer that is handed a Boolean response.
 */
package com.zenrito.pegadlrecruit.callback;

public interface FlagConsumer {
	void onResponse(Boolean value);
}
