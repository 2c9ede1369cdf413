/*
 * Carries a DisableAlarm list of Integer values, or null if it was never set.
 */
package com.dorveto.jg_gps.Entity;

import java.io.Serializable;
import java.util.List;

public class Dev_Alarm_seting implements Serializable {
    List<Integer> DisableAlarm;

    public List<Integer> getDisableAlarm() {
        return DisableAlarm;
    }
}
