/*
 * End-to-end tests for the address book, collected shops, promotion publishing, recommending the
 * app, help and push handling. Each test drives the real screens through the inherited driver
 * `app`. Tests often seed the backend first with `post`, then tap, type and await toasts or texts,
 * and finally check the screens, list rows, outside intents or ShareSDK's last share. The private
 * helpers locate list rows and grid cells, turn address wheels, and reset the shared picked-photo
 * state. `receive` hands a push straight to the app's receiver and settles, so any screen the push
 * starts is followed.
 */
package cn.com.alvifen.echewen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import appstart.AppDriver;
import cn.com.alvifen.echewen.banner.BannerDetailActivity;
import cn.com.alvifen.echewen.banner.BannerWebDetailActivity;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.data.ShopInfo;
import cn.com.alvifen.echewen.pushOpenActivity.PushWebActivity;
import cn.com.alvifen.echewen.shop.shopdetailActivity;
import cn.com.alvifen.echewen.thirdAPI.baidupush.BDPushReceiver;
import cn.com.alvifen.echewen.util.*;
import cn.com.alvifen.echewen.widget.WheelView;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.android.pushservice.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import view.SelectedImages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: addresses, collected shops, publishing a promotion, recommending the app, help, push. */
public class MiscTest extends JobTest {
    /**
     * The one account these tests log in with. `userCode()` only works after `logIn` has run with
     * it.
     */
    private static final String PHONE = "13900000008", PASSWORD = "abc123";

    // ---- addresses ----

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the wheels are drawn
    public void addressesArePickedAddedEditedMadeDefaultAndDeleted() throws Exception {
        logIn(PHONE, PASSWORD);
        // Seeds one address with defaultflag "1" for the logged-in user, so the list starts with a
        // default row.
        post("insertSysUseraddress.action", "sysFrontUserCode", userCode(), "receivingname", "赵六", "receivingphone",
                "13700000002", "receivingprovince", "北京市", "receivingcity", "北京市", "receivingarea", "海淀区",
                "receivingaddress", "中关村1号", "defaultflag", "1");
        // The address list is reached from the purchase screen. Tapping a row sends its consignee
        // and joined address back to that screen, as the asserts below check.
        open(BuyGoodsActivity.class, new Intent().putExtra("shopname", "龟牌硬壳白蜡").putExtra("descrip", "持久光亮")
                .putExtra("code", "F0101").putExtra("price", "89").putExtra("carshopcode", "echewen"));
        app.tap("#choose_address");
        awaitScreen(MyAddressActivity.class);
        // The list joins province, city, district and detail with no separator.
        awaitText("北京市北京市海淀区中关村1号");
        // The seeded default shows its address_state marker in its row.
        assertEquals(View.VISIBLE, row("赵六").findViewById(R.id.address_state).getVisibility());
        app.tap("赵六");
        awaitScreen(BuyGoodsActivity.class);
        assertEquals("赵六", text("#activity_buygoods_consignee"));
        assertEquals("北京市北京市海淀区中关村1号", text("#activity_buygoods_shippingaddress"));

        openMine();
        app.tap("地址管理");
        awaitText("赵六");
        app.tap("新增");
        awaitScreen(AddAddressActivity.class);
        app.type("#et_name", "王小明");
        app.type("#et_phone", "13800000001");
        app.tap("#layout_shengshiqu");
        // NATIVE graphics mode lets `drawsMiddleRow` render the wheel for real; in that mode the
        // wheel draws a non-transparent pixel on its middle row.
        assertTrue("a name in the wheel's middle row", drawsMiddleRow(app.need("#id_province")));
        // Wheel indexes are zero-based: province 2, city 1 and district 2 give the region asserted
        // after confirming.
        wheel("#id_province", 2);
        wheel("#id_city", 1);
        wheel("#id_district", 2);
        app.tap("确定");
        assertEquals("广东省深圳市南山区", text("#tv_chooseaddress"));
        app.type("#add_address_et_detail", "科技园1号");
        app.tap("保存");
        awaitToast("地址添加成功！");
        awaitText("广东省深圳市南山区科技园1号");

        app.tap("王小明");
        awaitScreen(AddressDetailsActivity.class);
        assertEquals("广东省深圳市南山区", text("#tv_address"));
        app.tap("#layout_chooseaddress");
        wheel("#id_district", 1); // only the district: the wheels show 北京市's
        app.tap("确定");
        // The district index alone moved, and the result is the first province's second district,
        // not a change to the saved region.
        assertEquals("北京市北京市西城区", text("#tv_address"));
        app.type("#et_name", "王大明");
        app.tap("#layout_chooseaddress");
        // Moving the province resets city and district to their first items, so one wheel change
        // gives a whole region.
        wheel("#id_province", 1); // 上海市: its first city and district
        app.tap("确定");
        assertEquals("上海市上海市黄浦区", text("#tv_address"));
        app.tap("保存");
        awaitToast("地址修改成功！");
        awaitText("上海市上海市黄浦区科技园1号");
        // The edit replaced the row in place rather than adding a second one.
        assertNull(app.find("王小明"));

        app.tap("王大明");
        awaitScreen(AddressDetailsActivity.class);
        app.tap("设为默认地址");
        awaitScreen(MyAddressActivity.class);
        // Polls because the list reloads from the backend after returning. The old default's
        // marker then turns GONE, so only one row is marked.
        await("王大明 marked default", () -> row("王大明").findViewById(R.id.address_state).isShown());
        assertEquals(View.GONE, row("赵六").findViewById(R.id.address_state).getVisibility());

        app.tap("赵六");
        awaitScreen(AddressDetailsActivity.class);
        app.tap("删除收货地址");
        awaitToast("地址删除成功！");
        awaitScreen(MyAddressActivity.class);
        await("赵六 gone", () -> app.find("赵六") == null);
        assertNotNull(app.find("王大明"));
    }

