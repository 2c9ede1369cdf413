/*
 * Shows three linked alarm switches for the current device and keeps them in step with a
 * server-side list of disabled alarm codes, DisableAlarm. OnShow loads the list on a worker thread
 * and sets the switches through setValueNotListen. Each later switch change edits the list, and
 * Set uploads the whole list. switch2 tracks code 86 and switch3 tracks code 85, while switch1
 * sets both of them and is on whenever either one is on. Until the first load succeeds,
 * DisableAlarm is null and every listener returns without editing or sending anything.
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
import com.dorveto.jg_gps.UI.Common.base.Base_Fragment;
import com.dorveto.jg_gps.UI.Common.view.Cur_Switch;
import com.dorveto.jg_gps.UI.Common.view.MessageHelp;

import java.util.List;

public class Common_Device_Geofence_Edit extends Base_Fragment {
    Cur_Switch switch1,switch2,switch3;
    View RootView;
    /**
     * Codes to be sent as disabled for the current device. It is written by OnShow's worker thread
     * and read by the listeners and by Set's thread, and it is null before the first successful
     * load.
     */
    List<Integer>DisableAlarm;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and cached, so the three listeners are attached only once.
        if (RootView == null) {
            RootView = inflater.inflate(R.layout.common_device_geofence_edit, container, false);
            switch1 = (Cur_Switch) RootView.findViewById(R.id.switch1);
            switch2 = (Cur_Switch) RootView.findViewById(R.id.switch2);
            switch3 = (Cur_Switch) RootView.findViewById(R.id.switch3);
            Cur_Switch.OnChangeListen oncl1=new Cur_Switch.OnChangeListen() {
                @Override
                public void ValueChange(boolean value) {
                    if (DisableAlarm == null) return;
                    if (value)
                    {
                        // The sub-switches are set with setValueNotListen rather than setValue,
                        // and this listener itself adds or removes both codes before the single
                        // Set call.
                        switch2.setValueNotListen(true);
                        switch3.setValueNotListen(true);
                        // Wrapping the code in an Integer makes remove pick List.remove(Object),
                        // which deletes the value 85 rather than the element at index 85. The
                        // contains checks keep each code in the list at most once.
                        if (DisableAlarm.contains(new Integer(85)))
                        {
                            DisableAlarm.remove(new Integer(85));
                        }
                        if (DisableAlarm.contains(new Integer(86)))
                        {
                            DisableAlarm.remove(new Integer(86));
                        }
                    }
                    else
                    {
                        switch2.setValueNotListen(false);
                        switch3.setValueNotListen(false);
                        if (!DisableAlarm.contains(new Integer(85)))
                        {
                            DisableAlarm.add(new Integer(85));
                        }
                        if (!DisableAlarm.contains(new Integer(86)))
                        {
                            DisableAlarm.add(new Integer(86));
                        }
                    }
                    Set();
                }
            };
            Cur_Switch.OnChangeListen oncl2=new Cur_Switch.OnChangeListen() {
                @Override
                public void ValueChange(boolean value) {
                    if (DisableAlarm == null) return;
                    if (value)
                    {
                        // Turning switch2 on removes only code 86 and turns switch1 on without
                        // running switch1's listener, so code 85 keeps its state.
                        if (!switch1.isValue())
                        {
                            switch1.setValueNotListen(true);
                        }
                        if (DisableAlarm.contains(new Integer(86)))
                        {
                            DisableAlarm.remove(new Integer(86));
                        }
                    }
                    else
                    {
                        // Turning switch2 off turns switch1 off only when switch3 is also off. For
                        // example, with switch3 on, switch1 stays on.
                        if (!switch3.isValue())
                        {
                            switch1.setValueNotListen(false);
                        }
                        if (!DisableAlarm.contains(new Integer(86)))
                        {
                            DisableAlarm.add(new Integer(86));
                        }
                    }
                    Set();
                }
            };
            Cur_Switch.OnChangeListen oncl3=new Cur_Switch.OnChangeListen() {
                @Override
                public void ValueChange(boolean value) {
                    if (DisableAlarm == null) return;
                    if (value)
                    {
                        // This mirrors switch2's listener with code 85: on removes 85 and turns
                        // switch1 on, and off adds 85.
                        if (!switch1.isValue())
                        {
                            switch1.setValueNotListen(true);
                        }
                        if (DisableAlarm.contains(new Integer(85)))
                        {
                            DisableAlarm.remove(new Integer(85));
                        }
                    }
                    else
                    {
                        // switch1 goes off only when switch2 is off too.
                        if (!switch2.isValue())
                        {
                            switch1.setValueNotListen(false);
                        }
                        if (!DisableAlarm.contains(new Integer(85)))
                        {
                            DisableAlarm.add(new Integer(85));
                        }
                    }
                    Set();
                }
            };
            switch1.setOnChangeListeno(oncl1);
            switch2.setOnChangeListeno(oncl2);
            switch3.setOnChangeListeno(oncl3);
        }
        return RootView;
    }

    @Override
    public void OnShow() {
        SetOnBackup("设置",Common_Device_setting.class);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread. The switches and DisableAlarm change only for a 200
                // status with non-null data; any other result leaves them as they were.
                HttpRes<Dev_Alarm_seting>result=Net_bll.Get_Dev_Alarm_seting(Login_State.getCurDev().get_id());
                if (result.getStateCode()==200 && result.getData()!=null)
                {
                    DisableAlarm=result.getData().getDisableAlarm();
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both codes listed turns all three switches off. Only 85 listed turns
                            // switch3 off. Only 86 listed turns switch2 off. Neither listed turns
                            // all three on, so switch1 is off only when both codes are listed.
                            boolean is85chu=DisableAlarm.contains(new Integer(85));
                            boolean is86ru=DisableAlarm.contains(new Integer(86));
                            if (is85chu)
                            {
                                if (is86ru)
                                {
                                    switch1.setValueNotListen(false);
                                    switch2.setValueNotListen(false);
                                    switch3.setValueNotListen(false);
                                }
                                else
                                {
                                    switch1.setValueNotListen(true);
                                    switch2.setValueNotListen(true);
                                    switch3.setValueNotListen(false);
                                }
                            }
                            else
                            {
                                if (is86ru)
                                {
                                    switch1.setValueNotListen(true);
                                    switch2.setValueNotListen(false);
                                    switch3.setValueNotListen(true);
                                }
                                else {
                                    switch1.setValueNotListen(true);
                                    switch2.setValueNotListen(true);
                                    switch3.setValueNotListen(true);
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void OnHide() {

    }

    /**
     * Sends the full current list for the current device on a new thread after every change, then
     * passes the reply data to MessageHelp.ALert.
     */
    void Set()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpRes<String> msg=Net_bll.Set_Dev_Alarm_set(Login_State.getCurDev().get_id(),DisableAlarm);
                MessageHelp.ALert(Common_Device_Geofence_Edit.this.getActivity(),msg.getData());
            }
        }).start();
    }
}
