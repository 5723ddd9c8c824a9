/*
 * Lists entries sorted by downloads, highest first. newInstance builds it with a category name and
 * the default banner ID.
 */
package com.hd.factory.beauty.model;

import android.content.Context;

public class FragmentHot extends FragmentBase {
	public static FragmentHot newInstance(String aCategoryName) {
		FragmentHot f = new FragmentHot();
		f.setCategoryName(aCategoryName);
		f.setFacebookBannerID(MyADs.FACEBOOK_BANNER_ID);
		return f;
	}



	@Override
	public void onAttach(Context activity) {
		orderBy = "downloads";
		orderRule = "DESC";
		super.onAttach(activity);
	}

}
