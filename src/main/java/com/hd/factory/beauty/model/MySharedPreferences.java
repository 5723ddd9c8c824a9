package com.hd.factory.beauty.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrapper over the "shared" preference file. Every setter commits synchronously.
 */
public class MySharedPreferences {
	private String fistTimeUseApp = "fistTimeUseApp";
	private String showWPSs4Check = "showWPSs4Check";
	private String showWPSs4Check4USCountry = "showWPSs4Check4USCountry";
	private String showAD4Check = "showAD4Check";
	/**
	 * This key holds the first-launch timestamp. A value of 0 means it has not been stored yet.
	 */
	private String currentTime = "currentTime";
	private String mainServer = "mainServer";
	Context mContext;
	SharedPreferences mPreferences;

	public MySharedPreferences(Context context) {
		mContext = context;
		mPreferences = mContext.getSharedPreferences("shared", Context.MODE_PRIVATE);
	}

	public void setShowWPSs4Check(boolean aShowWPSs4Check) {
		Debug.v("OLD:" + isShowAD4Check() + ",NEW:" + aShowWPSs4Check);
		// Acts only when the stored and new values differ. Until a value is stored, it reads as
		// isShow4CheckDefault. A change marks all views for refresh.
		if((isShowWPSs4Check() || aShowWPSs4Check) && !(isShowWPSs4Check() && aShowWPSs4Check)) {
			MyDatas.needUpdateAllViews = true;
			MyDatas.isShowWPS4Check = aShowWPSs4Check;
		}
		mPreferences.edit().putBoolean(showWPSs4Check, aShowWPSs4Check).commit();
	}

	public boolean isShowWPSs4Check() {
		return mPreferences.getBoolean(showWPSs4Check, MyDatas.isShow4CheckDefault);
	}

	public void setShowWPSs4Check4USCountry(boolean aShowWPSs4Check4USCountry) {
		Debug.v("OLD 4US:" + isShowAD4Check() + ",NEW 4US:" + aShowWPSs4Check4USCountry);
		if((isShowWPSs4Check4USCountry() || aShowWPSs4Check4USCountry) && !(isShowWPSs4Check4USCountry() && aShowWPSs4Check4USCountry)) {
			MyDatas.needUpdateAllViews = true;
			MyDatas.isShowWPS4USCheck = aShowWPSs4Check4USCountry;
		}
		mPreferences.edit().putBoolean(showWPSs4Check4USCountry, aShowWPSs4Check4USCountry).commit();
	}

	public boolean isShowWPSs4Check4USCountry() {
		return mPreferences.getBoolean(showWPSs4Check4USCountry, MyDatas.isShow4CheckDefault);
	}

	public void setShowAD4Check(boolean aShowAD4Check) {
		// Same differing-value test, but it leaves needUpdateAllViews untouched.
		if((isShowAD4Check() || aShowAD4Check) && !(isShowAD4Check() && aShowAD4Check)) {
			MyDatas.isShowAD4Check = aShowAD4Check;
		}
		mPreferences.edit().putBoolean(showAD4Check, aShowAD4Check).commit();
	}

	public boolean isShowAD4Check() {
		return mPreferences.getBoolean(showAD4Check, MyDatas.isShow4CheckDefault);
	}

	public void saveFirstTimeOpenThisApp(long currentTimeLong) {
		try{
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putLong(currentTime,currentTimeLong);
			editor.commit();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public long getFirstTimeOpenThisApp() {
		return mPreferences.getLong(currentTime,0);
	}
	
	public void setMainServer(int aMainServerID) {
		try{
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putInt(mainServer,aMainServerID);
			editor.commit();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public int getMainServerID() {
		return mPreferences.getInt(mainServer, 0);
	}
}
