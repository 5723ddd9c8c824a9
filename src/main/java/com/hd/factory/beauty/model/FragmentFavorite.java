/*
 * Pages through favorite entries, newest _id first, reading counts and blocks of rows from
 * MyDatabase for the base fragment to display. onActivityCreated creates the database before it
 * starts the load. A result from the detail screen removes the returned entry from the current
 * list, then refreshes the views or closes the activity.
 */
package com.hd.factory.beauty.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FragmentFavorite extends FragmentBase {

	MyDatabase myDatabase;

	@Override
	public void onAttach(Context activity) {
		orderBy = "_id";
		orderRule = "DESC";
		super.onAttach(activity);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Assigned before loadDBDatasTask because getTotalPages and getImagesFromDB below read
		// myDatabase and would fail on null.
		myDatabase = new MyDatabase(getActivity());

		loadDBDatasTask();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void getTotalPages(String aCategoryName) {
		totalCounts = myDatabase.getCountsFavorite();
		// Ceiling division: with 8 per page, 17 favorites give 2 full pages plus 1, so 3 pages.
		if (totalCounts % MyDatas.PERPAGE_SHOW_NUM == 0) {
			totalPages = totalCounts / MyDatas.PERPAGE_SHOW_NUM;
		} else {
			totalPages = totalCounts / MyDatas.PERPAGE_SHOW_NUM + 1;
		}
		Debug.v("FragmentFavorite TOTAL COUNTS:" + totalCounts + ",PAGES"
				+ totalPages);
	}

	@Override
	protected void getImagesFromDB() {
		// Load a block of 128 entries (16 pages of 8) containing the current page
		DBBeginIndex = (pageIndex / 16) * 16 * MyDatas.PERPAGE_SHOW_NUM;
		myThumbsList = myDatabase.getWpssByFavorite(orderBy, orderRule,
				DBBeginIndex, MyDatas.EVERYTIME_GET_DB_NUM);
		if (myThumbsList != null) {
			Debug.v("IT's Favorites getImagesFromDB SIZE:"
					+ myThumbsList.size());
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 2
				&& requestCode == 1) {
			if (data != null) {
				int position = data.getIntExtra("position", -1);
				// position is relative to the shown page, so imageBeginIndex shifts it into
				// myThumbsList. Once no entries remain on the page, the activity finishes.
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

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
