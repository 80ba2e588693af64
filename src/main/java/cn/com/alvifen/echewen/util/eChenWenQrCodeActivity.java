/*
 * Shows a QR code screen and shares the image. initDatas decodes the bundled asset "echenwen" into
 * a bitmap and writes it as echewen.png in the app's external files directory. shareQrCode later
 * gives that same path to the share dialog, so sharing relies on the file written during onCreate.
 */
package cn.com.alvifen.echewen.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.framework.ShareSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class eChenWenQrCodeActivity extends FBaseActivity{
	
	private LinearLayout backButton;
	private LinearLayout shareButton;
	
	private ImageView iconImage;
	
	private Bitmap qrBitmap;
	private String imagePath;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.echenwen_qrcode_activity);
		initViews();
		initDatas();
		initViewsOper();
	}

	
	
	@Override
	public void initDatas() {
			AssetManager am = getAssets();
			try {
				InputStream is = am.open("echenwen");
				 //通过数据流转换成Bitmap   
				qrBitmap = BitmapFactory.decodeStream(is);
				 
				File file = new File(getExternalFilesDir(null), "echewen.png");
				// createNewFile returns false when the file already exists, but FileOutputStream
				// overwrites it anyway, so the PNG is rewritten on every launch.
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				// PNG is lossless, so the quality value of 100 has no effect.
				qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				
				fos.flush();
				
				fos.close();
				
				
			} catch (Exception e) {
				// A missing asset or unwritable storage is only logged, and the share then points
				// at a file that may not exist.
				e.printStackTrace();
			}
	}

	@Override
	public void initViews() {
		
		iconImage = ivById(R.id.icon);
		this.backButton = linearLayoutById(R.id.malldetails_activity_back);
		this.shareButton = linearLayoutById(R.id.share);
	}

	@Override
	public void initViewsOper() {
		
		this.backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		shareButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				shareQrCode();
			}
			
		});
	}
	
	private void shareQrCode() {
		 
		// The SDK is initialised on every share tap, before the dialog is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setTitle("示例应用官方地址:");
		oks.setText("示例应用APP下载地址：http://www.app-download.example/download");
				// imagePath是图片的本地路径
		imagePath = new File(getExternalFilesDir(null), "echewen.png").getPath();
		// The path must match the name written in initDatas, because the dialog loads the image
		// from disk.
		oks.setImagePath(this.imagePath);
		oks.setUrl("http://www.app-download.example");
				// 启动分享GUI
		oks.show(this);

	}

}
