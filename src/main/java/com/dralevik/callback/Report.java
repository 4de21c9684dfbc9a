/*
 * Mutable record of one tag report: tag identity, antenna and signal, inventory count, comparison
 * result, time and GPS position. Its fields are public and unchecked, and rssi is a boxed Double,
 * so it may be null.
 */
package com.dralevik.callback;

import com.dralevik.gps.GpsDataStruct;

public class Report {
    /**
     * 汇报类型。
     */
    public byte reportType;

    /**
     * 数据内容。
     */
    public String dataBuffer;

    /**
     * 天线编号。
     */
    public int antenna;

    /**
     * 信号强度。
     */
    public Double rssi;

    /**
     * 标签编码。
     */
    public String epc;

    /**
     * 标签TID号。
     */
    public String tid;

    /**
     * 单次盘点标签数。
     */
    public int tagCount;

    /**
     * 当前汇报数据标签编码与在库标签比较结果。
     */
    public int compareResult;

    /**
     * 抛毫秒的日期时间。
     */
    public String date;

    /**
     * 毫秒。
     */
    public String timeMs;

    /**
     * GPS信息。
     */
    public GpsDataStruct gpsDataStruct;
}
