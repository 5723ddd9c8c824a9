/*
 * Checks MyADs through a FragmentHot and through MainActivity under Robolectric, counting the ad
 * messages with logged.
 */
package com.hd.factory.beauty.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class AdsTest extends AppTestBase {

	@Test
	public void bannerSlotOpensOnlyWhenTheBannerLoads() {
		MainActivity main = startMain();
		// 320 dp in pixels, the width the slot takes once a banner loads.
		int width = Math.round(320 * main.getResources().getDisplayMetrics().density);
		// One valid id and one empty id: only the empty one must fail, and the failure is logged
		// once.
		for (String bannerId : new String[] {MyADs.FACEBOOK_BANNER_ID, ""}) {
			FragmentHot hot = FragmentHot.newInstance("beauty");
			hot.setFacebookBannerID(bannerId);
			// commitNow builds the view at once, so the slot can be read before the looper runs.
			main.getFragmentManager().beginTransaction().replace(R.id.container, hot).commitNow();
			ViewGroup slot = (ViewGroup) hot.getView().findViewById(R.id.ad_layout);
			assertEquals(1, slot.getLayoutParams().width);
			// Runs the posted ad callbacks; only after them may the slot widen.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(bannerId.isEmpty() ? 1 : width, slot.getLayoutParams().width);
			assertEquals(R.id.facebookAdLayout, slot.getChildAt(slot.getChildCount() - 1).getId());
		}
		assertEquals(1, logged("Facebook AD FAILED"));
	}

	@Test
	public void interstitialShowsReloadsFiveMinutesLaterAndStopsWithMain() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, logged("FULLAD DISPLAY"));
		// One second short of five minutes the interstitial has not come back; the next second
		// brings it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).minusSeconds(1));
		assertEquals(1, logged("FULLAD DISPLAY"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, logged("FULLAD DISPLAY"));
		main.destroy();
		// Ten minutes after destroy the inits stay at two: the one at start and the reload five
		// minutes later.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		assertEquals(2, logged("init facebook FULL AD"));
	}
}
