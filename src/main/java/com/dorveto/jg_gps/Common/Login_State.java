/*
 * Static session state shared by all screens: the app config, the current device and its serial
 * number, the live weather, the logged-in user and the IsRunning flag. set_CurUser starts a
 * session: it stores the user, records its id as loginname in the "setting" preferences and starts
 * amqp_Service. LoginOut undoes those steps and also turns auto login off. None of the fields is
 * synchronized.
 */
package com.dorveto.jg_gps.Common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.amap.api.services.weather.LocalWeatherLive;
import com.dorveto.jg_gps.Entity.AppConfig;
import com.dorveto.jg_gps.Entity.Device_Info;
import com.dorveto.jg_gps.Entity.User;
import com.dorveto.jg_gps.amqp.amqp_Service;

/**
 * 当前登录的用户、当前设备等登录状态
 */
public class Login_State {
    /**
     * 已登录,主界面在运行
     */
    public static boolean IsRunning = false;
    static AppConfig Config;
    static String CurSerialnumber;
    static Device_Info CurDev;
    static LocalWeatherLive Weatherlive;
    static User CurUser;

    public static AppConfig getConfig() {
        return Config;
    }

    public static void setConfig(AppConfig config) {
        Config = config;
    }

    public static String getCurSerialnumber() {
        return CurSerialnumber;
    }

    public static void setCurSerialnumber(String curSerialnumber) {
        CurSerialnumber = curSerialnumber;
    }

    public static Device_Info getCurDev() {
        return CurDev;
    }

    public static void setCurDev(Device_Info curDev) {
        CurDev = curDev;
    }

    public static LocalWeatherLive getWeatherlive() {
        return Weatherlive;
    }

    public static void setWeatherlive(LocalWeatherLive weatherlive) {
        Weatherlive = weatherlive;
    }

    public static User get_CurUser() {
        return CurUser;
    }

    /**
     * 保存登录的用户,并开启报警推送服务
     */
    public static void set_CurUser(User user, Context context) {
        // user must not be null, because its get_id() is written below as loginname.
        CurUser = user;
        IsRunning = true;
        SharedPreferences.Editor ECC = context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        ECC.putString("loginname", user.get_id());
        // commit writes synchronously, so the saved name is on disk before the service is started.
        ECC.commit();
        context.startService(new Intent(context, amqp_Service.class));
    }

    /**
     * 退出登录:停止报警推送,清除登录信息,关闭自动登录
     */
    public static void LoginOut(Context context) {
        // The service is stopped before the preferences change; the loop then sets isautologin to
        // false in both CLogin_Person and CLogin_Company.
        context.stopService(new Intent(context, amqp_Service.class));
        SharedPreferences.Editor ECC = context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        ECC.putString("loginname", "");
        ECC.commit();
        for (String name : new String[]{"CLogin_Person", "CLogin_Company"}) {
            SharedPreferences.Editor EL = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
            EL.putBoolean("isautologin", false);
            EL.commit();
        }
        // Only the running flag, user, device and serial number are reset; Config and Weatherlive
        // keep their values.
        IsRunning = false;
        CurUser = null;
        CurDev = null;
        CurSerialnumber = null;
    }
}
