/*
 * Runs UdpBroadCast scans against the reader from ReaderTestSupport. Each scan round hands a
 * Reader[] to SelfTestResponse, which queues it in readers. NAME_ASCENDING fixes the test order
 * that the second test's doc comment relies on.
 */
package com.dralevik.udpbroadcast;

import com.dralevik.ReaderTestSupport;
import com.dralevik.device.Reader;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UdpBroadCastTest extends ReaderTestSupport {

    @Test
    public void scanFindsTheReaderWithItsMac() throws Exception {
        UdpBroadCast udpBroadCast = new UdpBroadCast();
        udpBroadCast.setUhfCallBackInterface(callBack);
        // A short interval, so several rounds come within the poll timeouts below.
        udpBroadCast.setScanIntervalTime(1);
        udpBroadCast.BroadCastStart(IP, udpPort);
        Reader[] found = readers.poll(10, TimeUnit.SECONDS);
        udpBroadCast.BroadCastStop();
        assertNotNull(found);
        // Only the one loopback reader answers. Its MAC comes as dash-separated hex pairs and its
        // module type as four hex digits.
        assertEquals(1, found.length);
        assertEquals("02-00-00-00-00-01", found[0].reader_Mac);
        assertEquals(IP, found[0].reader_IP);
        assertEquals("0083", found[0].uhf_module);
        // 1 because connect() has a TcpClient connected to this reader.
        assertEquals(1, found[0].connecting_state);
    }

    /**
     * 先于其他扫描运行：那时 1109 端口上还没有上一次扫描的套接字。
     */
    @Test
    public void broadcastPortTakenGivesEmptyListsAndTheScanGoesOn() throws Exception {
        // With 1109 held here, the scan is expected to keep calling back with empty lists instead
        // of stopping.
        DatagramSocket taken = new DatagramSocket(1109, InetAddress.getByName(IP));
        try {
            UdpBroadCast udpBroadCast = new UdpBroadCast();
            udpBroadCast.setUhfCallBackInterface(callBack);
            udpBroadCast.setScanIntervalTime(1);
            udpBroadCast.BroadCastStart(IP, udpPort);
            // Two empty lists in a row show that scanning goes on after a failed round.
            assertEquals(0, readers.poll(5, TimeUnit.SECONDS).length);
            Reader[] next = readers.poll(5, TimeUnit.SECONDS);
            udpBroadCast.BroadCastStop();
            assertNotNull(next);
            assertEquals(0, next.length);
            // 等扫描线程的最后一轮结束，再放开端口
            Thread.sleep(1500);
        } finally {
            taken.close();
        }
    }
}
