/*
 * Holds one device's configuration as a plain serializable bean: numbers for the center, SOS and
 * listen roles, on/off flags, an alarm type, and text-valued settings such as password, timers,
 * thresholds and server data. Every field is public, and each getter or setter only reads or
 * writes its field, so code may use either path with the same effect. No member checks, converts
 * or links values, and a setter stores whatever it is given.
 */
package com.dorveto.jg_gps.Entity;

import java.io.Serializable;

/**
 * Implements Serializable with no explicit serialVersionUID, so Java serialization computes one
 * from the class shape; adding or renaming fields changes it, and copies serialized earlier no
 * longer read back.
 */
public class SHX008_DeviceConfig implements Serializable {
    /**
     * 后台交互序列
     */
    public String Serialnumber;
    /**
     * 中心号码                      A  + 主SOS + 中心号码
     */
    public String CenterNum;






    /**
     * SOS号码1
     */
    public String SOSNum1;
    /**
     * SOS号码2
     */
    public String SOSNum2;
    /**
     * SOS号码3
     */
    public String SOSNum3;
    /**
     * SOS号码4
     */
    public String SOSNum4;

    /**
     * 最大短信条数
     */
    public int MaxNum;
    /**
     * 设防参数
     * true     开启 值为1
     * false    不开启 值为0
     */
    public Boolean IsFang;
    /**
     * 报警参数
     * true     开启 值为1
     * false    不开启 值为0
     */
    public Boolean Acc;
    /**
     * 报警类型参数
     */
    public short AlarmType;
    /**
     * 定位方式参数
     * true     开启 值为 1
     * false    不开启  值为 0
     */
    public Boolean IsGPS;

    /**
     * 版本参数             AA1
     * 1-1
     */
    public String VERSION;
    /**
     * 设备密码             AA2
     */
    public String PWD;
    /**
     * 静止定时上传时间     AA3
     */
    public String TIMER;
    /**
     * 静止侦测时间         AA4
     */
    public String STATIC;
    /**
     * 震动报警侦测值       AA5
     */
    public String VIBRATION;
    /**
     * 超速报警侦测值       AA6
     */
    public String SPEEDING;
    /**
     * 低电报警值(0-4.2)    AA7
     */
    public String LOWPOWER;
    /**
     * TCP参数              AA11
     * 服务器地址 域名或者IP
     */
    public String SERVER;
    /**
     * 服务器地址（APN参数）        AA11-1
     */
    public String APN;
    /**
     * 服务器地址（URL值）          AA11-2
     */
    public String URL;
    /*
    * ==========================================
    * 监听号码参数
    * ==========================================
    * */

    /**
     * 监听号码参数                  B
     */
    public String ListenNumber;

    /**
     * Leaves every String and Boolean field null and MaxNum and AlarmType at 0; unboxing getFang,
     * getAcc or getGPS into a primitive boolean before the matching setter has run throws
     * NullPointerException.
     */
    public SHX008_DeviceConfig() {
    }

    public String getSerialnumber() {
        return Serialnumber;
    }

    public void setSerialnumber(String serialnumber) {
        Serialnumber = serialnumber;
    }

    //    中心号码操作
    public String getCenterNum() {
        return CenterNum;
    }

    public void setCenterNum(String centerNum) {
        CenterNum = centerNum;
    }

    //    SOS号码操作
    public String getSOSNum1() {
        return SOSNum1;
    }

    public void setSOSNum1(String SOSNum1) {
        this.SOSNum1 = SOSNum1;
    }

    public String getSOSNum2() {
        return SOSNum2;
    }

    public void setSOSNum2(String SOSNum2) {
        this.SOSNum2 = SOSNum2;
    }

    public String getSOSNum3() {
        return SOSNum3;
    }

    public void setSOSNum3(String SOSNum3) {
        this.SOSNum3 = SOSNum3;
    }

    public String getSOSNum4() {
        return SOSNum4;
    }

    public void setSOSNum4(String SOSNum4) {
        this.SOSNum4 = SOSNum4;
    }

    //    最大短信条数
    public int getMaxNum() {
        return MaxNum;
    }

    public void setMaxNum(int maxNum) {
        MaxNum = maxNum;
    }
    //    设防
    public Boolean getFang() {
        return IsFang;
    }

    public void setFang(Boolean fang) {
        IsFang = fang;
    }

    //    acc
    public Boolean getAcc() {
        return Acc;
    }

    public void setAcc(Boolean acc) {
        Acc = acc;
    }


    //    报警类型
    public short getAlarmType() {
        return AlarmType;
    }

    public void setAlarmType(short alarmType) {
        AlarmType = alarmType;
    }

    //    Gps
    public Boolean getGPS() {
        return IsGPS;
    }

    public void setGPS(Boolean GPS) {
        IsGPS = GPS;
    }


    /**
     * VERSION through LOWPOWER are all kept as raw strings and nothing here parses them, so the
     * 0-4.2 range noted for LOWPOWER is not enforced.
     */
    public String getVERSION() {
        return VERSION;
    }
    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
    public String getPWD() {
        return PWD;
    }
    public void setPWD(String PWD) {
        this.PWD = PWD;
    }
    public String getTIMER() {
        return TIMER;
    }
    public void setTIMER(String TIMER) {
        this.TIMER = TIMER;
    }
    public String getSTATIC() {
        return STATIC;
    }
    public void setSTATIC(String STATIC) {
        this.STATIC = STATIC;
    }
    public String getVIBRATION() {
        return VIBRATION;
    }
    public void setVIBRATION(String VIBRATION) {
        this.VIBRATION = VIBRATION;
    }
    public String getSPEEDING() {
        return SPEEDING;
    }
    public void setSPEEDING(String SPEEDING) {
        this.SPEEDING = SPEEDING;
    }
    public String getLOWPOWER() {
        return LOWPOWER;
    }
    public void setLOWPOWER(String LOWPOWER) {
        this.LOWPOWER = LOWPOWER;
    }

    /**
     * SERVER, APN and URL are set independently; changing one leaves the others as they were.
     */
    public String getSERVER() {
        return SERVER;
    }
    public void setSERVER(String SERVER) {
        this.SERVER = SERVER;
    }
    public String getAPN() {
        return APN;
    }
    public void setAPN(String APN) {
        this.APN = APN;
    }
    public String getURL() {
        return URL;
    }
    public void setURL(String URL) {
        this.URL = URL;
    }

    //    监听号码
    public String getListenNumber() {
        return ListenNumber;
    }
    public void setListenNumber(String listenNumber) {
        ListenNumber = listenNumber;
    }


}
