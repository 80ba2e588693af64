/*
 * Builds a product promotion: the user fills in shop and product details and picks up to nine
 * images from the camera or an album screen, then sends and shares them. Send validates the fields
 * and posts them as a form. A "success" reply carries a product code, and a background thread then
 * streams every selected image to the upload endpoint in one multipart request tagged with that
 * code. A successful image upload sets the uploaded flag, and only then does the share button open
 * a share panel for the first image. The image grid and the album share the static SelectedImages
 * list, which the camera result appends to.
 */
package cn.com.alvifen.echewen.util;

import cn.com.alvifen.echewen.data.EcheWenData;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.custom.CommonUtil;
import cn.com.alvifen.echewen.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.framework.ShareSDK;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import view.ActivityStack;
import view.AppInit;
import view.ImageFileUtil;
import view.ImageItem;
import view.SelectedImages;

public class MarketingShowActivity extends FBaseActivity {
	private ProgressDialog uploadDialog;
	private EditText shopNameInput;
	private EditText shopAddressInput;
	private EditText commodityNameInput;
	private EditText commodityPriceInput;
	private EditText commodityDescribeInput;
	private EditText contactInput;
	private EditText contactPhoneInput;
	private TextView sendView;
	private ImageView backView;
	private GridView imageGrid;
	private LinearLayout popupLayout;
	private ImageGridAdapter imageAdapter;
	private View rootView;
	private Button shareButton;
	/**
	 * Decoded once in onCreate from the add-image drawable; the grid adapter decodes its own copy
	 * for the add tile.
	 */
	public static Bitmap addImage = null;
	private PopupWindow popupWindow = null;
	private String productName;
	private String productPrice;
	private String productDescribe;
	private String productContacts;
	private String productPhone;
	private String shopName;
	private String shopAddress;
	private String productCode;
	/**
	 * Refilled by upload() from SelectedImages, so shareProduct's first entry is the first image
	 * that was actually sent.
	 */
	private List<String> imagePaths = new ArrayList<String>();
	/**
	 * Stays 0 until the image upload reply has status "success"; the share button checks for
	 * exactly 1.
	 */
	private int uploaded = 0;// 图片上传成功后为1，之后才能分享

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppInit.init(this);
		// 添加图标
		addImage = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.add_image);
		// Registered so the back key handler can finish every tracked activity before the process
		// exits.
		ActivityStack.activities.add(this);

		rootView = getLayoutInflater().inflate(
				R.layout.activity_marketingshow, null);
		setContentView(rootView);
		// 初始化控件
		initViews();
		// 初始化数据
		initDatas();
		// 初始化点击事件
		initViewsOper();
	}

	public void initDatas() {
	}

	public void initViews() {
		shopNameInput = etById(R.id.et_marketing_shopname);
		shopAddressInput = etById(R.id.et_marketing_shopaddress);
		commodityNameInput = etById(R.id.et_marketing_commodityname);
		commodityPriceInput = etById(R.id.et_marketing_commodityprice);
		commodityDescribeInput = etById(R.id.et_marketing_commoditydescribe);
		contactInput = etById(R.id.et_marketing_contact);
		contactPhoneInput = etById(R.id.et_marketing_contactphone);
		sendView = tvById(R.id.activity_selectimg_send);
		backView = ivById(R.id.back);

		shareButton = buttonById(R.id.fenxiang);
		// 选择图片的弹出窗口
		popupWindow = new PopupWindow(this);
		View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
		popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// An empty background drawable together with outside-touchable lets a tap outside the
		// sheet dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);

		Button cameraButton = (Button) view.findViewById(R.id.item_popupwindows_camera);

		Button albumButton = (Button) view.findViewById(R.id.item_popupwindows_Photo);

		Button cancelButton = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		// 触碰另一边，页面消失
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 消失
				popupWindow.dismiss();
				popupLayout.clearAnimation();
			}
		});
		// 照相机
		cameraButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				MarketingShowActivity.this.photo();
				// 消失
				popupWindow.dismiss();
				popupLayout.clearAnimation();
			}
		});
		// 相册设置监听
		albumButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MarketingShowActivity.this,
						AlbumActivity.class);
				MarketingShowActivity.this.startActivity(intent);
				MarketingShowActivity.this.overridePendingTransition(
						R.anim.activity_translate_in,
						R.anim.activity_translate_out);
				// 消失
				popupWindow.dismiss();
				popupLayout.clearAnimation();
			}
		});
		// 取消部分的监听
		cancelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				popupLayout.clearAnimation();
			}
		});

		// 打开相册
		imageGrid = (GridView) findViewById(R.id.noScrollgridview);
		imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imageAdapter = new ImageGridAdapter(MarketingShowActivity.this);
		imageAdapter.update();
		imageGrid.setAdapter(imageAdapter);
		// The tile one past the last selected image is the add tile. For example, with 3 images,
		// position 3 opens the picker sheet, while positions 0 to 2 open the gallery on that
		// index.
		imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				if (position == SelectedImages.items.size()) {
					popupLayout.startAnimation(AnimationUtils.loadAnimation(
							MarketingShowActivity.this,
							R.anim.activity_translate_in));
					popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
				} else {
					// 查看图片
					Intent intent = new Intent(MarketingShowActivity.this,
							GalleryActivity.class);
					// Passes "position" as the string "1" and the tapped index as the int extra
					// "ID".
					intent.putExtra("position", "1");
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});
	}

	public void initViewsOper() {
		shareButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Sharing needs the product code and the uploaded image paths, which exist only
				// after both uploads succeed.
				if (uploaded == 1) {
					shareProduct();
				} else {
					ShortToast("请先点击发送按钮");
				}
			}
		});
		sendView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				productName = commodityNameInput.getText().toString().trim();
				productPrice = commodityPriceInput.getText().toString().trim();
				productDescribe = commodityDescribeInput.getText().toString()
						.trim();
				productContacts = contactInput.getText().toString().trim();
				productPhone = contactPhoneInput.getText().toString().trim();
				shopName = shopNameInput.getText().toString().trim();
				shopAddress = shopAddressInput.getText().toString().trim();
				// The checks run in order, and only the first failing one produces a toast. The
				// phone number must also pass CommonUtil.mobileNumVerify, and at least one image
				// must be selected before anything is sent.
				if (productName.equals("") || productName == null) {
					ShortToast("商品名称不能为空");
				} else if (productPrice.equals("") || productPrice == null) {
					ShortToast("商品价格不能为空");
				} else if (productDescribe.equals("") || productDescribe == null) {
					ShortToast("商品描述不能为空");
				} else if (productContacts.equals("") || productContacts == null) {
					ShortToast("联系人不能为空");
				} else if (productPhone.equals("") || productPhone == null) {
					ShortToast("联系人电话不能为空");
				} else if (!CommonUtil.mobileNumVerify(productPhone)) {
					ShortToast("请输入正确的电话号码!");
				} else if (shopName.equals("") || shopName == null) {
					ShortToast("店铺名称不能为空");
				} else if (shopAddress.equals("") || shopAddress == null) {
					ShortToast("店铺地址不能为空");
				} else if (SelectedImages.items.size() == 0) {
					ShortToast(" 请选择图片！");
				} else {
					// The spinner stays up across both network steps. The info reply's "error"
					// branch, the request failure, and both outcomes of the image upload dismiss
					// it.
					uploadDialog = new ProgressDialog(
							MarketingShowActivity.this);
					uploadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					uploadDialog.setMessage("图片正在上传，请等待...");
					uploadDialog.setCancelable(true);
					uploadDialog.show();
					uploadProductInfo();
				}

			}
		});

		// 点击返回
		backView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MarketingShowActivity.this.finish();
			}
		});
	}

	public void photo() {
		// Request code 1 is the only one onActivityResult handles.
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(openCameraIntent, 1);
	}

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}

	@Override
	protected void onRestart() {
		// Refreshes the grid when returning from the album or gallery screens, which may have
		// changed SelectedImages.
		imageAdapter.update();
		super.onRestart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// A ninth image is the last one accepted; a camera result that arrives with nine
			// already selected is dropped.
			if (SelectedImages.items.size() < 9) {
				if (resultCode == RESULT_OK) {
					// The current time in milliseconds gives the saved file a name, and
					// ImageFileUtil.getFile resolves that same name to the path used later for the
					// upload.
					String fileName = String
							.valueOf(System.currentTimeMillis());
					// The camera's "data" extra holds a small bitmap; that bitmap is both saved to
					// disk and shown in the grid.
					Bitmap bm = (Bitmap) data.getExtras().get("data");
					ImageFileUtil.saveBitmap(bm, fileName);
					ImageItem photoItem = new ImageItem();
					photoItem.setBitmap(bm);
					photoItem.setImagePath(ImageFileUtil.getFile(fileName).getPath());
					SelectedImages.items.add(photoItem);
				}
			}
			break;
		}
	}

	/**
	 * Renders SelectedImages as thumbnails followed by one add tile. The list is read directly, so
	 * changes to it appear only after notifyDataSetChanged runs through messageHandler.
	 */
	public class ImageGridAdapter extends BaseAdapter {
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public class ViewHolder {
			public ImageView imageView;
		}

		/**
		 * Created on the main thread with the adapter, so what==1 messages sent from the loading
		 * thread refresh the grid on the UI thread.
		 */
		Handler messageHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					imageAdapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};
		private int selectedPosition = -1;
		private LayoutInflater inflater;

		public ImageGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		public int getCount() {
			// The grid is capped at nine cells. Below nine images there is one extra cell for the
			// add tile: for example, 4 images give 5 cells.
			if (SelectedImages.items.size() == 9) {
				return 9;
			}
			return (SelectedImages.items.size() + 1);
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Cell views are recycled through the ViewHolder tag, so each call resets the bitmap
			// for its position. The add tile takes the index just past the last image.
			if (position == SelectedImages.items.size()) {
				holder.imageView.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.add_image));
				if (position == 9) {
					holder.imageView.setVisibility(View.GONE);
				}
			} else {
				holder.imageView.setImageBitmap(SelectedImages.items
						.get(position).getBitmap());
			}
			return convertView;
		}

		/**
		 * A background thread raises SelectedImages.loadedCount one step at a time until it equals
		 * the list size, posting a refresh after each step. It posts one more refresh when it
		 * finishes, so even an already-matching count redraws once.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						if (SelectedImages.loadedCount != SelectedImages.items
								.size()) {
							SelectedImages.loadedCount++;
							Message message = new Message();
							message.what = 1;
							messageHandler.sendMessage(message);
						} else {
							break;
						}
					}
					Message message = new Message();
					message.what = 1;
					messageHandler.sendMessage(message);
				}
			}).start();
		}
	}

	// 手机上退出软件的做法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes every activity in ActivityStack and then ends the process. Every key
		// returns true, so no key reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			for (int i = 0; i < ActivityStack.activities.size(); i++) {
				if (ActivityStack.activities.get(i) != null) {
					ActivityStack.activities.get(i).finish();
				}
			}
			System.exit(0);
		}
		return true;
	}

	/*
	 * 上传商品信息
	 */
	public void uploadProductInfo() {
		AsyncHttpClient client = new AsyncHttpClient();
		// Sent together with the user's fields: fixed values for loginType, longitude, latitude
		// and sysFrontUserCode.
		RequestParams params = new RequestParams();
		params.put("loginType", "Android");
		params.put("longitude", "10.00");
		params.put("latitude", "10.00");
		params.put("sysFrontUserCode", "admin");
		params.put("productname", productName);// 商品名称
		params.put("productprice", productPrice);// 商品价格
		params.put("productdetail", productDescribe);// 商品描述
		params.put("productcontacts", productContacts);// 联系人

		params.put("productphone", productPhone);// 联系电话
		params.put("proshopname", shopName);// 店铺名称
		params.put("proshopaddress", shopAddress);
		Log.i("ffzh", EcheWenData.SERVER_URL + "insertProductpromot.action?"
				+ params);
		client.post(
				EcheWenData.SERVER_URL + "insertProductpromot.action",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String responseText = new String(responseBody);
						Log.i("ffzh", "上传信息的返回结果" + responseText);
						JSONObject responseJson;
						try {
							responseJson = new JSONObject(responseText);
							String message = responseJson.getString("message");
							// Only "success" stores productcode and starts the image upload
							// thread, which needs that code in its query string. A reply that is
							// neither "success" nor "error", or one that fails to parse, leaves
							// the dialog showing.
							if ("success".equals(message)) {
								productCode = responseJson.getString("productcode");
								Log.i("ffzh", "上传信息code" + productCode);
								new Thread(uploadTask).start();
							}
							if ("error".equals(message)) {
								uploadDialog.dismiss();
								LongToast("请求错误,请重新尝试");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						uploadDialog.dismiss();
						ShortToast("请求失败，请重新尝试！");
					}
				});
	}

	/**
	 * upload() does blocking network I/O, so it runs on a new thread started from the success
	 * callback.
	 */
	Runnable uploadTask = new Runnable() {

		@Override
		public void run() {
			upload();
		}
	};

	/**
	 * 上传图片
	 * 
	 */

	@SuppressWarnings("resource")
	public void upload() {
		// Rebuilt from SelectedImages on each send so the paths match what is uploaded now. The
		// empty branch cannot arise from the send button, which already requires at least one
		// image.
		imagePaths = new ArrayList<String>();
		for (int i = 0; i < SelectedImages.items.size(); i++) {
			imagePaths.add(SelectedImages.items.get(i).getImagePath());
			Log.i("fzh", "--图片路径---" + SelectedImages.items.get(i).getImagePath());
		}
		if (imagePaths.size() == 0) {
			ShortToast(" 请选择相册图片！");
		} else {
			try {
				// The product code from the first request ties these images to that product on the
				// server.
				String urlpath = "?loginType=Android&sysfrontusercode=admin&dbname=productpictureinfo";
				urlpath = urlpath + "&productcode=" + productCode;
				String actionUrl = EcheWenData.SERVER_URL + "FileUpload" + urlpath;
				// multipart 分隔符
				String boundary = "------------------------7dc3482080a10";
				URL url = new URL(actionUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("connection", "Keep-Alive");
				conn.setRequestProperty("user-agent",
						"Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Win64; x64; Trident/5.0)");
				conn.setRequestProperty("Charsert", "UTF-8");
				conn.setRequestProperty("Content-Type", "multipart/form-data;"
						+ " boundary=" + boundary);
				// 创建输出流
				DataOutputStream dos = new DataOutputStream(
						conn.getOutputStream());
				// 相关声明
				String prefix = "--";
				// The closing delimiter is the boundary with "--" on both sides, written once
				// after the last part.
				String end = "\r\n" + prefix + boundary + prefix + "\r\n";
				byte[] endData = end.getBytes();
				int num = imagePaths.size();
				Log.i("ffzh", "图片上传长度---02" + num);
				for (int i = 0; i < num; i++) {
					String imagePath = imagePaths.get(i);
					File imgFile = new File(imagePath);
					StringBuilder header = new StringBuilder();
					header.append("Content-Disposition: form-data;"
							+ "name=\"file\";" + "filename=\""
							+ imgFile.getName() + "\"" + "\r\n");
					// Each part is a delimiter line, a form-data header naming the field "file"
					// with the file's own name, a JPEG content type, and a blank line. The raw
					// file bytes follow, copied in 1024-byte chunks, and then CRLF.
					dos.write((prefix + boundary + "\r\n").getBytes());
					dos.write(header.toString().getBytes());
					dos.write(("Content-Type:image/jpeg" + "\r\n"
							+ "\r\n").getBytes());
					FileInputStream fis = new FileInputStream(imgFile);
					DataInputStream dis = new DataInputStream(fis);
					byte[] buf = new byte[1024];
					int len = 0;
					while ((len = dis.read(buf)) != -1) {
						dos.write(buf, 0, len);
					}
					dos.write("\r\n".getBytes());
					dis.close();
				}
				// 结束符
				dos.write(endData);
				dos.flush();
				dos.close();
				// 读取发回的信息
				StringBuilder sb = new StringBuilder();

				// Reading the response is what completes the request. Lines are joined with the
				// platform separator, and none is placed before the first line.
				InputStream input = conn.getInputStream();

				InputStreamReader inputStreamReader = new InputStreamReader(
						input);
				BufferedReader reader = new BufferedReader(inputStreamReader);
				String line = null;
				int i = 1;
				while ((line = reader.readLine()) != null) {
					if (i != 1) {
						sb.append(System.getProperty("line.separator"));
					} else {
						i = 0;
					}
					sb.append(line);
					Log.i("ffzh", "图片上传的结果--" + line);
				}
				String message = sb.toString();
				// A reply that is not JSON, or has no "status", throws into the catch below, which
				// reports failure.
				final String status = new JSONObject(message).getString("status");
				// upload() runs off the main thread, so dialog, toast and flag changes are posted
				// to the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						if (status.equals("error")) {
							uploadDialog.dismiss();
							LongToast("图片上传失败，请重新尝试！");
						}
						if (status.equals("success")) {
							uploaded = 1;
							uploadDialog.dismiss();
							LongToast("图片上传成功！");
						}
					}
				});
			} catch (Exception e) {
				Log.i("ffzh", "" + e);
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					public void run() {
						uploadDialog.dismiss();
						LongToast("图片上传失败，请重新尝试！");
					}
				});
			}
		}
	}

	private void shareProduct() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(shopName);
		// text是分享文本
		oks.setText(productDescribe);
		// imagePath是图片的本地路径
		oks.setImagePath(imagePaths.get(0));
		// 商品展示页面的链接
		String url = "http://www.carshow.example/UsedCar/userproduct/resulitTwo.html?code="
				+ productCode;
		// The shared link embeds the product code from the info upload, so it points at this
		// product's page.
		Log.i("ffzh", "分享的" + url);
		oks.setUrl(url);
		oks.show(this);
	}

}
