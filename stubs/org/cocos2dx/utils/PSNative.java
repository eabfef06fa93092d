// Stand-in for the Java side of the native game's platform helper; the game is not rebuilt, so
// what would reach it is logged.
package org.cocos2dx.utils;

import android.app.Activity;
import android.util.Log;

public class PSNative {
	public static void init(Activity activity) {
	}

	public static void onChangeOrientation(String orientation) {
		Log.i("PSNative", "onChangeOrientation " + orientation);
	}
}
