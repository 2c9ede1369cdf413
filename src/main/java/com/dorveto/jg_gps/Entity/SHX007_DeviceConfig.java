/*
 * Two read-only strings; Device_Info holds one of these as SHX007Device_Config.
 */
package com.dorveto.jg_gps.Entity;

import java.io.Serializable;

public class SHX007_DeviceConfig implements Serializable {
    String KeySOSCallNo;
    String ListenNum;

    public String getKeySOSCallNo() {
        return KeySOSCallNo;
    }

    public String getListenNum() {
        return ListenNum;
    }
}
