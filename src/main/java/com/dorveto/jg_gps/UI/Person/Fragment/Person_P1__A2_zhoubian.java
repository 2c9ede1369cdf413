/*
 * A grid of six category tiles that share one click listener. Each tile maps its view id to a
 * category label. The label is set statically as the title of Person_P1__A2_zhoubian_list and also
 * used as the page title when switching to that list page. OnShow sets the back target only for a
 * logged-in user.
 */
package com.dorveto.jg_gps.UI.Person.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.Activity.Common_LoginActivity;

/*
* 周边搜模块
* */
public class Person_P1__A2_zhoubian extends Person_Main_basefragment {
    /**
     * Cached so that inflating the layout and wiring listeners happen only on the first
     * onCreateView.
     */
    View RootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        if (RootView == null) {
            RootView = inflater.inflate(R.layout.person_p1__a2_zhoubian, container, false);
            d_a_1 = (LinearLayout) RootView.findViewById(R.id.d_a_1);
            d_a_2 = (LinearLayout) RootView.findViewById(R.id.d_a_2);
            d_a_3 = (LinearLayout) RootView.findViewById(R.id.d_a_3);
            d_a_4 = (LinearLayout) RootView.findViewById(R.id.d_a_4);
            d_a_5 = (LinearLayout) RootView.findViewById(R.id.d_a_5);
            d_a_6 = (LinearLayout) RootView.findViewById(R.id.d_a_6);

            View.OnClickListener OnClick = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Starts empty, so a click from a view whose id matches no case would pass an
                    // empty title to both calls below.
                    String t = "";
                    switch (v.getId()) {
                        case R.id.d_a_1:
                            t = "加油站";
                            break;
                        case R.id.d_a_2:
                            t = "停车场";
                            break;
                        case R.id.d_a_3:
                            t = "银行";
                            break;
                        case R.id.d_a_4:
                            t = "电影院";
                            break;
                        case R.id.d_a_5:
                            t = "代驾";
                            break;
                        case R.id.d_a_6:
                            t = "美食";
                            break;
                    }
                    // The static title is assigned before the switch, so the list page already
                    // holds the category when it opens.
                    Person_P1__A2_zhoubian_list.setTitle(t);
                    ChangeCurFrament(t, Person_P1__A2_zhoubian_list.class);
                }
            };
            // The six tiles share one listener, and only their ids decide which category label is
            // used.
            d_a_1.setOnClickListener(OnClick);
            d_a_2.setOnClickListener(OnClick);
            d_a_3.setOnClickListener(OnClick);
            d_a_4.setOnClickListener(OnClick);
            d_a_5.setOnClickListener(OnClick);
            d_a_6.setOnClickListener(OnClick);
        }
        return RootView;
    }

    @Override
    public void OnShow() {
        //用户已登录时，返回键回到首页
        if (Common_LoginActivity.IsPersonLogin) {
            SetOnBackup("", Person_H1_HomeActivity.class);
        }
    }

    /**
     * Hiding the page needs no cleanup here.
     */
    @Override
    public void OnHide() {

    }

    LinearLayout d_a_1;
    LinearLayout d_a_2;
    LinearLayout d_a_3;
    LinearLayout d_a_4;
    LinearLayout d_a_5;
    LinearLayout d_a_6;

}
