// Stand-in for the platform's game activity, where the game engine runs: its window is an
// AbsoluteLayout, and getActivity() gives the running one.
package com.drarovex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.AbsoluteLayout;

import org.cocos2dx.lib.Cocos2dxHelper;

public class VerdeActivity extends Activity {
	private static VerdeActivity sActivity;

	public static VerdeActivity getActivity() {
		return sActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sActivity = this;
		Cocos2dxHelper.init(this);
		setContentView(new AbsoluteLayout(this));
	}
}
