/*
 * Reads the MyWP from the intent, loads its picture through FragmentBase.loadImage and writes each
 * favorite toggle straight to the database. wasFavorite is fixed when the viewer opens, so only
 * the state at opening and the current state decide the result.
 */
package com.hd.factory.beauty.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Shows the wallpaper of extra "wp"; its button marks or unmarks it as a favorite. Unmarking one
 * that was a favorite answers result code 2 with the "position" it was given.
 */
public class ViewerActivity extends Activity {

	MyWP mWP;
	boolean wasFavorite;
	Button mFavoriteButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewer);
		mWP = (MyWP) getIntent().getSerializableExtra("wp");
		wasFavorite = "1".equals(mWP.favorite);
		mFavoriteButton = (Button) findViewById(R.id.favorite);
		FragmentBase.loadImage((ImageView) findViewById(R.id.image), mWP.filename);
		updateFavoriteButton();
	}

	public void onFavorite(View v) {
		boolean isFavorite = !"1".equals(mWP.favorite);
		mWP.favorite = isFavorite ? "1" : "0";
		new MyDatabase(this).setFavorite(mWP);
		Intent data = new Intent().putExtra("position", getIntent().getIntExtra("position", -1));
		// Each tap sets the result again, so the last tap wins: a favorite unmarked and then
		// marked again answers RESULT_OK. position is -1 when the extra is missing.
		setResult(wasFavorite && !isFavorite ? 2 : RESULT_OK, data);
		updateFavoriteButton();
	}

	void updateFavoriteButton() {
		mFavoriteButton.setText("1".equals(mWP.favorite) ? R.string.favorite_remove : R.string.favorite_add);
	}
}
