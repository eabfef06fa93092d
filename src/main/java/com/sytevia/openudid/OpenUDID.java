/*
 * Needs Heroes2.getContext() to be set before the first call, because the ID is read from that
 * context's "openudid" preferences and written there on first use.
 */
package com.sytevia.openudid;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytevia.Heroes2.UC.Heroes2;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

// An ID for this install, made once and kept; each company gets its own MD5 digest of it.
public class OpenUDID {
	public static String getCorpUDID(String corp) {
		SharedPreferences prefs = Heroes2.getContext().getSharedPreferences("openudid", Context.MODE_PRIVATE);
		String id = prefs.getString("openudid", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit writes synchronously, so a second call right after this finds this ID instead
			// of making another.
			prefs.edit().putString("openudid", id).commit();
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((corp + id).getBytes(StandardCharsets.UTF_8));
			// The sign argument 1 keeps the digest positive and %032x pads with leading zeros, so
			// the result is always 32 lowercase hex digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
