/*
 * Shows the about screen and routes its two rows to two about sub-fragments. Tapping the first row
 * passes a title and Common_About_us_Activity to the inherited ChangeCurFrament, and the second
 * row passes another title and Common_About_soft_Activity.
 */
package com.dorveto.jg_gps.UI.Common.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Person.Fragment.Person_Main_basefragment;

public class Common_About extends Person_Main_basefragment {
    RelativeLayout abou_l1, abou_l2;
    View RootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and listener wiring run only on the first call, and later calls return the
        // cached RootView, so each click handler is attached once.
        if (RootView == null) {
            RootView = inflater.inflate(R.layout.common_about, container, false);
            abou_l1 = (RelativeLayout) RootView.findViewById(R.id.abou_l1);
            abou_l2 = (RelativeLayout) RootView.findViewById(R.id.abou_2);
            abou_l1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeCurFrament("关于软件", Common_About_us_Activity.class);
                }
            });

            abou_l2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeCurFrament("关于我们", Common_About_soft_Activity.class);
                }
            });
        }
        return RootView;
    }

    /**
     * OnShow and OnHide are required by the base fragment but do nothing on this screen.
     */
    @Override
    public void OnShow() {

    }

    @Override
    public void OnHide() {

    }
}
