/*
 * Holds one share entry: a normal icon, a pressed icon, a label and a click handler.
 */
package cn.com.alvifen.echewen.sharesdk.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class ShareItem {
	public Bitmap icon;
	public Bitmap pressedIcon;
	public String label;
	public View.OnClickListener clickListener;
}
