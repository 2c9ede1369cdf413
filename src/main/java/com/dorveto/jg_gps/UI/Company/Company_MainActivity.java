/*
 * Hosts the company user's screens as fragments inside one container, keeping each fragment alive
 * after its first use and switching by hiding the previous one and showing or adding the next.
 * Every switch goes through ChangeCurFrament, which also decides whether the shared map fragment
 * and its helper are visible, whether the map refreshes automatically, and whether the title bar
 * is shown. The left title button and the back key share the back target recorded by SetOnBackup.
 * With no target, back asks for confirmation, and LoginOut then returns to the login screen and
 * clears the login state.
 */
package com.dorveto.jg_gps.UI.Company;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.Activity.Common_LoginActivity;
import com.dorveto.jg_gps.UI.Common.Fragment.Common_Device_GeofenceList;
import com.dorveto.jg_gps.UI.Common.Fragment.Common_Device_Geofence_Add;
import com.dorveto.jg_gps.UI.Common.Fragment.Common_map;
import com.dorveto.jg_gps.UI.Common.Fragment.Common_map_help2;
import com.dorveto.jg_gps.UI.Common.base.Base_Fragment;
import com.dorveto.jg_gps.UI.Common.base.Base_FragmentActivity;
import com.dorveto.jg_gps.UI.Person.Fragment.Person_H1_HomeActivity;
import com.dorveto.jg_gps.UI.Person.Fragment.Person_H1_LocationActivity;
import com.dorveto.jg_gps.UI.Person.Fragment.Person_P1__A2_zhoubian_list;

import java.util.HashMap;

public class Company_MainActivity  extends Base_FragmentActivity{

