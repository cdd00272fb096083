// Stand-in for the platform's window system: the key window is a dialog shown on the game activity.
package com.drarovex.ui;

import android.app.Dialog;

import com.drarovex.activity.VerdeActivity;

public class Window {
	private static Dialog sKeyWindowDialog;

	public static Dialog getKeyWindowDialog() {
		VerdeActivity game = VerdeActivity.getActivity();
		if (sKeyWindowDialog == null || sKeyWindowDialog.getOwnerActivity() != game) {
			sKeyWindowDialog = new Dialog(game);
			sKeyWindowDialog.setOwnerActivity(game);
			sKeyWindowDialog.show();
		}
		return sKeyWindowDialog;
	}
}
