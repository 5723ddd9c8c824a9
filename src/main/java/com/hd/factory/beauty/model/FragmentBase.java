/*
 * Pages a wallpaper grid read through MyDatabase, using one background loader, a server sync and
 * one download thread per image. loadDBDatasTask runs on DB_LOADER: it counts the rows, reads the
 * block that holds pageIndex and works out the page's slice. It then posts to myBaseViewHandler so
 * that updateViews runs on the main thread. The paging fields are written by the loader and read
 * by updateViews and onClick, so the loader steps must run in their order before any redraw.
 * syncTagsTask fills the table from the server and then queues another load.
 */
package com.hd.factory.beauty.model;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A grid of wallpaper thumbnails, PERPAGE_SHOW_NUM a page, read from table wps in blocks of
 * EVERYTIME_GET_DB_NUM rows. imageBeginIndex and imageEndIndex (exclusive) are the shown page's
 * range inside myThumbsList.
 */
public class FragmentBase extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Loads run one at a time in order, so the reload after a sync lands after the first load.
	 */
	static final ExecutorService DB_LOADER = Executors.newSingleThreadExecutor();

	/**
	 * Both are spliced into the SQL as text, with orderBy cast to integer there, so orderBy must
	 * name a column and orderRule must be ASC or DESC.
	 */
	String orderBy = "_id";
	String orderRule = "DESC";
	String mCategoryName;
	/**
	 * Read only in onCreateView, so setFacebookBannerID takes effect only when it is called before
	 * the view is built.
	 */
	String mFacebookBannerID = MyADs.FACEBOOK_BANNER_ID;
	String mServer;
	int totalCounts = 0;
	int totalPages = 0;
	/**
	 * Zero-based; the label shows pageIndex + 1.
	 */
	int pageIndex = 0;
	/**
	 * Row offset of the block now held in myThumbsList; it is always a whole number of 16-page
	 * groups.
	 */
	int DBBeginIndex = 0;
	int imageBeginIndex = 0;
	int imageEndIndex = 0;
	/**
	 * Each load replaces this list whole; it is never edited in place.
	 */
	ArrayList<MyWP> myThumbsList = new ArrayList<MyWP>();
	ArrayList<MyWP> myShownList = new ArrayList<MyWP>();
	MyThumbsGridAdapter myThumbsGridAdapter;
	MyBaseViewHandler myBaseViewHandler = new MyBaseViewHandler();
	MyDatabase myDatabase;
	MyADs myADs;
	TextView mPageText;

	public void setCategoryName(String aCategoryName) {
		mCategoryName = aCategoryName;
	}

	public void setFacebookBannerID(String aFacebookBannerID) {
		mFacebookBannerID = aFacebookBannerID;
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		myDatabase = new MyDatabase(activity);
		mServer = activity.getString(R.string.server);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_grid, container, false);
		myThumbsGridAdapter = new MyThumbsGridAdapter();
		GridView grid = (GridView) rootView.findViewById(R.id.grid);
		grid.setAdapter(myThumbsGridAdapter);
		grid.setOnItemClickListener(this);
		rootView.findViewById(R.id.previous).setOnClickListener(this);
		rootView.findViewById(R.id.next).setOnClickListener(this);
		mPageText = (TextView) rootView.findViewById(R.id.page);
		myADs = new MyADs(getActivity(), rootView);
		myADs.setFacebookBannerId(mFacebookBannerID);
		myADs.initAllADs();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// FragmentFavorite and FragmentSearch have no category and start their own load.
		if (mCategoryName != null) {
			loadDBDatasTask();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		myADs.destroyADs();
	}

	/**
	 * Previous or next page; a page outside the loaded block reads its block again.
	 */
	@Override
	public void onClick(View v) {
		// With 3 pages and pageIndex 2, next gives 3, which is not below totalPages, so nothing
		// changes; with no rows totalPages is 0 and both buttons do nothing.
		int newPageIndex = v.getId() == R.id.next ? pageIndex + 1 : pageIndex - 1;
		if (newPageIndex < 0 || newPageIndex >= totalPages) {
			return;
		}
		pageIndex = newPageIndex;
		// Pages come 16 to a block. With 8 a page, moving from page 15 to page 16 gives
		// (16/16)*16*8 = 128, not the loaded 0, so the block is read again. Inside a block, the
		// slice is recomputed and drawn at once on the main thread.
		if ((pageIndex / 16) * 16 * MyDatas.PERPAGE_SHOW_NUM != DBBeginIndex) {
			loadDBDatasTask();
		} else {
			getDisplayImagesBeginAndEnd();
			updateViews();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), ViewerActivity.class);
		// The position within the shown page goes along so the viewer's answer can name the entry;
		// request code 1 marks that answer.
		intent.putExtra("wp", myShownList.get(position));
		intent.putExtra("position", position);
		startActivityForResult(intent, 1);
	}

	public void loadDBDatasTask() {
		// Queued, not run at once. getImagesFromDB must come before getDisplayImagesBeginAndEnd
		// because it sets DBBeginIndex, which that method subtracts. The message goes last so
		// updateViews sees the finished fields.
		DB_LOADER.execute(new Runnable() {
			@Override
			public void run() {
				getTotalPages(mCategoryName);
				getImagesFromDB();
				getDisplayImagesBeginAndEnd();
				myBaseViewHandler.setMsgUpdateViews();
			}
		});
	}

	protected void getTotalPages(String aCategoryName) {
		totalCounts = myDatabase.getCounts(aCategoryName);
		// Rounds up: 10 rows at 8 a page give (10 + 7) / 8 = 2 pages, and 0 rows give 0 pages.
		totalPages = (totalCounts + MyDatas.PERPAGE_SHOW_NUM - 1) / MyDatas.PERPAGE_SHOW_NUM;
	}

	protected void getImagesFromDB() {
		// Starts the block at the first row of the 16-page group that holds pageIndex, so every
		// page of that group is served from one query of EVERYTIME_GET_DB_NUM rows.
		DBBeginIndex = (pageIndex / 16) * 16 * MyDatas.PERPAGE_SHOW_NUM;
		myThumbsList = myDatabase.getWpss(mCategoryName, orderBy, orderRule, DBBeginIndex,
				MyDatas.EVERYTIME_GET_DB_NUM);
	}

	protected void getDisplayImagesBeginAndEnd() {
		// Offsets are inside the block. With 8 a page, page 17 in the block starting at row 128
		// gives a begin of 136 - 128 = 8 and an end of at most 16. The end is clipped to the rows
		// read, so a short last page shows only the rows that exist.
		imageBeginIndex = pageIndex * MyDatas.PERPAGE_SHOW_NUM - DBBeginIndex;
		imageEndIndex = Math.min(imageBeginIndex + MyDatas.PERPAGE_SHOW_NUM, myThumbsList.size());
	}

	public void updateViews() {
		// Copies the slice into a list of its own, so the adapter never holds a view into a
		// myThumbsList that a later load replaces.
		myShownList = new ArrayList<MyWP>(myThumbsList.subList(imageBeginIndex, imageEndIndex));
		myThumbsGridAdapter.notifyDataSetChanged();
		// min keeps the label at 0/0 when there are no rows, where pageIndex 0 would otherwise
		// give 1/0.
		mPageText.setText(Math.min(pageIndex + 1, totalPages) + "/" + totalPages);
	}

	/**
	 * Reads the server's wallpaper list, stores its entries from aBeginIndex on, then reloads the
	 * grid. A failed download changes nothing.
	 */
	public void syncTagsTask(final int aBeginIndex, MyThumbsGridAdapter aAdapter) {
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(mServer + "/wps.json").openStream();
					JSONArray wps = new JSONArray(MyDatas.inputStream2String(in));
					in.close();
					// Entries before aBeginIndex are skipped, and a begin at or past the length
					// saves none. A missing field makes saveWP throw, which ends the loop with the
					// earlier entries kept and no reload.
					for (int i = aBeginIndex; i < wps.length(); i++) {
						myDatabase.saveWP(wps.getJSONObject(i));
					}
					Debug.v("Synced wps:" + wps.length());
					// The reload is queued on DB_LOADER behind any load already waiting there.
					loadDBDatasTask();
				} catch (Exception e) {
					Debug.v("Sync failed:" + e);
				}
			}
		}.start();
	}

	/**
	 * Loads a picture off the main thread from the server's folder that setNeed4Check chose.
	 */
	static void loadImage(final ImageView aImageView, String aFilename) {
		// The folder is read each time a picture is asked for, so it must be chosen before any
		// grid draws.
		final String url = aImageView.getContext().getString(R.string.server) + MyDatas.myDoneFolder + aFilename;
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					// decodeStream gives null for data it cannot decode, and that null then clears
					// the image.
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// post runs the setter on the main thread, the only thread that may touch the
					// view.
					aImageView.post(new Runnable() {
						@Override
						public void run() {
							aImageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					Debug.v("Load image failed:" + url + "," + e);
				}
			}
		}.start();
	}

	class MyThumbsGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return myShownList.size();
		}

		@Override
		public Object getItem(int position) {
			return myShownList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is never reused, so every call builds a new view and starts a new
			// download thread; 240 is the row height in pixels.
			ImageView imageView = new ImageView(parent.getContext());
			imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			loadImage(imageView, myShownList.get(position).filename);
			return imageView;
		}
	}

	/**
	 * Made on the main thread, so the loading threads redraw through it.
	 */
	class MyBaseViewHandler extends Handler {
		static final int MSG_UPDATE_VIEWS = 0;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_UPDATE_VIEWS) {
				updateViews();
			}
		}

		public void setMsgUpdateViews() {
			// The message is handled on the main thread's queue after any work already queued
			// there.
			sendEmptyMessage(MSG_UPDATE_VIEWS);
		}
	}
}
