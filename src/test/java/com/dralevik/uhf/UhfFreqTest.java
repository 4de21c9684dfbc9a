/*
 * Expects UhfFreq's FreqTable to give 50 distinct freq_value strings, one of which is "921.25".
 */
package com.dralevik.uhf;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UhfFreqTest {

    @Test
    public void eachOfTheFiftyChannelsHasItsOwnFrequency() {
        Set<String> freqs = new HashSet<String>();
        for (UhfFreq.FreqClass freqClass : new UhfFreq().FreqTable) {
            freqs.add(freqClass.freq_value);
        }
        // A repeated frequency would shrink the set below 50.
        assertEquals(50, freqs.size());
        assertTrue(freqs.contains("921.25"));
    }
}
