/*
 * Checks MyDatas.setNeed4Check, which picks myDoneFolder from the SIM country, the first-start
 * time kept in preferences shared, and isShowAll, and stores its flags there. Robolectric's
 * TelephonyManager shadow sets the SIM country. The last test checks that thumbnails really come
 * from the chosen folder.
 */
package com.hd.factory.beauty.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import wallpaper.WallpaperServer;

public class Need4CheckTest extends AppTestBase {

	Context context = RuntimeEnvironment.getApplication();
	SharedPreferences shared = context.getSharedPreferences("shared", Context.MODE_PRIVATE);

	void setSimCountry(String aCountry) {
		// Robolectric's shadow sets the SIM country code that TelephonyManager reports.
		shadowOf(context.getSystemService(TelephonyManager.class)).setSimCountryIso(aCountry);
	}

	@Test
	public void noSimCountryShows4USFolderAndStoresFlags() {
		setSimCountry("");
		MyDatas.setNeed4Check(context);
		assertEquals(MyDatas.DONE_4US_FOLDER, MyDatas.myDoneFolder);
		assertFalse(shared.getBoolean("showWPSs4Check", true));
		assertTrue(shared.getBoolean("showWPSs4Check4USCountry", false));
		assertTrue(shared.getBoolean("showAD4Check", false));
		long firstStart = shared.getLong("currentTime", 0);
		assertTrue(firstStart > 0);
		// A second call keeps the first start time, so the four hours count from the first start.
		MyDatas.setNeed4Check(context);
		assertEquals(firstStart, shared.getLong("currentTime", 0));
	}

	@Test
	public void fourHoursAfterFirstStartTheFolderIsDone() {
		setSimCountry("");
		// Sets the first start to four hours and a minute ago; commit writes the value before
		// setNeed4Check reads it.
		shared.edit().putLong("currentTime", System.currentTimeMillis() - 4 * 3600 * 1000L - 60000).commit();
		MyDatas.setNeed4Check(context);
		assertEquals(MyDatas.DONE_FOLDER, MyDatas.myDoneFolder);
		assertFalse(shared.getBoolean("showWPSs4Check4USCountry", true));
	}

	@Test
	public void simFromFranceGivesDone() {
		setSimCountry("fr");
		MyDatas.setNeed4Check(context);
		assertEquals(MyDatas.DONE_FOLDER, MyDatas.myDoneFolder);
		assertFalse(shared.getBoolean("showAD4Check", true));
	}

	@Test
	public void showAllForcedGivesDonePre() {
		// isShowAll set to -1 decides the folder on its own; no SIM country is set here.
		MyDatas.isShowAll = "-1";
		MyDatas.setNeed4Check(context);
		assertEquals(MyDatas.DONE_PRE_FOLDER, MyDatas.myDoneFolder);
		assertTrue(shared.getBoolean("showWPSs4Check", false));
	}

	@Test
	public void thumbnailsComeFromTheChosenFolder() throws Exception {
		MyDatas.isShowAll = "-1";
		startMain();
		// Waits until a thumbnail is asked for from DONE_PRE, then checks that every request was
		// for the list or under that folder.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return WallpaperServer.requests.contains("/DONE_PRE/w11.png");
			}
		});
		for (String path : WallpaperServer.requests) {
			assertTrue(path, path.equals("/wps.json") || path.startsWith("/DONE_PRE/"));
		}
	}
}
