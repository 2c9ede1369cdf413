/*
 * Shows a static about page from the common_about_soft_version layout, inflated once and cached.
 * When shown, it registers Common_About as the back target through the inherited SetOnBackup, in
 * the same way as its sibling page.
 */
package com.dorveto.jg_gps.UI.Common.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Person.Fragment.Person_Main_basefragment;

public class Common_About_us_Activity extends Person_Main_basefragment {
    View RootView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(RootView==null)
        {
            RootView=inflater.inflate(R.layout.common_about_soft_version,container,false);
        }
        return RootView;
    }

    @Override
    public void OnShow() {
        // This is called on every show rather than once, so the back target is set again each time
        // the page appears.
        SetOnBackup("关于", Common_About.class);
    }

    @Override
    public void OnHide() {
    }
}
