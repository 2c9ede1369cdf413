/*
 * Shows the contact person, phone, email and address returned by Net_bll.Get_ParentUserInfo, and
 * lets the user tap the phone line to open the dialer with that number. The view and its click
 * handler are built once in onCreateView. OnShow sets the back target and fetches the data again
 * on a background thread before filling the four text views on the UI thread. The click handler
 * reads D, the last result stored by OnShow.
 */
package com.dorveto.jg_gps.UI.Person.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorveto.jg_gps.Bll.HttpRes;
import com.dorveto.jg_gps.Bll.Net_bll;
import com.dorveto.jg_gps.Entity.Get_ParentUserInfo_Entity;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.Activity.Common_LoginActivity;
import com.dorveto.jg_gps.UI.Company.Company_home;

public class Person_P1__A1_baoxian extends Person_Main_basefragment {
    /**
     * Filled in OnShow with contact person, phone, email and address, in that order; baoxian_d2 is
     * also the tap target for dialing.
     */
    TextView baoxian_d1, baoxian_d2, baoxian_d3, baoxian_d4;
    View RootView;

    public Person_P1__A1_baoxian() {
    }

    Get_ParentUserInfo_Entity D;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // RootView is kept across calls, so later onCreateView calls return the same view without
        // inflating again or adding a second click listener.
        if (RootView == null) {
            RootView = inflater.inflate(R.layout.person_p1__a1_baoxian, container, false);
            baoxian_d1 = (TextView) RootView.findViewById(R.id.baoxian_d1);
            baoxian_d2 = (TextView) RootView.findViewById(R.id.baoxian_d2);
            baoxian_d3 = (TextView) RootView.findViewById(R.id.baoxian_d3);
            baoxian_d4 = (TextView) RootView.findViewById(R.id.baoxian_d4);
            baoxian_d2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Dials only after a fetch has stored a result with a non-empty phone; before
                    // the first fetch returns, or if the phone is null or empty, a message is
                    // shown instead.
                    if (D != null && D.getBX_phone() != null && !D.getBX_phone().equals("")) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + D.getBX_phone()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        ShowMsg("您的上级经销商没有设置该号码！");
                    }

                }
            });


        }
        return RootView;
    }

    @Override
    public void OnShow() {
        // The back target depends on whether the personal login is active.
        if (Common_LoginActivity.IsPersonLogin) {
            SetOnBackup("", Person_P1__A1_qicheshenghuo.class);
        } else {
            SetOnBackup("", Company_home.class);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call runs off the UI thread; only the view updates are posted back
                // to the UI thread.
                final HttpRes<Get_ParentUserInfo_Entity> Entity = Net_bll.Get_ParentUserInfo();

                // If the fragment was detached while the request ran, the result is dropped.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When the response has no data, the text views and D keep their previous
                        // values.
                        if (Entity.getData() != null) {
                            D = Entity.getData();

                            if (D != null) {
                                baoxian_d1.setText("联系人:" + D.getBX_ContactPerson());
                                baoxian_d2.setText("电话:" + D.getBX_phone());
                                baoxian_d3.setText("邮箱:" + D.getBX_Email());
                                baoxian_d4.setText("地址:" + D.getBX_address());


                            }
                        }
                    }
                });
            }
        }).start();


    }

    @Override
    public void OnHide() {

    }
}
