package com.elvara;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Takes the alarms' "Keep" and "flash_timer" broadcasts and keeps PandaService running. */
public final class PandaBroadReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, PandaService.class));
	}
}
