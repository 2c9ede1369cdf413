/*
 * Opens track playback from the main screen; the end time defaults to the device's last GPS time.
 * The start is moved back through the picker dialog, then playback is played, paused, resumed and
 * stopped. A range whose start equals its end then finds no track and leaves no wake lock held.
 * The second test starts navigation directly with extras, Model 1 for simulated and Model 2 for
 * real-time guidance.
 */
package com.dorveto.jg_gps;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.UI.Common.Activity.Common_Trace;
import com.dorveto.jg_gps.UI.Common.Activity.common_Map_nav_to_Device;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Track playback with its date and time picker, navigation to a point.
 */
public class TraceNavTest extends Helper {
    @Test
    public void TrackPlayback() throws Exception {
        Activity main = Main("zhangsan", true);
        Tap(main, R.id.Devp2);
        final Activity trace = Next(main);
        assertEquals(Common_Trace.class, trace.getClass());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar end = Calendar.getInstance();
        end.setTime(Login_State.getCurDev().getLastLocation().getGpsTime());
        assertEquals(f.format(end.getTime()), ((TextView) trace.findViewById(R.id.End_Date)).getText().toString());

        Tap(trace, R.id.STTIme_1);
        // 61 minutes puts the start one minute before the hour of points, so the earliest point
        // stays inside the range at minute precision.
        end.add(Calendar.MINUTE, -61);
        ((DatePicker) Find(trace, R.id.datePicker)).updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DATE));
        ((TimePicker) Find(trace, R.id.timePicker)).setCurrentHour(end.get(Calendar.HOUR_OF_DAY));
        ((TimePicker) Find(trace, R.id.timePicker)).setCurrentMinute(end.get(Calendar.MINUTE));
        Tap(trace, R.id.btn_ok);
        assertEquals(f.format(end.getTime()), ((TextView) trace.findViewById(R.id.Start_Date)).getText().toString());

        Tap(trace, R.id.btn_play);
        final ProgressBar progress = (ProgressBar) trace.findViewById(R.id.ProgressB);
        WaitFor(new Callable<Boolean>() {
            public Boolean call() {
                return progress.getProgress() > 0;
            }
        });
        // points every 10 minutes over the last hour, those at 10 to 120 km/h: speeds 0, 7, 14, 21, 28, 35, 42
        assertEquals(5, progress.getMax());
        // After btn_P2, btn_Play must be visible; tapping it runs playback to the end and the
        // completion dialog.
        Tap(trace, R.id.btn_P2);
        assertEquals(View.VISIBLE, trace.findViewById(R.id.btn_Play).getVisibility());
        Tap(trace, R.id.btn_Play);
        Dialog("播放完成");
        Tap(trace, R.id.btn_Stop);
        assertEquals(View.GONE, trace.findViewById(R.id.PlayBar).getVisibility());

        ((TextView) trace.findViewById(R.id.End_Date)).setText(((TextView) trace.findViewById(R.id.Start_Date)).getText());
        // End now equals start, so the query at title_right covers an empty range and playback
        // reports that no track was found.
        Tap(trace, R.id.title_right);
        Tap(trace, R.id.btn_play);
        Dialog("没有查询到轨迹");
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void NavigateToPoint() throws Exception {
        // Sets the phone's position as the route's start. The same intent is reused with only
        // Model changed, so both screens get the same destination. The real-time screen must show
        // a distance in metres.
        Position(29.5580, 106.5760);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), common_Map_nav_to_Device.class);
        intent.putExtra("elat", 29.61);
        intent.putExtra("elng", 106.54);
        intent.putExtra("Model", "1");
        final Activity nav = Start(common_Map_nav_to_Device.class, intent);
        Shows(nav.findViewById(R.id.navi_view), "模拟导航 目的地:29.61,106.54 全程");
        intent.putExtra("Model", "2");
        final Activity real = Start(common_Map_nav_to_Device.class, intent);
        Shows(real.findViewById(R.id.navi_view), "实时导航");
        assertTrue(Texts(real.findViewById(R.id.navi_view)).contains("米"));
    }
}
