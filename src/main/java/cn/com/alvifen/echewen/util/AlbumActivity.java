/*
 * Lets the user pick photos from the device's media store and appends them to the shared
 * SelectedImages.items list. onCreate builds the display options, fills imagePaths once from a
 * media store query, then wires the grid and buttons. Taps toggle paths in the chosen set, and the
 * adapter reads that set to show check marks. The done button turns each chosen path into an
 * ImageItem with a downsampled bitmap before closing.
 */
package cn.com.alvifen.echewen.util;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import view.ImageItem;
import view.ImageLoaderHelper;
import view.SelectedImages;

/**
 * Photo picker of MarketingShowActivity: the device's images in a grid; tapping toggles a photo and
 * "完成" adds the chosen ones to SelectedImages.items (at most 9 in all).
 */
public class AlbumActivity extends FBaseActivity {
	/**
	 * The cap counts the items already in SelectedImages.items plus the ones chosen on this
	 * screen.
	 */
	private static final int MAX_IMAGES = 9;
	private final List<String> imagePaths = new ArrayList<String>();
	/**
	 * LinkedHashSet keeps paths unique and in tap order, so items are appended to
	 * SelectedImages.items in the order the user chose them.
	 */
	private final Set<String> chosen = new LinkedHashSet<String>();
	private TextView doneButton;
	private BaseAdapter adapter;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_stub)
				.showImageForEmptyUri(R.drawable.icon_stub).showImageOnFail(R.drawable.icon_stub)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// Must run before initViews, since the adapter's count and the click handler both index
		// into imagePaths.
		loadImagePaths();
		initViews();
		initViewsOper();
	}

	/** Every image in the device's media store, newest first. */
	private void loadImagePaths() {
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			// A null cursor ends the loop at once and leaves the album empty; rows with a null
			// DATA path are skipped, so every position in imagePaths holds a path.
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null) {
					imagePaths.add(path);
				}
			}
		} catch (RuntimeException e) {
			// no access to the media store: an empty album
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public void initViews() {
		doneButton = tvById(R.id.album_done);
		GridView grid = (GridView) findViewById(R.id.album_grid);
		adapter = new AlbumAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position maps straight to imagePaths because the adapter returns exactly one
				// grid cell per path.
				toggle(imagePaths.get(position));
			}
		});
		updateDoneText();
	}

	public void initViewsOper() {
		findViewById(R.id.album_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Thumbnails are decoded here in the click handler, on the UI thread, one file per
				// chosen path, before the screen closes.
				for (String path : chosen) {
					ImageItem item = new ImageItem();
					item.setImagePath(path);
					item.setBitmap(thumbnail(path));
					SelectedImages.items.add(item);
				}
				close();
			}
		});
	}

	private void toggle(String path) {
		// A true result from remove means the path was already chosen, so a second tap deselects
		// it; only a new path goes through the duplicate and limit checks. With 7 items already on
		// the page and 2 chosen here, 7 + 2 = 9 reaches MAX_IMAGES and a third tap is refused with
		// a toast.
		if (!chosen.remove(path)) {
			if (isPicked(path)) {
				Toast.makeText(this, "该图片已选择", Toast.LENGTH_SHORT).show();
				return;
			}
			if (SelectedImages.items.size() + chosen.size() >= MAX_IMAGES) {
				Toast.makeText(this, "最多选择" + MAX_IMAGES + "张图片", Toast.LENGTH_SHORT).show();
				return;
			}
			chosen.add(path);
		}
		updateDoneText();
		// Redraws the grid so getView updates the check marks from chosen.
		adapter.notifyDataSetChanged();
	}

	/** True when the photo is already among the selected ones of the publishing page. */
	private boolean isPicked(String path) {
		for (ImageItem item : SelectedImages.items) {
			if (path.equals(item.getImagePath())) {
				return true;
			}
		}
		return false;
	}

	private void updateDoneText() {
		// Shows the total after done, so 3 photos picked earlier and 2 chosen here read as 5 of 9.
		doneButton.setText("完成(" + (SelectedImages.items.size() + chosen.size()) + "/" + MAX_IMAGES + ")");
	}

	/** A small copy of the photo (longest side about 300 px) for the publishing page's grid. */
	private static Bitmap thumbnail(String path) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		int sample = 1;
		// Doubles the sample size until both sides fit within 300 px. For a 4000x3000 photo,
		// 4000/8 = 500 is still too wide and 4000/16 = 250 fits, so the sample is 16 and the
		// result is about 250x187.
		while (bounds.outWidth / sample > 300 || bounds.outHeight / sample > 300) {
			sample *= 2;
		}
		BitmapFactory.Options decode = new BitmapFactory.Options();
		decode.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, decode);
	}

	private void close() {
		finish();
		overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
	}

	private class AlbumAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return imagePaths.size();
		}

		@Override
		public Object getItem(int position) {
			return imagePaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_album_image, parent, false);
			}
			String path = imagePaths.get(position);
			ImageView image = (ImageView) convertView.findViewById(R.id.album_item_image);
			// Loads asynchronously by file URI, showing the stub while loading or on failure;
			// because convertView is reused, the check visibility must be set on every call and
			// not only on inflate.
			ImageLoaderHelper.getInstance(AlbumActivity.this).displayImage("file://" + path, image, options);
			convertView.findViewById(R.id.album_item_check)
					.setVisibility(chosen.contains(path) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
