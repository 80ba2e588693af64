/*
 * Runs an app's activities under Robolectric as a stack of controllers. A screen is pushed, then
 * `settle` alternates idling the main looper with `step`. `step` drains the activities the app
 * asked to start and applies CLEAR_TOP, SINGLE_TOP and REORDER_TO_FRONT, pushes new screens and
 * pops finishing ones with their results. Intents that name no known class are kept in `outside`
 * for tests to inspect or `answer`. Finding, tapping and typing all work on `front()`: a showing
 * popup of the top screen, else the latest showing dialog, else the top window. Every action ends
 * with `settle`, so callers see the state after its effects. `waitFor`, `need` and `pause` add
 * real-time waits for background replies.
 */
package appstart;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the part of Android's activity manager for the app under Robolectric: starts a screen, follows the
 * screens it opens (results, CLEAR_TOP), runs the main looper while replies from the backend arrive, and
 * finds, taps and reads views by id name or visible text.
 */
public class AppDriver {
    private static final Method END_PAGER_TURN; // ViewPager.completeScroll, see endPagerTurns
    static {
        try {
            // Looked up once by reflection; the method is private, hence `setAccessible`. If it is
            // missing, loading this class fails.
            END_PAGER_TURN = ViewPager.class.getDeclaredMethod("completeScroll", boolean.class);
            END_PAGER_TURN.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Pairs a screen's controller with the request code its opener used; -1 means it was not
     * started for a result.
     */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    /**
     * The screens from bottom to top; the last entry is the one in front.
     */
    private final List<Screen> stack = new ArrayList<Screen>();
    /**
     * Every activity ever created, kept even after it is destroyed, so tests can count starts.
     */
    private final List<Activity> opened = new ArrayList<Activity>();
    /**
     * Starts whose intent did not resolve to a class, in the order they were drained.
     */
    private final List<ShadowActivity.IntentForResult> outside = new ArrayList<ShadowActivity.IntentForResult>();

    public static AppDriver launch(Class<? extends Activity> cls, Intent intent) {
        AppDriver driver = new AppDriver();
        // -1: the first screen answers no one. Settling then follows the screens it opens at once.
        driver.push(cls, intent, -1);
        driver.settle();
        return driver;
    }

    /**
     * Null only when every screen has finished and been popped.
     */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Screens outside the app (dial, camera, share) the app asked for, in order. */
    public List<ShadowActivity.IntentForResult> outside() {
        return outside;
    }

    /** The outside screen last asked for a result (a camera) answers the screen in front, which comes back. */
    public void answer(int resultCode, Intent data) {
        // Searches from the newest outside start for one that asked for a result, and removes it
        // so it answers only once.
        for (int i = outside.size() - 1; i >= 0; i--) {
            if (outside.get(i).requestCode >= 0) {
                Screen s = stack.get(stack.size() - 1);
                // The front screen goes through stop and restart, as when it was covered, then
                // gets the result before resuming.
                s.controller.pause().stop().restart();
                shadowOf(top()).callOnActivityResult(outside.remove(i).requestCode, resultCode, data);
                s.controller.resume();
                settle();
                return;
            }
        }
        throw new AssertionError("no outside screen waits for a result");
    }

    /** What a camera answers: a new photo as the "data" bitmap. */
    public static Intent cameraShot() {
        // A small solid bitmap in the "data" extra, where a camera puts its thumbnail.
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF336699);
        return new Intent().putExtra("data", photo);
    }

    /** Puts n photos in the device's DCIM folder, which the media store stand-in lists; returns their paths. */
    public static List<String> addPhotos(int n) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        List<String> paths = new ArrayList<String>();
        for (int i = 0; i < n; i++) {
            // Names continue from how many entries the folder holds, so photos from earlier calls
            // are kept. n = 0 writes nothing and only registers the provider.
            File file = new File(dir, "IMG_" + (dir.list().length + 1) + ".jpg");
            Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            // Each index gets a different solid fill, so the photos differ.
            photo.eraseColor(0xFF000000 | (0x4080C0 * (i + 1)));
            FileOutputStream out = new FileOutputStream(file);
            try {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            paths.add(file.getPath());
        }
        // Registered under the media store's authority, so the app's image queries reach
        // `MediaStoreStandIn`.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        return paths;
    }

    /** Stand-in for the device's media store: its images are the files in the DCIM folder, newest first. */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the projection, selection and order; it always returns one DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
            if (files != null) {
                // Sorted by path, then added from the end, so the rows are in reverse path order.
                // A missing folder gives an empty cursor.
                Arrays.sort(files);
                for (int i = files.length - 1; i >= 0; i--) {
                    cursor.addRow(new Object[] { files[i].getPath() });
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: nothing is inserted, deleted or updated.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Every activity this driver has created, in order. */
    public List<Activity> opened() {
        return opened;
    }

    private void push(Class<? extends Activity> cls, Intent intent, int requestCode) {
        if (!stack.isEmpty()) {
            // The current top is paused and stopped before the new screen is created, as when it
            // is covered.
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(new Screen(c, requestCode));
        opened.add(c.get());
        // `setup` runs create, start and resume, so the new screen is in front when this returns.
        c.setup();
    }

    /** Runs what is due on the main looper and follows started and finished screens until nothing changes. */
    public void settle() {
        // At most 50 rounds, so screens that keep starting each other cannot hang a test.
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (top() != null) {
                // Runs on every round, so a pager turned by the app is already on its page before
                // anything is looked up.
                endPagerTurns(front());
            }
            if (!step()) {
                return;
            }
        }
    }

    /** A pager turning to a page is there at once (a device draws the turn frame by frame, which nothing does here). */
    private static void endPagerTurns(View v) {
        if (v instanceof ViewPager) {
            try {
                // Called with false on each ViewPager in the tree, children included.
                END_PAGER_TURN.invoke(v, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            endPagerTurns(((ViewGroup) v).getChildAt(i));
        }
    }

    private boolean step() {
        ShadowApplication inst = shadowOf(RuntimeEnvironment.getApplication());
        List<ShadowActivity.IntentForResult> started = new ArrayList<ShadowActivity.IntentForResult>();
        ShadowActivity.IntentForResult next;
        // Each drained start is put at the front, so the list is replayed in the reverse of the
        // drain order.
        while ((next = inst.getNextStartedActivityForResult()) != null) {
            started.add(0, next);
        }
        // Cleared so the same starts are not seen again on the next round.
        inst.clearNextStartedActivities();
        boolean changed = false;
        for (ShadowActivity.IntentForResult r : started) {
            Intent intent = r.intent;
            Class<? extends Activity> cls = activityClass(intent);
            // No component, or a class outside the test classpath: the intent belongs to another
            // app.
            if (cls == null) {
                outside.add(r); // dial, camera, share and other outside screens: see outside()
                continue;
            }
            // CLEAR_TOP with the class already open: every screen above it is destroyed. With a
            // stack of [home, A, B] and an intent for home, A and B go.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && indexOf(cls) >= 0) {
                int at = indexOf(cls);
                while (stack.size() > at + 1) {
                    stack.remove(stack.size() - 1).controller.pause().stop().destroy();
                }
                // SINGLE_TOP keeps the cleared-to screen and hands it the intent; otherwise it is
                // destroyed too and a new one is pushed below.
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    stack.get(at).controller.newIntent(intent);
                    resume(stack.get(at));
                    changed = true;
                    continue;
                }
                stack.remove(at).controller.destroy();
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0 && indexOf(cls) >= 0) {
                Screen s = stack.get(indexOf(cls)); // the screen already open comes to the top
                s.controller.newIntent(intent);
                // Moves only when it is not already on top; either way it receives the new intent.
                if (s != stack.get(stack.size() - 1)) {
                    stack.remove(s);
                    stack.get(stack.size() - 1).controller.pause().stop();
                    stack.add(s);
                    resume(s);
                }
                changed = true;
                continue;
            }
            push(cls, intent, r.requestCode);
            changed = true;
        }
        // Walks from the top down, so removing an entry does not shift the ones still to visit.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (!s.controller.get().isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            // The shadow is taken before destroy so its result code and data can still be read.
            ShadowActivity shadow = shadowOf(s.controller.get());
            s.controller.pause().stop().destroy();
            // The result goes to the screen directly below, whether or not the finished one was on
            // top.
            if (i > 0 && s.requestCode >= 0) { // also when it finishes behind a screen it opened
                shadowOf(stack.get(i - 1).controller.get()).callOnActivityResult(s.requestCode, shadow.getResultCode(),
                        shadow.getResultIntent());
            }
            // Only a finished top uncovers the screen below, so only then is it restarted and
            // resumed.
            if (wasTop && i > 0) {
                resume(stack.get(i - 1));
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
        // Searches from the top, so the open screen nearest the front wins.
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
        // Idles at most 100 ms at a time and settles between steps. For 2500 ms that is 25 slices,
        // so a screen started partway runs its own delayed steps on the same clock.
        long end = SystemClock.uptimeMillis() + ms;
        while (SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, end - SystemClock.uptimeMillis())));
            settle();
        }
    }

    /** Waits (real time, up to 15 s) for a condition while replies arrive on the main looper. */
    public boolean waitFor(Callable<Boolean> condition) {
        // Real time: background replies arrive on other threads while the looper is idled. The
        // condition is checked after each settle, every 50 ms.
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
        // A last settle so work arriving during the final sleep is applied.
        settle();
    }

    /** The root of what is in front: the top screen's showing popup window, else the latest showing dialog, else the top screen. */
    public View front() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only a popup belonging to the top screen counts, so a popup left open by a covered
        // screen is ignored.
        if (popup != null && popup.isShowing() && popup.getContentView().getContext() == top()) {
            return popup.getContentView().getRootView();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    /** A view by "#idName" or by its visible text, in front; "#idName near TEXT" is the one nearest around TEXT (a row's button). */
    public View find(String what) {
        View root = front();
        int near = what.indexOf(" near ");
        // "#id near TEXT": finds TEXT, then climbs its ancestors until one holds the id. For "#btn
        // near Save", that is the button in the row holding "Save".
        if (what.startsWith("#") && near > 0) {
            View v = null;
            for (View p = find(what.substring(near + 6).trim()); v == null && p != null;
                    p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                v = p.findViewById(top().getResources().getIdentifier(what.substring(1, near), "id", top().getPackageName()));
            }
            return v;
        }
        if (what.startsWith("#")) {
            int id = top().getResources().getIdentifier(what.substring(1), "id", top().getPackageName());
            // Falls back to the platform's own ids, such as "#android:..." names from system
            // layouts.
            if (id == 0) {
                id = top().getResources().getIdentifier(what.substring(1), "id", "android");
            }
            View v = id == 0 ? null : root.findViewById(id);
            // A view not found in a dialog or popup is also looked up in the top screen.
            if (v == null && root != top().getWindow().getDecorView()) {
                v = top().findViewById(id);
            }
            // A view on a pager page that is not in view counts as absent.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (offPage(p)) {
                    return null;
                }
            }
            return v;
        }
        return findText(root, what);
    }

