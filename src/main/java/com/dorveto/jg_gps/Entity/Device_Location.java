/*
 * Read-only record with two coordinate pairs (Lat/Lng and OffsetLat/OffsetLng), the GPS time both
 * as a Date and as text, further time and type texts, a Speed, an int Source and an A_Desc text.
 * Unset doubles read as 0.0 and unset strings as null.
 */
package com.dorveto.jg_gps.Entity;

import java.io.Serializable;
import java.util.Date;

public class Device_Location implements Serializable {
    double OffsetLat;
    double OffsetLng;
    double Lat;
    double Lng;
    Date GpsTime;
    String GpsTimeText;
    String LastActivityTimeText;
    String LocationTypeText;
    double Speed;
    int Source;
    String A_Desc;

    public double getOffsetLat() {
        return OffsetLat;
    }

    public double getOffsetLng() {
        return OffsetLng;
    }

    public double getLat() {
        return Lat;
    }

    public double getLng() {
        return Lng;
    }

    public Date getGpsTime() {
        return GpsTime;
    }

    public String getGpsTimeText() {
        return GpsTimeText;
    }

    public String getLastActivityTimeText() {
        return LastActivityTimeText;
    }

    public String getLocationTypeText() {
        return LocationTypeText;
    }

    public double getSpeed() {
        return Speed;
    }

    public int getSource() {
        return Source;
    }

    public String getA_Desc() {
        return A_Desc;
    }
}
