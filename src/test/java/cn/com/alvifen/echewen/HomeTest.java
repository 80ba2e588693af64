/*
 * Drives the app's home screen and the screens it opens through a test harness, `app`, and a
 * scripted backend, `BACKEND`. It checks the city picker, the banner, category and rescue shop
 * lists, shop pages, routes and guidance, promotions, search, the "more" tiles and used cars. Most
 * tests start at the home screen, tap ids ("#…") or visible texts, and then wait for a screen, a
 * text, a toast or a list before asserting. A list is compared as the texts its rows show, read
 * through `rows`. A slow network is made by holding the backend's store or by blocking
 * `AsyncTask`'s serial queue until a latch is counted down. Tests that block the network must
 * release it before they wait on anything that needs a response.
 */
package cn.com.alvifen.echewen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.alvifen.echewen.banner.BannerDetailActivity;
import cn.com.alvifen.echewen.banner.BannerWebDetailActivity;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.custom.LoadingImage;
import cn.com.alvifen.echewen.custom.SlideShowView;
import cn.com.alvifen.echewen.map.GPSNaviActivity;
import cn.com.alvifen.echewen.map.MapRoadPathActivity;
import cn.com.alvifen.echewen.order.OrderGenerateActivty;
import cn.com.alvifen.echewen.shop.shopdetailActivity;
import cn.com.alvifen.echewen.usedcar.UsedCarDetailActivity;
import cn.com.alvifen.echewen.util.CheWenSearchActivity;
import cn.com.alvifen.echewen.util.CityPositionActivity;
import cn.com.alvifen.echewen.util.FHomeActivity;
import cn.com.alvifen.echewen.util.GoodsDetailsActivity;
import cn.com.alvifen.echewen.util.MsgActivity;
import cn.com.alvifen.echewen.util.MyUsedCarDetailsActivity;
import cn.com.alvifen.echewen.util.RoadsideDetailsActivity;
import cn.com.alvifen.echewen.util.ShenDaoJiaActivity;
import cn.com.alvifen.echewen.util.WorkingHoursActivity;
import cn.sharesdk.framework.ShareSDK;

import com.amap.api.maps.MapView;
import com.amap.api.navi.model.NaviLatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.cloud.SpeechSynthesizer;

import backend.Backend;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, city, banner, shop lists, shop pages, map and guidance, promotions, search, more / messages / used car. */
public class HomeTest extends JobTest {

    /** The home screen once its city list and themes have come. */
    private void home() {
        // The fixed pause gives the city list and the banner themes time to arrive before the test
        // taps anything.
        open(FHomeActivity.class, null);
        app.pause(1500);
    }