    /** Whether v is a pager's page beside the one in view (a pager keeps its neighbours made). */
    private static boolean offPage(View v) {
        View pager = v.getParent() instanceof ViewPager ? (View) v.getParent() : null;
        // With a pager 1080 wide scrolled to 1080, a page at left 0 is off and a page at left 1080
        // is in view. Until the pager has a width, no page counts as off.
        return pager != null && pager.getWidth() > 0 && Math.abs(v.getLeft() - pager.getScrollX()) >= pager.getWidth();
    }

    private View findText(View v, String text) {
        // A hidden view hides its whole subtree. The search is depth first and returns the first
        // trimmed exact match.
        if (!v.isShown() || offPage(v)) {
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

    /** The view, given a moment to show (a list lays out its rows a frame after its data arrives). */
    public View need(String what) {
        // Polls for up to 3 s of real time. The failure message lists what is visible, to show
        // what was there instead.
        long end = System.currentTimeMillis() + 3000;
        View v;
        while ((v = find(what)) == null && System.currentTimeMillis() < end) {
            pause(100);
        }
        if (v == null) {
            throw new AssertionError("no view " + what + " on " + top().getClass().getSimpleName() + ":\n" + visibleText());
        }
        return v;
    }

    /** "#pager at N" taps page N of a pager (a banner's page), turned to at once. */
    public void tap(String what) {
        int at = what.indexOf(" at ");
        // The pager is turned without animation, then the name without " at N" is tapped like any
        // view, which picks the page in view.
        if (what.startsWith("#") && at > 0 && find(what.substring(0, at)) instanceof ViewPager) {
            ((ViewPager) find(what.substring(0, at))).setCurrentItem(Integer.parseInt(what.substring(at + 4).trim()), false);
            settle(); // the page laid out in view
            what = what.substring(0, at);
        }
        tap(need(what));
    }

    /** Taps a view: itself if it listens, a list row as an item click, else its nearest listening parent. */
    public void tap(View v) {
        if (v instanceof ViewPager) { // a pager: its page in view
            ViewPager pager = (ViewPager) v;
            for (int i = 0; i < pager.getChildCount(); i++) {
                // The page in view is the child whose left equals the current index times the
                // pager width.
                if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                    v = pager.getChildAt(i);
                }
            }
        }
        View child = v;
        // Climbs from the view: the first ancestor with a click listener gets the click.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.hasOnClickListeners()) {
                p.performClick();
                settle();
                return;
            }
            // If a list is reached first, `child` is the list's direct child, the row, and it gets
            // an item click at its position.
            if (p instanceof AdapterView && p != v) { // a row of a list (a spinner itself is clicked)
                AdapterView<?> list = (AdapterView<?>) p;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            child = p;
        }
        // No listener and no list above: the view's own click is still performed.
        v.performClick();
        settle();
    }

