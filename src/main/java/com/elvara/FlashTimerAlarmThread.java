/*
 * Schedules a repeating wakeup broadcast to PandaBroadReceiver with action "flash_timer". It first
 * fires 10 seconds after the current elapsed realtime, then every 20 seconds. The PendingIntent is
 * kept in PandaService.flashTimerIntent, and the shared PandaService.alarmManager is created only
 * if it is still null.
 */
package com.elvara;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

final class FlashTimerAlarmThread extends Thread {
	
	private PandaService service;
	
	FlashTimerAlarmThread(PandaService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		
		Intent intent = new Intent(service, PandaBroadReceiver.class);
		intent.setAction("flash_timer");
		PandaService.flashTimerIntent = PendingIntent.getBroadcast(service, 0, intent, 0);
		long firstTime = SystemClock.elapsedRealtime();
		
		firstTime = firstTime + 10 * 1000;
		if (PandaService.alarmManager == null) {
			PandaService.alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
		}
		PandaService.alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 20 * 1000, PandaService.flashTimerIntent);
		// This thread was built without a Runnable, so super.run has nothing to run.
		super.run();
	}
}
