/*
 * Base of the Robolectric tests. Setup resets the shared state so every test starts the same way,
 * and the static helpers wait for the app's background work and inspect its results. waitFor
 * drives the main looper so that Handler messages from the app's threads are delivered. grid,
 * shownIds and logged read what the user would see and what Debug wrote.
 */
package com.hd.factory.beauty.model;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import wallpaper.WallpaperServer;

/**
 * Each test starts with a new database and the wallpaper-server stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void startServer() throws Exception {
		// The field is written through reflection whatever its access, so getInstance does not
		// hand back the helper of an earlier test.
		Field instance = MySQLiteHelper.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		// These statics keep their values after a test ends, and Need4CheckTest changes both, so
		// they are set back here.
		MyDatas.isShowAll = "0";
		MyDatas.myDoneFolder = MyDatas.DONE_4US_FOLDER;
		// Cleared so that a test's checks on requests see only its own paths.
		WallpaperServer.requests.clear();
		WallpaperServer.start();
	}

	@After
	public void stopServer() {
		WallpaperServer.stop();
	}

	/** Runs the main looper until the condition holds, while the app's threads work. */
	static void waitFor(Callable<Boolean> aCondition) throws Exception {
		// At most 500 rounds of 10 ms, about five seconds plus looper time, before the final
		// assert fails the test.
		for (int i = 0; i < 500 && !aCondition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(aCondition.call());
	}

	static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The grid fragment that an activity shows, once its page label reads aLabel. */
	static FragmentBase grid(final Activity aActivity, final String aLabel) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Takes the first fragment; mPageText is null until onCreateView runs, hence the
				// null check.
				FragmentBase f = (FragmentBase) aActivity.getFragmentManager().getFragments().get(0);
				return f.mPageText != null && aLabel.equals(f.mPageText.getText().toString());
			}
		});
		return (FragmentBase) aActivity.getFragmentManager().getFragments().get(0);
	}

	static List<Integer> shownIds(FragmentBase aFragment) {
		List<Integer> ids = new ArrayList<Integer>();
		// Reads through the adapter, so it sees the same list the grid draws.
		for (int i = 0; i < aFragment.myThumbsGridAdapter.getCount(); i++) {
			ids.add(((MyWP) aFragment.myThumbsGridAdapter.getItem(i))._id);
		}
		return ids;
	}

	static int logged(String aPart) {
		int count = 0;
		// Counts every message under Debug.TAG that contains aPart, not only exact matches.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Debug.TAG)) {
			if (item.msg.contains(aPart)) {
				count++;
			}
		}
		return count;
	}
}
