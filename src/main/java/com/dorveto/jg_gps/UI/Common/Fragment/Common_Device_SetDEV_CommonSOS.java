/*
 * Edits the current device's SOS phone number. OnShow fills eu_1 from the device's stored
 * SOSPhoneNum. OK sends the field's text through Set_DEV_SOSPhoneNum on a worker thread and shows
 * the reply, and Btn_Cancel returns to the settings screen.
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

public class Common_Device_SetDEV_CommonSOS extends Base_Fragment {
    View RootView;
    EditText eu_1;
    TextView btn_ok,Btn_Cancel;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and cached, so the button listeners are attached only once.
        if (RootView==null)
        {
            RootView= inflater.inflate(R.layout.activity_common__device__set_sos, container, false);
            eu_1=(EditText)RootView.findViewById(R.id.eu_1);
            btn_ok=(TextView)RootView.findViewById(R.id.btn_ok);
            Btn_Cancel=(TextView)RootView.findViewById(R.id.Btn_Cancel);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpRes<String> rca=Net_bll.Set_DEV_SOSPhoneNum(Login_State.getCurDev().get_id(),eu_1.getText().toString());
                            // The try covers only reading and showing the reply. Any exception
                            // there shows a fixed fallback message instead.
                            try {
                                ShowMsg(rca.getData());
                            }
                            catch (Exception ex)
                            {
                                ShowMsg("操作异常");
                            }
                        }
                    }).start();

                }
            });

            Btn_Cancel.setOnClickListener(new View.OnClickListener() {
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
        // The field is refilled on every show, so unsent edits are replaced by the stored number.
        eu_1.setText(Login_State.getCurDev().getSOSPhoneNum());
    }

    @Override
    public void OnHide() {

    }
}
