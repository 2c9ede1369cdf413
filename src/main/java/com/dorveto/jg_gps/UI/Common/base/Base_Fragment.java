/*
 * Every fragment in the app gets a shared base that forwards title-bar access, screen switching,
 * back-target setup, map lookup, logout and unread-count refresh to the host activity. It does
 * this by casting getActivity() to Base_FragmentActivity. It also folds resume, pause and
 * hidden-state changes into one visibility flag, so subclasses get OnShow and OnHide only when
 * that flag flips. Every forwarding method requires the fragment to be attached to an activity
 * that extends Base_FragmentActivity, or the cast fails.
 */
package com.dorveto.jg_gps.UI.Common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorveto.jg_gps.UI.Common.Fragment.Common_map;
import com.dorveto.jg_gps.UI.Common.view.MessageHelp;

public abstract class Base_Fragment  extends Fragment {
    /**
     * This is the last visibility reported to the subclass, and it starts false so the first
     * onResume fires OnShow.
     */
    boolean isShow = false;

    /**
     * The host activity decides how the fragment of the given class is shown under the given
     * title.
     */
    public void ChangeCurFrament(String title,Class<? extends Base_Fragment> frameClass){
        ((Base_FragmentActivity)getActivity()).ChangeCurFrament(title,frameClass);
    }
    public RelativeLayout getTitlebar() {
        return  ((Base_FragmentActivity)getActivity()).getTitlebar();
    }

    public ImageButton getB_title_left() {
        return  ((Base_FragmentActivity)getActivity()).getB_title_left();
    }

    public ImageButton getB_title_right() {
        return  ((Base_FragmentActivity)getActivity()).getB_title_right();
    }

    public TextView getTitle_center() {
        return  ((Base_FragmentActivity)getActivity()).getTitle_center();
    }

    public void UpdateUnreadMsgCount(){
        ((Base_FragmentActivity)getActivity()).UpdateUnreadMsgCount();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fragment's default creates no view, so a subclass that shows a layout must override
        // this.
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    public void SetOnBackup(String title,Class<? extends Base_Fragment> frameClass){
        ((Base_FragmentActivity)getActivity()).SetOnBackup(title,frameClass);
    }
    public Common_map get_ComMap(){
        return ((Base_FragmentActivity)getActivity()).Get_Cmap();
    }
    public void LoginOut(){
        ((Base_FragmentActivity)getActivity()).LoginOut();
    }
    @Override
    public void onResume() {
        super.onResume();
        SetIsShow(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        SetIsShow(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions leave the fragment resumed, so hiding is handled here,
        // separately from onPause.
        SetIsShow(!hidden);
    }

    /**
     * The callback fires only on a real change. For example, onResume followed by
     * onHiddenChanged(false) calls OnShow once, because the second call finds isShow already true.
     */
    void SetIsShow(boolean isshows){
        if(isShow!=isshows){
            if(isshows){

                OnShow();
            }else{
                OnHide();
            }

        }
        // The flag is stored after the callback, so OnShow and OnHide still read the previous
        // isShow value.
        isShow = isshows;
    }

    /**
     * A null activity makes MessageHelp skip the alert, so calling this while detached shows
     * nothing.
     */
    public void ShowMsg(String msg){
        MessageHelp.ALert(getActivity(),msg);
    }
    public abstract void OnShow();
    public abstract void OnHide();
}
