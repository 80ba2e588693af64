package appstart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the part of Android's activity manager for the app under Robolectric: starts a screen, follows the
 * screens it opens (results, CLEAR_TOP), runs the main looper while replies from the backend arrive, and
 * finds, taps and reads views by id name or visible text.
 */
public class AppDriver {

    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private final List<Screen> stack = new ArrayList<Screen>();
    private final List<Activity> opened = new ArrayList<Activity>();

    public static AppDriver launch(Class<? extends Activity> cls, Intent intent) {
        AppDriver driver = new AppDriver();
        driver.push(cls, intent, -1);
        driver.settle();
        return driver;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Every activity this driver has created, in order. */
    public List<Activity> opened() {
        return opened;
    }

    private void push(Class<? extends Activity> cls, Intent intent, int requestCode) {
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(new Screen(c, requestCode));
        opened.add(c.get());
        c.setup();
    }

    /** Runs what is due on the main looper and follows started and finished screens until nothing changes. */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!step()) {
                return;
            }
        }
    }

    private boolean step() {
        ShadowApplication inst = shadowOf(RuntimeEnvironment.getApplication());
        List<ShadowActivity.IntentForResult> started = new ArrayList<ShadowActivity.IntentForResult>();
        ShadowActivity.IntentForResult next;
        while ((next = inst.getNextStartedActivityForResult()) != null) {
            started.add(0, next);
        }
        inst.clearNextStartedActivities();
        boolean changed = false;
        for (ShadowActivity.IntentForResult r : started) {
            Intent intent = r.intent;
            Class<? extends Activity> cls = activityClass(intent);
            if (cls == null) {
                continue; // dial, camera, share and other outside screens stay recorded by the activity
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && indexOf(cls) >= 0) {
                int at = indexOf(cls);
                while (stack.size() > at + 1) {
                    stack.remove(stack.size() - 1).controller.pause().stop().destroy();
                }
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    stack.get(at).controller.newIntent(intent);
                    resume(stack.get(at));
                    changed = true;
                    continue;
                }
                stack.remove(at).controller.destroy();
            }
            push(cls, intent, r.requestCode);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (!s.controller.get().isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            ShadowActivity shadow = shadowOf(s.controller.get());
            s.controller.pause().stop().destroy();
            if (wasTop && i > 0) {
                Screen below = stack.get(i - 1);
                if (s.requestCode >= 0) {
                    shadowOf(below.controller.get()).callOnActivityResult(s.requestCode, shadow.getResultCode(),
                            shadow.getResultIntent());
                }
                resume(below);
            }
            changed = true;
        }
        return changed;
    }

    private void resume(Screen s) {
        s.controller.restart();
        s.controller.resume();
    }

    private int indexOf(Class<?> cls) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).controller.get().getClass() == cls) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        if (intent.getComponent() == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Lets the clock run on by ms (delayed posts such as the splash's), settling as it goes. */
    public void advance(long ms) {
        long end = SystemClock.uptimeMillis() + ms;
        while (SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, end - SystemClock.uptimeMillis())));
            settle();
        }
    }

    /** Waits (real time, up to 15 s) for a condition while replies arrive on the main looper. */
    public boolean waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            settle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                Thread.sleep(50);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Gives background work (network, tasks) a moment and settles: for steps whose effect is not visible. */
    public void pause(long realMs) {
        long end = System.currentTimeMillis() + realMs;
        while (System.currentTimeMillis() < end) {
            settle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        settle();
    }

    /** The root of what is in front: the latest showing dialog, else the top screen. */
    public View front() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    /** A view by "#idName" or by its visible text, in front. */
    public View find(String what) {
        View root = front();
        if (what.startsWith("#")) {
            int id = top().getResources().getIdentifier(what.substring(1), "id", top().getPackageName());
            if (id == 0) {
                id = top().getResources().getIdentifier(what.substring(1), "id", "android");
            }
            View v = id == 0 ? null : root.findViewById(id);
            if (v == null && root != top().getWindow().getDecorView()) {
                v = top().findViewById(id);
            }
            return v;
        }
        return findText(root, what);
    }

    private View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public View need(String what) {
        View v = find(what);
        if (v == null) {
            throw new AssertionError("no view " + what + " on " + top().getClass().getSimpleName() + ":\n" + visibleText());
        }
        return v;
    }

    /** Taps a view: itself if it listens, a list row as an item click, else its nearest listening parent. */
    public void tap(String what) {
        View v = need(what);
        tap(v);
    }

    public void tap(View v) {
        View child = v;
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.hasOnClickListeners()) {
                p.performClick();
                settle();
                return;
            }
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            child = p;
        }
        v.performClick();
        settle();
    }

    public void type(String what, String text) {
        ((EditText) need(what)).setText(text);
        settle();
    }

    /** The back key, pressed and released, on the screen in front. */
    public void back() {
        Activity activity = top();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** The texts shown in front, one a line. */
    public String visibleText() {
        StringBuilder sb = new StringBuilder();
        collect(front(), sb);
        return sb.toString();
    }

    private void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().toString().trim();
            if (s.isEmpty() && t instanceof EditText && t.getHint() != null) {
                s = "[" + t.getHint() + "]";
            }
            if (!s.isEmpty()) {
                sb.append(s.replace('\n', ' ')).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** Draws what is in front into a PNG file. */
    public void screenshot(File file) throws IOException {
        View root = front();
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
