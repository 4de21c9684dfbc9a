/*
 * Converts one point from WGS-84 to GCJ-02 and to BD-09, converts the BD-09 result back to GCJ-02,
 * and checks each result against fixed values. A point outside China must come back unchanged.
 */
package com.dralevik.gps;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CoordinateConversionTest {
    /**
     * 1e-5 degrees is about a metre, enough for expected values given to six decimals.
     */
    private static final double DELTA = 1e-5;

    @Test
    public void wgs84ToGcj02() {
        Point gcj = CoordinateConversion.wgs_gcj_encrypts(39.908692, 116.397477);
        assertEquals(39.910095, gcj.lat, DELTA);
        assertEquals(116.403721, gcj.lng, DELTA);
    }

    @Test
    public void wgs84ToBd09() {
        Point bd = CoordinateConversion.wgs_bd_encrypt(39.908692, 116.397477);
        assertEquals(39.916435, bd.lat, DELTA);
        assertEquals(116.410094, bd.lng, DELTA);
    }

    @Test
    public void bd09BackToGcj02() {
        // The input is wgs84ToBd09's expected output and the expectation is wgs84ToGcj02's, so the
        // two paths must agree.
        Point gcj = CoordinateConversion.bd_google_encrypt(39.916435, 116.410094);
        assertEquals(39.910095, gcj.lat, DELTA);
        assertEquals(116.403721, gcj.lng, DELTA);
    }

    @Test
    public void pointOutsideChinaIsUnchanged() {
        Point point = CoordinateConversion.wgs_gcj_encrypts(48.8566, 2.3522);
        // A delta of 0 demands exactly the input, not a nearby value.
        assertEquals(48.8566, point.lat, 0.0);
        assertEquals(2.3522, point.lng, 0.0);
    }
}
