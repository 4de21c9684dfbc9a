package com.dralevik.time;

/**
 * 时间结构体
 *
 */
public class TimeStructure {
    /**
     * 年
     */
    public int year;
    /**
     * 月
     */
    public int month;
    /**
     * 日
     */
    public int day;
    /**
     * 时
     */
    public int hour;
    /**
     * 分
     */
    public int minute;
    /**
     * 秒
     */
    public int second;
    /**
     * 毫秒
     */
    public int msecond;
}
