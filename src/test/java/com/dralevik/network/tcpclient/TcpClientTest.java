/*
 * Runs TcpClient commands against the ReaderTestSupport reader and checks both the returned
 * RETURN_VALUE and what the reader reports. A setting is checked by reading it back: GetXxx fills
 * a one-element array, and GetXxxValue must agree with it. Tag commands return at once, and their
 * tags arrive later as queued reports. Each test drains those reports with AwaitReport or AwaitEnd
 * before its next tag command. Report type 0x00 is the heartbeat, 2 ends an operation, 0x10
 * carries a tag and 0x12 carries tag data.
 */
package com.dralevik.network.tcpclient;

import com.dralevik.ReaderTestSupport;
import com.dralevik.callback.Report;
import com.dralevik.time.TimeStructure;
import com.dralevik.uhf.UhfType.MEMORY_BANK;
import com.dralevik.uhf.UhfType.RETURN_VALUE;
import com.dralevik.uhf.UhfType.ReturnStructure;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * TcpClient 的各项功能，对读写器替身运行。
 */
public class TcpClientTest extends ReaderTestSupport {
    private static final RETURN_VALUE OK = RETURN_VALUE.RETURN_OK;

    @Test
    public void connectReportsHeartbeatWithGpsAndCloses() throws Exception {
        // The heartbeat carries GPS_FIX split into value and hemisphere fields, with "A" as the
        // valid flag and a time made of two-digit fields.
        Report heart = AwaitReport(0x00, 5);
        assertEquals("A", heart.gpsDataStruct.gpsValid);
        assertEquals("3954.12345", heart.gpsDataStruct.gpsLat);
        assertEquals("N", heart.gpsDataStruct.gpsN_S);
        assertEquals("11623.45678", heart.gpsDataStruct.gpsLon);
        assertEquals("E", heart.gpsDataStruct.gpsE_W);
        assertTrue(heart.gpsDataStruct.gpsUTC.matches("\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The client keeps the last fix, readable without waiting for a report.
        assertEquals("3954.12345", tcpClient.getGpsData().gpsLat);
        assertTrue(tcpClient.getIsConnected());
        tcpClient.CloseTcpClient();
        assertFalse(tcpClient.getIsConnected());
    }

    @Test
    public void continuousInventoryReportsUntilStopped() throws Exception {
        // With argument 1 inventory runs until StopInventory; with 0, as in the RSSI test, one
        // round ends with a type 2 report. A type 1 report comes first.
        assertEquals(OK, tcpClient.UhfCommandApp.StartInventory(1));
        AwaitReport(1, 5);
        Map<String, Report> tags = AwaitBothTags();
        assertTrue(tags.containsKey(EPC1));
        // Two is the number of tags the reader was started with.
        assertEquals(2, tags.get(EPC1).tagCount);
        assertEquals(OK, tcpClient.UhfCommandApp.StopInventory());
        AwaitReport(2, 5);
        // 停止后客户端空闲，可以执行其他命令
        assertEquals(OK, tcpClient.UhfCommandApp.GetPower(new int[1]));
    }

    @Test
    public void commandRightAfterStoppingInventoryFindsItsReplyBehindTheEndReport() throws Exception {
        int[] level = new int[1];
        assertEquals(OK, tcpClient.UhfCommandApp.StartInventory(1));
        AwaitBothTags();
        assertEquals(OK, tcpClient.UhfCommandApp.StopInventory());
        // GetPower is sent before the end report has been read, so its reply must still be found
        // past that report. 30 is the reader's starting level.
        assertEquals(OK, tcpClient.UhfCommandApp.GetPower(level));
        assertEquals(30, level[0]);
        // 应答前的结束汇报随后照常送达
        AwaitReport(2, 5);
    }

    @Test
    public void pigeonInventoryReportsEpcAndTid() throws Exception {
        assertEquals(OK, tcpClient.UhfCommandApp.StartPigeonInventory());
        Map<String, Report> tags = AwaitBothTags();
        // EPC2 was given to the reader together with TID2, so its report carries that TID.
        assertEquals(TID2, tags.get(EPC2).tid);
        assertEquals(OK, tcpClient.UhfCommandApp.StopPigeonInventory());
        AwaitReport(2, 5);
    }

    @Test
    public void singleInventoryReportsEachEpcThenIsIdle() throws Exception {
        assertEquals(OK, tcpClient.UhfCommandApp.Inventory());
        // Sets are compared because the test does not fix the order of the data reports; each data
        // report is one tag's EPC.
        assertEquals(new HashSet<String>(Arrays.asList(EPC1, EPC2)), new HashSet<String>(AwaitDataReports()));
        assertEquals(OK, tcpClient.UhfCommandApp.GetPower(new int[1]));
        // 结束汇报与其他汇报一样给出读写器地址
        assertEquals(Collections.singleton(IP), reportAddresses);
    }

    @Test
    public void inventoryWithRssiReportsEachEpcWithAntennaAndCountThenIsIdle() throws Exception {
        // The antenna chosen here must appear in every tag report of the round.
        assertEquals(OK, tcpClient.UhfCommandApp.SwitchAntenna(1));
        assertEquals(OK, tcpClient.UhfCommandApp.StartInventory(0));
        Set<String> epcs = new HashSet<String>();
        for (Report report : AwaitEnd()) {
            // AwaitEnd also returns the begin and end reports, so only tag reports are checked.
            if (report.reportType == 0x10) {
                epcs.add(report.epc);
                assertEquals(1, report.antenna);
                assertEquals(2, report.tagCount);
                // 替身的 RSSI 为 FD A8：2^(0xFD & 0xF8) * (1 + (0xFD & 0x07)) / 2^3
                assertEquals(1716.128, report.rssi, 0.001);
            }
        }
        assertEquals(new HashSet<String>(Arrays.asList(EPC1, EPC2)), epcs);
        assertEquals(OK, tcpClient.UhfCommandApp.GetPower(new int[1]));
    }

    @Test
    public void frequencySetAndGetAndWrongLengthRefused() {
        String[] freqs = new String[1];
        assertEquals(OK, tcpClient.UhfCommandApp.GetFrequency(freqs));
        // Frequencies are decimal strings in Hz: 915750000 is 915.75 MHz.
        assertEquals("915750000", freqs[0]);
        assertEquals(OK, tcpClient.UhfCommandApp.SetFrequency("920250000"));
        assertEquals(OK, tcpClient.UhfCommandApp.GetFrequency(freqs));
        assertEquals("920250000", freqs[0]);
        assertEquals("920250000", tcpClient.UhfCommandApp.GetFrequencyValue());
        // Eight digits instead of nine, so the value is refused with RETURN_PARAERR.
        assertEquals(RETURN_VALUE.RETURN_PARAERR, tcpClient.UhfCommandApp.SetFrequency("92025000"));
    }

    @Test
    public void gpioSetAndGet() {
        int[] value = new int[1];
        assertEquals(OK, tcpClient.UhfCommandApp.SetGpio(5));
        assertEquals(OK, tcpClient.UhfCommandApp.GetGpio(value));
        assertEquals(5, value[0]);
        assertEquals(5, tcpClient.UhfCommandApp.GetGpioValue());
    }

    @Test
    public void systemTimeSyncThenGetRunsOnFromIt() throws Exception {
        TimeStructure synced = new TimeStructure();
        synced.year = 2026;
        synced.month = 12;
        synced.day = 10;
        synced.hour = 10;
        synced.minute = 21;
        synced.second = 30;
        synced.msecond = 999;
        assertEquals(OK, tcpClient.UhfCommandApp.SystemSyncTime(synced));
        // 时钟继续走，300ms 后读回的毫秒大于 127
        Thread.sleep(300);
        TimeStructure[] dt = {new TimeStructure()};
        assertEquals(OK, tcpClient.UhfCommandApp.GetSystemTime(dt));
        assertEquals(2026, dt[0].year);
        assertEquals(12, dt[0].month);
        assertEquals(10, dt[0].day);
        // For example, a read of 10:21:31.310 gives ((0*60+0)*60+1)*1000+310-999 = 311 ms. The
        // upper bound allows a slow run but not a clock that was never set.
        long elapsed = (((dt[0].hour - 10) * 60 + dt[0].minute - 21) * 60 + dt[0].second - 30) * 1000L + dt[0].msecond - 999;
        assertTrue("elapsed " + elapsed, elapsed >= 300 && elapsed < 2000);
    }

    @Test
    public void writeTagThenReadTagAndTooLongDataRefused() throws Exception {
        // USER bank, word offset 2, 2 words: two 16-bit words are the eight hex digits of
        // "12345678". AwaitEnd keeps the write's reports apart from the read's.
        assertEquals(OK, tcpClient.UhfCommandApp.WriteTag(MEMORY_BANK.USER, 2, 2, "12345678", 0));
        AwaitEnd();
        assertEquals(OK, tcpClient.UhfCommandApp.ReadTag(MEMORY_BANK.USER, 2, 2, 0));
        assertEquals(Arrays.asList("12345678"), AwaitDataReports());
        // Thirteen words with a matching 26 hex digits still give RETURN_PARAERR, so the word
        // count itself is refused.
        assertEquals(RETURN_VALUE.RETURN_PARAERR,
                tcpClient.UhfCommandApp.WriteTag(MEMORY_BANK.USER, 0, 13, "00112233445566778899AABBCC", 0));
    }

    @Test
    public void lockedTagKeepsItsData() throws Exception {
        assertEquals(OK, tcpClient.UhfCommandApp.LockTag());
        AwaitEnd();
        // The write still returns OK; only the read shows that it changed nothing.
        assertEquals(OK, tcpClient.UhfCommandApp.WriteTag(MEMORY_BANK.USER, 0, 2, "ABCDEF01", 0));
        AwaitEnd();
        assertEquals(OK, tcpClient.UhfCommandApp.ReadTag(MEMORY_BANK.USER, 0, 2, 0));
        // USER starts as zeros, so its first two words read as "00000000".
        assertEquals(Arrays.asList("00000000"), AwaitDataReports());
    }

    @Test
    public void killedTagsAreNoLongerInventoried() throws Exception {
        assertEquals(OK, tcpClient.UhfCommandApp.KillTag());
        AwaitEnd();
        assertEquals(OK, tcpClient.UhfCommandApp.Inventory());
        // The inventory still ends normally; it just has no data reports.
        assertTrue(AwaitDataReports().isEmpty());
    }

    @Test
    public void powerSetAndGetByLevel() {
        assertEquals(OK, tcpClient.UhfCommandApp.SetPower(25));
        int[] level = new int[1];
        assertEquals(OK, tcpClient.UhfCommandApp.GetPower(level));
        assertEquals(25, level[0]);
        assertEquals(25, tcpClient.UhfCommandApp.GetPowerValue());
    }

    @Test
    public void antennaSetParametersAndSwitch() throws Exception {
        // Ten hex digits are the five bytes that GetAntenna returns, and GetAntennaValue is the
        // first of them.
        assertEquals(OK, tcpClient.UhfCommandApp.SetAntenna("0301000000"));
        ReturnStructure[] antenna = {new ReturnStructure(5)};
        assertEquals(OK, tcpClient.UhfCommandApp.GetAntenna(antenna));
        assertArrayEquals(new byte[]{3, 1, 0, 0, 0}, antenna[0].returnBuffer);
        assertEquals(3, tcpClient.UhfCommandApp.GetAntennaValue());

        // Eleven bytes; the first, 0x0A, is what GetAntennaParameterValue gives.
        assertEquals(OK, tcpClient.UhfCommandApp.SetAntennaParameter("0A0102030405060708090A"));
        ReturnStructure[] para = {new ReturnStructure(11)};
        assertEquals(OK, tcpClient.UhfCommandApp.GetAntennaParameter(para));
        assertArrayEquals(new byte[]{10, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, para[0].returnBuffer);
        assertEquals(10, tcpClient.UhfCommandApp.GetAntennaParameterValue());

        assertEquals(OK, tcpClient.UhfCommandApp.SwitchAntenna(2));
        assertEquals(OK, tcpClient.UhfCommandApp.StartInventory(1));
        // Tag reports name the antenna chosen by SwitchAntenna.
        assertEquals(2, AwaitReport(0x10, 5).antenna);
        assertEquals(OK, tcpClient.UhfCommandApp.StopInventory());
        AwaitReport(2, 5);
    }

    @Test
    public void sessionComportFastIdAndWorkingMode() {
        int[] value = new int[1];
        assertEquals(OK, tcpClient.UhfCommandApp.SetSession(2));
        assertEquals(OK, tcpClient.UhfCommandApp.GetSession(value));
        assertEquals(2, value[0]);
        assertEquals(2, tcpClient.UhfCommandApp.GetSessionValue());

        assertEquals(OK, tcpClient.UhfCommandApp.SetComportOutputStatus(1));
        assertEquals(OK, tcpClient.UhfCommandApp.GetComportOutputStatus(value));
        assertEquals(1, value[0]);

        assertEquals(OK, tcpClient.UhfCommandApp.SetFastIdMode(1));
        assertEquals(OK, tcpClient.UhfCommandApp.GetFastIdMode(value));
        assertEquals(1, tcpClient.UhfCommandApp.GetFastIdModeValue());

        // Work mode is set through DeviceInfoApp and read back through both DeviceInfoApp and
        // UhfCommandApp.
        assertEquals(OK, tcpClient.DeviceInfoApp.SetWorkMode(3));
        assertEquals(OK, tcpClient.DeviceInfoApp.GetWorkMode(value));
        assertEquals(3, value[0]);
        assertEquals(3, tcpClient.UhfCommandApp.GetWorkingModeValue());
    }

    @Test
    public void deviceIdAndFirmwareVersion() {
        String[] deviceId = {""};
        assertEquals(OK, tcpClient.DeviceInfoApp.GetDeviceId(deviceId));
        // The 16-byte device ID comes back as 32 hex digits.
        assertEquals("5265616465725374616e64496e303031", deviceId[0]);
        assertEquals(deviceId[0], tcpClient.UhfCommandApp.GetDeviceIdValue());

        String[] version = {""};
        assertEquals(OK, tcpClient.UhfCommandApp.GetFirmwareVersion(version));
        assertEquals("100", version[0]);
    }

    @Test
    public void macRegisterAndOemDataWriteThenRead() {
        int[] data = new int[4];
        assertEquals(OK, tcpClient.UhfCommandApp.WriteMacRegister(0x0102, 0x11223344));
        assertEquals(OK, tcpClient.UhfCommandApp.ReadMacRegister(0x0102, data));
        // The 32-bit value comes back as four ints of one byte each, most significant first.
        assertArrayEquals(new int[]{0x11, 0x22, 0x33, 0x44}, data);

        assertEquals(OK, tcpClient.UhfCommandApp.WriteOemData(0x0010, 0x55667708));
        assertEquals(OK, tcpClient.UhfCommandApp.ReadOemData(0x0010, data));
        assertArrayEquals(new int[]{0x55, 0x66, 0x77, 0x08}, data);
    }

    @Test
    public void resetKeepsSavedPowerAndLosesUnsavedOne() {
        int[] level = new int[1];
        assertEquals(OK, tcpClient.UhfCommandApp.SetPower(25));
        assertEquals(OK, tcpClient.UhfCommandApp.SaveConfig());
        assertEquals(OK, tcpClient.UhfCommandApp.SetPower(31));
        // ResetDevice restores the saved 25 and drops the unsaved 31.
        assertEquals(OK, tcpClient.UhfCommandApp.ResetDevice());
        assertEquals(OK, tcpClient.UhfCommandApp.GetPower(level));
        assertEquals(25, level[0]);
    }

    @Test
    public void heartbeatCheckingSwitch() {
        assertEquals(OK, tcpClient.DeviceInfoApp.ChangeTcpServerBeatChecking((byte) 1));
        // The switch is checked on the reader side, in the setting the reader keeps under 0x09.
        assertArrayEquals(new byte[]{1}, standIn.Setting(0x09));
    }

    @Test
    public void fileDownloadArrivesWholeAndRefusesPacketOutOfOrder() throws Exception {
        byte[] data = new byte[500];
        // A fixed seed gives the same 500 bytes on every run.
        new Random(1).nextBytes(data);
        // The head announces the name, the total length and 3 content packets. Packets are
        // numbered from 1, and here they carry 200+200+100 = 500 bytes. The tail makes the reader
        // write the file into the test's folder.
        assertEquals(OK, tcpClient.UhfCommandApp.FileDownloadHeadPackage("firmware.bin", data.length, 3));
        assertEquals(OK, tcpClient.UhfCommandApp.FileDownloadContentPackage(data, 0, 200, 1));
        assertEquals(OK, tcpClient.UhfCommandApp.FileDownloadContentPackage(data, 200, 200, 2));
        assertEquals(OK, tcpClient.UhfCommandApp.FileDownloadContentPackage(data, 400, 100, 3));
        assertEquals(OK, tcpClient.UhfCommandApp.FileDownloadTailPackage());
        assertArrayEquals(data, Files.readAllBytes(new File(folder.getRoot(), "firmware.bin").toPath()));

        assertEquals(OK, tcpClient.UhfCommandApp.FileDownloadHeadPackage("second.bin", data.length, 3));
        // After a new head, content must start again at packet 1, so sending packet 2 first is
        // refused with RETURN_ERR.
        assertEquals(RETURN_VALUE.RETURN_ERR, tcpClient.UhfCommandApp.FileDownloadContentPackage(data, 200, 200, 2));
    }

    @Test
    public void parameterMistakesAreRefusedByTheClient() {
        // Antenna settings need five bytes and antenna parameters eleven, so two bytes are
        // refused.
        assertEquals(RETURN_VALUE.RETURN_PARAERR, tcpClient.UhfCommandApp.SetAntenna("0301"));
        assertEquals(RETURN_VALUE.RETURN_PARAERR, tcpClient.UhfCommandApp.SetAntennaParameter("0A01"));
        char[] longName = new char[200];
        Arrays.fill(longName, 'a');
        // A 200-character name and 241-byte content both give RETURN_ERR, although 200-byte
        // content was accepted above.
        assertEquals(RETURN_VALUE.RETURN_ERR, tcpClient.UhfCommandApp.FileDownloadHeadPackage(new String(longName), 10, 1));
        assertEquals(RETURN_VALUE.RETURN_ERR, tcpClient.UhfCommandApp.FileDownloadContentPackage(new byte[241], 0, 241, 1));
    }

    @Test
    public void linkLossIsReportedAndContinuousInventoryResumesAfterReconnect() throws Exception {
        assertEquals(OK, tcpClient.UhfCommandApp.StartInventory(1));
        AwaitReport(0x10, 5);
        // Losing the reader must raise event 0 with the reader's address.
        standIn.Stop();
        assertEquals("0 " + IP, events.poll(20, TimeUnit.SECONDS));
        // Same ports, new reader. Old reports are cleared so that only reports after the reconnect
        // count.
        StartStandIn();
        reports.clear();
        // The heartbeat shows the client reconnected by itself, and tag reports follow without a
        // new StartInventory.
        assertNotNull(AwaitReport(0x00, 20));
        assertNotNull(AwaitReport(0x10, 10));
        assertEquals(OK, tcpClient.UhfCommandApp.StopInventory());
    }
}
