/*
 * Offers a static entry point that takes an activity, a key and a frame layout, and leaves all
 * three unchanged.
 */
package app.redpacket.util;

import android.app.Activity;
import android.widget.FrameLayout;

public class LayoutHelper {

	// Intentionally does nothing.
	public static void setupLayout(Activity activity, String meme_key, FrameLayout pFrameLayout){
	}
}
