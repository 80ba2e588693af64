/*
 * These tests drive the accessory mall against the test backend through its screens: category list
 * paging and filters, accessory details with collect, share and buy, the buy form's checks and
 * totals, the order list, one order, and collected accessories. Data that would take long to build
 * through screens is posted straight to the backend, and results are checked both on screen and by
 * reading the backend back. List counts are trusted only once the loading overlay is gone. The
 * helpers at the end build orders, read states and locate rows. userCode logs in over HTTP, so the
 * user must already exist.
 */
package cn.com.alvifen.echewen;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import Bean.MallOrderInfo;
import Bean.Mallcarfittinginfo;

import cn.com.alvifen.echewen.map.MapRoadPathActivity;
import cn.com.alvifen.echewen.thirdAPI.baidupush.BDPushReceiver;
import cn.com.alvifen.echewen.util.AccessoriesCollectionActivity;
import cn.com.alvifen.echewen.util.AccessoriesShopActivity;
import cn.com.alvifen.echewen.util.BuyGoodsActivity;
import cn.com.alvifen.echewen.util.FHomeActivity;
import cn.com.alvifen.echewen.util.GoodsDetailsActivity;
import cn.com.alvifen.echewen.util.MallDetailsActivity;
import cn.com.alvifen.echewen.util.MalldetailCustomprice;
import cn.com.alvifen.echewen.util.MyAddressActivity;
import cn.com.alvifen.echewen.util.OrderDetailsActivity;
import cn.com.alvifen.echewen.util.PeijianOrderActivity;
import cn.com.alvifen.echewen.util.SceneListSerializer;
import cn.com.alvifen.echewen.util.StoreActivity;
import cn.com.alvifen.echewen.util.ToRefundApplyActivity;
import cn.com.alvifen.echewen.wxapi.WXPayEntryActivity;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The accessory mall and accessory orders: browse, an accessory, buy, my orders, one order, collected accessories. */
public class MallTest extends JobTest {
    /**
     * The one user of these tests. userCode logs in with both values, so a test must create this
     * user (newUser or logIn) before any helper that needs the user code.
     */
    private static final String PHONE = "13800000071", PASSWORD = "pw7777";

    /**
     * Payment success is a static switch on the WXAPIFactory stub. Clearing it after each test
     * keeps a later test's payment from succeeding unless that test turns it on itself.
     */
    @After
    public void unpaid() {
        WXAPIFactory.setPaid(false);
    }

    @Test
    public void browseACategoryWithFiltersAndMore() throws Exception {
        // Ten more copies of this accessory give the category 12 rows: the first page shows 10,
        // and one pull up brings the other 2.
        BACKEND.copyFitting("F0101", 10);
        openCategory("#layout_shop_qichemeirong");
        assertEquals("汽车美容", text("#malldetails_activity_tv_title"));
        awaitRows("#malldetails_activity_listview", 10);
        assertEquals("龟牌硬壳白蜡", fitting(0).getCarfittingname());
        app.pull("#malldetails_activity_listview", false);
        awaitRows("#malldetails_activity_listview", 12);
        assertEquals("车仆洗车液", fitting(11).getCarfittingname());
        app.advance(1500);
        // With all 12 loaded, one more pull up only gets the no-data toast, and the row count
        // stays at 12.
        app.pull("#malldetails_activity_listview", false);
        awaitToast("暂无数据");
        assertEquals(12, rows("#malldetails_activity_listview").size());

        app.tap("#type");
        // The type menu lists exactly these choices, one per line, in this order.
        assertEquals("不限\n车蜡\n洗车液\n", app.visibleText());
        app.tap("洗车液");
        awaitRows("#malldetails_activity_listview", 1);
        assertEquals("车仆洗车液", fitting(0).getCarfittingname());
        app.tap("#brand");
        assertEquals("不限\n龟牌\n车仆\n", app.visibleText());
        app.tap("龟牌");
        // Brand and type filter together: this brand has no washing fluid, so the list is empty.
        // Switching brand back brings the one row again.
        awaitRows("#malldetails_activity_listview", 0);
        app.tap("#brand");
        app.tap("车仆");
        awaitRows("#malldetails_activity_listview", 1);
        app.tap("#price");
        app.tap("100-1000");
        // The only row left costs 35, so the 100-1000 range empties the list, and the range
        // becomes the button's label.
        awaitRows("#malldetails_activity_listview", 0);
        assertEquals("100-1000", text("#price"));
        app.tap("#price");
        app.tap("0-100");
        awaitRows("#malldetails_activity_listview", 1);
        assertEquals("35", fitting(0).getCarfittingprice());
    }

