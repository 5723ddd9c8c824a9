/*
 * Searches entries by keywords taken from the host activity's intent and pages through the
 * matching rows, newest _id first. searchTask splits the keywords on a worker thread and counts
 * the matches. It then resets paging to the first page, loads the first block and asks the base
 * handler to redraw. getTotalPages relies on totalCounts already being set by that search.
 */
package com.hd.factory.beauty.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;

public class FragmentSearch extends FragmentBase {

	/**
	 * Filled by searchTask and reused by getImagesFromDB for every later page load.
	 */
	ArrayList<String> keywordsArray = new ArrayList<String>();
	MyDatabase myDatabase;
	String mKeywords;

	@Override
	public void onAttach(Context activity) {
		orderBy = "_id";
		orderRule = "DESC";
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Debug.v("Search fragment created");
		myDatabase = new MyDatabase(getActivity());

		Intent searchIntent = getActivity().getIntent();
		if (searchIntent != null) {
			mKeywords = searchIntent.getStringExtra("keywords");
			searchTask(mKeywords);
		}

		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * The query runs on a new thread that prepares its own Looper and quits it before
	 * Looper.loop(), so the thread ends after the search.
	 */
	public void searchTask(String aKeywords) {
		// Stored in the field that the thread reads, so the query uses whatever value is set when
		// the thread runs.
		mKeywords = aKeywords;
		new Thread() {
			@Override
			public void run() {
				super.run();
				Looper.prepare();
				if (mKeywords != null) {
					keywordsArray.clear();
					// Split on spaces or commas, keeping keys longer than one character
					String[] keysSplitSpace = mKeywords.split(" |,");
					if (keysSplitSpace != null && keysSplitSpace.length > 0) {
						for (int i = 0; i < keysSplitSpace.length; i++) {
							String key = keysSplitSpace[i];
							// Example: "red, cat" splits into red, an empty string and cat; only
							// red and cat are kept.
							if (key != null && key.length() > 1) {
								keywordsArray.add(key);
							}
						}
					}

					totalCounts = myDatabase
							.getSearchResultCounts(keywordsArray);
					Debug.v("!!!Search reault count:" + totalCounts);
					// With no matches nothing is reset or redrawn, so the previous results stay in
					// view.
					if (totalCounts > 0) {
						DBBeginIndex = 0;
						pageIndex = 0;
						imageBeginIndex = 0;
						imageEndIndex = 0;
						getTotalPages(mCategoryName);
						getImagesFromDB();
						getDisplayImagesBeginAndEnd();
						// Views change through the handler message instead of directly from this
						// worker thread.
						myBaseViewHandler.setMsgUpdateViews();

					}
				}
				Looper.myLooper().quit();
				Looper.loop();
			}
		}.start();
	}

	@Override
	protected void getTotalPages(String aCategoryName) {
		// Ceiling division over the match count: 9 matches at 8 per page give 2 pages.
		if (totalCounts % MyDatas.PERPAGE_SHOW_NUM == 0) {
			totalPages = totalCounts / MyDatas.PERPAGE_SHOW_NUM;
		} else {
			totalPages = totalCounts / MyDatas.PERPAGE_SHOW_NUM + 1;
		}
		Debug.v("search totalPages:" + totalPages);
	}

	@Override
	protected void getImagesFromDB() {
		// Load a block of 128 entries (16 pages of 8) containing the current page
		DBBeginIndex = (pageIndex / 16) * 16 * MyDatas.PERPAGE_SHOW_NUM;
		myThumbsList = myDatabase.getWpssBySearch(keywordsArray, orderBy,
				orderRule, DBBeginIndex, MyDatas.EVERYTIME_GET_DB_NUM);
		if (myThumbsList != null) {
			Debug.v("IT's SEARCH getImagesFromDB SIZE:"
					+ myThumbsList.size());
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 2
				&& requestCode == 1) {
			if (data != null) {
				int position = data.getIntExtra("position", -1);
				// As in the favorites fragment, the page-relative position plus imageBeginIndex
				// indexes myThumbsList.
				int realPosition = imageBeginIndex + position;
				if (position != -1 && realPosition >= 0
						&& realPosition < myThumbsList.size()) {
					Debug.v("remove:" + realPosition);
					myThumbsList.remove(realPosition);
					--imageEndIndex;
					if (imageEndIndex == 0) {
						getActivity().finish();
					} else {
						updateViews();
					}

				}
			}
		}
	}

}
