/*
 * Edits the current device's three SOS phone numbers and sends them to the server. OnShow sets the
 * back target to settings and, for device types 3, 17, 103 and 104, fills the three fields from
 * SGT06_Config. onCreateView builds the view once and wires the buttons. OK asks for the device
 * password, then on a background thread calls Net_bll.Dev_008_SetSOS with the typed numbers and
 * the listen number kept in the stored config, and shows the reply. Cancel returns to the settings
 * fragment.
 */
package com.dorveto.jg_gps.UI.Common.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorveto.jg_gps.Bll.HttpRes;
import com.dorveto.jg_gps.Bll.Net_bll;
import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.base.Base_Fragment;

public class Common_Device_Settelnum extends Base_Fragment {
    /**
     * Inflated once in onCreateView and returned again on later calls, so the three number fields
     * keep pointing at the same widgets across shows.
     */
    View RootView;
    EditText eu_1;
    EditText eu_2;
    EditText eu_3;
    TextView btn_ok;
    TextView btn_cancel;

    @Override
    public void OnShow() {
        SetOnBackup("设置", Common_Device_setting.class);
        // Other device types get no values, so the fields keep earlier text or the layout's
        // defaults.
        switch (Login_State.getCurDev().getDeviceTypeID()) {
            case 3:
            case 17:
            case 103:
            case 104:
                eu_1.setText(Login_State.getCurDev().getSGT06_Config().getSOSNum1());
                eu_2.setText(Login_State.getCurDev().getSGT06_Config().getSOSNum2());
                eu_3.setText(Login_State.getCurDev().getSGT06_Config().getSOSNum3());
                break;
        }
    }

    @Override
    public void OnHide() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (RootView == null) {
            RootView = inflater.inflate(R.layout.activity_common__device__settel, container, false);

            eu_1 = (EditText) RootView.findViewById(R.id.eu_1);
            eu_2 = (EditText) RootView.findViewById(R.id.eu_2);
            eu_3 = (EditText) RootView.findViewById(R.id.eu_3);

            btn_ok = (TextView) RootView.findViewById(R.id.btn_ok);
            btn_cancel = (TextView) RootView.findViewById(R.id.btn_cancel);

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The password dialog appears only for the four SGT06 types; for any other
                    // type OK has no effect.
                    switch (Login_State.getCurDev().getDeviceTypeID()) {
                        case 3:
                        case 17:
                        case 103:
                        case 104:
                            final EditText inputServer = new EditText(getContext());
                            inputServer.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle("请输入设备密码(默认:123456)").setIcon(
                                    android.R.drawable.ic_dialog_info).setView(
                                    inputServer).setNegativeButton(
                                    "取消", null);
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    // The password is captured on the UI thread before the request
                                    // thread starts, while the three numbers are read from their
                                    // fields inside that thread.
                                    final String tev = inputServer.getText().toString();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Dev_008_SetSOS takes the device id, the password,
                                            // three SOS numbers and then the listen number.
                                            // Passing the stored listen number keeps it unchanged
                                            // while the SOS numbers are replaced, the reverse of
                                            // the listen-number screen, which resends the stored
                                            // SOS numbers.
                                            HttpRes<String> ret = Net_bll.Dev_008_SetSOS(Login_State.getCurDev().get_id(), tev
                                                    , eu_1.getText().toString(), eu_2.getText().toString(), eu_3.getText().toString()
                                                    ,Login_State.getCurDev().getSGT06_Config().getListenNumber());
                                            ShowMsg(ret.getData());
                                        }
                                    }).start();
                                }
                            });
                            builder.show();
                            break;
                    }

                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeCurFrament("设置", Common_Device_setting.class);
                }
            });
        }
        return RootView;
    }
}
