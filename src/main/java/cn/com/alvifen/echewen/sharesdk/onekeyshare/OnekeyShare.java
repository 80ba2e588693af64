/*
 * Share panel: the setters store the title, text, image and link, and show lists the platforms
 * ShareSDK reports; picking one builds ShareParams from the stored fields and calls that
 * platform's share.
 */
package cn.com.alvifen.echewen.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * One-key share panel: collects what to share, lists ShareSDK's platforms in a dialog and hands
 * the share to the platform the user picks.
 */
public class OnekeyShare {
	/**
	 * Read when a platform is picked, not when show is called, so setters called while the dialog
	 * is open still take effect.
	 */
	private String title, text, imageUrl, imagePath, url;

	/** Asks for web authorization instead of the platform app's; the platforms here need none. */
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** Opens the panel; picking a platform shares to it. */
	public void show(final Context context) {
		// The names array follows the same order, so the dialog's which index picks the matching
		// platform.
		final Platform[] platforms = ShareSDK.getPlatformList();
		String[] names = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++) {
			names[i] = platforms[i].getName();
		}
		new AlertDialog.Builder(context).setTitle("分享到")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Platform.ShareParams params = new Platform.ShareParams();
						params.setTitle(title);
						params.setText(text);
						params.setImageUrl(imageUrl);
						params.setImagePath(imagePath);
						params.setUrl(url);
						// Fields that were never set are passed as null.
						platforms[which].share(params);
						Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
					}
				}).setNegativeButton("取消", null).show();
	}
}
