/*
 * Drives ShowActivity under Robolectric in both of its modes. "Show" mode is opened with the
 * extras a row click sends. It is checked for the page load, the title set when the page finishes,
 * the download button's service start and the statistics calls. "install" mode is checked for
 * clearing the notification and opening the installer.
 */
package com.elvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public final class ShowActivityTest {

	private static final String NOTES = "com.panda.notes";

	private static ShowActivity show() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class)
				.putExtra("activity_mark", "Show")
				.putExtra("title", "随手便签")
				.putExtra("uil", Serving.server.base + "/html/notes.html")
				.putExtra("http", Serving.server.base + "/apk/notes.apk")
				.putExtra("packagename", NOTES);
		return Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
	}

	private static ViewGroup screen(ShowActivity activity) {
		// The content root's first child is the vertical layout, whose child 0 is the WebView and
		// child 1 the button.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void detailsPageLoadsAndItsEndIsCounted() throws Exception {
		ShowActivity activity = show();
		WebView page = (WebView) screen(activity).getChildAt(0);
		assertEquals(Serving.server.base + "/html/notes.html", shadowOf(page).getLastLoadedUrl());
		// Robolectric loads no page, so onPageFinished is called by hand.
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idle();
		// Finishing the page is what sets the activity title.
		assertEquals("免费经典应用推荐", activity.getTitle().toString());
		// The page's end sends a statistics call with operate=1 for the package.
		Serving.await(() -> Serving.asked("GET /stat.json?warepck=" + NOTES + "&operate=1"));
	}

	@Test
	public void downloadButtonStartsTheServiceOnlyWithANetwork() throws Exception {
		ShowActivity activity = show();
		// With a network, the button hands the title, package and APK url to PandaService under
		// the service's own extra names, then closes the page.
		screen(activity).getChildAt(1).performClick();
		Serving.assertIntent(shadowOf(activity).getNextStartedService(), PandaService.class,
				"service_mark", "down", "packagename", NOTES, "Duil", Serving.server.base + "/apk/notes.apk", "Title", "随手便签");
		assertTrue(activity.isFinishing());
		// The click sends a statistics call with operate=2 for the package.
		Serving.await(() -> Serving.asked("GET /stat.json?warepck=" + NOTES + "&operate=2"));

		// Offline, a new page shows a toast, starts nothing and stays open.
		activity = show();
		Serving.offline();
		screen(activity).getChildAt(1).performClick();
		assertEquals("网络不给力哦……请您连接网络", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedService());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void installClearsTheNotificationAndHandsTheFileToTheInstaller() {
		Context context = RuntimeEnvironment.getApplication();
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posted under the package's hashCode, the id the install mode cancels.
		notifications.notify(NOTES.hashCode(), new Notification());
		Intent intent = new Intent(context, ShowActivity.class)
				.putExtra("activity_mark", "install")
				.putExtra("Pash", "/sdcard/pandaad/notes.apk")
				.putExtra("packagename", NOTES);
		// Only create runs, since install mode finishes inside onCreate and builds no views.
		ShowActivity activity = Robolectric.buildActivity(ShowActivity.class, intent).create().get();

		// A null here shows the notification was cancelled.
		assertNull(shadowOf(notifications).getNotification(NOTES.hashCode()));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(new File("/sdcard/pandaad/notes.apk")), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(activity.isFinishing());
	}
}
