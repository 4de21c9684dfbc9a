/*
 * Starts an in-process ReaderStandIn on two random free loopback ports before each test and
 * connects a TcpClient to it. After each test it closes the client and stops the reader, so every
 * test begins with a fresh reader and connection. The UhfCallBackInterface implementation runs on
 * the client's threads and only pushes what it receives into blocking queues. The Await helpers
 * poll those queues from the test thread with timeouts. A report taken off a queue is consumed, so
 * reports that one helper skips are gone for any later wait.
 */
package com.dralevik;

import com.dralevik.callback.Report;
import com.dralevik.callback.UhfCallBackInterface;
import com.dralevik.device.Reader;
import com.dralevik.network.tcpclient.TcpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import standin.ReaderStandIn;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * 测试公共部分：在进程内启动读写器替身，用 TcpClient 连接，记录回调收到的内容。
 */
public abstract class ReaderTestSupport {
    protected static final String IP = "127.0.0.1";
    protected static final String EPC1 = "E20000000000000000000001";
    protected static final String EPC2 = "E20000000000000000000002";
    protected static final String TID2 = "E28011050000000000000002";
    /**
     * Comma-separated latitude, hemisphere, longitude and hemisphere; TcpClientTest expects each
     * part back from the heartbeat report.
     */
    protected static final String GPS_FIX = "3954.12345,N,11623.45678,E";

    /**
     * Each test gets its own empty folder, deleted afterwards; StartStandIn makes it the reader's
     * download folder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected int tcpPort;
    protected int udpPort;
    protected ReaderStandIn standIn;
    protected TcpClient tcpClient;
    /**
     * Callbacks arrive on other threads, so the test thread blocks on poll with a timeout rather
     * than sleeping.
     */
    protected final BlockingQueue<Report> reports = new LinkedBlockingQueue<Report>();
    protected final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
    protected final BlockingQueue<Reader[]> readers = new LinkedBlockingQueue<Reader[]>();
    /**
     * Synchronized because the callback thread adds to it while a test reads it; it gathers the
     * address string of every report.
     */
    protected final Set<String> reportAddresses = Collections.synchronizedSet(new HashSet<String>());

    protected final UhfCallBackInterface callBack = new UhfCallBackInterface() {
        public void NotificationEvent(int eventID, String reportEvent) {
            events.add(eventID + " " + reportEvent);
        }

        public void Response(Report report, String StrReportData) {
            reportAddresses.add(StrReportData);
            reports.add(report);
        }

        public void SelfTestResponse(Reader[] found) {
            readers.add(found);
        }
    };

    @Before
    public void connect() throws Exception {
        // Both ports are fixed first because StartStandIn binds them and the client must be given
        // the TCP one.
        tcpPort = FreePort();
        udpPort = FreePort();
        StartStandIn();
        tcpClient = new TcpClient(true);
        tcpClient.setUhfCallBackInterface(callBack);
        // If the connection can't be opened, setup fails and so does every test in the class.
        assertTrue(tcpClient.OpenTcpClient(IP, tcpPort));
    }

    @After
    public void close() throws Exception {
        // After the reconnect test, standIn refers to the second reader started there, so that
        // reader is the one stopped.
        tcpClient.CloseTcpClient();
        standIn.Stop();
    }

    /**
     * The reconnect test also calls this after Stop, which builds a new ReaderStandIn on the same
     * ports with state that starts over. The field holds EPC1 alone and EPC2 with TID2, given as
     * "EPC:TID".
     */
    protected void StartStandIn() throws Exception {
        standIn = new ReaderStandIn(tcpPort, udpPort, EPC1, EPC2 + ":" + TID2);
        standIn.gpsFix = GPS_FIX;
        standIn.downloadDir = folder.getRoot();
        standIn.Start();
    }

    /**
     * 等待某一类型的汇报，其他类型的跳过。
     */
    protected Report AwaitReport(int reportType, int seconds) throws InterruptedException {
        // One deadline covers the whole wait, so skipped reports don't extend it, and each poll
        // waits only for the time left.
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < deadline) {
            Report report = reports.poll(deadline - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            // A null from poll (time ran out) or a report of another type is dropped and the loop
            // goes on.
            if (report != null && report.reportType == reportType) {
                return report;
            }
        }
        // fail throws, so the return below is never reached and callers never get null.
        fail("no report of type " + reportType + " in " + seconds + " s");
        return null;
    }

    /**
     * 收集标签汇报（0x10），直到两个标签都到达，按 EPC 返回。
     */
    protected Map<String, Report> AwaitBothTags() throws InterruptedException {
        Map<String, Report> tags = new HashMap<String, Report>();
        // Reports are keyed by EPC, so a repeat of one tag overwrites its entry. Each wait has its
        // own 5-second limit.
        while (tags.size() < 2) {
            Report report = AwaitReport(0x10, 5);
            tags.put(report.epc, report);
        }
        return tags;
    }

    /**
     * 收集汇报，直到标签操作结束（类型2）。
     */
    protected List<Report> AwaitEnd() throws InterruptedException {
        List<Report> received = new ArrayList<Report>();
        Report report;
        do {
            // Unlike AwaitReport this keeps every report, whatever its type, and the end report
            // (type 2) is the last element.
            report = reports.poll(5, TimeUnit.SECONDS);
            assertNotNull("no end of the tag operation", report);
            received.add(report);
        } while (report.reportType != 2);
        return received;
    }

    /**
     * 标签操作的数据汇报（类型0x12）中的数据。
     */
    protected List<String> AwaitDataReports() throws InterruptedException {
        List<String> data = new ArrayList<String>();
        for (Report report : AwaitEnd()) {
            // Begin and end reports are ignored, so an operation without data gives an empty list.
            if (report.reportType == 0x12) {
                data.add(report.dataBuffer);
            }
        }
        return data;
    }

    /**
     * 一个空闲的四位数端口（TCP 与 UDP 都可用），不取广播用的 1109。
     */
    private static int FreePort() throws Exception {
        Random random = new Random();
        InetAddress loopback = InetAddress.getByName(IP);
        while (true) {
            // 2000 plus a value from 0 to 7999 gives ports 2000 to 9999, which keeps clear of
            // 1109.
            int port = 2000 + random.nextInt(8000);
            try {
                // A port counts as free only if both a TCP listener and a UDP socket can bind it
                // on loopback; each is closed at once so the reader can take it.
                new ServerSocket(port, 1, loopback).close();
                new DatagramSocket(port, loopback).close();
                return port;
            } catch (java.io.IOException e) {
                // 已被占用，换一个
            }
        }
    }
}
