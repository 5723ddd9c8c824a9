/*
 * Lists entries newest first by _id. On attach, after the base setup, it also starts syncTagsTask
 * from index 0 with the grid adapter.
 */
package com.hd.factory.beauty.model;

import android.content.Context;

public class FragmentNew extends FragmentBase {

	public static FragmentNew newInstance(String aCategoryName) {
		FragmentNew f = new FragmentNew();
		f.setCategoryName(aCategoryName);
		f.setFacebookBannerID(MyADs.FACEBOOK_BANNER_ID);

		return f;
	}

	public FragmentNew() {

	}

	@Override
	public void onAttach(Context activity) {
		orderBy = "_id";
		orderRule = "DESC";
		super.onAttach(activity);
		syncTagsTask(0, myThumbsGridAdapter);
	}

}
