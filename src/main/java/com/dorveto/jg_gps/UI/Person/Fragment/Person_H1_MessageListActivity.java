/*
 * Lists up to 50 alarms for the current device and lets the user mark one as handled or delete it.
 * LoadMessageList fetches the list on a worker thread, then on the UI thread replaces the ListView
 * adapter with one that reads straight from the response. It runs on every onCreateView and each
 * time the fragment becomes visible again through onHiddenChanged. Tapping a row opens
 * ShowAlarmDetail, whose buttons call the network on background threads and then reload the list
 * and refresh the unread count.
 */
package com.dorveto.jg_gps.UI.Person.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorveto.jg_gps.Bll.HttpRes;
import com.dorveto.jg_gps.Bll.Net_bll;
import com.dorveto.jg_gps.Bll.PagelistResult;
import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.Entity.Repo_Alarm;
import com.dorveto.jg_gps.R;

import java.util.ArrayList;
import java.util.List;

public class Person_H1_MessageListActivity extends Person_Main_basefragment {
    View RootView;
    ListView D_ListView;
    /**
     * Set from the fragment's Context on first inflation and used by the adapter to inflate rows.
     */
    private LayoutInflater layoutInflater;
    public Person_H1_MessageListActivity() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (RootView == null) {
            layoutInflater = LayoutInflater.from(getContext());
            RootView = inflater.inflate(R.layout.person_h1_messagelist, container, false);
            D_ListView = (ListView) RootView.findViewById(R.id.D_ListView);
        }

        // Sits outside the null check, so a reused RootView still gets a fresh list each time the
        // view is requested.
        LoadMessageList();

        return RootView;
    }

    @Override
    public void OnShow() {

    }

    @Override
    public void OnHide() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible; hiding it leaves the list untouched.
        if (!hidden) {
            LoadMessageList();
        }
    }

    /**
     * Builds the detail dialog for one alarm: the title comes from the alarm type, and the body
     * shows the GPS time and the address.
     */
    void ShowAlarmDetail(final Repo_Alarm Entity) {
        AlertDialog.Builder customizeDialog =
                new AlertDialog.Builder(getContext());
        final View dialogView = LayoutInflater.from(getContext())
                .inflate(R.layout.person_h1_messagelist_detail,null);
        customizeDialog.setTitle(Entity.getAlarmTypeStr());
        customizeDialog.setView(dialogView);
        TextView Alarm_De_Date = (TextView) dialogView.findViewById(R.id.Alarm_De_Date);
        TextView Alarm_De_address = (TextView) dialogView.findViewById(R.id.Alarm_De_address);
        Alarm_De_Date.setText(Entity.getGpsTimeText());
        Alarm_De_address.setText(Entity.getAddress());

        // The handle button is offered only for alarms not yet processed, so a processed alarm
        // shows just delete and cancel.
        if (!Entity.getProcess()) {
            customizeDialog.setNegativeButton(
                    "处理",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The request takes a list of ids, so one alarm is
                                            // sent as a single-element list. After the server
                                            // answers, its message is shown, then the list reloads
                                            // and the unread count is refreshed.
                                            List<String> ids = new ArrayList<String>();
                                            ids.add(Entity.get_id());
                                            HttpRes<String> result = Net_bll.ProcessAlarm(ids);
                                            ShowMsg(result.getData());
                                            LoadMessageList();
                                            UpdateUnreadMsgCount();
                                        }
                                    }).start();
                                }
                            }).start();
                        }
                    });
        }

        // Delete is always offered. Its worker refreshes the unread count before reloading, the
        // reverse of the handle button's order.
        customizeDialog.setNeutralButton(
                "删除",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                List<String> ids = new ArrayList<String>();
                                ids.add(Entity.get_id());
                                HttpRes<String> result = Net_bll.DeleteAlarm(ids);
                                ShowMsg(result.getData());
                                UpdateUnreadMsgCount();
                                LoadMessageList();
                            }
                        }).start();
                    }
                }
        );

        // The positive slot holds cancel, which only closes the dialog.
        customizeDialog.setPositiveButton(
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }
        ).show();
    }

    void LoadMessageList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Asks for page 0 with 50 rows, filtered by the current device's serial number;
                // alarms beyond the first 50 are not shown.
                final HttpRes<PagelistResult<Repo_Alarm>> dlist = Net_bll.Search_Alarm(0,50, Login_State.getCurDev().getSerialNumber(),"-1");
                // The network call can outlast the fragment. If the fragment has been detached
                // there is no activity to post to, so the result is dropped.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter is set on each load, so the list always reflects the
                        // latest response and every visible row is rebuilt.
                        D_ListView.setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                // Count and items come from the captured response, which this
                                // adapter never changes.
                                return dlist.getData().getRows().size();
                            }

                            @Override
                            public Object getItem(int position) {
                                return dlist.getData().getRows().get(position);
                            }

                            @Override
                            public long getItemId(int position) {
                                // Every row reports id 0; items are looked up by position, not by
                                // id.
                                return 0;
                            }

                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                // Recycled rows are reused, so every field and the click listener
                                // are set again below for each position.
                                if (convertView == null) {
                                    convertView = layoutInflater.inflate(R.layout.person_h1_messagelist_listitem, null);
                                }
                                TextView msg_title = (TextView) convertView.findViewById(R.id.msg_title);
                                TextView msg_date = (TextView)convertView.findViewById(R.id.msg_date);
                                TextView msg_desc = (TextView)convertView.findViewById(R.id.msg_desc);
                                final Repo_Alarm Entity = (Repo_Alarm) getItem(position);

                                msg_title.setText(Entity.getAlarmTypeStr());
                                msg_date.setText(Entity.getAlarm_TimeText());
                                msg_desc.setText(Entity.getAddress());

                                // Processed alarms get a gray title and unprocessed ones black.
                                // Both branches are needed because a recycled row may still carry
                                // the other color.
                                if (Entity.getProcess()) {
                                    msg_title.setTextColor(Color.GRAY);
                                } else {
                                    msg_title.setTextColor(Color.BLACK);
                                }

                                convertView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ShowAlarmDetail(Entity);
                                    }
                                });

                                return convertView;
                            }
                        });
                    }
                });
            }
        }).start();
    }
}
