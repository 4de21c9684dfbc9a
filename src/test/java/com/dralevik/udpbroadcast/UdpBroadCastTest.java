package com.dralevik.udpbroadcast;

import com.dralevik.ReaderTestSupport;
import com.dralevik.device.Reader;
import org.junit.Test;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class UdpBroadCastTest extends ReaderTestSupport {

    @Test
    public void scanFindsTheReaderWithItsMac() throws Exception {
        UdpBroadCast udpBroadCast = new UdpBroadCast();
        udpBroadCast.setUhfCallBackInterface(callBack);
        udpBroadCast.setScanIntervalTime(1);
        udpBroadCast.BroadCastStart(IP, udpPort);
        Reader[] found = readers.poll(10, TimeUnit.SECONDS);
        udpBroadCast.BroadCastStop();
        assertNotNull(found);
        assertEquals(1, found.length);
        assertEquals("02-00-00-00-00-01", found[0].reader_Mac);
        assertEquals(IP, found[0].reader_IP);
        assertEquals("0083", found[0].uhf_module);
        assertEquals(1, found[0].connecting_state);
    }
}
