/*
 * Books services through the app's shop, working-hours, road-rescue and offer screens, then checks
 * both the screens and the backend's record of each order, read back with direct posts to backend
 * actions. Helpers open a shop from a home entry, tap a row's booking button and wait for the
 * order screen; others create orders straight on the backend so the order lists have known
 * content, and count list rows net of the pull-to-refresh header and footer. Pay outcomes follow
 * the WXAPIFactory paid switch, which one test turns on and the @After method turns off again.
 * Most checks poll with await because the app's calls finish asynchronously.
 */
package cn.com.alvifen.echewen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import appstart.AppDriver;

import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.map.MapRoadPathActivity;
import cn.com.alvifen.echewen.order.OrderGenerateActivty;
import cn.com.alvifen.echewen.order.OrderSuccessActivity;
import cn.com.alvifen.echewen.shop.shopdetailActivity;
import cn.com.alvifen.echewen.util.FHomeActivity;
import cn.com.alvifen.echewen.util.RoadsideDetailsActivity;
import cn.com.alvifen.echewen.util.ServerOrderActivity;
import cn.com.alvifen.echewen.util.ServerOrderDetailsActivity;
import cn.com.alvifen.echewen.util.SettingActivity;
import cn.com.alvifen.echewen.util.WorkingHoursActivity;
import cn.com.alvifen.echewen.wxapi.WXPayEntryActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Booking a service (shop item, offer, road rescue, working hours), the order done screen and the service orders. */
@Config(qualifiers = "h1600dp") // a tall screen: the lists lay out all their rows
public class BookingTest extends JobTest {
    private static final String PHONE = "13800000001", PASSWORD = "pw1234";

    /**
     * Turns the paid switch off after every test, so a test that set it cannot make a later pay
     * succeed.
     */
    @After
    public void unpaid() {
        WXAPIFactory.setPaid(false);
    }

    private void openShop(String entry, String shop) {
        // Starts from home, taps the category entry, then taps the shop's name once it shows, and
        // returns with the shop screen on top; entry is a view id, shop a visible text.
        open(FHomeActivity.class, null);
        app.tap(entry);
        awaitText(shop);
        app.tap(shop);
        awaitScreen(shopdetailActivity.class);
    }

    private void book(String item) {
        // Waits for the item's row, taps the booking button nearest that text and waits for the
        // order screen; without a login the tap leads to sign-in instead, so callers log in first.
        awaitText(item);
        app.tap("#serveryuyue near " + item);
        awaitScreen(OrderGenerateActivty.class);
    }

    private static String user() {
        // The signed-in user's code; the user list is null when nobody is signed in, so this fails
        // then.
        return EcheWenData.getApplic().getUblist().get(0).getSysfrontusercode();
    }

    /** The user's paid-flow service orders as the backend lists them, newest first. */
    private static JSONArray serverOrders() throws Exception {
        JSONObject reply = new JSONObject(post("findServerorderinfoList.action", "sysFrontUserCode", user()));
        // A reply without orderinfoList counts as no orders, so callers can compare the length
        // with zero.
        return reply.has("orderinfoList") ? reply.getJSONArray("orderinfoList") : new JSONArray();
    }

