/*
 * Holds one track result: total mileage, start and end times, a list of Trace_Location points and
 * a list of Trace_Event entries, each reached through a plain getter and setter.
 */
package com.dorveto.jg_gps.Entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Trace_Entity implements Serializable {
    /// <summary>
    /// 总里程
    /// </summary>
    double Almi;
    /// <summary>
    /// 轨迹点 
    /// </summary>
    List<Trace_Location> Data;
    /// <summary>
    /// 结束时间
    /// </summary>
    Date Endtime;
    /**
     * Events has no doc comment; like Data it is stored by reference, so the list a caller passes
     * to the setter is the same object the getter later returns.
     */
    List<Trace_Event> Events  ;
    /// <summary>
    /// 开始时间
    /// </summary>
    Date Starttime;

    public double getAlmi() {
        return Almi;
    }

    public void setAlmi(double almi) {
        Almi = almi;
    }

    public List<Trace_Location> getData() {
        return Data;
    }

    public void setData(List<Trace_Location> data) {
        Data = data;
    }

    public Date getEndtime() {
        return Endtime;
    }

    public void setEndtime(Date endtime) {
        Endtime = endtime;
    }

    public Date getStarttime() {
        return Starttime;
    }

    public void setStarttime(Date starttime) {
        Starttime = starttime;
    }

    public List<Trace_Event> getEvents() {
        return Events;
    }

    public void setEvents(List<Trace_Event> events) {
        Events = events;
    }
}
