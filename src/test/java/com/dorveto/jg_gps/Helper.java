package com.dorveto.jg_gps;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorveto.jg_gps.Bll.HttpHelp;
import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.UI.Common.Activity.Common_LoginActivity;
import com.dorveto.jg_gps.UI.Common.base.Base_FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import platform.GpsPlatform;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the platform stand-in on 127.0.0.1:18080, fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Helper {
    List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    @Before
    public void Reset() throws Exception {
        // Brings up the platform on 18080 before each test.
        GpsPlatform.Start(18080);
        // Clears the static login state, settings and cookie that an earlier test may have left.
        Login_State.LoginOut(RuntimeEnvironment.getApplication());
        Login_State.setConfig(null);
        Login_State.setWeatherlive(null);
        Common_LoginActivity.IsPersonLogin = true;
        HttpHelp.Cook = "";
    }

    @After
    public void Close() {
        for (ActivityController<?> c : started) {
            try {
                // A screen that already finished itself throws here, and that is ignored.
                c.pause().stop().destroy();
            } catch (Exception e) {
                // already finished
            }
        }
    }

    public <T extends Activity> T Start(Class<T> c, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts the activity that a has just asked for. */
    public Activity Next(Activity a) throws Exception {
        final Activity from = a;
        // Waits because the start may be posted later, from a background thread's answer.
        WaitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent i = shadowOf(a).getNextStartedActivity();
        return Start(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    /** Logs in through the login screen; returns the login screen. */
    public Common_LoginActivity Login(String name, String password, boolean person) {
        Common_LoginActivity.IsPersonLogin = person;
        Common_LoginActivity a = Start(Common_LoginActivity.class, null);
        ((EditText) a.findViewById(R.id.LoginName)).setText(name);
        ((EditText) a.findViewById(R.id.password)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    /** Logs in and opens the main screen; an individual's once the current device has loaded. */
    public Base_FragmentActivity Main(String name, boolean person) throws Exception {
        Activity main = Next(Login(name, "123456", person));
        if (person) {
            WaitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return Login_State.getCurDev() != null;
                }
            });
        }
        return (Base_FragmentActivity) main;
    }

    /** The shown view of that id (fragments that are hidden hold views of the same ids). */
    public static View Find(Activity a, int id) {
        View v = Find(a.getWindow().getDecorView(), id);
        if (v == null) {
            fail("no view shown with id " + a.getResources().getResourceEntryName(id));
        }
        return v;
    }

    static View Find(View v, int id) {
        // Views that are not shown are skipped, so the first depth-first match is the visible one.
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = Find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    public static void Tap(Activity a, int id) throws Exception {
        Find(a, id).performClick();
        // Runs the work the click posted.
        Tap0();
    }

    public static void Type(Activity a, int id, String text) {
        ((TextView) Find(a, id)).setText(text);
    }

    /** Presses a button of the newest dialog, first typing into its text field if text is given. */
    public static void Answer(int button, final String text) throws Exception {
        WaitFor(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                // When text is given, also waits for the dialog's text field to exist.
                return d != null && d.isShowing() && (text == null || shadowOf(d).getView() != null);
            }
        });
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (text != null) {
            ((EditText) shadowOf(d).getView()).setText(text);
        }
        d.getButton(button).performClick();
        Tap0();
    }

    /** Lets the loads that the screens started themselves answer (a user taps slower than a test). */
    public static void Settle() throws Exception {
        Thread.sleep(500);
        Tap0();
    }

    static void Tap0() throws Exception {
        // Advances the main looper's clock by 20 ms and runs whatever falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Taps that view while the platform holds its answers, closes every screen, then lets the answers
     * come: fails with what a thread of the app threw on the screens that are gone.
     */
    public void Leave(Activity a, int id) throws Exception {
        final List<Throwable> thrown = Collections.synchronizedList(new ArrayList<Throwable>());
        // Collects what app threads throw, so that an uncaught exception cannot end the run.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                thrown.add(e);
            }
        });
        try {
            // Holding the platform's lock keeps its answers back until every screen is closed.
            synchronized (GpsPlatform.class) {
                Tap(a, id);
                Close();
            }
            // The real sleeps let the held threads answer. The looper run between them delivers
            // what those threads posted.
            Thread.sleep(500);
            Tap0();
            Thread.sleep(500);
        } finally {
            // Restored even on failure, so later tests keep the default handler.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        if (!thrown.isEmpty()) {
            throw new AssertionError(thrown.get(0));
        }
    }

    /** Taps the shown map at that point of its view. */
    public static void TapMap(Base_FragmentActivity main, float x, float y) {
        View map = main.Get_Cmap().getChildFragmentManager().findFragmentById(R.id.map).getView();
        long t = SystemClock.uptimeMillis();
        // Down and up at one point and one time make a tap, not a drag.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The device's position, as Android's LocationManager gives it. */
    public static void Position(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the location permission so the app may read the simulated fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** The row views of a list, as its adapter makes them. */
    public static View Row(Activity a, int list, int i) {
        ListView v = (ListView) Find(a, list);
        return v.getAdapter().getView(i, null, v);
    }

    /** Runs the main looper, 20 ms of its clock at a time, until cond holds (10 s at most). */
    public static void WaitFor(Callable<Boolean> cond) throws Exception {
        // 500 rounds of 20 ms give 10 s of looper clock. The real 20 ms sleep gives background
        // threads time to progress.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Waits until the newest dialog says something (its message or title). */
    public static String Dialog(final String text) throws Exception {
        WaitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DialogText().contains(text);
            }
        });
        return DialogText();
    }

    public static String DialogText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Joins title and message, so Dialog matches either one. Returns "" when no dialog has
        // shown.
        return d == null ? "" : shadowOf(d).getTitle() + " " + shadowOf(d).getMessage();
    }

    /** Waits until the visible views under root show text. */
    public static void Shows(final View root, final String text) throws Exception {
        try {
            WaitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return Texts(root).contains(text);
                }
            });
        } catch (AssertionError e) {
            // Rethrows with the texts that are shown, to tell what was there instead.
            throw new AssertionError("\"" + text + "\" not in " + Texts(root));
        }
    }

    public static String Texts(View v) {
        // Hidden or gone views add nothing, and neither do their children.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder s = new StringBuilder();
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Each text ends in |, as in "公司|进出报警|". An empty field shows its hint in brackets.
            s.append(t.getText().length() == 0 && t.getHint() != null ? "[" + t.getHint() + "]" : t.getText()).append("|");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s.append(Texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return s.toString();
    }
}