    private void awaitCount(final String what, final int count, final Callable<Integer> actual) {
        // Polls actual until it returns exactly count; the Integer is unboxed for the comparison,
        // and the label passed to await reads like 10 rows.
        await(count + " " + what, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return actual.call() == count;
            }
        });
    }

    private int rows(String list) {
        ListView l = ((PullToRefreshListView) app.need(list)).getRefreshableView();
        // The list's data rows: the adapter count includes the pull-to-refresh header and footer
        // views, so 12 items with one header and one footer give 10 rows, and before any adapter
        // is set the answer is 0.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    // ---- 1. booking ----

    @Test
    public void bookingAFreeShopItemCreatesAPaidOrderWithTheUsersPhone() throws Exception {
        openShop("#home_fragment_a003", "捷诚汽车保养中心");
        logIn(PHONE, PASSWORD);
        book("油水检查");
        // The order screen prefills the signed-in phone, which the user may overwrite; the backend
        // must then record the edited number.
        assertEquals(PHONE, text("#order_server_usertel"));
        assertEquals("￥0", text("#order_server_price"));
        app.type("#order_server_usertel", "13912345678");
        // Paying for a zero-price item ends in the success text, and the backend holds the order
        // in state 2 with the shop item's id, name and price.
        app.tap("#pay");
        awaitText("支付成功");
        JSONObject order = serverOrders().getJSONObject(0);
        assertEquals("2", order.getString("sysserverorderstate"));
        assertEquals("I0303", order.getString("serveritemid"));
        assertEquals("13912345678", order.getString("orderphone"));
        assertEquals("捷诚汽车保养中心", order.getString("sysservername"));
        assertEquals("0", order.getString("orderprice"));
        // That button goes back to home, whose service order entry then lists the booked item.
        app.tap("查看订单");
        awaitScreen(FHomeActivity.class);
        app.tap("#order_server");
        awaitScreen(ServerOrderActivity.class);
        awaitText("油水检查");
    }

    @Test
    public void aPricedItemGoesToWeChatPayOnceWhichSetsTheOrderUnpaidOrPaid() throws Exception {
        openShop("#home_fragment_a001", "车美汇汽车美容(朝阳店)");
        logIn(PHONE, PASSWORD);
        book("精致打蜡");
        app.tap("#pay"); // the unified order gets no answer here: pay goes on to WeChat all the same
        awaitScreen(WXPayEntryActivity.class);
        awaitText("您已取消订单");
        // The pause gives any second pay request time to open another pay screen before the pay
        // screens are counted.
        app.pause(500);
        int payScreens = 0;
        for (Activity a : app.opened()) {
            payScreens += a instanceof WXPayEntryActivity ? 1 : 0;
        }
        assertEquals("one pay request, one answer", 1, payScreens);
        awaitCount("unpaid order", 1, new Callable<Integer>() {
            public Integer call() throws Exception {
                JSONArray o = serverOrders();
                return o.length() == 1 && "1".equals(o.getJSONObject(0).getString("sysserverorderstate")) ? 1 : 0;
            }
        });
        // The unpaid order keeps the item's price.
        assertEquals("98", serverOrders().getJSONObject(0).getString("orderprice"));
        app.back();
        awaitScreen(OrderGenerateActivty.class);
        // With the switch on, a second pay tap makes a new order rather than paying the first: the
        // backend then lists two, the newest in state 2.
        WXAPIFactory.setPaid(true);
        app.tap("#pay");
        awaitText("支付成功");
        awaitCount("paid order", 1, new Callable<Integer>() {
            public Integer call() throws Exception {
                JSONArray o = serverOrders();
                return o.length() == 2 && "2".equals(o.getJSONObject(0).getString("sysserverorderstate")) ? 1 : 0;
            }
        });
    }

    @Test
    public void loggedOutBookingAsksForLoginFirstAndBooksAfter() throws Exception {
        newUser(PHONE, PASSWORD);
        openShop("#home_fragment_a003", "捷诚汽车保养中心");
        awaitText("油水检查");
        // Booking while logged out opens sign-in, and the login returns to the shop screen rather
        // than straight to the order screen.
        app.tap("#serveryuyue near 油水检查");
        awaitScreen(SignInActivity.class);
        signIn();
        awaitScreen(shopdetailActivity.class);
        book("油水检查");
        // the session ends while the order screen stays open: it asks again and books nothing before the login
        AppDriver screen = app;
        open(SettingActivity.class, null);
        app.tap("#setting_logout");
        await("logout", new Callable<Boolean>() {
            public Boolean call() {
                return app.top() == null;
            }
        });
        app = screen;
        // Generating the order without a session shows the no-login toast and opens the transition
        // sign-in screen, while paying opens the regular sign-in screen.
        app.tap("#genernate_order");
        awaitToast(string(R.string.nologin));
        awaitScreen(SignInransitionActivity.class);
        app.back();
        app.tap("#pay");
        awaitScreen(SignInActivity.class);
        signIn();
        awaitScreen(OrderGenerateActivty.class);
        // The second-long pause would let a pay triggered by the login show its success text; none
        // may appear until pay is tapped, and then exactly one order exists.
        app.pause(1000);
        assertNull("nothing booked before the login", app.find("支付成功"));
        app.tap("#pay");
        awaitText("支付成功");
        assertEquals(1, serverOrders().length());
    }

    @Test
    public void workingHoursBookingUsesItsShopAndDoesNotStick() throws Exception {
        openShop("#home_fragment_a001", "车美汇汽车美容(朝阳店)");
        logIn(PHONE, PASSWORD);
        awaitText("精致打蜡");
        // The shop screen's working-hours button lists that shop's items; picking one opens the
        // order screen at that item's price.
        app.tap("#gongshi01");
        awaitScreen(WorkingHoursActivity.class);
        awaitText("美容用品施工");
        app.tap("美容用品施工");
        awaitScreen(OrderGenerateActivty.class);
        assertEquals("￥50", text("#order_server_price"));
        app.tap("#gongshi"); // the order screen's own working-hours button: all items of the shop
        awaitScreen(WorkingHoursActivity.class);
        awaitText("装饰件安装");
        app.tap("装饰件安装");
        awaitScreen(OrderGenerateActivty.class);
        assertEquals("装饰件安装", text("#order_server_name"));
        assertEquals("010-65001001", text("#order_server_shoptel"));
        assertEquals("北京市朝阳区建国路88号", text("#order_server_shopaddress"));
        // The created order is read back by its shown id and must carry the working-hours item and
        // the shop's name.
        app.tap("#genernate_order");
        awaitScreen(OrderSuccessActivity.class);
        JSONObject order = new JSONObject(post("queryAnyOrder.action", "sysFrontUserCode", user(), "orderId",
                text("#order_id"))).getJSONArray("order").getJSONObject(0);
        assertEquals("装饰件安装", order.getString("orderName"));
        assertEquals("车美汇汽车美容(朝阳店)", order.getString("sysServerName"));
        // Continuing from the success screen and booking a regular item shows that item's own name
        // and price, so the working-hours choice did not carry over.
        app.tap("#goOnOrder");
        awaitScreen(shopdetailActivity.class);
        book("精致打蜡");
        assertEquals("精致打蜡", text("#order_server_name"));
        assertEquals("￥98", text("#order_server_price"));
    }

    @Test
    public void roadRescueItemsAndOffersBookToo() throws Exception {
        open(FHomeActivity.class, null);
        logIn(PHONE, PASSWORD);
        app.tap("#home_fragment_a005");
        awaitText("快援道路救援");
        app.tap("快援道路救援");
        awaitScreen(RoadsideDetailsActivity.class);
        awaitText("拖车");
        app.tap("拖车");
        awaitScreen(OrderGenerateActivty.class);
        // The rescue item is ordered without pay, and the backend's order list holds its price.
        app.tap("#genernate_order");
        awaitScreen(OrderSuccessActivity.class);
        JSONObject booked = new JSONObject(post("queryOrders.action", "sysFrontUserCode", user()))
                .getJSONArray("orderList").getJSONObject(0);
        assertEquals("300", booked.getString("orderPrice"));
        app.tap("#return_home"); // back to the shop, which was not open before
        awaitScreen(shopdetailActivity.class);
        awaitText("搭电半价");
        // The offer's booking button leads on to pay; once the pay screen opens, the backend holds
        // a service order for the offer with its name, price and item id.
        app.tap("#th_yy");
        awaitScreen(OrderGenerateActivty.class);
        app.tap("#pay");
        awaitScreen(WXPayEntryActivity.class);
        JSONObject order = serverOrders().getJSONObject(0);
        assertEquals("搭电半价", order.getString("severitemname"));
        assertEquals("75", order.getString("orderprice"));
        assertEquals("I0501", order.getString("serveritemid"));
    }

    @Test
    public void aFailedOrderCanBeSentAgain() throws Exception {
        openShop("#home_fragment_a003", "捷诚汽车保养中心");
        logIn(PHONE, PASSWORD);
        book("轮胎检测");
        BACKEND.emptyShop("S003"); // the shop withdrew the item meanwhile: the server refuses the order
        app.tap("#genernate_order");
        awaitToast(string(R.string.generaterOrderFail));
        // Clearing the toasts means the second wait needs a fresh failure toast, which shows the
        // button still sends the order after a failure.
        ShadowToast.reset();
        app.tap("#genernate_order");
        awaitToast(string(R.string.generaterOrderFail));
    }

    @Test
    public void aPayAnswerForAnOrderTheAppNoLongerHoldsIsShown() {
        open(FHomeActivity.class, null);
        EcheWenData.getApplic().setmOrderIdInfo(null); // the app was restarted while WeChat had the payment
        // The pay request goes straight to the WeChat API object, skipping the order screen, and
        // the pay screen must still open and show its cancel text with no order held.
        WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), null).sendReq(new PayReq());
        app.settle();
        awaitScreen(WXPayEntryActivity.class);
        awaitText("您已取消订单");
    }

    // ---- 2. the order done screen ----

    @Test
    public void theOrderDoneScreenOpensMyOrdersAndGoesBackToTheShop() throws Exception {
        openShop("#home_fragment_a003", "捷诚汽车保养中心");
        logIn(PHONE, PASSWORD);
        // The shop screen's decor view is kept to prove later that going back returns to this same
        // screen rather than a new one.
        View shop = app.top().getWindow().getDecorView();
        book("轮胎检测");
        app.tap("#genernate_order");
        awaitScreen(OrderSuccessActivity.class);
        assertEquals("捷诚汽车保养中心", text("#order_shop_name"));
        String id = text("#order_id");
        app.tap("#checkOrder");
        awaitScreen(MyOrderListActivity.class);
        // The order list opened from the success screen contains the new order's id, and back
        // returns to the success screen.
        awaitText(id);
        app.back();
        awaitScreen(OrderSuccessActivity.class);
        app.tap("#return_home");
        awaitScreen(shopdetailActivity.class);
        assertEquals("the same shop screen", shop, app.top().getWindow().getDecorView());
    }

    // ---- 3. and 4. my service orders ----

    private static String order(String shop, String item) throws Exception {
        // Creates an order through the backend action without the app and returns its id; every
        // order made here uses the same phone and appointment values.
        return new JSONObject(post("generateOrder.action", "userId", user(), "businessmenId", shop, "itemid", item,
                "isactivity", "1", "userPhone", "13912345678", "appointmentTime", "2030-1-2")).getString("orderId");
    }

    private int stateMark(int row) {
        ListView l = ((PullToRefreshListView) app.need("#order_list")).getRefreshableView();
        // Builds the view for the given data row, offset past the header views, and returns the
        // resource id that the row's state image was created from.
        View shown = l.getAdapter().getView(l.getHeaderViewsCount() + row, null, l);
        ImageView mark = (ImageView) shown.findViewById(R.id.order_list_state);
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void myOrdersListShowsStatesRefreshesAndLoadsMore() throws Exception {
        logIn(PHONE, PASSWORD);
        // Eleven orders are one more than the first page: the list shows 10 rows, a pull at the
        // end loads the 11th, and a pull at the top reloads only the first page of 10.
        for (int i = 0; i < 11; i++) {
            order("S001", "I0104");
        }
        open(MyOrderListActivity.class, null);
        Callable<Integer> rows = new Callable<Integer>() {
            public Integer call() {
                return rows("#order_list");
            }
        };
        awaitCount("rows", 10, rows);
        assertEquals(R.mipmap.order_noenter, stateMark(0));
        ListView list = ((PullToRefreshListView) app.need("#order_list")).getRefreshableView();
        list.setSelection(list.getCount() - 1); // scrolled to the end
        app.settle();
        // pull with false pulls at the end to load more; with true, after one more order, it pulls
        // at the top to refresh.
        app.pull("#order_list", false);
        awaitCount("rows", 11, rows);
        order("S004", "I0401");
        app.pull("#order_list", true);
        awaitCount("rows", 10, rows);
        // The order added last shows after the refresh, so the list is newest first; opening it
        // and going back must leave the first row's state unchanged.
        awaitText("路路通轮胎服务");
        app.tap("路路通轮胎服务");
        awaitScreen(MyOrderActivity.class);
        awaitText("补胎");
        app.back();
        awaitScreen(MyOrderListActivity.class);
        assertEquals("back cancels nothing", R.mipmap.order_noenter, stateMark(0));
    }

    @Test
    public void anEmptyOrderListEndsItsLoading() throws Exception {
        logIn(PHONE, PASSWORD);
        // The next order query answers with an empty string where the list belongs; the screen
        // must show the no-data toast and still end its loading.
        BACKEND.answerOnce("queryOrders.action", "{\"message\":\"success\",\"orderList\":\"\"}");
        open(MyOrderListActivity.class, null);
        awaitToast(string(R.string.noData));
        await("the loading ended", this::loaded);
    }

    @Test
    public void oneOrderShowsItsDetailsCancelsCallsAndNavigates() throws Exception {
        logIn(PHONE, PASSWORD);
        String id = order("S001", "I0101");
        // Of the two orders the S001 one is older, so after its cancel it sits in row 1 while the
        // newer row 0 keeps its state.
        order("S003", "I0304");
        open(MyOrderListActivity.class, null);
        awaitText("车美汇汽车美容(朝阳店)");
        app.tap("车美汇汽车美容(朝阳店)");
        awaitScreen(MyOrderActivity.class);
        awaitText("精致打蜡");
        assertEquals(id, text("#order_info_id"));
        assertEquals("¥98", text("#order_info_price"));
        assertEquals("13912345678", text("#order_info_person_phone"));
        app.tap("#order_info_phone");
        // The call button starts a tel intent outside the app, read from the last recorded outside
        // start; the map and cancel buttons are tried next.
        assertEquals("tel:13900001001", app.outside().get(app.outside().size() - 1).intent.getDataString());
        app.tap("#daohang");
        awaitScreen(MapRoadPathActivity.class);
        app.back();
        awaitScreen(MyOrderActivity.class);
        app.tap("#cancel_order");
        awaitToast(string(R.string.cancelOrderSuccess));
        awaitScreen(MyOrderListActivity.class);
        assertEquals(R.mipmap.order_cancel, stateMark(1));
        assertEquals(R.mipmap.order_noenter, stateMark(0));
        JSONArray list = new JSONObject(post("queryOrders.action", "sysFrontUserCode", user())).getJSONArray("orderList");
        // The backend records the cancel on the same order, second in its list as well.
        assertEquals("C", list.getJSONObject(1).getString("sysPrivilegeOrderType"));
    }

    // ---- 5. service orders by state ----

    private static void serverOrder(String item, String name, String price, String state) throws Exception {
        // Inserts a service order for shop S001 straight into the backend and then sets its state:
        // state 1 is left as inserted, state 5 is set on the backend object, and any other state
        // through the update action.
        String id = new JSONObject(post("insertServerorder.action", "sysFrontUserCode", user(), "sysserverid", "S001",
                "serveritemid", item, "severitemname", name, "orderprice", price, "servertime", "2030-1-2 10:30:30"))
                .getString("orderid");
        if (state.equals("5")) {
            BACKEND.serverOrderState(id, state);
        } else if (!state.equals("1")) {
            post("updateServerorderstate.action", "sysFrontUserCode", user(), "sysserversorderid", id,
                    "sysserverorderstate", state);
        }
    }

    private void awaitButton(final String button, final String text) {
        await(button + " " + text, new Callable<Boolean>() {
            public Boolean call() {
                View v = app.find(button);
                // Waits until the view nearest the label exists and shows exactly the text; the
                // tests' two delete labels differ only in the width of their inner space, so the
                // text tells the button's mode apart.
                return v != null && text.equals(((TextView) v).getText().toString());
            }
        });
    }

    @Test
    public void serviceOrdersByStateCancelConfirmAndDelete() throws Exception {
        logIn(PHONE, PASSWORD);
        // Two orders start in state 1 and two in state 2, so the full list opens with four rows.
        serverOrder("I0101", "精致打蜡", "98", "1");
        serverOrder("I0102", "全车贴膜", "1500", "2");
        serverOrder("I0103", "单面喷漆", "350", "1");
        serverOrder("I0105", "内外精洗", "68", "2");
        open(FHomeActivity.class, new Intent().putExtra("fragment", -1));
        app.tap("#order_server");
        awaitScreen(ServerOrderActivity.class);
        Callable<Integer> rows = new Callable<Integer>() {
            public Integer call() {
                return rows("#myorder_fragment_listview");
            }
        };
        awaitCount("rows", 4, rows);
        // Cancelling a state-1 order, confirmed in a dialog, keeps its row but switches its delete
        // label; tapping delete on a state-2 order also keeps its row and changes that label.
        app.tap("#tv_cancel_order near 单面喷漆");
        app.tap("确定");
        awaitButton("#delete near 单面喷漆", "删　除");
        assertEquals(4, rows.call().intValue());
        app.tap("#delete near 全车贴膜");
        awaitButton("#delete near 全车贴膜", "删 除");
        assertEquals(4, rows.call().intValue());
        // Deleting the cancelled order asks for confirmation and only then removes its row.
        app.tap("#delete near 单面喷漆");
        app.tap("确认");
        awaitCount("rows", 3, rows);
        assertNull(app.find("单面喷漆"));
        // The payment tab holds one order, and its delete tap takes it off that tab without a
        // dialog; the appointment tab then holds the remaining state-1 order.
        app.tap("#myorder_fragment_payment");
        awaitCount("rows", 1, rows);
        app.tap("#delete near 内外精洗");
        awaitCount("rows", 0, rows);
        app.tap("#myorder_fragment_appointment");
        awaitCount("rows", 1, rows);
        app.tap("精致打蜡");
        awaitScreen(ServerOrderDetailsActivity.class);
        awaitText("服务项目：精致打蜡");
        app.back();
        // Coming back from the details reloads the list, which must finish before the tab is
        // switched.
        await("the resumed list loaded", this::loaded);
        app.tap("#myorder_fragment_allorders");
        awaitButton("#delete near 内外精洗", "删 除");
        // Three orders remain on the backend, and the one deleted from the payment tab, inserted
        // last and so listed first, is now in state 4 rather than gone.
        JSONArray left = serverOrders();
        assertEquals(3, left.length());
        assertEquals("4", left.getJSONObject(0).getString("sysserverorderstate"));
    }

    @Test
    public void aDoneServiceOrderDeletes() throws Exception {
        logIn(PHONE, PASSWORD);
        // A state-5 order shows the delete label from the start, and a confirmed delete removes it
        // from both the list and the backend.
        serverOrder("I0101", "精致打蜡", "98", "5");
        open(FHomeActivity.class, new Intent().putExtra("fragment", -1));
        app.tap("#order_server");
        awaitScreen(ServerOrderActivity.class);
        awaitButton("#delete near 精致打蜡", "删　除");
        app.tap("#delete near 精致打蜡");
        app.tap("确认");
        awaitCount("rows", 0, new Callable<Integer>() {
            public Integer call() {
                return rows("#myorder_fragment_listview");
            }
        });
        assertEquals(0, serverOrders().length());
    }

    /**
     * Fills the sign-in form with this class's account and taps login without waiting.
     */
    private void signIn() {
        app.type("#signInEditText", PHONE);
        app.type("#signInPassword", PASSWORD);
        app.tap("#signInLoginButton");
    }
}
