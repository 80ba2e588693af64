/*
 * Shows a user's mall orders as rows wrapped in ListItemView. Each row parses its order's embedded
 * JSON list of fittings and sets up its action buttons according to the order's payment state. The
 * buttons open confirmation dialogs, which call ChangeTheOrder or DeleteTheOrder. Those post form
 * parameters asynchronously and report failures with toasts; a delete also removes the row locally
 * at once, without waiting for the reply. The fields orderId, payState and frontUserCode are
 * shared by all rows and are overwritten just before each request.
 */
package adapter;

import Bean.MallOrderFittingInfo;
import Bean.MallOrderInfo;
import Bean.UserBean;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.data.EcheWenData;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import view.ListItemView;

public class OrderListAdapter extends BaseAdapter{
	/**
	 * Starts empty so that getCount works before setmMessageItems is called.
	 */
	private List<MallOrderInfo> orderList = new ArrayList<MallOrderInfo>();  
	private Context context;  
	private LayoutInflater inflater;  
	
	/**
	 * Refilled at the end of every getView from the application's user list; frontUserCode takes
	 * the code of the last user in that list.
	 */
	private List<UserBean> userList;
	private String frontUserCode;
	/**
	 * Scratch values written by a click handler right before it calls ChangeTheOrder or
	 * DeleteTheOrder.
	 */
	private String orderId;
	private String payState;
	
	//登陆方式
	private String loginType = "Android";
	//经纬度
	private String longitude = "10.00";
	/**
	 * Coordinates and login type are fixed values sent unchanged with every request.
	 */
	private String latitude = "10.00";
	
	/**
	 * Rebuilt on every getView, so it only ever holds the fittings of the row bound most recently.
	 */
	private List<MallOrderFittingInfo> orderItems = null;
	
	public OrderListAdapter(Context context){  
        this.context = context;  
        this.inflater=LayoutInflater.from(context);  
    }  
	/**
	 * Keeps the given list itself and does not refresh the view; the caller must call
	 * notifyDataSetChanged. Null is accepted, and getCount then swaps in an empty list.
	 */
	public void setmMessageItems(List<MallOrderInfo> orderlist){  
	    this.orderList=orderlist;  
	} 

