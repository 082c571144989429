/*
 * Runs the app once under Robolectric and prints what it shows. It starts the local ad server
 * through Serving, opens PandaActivity with a launcher intent, waits for the banner, the rows and
 * every icon, then prints the banner's state and each row's title.
 */
package com.elvara;

import android.content.Intent;

import com.elvara.util.AddlistView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The start (mvn -q test -Dtest=Launch): runs the ad-server stand-in, opens PandaActivity as the launcher does and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public final class Launch {

	@Test
	public void launch() throws Exception {
		// Touching Serving.server first starts the server and points PandaConfig.server at it
		// before the activity sends any request.
		System.out.println("ad server stand-in at " + Serving.server.base);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.elvara", PandaActivity.class.getName());
		PandaActivity activity = Robolectric.buildActivity(PandaActivity.class, launcher).setup().get();
		// allMatch is also true on an empty icons array, so the child count check keeps the wait
		// from ending before the list arrives.
		Serving.await(() -> activity.bannerView.getDrawable() != null && PandaActivity.listView.getChildCount() > 0
				&& Arrays.stream(activity.icons).allMatch(icon -> icon != null));
		System.out.println("banner: " + (activity.bannerView.getDrawable() != null ? "image shown" : "no image"));
		for (int row = 0; row < PandaActivity.listView.getChildCount(); row++) {
			AddlistView view = (AddlistView) PandaActivity.listView.getChildAt(row);
			System.out.println("row " + row + ": " + view.titleView.getText() + (view.iconView.getDrawable() != null ? ", icon shown" : ""));
		}
	}
}
