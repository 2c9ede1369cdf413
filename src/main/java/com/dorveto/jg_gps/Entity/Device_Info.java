/*
 * Adds to Base_Device_Info an id, type values, phone numbers, vehicle text fields, a GF_Width
 * number, an EleOpen flag, the LastLocation as a Device_Location and two config objects. There are
 * no setters, so values come only from code in this package or from reflection-based parsing.
 * Unset ints read as 0 and unset objects as null. Login_State keeps the current one as CurDev.
 */
package com.dorveto.jg_gps.Entity;

import java.io.Serializable;

public class Device_Info extends Base_Device_Info implements Serializable {
    String _id;
    int DeviceTypeID;
    String DeviceTypeText;
    String SportText;
    String TelPhoneNum;
    String SOSPhoneNum;
    String Obd_VIN;
    int GF_Width;
    boolean EleOpen;
    String CarC_Name;
    String Car_Frame_Code;
    String Car_Code;
    String Car_Type;
    Device_Location LastLocation;
    SHX008_DeviceConfig SGT06_Config;
    SHX007_DeviceConfig SHX007Device_Config;

    public String get_id() {
        return _id;
    }

    public int getDeviceTypeID() {
        return DeviceTypeID;
    }

    public String getDeviceTypeText() {
        return DeviceTypeText;
    }

    public String getSportText() {
        return SportText;
    }

    public String getTelPhoneNum() {
        return TelPhoneNum;
    }

    public String getSOSPhoneNum() {
        return SOSPhoneNum;
    }

    public String getObd_VIN() {
        return Obd_VIN;
    }

    public int getGF_Width() {
        return GF_Width;
    }

    public boolean getEleOpen() {
        return EleOpen;
    }

    public String getCarC_Name() {
        return CarC_Name;
    }

    public String getCar_Frame_Code() {
        return Car_Frame_Code;
    }

    public String getCar_Code() {
        return Car_Code;
    }

    public String getCar_Type() {
        return Car_Type;
    }

    public Device_Location getLastLocation() {
        return LastLocation;
    }

    /**
     * The field named SGT06_Config holds an SHX008_DeviceConfig, and this getter returns it.
     */
    public SHX008_DeviceConfig getSGT06_Config() {
        return SGT06_Config;
    }

    public SHX007_DeviceConfig getSHX007Device_Config() {
        return SHX007Device_Config;
    }
}
