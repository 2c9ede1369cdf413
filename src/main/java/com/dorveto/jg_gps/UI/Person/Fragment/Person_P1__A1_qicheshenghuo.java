/*
 * A menu screen with four tiles that share one click listener. The listener picks a target page by
 * view id and opens it through ChangeCurFrament with a title. The first tile also passes the
 * configured URL to Person_webview before switching. OnShow sets the back target only when a user
 * is logged in.
 */
package com.dorveto.jg_gps.UI.Person.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.Activity.Common_LoginActivity;

/*
* 汽车生活模块
* */
public class Person_P1__A1_qicheshenghuo extends Person_Main_basefragment {
    /**
     * Cached so the layout is inflated and the listeners attached only on the first onCreateView.
     */
    View RootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        if (RootView == null) {
            RootView = inflater.inflate(R.layout.person_p1__a1_qicheshenghuo, container, false);
            d_a2_1 = (LinearLayout) RootView.findViewById(R.id.d_a2_1);
            d_a2_2 = (LinearLayout) RootView.findViewById(R.id.d_a2_2);
            d_a2_3 = (LinearLayout) RootView.findViewById(R.id.d_a2_3);
            d_a2_4 = (LinearLayout) RootView.findViewById(R.id.d_a2_4);

            View.OnClickListener OnClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ids other than the four tiles match no case and do nothing.
                    switch (v.getId()) {
                        case R.id.d_a2_1:
                            // The URL is taken from Login_State's config and set statically on
                            // Person_webview before the switch, together with an empty string and
                            // this class.
                            Person_webview.setUrl(Login_State.getConfig().getD_1_url(), "", Person_P1__A1_qicheshenghuo.class);
                            ChangeCurFrament("违章查询", Person_webview.class);
                            break;
                        case R.id.d_a2_2:
                            ChangeCurFrament("保险查询", Person_P1__A1_baoxian.class);
                            break;
                        case R.id.d_a2_3:
                            ChangeCurFrament("4S服务", Person_P1__A1_4s_server.class);
                            break;
                        case R.id.d_a2_4:
                            ChangeCurFrament("保养提醒", Person_P1__A1_maintain.class);
                            break;
                    }
                }
            };
            // All four tiles share the one listener, which tells them apart by id.
            d_a2_1.setOnClickListener(OnClick);
            d_a2_2.setOnClickListener(OnClick);
            d_a2_3.setOnClickListener(OnClick);
            d_a2_4.setOnClickListener(OnClick);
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
     * No work is needed when the page is hidden.
     */
    @Override
    public void OnHide() {

    }

    LinearLayout d_a2_1;
    LinearLayout d_a2_2;
    LinearLayout d_a2_3;
    LinearLayout d_a2_4;
}
