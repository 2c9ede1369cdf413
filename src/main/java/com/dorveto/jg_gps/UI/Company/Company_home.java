/*
 * Shows the company monitoring home: a device list for the logged-in user, or for a user picked in
 * a tree, with a search panel of four tabs for the user tree, all devices, online devices and
 * offline devices. LoadDeviceList and LoadUserList fetch data on background threads and post
 * adapters back to the UI thread, and the fetched device page is kept in DList. The current device
 * is picked by index into DList, stepped with the two trace buttons or chosen from a list row, and
 * is published through Login_State with map auto refresh turned on. The view is built once and
 * reused on later onCreateView calls.
 */
package com.dorveto.jg_gps.UI.Company;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorveto.jg_gps.Bll.HttpRes;
import com.dorveto.jg_gps.Bll.Net_bll;
import com.dorveto.jg_gps.Bll.PagelistResult;
import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.Entity.Base_Device_Info;
import com.dorveto.jg_gps.Entity.User;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.base.Base_Fragment;

import java.util.ArrayList;

public class Company_home extends Base_Fragment{


    View RootView;
    LayoutInflater layoutInflater;
    TextView TXT_Search;
    ImageView SeqfcBtn_;
    LinearLayout SearchBox;
    TextView title_center;
    ListView LisvsVes_1;
    ListView LisvsVes_2;
    ListView LisvsVes_3;
    ListView LisvsVes_4;

    LinearLayout ch_tab1;
    LinearLayout ch_tab2;
    LinearLayout ch_tab3;
    LinearLayout ch_tab4;
    TextView ch_tab1_text_1;
    TextView ch_tab1_text_2;
    TextView ch_tab1_text_3;
    TextView ch_tab1_text_4;

    LinearLayout device_trace_left;
    LinearLayout device_trace_right;

