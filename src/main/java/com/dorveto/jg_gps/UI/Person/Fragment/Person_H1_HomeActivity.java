/*
 * Home screen with two tappable entries, each of which switches the current page to another
 * fragment through ChangeCurFrament. onCreateView inflates the layout and wires the entries only
 * once, so later calls reuse the same view and listeners.
 */
package com.dorveto.jg_gps.UI.Person.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorveto.jg_gps.R;

public class Person_H1_HomeActivity extends Person_Main_basefragment {
    View RootView;
    LinearLayout qicheshenghuo;
    LinearLayout zhoubianfuw;
    public Person_H1_HomeActivity() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Must run after RootView is inflated; it is called only from the first onCreateView, so each
     * listener is attached once. Both switches pass an empty first argument.
     */
    void Find() {
        qicheshenghuo = (LinearLayout) RootView.findViewById(R.id.qicheshenghuo);
        qicheshenghuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeCurFrament("",Person_P1__A1_qicheshenghuo.class);
            }
        });
        zhoubianfuw = (LinearLayout) RootView.findViewById(R.id.zhoubianfuw);
        zhoubianfuw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeCurFrament("",Person_P1__A2_zhoubian.class);
            }
        });
    }

    @Override
    public void OnShow() {

    }


    @Override
    public void OnHide() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // RootView survives across onCreateView calls, so Find is not repeated when the view is
        // reused.
        if (RootView == null) {
            RootView = inflater.inflate(R.layout.person_h1_home, container, false);
            Find();
        }

        return RootView;
    }
}
