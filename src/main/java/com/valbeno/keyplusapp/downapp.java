package com.valbeno.keyplusapp;

import android.app.Activity;

/**
 * Nothing starts this screen; it holds only what main reads of it.
 */
public class downapp extends Activity {
	public static downapp mostCurrent;

	public static String _process_globals() throws Exception {
		return "";
	}
}
