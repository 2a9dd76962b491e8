/*
 * Callback that receives an Activity together with a named event string.
 */
package app.ui.drag;

import android.app.Activity;

public interface ActivityHandler {
	public void onActivityEvent(Activity activity, String eventName);
}
