/*
 * An ImageView subclass that animates a loading spinner by cycling through twelve decoded frames,
 * one every 200 ms. The constructor decodes every frame up front and then starts a background
 * thread. That thread advances the shared currPicIndex and calls postInvalidate, so onDraw runs
 * again on the UI thread and paints the current frame. The loop ends when workflag is cleared.
 */
package cn.com.alvifen.echewen.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.com.alvifen.echewen.R;

public class LoadingImage extends ImageView {
	boolean initflag=false;
	int currPicIndex=0;
	int COMPONENT_WIDTH;
	int COMPONENT_HEIGHT;
	boolean workflag=true;
	/**
	 * Index 0 holds load12, so the frames play from load12 down to load01.
	 */
	int [] bitmapId={
			R.mipmap.load12,R.mipmap.load11,R.mipmap.load10,R.mipmap.load09,R.mipmap.load08,
			R.mipmap.load07,R.mipmap.load06,R.mipmap.load05,R.mipmap.load04,R.mipmap.load03,
			R.mipmap.load02,R.mipmap.load01
	};
	
	Bitmap[] bmp=new Bitmap[bitmapId.length];



	public LoadingImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBitmap();
		showLoading();
	}
	public void initBitmap(){
		Resources res=getResources();
		for(int i=0;i<bitmapId.length;i++){
			bmp[i]=BitmapFactory.decodeResource(res, bitmapId[i]);
		}
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(!initflag){
			COMPONENT_WIDTH=this.getWidth();
			COMPONENT_HEIGHT=this.getHeight();
			initflag=true;
		}
	     // Draws the frame unscaled at the view's top-left corner, whatever the view's size.
	     canvas.drawBitmap(bmp[currPicIndex], 0, 0, null);	
	}
	
	public void showLoading(){
		workflag=true;
		new Thread(){
			@Override
			public void run() {
				while (workflag) {
					// Wraps around after the last frame: index 11 becomes (11+1)%12 = 0.
					currPicIndex=(currPicIndex+1)%bitmapId.length;
					postInvalidate();
					try {
						// The loop ends once the view is GONE or leaves its window. INVISIBLE keeps
						// it running, and calling showLoading again starts a new thread.
						if(getVisibility()==View.GONE){
							workflag=false;
						}
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				
				}
			}
		}.start();
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clearing the flag lets the drawing thread exit within one 200 ms sleep after the view
		// leaves its window.
		workflag=false;
	}
}
