/*
 * Checks paging, the Hot order, a second sync and a server outage against the server's list of 12
 * entries, 10 of them in category beauty.
 */
package com.hd.factory.beauty.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.Callable;

import wallpaper.WallpaperServer;

public class BrowseTest extends AppTestBase {

	@Test
	public void newGridFillsFromServerAndPages() throws Exception {
		MainActivity main = startMain();
		FragmentBase grid = grid(main, "1/2");
		// The ten beauty rows come newest first by _id, and eight fill page one; ids 5 and 12
		// belong to the other category.
		assertEquals(Arrays.asList(11, 10, 9, 8, 7, 6, 4, 3), shownIds(grid));
		main.findViewById(R.id.next).performClick();
		// No wait is needed: page 2 lies in the loaded block, so onClick draws it at once.
		assertEquals("2/2", grid.mPageText.getText().toString());
		assertEquals(Arrays.asList(2, 1), shownIds(grid));
		// A click past the last page is ignored.
		main.findViewById(R.id.next).performClick();
		assertEquals("2/2", grid.mPageText.getText().toString());
		main.findViewById(R.id.previous).performClick();
		assertEquals("1/2", grid.mPageText.getText().toString());
		assertEquals(Arrays.asList(11, 10, 9, 8, 7, 6, 4, 3), shownIds(grid));
	}

	@Test
	public void hotShowsMostDownloadedFirst() throws Exception {
		MainActivity main = startMain();
		grid(main, "1/2");
		main.findViewById(R.id.hot).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return main.getFragmentManager().getFragments().get(0) instanceof FragmentHot;
			}
		});
		// 15000, 2300, 1200, 950, 730, 420, 87, 64: by number, not by text
		assertEquals(Arrays.asList(3, 11, 6, 1, 9, 4, 2, 7), shownIds(grid(main, "1/2")));
	}

	@Test
	public void secondSyncAddsNoDuplicatesAndKeepsFavorite() throws Exception {
		MainActivity main = startMain();
		FragmentBase grid = grid(main, "1/2");
		MyWP wp = grid.myShownList.get(0);
		wp.favorite = "1";
		// Marks the first shown entry, id 11, before the second sync.
		new MyDatabase(main).setFavorite(wp);
		// The newest button brings a second sync; the wait is for a second log of all 12 entries
		// saved.
		main.findViewById(R.id.newest).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return logged("Synced wps:12") == 2;
			}
		});
		MyDatabase db = new MyDatabase(main);
		// Counts of 10 and 2, not doubled, show that saveWP updated the rows rather than inserting
		// them; id 11 still first among favorites shows the mark survived.
		assertEquals(10, db.getCounts("beauty"));
		assertEquals(2, db.getCounts("cars"));
		assertEquals(11, db.getWpssByFavorite("_id", "DESC", 0, 8).get(0)._id);
	}

	@Test
	public void serverDownStillStartsWithEmptyGrid() throws Exception {
		// Stopped before start, so the first sync fails; the grid still loads and shows 0/0.
		WallpaperServer.stop();
		MainActivity main = startMain();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return logged("Sync failed") == 1;
			}
		});
		assertEquals(0, grid(main, "0/0").myThumbsGridAdapter.getCount());
		WallpaperServer.start();
	}
}
