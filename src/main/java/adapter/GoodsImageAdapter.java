/*
 * Feeds product images to GoodsDetailsActivity, one NetworkImageView per GoodsImage. The
 * constructor builds a Volley request queue and an image loader backed by an in-memory LRU cache.
 * getView hands each row's URL to that loader, so a URL fetched once is then served from memory.
 * Rows are recycled through a holder kept in the view tag.
 */
package adapter;

import Bean.GoodsImage;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.util.GoodsDetailsActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.List;

/**
 * 内容：配件/车品 轮播Adapter
 */
public class GoodsImageAdapter extends BaseAdapter{
// -----------------------------------------【成员变量】--------------------------------------------
	private GoodsDetailsActivity activity;
	/**
	 * Held by reference and read on every call.
	 */
	private List<GoodsImage> goods;// 声明一个存储轮播图片的泛型集合
	/**
	 * Overwritten on every getView, so it only holds the most recently bound item.
	 */
	private GoodsImage currentItem;//当前轮播图片对象
	//网络图片相关
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	//-----------------------------------------【带参构造函数】--------------------------------------------
	public GoodsImageAdapter(GoodsDetailsActivity activity,List<GoodsImage> goods) {
		this.activity = activity; //获取上下文
		this.goods = goods;  //获取轮播图片集合

		//新建请求队列
		requestQueue = Volley.newRequestQueue(activity);
		//新建图片加载器
		imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue,new GoodsImageCache());

	}
	
	// 视图持有者类
	static class GoodsViewHolder {
		NetworkImageView image; //网络图片控件
	}
	
	//------------------------------------------【内置类】---------------------------------------------
	public class GoodsImageCache implements ImageCache {
		/**
		 * The capacity of 8*1024*1024 = 8,388,608 is counted in bytes because sizeOf returns
		 * bitmap bytes. For example, a 1000x1000 ARGB_8888 bitmap takes 4000 row bytes times 1000
		 * rows = 4,000,000 bytes, so two fit and a third evicts the least recently used one.
		 */
		private LruCache<String,Bitmap> bitmapCache = new LruCache<String, Bitmap>(8*1024*1024) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return bitmapSize(key,value);
			}

			protected int bitmapSize(String key, Bitmap value) {
				// Row bytes times height gives the bytes held by the bitmap's pixels, including
				// any row padding.
				return value.getRowBytes() * value.getHeight();
			}
		};

		@Override
		public Bitmap getBitmap(String url) {
			// Returns null on a miss, and Volley then fetches the image from the network and
			// stores it through putBitmap.
			return bitmapCache.get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			bitmapCache.put(url,bitmap);
		}
	}
	//-----------------------------------------Adapter--------------------------------------------
	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder = null;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.activity_goodsdetails_item, null);
			holder = new GoodsViewHolder();
			holder.image = (NetworkImageView) convertView.findViewById(R.id.networkImageView);// 获取网络图片控件ID
			convertView.setTag(holder);// 设置组件信息
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		//获取轮播图片
		currentItem = goods.get(position);
		//判断轮播图片是否为空
		String imageLink = currentItem.getGoodsImage();
		// With a null or empty link the view's URL is not touched, so a recycled row keeps showing
		// its previous image.
		if (imageLink != null && !imageLink.equals("")) {
			holder.image.setDefaultImageResId(R.mipmap.default_yhhd);
			holder.image.setErrorImageResId(R.mipmap.default_yhhd);
			holder.image.setImageUrl(imageLink, imageLoader);
		}
		return convertView;
	}

}
