/*
 * Makes one GET to the ad server on its own thread, with the path taken from the JSON's para and
 * the query from its url. With no activity the response is opened but never read, as for
 * statistics calls. With an activity, the answer is a JSON array whose first element is the
 * featured app and whose other elements are the list rows. Every element is saved to preferences
 * as json0, json1 and so on, the rows' titles and logos go to PandaConfig, and listHandler gets
 * the row count and the banner url. Any failure is printed, and nothing is shown.
 */
package com.elvara.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elvara.PandaActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Asks the ad server one call: a statistics call, or the app list for PandaActivity. */
public final class AppDataThread extends Thread {

	private final Context context;

	private final PandaActivity activity;

	private final String json;

	public AppDataThread(Context context, String json) {
		this(context, null, json, 0);
	}

	/**
	 * flush is not kept; the request's query comes only from json.
	 */
	public AppDataThread(Context context, PandaActivity activity, String json, int flush) {
		this.context = context;
		this.activity = activity;
		this.json = json;
	}

	@Override
	public final void run() {
		try {
			JSONObject call = new JSONObject(json);
			// For example, para "applist.json" with url "flush=1" gives server +
			// "applist.json?flush=1".
			InputStream in = new URL(PandaConfig.server + call.getString("para") + "?" + call.getString("url")).openStream();
			// The \A delimiter makes next() return the whole body as one token.
			Scanner answer = new Scanner(in, "UTF-8").useDelimiter("\\A");
			if (activity != null) {
				showApps(new JSONArray(answer.next()));
			}
			answer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showApps(JSONArray apps) throws Exception {
		// The featured element at index 0 is not a row, so 4 elements give 3 rows; an empty array
		// gives -1, the array creation throws, and run prints the exception.
		int rows = apps.length() - 1;
		String[] titles = new String[rows];
		String[] logos = new String[rows];
		SharedPreferences.Editor editor = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		// Runs up to rows inclusive so every element is saved, the featured one too; element i
		// above 0 fills row i - 1.
		for (int i = 0; i <= rows; i++) {
			JSONObject app = apps.getJSONObject(i);
			editor.putString("json" + i, app.toString());
			if (i > 0) {
				titles[i - 1] = app.getString("title");
				logos[i - 1] = app.getString("logo");
			}
		}
		editor.commit();
		PandaConfig.titles = titles;
		PandaConfig.logos = logos;
		PandaConfig.pictures = new Bitmap[rows];
		// Sent only after PandaConfig is filled, so the redraw on the main thread sees the new
		// titles; what carries the row count and obj the banner url.
		activity.listHandler.obtainMessage(rows, apps.getJSONObject(0).getString("logo")).sendToTarget();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// False both when there is no active network and when it is not connected.
		return info != null && info.isConnected();
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void launchApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// Null when the package has no launcher activity, and then nothing is started.
		if (intent != null) {
			context.startActivity(intent);
		}
	}
}
