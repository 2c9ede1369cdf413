/*
 * Runs the login screen for either personal or company accounts, chosen by the static
 * IsPersonLogin, which picks both the layout and the SharedPreferences file that holds saved
 * credentials and the remember-password and auto-login flags. The two checkboxes keep those flags
 * coupled and commit each change at once. The login button saves or clears the credentials, then
 * on a worker thread calls Net_bll.Login and Get_AppConfig and turns the state code into an error
 * text. It checks the role against the chosen mode and, on success, stores the user in Login_State
 * and opens the matching main activity. When auto-login is set, onCreate ends by clicking the
 * button itself.
 */
package com.dorveto.jg_gps.UI.Common.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorveto.jg_gps.Bll.HttpRes;
import com.dorveto.jg_gps.Bll.Net_bll;
import com.dorveto.jg_gps.Bll.PagelistResult;
import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.Entity.Base_Device_Info;
import com.dorveto.jg_gps.Entity.User;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.view.Cur_Checkbox_company;
import com.dorveto.jg_gps.UI.Common.view.Cur_Checkbox_person;
import com.dorveto.jg_gps.UI.Common.view.MessageHelp;
import com.dorveto.jg_gps.UI.Company.Company_MainActivity;
import com.dorveto.jg_gps.UI.Person.Activity.Person_MainActivity;
import com.google.android.gms.common.api.GoogleApiClient;

public class Common_LoginActivity extends Activity {
    /**
     * Static so it outlives the activity: LinkTo flips it and restarts the activity, and the new
     * onCreate reads the flipped value. It starts true, so the personal screen comes first.
     */
    public static  boolean IsPersonLogin=true;
    /**
     * These values are the defaults used when the preference file has no stored flag: remember
     * password on, auto-login off.
     */
    boolean isrpwd=true;
    boolean isautologin=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(IsPersonLogin){
            setContentView(R.layout.person__login);
        }
        else {
            setContentView(R.layout.company_login);
        }
       final EditText TX_LoginName=(EditText)findViewById(R.id.LoginName);
        final EditText TX_password=(EditText)findViewById(R.id.password);
        Button Btn_btn_login=(Button)findViewById(R.id.btn_login);

        // One preference file per mode, CLogin_Person or CLogin_Company, so each mode remembers
        // its own name, password and flags.
        final SharedPreferences CSC=getSharedPreferences("CLogin_"+(IsPersonLogin?"Person":"Company"),MODE_PRIVATE);

        isrpwd=CSC.getBoolean("isrpwd",isrpwd);
        isautologin=CSC.getBoolean("isautologin",isautologin);

