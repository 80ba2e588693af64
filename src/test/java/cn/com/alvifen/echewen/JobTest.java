/*
 * Every helper here reads one AppDriver in app, which open sets, so a test must open a screen
 * before it waits or reads views. All waiting goes through await: it polls a condition with the
 * driver and, on timeout, fails with the screen on top and its visible text. Backend data is set
 * up straight over HTTP with post, and newUser and logIn build on it. logIn drives the sign-in
 * screen in a driver of its own and then gives the earlier one back.
 */
package cn.com.alvifen.echewen;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import appstart.AppDriver;
import cn.com.alvifen.echewen.util.FHomeActivity;
import backend.Backend;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/** Base of the job tests: a fresh backend per test, and the steps many jobs begin with. */
@RunWith(AppTestRunner.class)
public abstract class JobTest {
    /**
     * This comes from the runner and is shared by every test, so data written by one test would
     * reach the next unless reset.
     */
    protected static final Backend BACKEND = AppTestRunner.BACKEND;
    /**
     * The driver that every helper reads. open replaces it and logIn restores it after its detour,
     * so it is null until a test opens something.
     */
    protected AppDriver app;

    @Before
    public void freshBackend() {
        // Runs before each test, so users, orders and queued failures left by earlier tests are
        // gone.
        BACKEND.reset();
    }

    /** Opens a screen as the app would and follows what it opens. */
    protected AppDriver open(Class<? extends Activity> cls, Intent intent) {
        // A null intent becomes an empty one so the target class can still be set on it.
        if (intent == null) {
            intent = new Intent();
        }
        // The class is set on the caller's intent itself and replaces any component already on it;
        // extras are kept.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        app = AppDriver.launch(cls, intent);
        return app;
    }

    protected void await(String what, Callable<Boolean> condition) {
        // The message names the screen on top and, when there is one, its visible text. top() can
        // be null once the last screen has finished, which is the state logIn waits for.
        assertTrue("timed out waiting for " + what + " on " + app.top() + ":\n" + (app.top() == null ? "" : app.visibleText()),
                app.waitFor(condition));
    }

    protected void awaitScreen(final Class<? extends Activity> cls) {
        await(cls.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                return app.top() != null && app.top().getClass() == cls;
            }
        });
    }

    protected void awaitToast(final String text) {
        await("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                // Only the latest toast is compared, so a newer toast with other text hides an
                // earlier match.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected void awaitText(final String text) {
        await("text " + text, new Callable<Boolean>() {
            public Boolean call() {
                return app.find(text) != null;
            }
        });
    }

    /** Whether the list screen's loading overlay is gone, that is, its last request has been answered. */
    protected boolean loaded() {
        return !app.need("#loading").isShown();
    }

    protected String text(String what) {
        return ((TextView) app.need(what)).getText().toString();
    }

    protected String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The launcher on first use: the splash, the guide turned to its last page, its button, the home screen. */
    protected void firstUseToHome() {
        open(SplashScreen.class, null);
        // Moves the clock on 2.5 s so the splash's delayed move to the guide can run.
        app.advance(2500);
        awaitScreen(GuidanceActivity.class);
        ((ViewPager) app.need("#guide_viewpager")).setCurrentItem(3);
        app.tap("#guide_btn");
        awaitScreen(FHomeActivity.class);
    }

    /** A user registered on the backend directly, the way the register screens do it. */
    protected static void newUser(String phone, String password) throws Exception {
        // The register message is sent first so the backend holds an SMS code for this phone. The
        // add call then reads that code back through BACKEND.smsCode.
        post("sendregistermessage.action", "userphone", phone);
        post("userAdd.action", "userphone", phone, "password", password, "tempVerCode", BACKEND.smsCode(phone));
    }

    /** Logs in through the app's sign-in screen, as a screen that needs a login does. */
    protected void logIn(String phone, String password) throws Exception {
        newUser(phone, password);
        // Kept so the test goes on in the screen it had before signing in, because open below
        // replaces app with a driver for the sign-in screen.
        AppDriver screen = app;
        open(SignInActivity.class, new Intent().putExtra("flag", 4));
        app.type("#signInEditText", phone);
        app.type("#signInPassword", password);
        app.tap("#signInLoginButton");
        // Signing in is over when the sign-in screen has finished and no screen is left on top of
        // that driver.
        await("login", new Callable<Boolean>() {
            public Boolean call() {
                return app.top() == null;
            }
        });
        app = screen;
    }

    protected static String post(String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        // Params come as name/value pairs: ("a", "x y", "b", "1") gives a=x+y&b=1. Only values are
        // URL-encoded, and an odd count throws on params[i + 1].
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(BACKEND.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.toString().getBytes("UTF-8"));
        InputStream in = c.getInputStream();
        // With the \A delimiter the whole body is one token. An empty body has no token, so "" is
        // returned.
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }
}
