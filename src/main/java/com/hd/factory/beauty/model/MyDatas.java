package com.hd.factory.beauty.model;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Process-wide display flags. setNeed4Check recomputes them from the remote codes, the elapsed
 * time and the SIM country, then stores them.
 */
public class MyDatas {

	public static final String RENEW_DATE = "2018-5-31 12:55:00";
	public static final String SERIES_NUMBER = "";

	/**
	 * Remote override codes parsed from isShowAll and isShowAD. Any other value, DEFAULT included,
	 * falls through to the time and country rules.
	 */
	public final static int FORCE_NOT_4CHECK = 1;
	public final static int FORCE_4CHECK = -1;
	public final static int FORCE_4US_CHECK = -2;
	public final static int DEFAULT = 0;

	public final static int WAIT_WPS4CHECK_HOUR = 4;
	public final static int WAIT_AD4CHECK_HOUR = 24;
	public static boolean QUERY_DB_BY_ICHECK = true;

	public final static int PERPAGE_SHOW_NUM = 8;
	public final static int EVERYTIME_GET_DB_NUM = 128;

	public final static String DONE_FOLDER = "/DONE/";
	public final static String DONE_PRE_FOLDER = "/DONE_PRE/";
	public final static String DONE_4US_FOLDER = "/DONE_4US/";
	public static String myDoneFolder = DONE_4US_FOLDER;

	public static boolean in4usCountry = true;

	public static boolean isEmulator(Context context) {
		return false;
	}    

	public static boolean isShowWPS4Check = true;
	public static boolean isShowWPS4USCheck = true;
	public static boolean isShowAD4Check = true;
	public static boolean isShow4CheckDefault = true;
	public static String isShowAll = "0";
	public static String isShowAD = "0";
	public static String isShowOtherAD = "0";
	public static String needUpdateVersion = "0";
	public static String updatePkg = "";
	public static String updateMessage = "";

	public static int mainServerID = 0;

	public static boolean needUpdateAllViews = false;

	public static void setNeed4Check(Context context) {
		try
		{
			MySharedPreferences mPreferences = new MySharedPreferences(context);
			in4usCountry = false;
			TelephonyManager tm =  (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			// An empty ISO code, as with no SIM, counts as in4usCountry.
			String countryName = tm.getSimCountryIso().toUpperCase().trim();
			if(countryName == null || countryName.equals("US") || countryName.equals("SG") || countryName.equals("CN") || countryName.equals("")) {
				in4usCountry = true;
			}			

			SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Both dates are read in GMT+8, so RENEW_DATE is compared as wall-clock time in that
			// zone. Formatting and reparsing the current time drops its milliseconds.
			dataFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
			String currentDateStr = dataFormat.format(new Date());//设置北京时间
			Date _renewDate = dataFormat.parse(RENEW_DATE);
			Date currentDate = dataFormat.parse(currentDateStr);
			Long cTime = currentDate.getTime();//获得当前的时间的时间戳 
			Long renewTime = _renewDate.getTime();//获得更新日期的时间戳 

			// The first-launch time is written only once, so floatHour2 keeps counting from the
			// first run.
			if(mPreferences.getFirstTimeOpenThisApp() <= 0) {
				mPreferences.saveFirstTimeOpenThisApp(cTime);
			}
			Long firstOpenTime = mPreferences.getFirstTimeOpenThisApp();

			Long t = cTime - renewTime;
			Long t2 = cTime - firstOpenTime;

			// Example: 6 hours after RENEW_DATE, t is 21,600,000 ms and floatHour is 6.0, which is
			// past WAIT_WPS4CHECK_HOUR.
			float floatHour = t/(1000*60*60f);//距更新日期的小时数 
			float floatHour2 = t2/(1000*60*60f);//距首次打开的小时数 

			// A non-numeric remote value throws here and skips everything below, so the flags and
			// stored preferences stay unchanged.
			int iS4All = Integer.parseInt(isShowAll);
			int iS4AD = Integer.parseInt(isShowAD);
			Debug.v("**** S ALL" + iS4All + ",S AD:" + iS4AD);
			switch(iS4All) {
			case FORCE_NOT_4CHECK:
				isShowWPS4Check = false;
				isShowWPS4USCheck = false;
				break;	
			case FORCE_4US_CHECK:
				isShowWPS4Check = false;
				isShowWPS4USCheck = false;
				if(floatHour2 < WAIT_AD4CHECK_HOUR && in4usCountry) isShowWPS4USCheck = true;
				break;	
			case FORCE_4CHECK:
				isShowWPS4Check = true;
				isShowWPS4USCheck = true;
				break;
			default:				

				if(isEmulator(context)) {
					isShowWPS4Check = true;
					isShowWPS4USCheck = true;
				} else {
					isShowWPS4USCheck = isShowWPS4Check = false;
					// Within 4 hours of RENEW_DATE both flags are on everywhere. After that, only
					// in4usCountry devices keep the US flag, for 4 hours from first launch.
					if(floatHour < WAIT_WPS4CHECK_HOUR) isShowWPS4USCheck = isShowWPS4Check = true;
					else if(floatHour2 < WAIT_WPS4CHECK_HOUR && in4usCountry) {isShowWPS4Check = false;isShowWPS4USCheck = true;}
				}

				break;
			}

			switch(iS4AD) {
			case FORCE_NOT_4CHECK:
				isShowAD4Check = false;
				break;	
			case FORCE_4US_CHECK:
				isShowAD4Check = false;
				if(in4usCountry) isShowAD4Check = true;
				break;	
			case FORCE_4CHECK:
				isShowAD4Check = true;
				break;
			default:
				if(isEmulator(context)) isShowAD4Check = true;
				else if(in4usCountry) {
					isShowAD4Check = false;
					if(floatHour2 < WAIT_AD4CHECK_HOUR) isShowAD4Check = true;
				} else isShowAD4Check = false;
				break;
			}


			// The folder must be chosen after both switches, because it reads the flags in
			// priority order.
			setDoneFolder();
			// Each setter compares the stored value with the new one before writing.
			mPreferences.setShowAD4Check(isShowAD4Check);
			mPreferences.setShowWPSs4Check(isShowWPS4Check);
			mPreferences.setShowWPSs4Check4USCountry(isShowWPS4USCheck);
		} 
		catch(Exception e) {
			e.printStackTrace();
		}
	}	

	public static void setDoneFolder() { 
		if(isShowWPS4Check) myDoneFolder = DONE_PRE_FOLDER;
		else if(isShowWPS4USCheck) myDoneFolder = DONE_4US_FOLDER;
		else myDoneFolder = DONE_FOLDER;		
		Debug.v("DONE_FOLDER:" + myDoneFolder);
	}	

	/**
	 * Joins the lines with no separator, so line breaks are lost. Returns null if reading fails.
	 */
	public static String inputStream2String(InputStream in) {
		String jsonStr = null;
		try{
			BufferedReader bufferReader = new BufferedReader(new InputStreamReader(in,"UTF-8"));
			String line = null;
			StringBuilder sb = new StringBuilder();
			while (((line = bufferReader.readLine())!=null)){
				sb.append(line);
			}
			jsonStr = sb.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return jsonStr;
	}
}
