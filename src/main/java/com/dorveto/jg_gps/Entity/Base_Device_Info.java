/*
 * Serial number, name and online flag with read-only getters; Device_Info extends it with more
 * fields.
 */
package com.dorveto.jg_gps.Entity;

import java.io.Serializable;

public class Base_Device_Info implements Serializable {
    String SerialNumber;
    String DeviceName;
    boolean IsOnline;

    public String getSerialNumber() {
        return SerialNumber;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public boolean isOnline() {
        return IsOnline;
    }
}
