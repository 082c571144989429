/*
 * One list row built in code: a 72 by 72 pixel icon, then the title at size 18 with 16 pixels of
 * left padding, both centered vertically. Callers reach both views through the public fields.
 */
package com.elvara.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One row of the app list: the app's icon and its title. */
public final class AddlistView extends LinearLayout {

	public final ImageView iconView;

	public final TextView titleView;

	public AddlistView(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		iconView = new ImageView(context);
		addView(iconView, new LayoutParams(72, 72));
		titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setPadding(16, 0, 0, 0);
		addView(titleView);
	}
}
