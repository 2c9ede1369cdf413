package com.dorveto.jg_gps;

import android.app.Activity;
import android.content.SharedPreferences;

import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.UI.Common.Activity.Common_LoadingActivity;
import com.dorveto.jg_gps.UI.Common.Activity.Common_LoginActivity;
import com.dorveto.jg_gps.UI.Common.view.Cur_Checkbox_person;
import com.dorveto.jg_gps.UI.Company.Company_MainActivity;
import com.dorveto.jg_gps.UI.Person.Activity.Person_MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The splash, the individual login, the company login; the login's rules.
 */
public class StartTest extends Helper {
    @Test
    public void SplashThenLogin() throws Exception {
        Activity loading = Start(Common_LoadingActivity.class, null);
        Activity login = Next(loading);
        assertEquals(Common_LoginActivity.class, login.getClass());
        // The splash finishes itself, so back cannot return to it.
        assertTrue(loading.isFinishing());
        assertTrue(Texts(login.getWindow().getDecorView()).contains("企业用户登录"));
    }

    @Test
    public void PersonLogin() throws Exception {
        // The last argument picks person login; false tries company login instead.
        Common_LoginActivity login = Login("zhangsan", "123456", true);
        assertEquals(Person_MainActivity.class, Next(login).getClass());
        assertTrue(login.isFinishing());
        assertEquals("860000000000001", Login_State.getCurSerialnumber());
        assertEquals("张三", Login_State.get_CurUser().getUsername());
        assertNotNull(Login_State.getConfig().getD_1_url());
        // Only the login name is kept, under "setting".
        assertEquals("zhangsan", login.getSharedPreferences("setting", 0).getString("loginname", ""));
    }

    @Test
    public void CompanyLogin() throws Exception {
        Common_LoginActivity person = Start(Common_LoginActivity.class, null);
        // The link flips the static IsPersonLogin before the company screen opens.
        Tap(person, R.id.LinkTo);
        assertFalse(Common_LoginActivity.IsPersonLogin);
        Activity company = Next(person);
        assertNotNull(company.findViewById(R.id.R_C_1));
        Type(company, R.id.LoginName, "gongsi");
        Type(company, R.id.password, "123456");
        Tap(company, R.id.btn_login);
        assertEquals(Company_MainActivity.class, Next(company).getClass());
        assertEquals("gongsi", Login_State.get_CurUser().get_id());
    }

    @Test
    public void LoginRefusals() throws Exception {
        Login("zhangsan", "000", true);
        Dialog("用户名或者是密码错误");
        Login("wangwu", "123456", true);
        Dialog("您的账户下没有任何设备,请联系管理员!");
        Login("gongsi", "123456", true);
        Dialog("您是集团用户,请切换至企业登录");
        Login("zhangsan", "123456", false);
        Dialog("您是个人用户,请切换至个人用户登录");
        assertEquals(null, Login_State.getCurSerialnumber());
        // Port 1 refuses connections; finally restores the platform address so later logins reach
        // it even if this part fails.
        System.setProperty("jg_gps.server", "http://127.0.0.1:1/");
        try {
            Login("zhangsan", "123456", true);
            Dialog("无法连接到服务器,请检查网络设置");
        } finally {
            System.setProperty("jg_gps.server", "http://127.0.0.1:18080/");
        }
        Activity lisi = Login("lisi", "123456", true);
        // With several devices the first is loaded, with a notice: serial ...002.
        Dialog("您的账户下包含多个设备,默认加载第一个设备!");
        assertEquals(Person_MainActivity.class, Next(lisi).getClass());
        assertEquals("860000000000002", Login_State.getCurSerialnumber());
    }

    @Test
    public void RememberAndAutoLogin() throws Exception {
        Common_LoginActivity login = Start(Common_LoginActivity.class, null);
        Cur_Checkbox_person remember = (Cur_Checkbox_person) login.findViewById(R.id.R_P_1);
        Cur_Checkbox_person auto = (Cur_Checkbox_person) login.findViewById(R.id.R_P_2);
        // Ticking auto-login also ticks remember; unticking remember clears auto-login.
        auto.setValue(true);
        assertTrue(remember.isValue());
        remember.setValue(false);
        assertFalse(auto.isValue());
        Type(login, R.id.LoginName, "zhangsan");
        Type(login, R.id.password, "123456");
        Tap(login, R.id.btn_login);
        SharedPreferences prefs = login.getSharedPreferences("CLogin_Person", 0);
        // The "?" default tells a missing key from an empty one: with remember off the name is
        // written as "".
        assertEquals("", prefs.getString("TX_LoginName", "?"));
        Next(login);

        login = Start(Common_LoginActivity.class, null);
        ((Cur_Checkbox_person) login.findViewById(R.id.R_P_2)).setValue(true);
        Type(login, R.id.LoginName, "zhangsan");
        Type(login, R.id.password, "123456");
        Tap(login, R.id.btn_login);
        Next(login);
        // Auto-login alone, which ticks remember, also stores the password.
        assertEquals("123456", prefs.getString("TX_password", ""));
        // Cleared so the check below proves auto-login set it again.
        Login_State.setCurSerialnumber(null);
        Activity again = Start(Common_LoginActivity.class, null);
        assertEquals(Person_MainActivity.class, Next(again).getClass());
        assertEquals("860000000000001", Login_State.getCurSerialnumber());
    }
}
