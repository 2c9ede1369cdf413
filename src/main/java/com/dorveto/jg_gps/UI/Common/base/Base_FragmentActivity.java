/*
 * This abstract class sets the contract a host activity must meet for Base_Fragment. It holds the
 * title-bar views that fragments read through the getters, and it declares the navigation, map,
 * logout and unread-count operations each subclass implements. The view fields are filled only by
 * the setters, so a subclass must call them before any fragment reads the title bar.
 */
package com.dorveto.jg_gps.UI.Common.base;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorveto.jg_gps.UI.Common.Fragment.Common_map;

public abstract  class Base_FragmentActivity extends FragmentActivity {
    /**
     * These stay null until the matching setter runs, and each getter returns whatever was last
     * set.
     */
    RelativeLayout  titlebar;
    TextView title_center;
    ImageButton B_title_left;
    ImageButton B_title_right;

    public RelativeLayout getTitlebar() {
        return titlebar;
    }
    public void setTitlebar(RelativeLayout titlebar) {
        this.titlebar = titlebar;
    }

    public TextView getTitle_center() {
        return title_center;
    }

    public void setTitle_center(TextView title_center) {
        this.title_center = title_center;
    }

    public ImageButton getB_title_left() {
        return B_title_left;
    }

    public void setB_title_left(ImageButton b_title_left) {
        B_title_left = b_title_left;
    }

    public ImageButton getB_title_right() {
        return B_title_right;
    }

    public void setB_title_right(ImageButton b_title_right) {
        B_title_right = b_title_right;
    }
    /**
     * This supplies the shared map fragment that Base_Fragment.get_ComMap returns.
     */
    public  abstract Common_map Get_Cmap();


    /**
     * Base_Fragment.SetOnBackup calls through to this with the title and fragment class it
     * receives.
     */
    public abstract void SetOnBackup(String title,Class<? extends Base_Fragment> frameClass);
    public abstract void ChangeCurFrament(String title,Class<? extends Base_Fragment> frameClass);
    public  abstract  void LoginOut();
    public abstract void UpdateUnreadMsgCount();
}
