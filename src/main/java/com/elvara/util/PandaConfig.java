package com.elvara.util;

import android.graphics.Bitmap;

public final class PandaConfig {

	/** the ad server; Launch and the tests point it at the stand-in they start */
	public static String server = "http://localhost:8765/";

	public static final String APP_LIST = "applist.json";

	public static final String STATISTICS = "stat.json";

	public static String[] titles = new String[0];

	public static String[] logos = new String[0];

	public static Bitmap[] pictures = new Bitmap[0];

	public static Bitmap bannerBitmap;
}
