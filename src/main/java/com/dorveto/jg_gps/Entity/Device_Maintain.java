/*
 * Read-only record of text times (Time_Str, Next_time_Str), int counters (Mil, Cur_mil, Next_mil,
 * Cur_leiji and the Jiange_ and Shengyu_ values), four T4s_ text fields and a HistoryId. Nothing
 * has a setter, so instances are filled only by code in this package or by reflection-based
 * parsing. An unset int reads as 0 and an unset string as null.
 */
package com.dorveto.jg_gps.Entity;

import java.io.Serializable;

public class Device_Maintain implements Serializable {
    String Time_Str;
    int Mil;
    int Jiange_time;
    int Jiange_mil;
    String Next_time_Str;
    int Next_mil;
    int Cur_mil;
    int Cur_leiji;
    int Shengyu_time;
    int Shengyu_mil;
    String T4s_name;
    String T4s_tel;
    String T4s_shouhou;
    String T4s_address;
    String HistoryId;

    public String getTime_Str() {
        return Time_Str;
    }

    public int getMil() {
        return Mil;
    }

    public int getJiange_time() {
        return Jiange_time;
    }

    public int getJiange_mil() {
        return Jiange_mil;
    }

    public String getNext_time_Str() {
        return Next_time_Str;
    }

    public int getNext_mil() {
        return Next_mil;
    }

    public int getCur_mil() {
        return Cur_mil;
    }

    public int getCur_leiji() {
        return Cur_leiji;
    }

    public int getShengyu_time() {
        return Shengyu_time;
    }

    public int getShengyu_mil() {
        return Shengyu_mil;
    }

    public String getT4s_name() {
        return T4s_name;
    }

    public String getT4s_tel() {
        return T4s_tel;
    }

    public String getT4s_shouhou() {
        return T4s_shouhou;
    }

    public String getT4s_address() {
        return T4s_address;
    }

    public String getHistoryId() {
        return HistoryId;
    }
}
