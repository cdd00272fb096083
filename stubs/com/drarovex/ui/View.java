// Stand-in for the platform's view: its frame is kept as AbsoluteLayout params.
package com.drarovex.ui;

import android.content.Context;
import android.graphics.RectF;
import android.widget.AbsoluteLayout;

public class View extends android.view.View {
	public View(Context context, int type) {
		super(context);
	}

	public View(Context context, int type, RectF frame) {
		this(context, type);
		setFrame(frame);
	}

	public void setFrame(RectF frame) {
		setLayoutParams(new AbsoluteLayout.LayoutParams((int) frame.width(), (int) frame.height(),
				(int) frame.left, (int) frame.top));
	}

	public void setHidden(boolean hidden) {
		setVisibility(hidden ? GONE : VISIBLE);
	}
}
