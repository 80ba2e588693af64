/*
 * Tests of the app's start: the splash leads to the guide on first use and to the ad afterwards,
 * depending on the stored "isFirstUse" flag. They also check that a drag past the guide's last
 * page opens home exactly once, that two back presses on the splash exit the process, and that
 * each home entry opens its screen. Time is moved on with `app.advance`, so the splash's and the
 * ad's delayed steps run without real waiting.
 */
package cn.com.alvifen.echewen;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import cn.com.alvifen.echewen.util.AccessoriesShopActivity;
import cn.com.alvifen.echewen.util.AdvertisingActivity;
import cn.com.alvifen.echewen.util.CheWenSearchActivity;
import cn.com.alvifen.echewen.util.CityPositionActivity;
import cn.com.alvifen.echewen.util.FHomeActivity;
import cn.com.alvifen.echewen.util.MsgActivity;
import cn.com.alvifen.echewen.util.MyUsedCarDetailsActivity;
import cn.com.alvifen.echewen.util.ShenDaoJiaActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The start: splash, guide or ad, home screen and its entries. */
public class StartTest extends JobTest {

    @Test
    public void firstUseGoesThroughTheGuideToHome() {
        // The path itself is the inherited `firstUseToHome` helper.
        firstUseToHome();
    }

    @Test
    public void aDragOnTheLastGuidePageOpensHomeOnce() {
        open(SplashScreen.class, null);
        // Runs the splash's delayed step on the driver's clock.
        app.advance(2500);
        awaitScreen(GuidanceActivity.class);
        ViewPager guide = (ViewPager) app.need("#guide_viewpager");
        // Index 3 is the last guide page here; settling finishes the turn to it at once.
        guide.setCurrentItem(3);
        app.settle();
        // Two leftward drags of 20 px push past the last page. Every home screen created is in
        // `opened()`, so exactly one shows the drag acted once.
        guide.beginFakeDrag(); // one drag on, past the last page: the pager reports many scroll steps
        guide.fakeDragBy(-20);
        guide.fakeDragBy(-20);
        guide.endFakeDrag();
        app.settle();
        int homes = 0;
        for (Activity a : app.opened()) {
            homes += a instanceof FHomeActivity ? 1 : 0;
        }
        assertEquals(1, homes);
    }

    @Test
    public void laterStartShowsTheAdThenHome() {
        // `commit` writes the flag at once, so the splash sees a later start and goes to the ad.
        RuntimeEnvironment.getApplication().getSharedPreferences("echewen", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstUse", false).commit();
        open(SplashScreen.class, null);
        app.advance(2500);
        awaitScreen(AdvertisingActivity.class);
        // The ad then waits as long again before opening home.
        app.advance(2500);
        awaitScreen(FHomeActivity.class);
    }

    @Test
    @SuppressWarnings("removal")
    public void backTwiceOnTheSplashExits() {
        open(SplashScreen.class, null);
        Activity splash = app.top();
        // The first back only warns with a toast.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        SecurityManager before = System.getSecurityManager();
        // Turns `System.exit` into a SecurityException carrying its status. `checkPermission` is
        // emptied so the manager can be swapped back in `finally`.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            // The second back exits with status 0; reaching `fail` means it did not exit.
            splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The splash was finished as well as exiting.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachHomeEntryOpensItsScreen() {
        open(FHomeActivity.class, null);
        // Each entry's id is paired with the screen it must open; the id is the assert message, so
        // a failure names the entry.
        Object[][] entries = { { "#home_fragment_city", CityPositionActivity.class },
                { "#home_fragment_search", CheWenSearchActivity.class }, { "#home_fragment_msg", MsgActivity.class },
                { "#home_fragment_a001", BusinessListActivity.class }, { "#home_fragment_a002", BusinessListActivity.class },
                { "#home_fragment_a003", BusinessListActivity.class }, { "#home_fragment_a004", BusinessListActivity.class },
                { "#home_fragment_a005", RoadRescueActivity.class }, { "#home_fragment_mall", AccessoriesShopActivity.class },
                { "#home_fragment_promotion", ShenDaoJiaActivity.class },
                { "#home_fragment_usedcar", MyUsedCarDetailsActivity.class }, { "#home_fragment_more", MoreActivity.class } };
        for (Object[] entry : entries) {
            app.tap((String) entry[0]);
            assertEquals((String) entry[0], entry[1], app.top().getClass());
            // Back to home and wait for it before the next entry, so every tap starts from home.
            app.back();
            awaitScreen(FHomeActivity.class);
        }
    }
}
