/*
 * Declares a one-method sender callback that is handed a Boolean value.
 */
package com.zenrito.pegadlrecruit.callback;

public interface FlagSender {
	void onSend(Boolean value);
}
