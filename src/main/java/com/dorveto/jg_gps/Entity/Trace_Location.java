/*
 * Carries one track point for a device: raw, corrected and Baidu coordinate pairs, the time as
 * both a Date and a text field, speed, total mileage, satellite and signal readings, and an event
 * type and name. Fields are package-private and each accessor only copies a value in or out, so no
 * field is kept in step with another.
 */
package com.dorveto.jg_gps.Entity;

import java.io.Serializable;
import java.util.Date;

/// <summary>
/// 轨迹定位实体 
/// </summary>
public class Trace_Location implements Serializable {
    /// <summary>
    /// 转换时间
    /// </summary>
    String TiText;
    /// <summary>
    /// 定位时间
    /// </summary>
    Date Ti;
    /// <summary>
    /// 设备ID
    /// </summary>
    String DID;
    /// <summary>
    /// 设备理由状态
    /// </summary>
    int Ly;
    /// <summary>
    /// 经度
    /// </summary>
    double at;
    /// <summary>
    /// 纬度
    /// </summary>
    double ng;
    /// <summary>
    /// 校正后经度
    /// </summary>
    double Oat;
    /// <summary>
    /// 校正后纬度
    /// </summary>
    double Ong;
    /// <summary>
    /// 百度经度
    /// </summary>
    double Bat;
    /// <summary>
    /// 百度纬度
    /// </summary>
    double Bng;
    /// <summary>
    /// 实时速度
    /// </summary>
    double SP;
    /// <summary>
    /// 总里程
    /// </summary>
    double S;
    /// <summary>
    /// 卫星数量
    /// </summary>
    int E;
    /// <summary>
    /// 当前信号强度 
    /// </summary>
    short _Signal;
    /// <summary>
    /// 卫星强度 
    /// </summary>
    short SG;
    /// <summary>
    /// 事件类型
    /// </summary>
    short AT;
    /// <summary>
    /// 事件名称 
    /// </summary>
    String AE;

    public String getTiText() {
        return TiText;
    }

    public void setTiText(String tiText) {
        TiText = tiText;
    }

    /**
     * Ti and TiText are separate fields; setting the Date does not refresh the text form, so
     * whoever fills one must fill the other.
     */
    public Date getTi() {
        return Ti;
    }

    public void setTi(Date ti) {
        Ti = ti;
    }

    public String getDID() {
        return DID;
    }

    public void setDID(String DID) {
        this.DID = DID;
    }

    public int getLy() {
        return Ly;
    }

    public void setLy(int ly) {
        Ly = ly;
    }

    /**
     * Reads the lowercase field at, documented as longitude; it is a different field from the
     * short AT read by getAT, since Java names are case-sensitive.
     */
    public double getAt() {
        return at;
    }

    public void setAt(double at) {
        this.at = at;
    }

    public double getNg() {
        return ng;
    }

    public void setNg(double ng) {
        this.ng = ng;
    }

    /**
     * Oat/Ong and Bat/Bng are stored exactly as given; nothing in this class derives them from at
     * and ng.
     */
    public double getOat() {
        return Oat;
    }

    public void setOat(double oat) {
        Oat = oat;
    }

    public double getOng() {
        return Ong;
    }

    public void setOng(double ong) {
        Ong = ong;
    }

    public double getBat() {
        return Bat;
    }

    public void setBat(double bat) {
        Bat = bat;
    }

    public double getBng() {
        return Bng;
    }

    public void setBng(double bng) {
        Bng = bng;
    }

    public double getSP() {
        return SP;
    }

    public void setSP(double SP) {
        this.SP = SP;
    }

    public double getS() {
        return S;
    }

    public void setS(double s) {
        S = s;
    }

    public int getE() {
        return E;
    }

    public void setE(int e) {
        E = e;
    }

    /**
     * Returns the short _Signal, the current signal strength, which is distinct from SG, the
     * satellite strength.
     */
    public short get_Signal() {
        return _Signal;
    }

    public void set_Signal(short _Signal) {
        this._Signal = _Signal;
    }

    public short getSG() {
        return SG;
    }

    public void setSG(short SG) {
        this.SG = SG;
    }

    /**
     * Returns the short event type AT, not the longitude held in at.
     */
    public short getAT() {
        return AT;
    }

    public void setAT(short AT) {
        this.AT = AT;
    }

    public String getAE() {
        return AE;
    }

    public void setAE(String AE) {
        this.AE = AE;
    }


}
