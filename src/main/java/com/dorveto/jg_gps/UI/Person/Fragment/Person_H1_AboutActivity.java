/*
 * Shows a static about screen: the layout is inflated on the first onCreateView call and the same
 * view is returned on every later call, while OnShow and OnHide do nothing.
 */
package com.dorveto.jg_gps.UI.Person.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorveto.jg_gps.R;

public class Person_H1_AboutActivity extends Person_Main_basefragment {
    View RootView;

    public Person_H1_AboutActivity() {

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

        if (RootView == null) {
            RootView = inflater.inflate(R.layout.person_h1_about, container, false);
        }

        return RootView;
    }
}
