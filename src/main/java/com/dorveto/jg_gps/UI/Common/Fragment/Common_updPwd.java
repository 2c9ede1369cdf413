/*
 * Password change screen: tapping the eu_4 row reads the three text fields, sends them with the
 * logged-in user's id to Net_bll.UpdateUserpwd on a worker thread, and hands the reply text to
 * MessageHelp.ALert. Each time the screen is shown, it passes a label and the
 * Common_Device_setting class to SetOnBackup.
 */
package com.dorveto.jg_gps.UI.Common.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorveto.jg_gps.Bll.HttpRes;
import com.dorveto.jg_gps.Bll.Net_bll;
import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.base.Base_Fragment;
import com.dorveto.jg_gps.UI.Common.view.MessageHelp;

public class Common_updPwd extends Base_Fragment {
    View RootView;
    EditText eu_1;
    EditText eu_2;
    EditText eu_3;
    LinearLayout eu_4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once; later calls reuse the view and its single listener.
        if (RootView == null) {
            RootView = inflater.inflate(R.layout.activity_common_upd_pwd, container, false);
            eu_1 = (EditText) RootView.findViewById(R.id.eu_1);
            eu_2 = (EditText) RootView.findViewById(R.id.eu_2);
            eu_3 = (EditText) RootView.findViewById(R.id.eu_3);
            eu_4 = (LinearLayout) RootView.findViewById(R.id.eu_4);
            eu_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is read on the UI thread before the worker starts, so the worker
                    // never touches the EditTexts; the final locals let the Runnable capture them.
                    final String T1 = eu_1.getText().toString();
                    final String T2 = eu_2.getText().toString();
                    final String T3 = eu_3.getText().toString();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The values are passed in field order T1, T2, T3 with no local
                            // checks, so empty strings are sent as they are.
                            HttpRes<String> rec = Net_bll.UpdateUserpwd(Login_State.get_CurUser().get_id(), T1, T2, T3);
                            // The reply's data string is shown whatever the outcome of the
                            // request.
                            MessageHelp.ALert(getActivity(),rec.getData());
                        }
                    }).start();
                }
            });
        }
        return RootView;
    }

    @Override
    public void OnShow() {
        // Runs on every show, repeating the SetOnBackup call with the same label and class.
        SetOnBackup("设置", Common_Device_setting.class);
    }

    @Override
    public void OnHide() {

    }
}
