/*
 * Asks the user whether to update and, when they accept, copies whatever apkUrl points to into the
 * app's files directory and opens it with the package installer. apkUrl has to be set before
 * Update is pressed, because downloadApk reads it only then. A failed copy is only logged, so no
 * installer starts and the game keeps running.
 */
package com.sytevia.Heroes2.UC;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class UpdateManager {
	/**
	 * One fixed name, so each download replaces the last one: openFileOutput without MODE_APPEND
	 * truncates the file.
	 */
	private static final String APK_NAME = "update.apk";
	private Context mContext;
	public String apkUrl;

	public UpdateManager(Context context) {
		mContext = context;
	}

	public void showNoticeDialog() {
		new AlertDialog.Builder(mContext).setTitle("Update").setMessage("A new version is out.")
				.setPositiveButton("Update", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						downloadApk();
					}
				}).setNegativeButton("Later", null).show();
	}

	// Runs on the UI thread: showUpdate relaxes StrictMode for it.
	private void downloadApk() {
		// World-readable so that the installer can read the file.
		try (InputStream in = new URL(apkUrl).openStream();
				OutputStream out = mContext.openFileOutput(APK_NAME, Context.MODE_WORLD_READABLE)) {
			byte[] buffer = new byte[8192];
			// Ends on the -1 that read returns at end of stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			Log.e("UpdateManager", "download of " + apkUrl + " failed", e);
			return;
		}
		// Reached only after the whole stream was copied; on any failure the catch returns first.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(mContext.getFileStreamPath(APK_NAME)),
				"application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}
}