    @Test
    public void customPriceRangeMustBeComplete() throws Exception {
        openCategory("#layout_shop_qichemeirong");
        awaitRows("#malldetails_activity_listview", 2);
        app.tap("#price");
        app.tap("自定义价格");
        awaitScreen(MalldetailCustomprice.class);
        app.type("#used_car_low_price", "30");
        app.tap("#used_car_filter_button");
        // Only the low bound is filled, so the range is refused with a toast and the custom price
        // screen stays on top.
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        assertEquals(MalldetailCustomprice.class, app.top().getClass());
        app.type("#used_car_height_price", "40");
        app.tap("#used_car_filter_button");
        awaitScreen(MallDetailsActivity.class);
        assertEquals("30-40", text("#price"));
        // In the two-row category only the 35 item falls in 30-40; the 89 item does not.
        awaitRows("#malldetails_activity_listview", 1);
        assertEquals("车仆洗车液", fitting(0).getCarfittingname());
        app.tap("#price");
        app.tap("自定义价格");
        app.tap("#used_car_return_button");
        awaitScreen(MallDetailsActivity.class);
        // Leaving the custom screen by its return button resets the price label and drops the
        // price filter, so both rows come back.
        assertEquals("价格", text("#price"));
        awaitRows("#malldetails_activity_listview", 2);
    }

    @Test
    public void filtersAfterAFailedPageAndBeforeTheirReply() throws Exception {
        BACKEND.copyFitting("F0101", 10);
        openCategory("#layout_shop_qichemeirong");
        awaitRows("#malldetails_activity_listview", 10);
        // The next list request fails. After the failure the pull must stop refreshing, or later
        // filter taps would not reload the list.
        BACKEND.failNext("findFittingList.action");
        app.pull("#malldetails_activity_listview", false);
        awaitToast("请求失败,请重新尝试！");
        assertFalse(((PullToRefreshListView) app.need("#malldetails_activity_listview")).isRefreshing());
        app.tap("#brand");
        app.tap("车仆");
        awaitRows("#malldetails_activity_listview", 1);
        assertEquals("车仆洗车液", fitting(0).getCarfittingname());

        app.tap("#type");
        app.tap("车蜡");
        // Picking a type resets the brand filter and its label. Eleven waxes exist but a page
        // holds 10, so 10 rows show.
        awaitRows("#malldetails_activity_listview", 10);
        assertEquals("品牌", text("#brand"));
        app.tap("#price");
        app.tap("0-100");
        // The 89 wax is within 0-100, so the same first page stays.
        awaitRows("#malldetails_activity_listview", 10);
        assertEquals("龟牌硬壳白蜡", fitting(0).getCarfittingname());

        app.tap("#price");
        app.tap("不限"); // the same rows come again; the first is tapped before they do
        app.tap("龟牌硬壳白蜡");
        awaitScreen(GoodsDetailsActivity.class);
        assertEquals("89", text("#goodsprice"));
    }

