// Stand-in for EasyNDK's Java half of the message bridge to the native game, which is not rebuilt:
// messages to the game are logged, and ReceiveCppMessage is the game's way into Java.
package com.easyndk.classes;

import android.util.Log;

import org.json.JSONObject;

public class AndroidNDKHelper {
	private static Object receiver;

	public static void SetNDKReciever(Object receiver) {
		AndroidNDKHelper.receiver = receiver;
	}

	public static void SendMessageWithParameters(String name, JSONObject prms) {
		Log.i("AndroidNDKHelper", "SendMessageWithParameters " + name + " " + prms);
	}

	// Runs the receiver's public method of that name, which takes one JSONObject, and hands back
	// its String result.
	public static String ReceiveCppMessage(String method, JSONObject prms) throws ReflectiveOperationException {
		return (String) receiver.getClass().getMethod(method, JSONObject.class).invoke(receiver, prms);
	}
}