        if(IsPersonLogin){
            final Cur_Checkbox_person R_P_1=(Cur_Checkbox_person) findViewById(R.id.R_P_1);
            final Cur_Checkbox_person R_P_2=(Cur_Checkbox_person) findViewById(R.id.R_P_2);
            R_P_1.SetText("记住密码");
            R_P_2.SetText("自动登录");
            R_P_1.setValue(isrpwd);
            R_P_2.setValue(isautologin);
            // Unchecking remember also unchecks auto-login, because auto-login depends on the
            // fields being prefilled, and that happens only when remember is on.
            R_P_1.setOnChangeListeno(new Cur_Checkbox_person.OnChangeListen() {
                @Override
                public void ValueChange(boolean value) {
                    isrpwd=value;
                    if(!isrpwd){
                        //记住密码框取消,自动登录框也取消
                        R_P_2.setValue(false);
                    }
                    SharedPreferences.Editor ECC = CSC.edit();
                    ECC.putBoolean("isrpwd", value);
                    ECC.commit();
                }
            });
            // Checking auto-login also checks remember; unchecking auto-login leaves remember
            // alone.
            R_P_2.setOnChangeListeno(new Cur_Checkbox_person.OnChangeListen() {
                @Override
                public void ValueChange(boolean value) {
                    isautologin=value;
                    if(isautologin){
                        //选中自动登录时,同时选中记住密码框
                        R_P_1.setValue(isautologin);
                    }
                    SharedPreferences.Editor ECC = CSC.edit();
                    ECC.putBoolean("isautologin", value);
                    ECC.commit();
                }
            });
        }
        else {
            // Same wiring as the personal branch, using the company checkbox type.
            final Cur_Checkbox_company R_C_1=(Cur_Checkbox_company) findViewById(R.id.R_C_1);
            final Cur_Checkbox_company R_C_2=(Cur_Checkbox_company)findViewById(R.id.R_C_2);
            R_C_1.SetText("记住密码");
            R_C_2.SetText("自动登录");
            R_C_1.setValue(isrpwd);
            R_C_2.setValue(isautologin);
            R_C_1.setOnChangeListeno(new Cur_Checkbox_company.OnChangeListen() {
                @Override
                public void ValueChange(boolean value) {
                    isrpwd=value;
                    if(!isrpwd){
                        //记住密码框取消,自动登录框也取消
                        R_C_2.setValue(false);
                    }
                    SharedPreferences.Editor ECC = CSC.edit();
                    ECC.putBoolean("isrpwd", value);
                    ECC.commit();
                }
            });
            R_C_2.setOnChangeListeno(new  Cur_Checkbox_company.OnChangeListen() {
                @Override
                public void ValueChange(boolean value) {
                    isautologin=value;
                    if(isautologin){
                        //选中自动登录时,同时选中记住密码框
                        R_C_1.setValue(isautologin);
                    }
                    SharedPreferences.Editor ECC = CSC.edit();
                    ECC.putBoolean("isautologin", value);
                    ECC.commit();
                }
            });
        }
        // Prefills the fields only when remember is on; the values come from the last login in
        // this mode.
        if(isrpwd) {
            TX_LoginName.setText( CSC.getString("TX_LoginName", ""));
            TX_password.setText( CSC.getString("TX_password",""));
        }
        TextView LinkTo=(TextView)findViewById(R.id.LinkTo);
        LinkTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the activity instead of swapping views, so the layout, preference file
                // and checkbox type are all chosen afresh in onCreate.
                IsPersonLogin=!IsPersonLogin;
                startActivity(new Intent(Common_LoginActivity.this,Common_LoginActivity.class));
                finish();
            }
        });
        Btn_btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog shown here is hidden on the worker thread right after the
                // network calls, whatever their outcome.
                MessageHelp.ShowProcess(Common_LoginActivity.this,"加载中","正在登录,请稍后....");
                final String LoginName=TX_LoginName.getText().toString();
                final String PassWord=TX_password.getText().toString();
                // When remember is off, the stored name and password are overwritten with empty
                // strings, so unchecking remember clears what an earlier login saved.
                if(isrpwd) {
                    SharedPreferences.Editor ECC = CSC.edit();
                    ECC.putString("TX_LoginName", LoginName);
                    ECC.putString("TX_password", PassWord);
                    ECC.commit();

                }
                else {
                    SharedPreferences.Editor ECC = CSC.edit();
                    ECC.putString("TX_LoginName", "");
                    ECC.putString("TX_password", "");
                    ECC.commit();
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Network calls run off the UI thread; a null result is treated below as
                        // no connection.
                        HttpRes<User> U=Net_bll.Login(LoginName,PassWord);
                        try {
                            // Any exception while fetching the app config is printed and ignored,
                            // so login goes on without it.
                            Login_State.setConfig(Net_bll.Get_AppConfig().getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        MessageHelp.Hide();
                        String ErrorMsg="";
                        if(U!=null){
                            int ErrorCode=U.getStateCode();
                            // Maps known state codes to messages. Code 200 leaves ErrorMsg empty,
                            // which the check below reads as success, and any unlisted code shows
                            // the server's own message. For example, 104 yields the wrong name or
                            // password text.
                            switch (ErrorCode){
                                //GpsWebInterface.APIErrorCode.NoconnectServer)
                                case -1:
                                    ErrorMsg="无法连接到服务器,请检查网络设置";
                                    break;
                                //GpsWebInterface.APIErrorCode.PressureLimit:
                                case 106:
                                    ErrorMsg="请求超出限制";
                                    break;
                                //GpsWebInterface.APIErrorCode.ServerError:
                                case 103:
                                    ErrorMsg="服务器错误,请联系管理员";
                                    break;
                                //GpsWebInterface.APIErrorCode.Success:
                                case 200:

                                    break;
                                //GpsWebInterface.APIErrorCode.WrongSecurity:
                                case 104:
                                    ErrorMsg="用户名或者是密码错误";
                                    break;
                                //GpsWebInterface.APIErrorCode.AppChannelError:
                                case 105:
                                    ErrorMsg="app接入错误,请联系管理员";
                                    break;
                                default:
                                    ErrorMsg=U.getMsg();
                                    break;
                            }
                        }
                        else {
                            // A null login result gets a generic cannot-reach-server message.
                            ErrorMsg="无法连接到服务器!";
                        }

                        if(ErrorMsg.isEmpty())
                         {
                            // Personal mode accepts only RoleId 4; any other role is told to use
                            // company login and stays on this screen.
                            if(IsPersonLogin) {
                                //个人用户的RoleId为4
                                if (U.getData().getRoleId() == 4) {
                                    // Only the total and the first row of this device search are
                                    // used.
                                    HttpRes<PagelistResult<Base_Device_Info>> DList = Net_bll.SearchDevice(0, 2, true, "", "", "", "");
                                    // A null response, null data or a total of 0 ends in the
                                    // no-device alert, with no navigation.
                                    if (DList != null && DList.getData() != null && DList.getData().getTotal() != 0) {
                                        // With a total of, say, 3, the user is told, and the first
                                        // row's serial number is still used.
                                        if(DList.getData().getTotal()>1){
                                            MessageHelp.ALert(Common_LoginActivity.this,"您的账户下包含多个设备,默认加载第一个设备!");
                                        }
                                        //加载当前登陆的用户 默认的Serialnumber

                                        Login_State.setCurSerialnumber(DList.getData().getRows().get(0).getSerialNumber());
                                        // The user is stored after the serial number; then
                                        // starting the next screen and finishing this one is
                                        // posted to the UI thread.
                                        Login_State.set_CurUser(U.getData(), Common_LoginActivity.this);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                startActivity(new Intent(Common_LoginActivity.this, Person_MainActivity.class));
                                                finish();
                                            }
                                        });

                                    } else {
                                        MessageHelp.ALert(Common_LoginActivity.this, "您的账户下没有任何设备,请联系管理员!");
                                    }
                                } else {
                                    MessageHelp.ALert(Common_LoginActivity.this, "您是集团用户,请切换至企业登录");
                                }
                            }else{
                                // Company mode rejects RoleId 4 and accepts every other role.
                                if (U.getData().getRoleId()==4) {
                                    MessageHelp.ALert(Common_LoginActivity.this,"您是个人用户,请切换至个人用户登录");
                                }
                                else {
                                    //加载当前登陆的用户
                                     Login_State.set_CurUser(U.getData(),Common_LoginActivity.this);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            startActivity(new Intent(Common_LoginActivity.this,Company_MainActivity.class));
                                            finish();
                                        }
                                    });

                                }
                            }
                        }
                        else {
                            // Any non-empty ErrorMsg is shown as an alert, and the user stays on
                            // this screen.
                            MessageHelp.ALert(Common_LoginActivity.this,ErrorMsg);
                        }
                    }
                }).start();
            }
        });
        // Runs the same click handler at the end of onCreate, after the fields have been
        // prefilled, so login starts without user input.
        if(isautologin){
            //自动登录
            Btn_btn_login.callOnClick();

        }
    }
    @Override
    public void onBackPressed() {
        // Back asks for confirmation; only the positive button finishes the activity, and the
        // negative one just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("确认退出吗？")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }
    private GoogleApiClient client;



}
