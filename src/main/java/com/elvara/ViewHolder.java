package com.elvara;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ViewHolder {
	public ImageView icon;
	public TextView title;
	
	public ViewHolder(PandaActivity activity) {
		
	}

	/**
	 * Returns 0 if this app is in the foreground, 1 if it is in the background
	 * or the package installer is on top, 2 if it is not running.
	 */
	public static int getForegroundState(Context context) {

		ActivityManager am = (ActivityManager) context
			.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(Integer.MAX_VALUE);
		if (!rti.isEmpty()) {
			ComponentName topActivity = rti.get(0).topActivity;
			String pkgName = context.getPackageName();

			String installerPackage = "com.android.packageinstaller";

			if (pkgName.equals(topActivity.getPackageName())) {

				return 0;
			} else if (installerPackage.equals(topActivity.getPackageName())) {

				return 1;
			} else {
				for (int i = 1; i < rti.size(); i++) {
					ActivityManager.RunningTaskInfo task = rti.get(i);
					if (pkgName.equals(task.topActivity.getPackageName())) {

						return 1;
					}
				}

				return 2;
			}
		}
		return 2;
	}

}