    /** The rows of a list as the user sees them: the shown texts of each row, " | "-joined, a line each. */
    private String rows(String id) {
        View v = app.need(id);
        // A pull-to-refresh widget wraps its `ListView`, so its inner list is read. Its adapter
        // positions include the widget's header and footer.
        ListView list = v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) { // none before the data
            // Each row is built fresh with a null convert view, so no recycled view can carry text
            // over from another row.
            StringBuilder row = texts(list.getAdapter().getView(i, null, list), new StringBuilder());
            sb.append(row).append(row.length() > 0 ? "\n" : ""); // the pull-to-refresh header and footer show none
        }
        return sb.toString();
    }

    /**
     * Collects the non-empty texts of a view tree depth-first into `sb`, joined by " | ". The loop
     * condition checks visibility at each level, so a hidden view and every child under it are
     * skipped. For example, a row with a visible name "A", a hidden badge "B" and a visible price
     * "7" yields "A | 7".
     */
    private static StringBuilder texts(View v, StringBuilder sb) {
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(sb.length() > 0 ? " | " : "").append(((TextView) v).getText());
        }
        for (int i = 0; v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), sb);
        }
        return sb;
    }

    /** The view with this id in the row showing text. */
    private View near(String text, String id) {
        // The id name is resolved against the resources of the screen now on top, so `id` is given
        // without its "#".
        int viewId = app.top().getResources().getIdentifier(id, "id", app.top().getPackageName());
        // Walks up from the view showing `text` and stops at the nearest ancestor that contains
        // `id`. That ancestor is normally the list row, so a button is found in the right row even
        // when every row has one.
        for (View p = app.need(text); p != null; p = (View) p.getParent()) {
            if (p.findViewById(viewId) != null) {
                return p.findViewById(viewId);
            }
        }
        // No ancestor up to the top of the tree holds the id.
        throw new AssertionError("no " + id + " near " + text);
    }

    /** The number the last outside screen (a dialer) was opened with. */
    private String dialed() {
        List<ShadowActivity.IntentForResult> out = app.outside();
        // Only the most recent outside launch is checked, so a test must read this right after the
        // tap that dials.
        Intent last = out.get(out.size() - 1).intent;
        assertEquals(Intent.ACTION_DIAL, last.getAction());
        // For dial data such as "tel:010-1", the scheme-specific part is "010-1", the number
        // alone.
        return last.getData().getSchemeSpecificPart();
    }

    private void awaitRows(final String id, final String expected) {
        app.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The list view may not exist yet while its screen is still being created, hence
                // the null check before reading rows.
                return app.find(id) != null && rows(id).equals(expected);
            }
        });
        // The comparison is repeated as an assertion, so a list that never matches is reported as
        // its expected and actual row texts.
        assertEquals(expected, rows(id));
    }

    private void shareToWechat(String url) {
        app.tap("分享");
        app.tap("Wechat");
        // Both the platform chosen and the URL handed to the sharing library are checked, so a
        // share with the wrong page fails.
        assertEquals("Wechat", ShareSDK.getLastPlatform());
        assertEquals(url, ShareSDK.getLastShare().getUrl());
    }

    @Test
    public void chooseTheCity() {
        home();
        app.tap("#home_fragment_city");
        awaitScreen(CityPositionActivity.class);
        // The city list is grouped under index letters, one group per line.
        awaitRows("#country_lvcountry", "B | 北京市\nN | 南京市\nS | 上海市\n");
        View bar = app.need("#sidrbar");
        // The press lands at the middle of the nineteenth of 27 equal bands of the side bar, and
        // the next line expects the letter shown to be "S".
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5,
                bar.getHeight() * 18.5f / 27, 0));
        assertEquals("S", text("#dialog"));
        app.type("#filter_edit", "上");
        assertEquals("S | 上海市\n", rows("#country_lvcountry"));
        app.tap("上海市");
        awaitScreen(FHomeActivity.class);
        assertEquals("上海市", text("#home_fragment_city"));
        // The picked city's id is also read app-wide, not only the label on the home screen.
        assertEquals("310100", EcheWenData.getApplic().getCityInfo().getCityid()); // the app-wide city (road rescue sends its id)
        // the list and its area filter are the picked city's (its position counted in the filtered list)
        app.tap("#home_fragment_a001");
        awaitText("靓车坊(浦东店)");
        assertEquals("靓车坊(浦东店) | 3.7 | 镀晶八折 | 720 | 原价900\n", rows("#clean_car_content"));
        app.tap("#area_layout");
        // The area filter offers the picked city's districts, not those of the city picked before.
        assertEquals("黄浦区\n浦东新区\n", rows("#listView_area"));
        app.back();
        app.tap("#home_fragment_city");
        awaitText("北京市");
        // Leaving the picker without a choice keeps the city it had in its list before.
        app.back();
        awaitScreen(FHomeActivity.class);
        assertEquals("北京市", text("#home_fragment_city"));
        app.tap("#home_fragment_a001");
        awaitText("车美汇汽车美容(朝阳店)");
    }

    @Test
    public void theCityScreenBeforeItsListAndItsBackKey() throws Exception {
        // The backend's private `store` is read by reflection. Holding its monitor keeps the
        // backend from answering until the block ends, so typing and touching happen while the
        // list is still empty.
        Field store = Backend.class.getDeclaredField("store");
        store.setAccessible(true);
        synchronized (store.get(BACKEND)) { // a slow network: the city list has not come yet
            open(CityPositionActivity.class, null);
            app.type("#filter_edit", "上");
            View bar = app.need("#sidrbar");
            bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5,
                    bar.getHeight() * 18.5f / 27, 0));
        }
        // Once released, the list comes unfiltered and complete, even though the filter was typed
        // before any data arrived.
        awaitRows("#country_lvcountry", "B | 北京市\nN | 南京市\nS | 上海市\n");
        app.tap("上海市");
        // The choice must also be saved to the "CITY" preferences, not only shown.
        SharedPreferences city = RuntimeEnvironment.getApplication().getSharedPreferences("CITY", 0);
        assertEquals("上海市", city.getString("cityname", null));
        open(CityPositionActivity.class, null);
        // Backing out of the picker without a pick stores Beijing, with both its name and its id,
        // over the city saved before.
        app.back(); // Beijing again: its name with its id
        assertEquals("北京市", city.getString("cityname", null));
        assertEquals("110100", city.getString("cityid", null));
    }

    /** A slow network: the app's requests wait until the latch is counted down. */
    private static CountDownLatch slowNetwork() {
        // One count releases the wait.
        final CountDownLatch network = new CountDownLatch(1);
        // `AsyncTask.execute` runs on the serial executor, so the app's own `AsyncTask`s queue
        // behind this blocked task. Until `countDown`, none of them can run.
        AsyncTask.execute(new Runnable() {
            public void run() {
                try {
                    network.await();
                } catch (InterruptedException e) {
                    // An interrupt ends the block with an unchecked error rather than letting the
                    // queue go on silently.
                    throw new IllegalStateException(e);
                }
            }
        });
        return network;
    }

    @Test
    public void bannerTurnsAndOpensItsThemes() throws Exception {
        CountDownLatch network = slowNetwork(); // the themes come after the first turn was due
        open(FHomeActivity.class, null);
        // Real time passes while the themes are held back, so the banner's first turn falls due
        // before it has any pages.
        Thread.sleep(1200);
        network.countDown();
        await("the banner turning", new Callable<Boolean>() {
            public Boolean call() {
                // The banner counts as turning once its pager has moved from page 0 to page 1.
                return app.find("#viewPager") != null && ((ViewPager) app.find("#viewPager")).getCurrentItem() == 1;
            }
        });
        ViewPager pager = (ViewPager) app.need("#viewPager");
        // Four themes are served, but the one marked as not shown is left out, which leaves 3
        // pages.
        assertEquals(3, pager.getAdapter().getCount()); // T004 is not shown (showlocinfo 0)
        app.tap("#viewPager at 0");
        awaitScreen(BannerDetailActivity.class);
        awaitText("春季养车节：精选门店保养洗车特惠。");
        awaitRows("#shoplistView", "捷诚汽车保养中心 | 4.2 | 保养季 | 220 | 原价300\n车美汇汽车美容(朝阳店) | 4.7 | 打蜡特惠 | 58 | 原价120\n"
                + "驰洁洗车(海淀店) | 11.7 | 一元洗车 | 1 | 原价25\n");
        app.tap("车美汇汽车美容(朝阳店)");
        awaitScreen(shopdetailActivity.class);
        awaitText("精致打蜡");
        app.back();
        app.back();
        awaitScreen(FHomeActivity.class);
        // Reused after each return, because home builds a new pager and the old reference would be
        // stale.
        Callable<Boolean> bannerAgain = new Callable<Boolean>() { // home makes its tabs anew when it comes back
            public Boolean call() {
                ViewPager again = (ViewPager) app.find("#viewPager");
                return again != null && again.getAdapter() != null && again.getAdapter().getCount() == 3;
            }
        };
        await("the banner again", bannerAgain);
        app.tap("#viewPager at 1");
        awaitScreen(BannerWebDetailActivity.class);
        String url = "http://www.carsite.example/UsedCar/e7w/guide.html";
        assertEquals(url, shadowOf((WebView) app.need("#echeWebView")).getLastLoadedUrl());
        shareToWechat(url);
        app.back();
        await("the banner again", bannerAgain);
        app.tap("#viewPager at 2");
        // The second shop shows only a name and a distance because it has no offer.
        awaitRows("#shoplistView", "快援道路救援 | 5.5 | 搭电半价 | 75 | 原价150\n安途汽车救援 | 11.9\n"); // no offer
        // A position reached by its index, "at 2", opens a theme that lists shops rather than a
        // web page.
        assertEquals(R.mipmap.one_2x, shadowOf(((ImageView) near("安途汽车救援", "iv_ratingbar03")).getDrawable()).getCreatedFromResId());
    }

    /** The pager in front in the banner (the last one drawn). */
    private static ViewPager shownPager(ViewGroup banner) {
        // Searches from the last child backwards because the child added last is drawn in front.
        // It returns null when the banner holds no pager.
        for (int i = banner.getChildCount() - 1; i >= 0; i--) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) banner.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aRefreshedBannerShowsItsThemesAndTurnsOn() throws Exception {
        home();
        final SlideShowView banner = (SlideShowView) app.need("#home_fragment_banner");
        CountDownLatch network = slowNetwork();
        banner.refreshSlideShow();
        // The network is blocked after `home()`, so only the refresh's requests wait.
        Thread.sleep(1200); // the first turn is due before the themes come again
        network.countDown();
        await("the refreshed banner turning", new Callable<Boolean>() {
            public Boolean call() {
                ViewPager shown = shownPager(banner);
                // The refreshed pager must have all 3 themes and must have moved past page 0 on
                // its own.
                return shown.getAdapter() != null && shown.getAdapter().getCount() == 3 && shown.getCurrentItem() > 0;
            }
        });
        // A refresh replaces the banner's children instead of adding to them, so only the pager
        // and its dot row remain.
        assertEquals("one pager and its dots", 2, banner.getChildCount());
    }

    @Test
    public void aThemeWithoutContentListsItsShopsAndLeavingAPageStopsItsLoading() throws Exception {
        // Theme T003 is served without its text, so the page must fall back to the introduction
        // passed in the intent.
        BACKEND.dropThemeContent("T003");
        open(BannerDetailActivity.class, new Intent().putExtra("THEMEID", "T003").putExtra("THEMEINTRODUCE", "救援门店"));
        awaitText("快援道路救援");
        app.need("安途汽车救援");
        assertEquals("救援门店", text("#themeIntroduce"));
        await("the page loaded", new Callable<Boolean>() {
            public Boolean call() {
                return !app.need("#banner_loading").isShown();
            }
        });
        // Lets the first page's animation thread finish, so it is not counted in the later
        // snapshot.
        app.pause(500); // its loading animation has ended
        // the user leaves a page before it has loaded: its loading animation stops
        CountDownLatch network = slowNetwork();
        // The second page opens while requests are blocked, so its loading animation is still
        // running when the user leaves.
        open(BannerDetailActivity.class, new Intent().putExtra("THEMEID", "T001"));
        // The count is taken while the page is still loading, and the wait below needs it to drop
        // below this value.
        final int loading = loadingAnimations();
        app.back();
        // The network is released after leaving, so the left page's late response must not keep
        // its animation alive.
        network.countDown();
        await("the left page's loading animation stopping", new Callable<Boolean>() {
            public Boolean call() {
                return loadingAnimations() < loading;
            }
        });
    }

    /** The loading animations running now (each LoadingImage turns its frames on a thread of its own). */
    private static int loadingAnimations() {
        // Counts threads, not frames. The `break` counts a thread once even if several of its
        // frames are in the animation. `startsWith` also matches the nested classes of
        // `LoadingImage`.
        int n = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(LoadingImage.class.getName())) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    @Test
    public void shopsOfACategoryByAreaAndType() {
        // from the start, so the home screen has the located city (position -1)
        firstUseToHome();
        app.pause(1500);
        app.tap("#home_fragment_a001");
        // The distances here differ from those after a city is picked from the list, because the
        // located city is used.
        awaitRows("#clean_car_content", "车美汇汽车美容(朝阳店) | 5.5 | 打蜡特惠 | 58 | 原价120\n驰洁洗车(海淀店) | 10.8 | 一元洗车 | 1 | 原价25\n");
        assertEquals(View.VISIBLE, near("车美汇汽车美容(朝阳店)", "renzheng").getVisibility());
        // `isShown` is false when the view or any ancestor is hidden, so this holds whether the
        // badge is GONE or INVISIBLE.
        assertFalse(near("驰洁洗车(海淀店)", "renzheng").isShown());
        // The rating bar always holds five star images, whatever the rating.
        assertEquals(5, ((ViewGroup) near("车美汇汽车美容(朝阳店)", "ratingBar")).getChildCount());
        app.tap("#area_layout");
        assertEquals("东城区\n朝阳区\n海淀区\n", rows("#listView_area"));
        app.tap("海淀区");
        awaitRows("#clean_car_content", "驰洁洗车(海淀店) | 10.8 | 一元洗车 | 1 | 原价25\n");
        assertEquals("海淀区", text("#clean_car_area"));
        app.tap("#type_layout");
        assertEquals("全部类型\n美容\n装饰\n钣金喷漆\n", rows("#listView_type"));
        app.tap("装饰");
        // A type with no shops ends in a toast and an empty list, and leaves no stale rows.
        awaitToast("暂无数据");
        assertEquals("", rows("#clean_car_content"));
        app.tap("#type_layout");
        app.tap("全部类型");
        awaitText("驰洁洗车(海淀店)");
        // A pull from the bottom asks for the next page. With one page in all, it ends in a toast
        // and the rows stay the same.
        app.pull("#clean_car_content", false);
        awaitToast("没有更多数据了");
        assertEquals("驰洁洗车(海淀店) | 10.8 | 一元洗车 | 1 | 原价25\n", rows("#clean_car_content"));
        app.tap("驰洁洗车(海淀店)");
        awaitScreen(shopdetailActivity.class);
        awaitText("精洗套餐");
    }

    @Test
    public void aFilterPickedWhileTheListLoadsIsTheOneShown() {
        firstUseToHome();
        app.pause(1500);
        final CountDownLatch network = new CountDownLatch(1);
        // Same blocking as `slowNetwork`: the list's first request cannot run, so the area is
        // picked before the unfiltered page arrives.
        AsyncTask.execute(new Runnable() { // a slow network: the first page is still loading
            public void run() {
                try {
                    network.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        app.tap("#home_fragment_a001");
        app.tap("#area_layout");
        app.tap("海淀区");
        network.countDown();
        // Only the district's shop may be shown, so the earlier request's late unfiltered answer
        // must not overwrite the filter's result.
        awaitRows("#clean_car_content", "驰洁洗车(海淀店) | 10.8 | 一元洗车 | 1 | 原价25\n");
        assertEquals("海淀区", text("#clean_car_area"));
    }

    private static Bitmap star(ViewGroup stars, int i) {
        // Assumes every child of the rating bar is an `ImageView` holding a bitmap drawable.
        return ((BitmapDrawable) ((ImageView) stars.getChildAt(i)).getDrawable()).getBitmap();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the stars are told apart by their pictures
    public void aRecycledShopRowShowsItsOwnShop() {
        home();
        // One scripted answer gives two rows that differ in everything a row shows. The first is
        // approved with rating 4.5 and empty prices. The second is not approved, rated 3, with
        // price 20 against 30.
        BACKEND.answerOnce("queryServerinfoList.action", "{\"message\":\"success\",\"serversList\":["
                + "{\"sysServerId\":\"S101\",\"sysServerName\":\"甲店\",\"shopAuthenticationType\":\"4.5\",\"isApprove\":\"1\","
                + "\"whetherPrefActi\":\"1\",\"distance\":1.2,\"prefActivity\":{\"sysActivityTitle\":\"开业\",\"sysActivitySum\":\"\","
                + "\"serverItemPrice\":\"\"}},"
                + "{\"sysServerId\":\"S102\",\"sysServerName\":\"乙店\",\"shopAuthenticationType\":\"3\",\"isApprove\":\"0\","
                + "\"whetherPrefActi\":\"1\",\"distance\":2.5,\"prefActivity\":{\"sysActivityTitle\":\"洗车特价\",\"sysActivitySum\":\"20\","
                + "\"serverItemPrice\":\"30\"}}]}");
        app.tap("#home_fragment_a001");
        awaitText("乙店");
        ListView list = ((PullToRefreshListView) app.need("#clean_car_content")).getRefreshableView();
        // Adapter positions start after the pull-to-refresh header, so `first` is the first shop
        // row.
        int first = list.getHeaderViewsCount();
        View fresh = list.getAdapter().getView(first + 1, null, list);
        // The row view made for the first shop is passed as the convert view for the second, which
        // is how the list reuses scrolled-off rows.
        View recycled = list.getAdapter().getView(first + 1, list.getAdapter().getView(first, null, list), list);
        // 乙店 in the row view that showed 甲店: its own badge, stars and prices
        assertEquals(View.GONE, recycled.findViewById(R.id.renzheng).getVisibility());
        ViewGroup stars = (ViewGroup) recycled.findViewById(R.id.ratingBar);
        for (int i = 0; i < 5; i++) {
            // Each star is compared pixel by pixel with the same star in a freshly built row for
            // that shop. This needs native graphics so that the bitmaps hold real pixels.
            assertTrue("star " + i, star(stars, i).sameAs(star((ViewGroup) fresh.findViewById(R.id.ratingBar), i)));
        }
        // The first shop's empty prices could hide the price area, so the reused row must show it
        // again.
        assertEquals(View.VISIBLE, ((View) recycled.findViewById(R.id.activityPrice).getParent()).getVisibility());
        assertEquals("20", ((TextView) recycled.findViewById(R.id.activityPrice)).getText().toString());
        assertEquals(View.VISIBLE, ((View) recycled.findViewById(R.id.middleLine).getParent()).getVisibility());
    }

    @Test
    public void roadRescueEndsItsLoadingWithoutShops() {
        // Reused for both cases below: the loading view must end up hidden.
        Callable<Boolean> loaded = new Callable<Boolean>() {
            public Boolean call() {
                return !app.need("#rescue_loading").isShown();
            }
        };
        home();
        // Only the next shop-list request gets an empty answer, so the later pull receives the
        // real shops.
        BACKEND.answerOnce("queryServerinfoList.action", "{\"message\":\"success\",\"serversList\":[]}");
        app.tap("#home_fragment_a005");
        await("the loading ended", loaded);
        // An empty first page must not stop later loads.
        app.pull("#road_rescue_content", false); // a later load still goes out
        awaitText("快援道路救援");
        app.back();
        // a city without rescue shops
        app.tap("#home_fragment_city");
        awaitText("上海市");
        app.tap("上海市");
        awaitScreen(FHomeActivity.class);
        app.tap("#home_fragment_a005");
        awaitToast("暂无数据");
        await("the loading ended", loaded);
    }

    @Test
    public void roadRescue() throws Exception {
        home();
        app.tap("#home_fragment_a005");
        awaitRows("#road_rescue_content", "快援道路救援 | 北京市朝阳区东三环中路39号 | 00:00-24:00 | 4.9 | 010-85001005 | 一键导航\n"
                + "安途汽车救援 | 北京市海淀区北四环西路66号 | 00:00-24:00 | 12.8 | 010-82001006 | 一键导航\n");
        // `near` picks the phone button in the second shop's row, so the number dialed must be
        // that shop's own.
        app.tap(near("安途汽车救援", "rescue_phone"));
        assertEquals("010-82001006", dialed());
        app.tap(near("安途汽车救援", "one_key_navigate"));
        awaitScreen(MapRoadPathActivity.class);
        assertEquals("安途汽车救援", text("#shopNameTextView"));
        app.back();
        app.tap("快援道路救援");
        awaitScreen(RoadsideDetailsActivity.class);
        awaitText("搭电启动");
        // the shop's views are the list header's
        assertEquals("快援道路救援 | 北京市朝阳区东三环中路39号 | 电话 | 导航 | 收藏 | 救援项目\n搭电启动 | 现价:¥100 | 原价:¥150\n"
                + "拖车 | 现价:¥300 | 原价:¥400\n送油 | 现价:¥100 | 原价:¥120\n换备胎 | 现价:¥120 | 原价:¥150\n", rows("#serverlistView"));
        app.tap("电话");
        assertEquals("010-85001005", dialed());
        app.tap("导航");
        awaitScreen(MapRoadPathActivity.class);
        app.back();
        shareToWechat("http://www.share.example/site/www/maintenance_details.html?sysServerid=S005");
        // The booking button asks for sign-in while no one is logged in.
        app.tap(near("搭电启动", "th_yy"));
        awaitScreen(SignInActivity.class);
        app.back();
        app.back();
        // Both screens are left first, so the shop page is opened anew after logging in.
        logIn("13800000005", "pw1234");
        app.tap("快援道路救援");
        awaitText("搭电启动");
        app.tap(near("搭电启动", "th_yy"));
        awaitScreen(OrderGenerateActivty.class);
        awaitText("￥100");
        app.back();
        // Tapping the header row must not open an order or any other screen.
        app.tap("救援项目"); // the list header is no service item
        assertEquals(RoadsideDetailsActivity.class, app.top().getClass());
        app.tap("收藏");
        // The first tap seems to open something the second confirms, and the same double tap is
        // used in `shopPage`.
        app.tap("收藏");
        awaitToast("收藏成功");
        app.tap("搭电启动");
        awaitScreen(OrderGenerateActivty.class);
        awaitText("搭电启动");
    }

    @Test
    public void shopPage() throws Exception {
        newUser("13800000006", "pw1234");
        home();
        app.tap("#home_fragment_a001");
        awaitText("车美汇汽车美容(朝阳店)");
        app.tap("车美汇汽车美容(朝阳店)");
        awaitScreen(shopdetailActivity.class);
        awaitText("精致打蜡");
        // Every offer, service group and service item of the shop must appear on its page.
        for (String shown : new String[] { "打蜡特惠", "￥58", "原价120", "美容", "装饰", "全车贴膜", "￥1500", "普洗", "精洗", "钣金喷漆",
                "单面喷漆" }) {
            app.need(shown);
        }
        app.tap("拨打电话");
        assertEquals("010-65001001", dialed());
        app.tap("导航到店");
        awaitScreen(MapRoadPathActivity.class);
        assertEquals("车美汇汽车美容(朝阳店)", text("#shopNameTextView"));
        app.back();
        shareToWechat("http://share.example/www/maintenance_details.html?sysServerid=S001");
        // collect: logged out it logs in first, then collects; a second time it is already collected
        app.tap("收藏");
        app.tap("收藏");
        awaitScreen(SignInActivity.class);
        app.type("#signInEditText", "13800000006");
        app.type("#signInPassword", "pw1234");
        app.tap("#signInLoginButton");
        awaitScreen(shopdetailActivity.class);
        awaitToast("收藏成功");
        app.tap("收藏");
        app.tap("收藏");
        // Collecting again gives a different toast and makes no second entry.
        awaitToast("店铺已收藏");
        app.tap(near("全车贴膜", "serveryuyue"));
        awaitScreen(OrderGenerateActivty.class);
        awaitText("全车贴膜");
        app.back();
        app.tap("#gongshi02");
        awaitScreen(WorkingHoursActivity.class);
        // The working-hours list shows each item with its price, and its booking button carries
        // that item into the order.
        awaitRows("#activity_store_listview", "装饰件安装 | ¥80\n");
        app.tap("#th_yy");
        awaitScreen(OrderGenerateActivty.class);
        awaitText("装饰件安装");
    }

    @Test
    public void aShopThatListsNothingLoads() {
        home();
        app.tap("#home_fragment_a004");
        awaitText("路路通轮胎服务");
        // The shop is emptied after the list has shown it, so the page is opened for a shop that
        // now has nothing.
        BACKEND.emptyShop("S004"); // withdrawn meanwhile: the shop page gets no service and no offer
        app.tap("路路通轮胎服务");
        awaitScreen(shopdetailActivity.class);
        Callable<Boolean> loaded = new Callable<Boolean>() {
            public Boolean call() {
                return !app.need("#shopdetail_loading").isShown();
            }
        };
        await("the shop page loaded", loaded);
        assertEquals("路路通轮胎服务", text("#shopNameTextView"));
        app.back();
        // Only the next shop-service request gets an empty list, so this time the page finds no
        // shop at all and must still end its loading.
        BACKEND.answerOnce("queryShopServerList.action", "{\"message\":\"success\",\"server\":[]}"); // no such shop now
        app.tap("路路通轮胎服务");
        awaitScreen(shopdetailActivity.class);
        await("the shop page without its shop loaded", loaded);
    }

    @Test
    public void routeAndGuidance() {
        // Properties read as the device location, so the route has a known start.
        System.setProperty("echewen.lat", "39.95");
        System.setProperty("echewen.lon", "116.35");
        // The properties are cleared in `finally`, so the location never leaks into later tests,
        // even when an assertion fails.
        try {
            home();
            app.tap("#home_fragment_a001");
            awaitText("车美汇汽车美容(朝阳店)");
            app.tap("车美汇汽车美容(朝阳店)");
            awaitText("导航到店");
            app.tap("导航到店");
            awaitScreen(MapRoadPathActivity.class);
            assertEquals("北京市朝阳区建国路88号", text("#shopAddressTextView"));
            final MapView map = (MapView) app.need("#simple_route_map");
            await("the route", new Callable<Boolean>() {
                public Boolean call() {
                    return !map.getMap().getRouteOverLays().isEmpty();
                }
            });
            assertEquals("39.95,116.35", map.getMap().getMyLocation().getLatitude() + "," + map.getMap().getMyLocation().getLongitude());
            List<NaviLatLng> route = map.getMap().getRouteOverLays().get(0).getRouteInfo().getCoordList();
            // The route runs from the set location to the shop, with its first and last points
            // checked.
            assertEquals("39.95,116.35 -> 39.909,116.462", route.get(0).getLatitude() + "," + route.get(0).getLongitude() + " -> "
                    + route.get(route.size() - 1).getLatitude() + "," + route.get(route.size() - 1).getLongitude());
            // The length is read from the route itself, so the spoken texts are checked against
            // the same number.
            int length = map.getMap().getRouteOverLays().get(0).getRouteInfo().getAllLength();
            assertTrue(SpeechSynthesizer.getSpokenTexts().contains("路线计算成功当前路程为" + length));
            app.tap("#return_home1");
            awaitScreen(GPSNaviActivity.class);
            await("guidance", new Callable<Boolean>() {
                public Boolean call() {
                    // Guidance is done once the last thing spoken names the whole length as the
                    // distance straight ahead.
                    return ("当前导航信息前方直行" + length + "米到达目的地").equals(SpeechSynthesizer.getLastSpokenText());
                }
            });
            assertTrue(SpeechSynthesizer.getSpokenTexts().contains("开启实时导航"));
            app.back();
            awaitScreen(MapRoadPathActivity.class);
            // Leaving guidance returns to the same shop's route screen.
            assertEquals("车美汇汽车美容(朝阳店)", text("#shopNameTextView"));
        } finally {
            System.clearProperty("echewen.lat");
            System.clearProperty("echewen.lon");
        }
    }

    @Test
    public void promotions() {
        home();
        app.tap("#home_fragment_promotion");
        awaitScreen(ShenDaoJiaActivity.class);
        // One row per promotion: title, date range and description.
        awaitRows("#shendaojia_listview", "打蜡特惠 | 2024-01-01至2030-12-31 | 精致打蜡限时特价\n一元洗车 | 2024-01-01至2030-12-31 | 新用户首单一元洗车\n"
                + "保养季 | 2024-03-01至2030-12-31 | 小保养立减四十\n搭电半价 | 2024-11-01至2030-03-31 | 冬季搭电半价\n"
                + "镀晶八折 | 2024-05-01至2030-12-31 | 全车镀晶限时八折\n");
        // A promotion opens the page of the shop that offers it, with the offer's price.
        app.tap("一元洗车");
        awaitScreen(shopdetailActivity.class);
        awaitText("精洗套餐");
        app.need("驰洁洗车(海淀店)");
        app.need("￥1");
        app.need("精洗套餐");
    }

    @Test
    public void searchAccessoriesAndShops() {
        home();
        app.tap("#home_fragment_search");
        awaitScreen(CheWenSearchActivity.class);
        app.type("#searchshop", "龟牌");
        app.tap("#search");
        awaitText("龟牌硬壳白蜡");
        app.tap("龟牌硬壳白蜡");
        awaitScreen(GoodsDetailsActivity.class);
        app.need("89");
        app.back();
        app.tap("#spinner");
        app.tap("店铺");
        // Switching the spinner to shops alone does not replace the results, so a row still opens
        // the accessory until the shop search runs.
        app.tap("龟牌硬壳白蜡"); // the accessories found stay what a row opens until the shop search
        awaitScreen(GoodsDetailsActivity.class);
        app.back();
        app.type("#searchshop", "洗车");
        app.tap("#search");
        awaitText("驰洁洗车(海淀店)");
        app.tap("驰洁洗车(海淀店)");
        awaitScreen(shopdetailActivity.class);
        awaitText("精洗套餐");
        app.back();
        // the history: each search once, one clear row however often it is shown
        app.tap("#clearcontext");
        app.tap("#clearcontext");
        assertEquals("龟牌\n洗车\n清除历史记录\n", rows("#search_listview02"));
        app.tap("龟牌");
        assertEquals("龟牌", text("#searchshop"));
        app.tap("清除历史记录");
        // Clearing hides the history list.
        assertFalse(app.need("#search_listview02").isShown());
        app.tap("#clearcontext");
        // With no history, the list shows a title row and the clear row.
        assertEquals("历史记录\n清除历史记录\n", rows("#search_listview02"));
        // the stars of a shop without an offer (rated 3), and of a rating between the half steps (1.2: one star)
        BACKEND.setShop("S005", "shopAuthenticationType", "1.2");
        app.type("#searchshop", "救援");
        app.tap("#search");
        awaitText("安途汽车救援");
        assertEquals(R.mipmap.one_2x, shadowOf(((ImageView) near("安途汽车救援", "iv_ratingbar03")).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.one_2x, shadowOf(((ImageView) near("快援道路救援", "iv_ratingbar01")).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void moreMessagesAndUsedCar() {
        home();
        app.tap("#home_fragment_more");
        // Each tile is listed as its id, the title its web page shows, and the name of the string
        // resource holding the URL it loads.
        String[][] tiles = { { "#more_guche", "估车价", "GCCX" }, { "#more_yaohao", "摇号查询", "YHCX" },
                { "#more_bycx", "保养查询", "BAOYANG" }, { "#more_jk", "驾考", "JIAKAO" }, { "#more_bx", "保险", "BAOXIAN" },
                { "#more_zhaoc", "找车", "ZHAOCHE" }, { "#more_gcjsuq", "购车计算器", "GOUCHE" }, { "#more_czx", "车资讯", "ZIXUN" } };
        for (String[] tile : tiles) {
            app.tap(tile[0]);
            awaitScreen(WebViewActivity.class);
            assertEquals(tile[1], text("#webview_title"));
            // The URL is looked up by resource name, so a tile must load exactly the app's
            // configured page.
            int url = app.top().getResources().getIdentifier(tile[2], "string", app.top().getPackageName());
            assertEquals(string(url), shadowOf((WebView) app.need("#echeWebView")).getLastLoadedUrl());
            app.back();
            awaitScreen(MoreActivity.class);
        }
        app.back();
        app.tap("#home_fragment_msg");
        awaitScreen(MsgActivity.class);
        app.back();
        app.tap("#home_fragment_usedcar");
        awaitScreen(MyUsedCarDetailsActivity.class);
        ViewPager pictures = null;
        // Descends through first children from the content view until a `ViewPager` is found. It
        // assumes each view on the way is a `ViewGroup`.
        for (View v = app.top().findViewById(R.id.fragment_cycle_viewpager_content); pictures == null; v = ((ViewGroup) v).getChildAt(0)) {
            pictures = v instanceof ViewPager ? (ViewPager) v : null;
        }
        // The picture pager starts on item 1 and moves one item for each 2000 ms the clock is
        // advanced.
        assertEquals(1, pictures.getCurrentItem());
        app.advance(2000);
        assertEquals(2, pictures.getCurrentItem());
        app.advance(2000);
        assertEquals(3, pictures.getCurrentItem());
        open(UsedCarDetailActivity.class, new Intent().putExtra("CARNAME", "大众朗逸").putExtra("CARPRICE", "8.5万")
                .putExtra("CARSP", "2018-05").putExtra("CARXS", "6万公里").putExtra("CARPL", "1.6L").putExtra("CARBSX", "自动")
                .putExtra("CARPHONE", "13912345678").putExtra("CARIMAGE", BACKEND.baseUrl() + "upload/gone.jpg"));
        for (String shown : new String[] { "大众朗逸", "￥8.5万", "2018-05", "6万公里", "1.6L", "自动" }) {
            app.need(shown);
        }
        final ImageView photo = (ImageView) app.need("#carImage");
        await("the default picture for a photo that is gone", new Callable<Boolean>() {
            public Boolean call() {
                // A failed photo ends showing the default list picture and is not left empty.
                return photo.getDrawable() != null && shadowOf(photo.getDrawable()).getCreatedFromResId() == R.mipmap.default_list;
            }
        });
        app.tap("#car_callphone");
        assertEquals("13912345678", dialed());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo is decoded
    public void aUsedCarShowsItsBlackAndWhitePhoto() throws Exception {
        // A 160 by 120 image filled with grey 0xA0, written as PNG to a temp file that is deleted
        // when the JVM exits.
        BufferedImage grey = new BufferedImage(160, 120, BufferedImage.TYPE_BYTE_GRAY);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 120; y++) {
                grey.getRaster().setSample(x, y, 0, 0xA0);
            }
        }
        File file = File.createTempFile("car", ".png");
        file.deleteOnExit();
        ImageIO.write(grey, "png", file);
        open(UsedCarDetailActivity.class, new Intent().putExtra("CARNAME", "大众朗逸").putExtra("CARIMAGE",
                "file://" + file.getAbsolutePath()));
        final ImageView photo = (ImageView) app.need("#carImage");
        await("the photo", new Callable<Boolean>() {
            public Boolean call() {
                return photo.getDrawable() instanceof BitmapDrawable;
            }
        });
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // The centre pixel is read, away from any edge effect of scaling.
        int pixel = shown.getPixel(80, 60);
        // Each channel may round down to 0x90 when decoded, but a pixel that is transparent, dark
        // or masked black fails.
        assertTrue("light grey, not a black mask: " + Integer.toHexString(pixel),
                Color.alpha(pixel) == 0xFF && Color.red(pixel) >= 0x90 && Color.green(pixel) >= 0x90 && Color.blue(pixel) >= 0x90);
    }
}
