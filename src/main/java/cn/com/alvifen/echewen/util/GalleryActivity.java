/*
 * Shows one entry of the shared SelectedImages.items list at full size, with its position, and
 * lets the user delete it. The index comes from the "ID" extra, and an index outside the list ends
 * the activity before any view is filled.
 */
package cn.com.alvifen.echewen.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;

import view.ImageItem;
import view.SelectedImages;

/**
 * Viewer of one photo picked on MarketingShowActivity: SelectedImages.items at int extra "ID"
 * (the String extra "position" only marks that page as the opener), with a delete button.
 */
public class GalleryActivity extends FBaseActivity {
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		index = getIntent().getIntExtra("ID", 0);
		if (index < 0 || index >= SelectedImages.items.size()) {
			finish();
			return;
		}
		ImageItem item = SelectedImages.items.get(index);
		Bitmap bitmap = item.getBitmap();
		// The stored thumbnail is preferred, and the file is decoded at full size only when no
		// bitmap was kept.
		if (bitmap == null && item.getImagePath() != null) {
			bitmap = BitmapFactory.decodeFile(item.getImagePath());
		}
		ivById(R.id.gallery_image).setImageBitmap(bitmap);
		// The position is shown 1-based, so index 0 of 3 items reads "1/3".
		tvById(R.id.gallery_title).setText((index + 1) + "/" + SelectedImages.items.size());
		findViewById(R.id.gallery_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.gallery_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Because index is an int, this removes by position rather than by object.
				SelectedImages.items.remove(index);
				// The publishing page counts loaded items up to the list size, so it must not
				// stay above it.
				if (SelectedImages.loadedCount > SelectedImages.items.size()) {
					SelectedImages.loadedCount = SelectedImages.items.size();
				}
				finish();
			}
		});
	}
}