    /**
     * Each step presses save, expects the toast for the first field still wrong, then fills that
     * field so the next press reaches the next check.
     */
    @Test
    public void addressFormRefusesEachMissingFieldAndTheLastDeletedAddressLeavesTheList() throws Exception {
        logIn(PHONE, PASSWORD);
        open(MyAddressActivity.class, null);
        app.tap("新增");
        // Trace: empty name gives the name toast; empty phone gives the phone toast; "12345" gives
        // the format toast. A valid phone with nothing else gives the region toast, even though
        // the detail is still empty.
        String[][] steps = { { "#et_name", "王小明", "请输入姓名" }, { "#et_phone", "12345", "请输入电话号码" },
                { "#et_phone", "13800000001", "手机号格式错误,请重新输入！" },
                { "#add_address_et_detail", "科技园1号", "请选择省市区地址！" } };
        for (String[] step : steps) {
            app.tap("保存");
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
            app.type(step[0], step[1]);
        }
        // Even with a detail typed, the region is checked first.
        app.tap("保存"); // a detail without a region
        assertEquals("请选择省市区地址！", ShadowToast.getTextOfLatestToast());
        app.tap("#layout_shengshiqu");
        wheel("#id_province", 1);
        app.tap("确定");
        assertEquals("上海市上海市黄浦区", text("#tv_chooseaddress"));
        // With the region set, an emptied detail now gives its own toast, so the detail is checked
        // after the region.
        app.type("#add_address_et_detail", "");
        app.tap("保存");
        assertEquals("请填入详细地址！", ShadowToast.getTextOfLatestToast());
        app.type("#add_address_et_detail", "外滩2号");
        app.tap("保存");
        awaitToast("地址添加成功！");
        awaitText("上海市上海市黄浦区外滩2号");

        app.tap("王小明");
        awaitScreen(AddressDetailsActivity.class);
        app.tap("删除收货地址");
        awaitScreen(MyAddressActivity.class);
        // Deleting the only address returns to an empty list, which says there is no data.
        awaitToast("暂无数据");
        assertNull(app.find("王小明"));
    }