    RelativeLayout titlebar;
    ImageButton title_left;
    ImageButton title_right;
    TextView title_center;
    private FragmentManager manager;
    /**
     * Fragments created so far, keyed by the toString() of their class, so each fragment class has
     * at most one instance here, reused on later switches.
     */
    HashMap<String,Fragment> CacheFragmentList=new HashMap<>();
    Common_map map;
    Common_map_help2 map_hep2;
    /**
     * LastFragment is the fragment currently shown; LastCo and Lasttitle are the back target and
     * its title saved by SetOnBackup for onBackPressed.
     */
    Fragment LastFragment;
    Class<? extends Base_Fragment> LastCo;
    String Lasttitle="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.company__home);
        manager = getSupportFragmentManager();
        titlebar=(RelativeLayout)findViewById(R.id.titlebar) ;
        title_left=(ImageButton)findViewById(R.id.title_left);
        // Default left button action until SetOnBackup replaces the listener: on the home fragment
        // it logs out, and anywhere else it goes back to the home fragment.
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on LastFragment having been set by the ChangeCurFrament call at the end
                // of onCreate.
                if(LastFragment.getClass()==Company_home.class)
                    LoginOut();
                else
                {
                    ChangeCurFrament("",Company_home.class);
                }
            }
        });
        // The map and its helper come from the layout, not from the cache, and the helper is given
        // the map so both act on the same instance.
        map=(Common_map)manager.findFragmentById(R.id.company_main_map_fragment);
        map_hep2=(Common_map_help2)manager.findFragmentById(R.id.company_main_map_Help2);
        map_hep2.setAmap(map);
        title_center=(TextView)findViewById(R.id.title_center);
        title_right=(ImageButton)findViewById(R.id.title_right);
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

           }
        });
        // Hands the title bar views to the base activity's setters.
        setTitle_center(title_center);
        setB_title_left(title_left);
        setB_title_right(title_right);
        setTitlebar(titlebar);

        ChangeCurFrament("",Company_home.class);
    }

    /**
     * Shows the bar with the given title and always hides the right button, so a fragment that
     * wants that button must make it visible again.
     */
    void ShowBar(String Title)
    {
        titlebar.setVisibility(View.VISIBLE);
        title_center.setText(Title);
        title_right.setVisibility(View.GONE);
    }

    void HideBar()
    {
        titlebar.setVisibility(View.GONE);
    }

    /**
     * Takes the target fragment from the cache, or creates it with its no-argument constructor. In
     * one transaction it then hides the previous fragment, adds or shows the target, and shows or
     * hides the map pair. Map auto refresh and the title bar are set after the commit. Example:
     * switching from Company_home to Common_Device_GeofenceList keeps the map visible but turns
     * auto refresh off, and an empty title hides the bar.
     */
    @Override
    public void ChangeCurFrament(String Title, Class<? extends Base_Fragment> fclass) {
            String keyc=fclass.toString();
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment f=CacheFragmentList.get(keyc);
            // Switching to the fragment already shown skips both the hide and the show, so the
            // transaction only touches the map pair; on the first call LastFragment is null and
            // nothing is hidden.
            if(LastFragment!=null&&LastFragment!=f) {
                LastFragment.onPause();
                transaction.hide(LastFragment);
            }
            if(f==null)
            {
                try {
                    f=fclass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                transaction.add(R.id.realtabcontent, f);
                CacheFragmentList.put(keyc,f);
                LastFragment=f;
            }
            else if(LastFragment!=f) {
                transaction.show(f);
                LastFragment = f;
            }


            // The map and helper are shown for the home, location, nearby-list and geofence
            // screens named here and hidden for all others; the isHidden checks avoid queuing
            // redundant operations.
            if(keyc.equals(Company_home.class.toString())||keyc.equals(Person_H1_LocationActivity.class.toString())|| keyc.equals(Person_H1_HomeActivity.class.toString())||keyc.equals(Person_P1__A2_zhoubian_list.class.toString())||keyc.equals(Common_Device_Geofence_Add.class.toString())||keyc.equals(Common_Device_GeofenceList.class.toString())||keyc.equals(Common_Device_Geofence_Add.class.toString())) {
                if(map.isHidden())
                transaction.show(map);
                if(map_hep2.isHidden())
                transaction.show(map_hep2);
            }
            else
            {
                if(!map.isHidden())
                transaction.hide(map);
                if(!map_hep2.isHidden())
                    transaction.hide(map_hep2);
            }
            transaction.commit();
            // Auto refresh stays on except for the nearby list and the geofence screens, where it
            // is turned off.
            if(keyc.equals(Person_P1__A2_zhoubian_list.class.toString())||keyc.equals(Common_Device_Geofence_Add.class.toString())||keyc.equals(Common_Device_GeofenceList.class.toString())||keyc.equals(Common_Device_Geofence_Add.class.toString()))
                map.setIsAutoRef(false);
            else
                map.setIsAutoRef(true);

            // A null or empty title hides the whole title bar.
            if (Title != null && !Title.isEmpty())
                ShowBar(Title);
            else
                HideBar();

    }

    /**
     * Saves the target for the back key and rebinds the left button to it; a null target hides the
     * button, so back then falls through to the logout dialog.
     */
    @Override
    public void SetOnBackup(final String title, final Class<? extends Base_Fragment> to) {
        LastCo=to;
        Lasttitle=title;
        if(to!=null) {
            title_left.setVisibility(View.VISIBLE);
            title_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeCurFrament(title, to);
                }
            });
        }
        else
        {
            title_left.setVisibility(View.GONE);
        }

    }



    @Override
    public void UpdateUnreadMsgCount() {

    }

    @Override
    public void onBackPressed() {
        // Back goes to the saved target only while the left button is visible; otherwise a
        // confirmation dialog appears, whose positive button logs out and whose negative button
        // just dismisses it.
        if(title_left.getVisibility()!=View.GONE&&LastCo!=null)
        {
            ChangeCurFrament(Lasttitle,LastCo);
        }
        else {
            new AlertDialog.Builder(this)
                    .setTitle("确认退出登录吗？")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginOut();
                        }
                    })
                    .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }
    }

    @Override
    public Common_map Get_Cmap() {
        return map;
    }

    @Override
    public void LoginOut() {
        // Starts the login screen and finishes this activity before clearing the stored login
        // state.
        startActivity(new Intent( this,Common_LoginActivity.class)) ;
        finish();
        Login_State.LoginOut(this);
    }
}
