/*
 * Checks PandaActivity against the local ad server held by Serving, whose answer gives three rows
 * under a featured app. Each test starts a fresh activity, whose onCreate asks for the list, and
 * waits until three rows and the banner are shown. The tests then cover refresh, icon loading and
 * reuse, clicks on the banner and on rows, and ViewHolder's foreground state.
 */
package com.elvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.elvara.util.AddlistView;
import com.elvara.util.PandaConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public final class PandaActivityTest {

	private PandaActivity activity;

	@Before
	public void start() throws Exception {
		// Requests are cleared first, so asked() sees only this activity's calls.
		Serving.server.requests.clear();
		activity = Robolectric.buildActivity(PandaActivity.class).setup().get();
		// Three rows means the answer had four elements, the first being the banner.
		Serving.await(() -> PandaActivity.listView.getChildCount() == 3 && activity.bannerView.getDrawable() != null);
	}

	@Test
	public void startShowsTheBannerAboveTheRows() {
		// flush=1 is the counter's value on the first request.
		assertTrue(Serving.asked("GET /applist.json?flush=1"));
		assertEquals("随手便签", ((AddlistView) PandaActivity.listView.getChildAt(0)).titleView.getText().toString());
		assertEquals(3, PandaActivity.listView.getCount());
	}

	@Test
	public void refreshSwapsItsImageAndAsksForTheListAgain() throws Exception {
		// One pixel tells the images apart: pressing must change it and releasing must bring the
		// first image back.
		int up = pixel(activity.refreshButton);
		activity.refreshButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertNotEquals(up, pixel(activity.refreshButton));
		activity.refreshButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(up, pixel(activity.refreshButton));

		// AppListHandler replaces icons on each answer, so a new array object shows that the
		// second list arrived.
		Drawable[] shown = activity.icons;
		activity.refreshButton.performClick();
		// The second click sends flush=2, so the counter grows by one per refresh.
		Serving.await(() -> Serving.asked("GET /applist.json?flush=2") && activity.icons != shown);

		// the counter wraps from 50 to 1
		activity.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putInt("Refreshsign", 50).commit();
		// Cleared so the flush=1 seen next can only come from this click.
		Serving.server.requests.clear();
		activity.refreshButton.performClick();
		Serving.await(() -> Serving.asked("GET /applist.json?flush=1"));

		// offline it shows the toast and asks nothing
		Serving.offline();
		Serving.server.requests.clear();
		activity.refreshButton.performClick();
		// Checked right away, since the toast is shown during the click itself.
		assertEquals("请检查你的网络！", ShadowToast.getTextOfLatestToast());
		// Gives any thread the click might have started time to reach the server before checking
		// that none did.
		Thread.sleep(300);
		assertTrue(Serving.server.requests.stream().noneMatch(request -> request.contains("applist")));
	}

	@Test
	public void iconsLoadAndStayAfterARedraw() throws Exception {
		// Each row's icon is found by its tag, which is the row number.
		Serving.await(() -> icon(0).getDrawable() != null && icon(1).getDrawable() != null && icon(2).getDrawable() != null);
		assertSame(activity.icons[2], icon(2).getDrawable());
		assertTrue(Serving.asked("GET /img/chess.png"));
		// A redraw rebinds the rows; the same Drawable object before and after shows that held
		// icons are reused rather than loaded again.
		redraw();
		assertSame(activity.icons[2], icon(2).getDrawable());

		// row 0 in row 2's view shows row 0; row 2's loader, its view gone, gives up
		BaseAdapter adapter = (BaseAdapter) PandaActivity.listView.getAdapter();
		// Passing row 2's view as convertView reuses it for row 0, which must then show row 0's
		// title.
		AddlistView row = (AddlistView) adapter.getView(0, PandaActivity.listView.getChildAt(2), PandaActivity.listView);
		assertEquals("随手便签", row.titleView.getText().toString());
		adapter.getView(2, null, PandaActivity.listView);
		// The wait ends only when no ListImageLoadThread is still alive.
		Serving.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread instanceof ListImageLoadThread));

		// offline, the icons already held are shown
		Serving.offline();
		// Fresh arrays drop the held icons and load flags, so the redraw must bring the images
		// back while offline.
		activity.icons = new Drawable[3];
		activity.loadFlags = new int[3];
		redraw();
		Serving.await(() -> icon(2).getDrawable() != null);
		// assertSame proves the shown image is the very Bitmap kept in PandaConfig.pictures, not a
		// new download.
		assertSame(PandaConfig.pictures[2], ((BitmapDrawable) icon(2).getDrawable()).getBitmap());
	}

	@Test
	public void bannerClickOpensTheFeaturedApp() {
		// The banner opens the answer's first element, here the reader app.
		activity.bannerView.performClick();
		Serving.assertIntent(shadowOf(activity).getNextStartedActivity(), ShowActivity.class, "activity_mark", "Show",
				"uil", Serving.server.base + "/html/reader.html", "http", Serving.server.base + "/apk/reader.apk", "packagename", "com.panda.reader");
	}

	@Test
	public void rowClickOpensItsAppOrLaunchesItWhenInstalled() {
		ListView list = PandaActivity.listView;
		// Row 1 holds chess, which is not installed yet, so the click opens its details page.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Serving.assertIntent(shadowOf(activity).getNextStartedActivity(), ShowActivity.class,
				"packagename", "com.panda.chess", "http", Serving.server.base + "/apk/chess.apk");

		// Installing chess with a launcher activity makes the same click launch it instead of
		// opening ShowActivity.
		PackageInfo chess = new PackageInfo();
		chess.packageName = "com.panda.chess";
		ComponentName main = new ComponentName("com.panda.chess", "com.panda.chess.Main");
		shadowOf(activity.getPackageManager()).installPackage(chess);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void foregroundStateTellsWhereTheAppIs() {
		// The state is 0 with this app's task on top, 1 with the installer on top or with this
		// app's task behind another, and 2 when no task is this app's.
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(manager).setTasks(Arrays.asList(task("com.elvara")));
		assertEquals(0, ViewHolder.getForegroundState(activity));
		shadowOf(manager).setTasks(Arrays.asList(task("com.android.packageinstaller")));
		assertEquals(1, ViewHolder.getForegroundState(activity));
		shadowOf(manager).setTasks(Arrays.asList(task("com.other"), task("com.elvara")));
		assertEquals(1, ViewHolder.getForegroundState(activity));
		shadowOf(manager).setTasks(Arrays.asList(task("com.other")));
		assertEquals(2, ViewHolder.getForegroundState(activity));
	}

	private static ActivityManager.RunningTaskInfo task(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// Only topActivity is set, so each task is judged by its top package.
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		return task;
	}

	private static ImageView icon(int row) {
		return (ImageView) PandaActivity.listView.findViewWithTag(row);
	}

	private static int pixel(ImageView view) {
		// Pixel (1, 1) is enough to tell the pressed and released images apart.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
	}

	private static void redraw() {
		((BaseAdapter) PandaActivity.listView.getAdapter()).notifyDataSetChanged();
		// Idling the main looper runs the rebinding the change posted, so rows are up to date
		// before the caller checks them.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
