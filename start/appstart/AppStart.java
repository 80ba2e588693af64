/*
 * Runs the app under Robolectric from a plain Java main. main starts Backend, publishes its base
 * URL as a system property and runs the run test through JUnitCore. run launches the launcher
 * activity and calls follow, which calls show for each screen until the screen in front stops
 * changing. It then reads commands from standard input, runs them through AppDriver and calls
 * follow again after each one. The fields carry the screenshot counter and how much of the toast,
 * outside-intent and spoken-text history has already been printed, so each show prints only what
 * is new.
 */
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

import backend.Backend;
import com.baidu.android.pushservice.PushMessageReceiver;
import cn.com.alvifen.echewen.SplashScreen;
import cn.com.alvifen.echewen.thirdAPI.baidupush.BDPushReceiver;
import cn.com.alvifen.echewen.widget.WheelView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.iflytek.cloud.SpeechSynthesizer;

/**
 * Starts the app: the backend replacement on 127.0.0.1, then the manifest's launcher in Robolectric. It follows
 * the screens the app opens until one waits for the user, saves a screenshot of each to screens/ and prints its
 * visible text, then takes commands from standard input, a line each:
 *   tap TEXT | tap #id    type #id TEXT    swipe [#id]    pull #id    back    wait SECONDS    camera    push JSON    quit
 * (swipe moves the pager in front, or the pager or picker wheel #id, one item on, or pulls up the list #id for
 * more; camera answers the camera the app opened with a photo; push hands the app's push receiver a tapped
 * notification with JSON as its custom content, as the push service does; the device's album holds three photos; pull pulls the
 * list #id down to refresh it; "#id near TEXT" is the #id view nearest around TEXT, such as a list row's button;
 * "tap #id at N" taps page N of the pager #id, such as a banner's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private AppDriver app;
    /**
     * Running screenshot counter, never reset, so file names sort in the order the screens
     * appeared.
     */
    private int shots;
    /**
     * ShadowToast keeps reporting the latest toast, so this remembers the last one printed to
     * avoid repeating it on every show.
     */
    private String lastToast;
    /**
     * How many entries of app.outside() and of the spoken texts have already been printed; show
     * prints from these indexes on.
     */
    private int outsideShown, spokenShown;

    public static void main(String[] args) {
        Backend backend;
        try {
            // Port 8080 is tried first; if starting there throws, port 0 is used instead, which is
            // why the URL is always read back from baseUrl() rather than built from 8080.
            backend = Backend.start(8080);
        } catch (RuntimeException e) {
            backend = Backend.start(0);
        }
        // Set before JUnitCore runs the test, so code inside the Robolectric run that reads
        // echewen.server sees the URL actually in use.
        System.setProperty("echewen.server", backend.baseUrl());
        System.out.println("backend replacement at " + backend.baseUrl());
        // Going through JUnitCore lets the runner named in @RunWith build the Android environment;
        // failures are only printed as traces.
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        // The backend is stopped before exiting, and the exit code is 0 only when the test passed.
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Photos are added before launch so they are already in the album when the app first
        // looks.
        AppDriver.addPhotos(3);
        // When the package has no launch intent or the intent has no component, SplashScreen is
        // launched instead, with the possibly null intent.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cn.com.alvifen.echewen");
        app = AppDriver.launch(launcher != null && launcher.getComponent() != null
                ? Class.forName(launcher.getComponent().getClassName()).asSubclass(android.app.Activity.class)
                : SplashScreen.class, launcher);
        // The first follow prints the screens the app opens by itself before any command is read.
        follow();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            // The limit of 3 keeps spaces in the last word, so "type #name John Smith" types "John
            // Smith"; tap and push take substring(4) of the whole line instead, so "tap Log in"
            // taps "Log in".
            String[] words = line.split(" ", 3);
            try {
                if (words[0].equals("quit")) {
                    break;
                } else if (words[0].equals("tap")) {
                    app.tap(line.substring(4).trim());
                } else if (words[0].equals("type")) {
                    app.type(words[1], words.length > 2 ? words[2] : "");
                } else if (words[0].equals("swipe")) {
                    // Without an id, the first visible ViewPager under the front view is used;
                    // when there is none, v is null, no branch matches and nothing moves.
                    View v = words.length > 1 ? app.need(words[1]) : pager(app.front());
                    if (v instanceof ViewPager) {
                        ((ViewPager) v).setCurrentItem(((ViewPager) v).getCurrentItem() + 1);
                    } else if (v instanceof WheelView) {
                        ((WheelView) v).setCurrentItem(((WheelView) v).getCurrentItem() + 1);
                    } else if (v instanceof PullToRefreshBase) {
                        // False pulls the list up for more rows, while the pull command passes
                        // true to pull it down to refresh.
                        app.pull(words[1], false);
                    }
                } else if (words[0].equals("camera")) {
                    app.answer(android.app.Activity.RESULT_OK, AppDriver.cameraShot());
                } else if (words[0].equals("push")) {
                    new BDPushReceiver().onReceive(RuntimeEnvironment.getApplication(),
                            new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICK).putExtra("title", "推送")
                                    .putExtra("description", "").putExtra("custom_content", line.substring(4).trim()));
                    // The receiver is called directly rather than through AppDriver, so settle is
                    // needed to let the app act on it before follow.
                    app.settle();
                } else if (words[0].equals("pull")) {
                    app.pull(words[1], true);
                } else if (words[0].equals("back")) {
                    app.back();
                } else if (words[0].equals("wait")) {
                    // Seconds become milliseconds: "wait 3" advances the clock 3000 ms.
                    app.advance(Long.parseLong(words[1]) * 1000);
                } else {
                    System.out.println("commands: tap TEXT | tap #id, type #id TEXT, swipe [#id], pull #id, back, wait SECONDS,"
                            + " camera, push JSON, quit");
                    // Unknown words print the help text and skip follow, since nothing changed.
                    continue;
                }
            } catch (AssertionError e) {
                System.out.println(e.getMessage());
                continue;
            }
            follow();
            // No activity on top after following means the app has closed, for example after back
            // on its last screen, and the session ends.
            if (app.top() == null) {
                break;
            }
        }
    }

    /** Shows the screen in front, then lets time run while the app moves on by itself. */
    private void follow() throws Exception {
        Object shown = null;
        // Front views are compared by identity: shown starts null, so a live app is shown at least
        // once, and the loop stops only when a round of 1.5 s, show, 2.5 s and 0.5 s leaves the
        // same view in front.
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
        // ++shots runs first, so the third screenshot of MainActivity becomes
        // screens/03-MainActivity.png.
        File file = new File("screens", String.format("%02d-%s.png", ++shots, name));
        app.screenshot(file);
        System.out.println("== " + name + "   (" + file + ")");
        System.out.print(app.visibleText());
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("[toast] " + toast);
            lastToast = toast;
        }
        List<ShadowActivity.IntentForResult> out = app.outside(); // a dialer the app opened, ...
        // If outside() now holds fewer entries than were printed, Math.min starts at its size, so
        // nothing prints and outsideShown drops to the new size.
        for (int i = Math.min(outsideShown, out.size()); i < out.size(); i++) {
            System.out.println("[outside] " + out.get(i).intent.getAction() + " " + out.get(i).intent.getData());
        }
        outsideShown = out.size();
        List<String> spoken = SpeechSynthesizer.getSpokenTexts(); // what the guidance said
        for (int i = spokenShown; i < spoken.size(); i++) {
            System.out.println("[spoken] " + spoken.get(i));
        }
        spokenShown = spoken.size();
    }

    /**
     * Searches depth first in child order and returns the first ViewPager that isShown; a hidden
     * pager is still searched as a ViewGroup, and null means none was found.
     */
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
