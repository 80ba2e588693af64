package appstart;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import backend.Backend;
import cn.com.alvifen.echewen.SplashScreen;

/**
 * Starts the app: the backend replacement on 127.0.0.1, then the manifest's launcher in Robolectric. It follows
 * the screens the app opens until one waits for the user, saves a screenshot of each to screens/ and prints its
 * visible text, then takes commands from standard input, a line each:
 *   tap TEXT | tap #id    type #id TEXT    swipe    back    wait SECONDS    quit
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private AppDriver app;
    private int shots;
    private String lastToast;

    public static void main(String[] args) {
        Backend backend;
        try {
            backend = Backend.start(8080);
        } catch (RuntimeException e) {
            backend = Backend.start(0);
        }
        System.setProperty("echewen.server", backend.baseUrl());
        System.out.println("backend replacement at " + backend.baseUrl());
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cn.com.alvifen.echewen");
        app = AppDriver.launch(launcher != null && launcher.getComponent() != null
                ? Class.forName(launcher.getComponent().getClassName()).asSubclass(android.app.Activity.class)
                : SplashScreen.class, launcher);
        follow();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split(" ", 3);
            try {
                if (words[0].equals("quit")) {
                    break;
                } else if (words[0].equals("tap")) {
                    app.tap(line.substring(4).trim());
                } else if (words[0].equals("type")) {
                    app.type(words[1], words.length > 2 ? words[2] : "");
                } else if (words[0].equals("swipe")) {
                    ViewPager pager = pager(app.front());
                    if (pager != null) {
                        pager.setCurrentItem(pager.getCurrentItem() + 1);
                    }
                } else if (words[0].equals("back")) {
                    app.back();
                } else if (words[0].equals("wait")) {
                    app.advance(Long.parseLong(words[1]) * 1000);
                } else {
                    System.out.println("commands: tap TEXT | tap #id, type #id TEXT, swipe, back, wait SECONDS, quit");
                    continue;
                }
            } catch (AssertionError e) {
                System.out.println(e.getMessage());
                continue;
            }
            follow();
            if (app.top() == null) {
                break;
            }
        }
    }

    /** Shows the screen in front, then lets time run while the app moves on by itself. */
    private void follow() throws Exception {
        Object shown = null;
        while (app.top() != null && app.front() != shown) {
            shown = app.front();
            app.pause(1500);
            show();
            app.advance(2500);
            app.pause(500);
        }
    }

    private void show() throws Exception {
        if (app.top() == null) {
            return;
        }
        String name = app.top().getClass().getSimpleName();
        File file = new File("screens", String.format("%02d-%s.png", ++shots, name));
        app.screenshot(file);
        System.out.println("== " + name + "   (" + file + ")");
        System.out.print(app.visibleText());
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("[toast] " + toast);
            lastToast = toast;
        }
    }

    private ViewPager pager(View v) {
        if (v instanceof ViewPager && v.isShown()) {
            return (ViewPager) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = pager(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
