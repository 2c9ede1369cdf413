/*
 * A form for adding or editing a maintenance reminder for the current device. onCreateView builds
 * the view once and wires the OK and Cancel buttons. OnShow attaches the date picker and calls
 * LoadDa, which fetches the device's maintenance record in the background, fills the fields on the
 * UI thread and keeps the record in LastMaintain. OK parses the inputs and sends them, plus that
 * record's HistoryId when editing. After a 200 response it clears the static IsAdd and switches to
 * Person_P1__A1_maintain.
 */
package com.dorveto.jg_gps.UI.Person.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorveto.jg_gps.Bll.HttpRes;
import com.dorveto.jg_gps.Bll.Net_bll;
import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.Entity.Device_Maintain;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.Activity.Common_LoginActivity;
import com.dorveto.jg_gps.UI.Common.Fragment.Common_SetDate;

import java.text.SimpleDateFormat;
import java.util.Date;

//添保养提醒，增加或修改
public class Person_P1__A1_maintain_addoredit extends Person_Main_basefragment {

    /**
     * Cached so that inflating and wiring listeners happen only on the first onCreateView; later
     * calls return the same view.
     */
    View RootView;
    EditText TX_jiange_time;
    EditText TX_jiange_mil;
    EditText TX_cur_mil;
    TextView TX_cur_time;
    EditText TX_4sname;
    EditText TX_tel;
    EditText TX_shouhou;
    EditText TX_address;
    /**
     * Child fragment manager, reassigned on every onCreateView; the date click handler set in
     * OnShow uses it to find the Common_SetDate fragment.
     */
    FragmentManager fm;
    /**
     * Static, so all instances share it. True means add mode: LoadDa leaves the current mileage
     * and date blank, and OK sends an empty HistoryId. A successful save sets it to false.
     */
    public static boolean IsAdd = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        if (RootView == null) {
            RootView = inflater.inflate(R.layout.person_p1__a1_maintain_addoredit, container, false);
            TX_jiange_time = (EditText) RootView.findViewById(R.id.TXx_jiange_time);
            TX_jiange_mil = (EditText) RootView.findViewById(R.id.TXx_jiange_mil);
            TX_cur_mil = (EditText) RootView.findViewById(R.id.TX_cur_mil);
            TX_cur_time = (TextView) RootView.findViewById(R.id.TX_cur_time);
            TX_4sname = (EditText) RootView.findViewById(R.id.TX_4sname);
            TX_tel = (EditText) RootView.findViewById(R.id.TX_tel);
            TX_shouhou = (EditText) RootView.findViewById(R.id.TX_shouhou);
            TX_address = (EditText) RootView.findViewById(R.id.TX_address);
            btn_ok = (TextView) RootView.findViewById(R.id.btn_ok);
            Btn_Cancel = (TextView) RootView.findViewById(R.id.Btn_Cancel);

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declared outside the try so the parsed value can be used after the catch
                    // returns on failure.
                    int TX_jiange_timeInt;
                    final String TX_jiange_timeStr = TX_jiange_time.getText().toString();
                    final String TX_jiange_milStr = TX_jiange_mil.getText().toString();
                    final String TX_cur_milStr = TX_cur_mil.getText().toString();
                    final String TX_cur_timeStr = TX_cur_time.getText().toString();
                    final String TX_4snameStr = TX_4sname.getText().toString();
                    final String TX_telStr = TX_tel.getText().toString();
                    final String TX_shouhouStr = TX_shouhou.getText().toString();
                    final String TX_addressStr = TX_address.getText().toString();

                    // Any text Integer.parseInt rejects stops the save with a message, such as an
                    // empty field, letters, or a number beyond int range. For example, "6" parses
                    // to 6, while "" throws and returns here.
                    try {
                        TX_jiange_timeInt = Integer.parseInt(TX_jiange_timeStr);
                    } catch (Exception ex) {
                        ShowMsg("时间间隔输入不正确!");
                        return;
                    }

                    int TX_jiange_milInt;
                    try {
                        TX_jiange_milInt = Integer.parseInt(TX_jiange_milStr);
                    } catch (Exception ex) {
                        ShowMsg("里程间隔输入不正确!");
                        return;
                    }

                    int TX_cur_milInt;
                    try {
                        TX_cur_milInt = Integer.parseInt(TX_cur_milStr);
                    } catch (Exception ex) {
                        ShowMsg("当前里程输入不正确!");
                        return;
                    }

                    // The date field is filled only by the picker or by LoadDa in edit mode, so an
                    // empty string means no date has been chosen.
                    if (TX_cur_timeStr == null || TX_cur_timeStr.equals("")) {
                        ShowMsg("清选择当前保养日期!");
                        return;
                    }

                    // Copied into final locals because the anonymous Runnable below can only
                    // capture final or effectively final variables.
                    final int finalTX_jiange_timeInt = TX_jiange_timeInt;

                    final int finalTX_jiange_milInt = TX_jiange_milInt;
                    final int finalTX_cur_milInt = TX_cur_milInt;

                    // Stays empty in add mode or when no record has been loaded; otherwise it
                    // carries the loaded record's id into the request.
                    String HistoryId = "";
                    if (IsAdd == false && LastMaintain != null) {
                        HistoryId = LastMaintain.getHistoryId();
                    }

                    final String finalHistoryId = HistoryId;
                    // The request runs on a new thread, keeping network work off the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpRes<String> ret = Net_bll.Add_Device_Maintain(Login_State.getCurDev().get_id(), finalTX_jiange_timeInt, finalTX_jiange_milInt, TX_cur_timeStr, finalTX_cur_milInt, TX_4snameStr, TX_telStr, TX_shouhouStr, TX_addressStr, finalHistoryId);
                            // Any status other than 200 shows the server message and leaves IsAdd
                            // and the form unchanged.
                            if (ret.getStateCode() != 200) {
                                ShowMsg(ret.getMsg());
                                return;
                            }
                            IsAdd = false;
                            // The fragment may have been detached while the request ran; with no
                            // activity, navigation is skipped.
                            if (getActivity() == null) return;
                            // Fragment switching is posted back to the UI thread because this code
                            // runs on the worker thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ChangeCurFrament("保养提醒", Person_P1__A1_maintain.class);
                                }
                            });
                        }
                    }).start();

                    // Runs right after the thread starts, before the response arrives.
                    SetOnBackup("保养提醒", Person_P1__A1_maintain.class);
                }
            });

            // Returns to the reminder page without sending anything.
            Btn_Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeCurFrament("保养提醒", Person_P1__A1_maintain.class);
                }
            });
        }
        fm = getChildFragmentManager();
        return RootView;
    }

    /**
     * Formats the chosen date as a four-digit year, two-digit month and two-digit day joined by
     * hyphens.
     */
    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void OnShow() {
        if (Common_LoginActivity.IsPersonLogin) {
            SetOnBackup("保养提醒", Person_P1__A1_maintain.class);
        }
        // Set on every OnShow, replacing any earlier listener, so fm must already be assigned by
        // onCreateView.
        TX_cur_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date Dc = new Date();
                Common_SetDate Common_SetDate1 = (Common_SetDate) fm.findFragmentById(R.id.Common_SetDate1);

                // Date.getYear counts from 1900, so 1900 is added to get the calendar year; the
                // month from getMonth is zero-based and is passed unchanged.
                Common_SetDate1.ShowVi(Dc.getYear() + 1900, Dc.getMonth(), Dc.getDate(), new Common_SetDate.ONSelectTimeListen() {
                    @Override
                    public void OnSelectDate(int year, int month, int day) {
                        // Builds a Date from the picked values and shows it in the sDateFormat
                        // pattern.
                        TX_cur_time.setText(sDateFormat.format(new Date(year, month, day)));
                    }
                });
            }
        });
        LoadDa();
    }

    /**
     * Runs on each OnShow. When the response has no data, the fields keep whatever they already
     * showed. Intervals and service-shop details are always prefilled from the last record.
     */
    void LoadDa() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpRes<Device_Maintain> DM = Net_bll.Get_Device_Maintain(Login_State.getCurDev().get_id());
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (DM.getData() != null) {
                            LastMaintain = DM.getData();
                            // Concatenating with "" turns the int values into text, so 6 becomes
                            // "6".
                            String jiangetime = DM.getData().getJiange_time() + "";
                            String jiangemil = DM.getData().getJiange_mil() + "";

                            TX_jiange_time.setText(jiangetime);
                            TX_jiange_mil.setText(jiangemil);
                            TX_4sname.setText(LastMaintain.getT4s_name());
                            TX_tel.setText(LastMaintain.getT4s_tel());
                            TX_shouhou.setText(LastMaintain.getT4s_shouhou());
                            TX_address.setText(LastMaintain.getT4s_address());

                            // In add mode the last record's current mileage and date are blanked
                            // so a new entry starts empty; in edit mode they are restored for
                            // editing.
                            if (IsAdd) {
                                TX_cur_mil.setText("");
                                TX_cur_time.setText("");
                            } else {
                                TX_cur_mil.setText(LastMaintain.getCur_mil() + "");
                                TX_cur_time.setText(LastMaintain.getTime_Str());
                            }
                        }
                    }
                });
            }
        }).start();
    }


    @Override
    public void OnHide() {

    }

    TextView btn_ok;
    TextView Btn_Cancel;

    /**
     * Set only by LoadDa when data arrives; the OK handler reads it for the HistoryId.
     */
    Device_Maintain LastMaintain;
}
