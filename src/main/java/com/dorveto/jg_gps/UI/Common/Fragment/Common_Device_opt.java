/*
 * Device operations screen with two paired switch sets, a geofence entry and a dial-out to the SOS
 * contact. Each pair of Cur_Switch widgets is kept opposite: switch1 and switch2 drive fang, which
 * calls Net_bll.shefang or chefang. switch3 and switch4 drive CLPor, which runs a confirmation
 * dialog chosen by device type before sending a power control request. OnShow loads both pairs
 * from the current device's stored state, picks the back target by login type and shows the power
 * switches only for device types CLPor handles. Network calls run on new threads, and dialogs are
 * posted back to the UI thread.
 */
package com.dorveto.jg_gps.UI.Common.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dorveto.jg_gps.Bll.HttpRes;
import com.dorveto.jg_gps.Bll.Net_bll;
import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.Activity.Common_LoginActivity;
import com.dorveto.jg_gps.UI.Common.base.Base_Fragment;
import com.dorveto.jg_gps.UI.Common.view.Cur_Switch;
import com.dorveto.jg_gps.UI.Company.Company_home;
import com.dorveto.jg_gps.UI.Person.Fragment.Person_H1_LocationActivity;

public class Common_Device_opt extends Base_Fragment {
    /**
     * Cached root view: onCreateView inflates and wires the listeners only once, and OnShow reuses
     * the same switch instances every time.
     */
    View RootView;
    Cur_Switch switch1;
    Cur_Switch switch2;
    Cur_Switch switch3;
    Cur_Switch switch4;
    RelativeLayout opl1;
    RelativeLayout opl2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (RootView == null) {
            RootView = inflater.inflate(R.layout.common_device_opt, container, false);


            switch1 = (Cur_Switch) RootView.findViewById(R.id.switch1);
            switch2 = (Cur_Switch) RootView.findViewById(R.id.switch2);
            switch3 = (Cur_Switch) RootView.findViewById(R.id.switch3);
            switch4 = (Cur_Switch) RootView.findViewById(R.id.switch4);
            opl1 = (RelativeLayout) RootView.findViewById(R.id.opl1);
            opl2 = (RelativeLayout) RootView.findViewById(R.id.opl2);
            // Only switch1 sends a request here: it flips switch2 to the opposite value and calls
            // fang with switch1's own value, so switch1 on goes to shefang and off goes to
            // chefang.
            switch1.setOnChangeListeno(new Cur_Switch.OnChangeListen() {

                @Override
                public void ValueChange(boolean newvalue) {
                    switch2.setValue(!newvalue);
                    fang(switch1.isValue());
                }
            });

            // switch2 only mirrors itself onto switch1 and starts no request from this handler.
            switch2.setOnChangeListeno(new Cur_Switch.OnChangeListen() {
                @Override
                public void ValueChange(boolean newvalue) {
                    switch1.setValue(!newvalue);
                }
            });


            // switch3 on means power off: turning it on (newvalue true) calls CLPor(false), which
            // matches OnShow showing switch3 off when getEleOpen is true.
            switch3.setOnChangeListeno(new Cur_Switch.OnChangeListen() {
                @Override
                public void ValueChange(boolean newvalue) {
                    switch4.setValue(!newvalue);
                    CLPor(!newvalue);
                }
            });

            // Like switch2, switch4 only keeps its partner opposite.
            switch4.setOnChangeListeno(new Cur_Switch.OnChangeListen() {
                @Override
                public void ValueChange(boolean newvalue) {
                    switch3.setValue(!newvalue);
                }
            });


            opl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeCurFrament("电子围栏", Common_Device_GeofenceList.class);
                }
            });


            opl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String sostel = Login_State.getCurDev().getSOSPhoneNum();
                    if (sostel.isEmpty()) {
                        ShowMsg("您没有设置紧急联系人号码！");
                    } else {
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call; the tel: scheme lets the dialer take the string as a
                        // phone number.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sostel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                }
            });
        }
        return RootView;
    }

    /**
     * Runs the request on a new thread: true calls shefang and false calls chefang for the current
     * device ID, and in both cases the reply's data is passed to ShowMsg.
     */
    void fang(final boolean iso) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (iso) {
                    HttpRes<String> recu = Net_bll.shefang(Login_State.getCurDev().get_id());
                    ShowMsg(recu.getData());
                } else {
                    HttpRes<String> recu = Net_bll.chefang(Login_State.getCurDev().get_id());
                    ShowMsg(recu.getData());
                }
            }
        }).start();


    }

    /**
     * isopen is the wanted power state, the inverse of switch3. The device type is read on a
     * worker thread, but each case posts its dialog to the UI thread with runOnUiThread, since
     * dialogs and views must be built there. Types other than 3, 101 and 103 do nothing, the same
     * types OnShow shows the switches for.
     */
    void CLPor(final boolean isopen) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                switch (Login_State.getCurDev().getDeviceTypeID()) {
                    case 3:
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Type 3 takes the device password from the user and passes it
                                // straight to Dev_008_PowerControl with the serial number; this
                                // branch never resets the switches itself.
                                final EditText inputServer = new EditText(getContext());
                                inputServer.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setTitle("请输入设备密码(默认:123456)").setIcon(
                                        android.R.drawable.ic_dialog_info).setView(
                                        inputServer).setNegativeButton(
                                        "取消", null);
                                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        final String tev = inputServer.getText().toString();
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                HttpRes<String> ret = Net_bll.Dev_008_PowerControl(Login_State.getCurDev().getSerialNumber(), isopen, tev);
                                                ShowMsg(ret.getData());
                                            }
                                        }).start();

                                    }
                                });
                                builder.show();
                            }
                        });

                        break;
                    case 101:
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final EditText inputServer = new EditText(getContext());
                                inputServer.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setTitle("请输入验证码：000000").setIcon(
                                        android.R.drawable.ic_dialog_info).setView(
                                        inputServer).setNegativeButton(
                                        "取消", null);
                                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        // Type 101 compares the typed text with the fixed code
                                        // shown in the title and, on a match, calls
                                        // Dev_608_PowerControl, which takes no password.
                                        if (inputServer.getText().toString().equals("000000")) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    HttpRes<String> ret = Net_bll.Dev_608_PowerControl(Login_State.getCurDev().getSerialNumber(), isopen);
                                                    ShowMsg(ret.getData());
                                                }
                                            }).start();
                                        } else {
                                            // A wrong code puts the pair back as it was before the
                                            // tap. For example, turning switch3 on gives isopen
                                            // false, so switch3 is reset to false and switch4 to
                                            // true. The cancel button has no handler, so
                                            // cancelling leaves the flipped state.
                                            switch3.setValueNotListen(isopen);
                                            switch4.setValueNotListen(!isopen);
                                            ShowMsg("验证码输入不正确!");
                                        }

                                    }
                                });
                                builder.show();
                            }
                        });
                        break;
                    case 103:
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final EditText inputServer = new EditText(getContext());
                                inputServer.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setTitle("请输入验证码：000000").setIcon(
                                        android.R.drawable.ic_dialog_info).setView(
                                        inputServer).setNegativeButton(
                                        "取消", null);
                                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        // Type 103 uses the same code check as 101, but then sends
                                        // Dev_008_PowerControl with the password stored in
                                        // SGT06_Config instead of one typed by the user.
                                        final String tev = inputServer.getText().toString();
                                        if (tev.equals("000000")) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    HttpRes<String> ret = Net_bll.Dev_008_PowerControl(Login_State.getCurDev().getSerialNumber(), isopen, Login_State.getCurDev().getSGT06_Config().getPWD());
                                                    ShowMsg(ret.getData());
                                                }
                                            }).start();

                                        } else {
                                            switch3.setValueNotListen(isopen);
                                            switch4.setValueNotListen(!isopen);
                                            ShowMsg("验证码输入不正确!");
                                        }
                                    }
                                });
                                builder.show();
                            }
                        });
                        break;
                }
            }
        }).start();
    }

    @Override
    public void OnShow() {
        // A geofence width of 0 shows switch1 off and switch2 on; any other width shows switch1 on
        // and switch2 off.
        switch1.setValueNotListen(!(Login_State.getCurDev().getGF_Width() == 0));
        switch2.setValueNotListen(Login_State.getCurDev().getGF_Width() == 0);

        // getEleOpen true means power on, shown as switch3 off and switch4 on.
        if (Login_State.getCurDev().getEleOpen()) {
            switch3.setValueNotListen(false);
            switch4.setValueNotListen(true);
        } else {
            switch3.setValueNotListen(true);
            switch4.setValueNotListen(false);
        }

        // Person logins go back to the monitoring location screen; other logins go back to
        // Company_home with an empty title.
        if (Common_LoginActivity.IsPersonLogin) {
            SetOnBackup("监控", Person_H1_LocationActivity.class);
        } else {
            SetOnBackup("", Company_home.class);
        }
        // Only these device types support power control
        boolean isdy = false;
        switch (Login_State.getCurDev().getDeviceTypeID()) {
            case 3:
                isdy = true;
                break;
            case 103:
                isdy = true;
                break;
            case 101:
                isdy = true;
                break;
        }
        // The visibility set here covers the same three types CLPor acts on, so for any other type
        // the power switches cannot be reached.
        if (isdy) {
            switch3.setVisibility(View.VISIBLE);
            switch4.setVisibility(View.VISIBLE);
        } else {
            switch3.setVisibility(View.GONE);
            switch4.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnHide() {
    }
}
