/*
 * Stand-in for oc.apps.DialogHelper2, a dialog helper of the maker's library that is not served:
 * it places a dialog's window at (x, y) with the given gravity.
 */
package oc.apps;

import android.app.Dialog;
import android.view.WindowManager;

public class DialogHelper2 {

	public static void setupDialog(Dialog dialog, int x, int y, int gravity) {
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.x = x;
		lp.y = y;
		lp.gravity = gravity;
		dialog.getWindow().setAttributes(lp);
	}

	public static void setupWindow(Dialog dialog, int x, int y, int gravity) {
		setupDialog(dialog, x, y, gravity);
	}
}
