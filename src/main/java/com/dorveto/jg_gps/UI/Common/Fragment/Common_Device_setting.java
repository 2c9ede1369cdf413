/*
 * A settings page for the current device. It has a logout button, four alarm switches and rows
 * that open other settings fragments through ChangeCurFrament. Each time OnShow runs, it sets the
 * back target, shows or hides the number rows by device type, and loads the device's alarm
 * settings on a worker thread. The list of disabled alarm codes is kept in DisableAlarm, and the
 * switches are set from it on the UI thread. A change to any switch rebuilds that list from all
 * four switches and posts the whole list to the server on a new thread.
 */
package com.dorveto.jg_gps.UI.Common.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorveto.jg_gps.Bll.HttpRes;
import com.dorveto.jg_gps.Bll.Net_bll;
import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.Entity.Dev_Alarm_seting;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.Activity.Common_LoginActivity;
import com.dorveto.jg_gps.UI.Common.base.Base_Fragment;
import com.dorveto.jg_gps.UI.Common.view.Cur_Switch;
import com.dorveto.jg_gps.UI.Common.view.MessageHelp;
import com.dorveto.jg_gps.UI.Company.Company_home;
import com.dorveto.jg_gps.UI.Person.Fragment.Person_H1_LocationActivity;
import com.dorveto.jg_gps.UI.Person.Fragment.Person_H1_Message_New;

import java.util.List;

public class Common_Device_setting extends Base_Fragment {
    View RootView;
    Cur_Switch switch1;
    Cur_Switch switch2;
    Cur_Switch switch3;
    Cur_Switch switch4;
    /**
     * Alarm codes that are switched off. It is assigned from the server response, edited in place
     * by SetalarI and sent back whole. It stays null until a fetch succeeds, and while it is null
     * the switches post a null list.
     */
    List<Integer> DisableAlarm;

