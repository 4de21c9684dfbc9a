/*
 * Holds one geographic position as a latitude and longitude pair.
 */
package com.dralevik.gps;

public class Point {
    /**
     * 纬度。
     */
    public double lat;

    /**
     * 经度。
     */
    public double lng;
}