    @Test
    public void aRefusedAddressStaysOnItsForm() throws Exception {
        // no login (as when the app comes back without it): the backend refuses the address
        open(AddAddressActivity.class, null);
        app.type("#et_name", "王小明");
        app.type("#et_phone", "13800000001");
        app.tap("#layout_shengshiqu");
        // Confirming without turning a wheel takes the wheels' initial region, so the form passes
        // its own checks and reaches the backend.
        app.tap("确定");
        app.type("#add_address_et_detail", "科技园1号");
        app.tap("保存");
        awaitToast("地址插入错误,请重新尝试！");
        // Gives any delayed finish time to run before checking that the form is still on top with
        // its input kept.
        app.pause(300);
        assertTrue(app.top() instanceof AddAddressActivity);
        assertEquals("科技园1号", text("#add_address_et_detail"));
        // Opens the details screen directly, with the extras a list row would pass.
        open(AddressDetailsActivity.class, new Intent().putExtra("mid", "D1001").putExtra("mname", "王小明")
                .putExtra("mphone", "13800000001").putExtra("mreceivingprovince", "北京市").putExtra("mreceivingcity", "北京市")
                .putExtra("meceivingarea", "海淀区").putExtra("mreceivingaddress", "中关村1号").putExtra("mdefaultflag", "0"));
        app.type("#et_name", "王大明");
        app.tap("保存");
        awaitToast("地址修改错误,请重新尝试！");
        app.pause(300);
        assertTrue(app.top() instanceof AddressDetailsActivity);
        assertEquals("王大明", text("#et_name"));
    }

    // ---- collected shops ----

    @Test
    public void collectedShopsAreListedOpenedAndCancelled() throws Exception {
        logIn(PHONE, PASSWORD);
        for (String shop : new String[] { "S001", "S003", "S005" }) {
            // Seeds three collected shops for this user.
            post("insertShopCollectioninfo.action", "sysFrontUserCode", userCode(), "shopcode", shop, "shoptype", "0");
        }
        open(FHomeActivity.class, null);
        app.tap("#home_act_layout_message");
        app.tap("店铺收藏");
        awaitScreen(ShopCollectionActivity.class);
        awaitText("车美汇汽车美容(朝阳店)");
        app.tap("捷诚汽车保养中心");
        awaitScreen(shopdetailActivity.class);
        awaitText("北京市东城区东直门内大街10号");
        app.back();
        // Returning from the shop screen reloads the list; `loaded` is the inherited check for
        // that.
        await("the list reloaded", this::loaded);
        // a cancel the server refuses (the shop was already taken off elsewhere) keeps the row
        View refused = row("快援道路救援");
        // The row's `ShopInfo` is found through its list position to get its collection id.
        ListView list = (ListView) refused.getParent();
        // Cancelling that id on the server first makes the app's own cancel of the same row fail.
        post("cancelShopCollectionInfo.action", "sysFrontUserCode", userCode(), "collectionid",
                ((ShopInfo) list.getItemAtPosition(list.getPositionForView(refused))).getCollectionID());
        app.tap(refused.findViewById(R.id.tv_cancel_order));
        app.tap("确定");
        awaitToast("取消失败,请重新尝试");
        // Header and footer views are left out of the count, so 3 means all three seeded shops are
        // still listed.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        app.tap(row("捷诚汽车保养中心").findViewById(R.id.tv_cancel_order));
        app.tap("确定");
        awaitToast("取消收藏成功");
        await("the shop leaves the list", () -> app.find("捷诚汽车保养中心") == null);
        // Leaving and reopening the list shows that the cancel reached the server, not just the
        // adapter.
        app.back();
        app.tap("#home_act_layout_message");
        app.tap("店铺收藏");
        awaitScreen(ShopCollectionActivity.class);
        awaitText("车美汇汽车美容(朝阳店)");
        assertNull(app.find("捷诚汽车保养中心"));
    }

