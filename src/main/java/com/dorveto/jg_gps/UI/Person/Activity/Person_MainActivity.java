/*
 * Main screen for a personal user. Four tabs switch between cached page fragments in one
 * container, while one map fragment and its helper sit beside them and show only for pages that
 * use the map. ChangeCurFrament is the single switching path: it hides the last page, creates each
 * page class once and reuses it, toggles the map, sets the map's auto refresh, and shows or hides
 * the title bar. SetOnBackup sets a back target that the left title button and the back key
 * follow; without a target, back asks whether to log out.
 */
package com.dorveto.jg_gps.UI.Person.Activity;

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

import com.dorveto.jg_gps.Bll.HttpRes;
import com.dorveto.jg_gps.Bll.Net_bll;
import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.Activity.Common_LoginActivity;
import com.dorveto.jg_gps.UI.Common.Fragment.Common_Device_GeofenceList;
import com.dorveto.jg_gps.UI.Common.Fragment.Common_Device_Geofence_Add;
import com.dorveto.jg_gps.UI.Common.Fragment.Common_map;
import com.dorveto.jg_gps.UI.Common.Fragment.Common_map_help;
import com.dorveto.jg_gps.UI.Common.base.Base_Fragment;
import com.dorveto.jg_gps.UI.Common.base.Base_FragmentActivity;
import com.dorveto.jg_gps.UI.Person.Fragment.Person_H1_AboutActivity;
import com.dorveto.jg_gps.UI.Person.Fragment.Person_H1_HomeActivity;
import com.dorveto.jg_gps.UI.Person.Fragment.Person_H1_LocationActivity;
import com.dorveto.jg_gps.UI.Person.Fragment.Person_H1_MessageListActivity;
import com.dorveto.jg_gps.UI.Person.Fragment.Person_P1__A1_4s_server;
import com.dorveto.jg_gps.UI.Person.Fragment.Person_P1__A2_zhoubian_list;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 个人用户主界面:首页、监控、消息、关于四个页面共用一个地图
 */
public class Person_MainActivity extends Base_FragmentActivity {

