// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): see README.md.
package com.facebook.ads;

public class AdError {
	private final int mCode;
	private final String mMessage;

	public AdError(int code, String message) {
		mCode = code;
		mMessage = message;
	}

	public int getErrorCode() {
		return mCode;
	}

	public String getErrorMessage() {
		return mMessage;
	}
}
