/*
 * Drives the favorite round trip as a user would. tap opens the viewer a grid asked for, toggle
 * presses its button and hands the result back, and next and search open the activities the app
 * started. The tests check the database, the favorites list, which drops entries unmarked in the
 * viewer and finishes on the last one, and the search results, which drop an entry whose mark is
 * removed.
 */
package com.hd.factory.beauty.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

public class FavoriteSearchTest extends AppTestBase {

	/** Taps a thumbnail of the activity's grid and opens the viewer that it asks for. */
	static ViewerActivity tap(Activity aActivity, int aPosition) {
		((GridView) aActivity.findViewById(R.id.grid)).performItemClick(null, aPosition, aPosition);
		// Takes the intent sent with startActivityForResult; request code 1 is the one onItemClick
		// sends.
		ShadowActivity.IntentForResult request = shadowOf(aActivity).getNextStartedActivityForResult();
		assertEquals(1, request.requestCode);
		// Built from that intent, so the viewer gets the same wp and position extras.
		return Robolectric.buildActivity(ViewerActivity.class, request.intent).setup().get();
	}

	/** Taps the viewer's button and hands its result back to the activity that asked for it. */
	static String toggle(Activity aActivity, ViewerActivity aViewer) {
		Button button = (Button) aViewer.findViewById(R.id.favorite);
		button.performClick();
		ShadowActivity viewer = shadowOf(aViewer);
		// Passes the viewer's starting intent with its result code and data, so the asking
		// activity receives them as the answer to that request.
		shadowOf(aActivity).receiveResult(aViewer.getIntent(), viewer.getResultCode(), viewer.getResultIntent());
		return button.getText().toString();
	}

	/** Opens the activity of the intent that aActivity started last. */
	static Activity next(Activity aActivity, Class<? extends Activity> aType) {
		// Takes the next intent sent with startActivity and checks which class it names.
		Intent intent = shadowOf(aActivity).getNextStartedActivity();
		assertEquals(aType.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(aType, intent).setup().get();
	}

	static Activity search(MainActivity aMain, String aKeywords) {
		((EditText) aMain.findViewById(R.id.keywords)).setText(aKeywords);
		aMain.findViewById(R.id.search).performClick();
		return next(aMain, SearchActivity.class);
	}

	@Test
	public void viewerMarksAndUnmarksFavorite() throws Exception {
		MainActivity main = startMain();
		grid(main, "1/2");
		// Position 1 on page one is id 10, the second newest.
		ViewerActivity viewer = tap(main, 1);
		assertEquals(10, ((MyWP) viewer.getIntent().getSerializableExtra("wp"))._id);
		assertEquals(1, viewer.getIntent().getIntExtra("position", -1));
		assertEquals("Add to favorites", ((Button) viewer.findViewById(R.id.favorite)).getText().toString());
		// Each toggle writes the database at once, so the favorite count follows: 1 after marking,
		// 0 after unmarking.
		assertEquals("Remove from favorites", toggle(main, viewer));
		assertEquals(1, new MyDatabase(main).getCountsFavorite());
		assertEquals("Add to favorites", toggle(main, viewer));
		assertEquals(0, new MyDatabase(main).getCountsFavorite());
	}

	@Test
	public void favoritesListNewestFirstAndDropUnmarked() throws Exception {
		MainActivity main = startMain();
		grid(main, "1/2");
		// Positions 7 and 1 on page one are ids 3 and 10.
		toggle(main, tap(main, 7));
		toggle(main, tap(main, 1));
		main.findViewById(R.id.favorites).performClick();
		Activity favorites = next(main, FavoriteActivity.class);
		FragmentBase grid = grid(favorites, "1/1");
		// Favorites are listed newest first by _id.
		assertEquals(Arrays.asList(10, 3), shownIds(grid));
		// Unmarking id 10 answers result code 2, after which the list has dropped it.
		toggle(favorites, tap(favorites, 0));
		assertEquals(Collections.singletonList(3), shownIds(grid));
		toggle(favorites, tap(favorites, 0));
		// Unmarking the last entry finishes the activity.
		assertTrue(favorites.isFinishing());
	}

	@Test
	public void searchListsTitlesWithAnyKey() throws Exception {
		MainActivity main = startMain();
		grid(main, "1/2");
		// Comma-separated and space-separated keys give the same four results.
		assertEquals(Arrays.asList(12, 7, 3, 1), shownIds(grid(search(main, "beach,sunset"), "1/1")));
		assertEquals(Arrays.asList(12, 7, 3, 1), shownIds(grid(search(main, "beach sunset"), "1/1")));
		String[] emptySearches = {"a", ""};
		for (int i = 0; i < emptySearches.length; i++) {
			// The log count grows by one with each search, so the i-th search waits for i logs.
			final int searched = i + 1;
			Activity results = search(main, emptySearches[i]);
			waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return logged("Search reault count:0") == searched;
				}
			});
			// The label stays empty, not the 0/0 that updateViews would write for no rows, so no
			// page was drawn.
			assertEquals(0, grid(results, "").myThumbsGridAdapter.getCount());
		}
	}

	@Test
	public void unmarkedFavoriteLeavesSearchResults() throws Exception {
		MainActivity main = startMain();
		grid(main, "1/2");
		// Position 4 on page one is id 7, marked as a favorite before the search.
		toggle(main, tap(main, 4));
		Activity results = search(main, "beach");
		FragmentBase grid = grid(results, "1/1");
		assertEquals(Arrays.asList(12, 7, 1), shownIds(grid));
		// Unmarking id 7 from the results drops it, leaving 12 and 1.
		toggle(results, tap(results, 1));
		assertEquals(Arrays.asList(12, 1), shownIds(grid));
	}

	@Test
	public void newSearchReplacesTheKeywordsAndItsThreadEnds() throws Exception {
		MainActivity main = startMain();
		grid(main, "1/2");
		final FragmentSearch fragment = (FragmentSearch) grid(search(main, "beach"), "1/1");
		// Called again on the same fragment, so studio replaces beach as the keywords.
		fragment.searchTask("studio");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shownIds(fragment).equals(Collections.singletonList(10));
			}
		});
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Only live threads are listed. An anonymous Thread declared in FragmentSearch has
				// that class as its enclosing class, so the wait ends once every such thread has
				// finished.
				for (Thread thread : Thread.getAllStackTraces().keySet()) {
					if (thread.getClass().getEnclosingClass() == FragmentSearch.class) {
						return false;
					}
				}
				return true;
			}
		});
	}
}
