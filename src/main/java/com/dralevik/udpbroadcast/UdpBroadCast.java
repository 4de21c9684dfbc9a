/*
 * Finds devices by UDP: BroadCastStart stores the target and starts one background thread that,
 * every scanIntervalTime seconds, sends "hello" from local port 1109, gathers replies until 100 ms
 * pass without one, and hands the parsed Reader array to the callback's SelfTestResponse.
 * BroadCastStop only clears isBroadcastRunning, which the thread checks before each round through
 * KeepScanning; that check shares the object lock with BroadCastStart, so a restart either revives
 * the live thread or starts a new one. The callback must be set before starting, because every
 * round calls it.
 */
package com.dralevik.udpbroadcast;

import com.dralevik.callback.UhfCallBackInterface;
import com.dralevik.device.Reader;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

public class UdpBroadCast {

    private boolean ipScanState;
    private MulticastSocket multicastSocket;
    /**
     * Written by BroadCastStart and BroadCastStop on caller threads and read by the scan thread;
     * volatile makes the unsynchronized write in BroadCastStop visible to it.
     */
    private volatile boolean isBroadcastRunning;
    private boolean isScanRoundRunning;
    /**
     * Seconds, read afresh each round; the default 3 means a 3000 ms wait before each hello.
     */
    private int scanIntervalTime;
    private UhfCallBackInterface uhfCallBackInterface;

    public int getScanIntervalTime() {
        return this.scanIntervalTime;
    }

    public void setScanIntervalTime(int intervalTime) {
        this.scanIntervalTime = intervalTime;
    }

    public boolean getIpScanState()
    {
        this.ipScanState = this.isBroadcastRunning;
        return this.ipScanState;
    }

    public void setUhfCallBackInterface(UhfCallBackInterface uhfCallBackInterface)
    {
        this.uhfCallBackInterface = uhfCallBackInterface;
    }

    public UdpBroadCast()
    {
        this.scanIntervalTime = 3;
        this.ipScanState = false;
        this.isBroadcastRunning = false;
        this.isScanRoundRunning = false;
    }

    @Override
    protected void finalize() {
    }

    /**
     * Reply slots per round; a 101st valid reply indexes past the array, the catch ends the round,
     * and the first 100 are still reported.
     */
    final int TEMP_READERS_MAX = 100;

    private int packetPort;
    private String packetIp;
    private Thread scanThread;
    public synchronized void BroadCastStart(final String ip, final int port) {
        this.packetIp = ip;
        this.packetPort = port;
        // 扫描线程还没退出时（含刚 Stop 过）只换目标地址并让它接着扫，不再起第二个线程去争用同一个套接字
        if (scanThread != null && scanThread.isAlive()) {
            this.isBroadcastRunning = true;
            return;
        }
        try {
            this.isBroadcastRunning = true;
            scanThread = new Thread(new Runnable() {
                public void run() {
                    // Checked once per round, so after BroadCastStop the current round, callback
                    // included, still completes before the thread exits.
                    while (KeepScanning()) {
                        int tempReaderCount = 0;
                        Reader[] tempReader = new Reader[TEMP_READERS_MAX];
                        for (int reader_i = 0; reader_i < TEMP_READERS_MAX; reader_i++) {
                            tempReader[reader_i] = new Reader();
                        }
                        try {
                            Thread.sleep(1000 * scanIntervalTime);
                            if(isScanRoundRunning == false) {
                                isScanRoundRunning = true;
                                // Port 1109 is bound anew each round and released by the close
                                // after the callback; if binding or sending fails, an empty array
                                // is reported.
                                multicastSocket = new MulticastSocket(1109);
                                // This timeout is the only way out of the receive loop below:
                                // receive throws once no datagram arrives for 100 ms.
                                multicastSocket.setSoTimeout(100);
                                InetAddress hostAddress = InetAddress.getByName(packetIp);
                                String sayHello = "hello";
                                byte[] buf = sayHello.getBytes();
                                DatagramPacket out = new DatagramPacket(buf, buf.length, hostAddress, packetPort);
                                multicastSocket.send(out);
                                Thread.sleep(100);
                                byte[] databuf = new byte[1024];
                                DatagramPacket packet = new DatagramPacket(databuf, databuf.length);
                                // 循环接收应答，receive 超时抛出异常后结束本次扫描
                                while (true) {
                                    Thread.sleep(10);
                                    multicastSocket.receive(packet);
                                    int size = packet.getLength();
                                    // Datagrams shorter than 16 bytes or not starting with 0xFF
                                    // are skipped without being counted.
                                    if (size>=16) {
                                        byte[] tempBuffer = packet.getData();
                                        if (tempBuffer[0] == (byte) 0xFF) {
                                            // Formatter prints a negative byte as its unsigned
                                            // value, so payload bytes 00 1A 2B 3C 4D AB give
                                            // "00-1A-2B-3C-4D-AB".
                                            tempReader[tempReaderCount].reader_Mac = String.format("%02X-%02X-%02X-%02X-%02X-%02X",
                                                    tempBuffer[5], tempBuffer[6], tempBuffer[7],
                                                    tempBuffer[8], tempBuffer[9], tempBuffer[10]);
                                            tempReader[tempReaderCount].uhf_module = String.format("%02X%02X", tempBuffer[11], tempBuffer[12]);
                                            tempReader[tempReaderCount].connecting_state = tempBuffer[13];
                                            tempReader[tempReaderCount].reader_IP = packet.getAddress().getHostAddress();
                                            tempReaderCount++;
                                        }
                                    }
                                }
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        Reader[] readers = new Reader[tempReaderCount];
                        for (int i = 0; i < tempReaderCount; i++) {
                            readers[i] = tempReader[i];
                        }
                        //发送会上一层
                        uhfCallBackInterface.SelfTestResponse(readers);
                        isScanRoundRunning = false;
                        if (multicastSocket != null)
                            multicastSocket.close();
                    }
                }
            });

            scanThread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 扫描线程每轮开始前调用，与 BroadCastStart 互斥：已停止时清掉 scanThread 后退出
     */
    private synchronized boolean KeepScanning() {
        // Clearing scanThread inside the lock lets any BroadCastStart that runs after this check
        // launch a fresh thread.
        if (!this.isBroadcastRunning)
            this.scanThread = null;
        return this.isBroadcastRunning;
    }

    public void BroadCastStop()
    {
        this.isBroadcastRunning = false;
    }
}
