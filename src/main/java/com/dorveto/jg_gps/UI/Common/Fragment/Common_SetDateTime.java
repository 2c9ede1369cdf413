/*
 * A date-and-time picker panel that a host opens with ShowVi, passing a start date, hour, minute
 * and listener. OK hides the panel and reports year minus 1900, the zero-based month, the day, the
 * hour and the minute. Close only hides the panel. The time picker uses a 24-hour view. Dates are
 * limited to six months back up to one day after creation time.
 */
package com.dorveto.jg_gps.UI.Common.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.dorveto.jg_gps.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Common_SetDateTime extends Fragment {
    View RootView;
    DatePicker datePicker;
    TimePicker timePicker;
    LinearLayout pickerLayout;
    LinearLayout btn_ok;
    LinearLayout btn_close;
    ONSelectTimeListen cListen;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired once, then reused on later calls.
        if (RootView == null) {
            RootView = inflater.inflate(R.layout.common_set_date_time, container, false);
            pickerLayout = RootView.findViewById(R.id.common_set_date_time);
            // The panel starts hidden and appears only through ShowVi.
            pickerLayout.setVisibility(View.GONE);
            btn_ok = RootView.findViewById(R.id.btn_ok);
            btn_close = RootView.findViewById(R.id.btn_close);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickerLayout.setVisibility(View.GONE);
                    // The values are read from both pickers at click time. For example, 5 March
                    // 2024 at 14:30 gives 124, 2, 5, 14, 30.
                    if (cListen != null)
                        cListen.OnSelectDate(datePicker.getYear() - 1900, datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                }
            });
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickerLayout.setVisibility(View.GONE);
                }
            });
            datePicker = (DatePicker) RootView.findViewById(R.id.datePicker);

            timePicker = RootView.findViewById(R.id.timePicker);
            // With the 24-hour view, the hour runs from 0 to 23, matching the value reported
            // through getCurrentHour.
            timePicker.setIs24HourView(true);
            datePicker.setMaxDate(new Date().getTime());
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.MONTH, -6);

            datePicker.setMinDate(cal.getTime().getTime());
            // This final maximum is now plus 86,400,000 ms and replaces the earlier maximum of
            // now. The minimum is now moved back six months.
            datePicker.setMaxDate(new Date().getTime() + (1000 * 60 * 60 * 24));

            // Both pickers are passed, and each one's nested NumberPickers are shrunk to
            // wrap-content size.
            resizePikcer(datePicker);
            resizePikcer(timePicker);
        }
        return RootView;
    }

    /**
     * This needs onCreateView to have run first. y is a full calendar year. Each call replaces the
     * previous listener.
     */
    public void ShowVi(int y, int m, int d, int h, int min, ONSelectTimeListen Listen) {
        pickerLayout.setVisibility(View.VISIBLE);
        cListen = Listen;
        try {
            // An exception here is swallowed, so the old date stays on screen.
            datePicker.updateDate(y, m, d);
        } catch (Exception e) {
        }
        // The hour and minute are set outside the try, so they still apply when the date update
        // fails.
        timePicker.setCurrentHour(h);
        timePicker.setCurrentMinute(min);
    }

    public interface ONSelectTimeListen {
        void OnSelectDate(int year, int month, int day, int hour, int minute);
    }

    /**
     * 调整FrameLayout大小
     */
    private void resizePikcer(FrameLayout tp) {
        // Every NumberPicker that findNumberPicker returns gets wrap-content size with zero
        // margins.
        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np);
        }
    }

    /**
     * 得到viewGroup里面的numberpicker组件
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        // Direct NumberPicker children are collected. The first LinearLayout child with any
        // pickers in its subtree returns that nested list at once, and earlier or later siblings
        // are dropped. A null group yields an empty list.
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        View child = null;
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    /*
     * 调整numberpicker大小
     */
    private void resizeNumberPicker(NumberPicker np) {
        // The picker's layout params are replaced with wrap-content size and all margins set to
        // zero.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        np.setLayoutParams(params);
    }

}