    /**
     * Keeps the tag of w in DisableAlarm exactly when the switch is off, with no duplicate
     * entries. For example, turning switch2 (tag 80) off adds 80, and turning it back on removes
     * it. Nothing changes while the list is null.
     */
    void SetalarI(Cur_Switch w) {
        if (DisableAlarm != null) {
            Integer d = (Integer) w.getTag();
            if (w.isValue()) {
                if (DisableAlarm.contains(d)) {
                    // d is an Integer, so this calls remove(Object) and removes the code 80
                    // itself. With an int it would call remove(int) and remove whatever sits at
                    // index 80.
                    DisableAlarm.remove(d);
                }
            } else {
                if (!DisableAlarm.contains(d)) {
                    DisableAlarm.add(d);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view and its listeners are built once per fragment instance, and later calls return
        // the same cached view.
        if (RootView == null) {
            RootView = inflater.inflate(R.layout.common_device_setting, container, false);
            RootView.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginOut();
                }
            });
            switch1 = RootView.findViewById(R.id.switch1);
            switch2 = RootView.findViewById(R.id.switch2);
            switch3 = RootView.findViewById(R.id.switch3);
            switch4 = RootView.findViewById(R.id.switch4);
            // The tags are the alarm codes compared against DisableAlarm. They are boxed Integers
            // so that contains and remove match list elements by value.
            switch1.setTag(new Integer(40));
            switch2.setTag(new Integer(80));
            switch3.setTag(new Integer(10));
            switch4.setTag(new Integer(99));

            // One listener serves all four switches. It ignores the new value and re-syncs every
            // switch, so any single change rewrites and reposts the whole list.
            Cur_Switch.OnChangeListen oncl = new Cur_Switch.OnChangeListen() {
                @Override
                public void ValueChange(boolean value) {
                    SetalarI(switch1);
                    SetalarI(switch2);
                    SetalarI(switch3);
                    SetalarI(switch4);
                    // The network call runs off the UI thread. It sends the current device id and
                    // the list, and passes the response data to MessageHelp.ALert.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpRes<String> msg = Net_bll.Set_Dev_Alarm_set(Login_State.getCurDev().get_id(), DisableAlarm);
                            MessageHelp.ALert(getActivity(), msg.getData());

                        }
                    }).start();

                }
            };
            switch1.setOnChangeListeno(oncl);
            switch2.setOnChangeListeno(oncl);
            switch3.setOnChangeListeno(oncl);
            switch4.setOnChangeListeno(oncl);

            // Each row below opens another fragment through ChangeCurFrament, with the title it is
            // given.
            RootView.findViewById(R.id.updpwd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeCurFrament("修改密码", Common_updPwd.class);
                }
            });
            RootView.findViewById(R.id.D2SOC).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeCurFrament("紧急求助", Common_Device_SetDEV_CommonSOS.class);
                }
            });
            RootView.findViewById(R.id.set_l_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeCurFrament("主控号码", Common_Device_SetCenter.class);
                }
            });
            RootView.findViewById(R.id.set_l_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeCurFrament("监护人号码", Common_Device_Settelnum.class);
                }
            });
            RootView.findViewById(R.id.set_l_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeCurFrament("监听号码", Common_Device_SetListen.class);
                }
            });
            RootView.findViewById(R.id.G_Setc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeCurFrament("围栏报警", Common_Device_Geofence_Edit.class);
                }
            });
            RootView.findViewById(R.id.gl_b).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeCurFrament("", Person_H1_Message_New.class);
                }
            });
        }
        return RootView;
    }

    @Override
    public void OnShow() {
        // The back target depends on the kind of login: a personal login goes back to the location
        // page, any other login goes to the company home.
        if (Common_LoginActivity.IsPersonLogin) {
            SetOnBackup("监控", Person_H1_LocationActivity.class);
        } else {
            SetOnBackup("", Company_home.class);
        }
        // These hold the visibility of rows set_l_1, set_l_2 and set_l_3. They default to GONE, so
        // a device type not listed below hides all three rows. Types 3, 17 and 103 show all three,
        // and type 126 shows only the first.
        int S1 = View.GONE;
        int S2 = View.GONE;
        int S3 = View.GONE;
        switch (Login_State.getCurDev().getDeviceTypeID()) {

            case 3:
                S1 = View.VISIBLE;
                S2 = View.VISIBLE;
                S3 = View.VISIBLE;
                break;
            case 17:
                S1 = View.VISIBLE;
                S2 = View.VISIBLE;
                S3 = View.VISIBLE;
                break;
            case 126://只有主控号码

                S1 = View.VISIBLE;
                S2 = View.GONE;
                S3 = View.GONE;

                break;
            case 103:
                S1 = View.VISIBLE;
                S2 = View.VISIBLE;
                S3 = View.VISIBLE;
                break;

        }
        RootView.findViewById(R.id.set_l_1).setVisibility(S1);
        RootView.findViewById(R.id.set_l_2).setVisibility(S2);
        RootView.findViewById(R.id.set_l_3).setVisibility(S3);
        // DLCO and DLCOPP are hidden only when all three rows are hidden. For type 126, S1 is
        // VISIBLE, so both stay shown.
        if (S1 == S2 && S2 == S3 && S3 == View.GONE) {
            RootView.findViewById(R.id.DLCO).setVisibility(View.GONE);
            RootView.findViewById(R.id.DLCOPP).setVisibility(View.GONE);
        } else {
            RootView.findViewById(R.id.DLCO).setVisibility(View.VISIBLE);
            RootView.findViewById(R.id.DLCOPP).setVisibility(View.VISIBLE);
        }

        // The settings are fetched again each time the page is shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpRes<Dev_Alarm_seting> result = Net_bll.Get_Dev_Alarm_seting(Login_State.getCurDev().get_id());
                if (result.getStateCode() == 200 && result.getData() != null) {
                    // The list is stored before the activity check, so it is kept even if the
                    // fragment has been detached by now.
                    DisableAlarm = result.getData().getDisableAlarm();
                    // A detached fragment has no activity, and runOnUiThread would fail on null.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A switch is on when its code is absent from the disabled list. For
                            // example, a list of [10] leaves switch3 off and the other three on.
                            switch1.setValueNotListen(!result.getData().getDisableAlarm().contains(switch1.getTag()));
                            switch2.setValueNotListen(!result.getData().getDisableAlarm().contains(switch2.getTag()));
                            switch3.setValueNotListen(!result.getData().getDisableAlarm().contains(switch3.getTag()));
                            switch4.setValueNotListen(!result.getData().getDisableAlarm().contains(switch4.getTag()));
                        }
                    });
                }
            }

        }).start();
    }

    /**
     * Hiding the page needs no cleanup here.
     */
    @Override
    public void OnHide() {

    }
}
