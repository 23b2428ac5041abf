/*
 * Stand-in for the maker's dialog helper oc.apps.DialogHelper2 (not served by any registry):
 * places a dialog's window at an offset with a gravity before it is shown.
 */
package oc.apps;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

public final class DialogHelper2 {

	private DialogHelper2() {
	}

	public static void setupDialog(Dialog dialog, int x, int y, int gravity) {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = x;
		params.y = y;
		params.gravity = gravity;
		window.setAttributes(params);
	}

	public static void setupWindow(Dialog dialog, int x, int y, int gravity) {
		setupDialog(dialog, x, y, gravity);
	}
}