    // ---- publishing a promotion ----

    @Test
    public void aPromotionWithAlbumPhotosIsPublishedAndShared() throws Exception {
        // Two new photos on the device and nothing picked, so the album lists them and the grid
        // starts with only its add cell.
        List<String> photos = freshPhotos(2);
        openMine();
        app.tap("营销展示");
        awaitScreen(MarketingShowActivity.class);
        // With nothing picked, cell 0 is the add cell.
        app.tap(cell("#noScrollgridview", 0));
        app.tap("从相册中选择");
        awaitScreen(AlbumActivity.class);
        app.tap(cell("#album_grid", 0));
        app.tap(cell("#album_grid", 1));
        app.tap("#album_done");
        awaitScreen(MarketingShowActivity.class);
        cell("#noScrollgridview", 2); // both photos and the add cell
        app.tap(cell("#noScrollgridview", 0));
        awaitScreen(GalleryActivity.class);
        // The gallery opens on the first of the two picked photos, and deleting there leaves one.
        assertEquals("1/2", text("#gallery_title"));
        app.tap("删除");
        awaitScreen(MarketingShowActivity.class);
        fillPromotion();
        app.tap("发布");
        awaitToast("图片上传成功！");
        app.tap("分享");
        app.tap("Wechat");
        Platform.ShareParams shared = ShareSDK.getLastShare();
        assertEquals("Wechat", ShareSDK.getLastPlatform());
        assertEquals("老王洗车", shared.getTitle());
        // The photo left after the delete is the one the share carries.
        assertEquals(photos.get(0), shared.getImagePath());
        // The share link ends in the published promotion's code, "P" followed by digits.
        assertTrue(shared.getUrl(), shared.getUrl().matches(".*resulitTwo\\.html\\?code=P\\d+"));
    }

    @Test
    public void promotionFormRefusesEmptyFieldsThenUploadsACameraPhoto() throws Exception {
        freshPhotos(0);
        open(MarketingShowActivity.class, null);
        // Sharing before a promotion has been published is refused.
        app.tap("分享");
        assertEquals("请先点击发送按钮", ShadowToast.getTextOfLatestToast());
        // Same pattern as the address form: each save shows the first bad field's toast, then that
        // field is filled. The phone's length and then its format are checked before the shop name
        // and address.
        String[][] steps = { { "#et_marketing_commodityname", "洗车年卡", "商品名称不能为空" },
                { "#et_marketing_commodityprice", "199", "商品价格不能为空" },
                { "#et_marketing_commoditydescribe", "全年不限次", "商品描述不能为空" },
                { "#et_marketing_contact", "老王", "联系人不能为空" },
                { "#et_marketing_contactphone", "12345", "联系人电话不能为空" },
                { "#et_marketing_contactphone", "13800000001", "请输入正确的电话号码!" },
                { "#et_marketing_shopname", "老王洗车", "店铺名称不能为空" },
                { "#et_marketing_shopaddress", "北京市朝阳区1号", "店铺地址不能为空" } };
        for (String[] step : steps) {
            app.tap("发布");
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
            app.type(step[0], step[1]);
        }
        app.tap("发布");
        // The leading space in the expected toast matches the app's text exactly.
        assertEquals(" 请选择图片！", ShadowToast.getTextOfLatestToast());
        app.tap(cell("#noScrollgridview", 0));
        app.tap("拍照");
        // The camera request is the last outside screen the app asked for.
        Intent camera = app.outside().get(app.outside().size() - 1).intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // `answer` delivers the camera's bitmap to the form as a result. Cell 1 then waits for the
        // photo plus the add cell.
        app.answer(Activity.RESULT_OK, AppDriver.cameraShot());
        cell("#noScrollgridview", 1);
        app.tap("发布");
        awaitToast("图片上传成功！");
    }