    /**
     * Last device page fetched. It is written on a background thread and read by the UI listeners
     * and SelectDevice, and stays null until the first fetch returns.
     */
    HttpRes<PagelistResult<Base_Device_Info>> DList;
    HttpRes<PagelistResult<User>> CUrListUs;
    /**
     * Index of the current device in DList; -1 means none chosen yet, which lets the first
     * completed device fetch select the first row.
     */
    int CurSelectIndex=-1;
    /**
     * Picking a user in the tree switches to the all-devices tab and loads that user's devices;
     * clearing the pick reloads the logged-in user's devices without changing tabs.
     */
    UserTreeAdapter.OnTreeSelectListener oncs=new UserTreeAdapter.OnTreeSelectListener() {
            @Override
            public void OnCelect(String LoginName) {
                SearchBoxSelecy(2);
                LoadDeviceList(LoginName,"");
            }

            @Override
            public void unCelect() {
                LoadDeviceList("","");
            }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views and listeners are set up only the first time; later calls return the cached
        // RootView, so the startup fetches below run once per fragment instance.
        if(RootView==null) {
            layoutInflater=inflater;
            RootView = inflater.inflate(R.layout.activity_company_home, container, false);
            RootView.findViewById(R.id.dhc_btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchBox.setVisibility(View.GONE);
                }
            });
            TXT_Search=(TextView)RootView.findViewById(R.id.TXT_Search);
            // Enter hides the soft keyboard, switches to the all-devices tab and searches the
            // logged-in user's devices with the typed text; other keys are left to the view.
            TXT_Search.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    boolean handled = false;
                    if(keyCode==KeyEvent.KEYCODE_ENTER)
                    {
                        InputMethodManager imm = (InputMethodManager)RootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {

                            imm.hideSoftInputFromWindow(RootView.getApplicationWindowToken(),0);
                        }
                        SearchBoxSelecy(2);
                        String txt_s=TXT_Search.getText().toString();
                        LoadDeviceList("",txt_s);
                        handled = true;
                    }
                    return  handled;
                }
            });
            LisvsVes_1=(ListView)RootView.findViewById(R.id.LisvsVes_1);
            LisvsVes_2=(ListView)RootView.findViewById(R.id.LisvsVes_2);
            LisvsVes_3=(ListView)RootView.findViewById(R.id.LisvsVes_3);
            LisvsVes_4=(ListView)RootView.findViewById(R.id.LisvsVes_4);
            SeqfcBtn_=(ImageView)RootView.findViewById(R.id.SeqfcBtn_);
            // Runs the same search as the Enter key, started from the search icon.
            SeqfcBtn_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchBoxSelecy(2);
                    String txt_s=TXT_Search.getText().toString();
                    LoadDeviceList("",txt_s);
                }
            });
            ch_tab1=(LinearLayout)RootView.findViewById(R.id.ch_tab1);
            ch_tab2=(LinearLayout)RootView.findViewById(R.id.ch_tab2);
            ch_tab3=(LinearLayout)RootView.findViewById(R.id.ch_tab3);
            ch_tab4=(LinearLayout)RootView.findViewById(R.id.ch_tab4);
            ch_tab1_text_1=(TextView)RootView.findViewById(R.id.ch_tab1_text_1);
            ch_tab1_text_2=(TextView)RootView.findViewById(R.id.ch_tab1_text_2);
            ch_tab1_text_3=(TextView)RootView.findViewById(R.id.ch_tab1_text_3);
            ch_tab1_text_4=(TextView)RootView.findViewById(R.id.ch_tab1_text_4);
            // Each tab header only switches the visible list; none of them refetches.
            ch_tab1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchBoxSelecy(1);
                }
            });
            ch_tab2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchBoxSelecy(2);
                }
            });
            ch_tab3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchBoxSelecy(3);
                }
            });
            ch_tab4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchBoxSelecy(4);
                }
            });
            SearchBox=(LinearLayout) RootView.findViewById(R.id.SearchBox);
            // The search panel starts hidden and is opened by the title bar's right button set up
            // in OnShow.
            SearchBox.setVisibility(View.GONE);
            device_trace_left=(LinearLayout)RootView.findViewById(R.id.trace_left);
            device_trace_right=(LinearLayout)RootView.findViewById(R.id.trace_right);
            // Steps to the next device and wraps to the first: with three rows, index 2 becomes 3,
            // which is past the last index 2, so it wraps to 0.
            device_trace_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(DList!=null) {
                        CurSelectIndex++;
                        if (CurSelectIndex > (DList.getData().getRows().size() - 1))
                            CurSelectIndex = 0;
                        SelectDevice();
                    }
                }
            });

            // Steps to the previous device and wraps to the last: with three rows, index 0 becomes
            // -1 and wraps to 2. With no rows it stays at -1, and SelectDevice then does nothing.
            device_trace_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(DList!=null) {
                        CurSelectIndex--;
                        if (CurSelectIndex < 0)
                            CurSelectIndex = (DList.getData().getRows().size() - 1);
                        SelectDevice();
                    }
                }
            });
            // Starts the map's device loading before the first device and user fetches.
            get_ComMap().StartLoadDeviceThread();
            LoadDeviceList("","");
            LoadUserList();
        }
        return  RootView;
    }
    /**
     * Tab chosen by the last SearchBoxSelecy call, from 1 to 4.
     */
    int CurTabSelectIndex=1;
    /**
     * Each time the fragment is shown, it sets the bar to the "在线监控" title with no left button.
     * The right button shows a magnifier that opens the panel on the user tree tab and refetches
     * the user list.
     */
    @Override
    public void OnShow() {
        getTitlebar().setVisibility(View.VISIBLE);
        getB_title_left().setVisibility(View.GONE);
        getTitle_center().setText("在线监控");
        getB_title_right().setVisibility(View.VISIBLE);
        getB_title_right().setImageResource(R.mipmap.device_trace_magnifier);
        getB_title_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchBox.setVisibility(View.VISIBLE);
                SearchBoxSelecy(1);
                LoadUserList();
            }
        });
    }

    @Override
    public void OnHide() {

    }

    /**
     * Fetches devices on a new thread and splits them by isOnline into two new lists. Then, on the
     * UI thread, it fills the all, online and offline lists from that one fetch. An empty login
     * name means the logged-in user's id is searched, and the search text is passed through
     * unchanged.
     */
    void  LoadDeviceList(final String SelectUserLoginName,final String Serl)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String SearchUser;
                if(SelectUserLoginName.equals(""))
                    SearchUser=Login_State.get_CurUser().get_id();
                else
                    SearchUser=SelectUserLoginName;
                DList= Net_bll.SearchDevice(0,100,true,SearchUser,Serl,"","");
                // Only the first fetch selects a device; later fetches keep CurSelectIndex, and
                // SelectDevice clamps it when next called if the new list is shorter.
                if(CurSelectIndex==-1)
                {
                    CurSelectIndex=0;
                    SelectDevice();
                }

                final PagelistResult<Base_Device_Info> DList_onLine=new PagelistResult<>();
                DList_onLine.setRows(new ArrayList<Base_Device_Info>());
                final PagelistResult<Base_Device_Info> DList_offLine=new PagelistResult<>();
                DList_offLine.setRows(new ArrayList<Base_Device_Info>());
                for(int l=0;l<DList.getData().getRows().size();l++)
                {
                    Base_Device_Info dac=DList.getData().getRows().get(l);
                    if(dac.isOnline())
                    {
                        DList_onLine.getRows().add(dac);
                    }
                    else
                    {
                        DList_offLine.getRows().add(dac);
                    }
                }
                // A fragment no longer attached has no activity, so the result is dropped instead
                // of being posted to the UI.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LisvsVes_2.setAdapter(new Dev_List_apapter(DList.getData()));
                        LisvsVes_3.setAdapter(new Dev_List_apapter(DList_onLine));
                        LisvsVes_4.setAdapter(new Dev_List_apapter(DList_offLine));
                    }
                });

            }
        }).start();
    }
    /**
     * Fetches the users under the logged-in user on a new thread and binds them to the tree list,
     * with oncs as the selection listener; the adapter also receives the list view itself.
     */
    void  LoadUserList()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CUrListUs=Net_bll.SearchUserList(0,100,false,Login_State.get_CurUser().get_id(),"","");
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LisvsVes_1.setAdapter(new UserTreeAdapter(CUrListUs,layoutInflater,getActivity(),LisvsVes_1,null,oncs));
                    }
                });

            }
        }).start();
    }
    /**
     * Resets all four tab headers and texts to the unselected look and hides all four lists, then
     * highlights one tab and shows its list. An index outside 1 to 4 leaves every list hidden.
     */
    void SearchBoxSelecy(int index)
    {
        CurTabSelectIndex=index;
        ch_tab1.setBackgroundResource(R.drawable.bluebox_tab_left_border);
        ch_tab2.setBackgroundResource(R.drawable.bluebox_tab_border);
        ch_tab3.setBackgroundResource(R.drawable.bluebox_tab_border);
        ch_tab4.setBackgroundResource(R.drawable.bluebox_tab_right_border);
        ch_tab1_text_1.setTextColor(Color.parseColor("#00A9FE"));
        ch_tab1_text_2.setTextColor(Color.parseColor("#00A9FE"));
        ch_tab1_text_3.setTextColor(Color.parseColor("#00A9FE"));
        ch_tab1_text_4.setTextColor(Color.parseColor("#00A9FE"));
        LisvsVes_1.setVisibility(View.GONE);
        LisvsVes_2.setVisibility(View.GONE);
        LisvsVes_3.setVisibility(View.GONE);
        LisvsVes_4.setVisibility(View.GONE);
        // Tab 1 is the user tree, 2 all devices, 3 online and 4 offline, matching the adapters set
        // in LoadUserList and LoadDeviceList.
        switch (index)
        {
            case 1:
                ch_tab1.setBackgroundResource(R.drawable.bluebox_tab_left_border_select);
                ch_tab1_text_1.setTextColor(Color.parseColor("#FFFFFF"));
                LisvsVes_1.setVisibility(View.VISIBLE);
                break;
            case 2:
                ch_tab2.setBackgroundResource(R.drawable.bluebox_tab_border_select);
                ch_tab1_text_2.setTextColor(Color.parseColor("#FFFFFF"));
                LisvsVes_2.setVisibility(View.VISIBLE);
                break;
            case 3:
                ch_tab3.setBackgroundResource(R.drawable.bluebox_tab_border_select);
                ch_tab1_text_3.setTextColor(Color.parseColor("#FFFFFF"));
                LisvsVes_3.setVisibility(View.VISIBLE);
                break;
            case 4:
                ch_tab4.setBackgroundResource(R.drawable.bluebox_tab_right_border_select);
                ch_tab1_text_4.setTextColor(Color.parseColor("#FFFFFF"));
                LisvsVes_4.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Publishes the device at CurSelectIndex as the current serial number and turns map auto
     * refresh on. It may be called from the fetch thread, so the work is posted to the UI thread.
     */
    void SelectDevice()
    {

        if(DList!=null&&DList.getData().getRows().size()>0)
        {
            // Resets to the first row when the index is past the end, for example index 5 after a
            // fetch that returned three rows.
            if(CurSelectIndex>(DList.getData().getRows().size()-1))
                CurSelectIndex=0;
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the activity can go away between posting the task and
                    // running it.
                    if (getActivity() == null) return;
                    // CurSelectIndex is read when the posted task runs, not when it was posted.
                    Login_State.setCurSerialnumber(DList.getData().getRows().get(CurSelectIndex).getSerialNumber());
                    get_ComMap().setIsAutoRef(true);
                }
            });
        }
    }

    /**
     * Binds one device page to a list; each row shows a car icon and a label, and tapping a row
     * selects that device.
     */
    public class Dev_List_apapter extends BaseAdapter {
        PagelistResult<Base_Device_Info> Data;
        public  Dev_List_apapter(PagelistResult<Base_Device_Info> D)
        {
            Data=D;
        }
        @Override
        public int getCount() {
            return Data.getRows().size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled row view and inflates a new one only when none is given.
            if(view==null)
            {
                view=layoutInflater.inflate(R.layout.common_listviewitem_img_and_text,null);
            }
            final ImageView img1=(ImageView)view.findViewById(R.id.img1);
            final TextView text1=(TextView)view.findViewById(R.id.text1);
            img1.setBackgroundResource(R.mipmap.company_devicelist_car);
            final Base_Device_Info u=Data.getRows().get(i);
            String tc=u.getSerialNumber();
            // The device name is added in brackets only when it differs from the serial number:
            // serial "123" with name "Car A" gives "123(Car A)", while name "123" gives just
            // "123".
            if(!u.getSerialNumber().equals(u.getDeviceName()))
                tc+="("+u.getDeviceName()+")";
            text1.setText(tc);
            // A tap closes the search panel, sets this row's device as current in Login_State and
            // turns map auto refresh on, leaving CurSelectIndex unchanged.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SearchBox.setVisibility(View.GONE);
                    Login_State.setCurSerialnumber(u.getSerialNumber());
                    get_ComMap().setIsAutoRef(true);
                }
            });

            return view;
        }
    }
    
}