    @Test
    public void anAccessoryFromTheListAndFromAPush() throws Exception {
        newUser(PHONE, PASSWORD);
        openCategory("#layout_shop_qichemeirong");
        awaitRows("#malldetails_activity_listview", 2);
        app.tap("龟牌硬壳白蜡");
        awaitScreen(GoodsDetailsActivity.class);
        assertEquals("89", text("#goodsprice"));
        assertEquals("持久光亮", text("#goodsdetail"));
        assertEquals(1, rows("#goodsdetails_activity_listview").size());
        assertTrue(((ListView) app.need("#goodsdetails_activity_listview")).getChildAt(0)
                .findViewById(R.id.goodsname) == app.need("#goodsname"));
        // Collecting while signed out goes to sign-in. After login the app returns to the details
        // screen and completes the collection there.
        app.tap("#activity_goodsdetails_collection");
        awaitScreen(SignInActivity.class);
        app.type("#signInEditText", PHONE);
        app.type("#signInPassword", PASSWORD);
        app.tap("#signInLoginButton");
        awaitScreen(GoodsDetailsActivity.class);
        awaitToast("收藏成功");
        app.tap("#activity_goodsdetails_collection");
        awaitToast("商品已收藏");
        // The backend is read back to confirm that exactly this accessory was stored for the user.
        JSONArray collected = new JSONObject(post("findCollectioninfoList.action", "sysFrontUserCode", userCode()))
                .getJSONArray("fittingList");
        assertEquals(1, collected.length());
        assertEquals("F0101", collected.getJSONObject(0).getString("carfittingcode"));
        app.tap("#share");
        app.tap("Wechat");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals("龟牌硬壳白蜡", ShareSDK.getLastShare().getTitle());
        // The share link names the accessory code. Before login it is checked only for that.
        assertTrue(ShareSDK.getLastShare().getUrl().contains("fittingcode=F0101"));
        app.tap("#activity_goodsdetails_buy");
        awaitScreen(BuyGoodsActivity.class);
        assertEquals("龟牌硬壳白蜡", text("#goods_name"));
        assertEquals("89", text("#payment"));

        // A notification click is delivered straight to the push receiver. Its custom content
        // carries another accessory's code, and the details screen must open on that accessory.
        new BDPushReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICK).putExtra("title", "新品")
                        .putExtra("custom_content", "{\"msgtype\":\"5\",\"typevalue\":\"F0601,a006\"}"));
        app.settle();
        awaitScreen(GoodsDetailsActivity.class);
        awaitText("美孚一号全合成机油");
        assertEquals("358", text("#goodsprice"));
        assertEquals(1, rows("#goodsdetails_activity_listview").size());
        app.tap("#share");
        app.tap("Wechat");
        // Now that the user is signed in, the share link carries the user code followed by another
        // parameter.
        assertTrue(ShareSDK.getLastShare().getUrl().contains("sysFrontUserCode=" + userCode() + "&"));
    }

    @Test
    public void buyWithQuantityStoreAddressAndRemark() throws Exception {
        logIn(PHONE, PASSWORD);
        // A default address is saved on the backend, yet the shipping field below still starts
        // empty.
        address();
        openCategory("#layout_shop_qichemeirong");
        awaitRows("#malldetails_activity_listview", 2);
        app.tap("龟牌硬壳白蜡");
        app.tap("#activity_goodsdetails_buy");
        awaitScreen(BuyGoodsActivity.class);
        assertEquals("", text("#activity_buygoods_shippingaddress"));
        app.tap("#numberjia");
        app.tap("#numberjia");
        app.tap("#numberjian");
        // Starting at 1, two plus taps and one minus tap leave 2, so the total is 2 × 89 = 178.0.
        assertEquals("2", text("#numbers"));
        assertEquals("178.0", text("#payment"));
        app.tap("#activity_buygoods_chooseshop");
        awaitScreen(StoreActivity.class);
        awaitRows("#activity_store_listview", 1);
        // Leaving and returning reloads the store list, and it must still have its one row.
        app.leaveAndReturn();
        awaitRows("#activity_store_listview", 1);
        BACKEND.failNext("searchMallserverinfoList.action");
        app.pull("#activity_store_listview", false);
        awaitToast("加载失败,请重新尝试!");
        assertFalse(((PullToRefreshListView) app.need("#activity_store_listview")).isRefreshing());
        app.leaveAndReturn();
        awaitRows("#activity_store_listview", 1);
        app.tap("车美汇汽车美容(朝阳店)");
        awaitScreen(BuyGoodsActivity.class);
        assertEquals("车美汇汽车美容(朝阳店)", text("#tv_shop"));
        // Choosing the store adds its default service item: 178 + 50 = 228.0. The second item
        // raises the total to 258.0, and the order below records it (W0102).
        assertEquals("228.0", text("#payment"));
        app.tap("#layoout_serverrmb02");
        assertEquals("258.0", text("#payment"));
        // Leaving the store list with the back key keeps the chosen store and item, so the total
        // stays 258.0.
        app.tap("#activity_buygoods_chooseshop"); // the store list left with the back key: the choice stays
        awaitScreen(StoreActivity.class);
        app.back();
        awaitScreen(BuyGoodsActivity.class);
        assertEquals("258.0", text("#payment"));
        app.tap("#layout_time");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        // Both Calendar and DatePicker count months from 0, so the picker opens on today's month.
        // Confirming today is then refused at payment because a booking needs 48 hours.
        assertEquals(today.get(Calendar.MONTH), picker.getDatePicker().getMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.tap("#choose_address");
        awaitScreen(MyAddressActivity.class);
        awaitText("李四");
        app.tap("李四");
        awaitScreen(BuyGoodsActivity.class);
        assertEquals("13900000071", text("#activity_buygoods_contactphonenumber"));
        app.type("#activity_buygoods_remark", "下午安装");
        app.tap("#activity_buygoods_payment");
        app.tap("确认");
        assertEquals("预约服务请选48小时后", ShadowToast.getTextOfLatestToast());
        pickDate(3);
        app.tap("#activity_buygoods_payment");
        app.tap("确认");
        awaitScreen(WXPayEntryActivity.class);
        // Payment success is off, so the payment screen shows the cancelled text, yet the order
        // already exists on the backend in state 1.
        awaitText("您已取消订单");
        JSONObject order = orders().getJSONObject(0);
        assertEquals("1", order.getString("syspaybystate"));
        assertEquals("W0102", order.getString("mallitemid"));
        assertEquals("下午安装", order.getString("remarkinfo"));
        assertEquals("李四", order.getString("receivingname"));
        // With a store chosen, the order's address is the store's address, not the picked shipping
        // address.
        assertEquals("北京市朝阳区建国路88号", order.getString("ordderaddress"));
        assertEquals("258.0", order.getString("orderprice"));
        assertEquals("2", order.getJSONArray("orderandfittinginfoList").getJSONObject(0).getString("syscommoditycount"));
        app.tap("查看订单");
        awaitScreen(FHomeActivity.class);
    }

    @Test
    public void buyRefusesWhatIsMissing() throws Exception {
        logIn(PHONE, PASSWORD);
        openCategory("#layout_shop_qichepeijian");
        awaitRows("#malldetails_activity_listview", 2);
        app.tap("博世无骨雨刮");
        app.tap("#activity_goodsdetails_buy");
        awaitScreen(BuyGoodsActivity.class);
        // Each row names a field, a value to type into it, and the toast expected while that field
        // is still missing or wrong. The short phone number makes the next pass hit the format
        // check; the full number then clears it.
        String[][] steps = { { "#activity_buygoods_consignee", "李四", "请输入收货人的姓名！" },
                { "#activity_buygoods_contactphonenumber", "1390000", "请输入联系电话！" },
                { "#activity_buygoods_contactphonenumber", "13900000071", "手机号格式错误,请重新输入！" },
                { "#activity_buygoods_shippingaddress", "建国路1号", "请输入收货地址！" } };
        for (String[] step : steps) {
            app.tap("#activity_buygoods_payment");
            app.tap("确认");
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
            app.type(step[0], step[1]);
        }
        app.tap("#activity_buygoods_chooseshop");
        awaitScreen(StoreActivity.class);
        awaitRows("#activity_store_listview", 2);
        app.tap("路路通轮胎服务");
        awaitScreen(BuyGoodsActivity.class);
        app.tap("#layoout_serverrmb01");
        pickDate(3);
        app.tap("#activity_buygoods_payment");
        app.tap("确认");
        // Picking a store with a service item and a valid date still gets this toast, so the item
        // tap here leaves no item chosen.
        assertEquals("请选择服务项目！", ShadowToast.getTextOfLatestToast());
        app.tap("#empty");
        // Clearing the store drops the service charge, so the total falls back to the single
        // accessory's 79.0. The address typed earlier stays cleared.
        assertEquals("79.0", text("#payment"));
        assertEquals("", text("#activity_buygoods_shippingaddress"));
        // After clearing, the date chosen before no longer counts, so the same store is refused
        // for too early a booking.
        app.tap("#activity_buygoods_chooseshop"); // a store again: booked there, so it needs a later date
        awaitScreen(StoreActivity.class);
        awaitRows("#activity_store_listview", 2);
        app.tap("路路通轮胎服务");
        awaitScreen(BuyGoodsActivity.class);
        app.tap("#activity_buygoods_payment");
        app.tap("确认");
        assertEquals("预约服务请选48小时后", ShadowToast.getTextOfLatestToast());
        app.tap("#activity_buygoods_chooseshop"); // and given up in the store list
        awaitScreen(StoreActivity.class);
        app.tap("#activity_store_back");
        awaitScreen(BuyGoodsActivity.class);
        assertEquals("79.0", text("#payment"));
        // Leaving the store list with its own back button gives up the store: no store, no service
        // charge, and the address stays empty.
        assertEquals("", text("#tv_shop"));
        assertEquals("", text("#activity_buygoods_shippingaddress"));
        app.type("#activity_buygoods_shippingaddress", "建国路1号");
        app.tap("#activity_buygoods_payment");
        app.tap("确认");
        awaitScreen(WXPayEntryActivity.class);
        JSONObject order = orders().getJSONObject(0);
        // An order without a store carries empty store and item ids and keeps the typed address.
        assertEquals("", order.getString("mallserverid"));
        assertEquals("", order.getString("mallitemid"));
        assertEquals("建国路1号", order.getString("ordderaddress"));
    }

    @Test
    public void myOrdersByStateCancelConfirmAndDelete() throws Exception {
        logIn(PHONE, PASSWORD);
        String unpaid = order("F0101"), paid = order("F0501"), done = order("F0602");
        state(paid, "2");
        // States are set one step at a time; the done order passes through 2 before reaching 4.
        state(done, "2");
        state(done, "4");
        openOrders();
        // Rows come newest first, each as id:state. The two tabs below show only state 1 and only
        // state 2.
        awaitOrders(done + ":4 " + paid + ":2 " + unpaid + ":1 ");
        app.tap("#myorder_fragment_appointment");
        awaitOrders(unpaid + ":1 ");
        app.tap("#myorder_fragment_payment");
        awaitOrders(paid + ":2 ");
        app.tap("#myorder_fragment_allorders");
        awaitOrders(done + ":4 " + paid + ":2 " + unpaid + ":1 ");
        rowButton(unpaid, R.id.tv_cancel_order);
        app.tap("确定");
        // Cancelling after the dialog keeps the order listed but moves it to state 6.
        awaitOrders(done + ":4 " + paid + ":2 " + unpaid + ":6 ");
        rowButton(paid, R.id.delete);
        // Deleting a state-2 order asks nothing. The row stays and moves to state 4.
        awaitOrders(done + ":4 " + paid + ":4 " + unpaid + ":6 ");
        rowButton(unpaid, R.id.delete);
        app.tap("确认");
        // Deleting the cancelled order asks for confirmation, then removes the row. The state-4
        // order is then removed the same way.
        awaitOrders(done + ":4 " + paid + ":4 ");
        rowButton(done, R.id.delete);
        app.tap("确定");
        awaitOrders(paid + ":4 ");
        assertEquals(1, orders().length());
        app.tap("#myorder_fragment_appointment");
        awaitOrders("");
        app.pull("#myorder_fragment_listview", false);
        // A pull on the empty tab must end at once rather than keep refreshing.
        assertFalse(((PullToRefreshListView) app.need("#myorder_fragment_listview")).isRefreshing());
    }

    @Test
    public void oneOrderCallNavigatePayAndRefund() throws Exception {
        logIn(PHONE, PASSWORD);
        String other = order("F0602");
        String withStore = post("insertMallorder.action", "sysFrontUserCode", userCode(), "mallserverid", "S001",
                "mallservername", "车美汇汽车美容(朝阳店)", "mallserverphone", "010-65001001", "mallitemid", "W0101",
                "mallitemname", "美容用品施工", "mallitemprice", "50", "ordderaddress", "北京市朝阳区建国路88号",
                "receivingname", "李四", "receivingphone", "13900000071", "orderprice", "228", "syscommodity",
                "F0101,a001,2;", "mallserverlongitude", "116.462", "mallserverlatitude", "39.909");
        // The insert reply carries the new order's id, and the list rows are matched by it.
        withStore = new JSONObject(withStore).getString("orderid");
        openOrders();
        awaitOrders(withStore + ":1 " + other + ":1 ");
        app.tap(rowView(withStore, R.id.myorder_fragment_listitem_tv_goodsname));
        awaitScreen(OrderDetailsActivity.class);
        assertEquals("龟牌硬壳白蜡", text("#order_details_syscommodityname"));
        assertEquals("2", text("#order_details_syscommoditycount"));
        assertEquals("车美汇汽车美容(朝阳店)", text("#order_details_mallservername"));
        assertEquals("228", text("#order_details_orderprice"));
        app.tap("#order_details_mallserverphone");
        app.tap("呼叫");
        // The dial goes out of the app, so it is read from the last intent the driver saw leave.
        Intent dial = app.outside().get(app.outside().size() - 1).intent;
        assertEquals("tel:010-65001001", dial.getDataString());
        app.tap("#iv_daohang");
        awaitScreen(MapRoadPathActivity.class);
        app.back();
        awaitScreen(OrderDetailsActivity.class);
        // From here payment succeeds, so only the order paid below moves to state 2 while the
        // other stays at 1.
        WXAPIFactory.setPaid(true);
        app.tap("#pay");
        awaitScreen(WXPayEntryActivity.class);
        awaitText("支付成功");
        awaitState(withStore, "2");
        assertEquals("1", orderState(other));

        app.tap("查看订单");
        app.tap("配件订单");
        awaitScreen(PeijianOrderActivity.class);
        awaitOrders(withStore + ":2 " + other + ":1 ");
        app.tap("#myorder_fragment_appointment");
        awaitOrders(other + ":1 ");
        app.tap(rowView(other, R.id.myorder_fragment_listitem_tv_goodsname));
        awaitScreen(OrderDetailsActivity.class);
        assertEquals("3M玻璃水", text("#order_details_syscommodityname"));
        assertTrue(app.need("#pay").isShown());
        // An unpaid order offers payment and hides the refund button. A paid one below hides
        // payment instead.
        assertFalse(app.need("#to_apply_for_refund").isShown());
        app.back();
        awaitOrders(other + ":1 ");
        app.tap("#myorder_fragment_payment");
        awaitOrders(withStore + ":2 ");
        app.tap(rowView(withStore, R.id.myorder_fragment_listitem_tv_goodsname));
        awaitScreen(OrderDetailsActivity.class);
        assertFalse(app.need("#pay").isShown());
        app.tap("#to_apply_for_refund");
        awaitScreen(ToRefundApplyActivity.class);
        assertEquals("228", text("#refund_money"));
        app.tap("#back");
        awaitScreen(OrderDetailsActivity.class);
        assertEquals("申请退款", text("#to_apply_for_refund"));
        app.tap("#to_apply_for_refund");
        app.tap("#commit");
        // Committing without a reason is refused with a toast and stays on the refund screen.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        app.tap("#choose_reason");
        app.tap("缺货");
        app.tap("#commit");
        awaitScreen(OrderDetailsActivity.class);
        assertEquals("退款申请提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("正在退款", text("#to_apply_for_refund"));
        // Index 0 is the order created last, here the one with the store; its refund flag is now
        // 1.
        assertEquals("1", orders().getJSONObject(0).getString("sysrefundstate"));
        app.back();
        awaitScreen(PeijianOrderActivity.class);
        awaitOrders(withStore + ":2 ");
        app.tap(rowView(withStore, R.id.myorder_fragment_listitem_tv_goodsname));
        awaitScreen(OrderDetailsActivity.class);
        // Reopening the order after the list reloads still shows the refund in progress, so the
        // state comes from the backend.
        assertEquals("正在退款", text("#to_apply_for_refund"));
    }

    @Test
    public void oneOrderWithCentsOrWithoutSomeFields() throws Exception {
        logIn(PHONE, PASSWORD);
        post("insertMallorder.action", "sysFrontUserCode", userCode(), "ordderaddress", "建国路1号", "receivingname", "李四",
                "receivingphone", "13900000071", "orderprice", "19.99", "syscommodity", "F0101,a001,1;");
        openOrders();
        awaitRows("#myorder_fragment_listview", 1);
        app.tap("龟牌硬壳白蜡");
        awaitScreen(OrderDetailsActivity.class);
        // The log is cleared first so only the request made by this payment is searched.
        ShadowLog.reset();
        app.tap("#pay");
        awaitScreen(WXPayEntryActivity.class);
        boolean fee = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("orion")) {
            // The fee goes to the payment request in cents: 19.99 becomes 1999.
            fee |= item.msg.contains("<total_fee>1999</total_fee>");
        }
        assertTrue(fee);

        // The details screen is opened from extras alone, without store, phone or count fields. A
        // state-2 order must still show the refund button and the price.
        open(OrderDetailsActivity.class, new Intent().putExtra("mSysmallorderid", "MO9")
                .putExtra("mSyscommodityname", "龟牌硬壳白蜡").putExtra("mSyspaybystate", "2").putExtra("mOrderprice", "89"));
        assertEquals("申请退款", text("#to_apply_for_refund"));
        assertEquals("89", text("#order_details_orderprice"));
    }

    @Test
    public void collectedAccessoriesOpenAndCancel() throws Exception {
        logIn(PHONE, PASSWORD);
        for (String code : new String[] { "F0301", "F0502" }) {
            post("insertCollectioninfo.action", "sysFrontUserCode", userCode(), "commoditycode", code, "commoditytype",
                    "a003");
        }
        open(FHomeActivity.class, null);
        app.tap("#home_act_layout_message");
        app.tap("配件收藏");
        awaitScreen(AccessoriesCollectionActivity.class);
        awaitRows("#collection_fragment_listview", 2);
        // Both collections are posted straight to the backend; the list shows this accessory
        // first.
        assertEquals("小米车载充电器", collected(0).getCarfittingname());
        app.tap("途雅四季座垫");
        awaitScreen(GoodsDetailsActivity.class);
        assertEquals("399", text("#goodsprice"));
        app.tap("#activity_goodsdetails_collection");
        // The details screen knows this accessory is already collected, so a tap only repeats
        // that.
        assertEquals("此商品已收藏", ShadowToast.getTextOfLatestToast());
        app.back();
        awaitScreen(AccessoriesCollectionActivity.class);
        awaitRows("#collection_fragment_listview", 2);
        View row = app.need("途雅四季座垫");
        // The name view sits deep inside its row, so its parents are walked upward until one holds
        // the row's cancel button.
        while (row.findViewById(R.id.cancel_collection) == null) {
            row = (View) row.getParent();
        }
        app.tap(row.findViewById(R.id.cancel_collection));
        app.tap("确定");
        awaitToast("取消收藏成功");
        // The row goes from the list at once, and after leaving and returning the list reloads
        // with one row, which the backend confirms.
        assertEquals(1, rows("#collection_fragment_listview").size());
        assertEquals("小米车载充电器", collected(0).getCarfittingname());
        app.leaveAndReturn();
        awaitRows("#collection_fragment_listview", 1);
        assertEquals(1, new JSONObject(post("findCollectioninfoList.action", "sysFrontUserCode", userCode()))
                .getJSONArray("fittingList").length());
    }

    @Test
    public void collectedAccessoriesPullUpWhenNone() throws Exception {
        logIn(PHONE, PASSWORD);
        open(FHomeActivity.class, null);
        app.tap("#home_act_layout_message");
        app.tap("配件收藏");
        awaitScreen(AccessoriesCollectionActivity.class);
        awaitRows("#collection_fragment_listview", 0);
        app.pull("#collection_fragment_listview", false);
        app.advance(1500);
        // With no collections a pull up has nothing to load, and after 1.5 s the pull must have
        // ended.
        assertFalse("nothing to load after none: the pull ends",
                ((PullToRefreshListView) app.need("#collection_fragment_listview")).isRefreshing());
        post("insertCollectioninfo.action", "sysFrontUserCode", userCode(), "commoditycode", "F0301", "commoditytype", "a003");
        // The pull with true reloads the list, so the collection added on the backend meanwhile
        // now shows.
        app.pull("#collection_fragment_listview", true);
        awaitRows("#collection_fragment_listview", 1);
    }

    @Test
    public void aCategoryWithoutTypesOpensNoList() throws Exception {
        // With no fitting types left in this category, its tile must not open the list screen; a
        // second later the shop screen is still on top.
        BACKEND.dropFittingTypes("a006");
        openMall();
        app.tap("#layout_shop_yanghuyongping");
        app.pause(1000);
        assertEquals(AccessoriesShopActivity.class, app.top().getClass());
    }

    // ---- steps ----

    /** Home, the mall tile, then a category tile. */
    private void openCategory(String tile) throws Exception {
        openMall();
        app.tap(tile);
        awaitScreen(MallDetailsActivity.class);
    }

    /** Home, then the mall tile (the category tiles ignore a tap within 2 s of the last, also an earlier test's). */
    private void openMall() throws Exception {
        // The last-click time is a static field, so setting it through a null receiver resets it
        // for the whole class. Zero puts the last click far enough back that the next tile tap
        // counts.
        Field last = SceneListSerializer.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        open(FHomeActivity.class, null);
        app.tap("#home_fragment_mall");
        awaitScreen(AccessoriesShopActivity.class);
    }

    private void openOrders() {
        open(FHomeActivity.class, null);
        app.tap("#home_act_layout_mine");
        app.tap("配件订单");
        awaitScreen(PeijianOrderActivity.class);
    }

    /** Picks the date this many days ahead in the booking date picker. */
    private void pickDate(int days) {
        app.tap("#layout_time");
        // The latest dialog is the date picker just opened by the tap above.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Adding days through Calendar carries across month and year ends. Its 0-based month
        // passes straight to updateDate.
        day.add(Calendar.DAY_OF_MONTH, days);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the app handle the confirmed date before the test goes on.
        app.settle();
    }

    private static String userCode() throws Exception {
        // Every call logs in again over HTTP to read the user code, so the user must already exist
        // on the backend.
        return new JSONObject(post("userLogin.action", "username", PHONE, "password", PASSWORD)).getJSONObject("userinfo")
                .getString("sysfrontusercode");
    }

    private static void address() throws Exception {
        post("insertSysUseraddress.action", "sysFrontUserCode", userCode(), "receivingname", "李四", "receivingphone",
                "13900000071", "receivingprovince", "北京市", "receivingcity", "北京市", "receivingarea", "朝阳区",
                "receivingaddress", "建国路1号", "defaultflag", "1");
    }

    /** An unpaid order of one accessory sent to the user's address; its id. */
    private static String order(String code) throws Exception {
        // syscommodity gives code, type and count, and each entry ends with ';'. No price or store
        // is sent, so the order is created unpaid, in state 1.
        return new JSONObject(post("insertMallorder.action", "sysFrontUserCode", userCode(), "ordderaddress", "建国路1号",
                "receivingname", "李四", "receivingphone", "13900000071", "syscommodity", code + ",a00,1;"))
                .getString("orderid");
    }

    private static void state(String order, String state) throws Exception {
        post("updateMallorderstate.action", "sysFrontUserCode", userCode(), "sysmallorderid", order, "syspaybystate", state);
    }

    /**
     * The tests treat index 0 as the order created last.
     */
    private static JSONArray orders() throws Exception {
        return new JSONObject(post("findMallorderinfoList.action", "sysFrontUserCode", userCode()))
                .getJSONArray("orderinfoList");
    }

    private static String orderState(String order) throws Exception {
        for (int i = 0; i < orders().length(); i++) {
            if (orders().getJSONObject(i).getString("sysmallorderid").equals(order)) {
                return orders().getJSONObject(i).getString("syspaybystate");
            }
        }
        // An order that is not there gives null, and awaitState's equals then keeps waiting.
        return null;
    }

    private void awaitState(final String order, final String state) {
        await("order " + order + " in state " + state, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return state.equals(orderState(order));
            }
        });
    }

    /** The data rows of a (pull-to-refresh) list. */
    private List<Object> rows(String list) {
        View v = app.need(list);
        // A pull-to-refresh view wraps a ListView, and its items are counted through the inner
        // one.
        ListView lv = v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
        List<Object> rows = new ArrayList<Object>();
        ListAdapter adapter = lv.getAdapter();
        // A null adapter gives no rows. Null items are skipped so that only data rows are counted.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) != null) {
                rows.add(adapter.getItem(i));
            }
        }
        return rows;
    }

    /** Waits for n rows once the screen's loading overlay is gone. */
    private void awaitRows(final String list, final int n) {
        await(n + " rows in " + list, new Callable<Boolean>() {
            public Boolean call() {
                // The overlay check comes first, so a count left over from before a reload cannot
                // pass early.
                return loaded() && rows(list).size() == n;
            }
        });
    }

    private Mallcarfittinginfo fitting(int i) {
        return (Mallcarfittinginfo) rows("#malldetails_activity_listview").get(i);
    }

    private Mallcarfittinginfo collected(int i) {
        return (Mallcarfittinginfo) rows("#collection_fragment_listview").get(i);
    }

    /** Waits until the order list is loaded and shows these rows: "id:state " each. */
    private void awaitOrders(final String rows) {
        await("orders " + rows, new Callable<Boolean>() {
            public Boolean call() {
                StringBuilder shown = new StringBuilder();
                for (Object o : rows("#myorder_fragment_listview")) {
                    shown.append(((MallOrderInfo) o).getSysmallorderid()).append(':')
                            .append(((MallOrderInfo) o).getSyspaybystate()).append(' ');
                }
                // Example: two orders give "A:4 B:2 ", with a space after every row, so an empty
                // list matches "".
                return loaded() && shown.toString().equals(rows);
            }
        });
    }

    /** A view of the row of this order in the order list, scrolled into sight. */
    private View rowView(final String order, final int id) {
        // A one-cell array lets the polled callable hand the found view back out.
        final View[] found = new View[1];
        await("the row of " + order, new Callable<Boolean>() {
            public Boolean call() {
                ListView lv = ((PullToRefreshListView) app.need("#myorder_fragment_listview")).getRefreshableView();
                for (int p = 0; p < lv.getCount(); p++) {
                    Object item = lv.getItemAtPosition(p);
                    if (item instanceof MallOrderInfo && ((MallOrderInfo) item).getSysmallorderid().equals(order)) {
                        // Selecting the position scrolls the row into view, and the short advance
                        // lets the list lay it out before its child is read.
                        lv.setSelection(p);
                        app.advance(50);
                        View row = lv.getChildAt(p - lv.getFirstVisiblePosition());
                        // The child index is relative to the first visible row. A row not yet laid
                        // out gives null, and await polls again.
                        found[0] = row == null ? null : row.findViewById(id);
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    private void rowButton(String order, int id) {
        View button = rowView(order, id);
        // A button that exists but is hidden in this row fails here rather than being tapped.
        assertTrue(button.isShown());
        app.tap(button);
    }
}
