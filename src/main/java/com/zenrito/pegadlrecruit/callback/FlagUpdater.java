/*
 * Declares a one-method updater callback that is handed a Boolean value.
 */
package com.zenrito.pegadlrecruit.callback;

public interface FlagUpdater {
	void onUpdate(Boolean value);
}