    @Test
    public void aPromotionWhosePhotoIsGoneSaysItsUploadFailed() throws Exception {
        List<String> photos = freshPhotos(1);
        open(MarketingShowActivity.class, null);
        app.tap(cell("#noScrollgridview", 0));
        app.tap("从相册中选择");
        awaitScreen(AlbumActivity.class);
        app.tap(cell("#album_grid", 0));
        app.tap("#album_done");
        awaitScreen(MarketingShowActivity.class);
        // Removes the picked file after it was picked, so the upload cannot read it.
        assertTrue(new File(photos.get(0)).delete()); // deleted on the device before sending
        fillPromotion();
        app.tap("发布");
        awaitToast("图片上传失败，请重新尝试！");
        // After the failure toast, the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- recommending the app, help ----

    @Test
    public void theAppIsRecommendedWithItsQrPicture() {
        openMine();
        app.tap("推荐二维码");
        awaitScreen(eChenWenQrCodeActivity.class);
        assertNotNull(((ImageView) app.need("#icon")).getDrawable());
        app.tap("分享");
        app.tap("QQ");
        assertEquals("QQ", ShareSDK.getLastPlatform());
        Platform.ShareParams shared = ShareSDK.getLastShare();
        assertEquals("http://www.app-download.example", shared.getUrl());
        // The share's image path points to a non-empty file on disk.
        assertTrue(shared.getImagePath(), new File(shared.getImagePath()).length() > 0);
    }

    @Test
    public void helpShowsCommonProblemsAndDialsCustomerService() {
        openMine();
        app.tap("常见问题");
        awaitScreen(CommonProblemsActivity.class);
        app.tap("#my_fragment_problems_back");
        awaitScreen(FHomeActivity.class);
        app.tap("#home_act_layout_more");
        app.tap("拨打客服");
        // The confirmation dialog's message carries the service number.
        assertEquals("确定拨打400-000-0000客服吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        app.tap("呼叫");
        // A dial intent names no app class, so the driver records it among the outside screens
        // instead of starting it.
        Intent dial = app.outside().get(app.outside().size() - 1).intent;
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    // ---- push ----

    @Test
    public void aTappedWebPagePushOpensThePage() {
        String url = "http://www.carsite.example/UsedCar/e7w/guide.html";
        open(FHomeActivity.class, null);
        // The click push's custom content carries msgtype "4" and the page address; the app opens
        // it in its web screen.
        receive(PushMessageReceiver.ACTION_NOTIFICATION_CLICK, "{\"msgtype\":\"4\",\"webUrl\":\"" + url + "\"}");
        awaitScreen(PushWebActivity.class);
        assertEquals(url, shadowOf((WebView) app.need("#echeWebView")).getLastLoadedUrl());
    }

    @Test
    public void pushKeysOpenOrdersShopsThemesAndAccessories() throws Exception {
        open(FHomeActivity.class, null);
        // A plain message push with only "mykey" does not change the screen.
        receive(PushMessageReceiver.ACTION_MESSAGE, "{\"mykey\":\"1\"}");
        assertEquals(FHomeActivity.class, app.top().getClass());
        pushClick("{\"msgtype\":\"0\"}");
        // An order push while logged out asks to log in first.
        assertEquals("您未登录，请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        app.tap("确定");
        logIn(PHONE, PASSWORD);
        pushClick("{\"msgtype\":\"0\"}");
        awaitScreen(MyOrderListActivity.class);
        pushClick("{\"msgtype\":\"2\",\"typevalue\":\"S003\"}");
        awaitScreen(shopdetailActivity.class);
        awaitText("捷诚汽车保养中心");
        // For msgtype "3", the typevalue's second comma field picks the screen: "1" the banner
        // detail, "2" the banner web detail, "0" with title and address the web screen.
        pushClick("{\"msgtype\":\"3\",\"typevalue\":\"T001,1\"}");
        awaitScreen(BannerDetailActivity.class);
        pushClick("{\"msgtype\":\"3\",\"typevalue\":\"T002,2\"}");
        awaitScreen(BannerWebDetailActivity.class);
        pushClick("{\"msgtype\":\"3\",\"typevalue\":\"T002,0,出行指南,http://www.carsite.example/t2.html\"}");
        awaitScreen(PushWebActivity.class);
        assertEquals("http://www.carsite.example/t2.html",
                shadowOf((WebView) app.need("#echeWebView")).getLastLoadedUrl());
        // msgtype "5" with a product code and shop code opens that product's details.
        pushClick("{\"msgtype\":\"5\",\"typevalue\":\"F0101,echewen\"}");
        awaitScreen(GoodsDetailsActivity.class);
        awaitText("龟牌硬壳白蜡");
    }

    // ---- helpers ----

    private static String userCode() {
        // The first user in the app's user list, which is set only after a login.
        return EcheWenData.getApplic().getUblist().get(0).getSysfrontusercode();
    }

    /** Home with the 我的 tab shown. */
    private void openMine() {
        open(FHomeActivity.class, null);
        app.tap("#home_act_layout_more");
    }

    /** The list row showing text. */
    private View row(String text) {
        View v = app.need(text);
        // Climbs from the text view up to the direct child of an AdapterView, so the text must lie
        // inside a list row.
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Cell i of a grid in front, once it is laid out. */
    private View cell(final String grid, final int i) {
        // The grid lays out its children after its data arrives, so this polls until child i
        // exists.
        await(grid + " cell " + i, () -> ((ViewGroup) app.need(grid)).getChildCount() > i);
        return ((ViewGroup) app.need(grid)).getChildAt(i);
    }

    /** Whether anything but the frame lines is drawn across the middle of the view. */
    private static boolean drawsMiddleRow(View view) {
        // The view is drawn with `AppDriver.picture`, which starts from a transparent bitmap.
        Bitmap bitmap = AppDriver.picture(view);
        for (int x = 0; x < view.getWidth(); x++) {
            // Samples the single pixel row at half height; for a height of 300 that is row 150.
            // Any pixel with non-zero alpha counts.
            if (Color.alpha(bitmap.getPixel(x, view.getHeight() / 2)) != 0) {
                return true;
            }
        }
        return false;
    }

    private void wheel(String id, int item) {
        ((WheelView) app.need(id)).setCurrentItem(item);
        // Settling lets the wheel's change listeners run, so the wheels that depend on it refill
        // before the next one is set.
        app.settle();
    }

    /** No photo picked yet (the picked list outlives a screen), and n new ones on the device. */
    private static List<String> freshPhotos(int n) throws Exception {
        // The picked photos and their loaded count are static, so both are reset before each test.
        SelectedImages.items.clear();
        SelectedImages.loadedCount = 0;
        return AppDriver.addPhotos(n);
    }

    private void fillPromotion() {
        app.type("#et_marketing_shopname", "老王洗车");
        app.type("#et_marketing_shopaddress", "北京市朝阳区1号");
        app.type("#et_marketing_commodityname", "洗车年卡");
        app.type("#et_marketing_commodityprice", "199");
        app.type("#et_marketing_commoditydescribe", "全年不限次");
        app.type("#et_marketing_contact", "老王");
        app.type("#et_marketing_contactphone", "13800000001");
    }

    /** The push service hands a push to the app's receiver. */
    private void receive(String action, String customContent) {
        // Calls the receiver directly, with the title, description and custom_content extras the
        // push service would send.
        new BDPushReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(action)
                .putExtra("title", "易车问").putExtra("description", "新消息").putExtra("custom_content", customContent));
        // Settling follows any screen the receiver started.
        app.settle();
    }

    /** A notification tapped while the app shows its home screen. */
    private void pushClick(String customContent) {
        // Each push starts from a fresh home screen, so the screen it opens can be awaited.
        open(FHomeActivity.class, null);
        receive(PushMessageReceiver.ACTION_NOTIFICATION_CLICK, customContent);
    }
}
