/*
 * Edits the current device's center number, choosing both the stored value and the request by the
 * device's type ID. OnShow fills eu_1 from the device's cached config. OK sends the field's text
 * on a worker thread and passes the reply data to ShowMsg, and Cancel returns to the settings
 * screen. Types 3, 103 and 17 use the SGT06 config's CenterNum and Dev_008_SetCenter. Type 126
 * uses the SHX007 config's KeySOSCallNo and Dev_007_SetCenter.
 */
package com.dorveto.jg_gps.UI.Common.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class Common_Device_SetCenter extends Base_Fragment {
    View RootView;
    TextView btn_cancel,btn_ok;
    EditText eu_1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and cached, so the button listeners are attached only once.
        if (RootView==null)
        {
            RootView= inflater.inflate(R.layout.activity_common__device__set_center, container, false);
            eu_1=(EditText)RootView.findViewById(R.id.eu_1);
            btn_ok=(TextView)RootView.findViewById(R.id.btn_ok);
            btn_cancel=(TextView)RootView.findViewById(R.id.btn_cancel);

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Any type ID other than 3, 103, 17 or 126 matches no case, so nothing
                            // is sent and no message is shown.
                            switch (Login_State.getCurDev().getDeviceTypeID())
                            {
                                case 3:
                                    // The field's text is read on the worker thread at send time,
                                    // so an empty field sends an empty string.
                                    HttpRes<String> ret=Net_bll.Dev_008_SetCenter(Login_State.getCurDev().get_id(),Common_Device_SetCenter.this.eu_1.getText().toString());
                                    ShowMsg(ret.getData());
                                    break;
                                case 103:
                                    HttpRes<String> ret1=Net_bll.Dev_008_SetCenter(Login_State.getCurDev().get_id(),Common_Device_SetCenter.this.eu_1.getText().toString());
                                    ShowMsg(ret1.getData());
                                    break;
                                case 17:
                                    HttpRes<String> ret2=Net_bll.Dev_008_SetCenter(Login_State.getCurDev().get_id(),Common_Device_SetCenter.this.eu_1.getText().toString());
                                    ShowMsg(ret2.getData());
                                    break;
                                case 126:
                                    HttpRes<String> ret3=Net_bll.Dev_007_SetCenter(Login_State.getCurDev().get_id(),Common_Device_SetCenter.this.eu_1.getText().toString());
                                    ShowMsg(ret3.getData());
                                    break;
                            }
                        }
                    }).start();
                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeCurFrament("设置",Common_Device_setting.class);
                }
            });
        }
        return RootView;
    }

    @Override
    public void OnShow() {
        SetOnBackup("设置",Common_Device_setting.class);
        // For other type IDs the field keeps whatever text it already had.
        switch (Login_State.getCurDev().getDeviceTypeID())
        {
            case 3:
                eu_1.setText(Login_State.getCurDev().getSGT06_Config().getCenterNum());
                break;
            case 103:
                eu_1.setText(Login_State.getCurDev().getSGT06_Config().getCenterNum());
                break;
            case 17:
                eu_1.setText(Login_State.getCurDev().getSGT06_Config().getCenterNum());
                break;
            case 126:
                eu_1.setText(Login_State.getCurDev().getSHX007Device_Config().getKeySOSCallNo());
                break;
        }
    }

    @Override
    public void OnHide() {

    }
}
