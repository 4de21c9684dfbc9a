package com.dralevik.gps;

/**
 * All values stay text; hemisphere letters sit in fields separate from the numbers.
 */
public class GpsDataStruct {
    /**
     * GPS UTC 时间。
     */
    public String gpsUTC;

    /**
     * GPS有效性。
     */
    public String gpsValid;

    /**
     * GPS纬度。
     */
    public String gpsLat;

    /**
     * GPS北/南。
     */
    public String gpsN_S;

    /**
     * GPS经度。
     */
    public String gpsLon;

    /**
     * GPS东/西。
     */
    public String gpsE_W;
}
