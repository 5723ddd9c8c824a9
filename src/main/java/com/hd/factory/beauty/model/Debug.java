/*
 * Sends every message to the Android log at verbose level under TAG, the tag the tests count
 * messages by.
 */
package com.hd.factory.beauty.model;

import android.util.Log;

/**
 * Logging for the whole app, under one tag.
 */
public class Debug {
	public static final String TAG = "BeautyWP";

	public static void v(String aMessage) {
		Log.v(TAG, aMessage);
	}
}
