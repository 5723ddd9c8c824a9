/*
 * Shows a new New grid in R.id.container on every creation, and opens Favorites and Search as
 * separate activities. The on methods take a View because the layout's buttons call them; onCreate
 * passes null.
 */
package com.hd.factory.beauty.model;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * The launcher: New and Hot grids of the app's category, Favorites, and a keywords search.
 */
public class MainActivity extends Activity {

	MyADs myADs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Chooses the pictures' folder before any thumbnail loads.
		MyDatas.setNeed4Check(this);
		// Replaces any restored fragment with a new New grid each time the activity is created.
		onNew(null);
		// The full-screen ad is shown only on first creation, so myADs stays null after a
		// recreation, which is why onDestroy checks it.
		if (savedInstanceState == null) {
			myADs = new MyADs(this);
			myADs.showFacebookFullAD(0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myADs != null) {
			myADs.destroyADs();
		}
	}

	public void onNew(View v) {
		showFragment(FragmentNew.newInstance(getString(R.string.category)));
	}

	public void onHot(View v) {
		showFragment(FragmentHot.newInstance(getString(R.string.category)));
	}

	public void onFavorites(View v) {
		startActivity(new Intent(this, FavoriteActivity.class));
	}

	public void onSearch(View v) {
		// The text goes on exactly as typed, even when it is empty.
		String keywords = ((EditText) findViewById(R.id.keywords)).getText().toString();
		startActivity(new Intent(this, SearchActivity.class).putExtra("keywords", keywords));
	}

	void showFragment(Fragment aFragment) {
		getFragmentManager().beginTransaction().replace(R.id.container, aFragment).commit();
	}
}
