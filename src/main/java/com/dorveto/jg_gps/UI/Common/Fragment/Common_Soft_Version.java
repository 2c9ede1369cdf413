/*
 * A page that shows the common_soft_version layout. The layout is inflated once and cached in
 * RootView, and OnShow and OnHide do nothing.
 */
package com.dorveto.jg_gps.UI.Common.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.base.Base_Fragment;

public class Common_Soft_Version extends Base_Fragment {
    View RootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After the first inflation, later calls return the same cached view.
        if (RootView == null) {
            RootView = inflater.inflate(R.layout.common_soft_version, container, false);
        }
        return RootView;
    }

    @Override
    public void OnShow() {

    }

    @Override
    public void OnHide() {

    }
}
