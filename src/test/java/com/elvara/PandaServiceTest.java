/*
 * Runs PandaService under Robolectric against the local ad server, covering a successful download,
 * a failing one, and the alarms that start the service again. Downloads are started with the same
 * extras ShowActivity sends. The tests read the notification posted under the package name's
 * hashCode.
 */
package com.elvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public final class PandaServiceTest {

	private static final String NOTES = "com.panda.notes";

	private static PandaService download(String apk) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PandaService.class)
				.putExtra("service_mark", "down")
				.putExtra("packagename", NOTES)
				.putExtra("Duil", Serving.server.base + "/apk/" + apk)
				.putExtra("Title", "随手便签");
		// create and then startCommand run onCreate and onStartCommand, so the download thread is
		// started before get returns.
		return Robolectric.buildService(PandaService.class, intent).create().startCommand(0, 1).get();
	}

	private static Notification notification(PandaService service) {
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(NOTES.hashCode());
	}

	private static String text(Notification notification) {
		return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void downloadSavesTheApkAndOffersTheInstaller() throws Exception {
		PandaService service = download("notes.apk");
		// Waits up to ten seconds, 2000 rounds of 5 ms, for the download thread to post its first
		// message to the main looper.
		for (int i = 0; i < 2000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(5);
		}
		// Runs just that one message, so the notification is caught mid-download showing a
		// percentage.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(text(notification(service)).matches("下载进度\\d+%"));
		Serving.await(() -> shadowOf(service).isStoppedBySelf());

		File file = new File(service.downloadDir + "notes.apk");
		// The saved file must be as long as the served one.
		assertEquals(new File("stubs/adserver/apk/notes.apk").length(), file.length());
		// Once done, the notification opens ShowActivity in install mode on the saved path.
		Serving.assertIntent(shadowOf(notification(service).contentIntent).getSavedIntent(), ShowActivity.class,
				"activity_mark", "install", "Pash", file.getPath(), "packagename", NOTES, "Title", "随手便签", "Biaoshi", "1");
		// The finished download records "1" under the package name in preferences.
		assertEquals("1", service.getSharedPreferences("data", Context.MODE_PRIVATE).getString(NOTES, null));
		// The finished download also sends a statistics call with operate=3 for the package.
		Serving.await(() -> Serving.asked("GET /stat.json?warepck=" + NOTES + "&operate=3"));
	}

	@Test
	public void failedDownloadOffersToTryAgain() throws Exception {
		// missing.apk is not served, so the download fails and the service stops itself.
		PandaService service = download("missing.apk");
		Serving.await(() -> shadowOf(service).isStoppedBySelf());
		assertEquals("下载失败  点击重试", text(notification(service)));
		Serving.assertIntent(shadowOf(notification(service).contentIntent).getSavedIntent(), PandaService.class,
				"service_mark", "down", "Duil", Serving.server.base + "/apk/missing.apk");
	}

	@Test
	public void alarmsKeepTheServiceRunning() throws Exception {
		// The field is static and outlives earlier tests' services, so it is cleared before this
		// one is created.
		PandaService.alarmManager = null;
		PandaService service = Robolectric.buildService(PandaService.class).create().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) service.getSystemService(Context.ALARM_SERVICE));
		// The alarm threads run apart from the main thread, so the wait polls until both alarms
		// are scheduled.
		Serving.await(() -> alarms.getScheduledAlarms().size() == 2);
		Set<String> actions = new HashSet<>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			actions.add(shadowOf(alarm.operation).getSavedIntent().getAction());
			// Firing an alarm and idling the looper delivers its broadcast, after which the
			// receiver must have started PandaService, whichever action it carried.
			alarm.operation.send();
			shadowOf(Looper.getMainLooper()).idle();
			Serving.assertIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), PandaService.class);
		}
		// There is exactly one alarm for each of the two actions.
		assertEquals(Set.of("Keep", "flash_timer"), actions);
	}
}