    RelativeLayout titlebar;
    ImageButton title_left;
    ImageButton title_right;
    TextView title_center;
    TextView tab_msg_count;
    private FragmentManager manager;
    /**
     * Keyed by the page class's toString, so each page class is created once and afterwards only
     * shown or hidden.
     */
    HashMap<String, Fragment> CacheFragmentList = new HashMap<>();
    Common_map map;
    Common_map_help map_help;
    /**
     * The page now shown; the next switch hides it.
     */
    Fragment LastFragment;
    /**
     * LastCo and Lasttitle hold the back target set by SetOnBackup, which onBackPressed reads.
     */
    Class<? extends Base_Fragment> LastCo;
    String Lasttitle = "";
    //显示地图的页面
    List<Class<?>> MapFragments = Arrays.<Class<?>>asList(Person_H1_LocationActivity.class, Person_H1_HomeActivity.class, Person_P1__A2_zhoubian_list.class,
            Common_Device_Geofence_Add.class, Common_Device_GeofenceList.class, Person_P1__A1_4s_server.class);
    //不自动刷新设备位置的页面
    List<Class<?>> NoRefFragments = Arrays.<Class<?>>asList(Person_P1__A2_zhoubian_list.class, Common_Device_Geofence_Add.class,
            Common_Device_GeofenceList.class, Person_P1__A1_4s_server.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.person__main);
        manager = getSupportFragmentManager();
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        title_left = (ImageButton) findViewById(R.id.title_left);
        // On the monitoring page this button logs out, and on any other page it returns to
        // monitoring. SetOnBackup replaces this listener the first time it is given a target.
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LastFragment.getClass() == Person_H1_LocationActivity.class)
                    LoginOut();
                else
                    ChangeCurFrament("监控", Person_H1_LocationActivity.class);
            }
        });
        map = (Common_map) manager.findFragmentById(R.id.person_main_map);
        map_help = (Common_map_help) manager.findFragmentById(R.id.person_main_map_help);
        // The helper is linked to the map before any page is shown.
        map_help.setAmap(map);
        title_center = (TextView) findViewById(R.id.title_center);
        title_right = (ImageButton) findViewById(R.id.title_right);
        tab_msg_count = (TextView) findViewById(R.id.tab_msg_count);
        setTitle_center(title_center);
        setB_title_left(title_left);
        setB_title_right(title_right);
        setTitlebar(titlebar);

        SetTab(R.id.tab_home, "首页", Person_H1_HomeActivity.class);
        SetTab(R.id.tab_location, "监控", Person_H1_LocationActivity.class);
        SetTab(R.id.tab_message, "消息", Person_H1_MessageListActivity.class);
        SetTab(R.id.tab_about, "关于", Person_H1_AboutActivity.class);

        // The device loading thread starts before the first page, the monitoring page, is shown.
        map.StartLoadDeviceThread();
        ChangeCurFrament("监控", Person_H1_LocationActivity.class);
        UpdateUnreadMsgCount();
    }

    void SetTab(int id, final String title, final Class<? extends Base_Fragment> fclass) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tabs are top-level pages, so any back target is cleared and the left button
                // hidden.
                SetOnBackup(null, null);
                ChangeCurFrament(title, fclass);
            }
        });
    }

    void ShowBar(String Title) {
        titlebar.setVisibility(View.VISIBLE);
        title_center.setText(Title);
        // The right button is hidden again on every switch that has a title; a page that needs it
        // must show it after the switch.
        title_right.setVisibility(View.GONE);
    }

    @Override
    public void ChangeCurFrament(String Title, Class<? extends Base_Fragment> fclass) {
        String keyc = fclass.toString();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment f = CacheFragmentList.get(keyc);
        // The last page's onPause is called directly, because hiding a fragment does not pause it.
        if (LastFragment != null && LastFragment != f) {
            LastFragment.onPause();
            transaction.hide(LastFragment);
        }
        // First visit: the page is built by its no-argument constructor, added to realtabcontent
        // and cached.
        if (f == null) {
            try {
                f = fclass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            transaction.add(R.id.realtabcontent, f);
            CacheFragmentList.put(keyc, f);
            LastFragment = f;
        } else if (LastFragment != f) {
            transaction.show(f);
            LastFragment = f;
        }
        // The isHidden checks avoid showing a visible fragment or hiding a hidden one. For
        // example, the 关于 page is not in MapFragments, so the map and its helper are hidden.
        if (MapFragments.contains(fclass)) {
            if (map.isHidden())
                transaction.show(map);
            if (map_help.isHidden())
                transaction.show(map_help);
        } else {
            if (!map.isHidden())
                transaction.hide(map);
            if (!map_help.isHidden())
                transaction.hide(map_help);
        }
        transaction.commit();
        // Person_P1__A2_zhoubian_list shows the map with auto refresh off, while the home page
        // shows it with auto refresh on.
        map.setIsAutoRef(!NoRefFragments.contains(fclass));

        // A null or empty title hides the whole title bar.
        if (Title != null && !Title.isEmpty())
            ShowBar(Title);
        else
            titlebar.setVisibility(View.GONE);
    }

    @Override
    public void SetOnBackup(final String title, final Class<? extends Base_Fragment> to) {
        // A null to hides the left button; the title is stored either way.
        LastCo = to;
        Lasttitle = title;
        if (to != null) {
            title_left.setVisibility(View.VISIBLE);
            title_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeCurFrament(title, to);
                }
            });
        } else {
            title_left.setVisibility(View.GONE);
        }
    }

    /**
     * 消息页签上显示未处理报警的数量
     */
    @Override
    public void UpdateUnreadMsgCount() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The count is requested off the UI thread, and the badge is changed only on the
                // UI thread.
                final HttpRes<Integer> count = Net_bll.getDev_Alarm_Count();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null reply, missing data or 0 hides the badge; a count of 3 shows "3".
                        if (count != null && count.getData() != null && count.getData() > 0) {
                            tab_msg_count.setText(count.getData() + "");
                            tab_msg_count.setVisibility(View.VISIBLE);
                        } else {
                            tab_msg_count.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // While the left button is visible, the back key follows the same target as that button.
        if (title_left.getVisibility() != View.GONE && LastCo != null) {
            ChangeCurFrament(Lasttitle, LastCo);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("确认退出登录吗？")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginOut();
                        }
                    })
                    .setNegativeButton("返回", null)
                    .show();
        }
    }

    @Override
    public Common_map Get_Cmap() {
        return map;
    }

    @Override
    public void LoginOut() {
        // Opens the login screen and finishes this one. Login_State.LoginOut then stops the alarm
        // service, clears the session and turns auto login off.
        startActivity(new Intent(this, Common_LoginActivity.class));
        finish();
        Login_State.LoginOut(this);
    }
}
