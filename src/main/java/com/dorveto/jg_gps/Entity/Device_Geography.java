/*
 * Record with an id, a device id, a name, Geography text, a short Type, an In flag and a creation
 * time. Every field except _id has a setter. Deviceid and CreateTime have no getter, so they can
 * be set but not read back through this class.
 */
package com.dorveto.jg_gps.Entity;

import java.io.Serializable;
import java.util.Date;

public class Device_Geography implements Serializable {
    String _id;
    String Deviceid;
    String Name;
    String Geography;
    short Type;
    boolean In;
    Date CreateTime;

    public String get_id() {
        return _id;
    }

    public void setDeviceid(String deviceid) {
        this.Deviceid = deviceid;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getGeography() {
        return Geography;
    }

    public void setGeography(String geography) {
        this.Geography = geography;
    }

    public short getType() {
        return Type;
    }

    public void setType(short type) {
        this.Type = type;
    }

    public boolean isIn() {
        return In;
    }

    public void setIn(boolean in) {
        this.In = in;
    }

    public void setCreateTime(Date createTime) {
        this.CreateTime = createTime;
    }
}
