/*
 * Base class for the app's Robolectric tests, which drive real screens as a user would. Each test
 * gets a freshly reset MerchantServer that is started on first use. launch builds the welcome
 * screen and follows its hand-off, and next turns the last intent the app started into a running
 * activity. The helpers type, click, tap rows, pull lists and answer the photo picker, each
 * calling idle so the main looper delivers the posted work. await adds a wall-clock wait for
 * server answers, and visibleTexts reads the view tree back as strings for assertions.
 */
package com.cydador;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydador.merchat.LoginActivity;
import com.cydador.merchat.MainActivity;
import com.cydador.merchat.R;
import com.cydador.merchat.WelcomeActivity;
import com.cydador.server.MerchantServer;
import com.cydador.util.ApiHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Runs the app from its launcher against the merchant server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so once started it is reused by every later test that sees this field.
     */
    protected static MerchantServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = MerchantServer.start();
        }
        // Reset before every test so data changed by an earlier test does not carry into the next.
        server.reset();
    }

    /** Launches the app as the launcher does and lets the welcome screen end. */
    protected Activity launch() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // 1500 ms of main-looper time lets the welcome screen's delayed start of the next screen
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Builds whichever screen the welcome screen started; callers check its type.
        return next();
    }

    /** Logs in through the login screen, as a user does, and opens the main screen. */
    protected MainActivity login(String number) {
        // The cast assumes no stored credentials, so the launch lands on the login screen.
        LoginActivity login = (LoginActivity) launch();
        type(login, R.id.login_username, number);
        type(login, R.id.login_password, "secret1");
        click(login, R.id.login_bt);
        // The login answer arrives asynchronously, so the test waits until the login screen has
        // started another activity.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(login.isFinishing());
        // peek leaves the intent queued, so next() below can still consume it and build the
        // activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        return next();
    }

    /** Launches with stored credentials: the login screen hands over to the main screen. */
    protected MainActivity launchMain() {
        Activity screen = launch();
        // With stored credentials, the launch may open the main screen directly or go through the
        // login screen, which then starts it; both cases end here.
        return (MainActivity) (screen instanceof MainActivity ? screen : next());
    }

    /** Stores the seeded merchant's credentials as a login does. */
    protected void storeLogin(String number) {
        // Commits number, an empty password and id "1", so they are stored before the next launch
        // reads the preferences.
        ApiHelper.preferences.edit().putString("number", number).putString("password", "").putString("id", "1").commit();
    }

    /** Starts the activity that the app asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next() {
        // getNextStartedActivity removes the intent from the queue, so each started activity is
        // built only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            // The class name comes from the intent's component, so the intent must be explicit.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup drives the activity through create, start and resume with the same intent the
            // app sent.
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, a frame at a time, so that layout passes come before posted work as on a device. */
    protected static void idle() {
        // 17 ms is about one frame at 60 frames per second, so each call advances the looper by
        // one frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    /** Lets the main looper run until the condition holds (server answers arrive on it). */
    protected static void await(Callable<Boolean> condition) {
        // The 10 s deadline is wall-clock time, because Thread.sleep below gives other threads
        // real time to answer.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                // Sleeping 10 ms gives other threads time to work before the looper runs again.
                Thread.sleep(10);
                idle();
            }
        } catch (AssertionError e) {
            // Rethrown unchanged, so the timeout message or a failed assertion inside the
            // condition keeps its own text.
            throw e;
        } catch (Exception e) {
            // Checked exceptions thrown by the condition, e.g. from reading JSON, become test
            // failures.
            throw new AssertionError(e);
        }
    }

    /** Waits for the toast with this text. */
    protected static void awaitToast(final String text) {
        await(() -> ShadowToast.showedToast(text));
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps a row of a list or grid. */
    protected static void tapItem(AdapterView<?> list, int position) {
        // getChildAt counts from the first visible row, so the row must be on screen; e.g.
        // position 5 with row 3 first on screen is child 2. The position is also passed as the
        // item id.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        idle();
    }

    /** Answers the photo picker as the system would: the gallery hands back a picture, the crop screen its bitmap. */
    protected static void pickPhoto(Activity activity) {
        // Marks external storage as mounted so the file below can be written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 100 by 100 JPEG is enough wherever the code only needs a readable picture.
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        ShadowActivity shadow = shadowOf(activity);
        // Answers the gallery request with the file's URI, as a gallery app returns a picked
        // image.
        shadow.receiveResult(started(shadow, Intent.ACTION_GET_CONTENT), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        // Drains every pending request; only crop requests get a 100 by 100 bitmap under the
        // "data" extra, and all others are dropped.
        for (ShadowActivity.IntentForResult crop; (crop = shadow.getNextStartedActivityForResult()) != null; ) {
            if ("com.android.camera.action.CROP".equals(crop.intent.getAction())) {
                shadow.receiveResult(crop.intent, Activity.RESULT_OK,
                        new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
                idle();
            }
        }
    }

    private static Intent started(ShadowActivity shadow, String action) {
        // Requests before the matching one are consumed and discarded; if none matches, the test
        // fails.
        for (ShadowActivity.IntentForResult started; (started = shadow.getNextStartedActivityForResult()) != null; ) {
            if (action.equals(started.intent.getAction())) return started.intent;
        }
        throw new AssertionError("not started: " + action);
    }

    /** The data rows of a pull-to-refresh list. */
    protected static int rows(PullToRefreshListView list) {
        ListView view = list.getRefreshableView();
        // Headers and footers are adapter rows too, e.g. 12 rows with one header and one footer
        // leave 10 data rows.
        return view.getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
    }

    /** Pulls a list as a user does: up for the next page, down to reload. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected static void pull(PullToRefreshBase list, boolean up) {
        try {
            // The listeners are private fields of the pull-to-refresh library, so reflection lets
            // the helper call them directly instead of simulating a drag.
            java.lang.reflect.Field f2 = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            java.lang.reflect.Field f1 = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
            f1.setAccessible(true);
            f2.setAccessible(true);
            // OnRefreshListener2 tells the two directions apart. Otherwise the single
            // OnRefreshListener is called and the direction is ignored, so one of the two
            // listeners must be set.
            PullToRefreshBase.OnRefreshListener2 both = (PullToRefreshBase.OnRefreshListener2) f2.get(list);
            if (both != null) {
                if (up) both.onPullUpToRefresh(list); else both.onPullDownToRefresh(list);
            } else {
                ((PullToRefreshBase.OnRefreshListener) f1.get(list)).onRefresh(list);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Binds row `to` into the view that showed row `from`, as a scrolling list reuses its rows. */
    protected static View rebind(PullToRefreshListView list, int from, int to) {
        ListView view = list.getRefreshableView();
        int h = view.getHeaderViewsCount();
        // The view built for row from is passed as the convertView for row to, so the adapter must
        // rewrite every field it reuses; both positions are offset past the headers.
        return view.getAdapter().getView(h + to, view.getAdapter().getView(h + from, null, view), view);
    }

    /**
     * Sets the text without running the looper; callers click or idle afterwards.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View view, int id) {
        // The view must be a TextView; any subclass, such as an EditText or a Button, works.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of the visible views, in screen order. */
    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree, so nothing below it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Every TextView subclass counts, so buttons and edit fields with text appear too; empty
        // texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Children are visited depth first, in child order, which gives the order of the view
        // tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