    /** Types into an edit field, or sets a date picker (such as a date dialog's "#datePicker") to "yyyy-m-d". */
    public void type(String what, String text) {
        View v = need(what);
        if (v instanceof DatePicker) {
            // The month in the text is 1-based and DatePicker months are 0-based, hence the minus
            // one; m = 3 becomes 2.
            String[] ymd = text.trim().split("-");
            ((DatePicker) v).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        } else {
            ((EditText) v).setText(text);
        }
        settle();
    }

    /** Scrolls a pull-to-refresh list to its end (or start) and pulls it with the finger: up for more, or down. */
    public void pull(String what, boolean down) {
        View v = need(what);
        View list = v instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) v).getRefreshableView() : null;
        if (list instanceof AbsListView) {
            AbsListView lv = (AbsListView) list;
            int last = lv.getCount() - 1;
            // Steps back over disabled trailing items, such as footers, to the last real row.
            while (last > 0 && !lv.getAdapter().isEnabled(last)) {
                last--;
            }
            lv.setSelection(down ? 0 : last);
            // The selection is laid out before the finger pulls.
            advance(100);
        }
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f, step = down ? 30 : -30;
        // Upward with step -30: down at the middle, moves of -30 and -15, then -1200, released
        // there. The events are 20 ms apart.
        float[] ys = { y, y + step, y + step / 2, y + 40 * step, y + 40 * step };
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_UP };
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 20 * i, actions[i], x, ys[i], 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        settle();
    }

    /** The back key, pressed and released, on the screen in front. */
    public void back() {
        Activity activity = top();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both down and up are sent; screens that act on either key event see it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** The user leaves the app (home key) and comes back: the top screen is paused, stopped, restarted and resumed. */
    public void leaveAndReturn() {
        Screen s = stack.get(stack.size() - 1);
        s.controller.pause().stop();
        resume(s);
        settle();
    }

    /** The texts shown in front, one a line. */
    public String visibleText() {
        StringBuilder sb = new StringBuilder();
        collect(front(), sb);
        return sb.toString();
    }

    private void collect(View v, StringBuilder sb) {
        // Skips views that are not VISIBLE themselves, and off-page pager pages; the parents'
        // visibility is already covered by the recursion.
        if (v.getVisibility() != View.VISIBLE || offPage(v)) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().toString().trim();
            // An empty edit field shows its hint in brackets, so it is still visible in failure
            // messages.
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

    /** The view drawn on a transparent picture of its size. */
    public static Bitmap picture(View v) {
        // At least 1×1, since a bitmap cannot have a zero size; a view not laid out yet gives a
        // single transparent pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws what is in front into a PNG file. */
    public void screenshot(File file) throws IOException {
        Bitmap bitmap = picture(front());
        // Creates missing folders first. PNG ignores the quality argument.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
