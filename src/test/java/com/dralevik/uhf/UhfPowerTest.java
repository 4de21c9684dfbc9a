/*
 * Checks that UhfPower maps a power level to its register value and back, and refuses entries it
 * lacks.
 */
package com.dralevik.uhf;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UhfPowerTest {

    @Test
    public void levelToRegisterValueAndBack() {
        long[] pwr = new long[1];
        assertTrue(UhfPower.searchPowerByLevel(pwr, 26));
        assertEquals(2113073920L, pwr[0]);
        int[] level = new int[1];
        assertTrue(UhfPower.searchLevelByPower(level, pwr[0]));
        assertEquals(26, level[0]);
    }

    @Test
    public void levelOutOfRangeAndUnknownValueAreRefused() {
        // Level 34 is out of range and 12345 matches no value, so both lookups return false.
        assertFalse(UhfPower.searchPowerByLevel(new long[1], 34));
        assertFalse(UhfPower.searchLevelByPower(new int[1], 12345L));
    }
}
