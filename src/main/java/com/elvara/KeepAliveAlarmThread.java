/*
 * Schedules a repeating wakeup broadcast to PandaBroadReceiver with action "Keep", starting at the
 * current elapsed realtime and repeating every 1000 ms. It always replaces
 * PandaService.alarmManager and stores the PendingIntent in PandaService.keepAliveIntent. The two
 * alarm threads both use request code 0, but their different actions keep their PendingIntents
 * distinct.
 */
package com.elvara;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

final class KeepAliveAlarmThread extends Thread {
	
	private PandaService service;
	
	KeepAliveAlarmThread(PandaService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		
		Intent intent = new Intent(service, PandaBroadReceiver.class);
		intent.setAction("Keep");
		PandaService.keepAliveIntent = PendingIntent.getBroadcast(service, 0, intent, 0);
		long firstTime = SystemClock.elapsedRealtime();
		PandaService.alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
		PandaService.alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 1000, PandaService.keepAliveIntent);
		super.run();
	}
}
