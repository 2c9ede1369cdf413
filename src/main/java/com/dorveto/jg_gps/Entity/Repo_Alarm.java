/*
 * Read-only alarm record with an id, text fields and a Process flag.
 */
package com.dorveto.jg_gps.Entity;

import java.io.Serializable;

public class Repo_Alarm implements Serializable {
    String _id;
    String AlarmTypeStr;
    String Alarm_TimeText;
    String GpsTimeText;
    String Address;
    Boolean Process;

    public String get_id() {
        return _id;
    }

    public String getAlarmTypeStr() {
        return AlarmTypeStr;
    }

    public String getAlarm_TimeText() {
        return Alarm_TimeText;
    }

    public String getGpsTimeText() {
        return GpsTimeText;
    }

    public String getAddress() {
        return Address;
    }

    /**
     * Process is a boxed Boolean, so this can return null; unboxing it without a check would
     * throw.
     */
    public Boolean getProcess() {
        return Process;
    }
}
