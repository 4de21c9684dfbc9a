/*
 * Checks each BasicCrc checksum against a fixed input with a known result.
 */
package com.dralevik.basicfunction.crc;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BasicCrcTest {

    @Test
    public void gpsCheckSumMatchesTheNmeaChecksum() {
        // The NMEA checksum XORs the characters between '$' and '*', so it must equal the 47 the
        // sentence ends with.
        assertEquals("47", BasicCrc.GpsCheckSum("$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47"));
    }

    @Test
    public void gen2CrcOfTheCheckString() {
        String check = "123456789";
        short[] data = new short[check.length()];
        for (int i = 0; i < data.length; i++) {
            data[i] = (short) check.charAt(i);
        }
        // 0xD64E is the usual check value of the EPC Gen2 CRC-16 over "123456789".
        assertEquals((short) 0xD64E, BasicCrc.Gen2Crc(data, data.length));
    }

    @Test
    public void crc7OfTheHeartbeatPacket() {
        byte[] packet = {(byte) 0xFF, 3, 0, 0};
        // Offset 1 and length 3 skip the 0xFF head and cover the bytes 03 00 00.
        assertEquals((byte) 0xE3, BasicCrc.Crc7(packet, 1, 3));
    }
}