	@Override
	public int getCount() {
		if(orderList==null){  
            orderList=new ArrayList<MallOrderInfo>();  
        }  
		return orderList.size();
		
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled convertView must be a ListItemView created by this adapter, or the cast
		// fails.
		ListItemView itemView = (ListItemView) convertView;
		OrderViewHolder holder;  
		if(itemView==null){  
            View itemContent=inflater.inflate(R.layout.myorder_fragment_listitem,null);  
            itemView = new ListItemView(context);  
            // The inflated content goes inside a ListItemView, and the holder looks up its
            // children through that wrapper.
            itemView.setContentView(itemContent);  
            holder = new OrderViewHolder(itemView);  
            itemView.setTag(holder);  
        } else {  
            holder = (OrderViewHolder) itemView.getTag();  
        }  

		final MallOrderInfo info = orderList.get(position);
		String fittingListJson = info.getOrderandfittinginfoList();
		try {
			// Malformed JSON throws JSONException. The catch below then skips the goods fields,
			// and the row keeps whatever text the recycled view held.
			JSONArray array = new JSONArray(fittingListJson);
			orderItems = new ArrayList<MallOrderFittingInfo>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				MallOrderFittingInfo mallOrderFittingInfo = new MallOrderFittingInfo();
				// JSONObject.get throws JSONException for a missing key rather than returning
				// null, so any absent field ends parsing of the whole row. A JSON null comes back
				// as JSONObject.NULL, whose toString stores the text "null".
				if (obj.get("id") != null) {
					mallOrderFittingInfo.setId(obj.get("id").toString().trim());
				}
				if (obj.get("sysmallorderid") != null) {
					mallOrderFittingInfo.setSysmallorderid(obj.get(
							"sysmallorderid").toString().trim());
				}
				if (obj.get("syscommoditycode") != null) {
					mallOrderFittingInfo.setSyscommoditycode(obj.get(
							"syscommoditycode").toString().trim());
				}
				if (obj.get("syscommoditytype") != null) {
					mallOrderFittingInfo.setSyscommoditytype(obj.get(
							"syscommoditytype").toString().trim());
				}
				if (obj.get("syscommoditytypetwo") != null) {
					mallOrderFittingInfo.setSyscommoditytypetwo(obj.get(
							"syscommoditytypetwo").toString().trim());
				}
				if (obj.get("syscommoditybrands") != null) {
					mallOrderFittingInfo.setSyscommoditybrands(obj.get(
							"syscommoditybrands").toString().trim());
				}
				if (obj.get("syscommodityname") != null) {
					mallOrderFittingInfo.setSyscommodityname(obj.get(
							"syscommodityname").toString().trim());
				}
				if (obj.get("syscommodityunitprice") != null) {
					mallOrderFittingInfo.setSyscommodityunitprice(obj.get(
							"syscommodityunitprice").toString().trim());
				}
				if (obj.get("syscommoditycount") != null) {
					mallOrderFittingInfo.setSyscommoditycount(obj.get(
							"syscommoditycount").toString().trim());
				}
				if (obj.get("syscommoditydetailed") != null) {
					mallOrderFittingInfo.setSyscommoditydetailed(obj.get(
							"syscommoditydetailed").toString().trim());
				}
				if (obj.get("syscommoditydescrp") != null) {
					mallOrderFittingInfo.setSyscommoditydescrp(obj.get(
							"syscommoditydescrp").toString().trim());
				}
				if (obj.get("syscommodityimgurl") != null) {
					mallOrderFittingInfo.setSyscommodityimgurl(obj.get(
							"syscommodityimgurl").toString().trim());
				}
				if (obj.get("deleteflag") != null) {
					mallOrderFittingInfo.setDeleteflag(obj.get("deleteflag")
							.toString().trim());
				}
				if (obj.get("createid") != null) {
					mallOrderFittingInfo.setCreateid(obj.get("createid")
							.toString().trim());
				}
				if (obj.get("createtime") != null) {
					mallOrderFittingInfo.setCreatetime(obj.get("createtime")
							.toString().trim());
				}
				if (obj.get("updid") != null) {
					mallOrderFittingInfo.setUpdid(obj.get("updid").toString()
							.trim());
				}
				if (obj.get("updtime") != null) {
					mallOrderFittingInfo.setUpdtime(obj.get("updtime")
							.toString().trim());
				}

				orderItems.add(mallOrderFittingInfo);
			}
			// Every pass writes the same three views, so only the last fitting is shown. For
			// example, with two fittings A and B the row displays B's name, count and unit price.
			// An empty array leaves the recycled text in place.
			for(int i=0;i<orderItems.size();i++){
				holder.goodsName.setText(orderItems.get(i).getSyscommodityname());
				holder.goodsNumber.setText(orderItems.get(i).getSyscommoditycount());
				holder.goodsPrice.setText(orderItems.get(i).getSyscommodityunitprice());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The goods image is always the launcher icon; no fitting image URL is loaded.
		holder.image.setImageResource(R.drawable.ic_launcher);
		// A null item price hides the working-hours view. Otherwise the view is shown with that
		// price, and it is reset both ways because rows are recycled.
		if(info.getMallitemprice()==null){
			holder.workingHours.setVisibility(View.INVISIBLE);
		}else{
			holder.workingHours.setVisibility(View.VISIBLE);
			holder.workingHours.setText(info.getMallitemprice());
		}
		holder.totalPrice.setText(info.getOrderprice());
		// Both buttons are made visible first because a recycled row may have had them hidden.
		// Each branch below then hides the ones it does not use.
		holder.cancelButton.setVisibility(View.VISIBLE);
		holder.deleteButton.setVisibility(View.VISIBLE);
		
		// The payment state must be non-null, since equals is called on it. Any value without a
		// branch hides both buttons.
		if(info.getSyspaybystate().equals("1")){//待付款
			holder.cancelButton.setText("取消订单");
			holder.deleteButton.setText("点击支付");
			// Clears any listener left from a recycled row, so the pay button does nothing in this
			// state.
			holder.deleteButton.setOnClickListener(null);
			
			holder.cancelButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//点击取消订单时，弹出再次确定是否取消
					AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					dialog.setTitle("取消订单:");
					dialog.setMessage("您确定取消订单吗？");
					// The positive button only dismisses the dialog; the negative button carries
					// out the cancel.
					dialog.setPositiveButton("取消",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					dialog.setNegativeButton("确定",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// info and position are captured when the row is bound, so the click
							// acts on that order even if the list scrolls.
							orderId = info.getSysmallorderid();
							System.out.println("取消订单的id"+orderId);
							payState = "6";
							// Posts state "6" with whatever frontUserCode holds at click time. The
							// local MallOrderInfo is not changed, so the next bind still reads its
							// old state.
							ChangeTheOrder(EcheWenData.SERVER_URL + "updateMallorderstate.action", loginType, longitude, latitude, frontUserCode, orderId, payState);
							//用户确定取消后，改变button状态
							holder.cancelButton.setText("删除订单");
							notifyDataSetChanged();
						}
					});
					
					dialog.show();
				}
			});
		}else if(info.getSyspaybystate().equals("2")){
			holder.cancelButton.setVisibility(View.INVISIBLE);
			holder.deleteButton.setText("订单确认");
			// Posts state "4" right away, with no dialog. The toast appears before the server
			// replies.
			holder.deleteButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//用户点击确认后，改变订单状态
					Toast.makeText(context, "确认订单", Toast.LENGTH_SHORT).show();
					orderId = info.getSysmallorderid();
					payState = "4";
					ChangeTheOrder(EcheWenData.SERVER_URL + "updateMallorderstate.action", loginType, longitude, latitude, frontUserCode, orderId, payState);
					notifyDataSetChanged();
				}
			});
		}else if(info.getSyspaybystate().equals("4")){
			holder.cancelButton.setVisibility(View.INVISIBLE);
			holder.deleteButton.setText("删除订单");
			holder.deleteButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					dialog.setTitle("删除订单:");
					dialog.setMessage("您确定删除此订单吗？");
					dialog.setPositiveButton("取消",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					dialog.setNegativeButton("确定",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							orderId = info.getSysmallorderid();
							// The request is asynchronous, and the row is removed locally whether
							// or not the server succeeds; a failure only shows a toast.
							DeleteTheOrder(EcheWenData.SERVER_URL + "deleteMallorderinfo.action", loginType, longitude, latitude, frontUserCode, orderId);
							// Removal is by the position captured at bind time. This assumes the
							// list has not been reordered or shortened between binding and the
							// click.
							orderList.remove(position);
							notifyDataSetChanged();
						}
					});
					
					dialog.show();
				}
			});
		}else if(info.getSyspaybystate().equals("5")){
			holder.cancelButton.setVisibility(View.INVISIBLE);
			holder.deleteButton.setText("删除订单");
			holder.deleteButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					dialog.setTitle("删除订单:");
					dialog.setMessage("您确定删除此订单吗？");
					dialog.setPositiveButton("取消",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					dialog.setNegativeButton("确认",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							orderId = info.getSysmallorderid();
							DeleteTheOrder(EcheWenData.SERVER_URL + "deleteMallorderinfo.action", loginType, longitude, latitude, frontUserCode, orderId);
							orderList.remove(position);
							notifyDataSetChanged();
						}
					});
					
					dialog.show();
				}
			});
		}else if(info.getSyspaybystate().equals("6")){//已取消
			holder.cancelButton.setVisibility(View.INVISIBLE);
			holder.deleteButton.setText("删除订单");
			holder.deleteButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					dialog.setTitle("删除订单:");
					dialog.setMessage("您确定删除此订单吗？");
					dialog.setPositiveButton("取消",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					dialog.setNegativeButton("确认",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							orderId = info.getSysmallorderid();
							DeleteTheOrder(EcheWenData.SERVER_URL + "deleteMallorderinfo.action", loginType, longitude, latitude, frontUserCode, orderId);
							orderList.remove(position);
							notifyDataSetChanged();
						}
					});
					
					dialog.show();
				}
			});
		}else{
			holder.cancelButton.setVisibility(View.INVISIBLE);
			holder.deleteButton.setVisibility(View.INVISIBLE);
		}
		
		
		// After the loop, frontUserCode holds the last user's code. A null or empty list leaves
		// the previous value, which is null until some bind finds a user.
		userList = EcheWenData.getApplic().getUblist();
		if(userList!=null){
			for(int i=0;i<userList.size();i++){
				frontUserCode = userList.get(i).getSysfrontusercode();
			}
		}
		
		return itemView;  
	}
	
	
	//删除订单
	public void DeleteTheOrder(String url,String loginType,String longitude,String latitude,String sysFrontUserCode,
			String sysmallorderid){
		// Each call makes a fresh client, and the response arrives later through the handler's
		// callbacks.
		AsyncHttpClient client = new AsyncHttpClient();//创建AsyncHttpClient对象
		RequestParams params = new RequestParams();
		params.put("loginType", loginType);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("sysFrontUserCode", sysFrontUserCode);
		params.put("sysmallorderid", sysmallorderid);
		client.post(url, params,new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// A successful delete only prints the response body; the row was already removed
				// before the request went out.
				System.out.println("－－－－删除订单信息测试－－－－"+new String(responseBody));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				
				Toast.makeText(context, "删除订单失败,请重新尝试！", Toast.LENGTH_SHORT).show();
				
			}
		});
	}
	
	//修改订单信息
	public void ChangeTheOrder(String url,String loginType,String longitude,String latitude,String sysFrontUserCode,
			String sysmallorderid,String syspaybystate){
		AsyncHttpClient client = new AsyncHttpClient();//创建AsyncHttpClient对象
		RequestParams params = new RequestParams();
		params.put("loginType", loginType);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("sysFrontUserCode", sysFrontUserCode);
		params.put("sysmallorderid", sysmallorderid);
		params.put("syspaybystate", syspaybystate);
		// onSuccess shows the same fixed toast whichever state was sent, for both the cancel and
		// the confirm paths.
		client.post(url, params,new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					
				Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				
				Toast.makeText(context, "修改订单失败,请重新尝试！", Toast.LENGTH_SHORT).show();
				
			}
		});
	}
	
	//列表项控件缓存
	private static class OrderViewHolder{
		public ImageView image;
		public TextView goodsName;
		public TextView goodsPrice;
		public TextView goodsNumber;
		public TextView workingHours;//工时
		public TextView totalPrice;
		public TextView deleteButton;
		public TextView cancelButton;
		
		/**
		 * Looks up the children through the ListItemView wrapper. deleteButton and cancelButton
		 * are TextViews used as buttons, and their text and listeners are reset in getView for
		 * each state.
		 */
		OrderViewHolder(View view){
			image = (ImageView) view.findViewById(R.id.myorder_fragment_listitem_iv_goodsimage);
			goodsName = (TextView) view.findViewById(R.id.myorder_fragment_listitem_tv_goodsname);
			goodsPrice = (TextView) view.findViewById(R.id.myorder_fragment_listitem_tv_goodsprice);
			goodsNumber = (TextView) view.findViewById(R.id.myorder_fragment_listitem_tv_goodsnumber);
			workingHours = (TextView) view.findViewById(R.id.myorder_fragment_listitem_tv_goodsworkinghours);
			totalPrice = (TextView) view.findViewById(R.id.myorder_fragment_listitem_tv_goodstotalprice);
			deleteButton = (TextView) view.findViewById(R.id.delete);
			cancelButton = (TextView) view.findViewById(R.id.tv_cancel_order);

		}
	}


}
