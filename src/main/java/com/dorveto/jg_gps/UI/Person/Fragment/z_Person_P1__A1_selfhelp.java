/*
 * Offers four self-help entries, each of which opens a configured web page inside Person_webview.
 * A single listener serves all four tiles and picks the entry by view id. It stores the matching
 * URL from Login_State's config, with this class as the return target, and then switches to
 * Person_webview under that entry's title. OnShow sets the back target only when
 * Common_LoginActivity.IsPersonLogin is true.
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
* 自助服务界面
* */
public class z_Person_P1__A1_selfhelp extends  Person_Main_basefragment{
    View RootView;
    LinearLayout d_a2_1,d_a2_2,d_a2_3,d_a2_4;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The tiles and their listener are wired only once; later calls return the cached
        // RootView.
        if(RootView==null)
        {
            RootView=inflater.inflate(R.layout.z_person_p1__a1_self_help,container,false);
            d_a2_1=(LinearLayout)RootView.findViewById(R.id.d_a2_1);
            d_a2_2=(LinearLayout)RootView.findViewById(R.id.d_a2_2);
            d_a2_3=(LinearLayout)RootView.findViewById(R.id.d_a2_3);
            d_a2_4=(LinearLayout)RootView.findViewById(R.id.d_a2_4);
            View.OnClickListener ockc=new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId())
                    {
                        case R.id.d_a2_1:
                            // setUrl has to come before ChangeCurFrament, because Person_webview
                            // reads the static URL when it is shown; the empty title and this
                            // class become its back target.
                            Person_webview.setUrl( Login_State.getConfig().getU_1_url(),"",z_Person_P1__A1_selfhelp.class);
                            ChangeCurFrament("搭电",Person_webview.class);
                            break;
                        case R.id.d_a2_2:
                            Person_webview.setUrl( Login_State.getConfig().getU_2_url(),"",z_Person_P1__A1_selfhelp.class);
                            ChangeCurFrament("换胎",Person_webview.class);
                            break;
                        case R.id.d_a2_3:
                            Person_webview.setUrl(  Login_State.getConfig().getU_3_url(),"",z_Person_P1__A1_selfhelp.class);
                            ChangeCurFrament("行车前检查",Person_webview.class);
                            break;
                        case R.id.d_a2_4:
                            Person_webview.setUrl(  Login_State.getConfig().getU_4_url(),"",z_Person_P1__A1_selfhelp.class);
                            ChangeCurFrament("常见故障",Person_webview.class);
                            break;
                    }
                }
            };
            d_a2_1.setOnClickListener(ockc);
            d_a2_2.setOnClickListener(ockc);
            d_a2_3.setOnClickListener(ockc);
            d_a2_4.setOnClickListener(ockc);
        }
        return RootView;
    }
    @Override
    public void OnShow() {
        // When IsPersonLogin is false, SetOnBackup is not called here, so the back target stays
        // whatever it was set to before.
        if(Common_LoginActivity.IsPersonLogin)
        {
            this.SetOnBackup("",Person_P1__A1_qicheshenghuo.class);
        }
    }

    @Override
    public void OnHide() {

    }
}
