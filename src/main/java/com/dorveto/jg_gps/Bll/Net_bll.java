/*
 * Static wrappers for remote calls, all built the same way. Each one puts named parameters into a
 * HashMap and passes the map with an action name to HttpHelp.Post. Gson then parses the returned
 * string into HttpRes<T>, using an anonymous TypeToken. DownloadTianqi is the one exception: it
 * fetches an image through HttpHelp.DownloadImg with a URL-encoded query. The class has no fields,
 * each call builds its own Gson, and the methods do not depend on one another, so this code needs
 * no particular call order.
 */
package com.dorveto.jg_gps.Bll;

import android.graphics.Bitmap;

import com.dorveto.jg_gps.Entity.AppConfig;
import com.dorveto.jg_gps.Entity.Base_Device_Info;
import com.dorveto.jg_gps.Entity.Dev_Alarm_seting;
import com.dorveto.jg_gps.Entity.Device_Geography;
import com.dorveto.jg_gps.Entity.Device_Info;
import com.dorveto.jg_gps.Entity.Device_Maintain;
import com.dorveto.jg_gps.Entity.Get_MessageCount_result;
import com.dorveto.jg_gps.Entity.Get_ParentUserInfo_Entity;
import com.dorveto.jg_gps.Entity.Repo_Alarm;
import com.dorveto.jg_gps.Entity.Trace_Entity;
import com.dorveto.jg_gps.Entity.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class Net_bll {


    /**
     * 获取天气图片
     */
    public static Bitmap DownloadTianqi(String name)
    {
        // The result stays null if encoding throws, so callers must check for null. A null name
        // makes URLEncoder.encode throw NullPointerException, which this catch does not handle.
        Bitmap map=null;
        try {
            // URLEncoder turns spaces into '+' and non-ASCII characters into %XX UTF-8 bytes, so a
            // name "a b" is sent as name=a+b.
            map= HttpHelp.DownloadImg("img_tianqi?name="+ URLEncoder.encode(name, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 登录
     */
    public static HttpRes<User> Login(String loginname,String password)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        Psc.put("LoginName",loginname);
        Psc.put("Password",password);
        // The map keys are the request field names exactly as written. Renaming a Java parameter
        // changes nothing sent, but editing a key string does.
        String js=HttpHelp.Post("Login", Psc);
        // The anonymous TypeToken subclass keeps the full generic type HttpRes<User> at runtime,
        // which a class literal would lose through erasure. Gson returns null for a null or empty
        // string, so every method here can return null.
        return new Gson().fromJson(js, new TypeToken<HttpRes<User>>(){}.getType());
    }

    /**
     * 获取设备列表
     */
    public static HttpRes<PagelistResult<Base_Device_Info>> SearchDevice(int offset,int PageSize,boolean IsIncludeLow,String ParLoginName,String SerialNumber,String Name,String Tel)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        // offset and PageSize pass through unchecked, so zero or negative values reach the request
        // as given.
        Psc.put("offset",offset);
        Psc.put("PageSize",PageSize);
        Psc.put("IsIncludeLow",IsIncludeLow);
        Psc.put("ParLoginName",ParLoginName);
        Psc.put("SerialNumber",SerialNumber);
        Psc.put("Name",Name);
        Psc.put("Tel",Tel);
        // DT is always -1, and callers cannot change it through this method.
        Psc.put("DT", -1);
        String js=HttpHelp.Post("SearchDevice", Psc);
        // PagelistResult nests inside HttpRes, so the TypeToken must spell out both levels for
        // Gson to build the inner list items as Base_Device_Info.
        return new Gson().fromJson(js, new TypeToken<HttpRes<PagelistResult<Base_Device_Info>>>(){}.getType());
    }

    /**
     * 获取一个设备的详细信息
     */
    public static HttpRes<Device_Info> SearchOneDevice(String Serialnumber)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        Psc.put("Serialnumber",Serialnumber);
        String js=HttpHelp.Post("SearchOneDevice", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<Device_Info>>(){}.getType());
    }

    /**
     * 获取用户列表
     */
    public static HttpRes<PagelistResult<User>> SearchUserList(int offset,int PageSize,boolean IsIncludeLow,String ParLoginName,String Username,String Phone)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        Psc.put("offset",offset);
        Psc.put("PageSize",PageSize);
        Psc.put("IsIncludeLow",IsIncludeLow);
        Psc.put("ParLoginName",ParLoginName);
        // LoginName and Address are always sent empty and UserRoleType always -1, so only
        // ParLoginName, Username and Phone come from the caller as filters.
        Psc.put("LoginName","");
        Psc.put("Username",Username);
        Psc.put("UserRoleType",-1);
        Psc.put("Phone",Phone);
        Psc.put("Address","");
        String js=HttpHelp.Post("SearchUserList", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<PagelistResult<User>>>(){}.getType());
    }

    /**
     * 获取设备各类型轨迹
     */
    public static HttpRes<Trace_Entity> Trace(String DID,String StartDate,String EndDate,boolean Include_LBS,boolean Include_GPS,boolean Include_WIFI,int MinSpeed,int MaxSpeed)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        Psc.put("DID",DID);
        // The dates are sent as the caller's strings with no parsing or ordering check here.
        Psc.put("StartDate",StartDate);
        Psc.put("EndDate",EndDate);
        Psc.put("Include_LBS",Include_LBS);
        Psc.put("Include_GPS",Include_GPS);
        Psc.put("Include_WIFI",Include_WIFI);
        // The speed bounds are not checked against each other, so a MinSpeed above MaxSpeed is
        // sent as-is.
        Psc.put("MinSpeed",MinSpeed);
        Psc.put("MaxSpeed",MaxSpeed);
        String js=HttpHelp.Post("Trace", Psc);

        return new Gson().fromJson(js, new TypeToken<HttpRes<Trace_Entity>>(){}.getType());
    }

    public static HttpRes<String> Geofence_Add(Device_Geography dg)
    {
        // Unlike the other calls, this hands the Device_Geography object itself to HttpHelp.Post
        // instead of a parameter map.
        String js=HttpHelp.Post("Geofence_Add", dg);
        return new Gson().fromJson(js, new TypeToken<HttpRes<String>>(){}.getType());
    }

    /**
     * 获取电子围栏列表
     */
    public static HttpRes<List<Device_Geography>> Search_Device_Geography(String Deviceid)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        Psc.put("Deviceid",Deviceid);
        String js=HttpHelp.Post("Search_Device_Geography", Psc);

        return new Gson().fromJson(js, new TypeToken<HttpRes<List<Device_Geography>>>(){}.getType());
    }


    /**
     * 删除电子围栏
     */
    public static HttpRes<String> Geofence_Remove(String[] _ids)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        // The whole id array goes under the single key "_ids". An empty or null array is put into
        // the map unchanged, since HashMap accepts null values.
        Psc.put("_ids",_ids);
        String js=HttpHelp.Post("Geofence_Remove", Psc);

        return new Gson().fromJson(js, new TypeToken<HttpRes<String>>(){}.getType());
    }

    /**
     * 获取报警信息列表
     * @param AlarmType 报警类型
     */
    public static HttpRes<PagelistResult<Repo_Alarm>> Search_Alarm(int offset,int PageSize,String Serialnumber,String AlarmType)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        Psc.put("offset",offset);
        Psc.put("PageSize",PageSize);
        Psc.put("Serialnumber",Serialnumber);
        Psc.put("AlarmType",AlarmType);
        String js=HttpHelp.Post("Search_Alarm", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<PagelistResult<Repo_Alarm>>>(){}.getType());
    }

    public static HttpRes<AppConfig> Get_AppConfig()
    {
        // An empty map is sent, so only the action name distinguishes the request.
        // Get_ParentUserInfo, getDev_Alarm_Count and Get_MessageCount do the same.
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        String js=HttpHelp.Post("Get_AppConfig", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<AppConfig>>(){}.getType());
    }

    /**
     * 　修改密码
     */
    public static HttpRes<String> UpdateUserpwd(String loginName, String oldpwd, String newpwd1, String newpwd2)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        Psc.put("loginName",loginName);
        // Both new-password copies are sent unchanged. This method does not compare newpwd1 with
        // newpwd2.
        Psc.put("oldpwd",oldpwd);
        Psc.put("newpwd1",newpwd1);
        Psc.put("newpwd2",newpwd2);
        String js=HttpHelp.Post("UpdateUserpwd", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<String>>(){}.getType());
    }

    /**
     * 设防
     */
    public static HttpRes<String> shefang(String _id)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        // shefang and chefang build identical maps with the single key "_id" and differ only in
        // the action name.
        Psc.put("_id",_id);
        String js=HttpHelp.Post("shefang", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<String>>(){}.getType());
    }

    /**
     * 撤防
     */
    public static HttpRes<String> chefang(String _id)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        Psc.put("_id",_id);
        String js=HttpHelp.Post("chefang", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<String>>(){}.getType());
    }

    /**
     * 608的远程断电(恢复供电)
     * @param isopen　true是远程恢复供电，false是远程断电
     */
    public static HttpRes<String> Dev_608_PowerControl(String Serialnumber,boolean isopen)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        Psc.put("Serialnumber",Serialnumber);
        // isopen true sends opt "open" and false sends "close". For example,
        // Dev_608_PowerControl("X", false) posts Serialnumber "X" with opt "close".
        Psc.put("opt",isopen?"open":"close");
        String js=HttpHelp.Post("Dev_608_PowerControl", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<String>>(){}.getType());
    }

    /**
     * 008的远程断电(恢复供电)
     * @param isopen　true是远程恢复供电，false是远程断电
     */
    public static HttpRes<String> Dev_008_PowerControl(String Serialnumber,boolean isopen,String pwd)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        Psc.put("Serialnumber",Serialnumber);
        Psc.put("opt",isopen?"open":"close");
        // This uses the same opt mapping as the 608 call and adds pwd alongside it.
        Psc.put("pwd",pwd);
        String js=HttpHelp.Post("Dev_008_PowerControl", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<String>>(){}.getType());
    }

    /**
     * 设置SOS号码
     */
    public static HttpRes<String> Set_DEV_SOSPhoneNum(String _id,String SOSPhoneNum)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        // These setter calls identify the device by "_id", while the power-control calls use
        // "Serialnumber", so pass the matching value to each.
        Psc.put("_id",_id);
        Psc.put("SOSPhoneNum",SOSPhoneNum);
        String js=HttpHelp.Post("Set_DEV_SOSPhoneNum", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<String>>(){}.getType());
    }

    public static HttpRes<String> Dev_008_SetCenter(String _id,String CenterNum)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        Psc.put("_id",_id);
        Psc.put("CenterNum",CenterNum);
        String js=HttpHelp.Post("Dev_008_SetCenter", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<String>>(){}.getType());
    }

    public static HttpRes<String> Dev_008_SetSOS(String _id,String Password,String SOSNum1,String SOSNum2,String SOSNum3,String Listen)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        // The password, the three SOS numbers and Listen all travel in one request. Empty or null
        // numbers are not filtered out here.
        Psc.put("_id",_id);
        Psc.put("Password",Password);
        Psc.put("SOSNum1",SOSNum1);
        Psc.put("SOSNum2",SOSNum2);
        Psc.put("SOSNum3",SOSNum3);
        Psc.put("Listen",Listen);
        String js=HttpHelp.Post("Dev_008_SetSOS", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<String>>(){}.getType());
    }

    public static HttpRes<String> Dev_007_SetCenter(String _id,String SOS)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        Psc.put("_id",_id);
        // The number goes under the key "SOS" here, whereas Dev_008_SetCenter uses "CenterNum".
        Psc.put("SOS",SOS);
        String js=HttpHelp.Post("Dev_007_SetCenter", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<String>>(){}.getType());
    }

    public static HttpRes<Get_ParentUserInfo_Entity> Get_ParentUserInfo()
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        String js=HttpHelp.Post("Get_ParentUserInfo", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<Get_ParentUserInfo_Entity>>(){}.getType());
    }

    public static HttpRes<Device_Maintain> Get_Device_Maintain(String DeviceId)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        // Get_Device_Maintain and Get_Device_Maintain_Msg send the same single key and differ only
        // in action name and parsed result type.
        Psc.put("DeviceId",DeviceId);
        String js=HttpHelp.Post("Get_Device_Maintain", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<Device_Maintain>>(){}.getType());
    }
    /**
     * 下次保养信息
     */
    public static HttpRes<String> Get_Device_Maintain_Msg(String DeviceId)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        Psc.put("DeviceId",DeviceId);
        String js=HttpHelp.Post("Get_Device_Maintain_Msg", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<String>>(){}.getType());
    }

    /**
     * The parameter order here is (DeviceId, PageSize, offset), the reverse of the offset-first
     * search methods, so positional int arguments are easy to swap by mistake.
     */
    public static HttpRes<Device_Maintain> Search_Maintain_history(String DeviceId,int PageSize,int offset)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        Psc.put("DeviceId",DeviceId);
        Psc.put("PageSize",PageSize);
        Psc.put("offset",offset);
        String js=HttpHelp.Post("Search_Maintain_history", Psc);
        // The response is parsed as a single Device_Maintain inside HttpRes, with no
        // PagelistResult wrapper.
        return new Gson().fromJson(js, new TypeToken<HttpRes<Device_Maintain>>(){}.getType());
    }

    public static HttpRes<String> Add_Device_Maintain(String DeviceId,int jiange_time,int jiange_mil,String time,int mil,String t4s_name,String t4s_tel,String t4s_shouhou,String  t4s_Address,String HistoryId)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        Psc.put("DeviceId",DeviceId);
        Psc.put("jiange_time",jiange_time);
        Psc.put("jiange_mil",jiange_mil);
        Psc.put("time",time);
        Psc.put("mil",mil);
        Psc.put("t4s_name",t4s_name);
        Psc.put("t4s_tel",t4s_tel);
        Psc.put("t4s_shouhou",t4s_shouhou);
        // The key is lower-case "t4s_address" while the parameter is t4s_Address, and it is the
        // key string that gets sent.
        Psc.put("t4s_address",t4s_Address);
        // HistoryId is stored as given, null included.
        Psc.put("HistoryId",HistoryId);
        String js=HttpHelp.Post("Add_Device_Maintain", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<String>>(){}.getType());
    }
    /**
     * 获取未处理报警信息的长度
     */
    public static HttpRes<Integer> getDev_Alarm_Count()
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        String js=HttpHelp.Post("getDev_Alarm_Count", Psc);
        // Gson fills the data as an Integer through the TypeToken. If that value is missing it
        // stays null, and auto-unboxing it without a check throws NullPointerException.
        return new Gson().fromJson(js, new TypeToken<HttpRes<Integer>>(){}.getType());
    }
    /**
     * 获取消息数量
     */
    public static HttpRes<Get_MessageCount_result> Get_MessageCount()
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        String js=HttpHelp.Post("Get_MessageCount", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<Get_MessageCount_result>>(){}.getType());
    }

    /**
     * 删除报警
     */
    public static HttpRes<String> DeleteAlarm(List<String> ids)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        // The list goes under "_ids", the same key Geofence_Remove uses for its array. DeleteAlarm
        // and ProcessAlarm differ only in the action name.
        Psc.put("_ids",ids);
        String js=HttpHelp.Post("DeleteAlarm", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<String>>(){}.getType());
    }
    /**
     * 处理报警
     */
    public static HttpRes<String> ProcessAlarm(List<String> ids)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        Psc.put("_ids",ids);
        String js=HttpHelp.Post("ProcessAlarm", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<String>>(){}.getType());
    }

    /**
     * 获取定位设备的报警设置
     */
    public static HttpRes<Dev_Alarm_seting> Get_Dev_Alarm_seting(String _id)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        Psc.put("_id",_id);
        String js=HttpHelp.Post("Get_Dev_Alarm_seting", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<Dev_Alarm_seting>>(){}.getType());
    }
    /**
     * 设置定位设备报警设置(集合中有的就是要关闭的)
     */
    public static HttpRes<String> Set_Dev_Alarm_set(String _id,List<Integer> DisableAlarm)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        Psc.put("_id",_id);
        // An empty list is still sent, which lists no alarm types as disabled. Every type in the
        // list must be an Integer, as the parameter type requires.
        Psc.put("DisableAlarm",DisableAlarm);
        String js=HttpHelp.Post("Set_Dev_Alarm_set", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<String>>(){}.getType());
    }
    /**
     * 立即定位
     */
    public static HttpRes<String> request_location(String _id)
    {
        HashMap<String, Object> Psc = new HashMap<String, Object>();
        Psc.put("_id",_id);
        // Only "_id" is sent, and the reply is parsed as HttpRes<String> like the other command
        // calls.
        String js=HttpHelp.Post("request_location", Psc);
        return new Gson().fromJson(js, new TypeToken<HttpRes<String>>(){}.getType());
    }

}
