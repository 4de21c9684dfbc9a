/*
 * Drives a reader device over one non-blocking TCP channel. Each command is framed as a head byte,
 * a length byte that counts itself, the command byte and the payload, followed by a Crc7 over
 * those length bytes, so a whole frame is length + 2 bytes long. A receive thread copies incoming
 * bytes into a circular queue. The parse thread, or a synchronous get/set helper while
 * networkStatus is NETWORK_COMMAN, moves them into DataBufferStructureApp and picks out frames by
 * head, length and CRC. networkStatus lets one gated command run at a time, and a heartbeat thread
 * sends keep-alives, detects silence, reconnects and resumes auto inventory.
 */
package com.dralevik.network.tcpclient;

import com.dralevik.basicfunction.basefunction.DataConverter;
import com.dralevik.basicfunction.crc.BasicCrc;
import com.dralevik.callback.Report;
import com.dralevik.callback.UhfCallBackInterface;
import com.dralevik.datastructure.CirQueue;
import com.dralevik.datastructure.CirQueueFunction.DataBufferStructure;
import com.dralevik.device.DeviceInfo;
import com.dralevik.gps.GpsDataStruct;
import com.dralevik.network.netCommand.NetCmdDefine;
import com.dralevik.time.TimeStructure;
import com.dralevik.uhf.UhfCommand;
import com.dralevik.uhf.UhfPower;
import com.dralevik.uhf.UhfType.MEMORY_BANK;
import com.dralevik.uhf.UhfType.NETWORK_STATUS;
import com.dralevik.uhf.UhfType.RETURN_VALUE;
import com.dralevik.uhf.UhfType.ReturnStructure;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import static com.dralevik.datastructure.CirQueueFunction.CirQueueDataBufferStructureReset;
import static com.dralevik.datastructure.CirQueueFunction.CirQueueDataPreProcess;

public class TcpClient {
    /**
     * Receives every Report from the parse thread and every reconnect or disconnect notice from
     * the heartbeat thread, with no null check at those calls. It must therefore be set before
     * OpenTcpClient starts those threads.
     */
    public UhfCallBackInterface uhfCallBackInterface;

    public void setUhfCallBackInterface(UhfCallBackInterface uhfCallBackInterface) {
        this.uhfCallBackInterface = uhfCallBackInterface;
    }

    //Network Command
    private final static int RESPONSE_TIMEOUT_VALUE = 200;


    /*****************************SHOW_TYPE定义******************************/
    private final static byte SHOW_TYPE_HEART = 0x00;//Tcp服务器心跳示数
    /**
     * These report codes, together with SHOW_TYPE_HEART, go into Report.reportType so the callback
     * can tell heartbeats, command start and stop, tag reads, GPS data and data replies apart.
     * START and STOP are sent for the BEGIN and END sub-codes of several different commands.
     */
    private final static byte SHOW_TYPE_INV_START = 0x01;//Tcp服务器开始盘查
    private final static byte SHOW_TYPE_INV_STOP = 0x02;//Tcp服务器停止盘查
    /**
     * Used both for auto-inventory tag reports and for pigeon auto-run tag reports. The two differ
     * in which Report fields are filled: the auto reports fill antenna, RSSI and tag count, while
     * the pigeon reports fill TID, compare result, antenna and timeMs.
     */
    private final static byte SHOW_TYPE_EPC = 0x10;
    private final static byte SHOW_TYPE_GPS = 0x11;
    /**
     * Emitted by the TCP_UHF_INV_RESPONSE_CMD branch. There the payload is placed as a hex string
     * in Report.dataBuffer, and epc and tid are left empty.
     */
    private final static byte SHOW_TYPE_RWData = 0x12;//Tcp服务器进行读写操作的返回

    /**
     * 是否重连的标志位
     * true  断线重连
     * false 断线不重连
     **/
    private boolean loIsReConnect;

    /**
     * 0 开始重连的事件通知
     * 1 断线不重连的事件通知
     **/
    private final static byte EVENT_HANDLE_RECONNECT = 0;
    /**
     * Passed as the first argument of NotificationEvent, together with loIpAddress, when the
     * heartbeat thread declares the link dead and loIsReConnect is false. EVENT_HANDLE_RECONNECT
     * is sent instead, just before a reconnect attempt.
     */
    private final static byte EVENT_HANDLE_DISCONNECT = 1;

    /**
     * Also passed as the second argument of every callback, so one listener shared by several
     * clients can tell which connection a report came from. ReConnect reuses this address and
     * loPort.
     */
    private String loIpAddress;
    /**
     * Filled only by GetDeviceId, as the hex text it built.
     */
    private String loId;
    /**
     * Both helpers are built in the constructor with a reference back to this client.
     */
    public UhfCommand UhfCommandApp;
    public DeviceInfo DeviceInfoApp;
    private Socket socket;

    private int loPort;
    private BufferedReader br;
    /**
     * Recreated by OpenTcpClient and by every ReConnect. The receive thread blocks in select on
     * it, so closing it is what wakes that thread so it can end.
     */
    private Selector selector = null;
    private Charset charset = Charset.forName("UTF-8");
    /**
     * Replaced on every reconnect. Sends go through this field, while the receive thread reads
     * from the channel of the key that select reported.
     */
    private SocketChannel sc;
    /**
     * True only between a successful connect and a close or heartbeat timeout. sendBuffer and
     * sendString refuse to write while it is false. The parse and receive threads loop only while
     * it is true, so clearing it is how both are told to stop.
     */
    private volatile boolean isOpen;
    /**
     * Set true only by OpenTcpClient and false only by CloseTcpClient. It is the loop condition of
     * the heartbeat thread, so that thread survives reconnects and ends only on an explicit close.
     */
    private volatile boolean isRunning = false;
    /**
     * Guards the start of a heartbeat thread in OpenTcpClient. Opening again while this is still
     * true does not start a second heartbeat thread.
     */
    private volatile boolean isConnected;
    /**
     * Set by InventoryAutoRun and PigeonInventoryAutoRun only after their frame was sent, and
     * cleared by the two stop methods. While it is true, the heartbeat thread re-issues the auto
     * command once isAutoWorkEnable is armed.
     */
    private volatile boolean isAutoWork;
    /**
     * Last GPS data decoded from a GPS or heartbeat frame. Each such frame replaces the object
     * rather than changing the old one.
     */
    private GpsDataStruct gpsData;
    /**
     * The one-command gate. NETWORK_IDLE means free. Any other value names the command that owns
     * the link, and under NETWORK_COMMAN the parse thread stays out of the shared buffer so a
     * synchronous helper can read its reply there.
     */
    private volatile NETWORK_STATUS networkStatus;

    /**
     * Size of the linear parse buffer and of the parse thread's scratch buffer. The parse thread
     * accepts only lengths 1..79, so its largest frame of 81 bytes fits.
     */
    private final static int PARSE_DATA_MINI_LENGTH = 100;

    /**
     * Linear window over the received bytes, where dataBuffer_i is the read position and
     * dataBuffer_j the fill mark. Synchronous helpers reset it before sending and then treat
     * dataBuffer_j as the number of reply bytes gathered so far.
     */
    private DataBufferStructure DataBufferStructureApp;
    /**
     * Holds up to 4096 received bytes between the receive thread, which enqueues them, and
     * whichever code calls CirQueueDataPreProcess to drain them into DataBufferStructureApp.
     */
    private CirQueue<Byte> receivedDataQueueBuffer;

    public boolean getLoIsReConnect() {
        return this.loIsReConnect;
    }

    public boolean getIsConnected() {
        return this.isConnected;
    }

    public boolean getIsAutoWork() {
        return this.isAutoWork;
    }

    public String getLoIpAddress() {
        return this.loIpAddress;
    }


    public String getLoId() {
        return this.loId;
    }


    public void setLoIpAddress(String ipAddress) {
        this.loIpAddress = ipAddress;
    }

    public int getLoPort() {
        return this.loPort;
    }

    public void setLoPort(int port) {
        this.loPort = port;
    }

    public GpsDataStruct getGpsData() {
        return this.gpsData;
    }

    /**
     * Seconds since the last successful write. The heartbeat thread adds one per tick and
     * sendBuffer sets it back to 0. Because the test is counter++ > 3, the values 0 to 3 pass
     * silently and the fifth idle second sends a heartbeat.
     */
    private int sendHeartCounter = 0;
    /**
     * Seconds since the receive thread last read data, since each read sets it to 0. Because the
     * test is counter++ > 10, the twelfth silent second makes the heartbeat thread drop the
     * connection.
     */
    private int receiveHeartCounter = 0;

    /**
     * Returns the send counter, not the receive counter.
     */
    public int getHeartCounter() {
        return this.sendHeartCounter;
    }

    public void setHeartCounter(int sendHeartCounter) {
        this.sendHeartCounter = sendHeartCounter;
    }


    public int getRecieveHeartCounter() {
        return this.receiveHeartCounter;
    }

    public void setRecieveHeartCounter(int receiveHeartCounter) {
        this.receiveHeartCounter = receiveHeartCounter;
    }

    /**
     * Builds the helpers, the queue and the parse buffer but opens no socket. Reconnect behaviour
     * is fixed here by isReConnect, and the gate starts at NETWORK_IDLE.
     */
    public TcpClient(boolean isReConnect) {
        gpsData = new GpsDataStruct();
        UhfCommandApp = new UhfCommand(this);
        DeviceInfoApp = new DeviceInfo(this);
        // FrequencySet starts from these seven bytes. They stay all zero until FrequencyGet has
        // copied a reply into them.
        freqBuffer = new byte[7];
        this.loIsReConnect = isReConnect;
        isAutoWork = false;
        isOpen = false;
        isConnected = false;
        networkStatus = NETWORK_STATUS.NETWORK_IDLE;
        receivedDataQueueBuffer = new CirQueue<Byte>(4096);
        DataBufferStructureApp = new DataBufferStructure(PARSE_DATA_MINI_LENGTH);
        // The reset uses the same size the buffer was built with. Every later reset in this class
        // passes PARSE_DATA_MINI_LENGTH as well.
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
    }

    /**
     * 打开TCP客户端
     *
     * @param ipAddress
     * @param port
     * @return
     * @throws IOException
     */
    public boolean OpenTcpClient(String ipAddress, int port) throws IOException {
        // The address is stored before connecting so that ReConnect can reach the same host and
        // port later.
        loIpAddress = ipAddress;
        loPort = port;

        selector = Selector.open();
        SocketAddress isa = new InetSocketAddress(loIpAddress, loPort);
        sc = SocketChannel.open();
        // In non-blocking mode connect returns at once. A true result means the connection was
        // made immediately; otherwise the loop below polls finishConnect every 100 ms.
        sc.configureBlocking(false);
        boolean result = sc.connect(isa);
        if (!result) {
            long startTime = System.currentTimeMillis();
            while (!sc.finishConnect()) {
                // If the connection is still pending after about 1000 ms, the channel and selector
                // are closed and false is returned. An IOException from finishConnect, such as a
                // refused connection, instead propagates to the caller.
                if (System.currentTimeMillis() - startTime < 1000) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    isOpen = false;
                    sc.close();
                    selector.close();
                    return false;
                }
            }
        }
        // Registering for OP_READ is what lets the receive thread's select wake on incoming bytes.
        // Both isOpen and isRunning are set only after this step succeeds.
        sc.register(selector, SelectionKey.OP_READ);
        isOpen = true;
        isRunning = true;
        // The heartbeat thread is started only when isConnected was false. ReConnect runs on the
        // heartbeat thread itself and so never starts another one.
        if (!isConnected) {
            isConnected = true;
            HeartManageThread heartManageThreadTemp = new HeartManageThread();
            heartManageThreadTemp.start();
        }
        //启动服务器监听线程
        TcpClientReceiveThread tcpClientReceiveTemp = new TcpClientReceiveThread();
        tcpClientReceiveTemp.start();
        //启动解析线程
        UhfDataParseThread uhfDataParseTemp = new UhfDataParseThread();
        uhfDataParseTemp.start();
        //睡眠100ms，等待线程启动
        TcpClientSleep(100);

        // A heartbeat frame, five bytes long: head, length 3, the heartbeat command, a zero
        // parameter and a Crc7 over the three bytes starting at the length byte. It is sent
        // without the gate, and the reply lets the parse thread start counting heartbeats.
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 3;
        cmdBuffer[i++] = NetCmdDefine.TCP_HEART_CMD;
        cmdBuffer[i++] = 0;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);
        NetSendWithoutCheckNetworkStatus(cmdBuffer, cmdBuffer[1] + 2);

        TcpClientSleep(100);
        return true;
    }

    /**
     * Armed by the parse thread when gettedHeartNumber reaches 1, and disarmed by the heartbeat
     * thread when it re-issues the auto command. It therefore triggers at most one restart per
     * heartbeat count cycle.
     */
    private boolean isAutoWorkEnable = false;
    /**
     * Heartbeat replies counted by the parse thread, capped at 10. Auto-run starts, auto and
     * pigeon tag reports and reconnects set it back to 0. A value of 1 arms the auto restart, and
     * any value above 3 forces the gate back to IDLE.
     */
    private int gettedHeartNumber = 0;
    /**
     * Selects which auto command the heartbeat thread re-issues: 0 for InventoryAutoRun and 1 for
     * PigeonInventoryAutoRun. Any other value re-issues nothing.
     */
    private int inventoryMode = 0;

    /**
     * 心跳管理线程
     */
    private class HeartManageThread extends Thread {
        @Override
        public void run() {
            while (isRunning) {
                TcpClientSleep(1000);
                // Restart path. It runs only when auto work was active and a heartbeat reply has
                // just armed isAutoWorkEnable, for example after a reconnect. The restarted
                // command still needs the gate to be NETWORK_IDLE, which ReConnect sets.
                if (isAutoWork) {
                    if (isAutoWorkEnable) {
                        isAutoWorkEnable = false;
                        switch (inventoryMode) {
                            case 0:
                                InventoryAutoRun();
                                break;
                            case 1:
                                PigeonInventoryAutoRun();
                                break;
                        }
                    }
                }
                // Silence trace: each tick without received data raises the counter, and the test
                // fires when it reads 11, which is the twelfth tick. Both counters are cleared
                // first, so after a failed reconnect the same twelve seconds must pass again
                // before the next attempt.
                if (receiveHeartCounter++ > 10) {
                    gettedHeartNumber = 0;
                    receiveHeartCounter = 0;
                    try {
                        // The flags are cleared before closing so that the parse thread leaves its
                        // loop and sendBuffer stops writing. The 300 ms pause gives them time to
                        // notice before the channel goes away.
                        isOpen = false;
                        isConnected = false;
                        Thread.sleep(300);
                        // Closing the selector wakes the receive thread blocked in select. The
                        // isOpen and isConnected checks keep a second close from running on
                        // already closed objects.
                        if (selector.isOpen())
                            selector.close();// 关闭通道
                        if (sc.isConnected())
                            sc.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With reconnect enabled, the listener is told first and the reconnect attempt
                    // then runs on this thread. Without it, only the disconnect notice is sent and
                    // the thread keeps ticking until CloseTcpClient clears isRunning.
                    if (loIsReConnect) {
                        uhfCallBackInterface.NotificationEvent(EVENT_HANDLE_RECONNECT, loIpAddress);
                        ReConnect();
                    } else {
                        uhfCallBackInterface.NotificationEvent(EVENT_HANDLE_DISCONNECT, loIpAddress);
                    }
                }
                // Keep-alive: the fifth second without a successful send produces a heartbeat
                // frame. The frame is the same as the one in OpenTcpClient and is sent ungated so
                // it can go out even while a command owns the link.
                if (sendHeartCounter++ > 3) {
                    sendHeartCounter = 0;
                    byte[] cmdBuffer = new byte[20];
                    int i = 0;
                    cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
                    cmdBuffer[i++] = 3;
                    cmdBuffer[i++] = NetCmdDefine.TCP_HEART_CMD;
                    cmdBuffer[i++] = 0;
                    cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);
                    NetSendWithoutCheckNetworkStatus(cmdBuffer, cmdBuffer[1] + 2);
                }
            }
        }
    }


    /**
     * 断线重连
     *
     * @return
     */
    private boolean ReConnect() {
        // Rebuilds the selector and channel with the same one-second connect wait as
        // OpenTcpClient, then restarts the receive and parse threads. It returns true from both
        // the normal path and the exception path; the heartbeat thread ignores the result either
        // way.
        try {
            // The old channel and selector were already closed by the heartbeat thread, so
            // dropping the references here only clears the way for the new ones.
            sc = null;
            selector = null;
            selector = Selector.open();
            SocketAddress isa = new InetSocketAddress(loIpAddress, loPort);
            sc = SocketChannel.open();
            sc.configureBlocking(false);
            boolean result = sc.connect(isa);
            if (!result) {
                long startTime = System.currentTimeMillis();
                while (!sc.finishConnect()) {
                    if (System.currentTimeMillis() - startTime < 1000) {
                        TcpClientSleep(100);
                    } else {
                        isOpen = false;
                        sc.close();
                        selector.close();
                        return false;
                    }
                }
            }
            sc.register(selector, SelectionKey.OP_READ);
            isOpen = true;
            isConnected = true;
            //启动服务器监听线程
            TcpClientReceiveThread tcpClientReceiveTemp = new TcpClientReceiveThread();
            tcpClientReceiveTemp.start();
            //启动解析线程
            UhfDataParseThread uhfDataParseTemp = new UhfDataParseThread();
            uhfDataParseTemp.start();
            // Setting the count to 0 means the first heartbeat reply on the new link arms
            // isAutoWorkEnable, which resumes auto inventory if isAutoWork is still set.
            gettedHeartNumber = 0;
            // Forcing NETWORK_IDLE abandons any command that owned the gate when the link dropped,
            // so gated calls and the auto restart can run again.
            networkStatus = NETWORK_STATUS.NETWORK_IDLE;

            byte[] cmdBuffer = new byte[20];
            int i = 0;
            cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
            cmdBuffer[i++] = 3;
            cmdBuffer[i++] = NetCmdDefine.TCP_HEART_CMD;
            cmdBuffer[i++] = 0;
            cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);
            NetSendWithoutCheckNetworkStatus(cmdBuffer, cmdBuffer[1] + 2);
        } catch (Exception e) {

            // The flags stay false after any exception here. Since no receive thread resets the
            // silence counter, the heartbeat thread will try again after another twelve ticks.
            isOpen = false;
            isConnected = false;
            e.printStackTrace();
            return true;
        }
        return true;
    }

    /**
     * 关闭TCP客户端
     *
     * @throws IOException
     */
    public void CloseTcpClient() throws IOException {
        // The selector is closed before the channel, which wakes the receive thread. Clearing
        // isRunning ends the heartbeat thread at its next tick, within about a second, without any
        // reconnect attempt.
        if (isOpen) {
            isOpen = false;
            selector.close();// 关闭通道	
            sc.close();//关闭套接字
        }
        if (isConnected) {
            isConnected = false;
        }
        if (isRunning) {
            isRunning = false;
        }
    }

    /**
     * 设备通用命令执行函数
     *
     * @param cmd
     * @param cmdLen
     * @param cmdType
     * @param responseBytes
     * @param timeoutVar
     * @param network_statusVar
     * @return
     */
    public boolean NetCommonRun(byte[] cmd, int cmdLen, int cmdType, int responseBytes, int timeoutVar, NETWORK_STATUS network_statusVar) {
        // Synchronous command that needs an OK reply. It resets the buffer, sends through the gate
        // and polls every 20 ms, draining the queue, until responseBytes bytes have arrived or
        // timeoutVar polls have passed. The callers here pass 1000 polls, which is about 20
        // seconds. The result of NetSend is not checked, so a refused send shows up as a timeout.
        int responseTimeoutCounter = 0;
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        NetSend(cmd, cmdLen, network_statusVar);
        while (DataBufferStructureApp.dataBuffer_j < responseBytes) {
            try {
                Thread.sleep(20);
                responseTimeoutCounter++;
                // Because the callers pass NETWORK_COMMAN, the parse thread sleeps during this
                // loop. This loop is therefore the only code draining the queue while the command
                // runs.
                CirQueueDataPreProcess(DataBufferStructureApp, receivedDataQueueBuffer, PARSE_DATA_MINI_LENGTH);
                if (responseTimeoutCounter >= timeoutVar) {
                    //命令超时
                    //重置网络状态
                    networkStatus = NETWORK_STATUS.NETWORK_IDLE;
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //重置网络状态
        networkStatus = NETWORK_STATUS.NETWORK_IDLE;
        //读取返回数据
        for (int i = 0; i < DataBufferStructureApp.dataBuffer.length; i++) {
            // Matches a head byte whose command byte two places later equals cmdType. For a
            // five-byte reply of head, length 3, command, status and CRC, packageLen is 5. Four
            // bytes from the length byte on are copied, the CRC is computed over the first three,
            // and it is compared with the fourth. The status is tempBuffer[2].
            if (DataBufferStructureApp.dataBuffer[i] == (byte) NetCmdDefine.TCP_RESPONSE_HEAD && DataBufferStructureApp.dataBuffer[i + 2] == cmdType) {
                byte[] tempBuffer = new byte[128];
                int packageLen = DataBufferStructureApp.dataBuffer[i + 1] + 2;
                System.arraycopy(DataBufferStructureApp.dataBuffer, i + 1, tempBuffer, 0, packageLen - 1);
                if (BasicCrc.Crc7(tempBuffer, 0, packageLen - 2) == tempBuffer[packageLen - 2]) {
                    if (tempBuffer[2] == NetCmdDefine.TCP_RESPONSE_OK) {
                        //命令执行成功
                        return true;
                    }
                }
            }
        }
        return false;
    }
    //*****************************命令发送函数******************************//

    /**
     * 发送函数，不检测网络是否空闲
     *
     * @param cmd
     * @param cmdLen
     * @return
     */
    private boolean NetSendWithoutCheckNetworkStatus(byte[] cmd, int cmdLen) {
        // Bypasses the gate entirely. It is used for heartbeats and for the stop commands, which
        // must go out while an auto-run status still owns the link.
        return sendBuffer(cmd, 0, cmdLen);
    }

    /**
     * 发送函数
     *
     * @param cmd
     * @param cmdLen
     * @param network_statusVar
     * @return
     */
    private boolean NetSend(byte[] cmd, int cmdLen, NETWORK_STATUS network_statusVar) {
        // Waits up to 100 polls of 10 ms, about one second, for NETWORK_IDLE. It then claims the
        // gate with the caller's status before writing. The gate stays claimed even if the write
        // fails, so it returns to IDLE only when a timeout, a reply handler, an END frame or the
        // heartbeat rule resets it.
        int idleWaitCounter = 0;
        //查询网络是否空闲
        while (networkStatus != NETWORK_STATUS.NETWORK_IDLE) {

            if (++idleWaitCounter > 100) {
                return false;
            }
            TcpClientSleep(10);
        }

        if (networkStatus == NETWORK_STATUS.NETWORK_IDLE) {
            networkStatus = network_statusVar;
            return sendBuffer(cmd, 0, cmdLen);
        } else {
            networkStatus = NETWORK_STATUS.NETWORK_IDLE;
            return false;
        }
    }

    /**
     * 发送二进制数据
     *
     * @param data
     * @param offset
     * @param datalen
     * @return
     */
    private boolean sendBuffer(byte[] data, int offset, int datalen) {
        // Copies the requested range into a new array and writes it in one call. A write that does
        // not throw resets sendHeartCounter, which postpones the next keep-alive. The method
        // returns false when the link is not open or the write threw an IOException.
        if (isOpen) {
            try {
                byte[] tempbyte = new byte[datalen];
                System.arraycopy(data, offset, tempbyte, 0, datalen);
                sc.write(ByteBuffer.wrap(tempbyte));
                sendHeartCounter = 0;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 发送文本
     *
     * @param string
     * @return
     */
    private boolean sendString(String string) {
        if (isOpen) {
            try {
                // String.getBytes with no argument encodes with the platform default charset, not
                // with the charset field.
                sc.write(ByteBuffer.wrap(string.getBytes()));
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 类名：UhfDataParseThread
     * 功能：解析TCP客户端收到的数据
     */
    private class UhfDataParseThread extends Thread {
        @Override
        public void run() {
            try {
                while (isOpen) {
                    // Every asynchronous status parses frames, and NETWORK_IDLE parses as well so
                    // heartbeats and GPS frames are still handled. Under NETWORK_COMMAN the thread
                    // only sleeps, which leaves replies in the buffer for the synchronous helper
                    // that is waiting on them.
                    switch (networkStatus) {
                        case NETWORK_IDLE:
                        case NETWORK_INV:
                        case NETWORK_AUTO_RUN:
                        case NETWORK_READ:
                        case NETWORK_KILL:
                        case NETWORK_WRITE:
                        case NETWORK_LOCK:
                        case NETWORK_PIGEON_AUTO_RUN:
                        case NETWORK_ANT_PERFOMANCE:
                            CirQueueDataPreProcess(DataBufferStructureApp, receivedDataQueueBuffer, PARSE_DATA_MINI_LENGTH);
                            //获取有效数据大小
                            dataBufferLen = DataBufferStructureApp.dataBuffer_j - DataBufferStructureApp.dataBuffer_i;
                            if (dataBufferLen > 0) {
                                //检测包头是否同步
                                if (DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i] == (byte) NetCmdDefine.TCP_RESPONSE_HEAD) {
                                    dataLen = DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 1];
                                    // Only lengths from 1 to 79 are accepted. Any other value
                                    // means this head byte cannot start a valid frame, so the
                                    // parser steps one byte forward and keeps searching.
                                    if (dataLen < 80 && dataLen > 0) {
                                        //检测数据是否完整
                                        if (dataBufferLen >= dataLen + 2) {
                                            // The CRC byte follows the last payload byte, at the
                                            // frame start + length + 1. The length byte and
                                            // everything up to that CRC byte are copied into
                                            // tempBuffer so that Crc7 can run over exactly length
                                            // bytes.
                                            gettedCrc7Var = DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + dataLen + 1];
                                            System.arraycopy(DataBufferStructureApp.dataBuffer, DataBufferStructureApp.dataBuffer_i + 1, tempBuffer, 0, dataLen);
                                            //检测CRC7校验码
                                            if (BasicCrc.Crc7(tempBuffer, 0, dataLen) == gettedCrc7Var) {
                                                try {
                                                    processingTimeoutCounter = 0;
                                                    //解析收进来的数据
                                                    byte protocolCmd = DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 2];
                                                    switch (protocolCmd) {
                                                        // For every command that uses BEGIN and END
                                                        // sub-codes, BEGIN only reports a start. END resets
                                                        // the parse buffer, frees the gate and reports a
                                                        // stop. The same pattern repeats for tag read, for
                                                        // write, lock and kill, for inventory and for
                                                        // auto-run.
                                                        case (byte) NetCmdDefine.TCP_UHF_PIGEONAUTORUN_CMD:
                                                            switch (DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 3]) {
                                                                case NetCmdDefine.TCP_UHF_CMD_BEGIN_CMD:
                                                                    Report reportMsg9 = new Report();
                                                                    reportMsg9.gpsDataStruct = new GpsDataStruct();
                                                                    reportMsg9.reportType = SHOW_TYPE_INV_START;
                                                                    uhfCallBackInterface.Response(reportMsg9, loIpAddress);
                                                                    break;
                                                                case NetCmdDefine.TCP_UHF_CMD_END_CMD:
                                                                    Report reportMsg99 = new Report();
                                                                    reportMsg99.gpsDataStruct = new GpsDataStruct();
                                                                    // The reset discards any bytes already gathered
                                                                    // after this frame, so frames that arrived together
                                                                    // with END are dropped.
                                                                    CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
                                                                    networkStatus = NETWORK_STATUS.NETWORK_IDLE;
                                                                    reportMsg99.reportType = SHOW_TYPE_INV_STOP;
                                                                    uhfCallBackInterface.Response(reportMsg99, loIpAddress);
                                                                    break;

                                                                default:
                                                                    break;
                                                            }
                                                            break;
                                                        // Both of these command bytes are decoded with the
                                                        // GPS layout below.
                                                        case (byte) 0x92:
                                                        case 0x63:
                                                            //GPS数据
                                                            Report reportMsgGps = new Report();
                                                            reportMsgGps.gpsDataStruct = new GpsDataStruct();
                                                            // GPS layout, taken only when the length is at least
                                                            // 20. The flags byte three bytes in holds bit 0 for
                                                            // a valid fix, bit 1 for east and bit 2 for north.
                                                            // The latitude whole part is a big-endian 16-bit
                                                            // value at offsets 4-5 and its fraction a big-endian
                                                            // 32-bit value at 6-9. Longitude follows the same
                                                            // pattern at 10-15, and day, month, year, hour,
                                                            // minute and second follow at 16-21.
                                                            if (dataLen >= 20) {
                                                                gps_valid = (byte) (DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 3] & 0x01);
                                                                gps_E_W = (byte) (DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 3] & 0x02);
                                                                gps_N_S = (byte) (DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 3] & 0x04);
                                                                gps_lat_high = (((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 4] << 8) & 0xFF00) |
                                                                        ((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 5] << 0) & 0x00FF));
                                                                gps_lat_low = ((((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 6] << 24) & 0xFF000000) |
                                                                        ((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 7] << 16) & 0x00FF0000)) |
                                                                        (((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 8] << 8) & 0x0000FF00) |
                                                                                ((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 9] << 0) & 0x000000FF)));
                                                                gps_lon_high = (((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 10] << 8) & 0xFF00) |
                                                                        ((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 11] << 0) & 0x00FF));
                                                                gps_lon_low = ((((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 12] << 24) & 0xFF000000) |
                                                                        ((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 13] << 16) & 0x00FF0000)) |
                                                                        (((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 14] << 8) & 0x0000FF00) |
                                                                                ((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 15] << 0) & 0x000000FF)));
                                                                day = DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 16];
                                                                month = DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 17];
                                                                year = DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 18];
                                                                hour = DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 19];
                                                                minute = DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 20];
                                                                second = DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 21];

                                                                if (gps_valid != 0) {
                                                                    reportMsgGps.gpsDataStruct.gpsValid = "A";
                                                                } else {
                                                                    reportMsgGps.gpsDataStruct.gpsValid = "V";
                                                                }
                                                                // The whole part and the fraction are printed as
                                                                // separate integers, with the fraction zero-padded
                                                                // to at least five digits. Whole part 31 with
                                                                // fraction 12345 gives "31.12345", and fraction 42
                                                                // gives "31.00042".
                                                                reportMsgGps.gpsDataStruct.gpsLat = String.format("%d", (int) gps_lat_high) + "." + String.format("%05d", (int) gps_lat_low);
                                                                reportMsgGps.gpsDataStruct.gpsLon = String.format("%d", (int) gps_lon_high) + "." + String.format("%05d", (int) gps_lon_low);

                                                                if (gps_E_W != 0) {
                                                                    reportMsgGps.gpsDataStruct.gpsE_W = "E";
                                                                } else {
                                                                    reportMsgGps.gpsDataStruct.gpsE_W = "W";
                                                                }

                                                                if (gps_N_S != 0) {
                                                                    reportMsgGps.gpsDataStruct.gpsN_S = "N";
                                                                } else {
                                                                    reportMsgGps.gpsDataStruct.gpsN_S = "S";
                                                                }
                                                                // Produces "dd-MM-yy hh:mm:ss". Each field is one
                                                                // byte printed with at least two digits, for example
                                                                // 5, 3 and 21 give "05-03-21".
                                                                reportMsgGps.gpsDataStruct.gpsUTC = String.format("%02d", day) + "-" + String.format("%02d", month) + "-" + String.format("%02d", year) + " " +
                                                                        String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second);
                                                            } else {
                                                                // A frame too short for the GPS layout still yields
                                                                // a report, but with only gpsValid set, to "V".
                                                                reportMsgGps.gpsDataStruct.gpsValid = "V";
                                                            }
                                                            // The decoded struct becomes the value returned by
                                                            // getGpsData, even when it only says "V".
                                                            gpsData = reportMsgGps.gpsDataStruct;
                                                            reportMsgGps.reportType = SHOW_TYPE_GPS;
                                                            uhfCallBackInterface.Response(reportMsgGps, loIpAddress);
                                                            break;
                                                        // Heartbeat reply. After a counter reset, the first
                                                        // reply brings the count to 1 and arms the auto
                                                        // restart. The fourth brings it to 4, and from then
                                                        // on each reply forces the gate to IDLE, which frees
                                                        // a gate left claimed by a command whose END never
                                                        // arrived.
                                                        case NetCmdDefine.TCP_HEART_CMD:
                                                            //1.Tcp服务器心跳
                                                            if (gettedHeartNumber < 10)
                                                                gettedHeartNumber++;
                                                            if (gettedHeartNumber == 1)
                                                                isAutoWorkEnable = true;
                                                            if (gettedHeartNumber > 3)
                                                                networkStatus = NETWORK_STATUS.NETWORK_IDLE;
                                                            Report reportMsg0 = new Report();
                                                            reportMsg0.gpsDataStruct = new GpsDataStruct();
                                                            // Heartbeat replies may carry the same GPS layout as
                                                            // the GPS frames, so the same decoding and the same
                                                            // short-frame fallback are used.
                                                            if (dataLen >= 20) {
                                                                gps_valid = (byte) (DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 3] & 0x01);
                                                                gps_E_W = (byte) (DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 3] & 0x02);
                                                                gps_N_S = (byte) (DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 3] & 0x04);
                                                                gps_lat_high = (((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 4] << 8) & 0xFF00) |
                                                                        ((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 5] << 0) & 0x00FF));
                                                                gps_lat_low = ((((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 6] << 24) & 0xFF000000) |
                                                                        ((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 7] << 16) & 0x00FF0000)) |
                                                                        (((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 8] << 8) & 0x0000FF00) |
                                                                                ((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 9] << 0) & 0x000000FF)));
                                                                gps_lon_high = (((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 10] << 8) & 0xFF00) |
                                                                        ((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 11] << 0) & 0x00FF));
                                                                gps_lon_low = ((((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 12] << 24) & 0xFF000000) |
                                                                        ((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 13] << 16) & 0x00FF0000)) |
                                                                        (((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 14] << 8) & 0x0000FF00) |
                                                                                ((DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 15] << 0) & 0x000000FF)));
                                                                day = DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 16];
                                                                month = DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 17];
                                                                year = DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 18];
                                                                hour = DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 19];
                                                                minute = DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 20];
                                                                second = DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 21];

                                                                if (gps_valid != 0) {
                                                                    reportMsg0.gpsDataStruct.gpsValid = "A";
                                                                } else {
                                                                    reportMsg0.gpsDataStruct.gpsValid = "V";
                                                                }
                                                                reportMsg0.gpsDataStruct.gpsLat = String.format("%d", (int) gps_lat_high) + "." + String.format("%05d", (int) gps_lat_low);
                                                                reportMsg0.gpsDataStruct.gpsLon = String.format("%d", (int) gps_lon_high) + "." + String.format("%05d", (int) gps_lon_low);

                                                                if (gps_E_W != 0) {
                                                                    reportMsg0.gpsDataStruct.gpsE_W = "E";
                                                                } else {
                                                                    reportMsg0.gpsDataStruct.gpsE_W = "W";
                                                                }

                                                                if (gps_N_S != 0) {
                                                                    reportMsg0.gpsDataStruct.gpsN_S = "N";
                                                                } else {
                                                                    reportMsg0.gpsDataStruct.gpsN_S = "S";
                                                                }
                                                                reportMsg0.gpsDataStruct.gpsUTC = String.format("%02d", day) + "-" + String.format("%02d", month) + "-" + String.format("%02d", year) + " " +
                                                                        String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second);
                                                            } else {
                                                                reportMsg0.gpsDataStruct.gpsValid = "V";
                                                            }
                                                            gpsData = reportMsg0.gpsDataStruct;
                                                            reportMsg0.reportType = SHOW_TYPE_HEART;
                                                            uhfCallBackInterface.Response(reportMsg0, loIpAddress);
                                                            break;
                                                        // Copies length - 5 bytes starting at offset 4. This
                                                        // leaves out the byte at offset 3 and the last two
                                                        // payload bytes: with length 9, bytes 4 to 7 are
                                                        // reported and bytes 3, 8 and 9 are not. The RSSI
                                                        // and tag count fields are set to fixed values.
                                                        case NetCmdDefine.TCP_UHF_INV_RESPONSE_CMD:
                                                            int epcLen0x05 = dataLen - 5;
                                                            if (epcLen0x05 > 0) {
                                                                Report reportMsg0x05 = new Report();
                                                                reportMsg0x05.gpsDataStruct = new GpsDataStruct();
                                                                byte[] dataBuffer = new byte[epcLen0x05];
                                                                System.arraycopy(DataBufferStructureApp.dataBuffer, DataBufferStructureApp.dataBuffer_i + 4, dataBuffer, 0, epcLen0x05);
                                                                reportMsg0x05.reportType = SHOW_TYPE_RWData;
                                                                reportMsg0x05.tid = "";
                                                                reportMsg0x05.epc = "";
                                                                reportMsg0x05.dataBuffer = DataConverter.bytes2HexStr(dataBuffer, epcLen0x05);
                                                                reportMsg0x05.rssi = 10.0;
                                                                reportMsg0x05.tagCount = 1;
                                                                uhfCallBackInterface.Response(reportMsg0x05, loIpAddress);
                                                            }
                                                            break;
                                                        // Auto-inventory tag frame. Each one sets the
                                                        // heartbeat count back to 0, so the rule that forces
                                                        // IDLE after more than three heartbeats does not
                                                        // fire while tags keep arriving.
                                                        case NetCmdDefine.TCP_UHF_INV_AUTO_RESPONSE_CMD:
                                                            gettedHeartNumber = 0;
                                                            // Layout: tag count at offset 3, EPC from offset 4
                                                            // for length - 6 bytes, two RSSI bytes, then the
                                                            // antenna as the last payload byte. With a 12-byte
                                                            // EPC the length is 18, RSSI sits at 16 and 17, the
                                                            // antenna at 18 and the CRC at 19.
                                                            int epcLen0x06 = dataLen - 6;
                                                            if (epcLen0x06 > 0) {
                                                                byte[] rssiBuffer = new byte[2];
                                                                rssiBuffer[0] = DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + epcLen0x06 + 4];
                                                                rssiBuffer[1] = DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + epcLen0x06 + 5];
                                                                byte[] antBuffer = new byte[1];
                                                                antBuffer[0] = DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + epcLen0x06 + 6];
                                                                byte[] tagCountBuffer = new byte[1];
                                                                tagCountBuffer[0] = DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 3];
                                                                byte[] epcDataBuffer = new byte[epcLen0x06];
                                                                System.arraycopy(DataBufferStructureApp.dataBuffer, DataBufferStructureApp.dataBuffer_i + 4, epcDataBuffer, 0, epcLen0x06);

                                                                // Only the high RSSI byte h is used. The formula
                                                                // computes 2 to the power of (h & 0xF8), times 1
                                                                // plus (h & 0x07), divided by 8. For h = 0x0A that
                                                                // is 2^8 × 3 / 8 = 96. The stored rssi is 10 times
                                                                // the natural logarithm (Math.log), here about 45.6.
                                                                int rssiVar = (((rssiBuffer[0] << 8) & 0xFF00) | ((rssiBuffer[1] << 0) & 0x00FF)) & 0xFFFF;
                                                                double rssiDouble = Math.pow(2, (rssiVar >> 8) & 0xF8) * (1 + ((rssiVar >> 8) & 0x07)) / Math.pow(2, 3);
                                                                Report reportMsg = new Report();
                                                                reportMsg.gpsDataStruct = new GpsDataStruct();

                                                                reportMsg.reportType = SHOW_TYPE_EPC;
                                                                reportMsg.epc = DataConverter.bytes2HexStr(epcDataBuffer, epcLen0x06);
                                                                // Masking with 0xFF makes the antenna and tag count
                                                                // unsigned, in the range 0 to 255, before they are
                                                                // stored in int fields.
                                                                reportMsg.antenna = antBuffer[0] & 0xFF;
                                                                reportMsg.rssi = 10 * Math.log(rssiDouble);
                                                                reportMsg.tagCount = tagCountBuffer[0] & 0xFF;
                                                                reportMsg.timeMs = "";
                                                                reportMsg.date = "";
                                                                uhfCallBackInterface.Response(reportMsg, loIpAddress);
                                                            }
                                                            break;
                                                        case NetCmdDefine.TCP_UHF_INV_PIGEON_AUTO_RESPONSE_CMD:
                                                            gettedHeartNumber = 0;
                                                            // The EPC length is read from the byte three bytes
                                                            // in. A length of 0 allocates an empty array and
                                                            // produces no report.
                                                            int epcLen0x07 = DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 3];
                                                            byte[] epcDataBuffer = new byte[epcLen0x07];
                                                            byte[] tidDataBuffer = new byte[12];
                                                            byte[] mSecondBuffer = new byte[5];
                                                            int antenna = 0;
                                                            int compareResult = 0;
                                                            // Layout after the EPC: a 12-byte TID, a compare
                                                            // byte, an antenna byte and five time bytes. With a
                                                            // 12-byte EPC, the EPC is at 4-15, the TID at 16-27,
                                                            // the compare byte at 28, the antenna at 29 and the
                                                            // time at 30-34.
                                                            if (epcLen0x07 > 0) {
                                                                System.arraycopy(DataBufferStructureApp.dataBuffer, DataBufferStructureApp.dataBuffer_i + 4, epcDataBuffer, 0, epcLen0x07);
                                                                System.arraycopy(DataBufferStructureApp.dataBuffer, DataBufferStructureApp.dataBuffer_i + 4 + epcLen0x07, tidDataBuffer, 0, tidDataBuffer.length);
                                                                compareResult = DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 4 + epcLen0x07 + 12];
                                                                antenna = DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 5 + epcLen0x07 + 12];
                                                                System.arraycopy(DataBufferStructureApp.dataBuffer, DataBufferStructureApp.dataBuffer_i + 6 + epcLen0x07 + 12, mSecondBuffer, 0, mSecondBuffer.length);
                                                                Report reportMsg1 = new Report();
                                                                reportMsg1.gpsDataStruct = new GpsDataStruct();
                                                                reportMsg1.reportType = SHOW_TYPE_EPC;
                                                                reportMsg1.tid = DataConverter.bytes2HexStr(tidDataBuffer, tidDataBuffer.length);
                                                                reportMsg1.epc = DataConverter.bytes2HexStr(epcDataBuffer, epcLen0x07);
                                                                reportMsg1.antenna = antenna;
                                                                reportMsg1.compareResult = compareResult;
                                                                // The time bytes are hours, minutes, seconds and a
                                                                // big-endian 16-bit millisecond count, each taken as
                                                                // unsigned. The bytes 0C 22 38 01 F4 give
                                                                // "12:34:56.500".
                                                                reportMsg1.timeMs = String.format("%02d:%02d:%02d.%03d", mSecondBuffer[0] & 0xff, mSecondBuffer[1] & 0xff, mSecondBuffer[2] & 0xff,
                                                                        (((mSecondBuffer[3] & 0xff) << 8) | ((mSecondBuffer[4] & 0xff) << 0)) & 0xFFFF);
                                                                reportMsg1.rssi = 10.0;
                                                                reportMsg1.tagCount = 1;
                                                                uhfCallBackInterface.Response(reportMsg1, loIpAddress);
                                                            }
                                                            break;
                                                        // This command byte produces a GPS-type report in
                                                        // which every GPS field is an empty string.
                                                        case 0x60: //SHOW_TYPE_GPS:
                                                            Report reportMsg6 = new Report();
                                                            reportMsg6.gpsDataStruct = new GpsDataStruct();
                                                            reportMsg6.reportType = SHOW_TYPE_GPS;
                                                            reportMsg6.gpsDataStruct.gpsValid = "";
                                                            reportMsg6.gpsDataStruct.gpsLat = "";
                                                            reportMsg6.gpsDataStruct.gpsLon = "";
                                                            reportMsg6.gpsDataStruct.gpsE_W = "";
                                                            reportMsg6.gpsDataStruct.gpsN_S = "";
                                                            reportMsg6.gpsDataStruct.gpsUTC = "";
                                                            uhfCallBackInterface.Response(reportMsg6, loIpAddress);
                                                            break;
                                                        case NetCmdDefine.TCP_UHF_TAG_READ_CMD:
                                                            switch (DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 3]) {
                                                                case NetCmdDefine.TCP_UHF_CMD_BEGIN_CMD:
                                                                    Report reportMsg7 = new Report();
                                                                    reportMsg7.gpsDataStruct = new GpsDataStruct();
                                                                    reportMsg7.reportType = SHOW_TYPE_INV_START;
                                                                    uhfCallBackInterface.Response(reportMsg7, loIpAddress);
                                                                    break;
                                                                case NetCmdDefine.TCP_UHF_CMD_END_CMD:
                                                                    Report reportMsg8 = new Report();
                                                                    reportMsg8.gpsDataStruct = new GpsDataStruct();
                                                                    CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
                                                                    networkStatus = NETWORK_STATUS.NETWORK_IDLE;
                                                                    reportMsg8.reportType = SHOW_TYPE_INV_STOP;
                                                                    uhfCallBackInterface.Response(reportMsg8, loIpAddress);
                                                                    break;

                                                                default:
                                                                    break;
                                                            }
                                                            break;
                                                        // Write, lock and kill share one handler, so the
                                                        // callback sees the same start and stop reports for
                                                        // all three. Which command finished can only be
                                                        // inferred from the call the application made.
                                                        case NetCmdDefine.TCP_UHF_TAG_WRITE_CMD:
                                                        case NetCmdDefine.TCP_UHF_TAG_LOCK_CMD:
                                                        case NetCmdDefine.TCP_UHF_TAG_KILL_CMD:
                                                            switch (DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 3]) {
                                                                case NetCmdDefine.TCP_UHF_CMD_BEGIN_CMD:
                                                                    Report reportMsg2 = new Report();
                                                                    reportMsg2.gpsDataStruct = new GpsDataStruct();
                                                                    reportMsg2.reportType = SHOW_TYPE_INV_START;
                                                                    uhfCallBackInterface.Response(reportMsg2, loIpAddress);
                                                                    break;
                                                                case NetCmdDefine.TCP_UHF_CMD_END_CMD:
                                                                    Report reportMsg22 = new Report();
                                                                    reportMsg22.gpsDataStruct = new GpsDataStruct();
                                                                    CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
                                                                    networkStatus = NETWORK_STATUS.NETWORK_IDLE;
                                                                    reportMsg22.reportType = SHOW_TYPE_INV_STOP;
                                                                    uhfCallBackInterface.Response(reportMsg22, loIpAddress);
                                                                    break;

                                                                default:
                                                                    break;
                                                            }
                                                            break;
                                                        case NetCmdDefine.TCP_UHF_INV_CMD:
                                                        case NetCmdDefine.TCP_UHF_INVWITHRSSI_CMD:
                                                            switch (DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 3]) {
                                                                case NetCmdDefine.TCP_UHF_CMD_BEGIN_CMD:
                                                                    Report reportMsg3 = new Report();
                                                                    reportMsg3.gpsDataStruct = new GpsDataStruct();
                                                                    reportMsg3.reportType = SHOW_TYPE_INV_START;
                                                                    uhfCallBackInterface.Response(reportMsg3, loIpAddress);
                                                                    break;
                                                                case NetCmdDefine.TCP_UHF_CMD_END_CMD:
                                                                    Report reportMsg33 = new Report();
                                                                    reportMsg33.gpsDataStruct = new GpsDataStruct();
                                                                    CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
                                                                    networkStatus = NETWORK_STATUS.NETWORK_IDLE;
                                                                    reportMsg33.reportType = SHOW_TYPE_INV_STOP;
                                                                    uhfCallBackInterface.Response(reportMsg33, loIpAddress);
                                                                    break;

                                                                default:
                                                                    break;
                                                            }
                                                            break;
                                                        case NetCmdDefine.TCP_UHF_INVAUTORUN_CMD:
                                                            switch (DataBufferStructureApp.dataBuffer[DataBufferStructureApp.dataBuffer_i + 3]) {
                                                                case NetCmdDefine.TCP_UHF_CMD_BEGIN_CMD:
                                                                    Report reportMsg4 = new Report();
                                                                    reportMsg4.gpsDataStruct = new GpsDataStruct();
                                                                    reportMsg4.reportType = SHOW_TYPE_INV_START;
                                                                    uhfCallBackInterface.Response(reportMsg4, loIpAddress);
                                                                    break;
                                                                case NetCmdDefine.TCP_UHF_CMD_END_CMD:
                                                                    Report reportMsg44 = new Report();
                                                                    reportMsg44.gpsDataStruct = new GpsDataStruct();
                                                                    CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
                                                                    networkStatus = NETWORK_STATUS.NETWORK_IDLE;
                                                                    reportMsg44.reportType = SHOW_TYPE_INV_STOP;
                                                                    uhfCallBackInterface.Response(reportMsg44, loIpAddress);
                                                                    break;

                                                                default:
                                                                    break;
                                                            }
                                                            break;

                                                        default:
                                                            break;
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                //解析完成
                                                DataBufferStructureApp.dataBuffer_i = DataBufferStructureApp.dataBuffer_i + dataLen + 2;
                                            } else {
                                                //数据校验不正确
                                                DataBufferStructureApp.dataBuffer_i++;
                                            }
                                        } else {
                                            //数据包不完整
                                            Thread.sleep(5);
                                        }
                                    } else {
                                        //LEN的长度判断错误
                                        DataBufferStructureApp.dataBuffer_i++;
                                    }
                                } else {
                                    //包头同步不正确
                                    DataBufferStructureApp.dataBuffer_i++;
                                }
                            } else {
                                Thread.sleep(5);
                            }
                            break;
                        case NETWORK_COMMAN:
                            Thread.sleep(5);
                            break;
                        default:
                            Thread.sleep(5);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * These are scratch fields of the thread object, so each parse thread has its own copies.
         * They carry no state from one frame to the next.
         */
        private byte gps_valid;
        private byte gps_E_W;
        private byte gps_N_S;

        /**
         * These hold the GPS whole and fraction parts. They are cast back to int when formatted,
         * so they only ever carry integer values.
         */
        private double gps_lat_high;
        private double gps_lat_low;
        private double gps_lon_high;
        private double gps_lon_low;

        private byte day;
        private byte month;
        private byte year;
        private byte hour;
        private byte minute;
        private byte second;

        int processingTimeoutCounter = 0;
        int dataBufferLen = 0;
        int dataLen = 0;
        byte gettedCrc7Var = 0;
        /**
         * 100 bytes is enough here because at most 79 bytes are copied into this buffer per frame.
         */
        byte[] tempBuffer = new byte[PARSE_DATA_MINI_LENGTH];
    }


    /**
     * 类名：TcpClientReceiveThread
     * 功能：接收TCP服务器发来的数据并将数据入队
     */
    private class TcpClientReceiveThread extends Thread {
        @Override
        public void run() {
            try {
                // The loop ends when select returns no keys, which happens for example when it is
                // woken by a close, or when isOpen is false. An IOException ends it too.
                while (selector.select() > 0 && isOpen) {
                    for (SelectionKey sk : selector.selectedKeys()) {
                        // Removing the key from the selected set means the next select reports it
                        // again only when new data is ready.
                        selector.selectedKeys().remove(sk);
                        if (sk.isReadable()) {
                            SocketChannel sc = (SocketChannel) sk.channel();
                            ByteBuffer buff = ByteBuffer.allocate(1024);
                            // The loop-condition read and the read inside the body both fill buff
                            // before the flip. After flip and get the buffer has no room left, so
                            // the next condition read returns 0 and further data is picked up by
                            // the next select.
                            while (sc.read(buff) > 0) {
                                receiveHeartCounter = 0;
                                sc.read(buff);
                                buff.flip();
                                int templen = buff.limit();
                                byte[] tempbyte = new byte[templen];
                                buff.get(tempbyte, 0, templen);
                                lock.lock();
                                try {
                                    // Bytes are enqueued one at a time in arrival order. If
                                    // EnQueue throws, the exception is printed and the rest of
                                    // that chunk is dropped.
                                    for (int i = 0; i < templen; i++) {
                                        receivedDataQueueBuffer.EnQueue(tempbyte[i]);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                } finally {
                                    lock.unlock();
                                }
                            }
                            // Interest is set back to OP_READ so the channel stays registered for
                            // reads.
                            sk.interestOps(SelectionKey.OP_READ);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private Lock lock = new ReentrantLock();
    }

    //*****************************应用层函数******************************//

    /**
     * 执行一次单轮盘存
     *
     * @return
     */
    public RETURN_VALUE Inventory() {

        // Single inventory round. It needs the gate idle and claims it as NETWORK_INV. OK means
        // only that the frame was sent: tag data and the BEGIN/END reports come through the parse
        // thread, and END frees the gate.
        if (networkStatus != NETWORK_STATUS.NETWORK_IDLE) {
            return RETURN_VALUE.RETURN_ERR;
        }
        //组成网络命令数据包
        byte[] cmdBuffer = new byte[20];
        // A four-byte frame: head, length 2, the command and the CRC over the length and command
        // bytes.
        cmdBuffer[0] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[1] = 2;
        cmdBuffer[2] = NetCmdDefine.TCP_UHF_INV_CMD;
        cmdBuffer[3] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        //发送数据
        if (NetSend(cmdBuffer, cmdBuffer[1] + 2, NETWORK_STATUS.NETWORK_INV)) {
            return RETURN_VALUE.RETURN_OK;
        } else {
            return RETURN_VALUE.RETURN_ERR;
        }
    }

    /**
     * 执行一次单轮盘存带RSSI信息
     */
    public RETURN_VALUE InventoryWithRssi() {
        // Same four-byte frame and gate handling as Inventory, only with the RSSI variant of the
        // command. The parse thread handles both commands in one branch.
        if (networkStatus != NETWORK_STATUS.NETWORK_IDLE) {
            return RETURN_VALUE.RETURN_ERR;
        }
        //组成网络命令数据包
        byte[] cmdBuffer = new byte[20];
        cmdBuffer[0] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[1] = 2;
        cmdBuffer[2] = NetCmdDefine.TCP_UHF_INVWITHRSSI_CMD;
        cmdBuffer[3] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        //发送数据
        if (NetSend(cmdBuffer, cmdBuffer[1] + 2, NETWORK_STATUS.NETWORK_INV)) {
            return RETURN_VALUE.RETURN_OK;
        } else {
            return RETURN_VALUE.RETURN_ERR;
        }
    }

    private static final int PARSE_INTERVAL_TIME = 5;

    /**
     * Starts continuous inventory. The heartbeat count and inventoryMode are set before the gate
     * check, so even a refused call changes which command the heartbeat thread would restart.
     * isAutoWork is set only after a successful send.
     */
    public RETURN_VALUE InventoryAutoRun() {
        gettedHeartNumber = 0;
        inventoryMode = 0;
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 2;
        cmdBuffer[i++] = NetCmdDefine.TCP_UHF_INVAUTORUN_CMD;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        //查询网络是否空闲
        if (networkStatus != NETWORK_STATUS.NETWORK_IDLE) {
            return RETURN_VALUE.RETURN_ERR;
        }
        //发送数据
        if (NetSend(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_AUTO_RUN)) {
            isAutoWork = true;
            return RETURN_VALUE.RETURN_OK;
        } else {
            return RETURN_VALUE.RETURN_ERR;
        }
    }

    /**
     * 暂停自动连续执行盘点命令
     *
     * @return
     */
    public RETURN_VALUE InventoryAutoStop() {
        int stopSent = 0;
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 2;
        cmdBuffer[i++] = NetCmdDefine.TCP_UHF_INVAUTOSTP_CMD;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);
        // Stopping needs the gate to be NETWORK_AUTO_RUN; otherwise the method pauses 10 ms and
        // returns an error. The stop frame is sent ungated up to three times, 50 ms apart. The
        // first write that does not throw frees the gate and clears isAutoWork without waiting for
        // any reply.
        if (networkStatus != NETWORK_STATUS.NETWORK_AUTO_RUN) {
            try {
                Thread.sleep(10);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return RETURN_VALUE.RETURN_ERR;
        } else {
            int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
            for (int i2 = 0; i2 < 3; i2++) {
                boolean status = NetSendWithoutCheckNetworkStatus(cmdBuffer, cmdLength);
                if (status) {
                    isAutoWork = false;
                    networkStatus = NETWORK_STATUS.NETWORK_IDLE;
                    stopSent = 1;
                    break;
                }
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (stopSent == 1) {
                return RETURN_VALUE.RETURN_OK;
            } else {
                return RETURN_VALUE.RETURN_ERR;
            }
        }
    }

    /**
     * Pigeon counterpart of InventoryAutoRun. It records mode 1 so that the heartbeat thread
     * restarts this command rather than the normal auto-run.
     */
    public RETURN_VALUE PigeonInventoryAutoRun() {
        gettedHeartNumber = 0;
        inventoryMode = 1;
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 2;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_UHF_PIGEONAUTORUN_CMD;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        //查询网络是否空闲
        if (networkStatus != NETWORK_STATUS.NETWORK_IDLE) {
            return RETURN_VALUE.RETURN_ERR;
        }
        //发送数据
        if (NetSend(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_PIGEON_AUTO_RUN)) {
            isAutoWork = true;
            return RETURN_VALUE.RETURN_OK;
        } else {
            return RETURN_VALUE.RETURN_ERR;
        }
    }

    /**
     * 暂停自动连续执行盘点命令
     *
     * @return
     */
    public RETURN_VALUE PigeonInventoryAutoStop() {
        int stopSent = 0;
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 2;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_UHF_PIGEONAUTOSTP_CMD;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);
        // Same three-try ungated stop as InventoryAutoStop. It requires NETWORK_PIGEON_AUTO_RUN
        // instead, and it also frees the gate and clears isAutoWork on the first successful write.
        if (networkStatus != NETWORK_STATUS.NETWORK_PIGEON_AUTO_RUN) {
            try {
                Thread.sleep(10);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return RETURN_VALUE.RETURN_ERR;
        } else {
            int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
            for (int i2 = 0; i2 < 3; i2++) {
                boolean status = NetSendWithoutCheckNetworkStatus(cmdBuffer, cmdLength);
                if (status) {
                    isAutoWork = false;
                    networkStatus = NETWORK_STATUS.NETWORK_IDLE;
                    stopSent = 1;
                    break;
                }
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (stopSent == 1) {
                return RETURN_VALUE.RETURN_OK;
            } else {
                return RETURN_VALUE.RETURN_ERR;
            }
        }
    }

    //*****************************通用函数******************************//

    /**
     * 内部通用的延时函数
     *
     * @param ms
     */
    private void TcpClientSleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备通用获取参数内部实现函数
     *
     * @param uhfCmd
     * @param uhfCmdLen
     * @param statusVar
     * @param returnLen
     * @param cmdType
     * @param getParaLen
     * @param returnStructureVar
     * @return
     */
    private RETURN_VALUE UhfCommGet(byte[] uhfCmd, int uhfCmdLen, NETWORK_STATUS statusVar, int returnLen, byte cmdType, int getParaLen, ReturnStructure[] returnStructureVar) {
        int responseTimeoutCounter = 0;
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        NetSend(uhfCmd, uhfCmdLen, statusVar);
        while (DataBufferStructureApp.dataBuffer_j < returnLen) {
            TcpClientSleep(2);
            responseTimeoutCounter++;
            CirQueueDataPreProcess(DataBufferStructureApp, receivedDataQueueBuffer, PARSE_DATA_MINI_LENGTH);

            if (responseTimeoutCounter > RESPONSE_TIMEOUT_VALUE) {
                //命令超时
                //重置网络状态
                networkStatus = NETWORK_STATUS.NETWORK_IDLE;
                return RETURN_VALUE.RETURN_TIMEOUT;
            }
        }
        //读取返回数据
        for (int i = 0; i < DataBufferStructureApp.dataBuffer.length; i++) {
            // The frame check matches the one in the parse thread: the length byte at offset 1 and
            // the CRC directly after the last payload byte.
            if (DataBufferStructureApp.dataBuffer[i] == (byte) NetCmdDefine.TCP_RESPONSE_HEAD && DataBufferStructureApp.dataBuffer[i + 2] == cmdType) {
                byte[] tempBuffer = new byte[256];
                int dataLen = DataBufferStructureApp.dataBuffer[i + 1];
                byte gettedCrc7Var = DataBufferStructureApp.dataBuffer[i + dataLen + 1];
                System.arraycopy(DataBufferStructureApp.dataBuffer, i + 1, tempBuffer, 0, dataLen);
                //检测CRC7校验码
                if (BasicCrc.Crc7(tempBuffer, 0, dataLen) == gettedCrc7Var) {
                    byte state = tempBuffer[2];
                    if (state == NetCmdDefine.TCP_RESPONSE_OK) {
                        // On OK, getParaLen bytes after the status byte are copied into the
                        // caller's structure. returnStructureVar[0] must already exist with a
                        // buffer of at least getParaLen bytes, otherwise the copy throws.
                        returnStructureVar[0].returnRealLen = getParaLen;//记录读取的长度
                        System.arraycopy(tempBuffer, 3, returnStructureVar[0].returnBuffer, 0, getParaLen);
                        //重置网络状态
                        networkStatus = NETWORK_STATUS.NETWORK_IDLE;
                        return RETURN_VALUE.RETURN_OK;
                    } else {
                        networkStatus = NETWORK_STATUS.NETWORK_IDLE;
                        return RETURN_VALUE.RETURN_ERR;
                    }
                }
            }
        }
        networkStatus = NETWORK_STATUS.NETWORK_IDLE;
        return RETURN_VALUE.RETURN_ERR;
    }

    /**
     * 设备通用设置参数内部实现函数
     *
     * @param uhfCmd
     * @param uhfCmdLen
     * @param statusVar
     * @param returnLen
     * @param cmdType
     * @return
     */
    private RETURN_VALUE UhfCommSet(byte[] uhfCmd, int uhfCmdLen, NETWORK_STATUS statusVar, int returnLen, byte cmdType) {
        int responseTimeoutCounter = 0;
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        NetSend(uhfCmd, uhfCmdLen, statusVar);
        while (DataBufferStructureApp.dataBuffer_j < returnLen) {
            TcpClientSleep(2);
            responseTimeoutCounter++;
            CirQueueDataPreProcess(DataBufferStructureApp, receivedDataQueueBuffer, PARSE_DATA_MINI_LENGTH);

            if (responseTimeoutCounter > RESPONSE_TIMEOUT_VALUE) {
                //命令超时
                //重置网络状态
                networkStatus = NETWORK_STATUS.NETWORK_IDLE;
                return RETURN_VALUE.RETURN_TIMEOUT;
            }
        }
        //读取返回数据
        for (int i = 0; i < DataBufferStructureApp.dataBuffer.length; i++) {
            if (DataBufferStructureApp.dataBuffer[i] == (byte) NetCmdDefine.TCP_RESPONSE_HEAD && DataBufferStructureApp.dataBuffer[i + 2] == cmdType) {
                byte[] tempBuffer = new byte[256];
                int dataLen = DataBufferStructureApp.dataBuffer[i + 1];
                byte gettedCrc7Var = DataBufferStructureApp.dataBuffer[i + dataLen + 1];
                System.arraycopy(DataBufferStructureApp.dataBuffer, i + 1, tempBuffer, 0, dataLen);
                //检测CRC7校验码
                if (BasicCrc.Crc7(tempBuffer, 0, dataLen) == gettedCrc7Var) {
                    byte state = tempBuffer[2];
                    if (state == NetCmdDefine.TCP_RESPONSE_OK) {
                        //重置网络状态
                        networkStatus = NETWORK_STATUS.NETWORK_IDLE;
                        return RETURN_VALUE.RETURN_OK;
                    } else {
                        networkStatus = NETWORK_STATUS.NETWORK_IDLE;
                        return RETURN_VALUE.RETURN_ERR;
                    }
                }
            }
        }
        networkStatus = NETWORK_STATUS.NETWORK_IDLE;
        return RETURN_VALUE.RETURN_ERR;
    }

    /**
     * 设备通用文件下载命令实现函数
     *
     * @param uhfCmd
     * @param uhfCmdLen
     * @param statusVar
     * @param returnLen
     * @param cmdType
     * @return
     */
    private RETURN_VALUE UhfCommFileDownload(byte[] uhfCmd, int uhfCmdLen, NETWORK_STATUS statusVar, int returnLen, byte cmdType) {
        int responseTimeoutCounter = 0;
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        NetSend(uhfCmd, uhfCmdLen, statusVar);
        while (DataBufferStructureApp.dataBuffer_j < returnLen) {
            TcpClientSleep(2);
            responseTimeoutCounter++;
            CirQueueDataPreProcess(DataBufferStructureApp, receivedDataQueueBuffer, PARSE_DATA_MINI_LENGTH);
            if (responseTimeoutCounter > RESPONSE_TIMEOUT_VALUE) {
                //命令超时
                //重置网络状态
                networkStatus = NETWORK_STATUS.NETWORK_IDLE;
                return RETURN_VALUE.RETURN_TIMEOUT;
            }
        }
        //读取返回数据
        for (int i = 0; i < DataBufferStructureApp.dataBuffer.length; i++) {
            if (DataBufferStructureApp.dataBuffer[i] == (byte) NetCmdDefine.TCP_RESPONSE_HEAD && DataBufferStructureApp.dataBuffer[i + 2] == cmdType) {
                byte[] tempBuffer = new byte[256];
                int dataLen = DataBufferStructureApp.dataBuffer[i + 1];
                byte gettedCrc7Var = DataBufferStructureApp.dataBuffer[i + dataLen + 1];
                System.arraycopy(DataBufferStructureApp.dataBuffer, i + 1, tempBuffer, 0, dataLen);
                //检测CRC7校验码
                if (BasicCrc.Crc7(tempBuffer, 0, dataLen) == gettedCrc7Var) {
                    byte state = tempBuffer[3];
                    if (state == NetCmdDefine.TCP_RESPONSE_OK) {
                        //重置网络状态
                        networkStatus = NETWORK_STATUS.NETWORK_IDLE;
                        return RETURN_VALUE.RETURN_OK;
                    } else {
                        networkStatus = NETWORK_STATUS.NETWORK_IDLE;
                        return RETURN_VALUE.RETURN_ERR;
                    }
                }
            }
        }
        networkStatus = NETWORK_STATUS.NETWORK_IDLE;
        return RETURN_VALUE.RETURN_ERR;
    }

    private byte[] freqBuffer;
    /**
     * Cached first entry of the last FrequencyGet result, returned by GetFrequencyValue.
     */
    private String frequencyValue;

    public String GetFrequencyValue() {
        return frequencyValue;
    }

    /**
     * 获取工作频率
     *
     * @param freqs
     * @return
     */
    public RETURN_VALUE FrequencyGet(String[] freqs) {
        // Expects 7 data bytes in a 12-byte reply. The copy into freqBuffer and the conversion run
        // whatever UhfCommGet returned, so check the return value before trusting freqs. freqs
        // needs at least one element, and freqs[0] is cached.
        ReturnStructure[] returnStructureVar = new ReturnStructure[1];
        returnStructureVar[0] = new ReturnStructure(7);
        byte[] cmdBuffer = new byte[20];
        cmdBuffer[0] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[1] = 2;        //Len
        cmdBuffer[2] = NetCmdDefine.TCP_UHF_FRQ_GET_CMD;
        cmdBuffer[3] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        RETURN_VALUE return_value = UhfCommGet(cmdBuffer, cmdBuffer[1] + 2, NETWORK_STATUS.NETWORK_COMMAN, 12, (byte) NetCmdDefine.TCP_UHF_FRQ_GET_CMD, 7, returnStructureVar);
        System.arraycopy(returnStructureVar[0].returnBuffer, 0, freqBuffer, 0, 7);
        DataConverter.freq_Arry2Str(freqBuffer, freqs);
        frequencyValue = freqs[0];
        return return_value;
    }

    /**
     * 工作频率设置
     *
     * @param freq
     * @return
     */
    public RETURN_VALUE FrequencySet(String freq) {
        // Starts from the cached freqBuffer, and freq_OneFreqStr2Arry then fills paraArry from the
        // 9-character string. Any byte it leaves untouched keeps the value from the last
        // FrequencyGet. The frame length 9 counts the length byte, the command and 7 data bytes.
        byte[] paraArry = new byte[7];
        System.arraycopy(freqBuffer, 0, paraArry, 0, 7);
        if (freq.length() != 9) {
            return RETURN_VALUE.RETURN_PARAERR;
        }
        DataConverter.freq_OneFreqStr2Arry(freq, paraArry);//ASCII转化为 HEX 格式
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 9;
        cmdBuffer[i++] = NetCmdDefine.TCP_UHF_FRQ_SET_CMD;
        cmdBuffer[i++] = paraArry[0];
        cmdBuffer[i++] = paraArry[1];
        cmdBuffer[i++] = paraArry[2];
        cmdBuffer[i++] = paraArry[3];
        cmdBuffer[i++] = paraArry[4];
        cmdBuffer[i++] = paraArry[5];
        cmdBuffer[i++] = paraArry[6];
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        return UhfCommSet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 5, (byte) NetCmdDefine.TCP_UHF_FRQ_SET_CMD);
    }

    /**
     * A one-byte setting sent as a length-3 frame and confirmed by a five-byte status reply.
     */
    public RETURN_VALUE ChangeTcpServerBeatChecking(byte state) {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 3;
        cmdBuffer[i++] = NetCmdDefine.TCP_TCP_SERVER_HEARTBEAT_CHANGE_CMD;
        cmdBuffer[i++] = state;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        return UhfCommSet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 5, (byte) NetCmdDefine.TCP_TCP_SERVER_HEARTBEAT_CHANGE_CMD);
    }

    private int antValue;

    public int GetAntennaValue() {
        return antValue;
    }

    /**
     * 获取天线端口
     *
     * @param returnStructureVar
     * @return
     */
    public RETURN_VALUE AntennaGet(ReturnStructure[] returnStructureVar) {
        byte[] cmdBuffer = new byte[20];
        cmdBuffer[0] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[1] = 2;        //Len
        cmdBuffer[2] = NetCmdDefine.TCP_UHF_ANT_GET_CMD;
        cmdBuffer[3] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        // The caller provides returnStructureVar, whose element needs a buffer of at least 5
        // bytes. Only the first byte is cached, widened as a signed byte, and it is stored even
        // when the call failed.
        RETURN_VALUE return_value = UhfCommGet(cmdBuffer, cmdBuffer[1] + 2, NETWORK_STATUS.NETWORK_COMMAN, 10, (byte) NetCmdDefine.TCP_UHF_ANT_GET_CMD, 5, returnStructureVar);
        antValue = returnStructureVar[0].returnBuffer[0];
        return return_value;
    }

    /**
     * 设置天线端口
     *
     * @param paraStr
     * @return
     */
    public RETURN_VALUE AntennaSet(String paraStr) {
        // Ten hex characters give 5 bytes, so the frame length is 7: the length byte, the command
        // and 5 data bytes.
        if (paraStr.length() != 10) {
            return RETURN_VALUE.RETURN_PARAERR;
        }
        byte[] paraArry = DataConverter.hexString2Byte(paraStr);//分解10位参数串
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 7;
        cmdBuffer[i++] = NetCmdDefine.TCP_UHF_ANT_SET_CMD;
        cmdBuffer[i++] = paraArry[0];
        cmdBuffer[i++] = paraArry[1];
        cmdBuffer[i++] = paraArry[2];
        cmdBuffer[i++] = paraArry[3];

        cmdBuffer[i++] = paraArry[4];
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        return UhfCommSet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 5, (byte) NetCmdDefine.TCP_UHF_ANT_SET_CMD);
    }

    private int antParaValue;

    public int GetAntennaParameterValue() {
        return antParaValue;
    }

    /**
     * 获取天线端口参数
     *
     * @param returnStructureVar
     * @return
     */
    public RETURN_VALUE AntennaParameterGet(ReturnStructure[] returnStructureVar) {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 2;        //Len
        cmdBuffer[i++] = NetCmdDefine.TCP_UHF_ANT_PARA_GET_CMD;
        cmdBuffer[i++] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        // Expects 11 data bytes in a 14-byte reply, so the caller's structure needs at least 11
        // bytes. Only the first byte is cached.
        RETURN_VALUE return_value = UhfCommGet(cmdBuffer, cmdBuffer[1] + 2, NETWORK_STATUS.NETWORK_COMMAN, 14, (byte) NetCmdDefine.TCP_UHF_ANT_PARA_GET_CMD, 11, returnStructureVar);
        antParaValue = returnStructureVar[0].returnBuffer[0];
        return return_value;
    }

    /**
     * 设置天线端口参数
     *
     * @param paraStr
     * @return
     */
    public RETURN_VALUE AntennaParameterSet(String paraStr) {
        // Twenty-two hex characters give 11 bytes, so the frame length is 13: the length byte, the
        // command and 11 data bytes.
        if (paraStr.length() != 22) {
            return RETURN_VALUE.RETURN_PARAERR;
        }
        byte[] paraArry = DataConverter.hexString2Byte(paraStr);//分解22位参数串
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 13;
        cmdBuffer[i++] = NetCmdDefine.TCP_UHF_ANT_PARA_SET_CMD;
        cmdBuffer[i++] = paraArry[0];
        cmdBuffer[i++] = paraArry[1];
        cmdBuffer[i++] = paraArry[2];
        cmdBuffer[i++] = paraArry[3];
        cmdBuffer[i++] = paraArry[4];
        cmdBuffer[i++] = paraArry[5];
        cmdBuffer[i++] = paraArry[6];
        cmdBuffer[i++] = paraArry[7];
        cmdBuffer[i++] = paraArry[8];
        cmdBuffer[i++] = paraArry[9];
        cmdBuffer[i++] = paraArry[10];
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        return UhfCommSet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 5, (byte) NetCmdDefine.TCP_UHF_ANT_PARA_SET_CMD);
    }

    private int powerValue;

    public int GetPowerValue() {
        return powerValue;
    }

    /**
     * 获取射频输出功率
     *
     * @param powerLevel
     * @return
     */
    public RETURN_VALUE PowerGet(int[] powerLevel) {
        ReturnStructure[] powerVar = new ReturnStructure[1];
        powerVar[0] = new ReturnStructure(4);
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 2;        //Len
        cmdBuffer[i++] = NetCmdDefine.TCP_UHF_PWR_GET_CMD;
        cmdBuffer[i++] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        RETURN_VALUE return_value = UhfCommGet(cmdBuffer, cmdBuffer[1] + 2, NETWORK_STATUS.NETWORK_COMMAN, 9, (byte) NetCmdDefine.TCP_UHF_PWR_GET_CMD, 4, powerVar);
        // The four returned bytes form a big-endian value; for example 00 00 0B B8 gives 3000.
        // UhfPower.searchLevelByPower maps it to a level in powerLevel[0], which is cached. This
        // also runs when UhfCommGet failed, in which case it reads the untouched new buffer.
        long pwr_long = ((((powerVar[0].returnBuffer[0] << 24) & 0xff000000) | ((powerVar[0].returnBuffer[1] << 16) & 0x00ff0000)) |
                (((powerVar[0].returnBuffer[2] << 8) & 0x0000ff00) | ((powerVar[0].returnBuffer[3] << 0) & 0x000000ff))) & 0xFFFFFFFF;
        UhfPower.searchLevelByPower(powerLevel, pwr_long);
        powerValue = powerLevel[0];
        return return_value;
    }

    /**
     * 设置射频输出功率
     *
     * @param powerLevel
     * @return
     */
    public RETURN_VALUE PowerSet(int powerLevel) {
        long[] powerVar = new long[1];
        // UhfPower.searchPowerByLevel fills powerVar[0]. Its low 32 bits go out big-endian in a
        // length-6 frame: the length byte, the command and 4 value bytes.
        UhfPower.searchPowerByLevel(powerVar, powerLevel);
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 6;
        cmdBuffer[i++] = NetCmdDefine.TCP_UHF_PWR_SET_CMD;
        cmdBuffer[i++] = (byte) ((powerVar[0] >> 24) & 0xFF);
        cmdBuffer[i++] = (byte) ((powerVar[0] >> 16) & 0xFF);
        cmdBuffer[i++] = (byte) ((powerVar[0] >> 8) & 0xFF);
        cmdBuffer[i++] = (byte) ((powerVar[0] >> 0) & 0xFF);
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        return UhfCommSet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 5, (byte) NetCmdDefine.TCP_UHF_PWR_SET_CMD);
    }

    /**
     * 参数保存
     *
     * @return
     */
    public RETURN_VALUE ConfigSave() {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 2;        //Len
        cmdBuffer[i++] = NetCmdDefine.TCP_EEPROM_SAVE_CMD;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        // Uses NetCommonRun rather than UhfCommSet: it expects a five-byte reply and allows 1000
        // polls of 20 ms, about 20 seconds.
        if (NetCommonRun(cmdBuffer, cmdBuffer[1] + 2, NetCmdDefine.TCP_EEPROM_SAVE_CMD, 5, 1000, NETWORK_STATUS.NETWORK_COMMAN))
            return RETURN_VALUE.RETURN_OK;
        else
            return RETURN_VALUE.RETURN_ERR;
    }

    /**
     * 模块复位
     *
     * @return
     */
    public RETURN_VALUE ResetDevice() {
        // Pauses 300 ms before sending. The reset is then confirmed through NetCommonRun with the
        // same 20-second limit as ConfigSave.
        TcpClientSleep(300);
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 2;        //Len
        cmdBuffer[i++] = NetCmdDefine.TCP_TERMINAL_SYSTEM_RESET_CMD;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        if (NetCommonRun(cmdBuffer, cmdBuffer[1] + 2, NetCmdDefine.TCP_TERMINAL_SYSTEM_RESET_CMD, 5, 1000, NETWORK_STATUS.NETWORK_COMMAN))
            return RETURN_VALUE.RETURN_OK;
        else
            return RETURN_VALUE.RETURN_ERR;
    }

    /**
     * 天线切换
     *
     * @param antPort
     * @return
     */
    public RETURN_VALUE AntennaSwitch(int antPort) {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 3;        //Len
        cmdBuffer[i++] = NetCmdDefine.TCP_UHF_SW_ANT_CMD;
        // Only antPort % 4 is sent, so port 5 goes out as 1. A negative port keeps a negative
        // remainder, and -1 goes out as the byte 0xFF.
        cmdBuffer[i++] = (byte) (antPort % 4);
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        if (NetCommonRun(cmdBuffer, cmdLength, NetCmdDefine.TCP_UHF_SW_ANT_CMD, 5, 1000, NETWORK_STATUS.NETWORK_COMMAN))
            return RETURN_VALUE.RETURN_OK;
        else
            return RETURN_VALUE.RETURN_ERR;
    }

    public String GetDeviceIdValue() {
        return loId;
    }

    /**
     * 获取设备 ID
     *
     * @param DeviceID
     * @return
     */
    public RETURN_VALUE GetDeviceId(String[] DeviceID) {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 2;        //Len
        cmdBuffer[i++] = NetCmdDefine.TCP_GET_DEVIDE_ID_CMD;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        ReturnStructure[] deviceId = new ReturnStructure[1];
        deviceId[0] = new ReturnStructure(16);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        // Expects 16 ID bytes in a 21-byte reply. Each byte is appended to DeviceID[0] as two
        // lowercase hex digits, so 0xAB becomes "ab". A null DeviceID[0] ends up as the text
        // "null" followed by the hex, because Java string concatenation turns a null operand into
        // "null".
        RETURN_VALUE return_value = UhfCommGet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 21, (byte) NetCmdDefine.TCP_GET_DEVIDE_ID_CMD, 16, deviceId);
        for (int device_id_i = 0; device_id_i < 16; device_id_i++) {
            String tempStr = String.format("%02x", deviceId[0].returnBuffer[device_id_i]);
            DeviceID[0] = DeviceID[0] + tempStr;
        }
        loId = DeviceID[0];
        return return_value;
    }

    private String fVersion;

    public String GetFirmwareVersionValue() {
        return fVersion;
    }

    /**
     * 获取固件版本
     *
     * @param version
     * @return
     */
    public RETURN_VALUE GetFirmwareVersion(String[] version) {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 2;        //Len
        cmdBuffer[i++] = NetCmdDefine.TCP_GET_FIRMWARE_VERSION_CMD;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        int returnDataLen = 3;
        ReturnStructure[] firmwareVersion = new ReturnStructure[1];
        firmwareVersion[0] = new ReturnStructure(returnDataLen);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        // Expects 3 version bytes in an 8-byte reply. They are appended as signed decimals with no
        // separator, so 1, 2 and 10 give "1210" after whatever version[0] already held.
        RETURN_VALUE return_value = UhfCommGet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 8, (byte) NetCmdDefine.TCP_GET_FIRMWARE_VERSION_CMD, returnDataLen, firmwareVersion);
        for (int version_i = 0; version_i < returnDataLen; version_i++) {
            String tempStr = String.format("%d", firmwareVersion[0].returnBuffer[version_i]);
            version[0] = version[0] + tempStr;
        }
        fVersion = version[0];
        return return_value;
    }

    private int workingModeValue;

    public int GetWorkingModeValue() {
        return workingModeValue;
    }


    /**
     * 获取工作模式
     *
     * @param mode
     * @return
     */
    public RETURN_VALUE GetWorkingMode(int[] mode) {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 2;        //Len
        cmdBuffer[i++] = NetCmdDefine.TCP_GET_WORKING_MODE_CMD;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        ReturnStructure[] modeVar = new ReturnStructure[1];
        modeVar[0] = new ReturnStructure(1);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        // Expects 1 data byte in a 6-byte reply. The byte is widened as signed and written to
        // mode[0] and the cache whatever the result was.
        RETURN_VALUE return_value = UhfCommGet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 6, (byte) NetCmdDefine.TCP_GET_WORKING_MODE_CMD, 1, modeVar);
        mode[0] = modeVar[0].returnBuffer[0];
        workingModeValue = mode[0];
        return return_value;
    }

    /**
     * 设置工作模式
     *
     * @param mode
     * @return
     */
    public RETURN_VALUE SetWorkingMode(int mode) {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 3;        //Len
        cmdBuffer[i++] = NetCmdDefine.TCP_SET_WORKING_MODE_CMD;
        cmdBuffer[i++] = (byte) mode;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        RETURN_VALUE return_value = UhfCommSet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 5, (byte) NetCmdDefine.TCP_SET_WORKING_MODE_CMD);
        return return_value;
    }

    private int fastIdMode;

    public int GetFastIdModeValue() {
        return fastIdMode;
    }

    /**
     * 获取 FAST ID 模式
     *
     * @param pMode
     * @return
     */
    public RETURN_VALUE GetFastIdMode(int[] pMode) {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 2;        //Len
        cmdBuffer[i++] = NetCmdDefine.TCP_GET_FASTID_MODE_CMD;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        ReturnStructure[] modeVar = new ReturnStructure[1];
        modeVar[0] = new ReturnStructure(1);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        // Same one-byte read as GetWorkingMode. The signed byte goes to pMode[0] and the cache
        // even when the call did not succeed.
        RETURN_VALUE return_value = UhfCommGet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 6, (byte) NetCmdDefine.TCP_GET_FASTID_MODE_CMD, 1, modeVar);
        pMode[0] = modeVar[0].returnBuffer[0];
        fastIdMode = pMode[0];
        return return_value;
    }

    /**
     * 设置 FAST ID 模式
     *
     * @param mode
     * @return
     */
    public RETURN_VALUE SetFastIdMode(int mode) {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 3;        //Len
        cmdBuffer[i++] = NetCmdDefine.TCP_SET_FASTID_MODE_CMD;
        cmdBuffer[i++] = (byte) mode;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        RETURN_VALUE return_value = UhfCommSet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 5, (byte) NetCmdDefine.TCP_SET_FASTID_MODE_CMD);
        return return_value;
    }

    private int gpioValue;

    public int GetGpioValue() {
        return gpioValue;
    }

    /**
     * 读取 GPIO 输入状态
     *
     * @param value
     * @return
     */
    public RETURN_VALUE GetGpio(int[] value) {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 2;        //Len
        cmdBuffer[i++] = NetCmdDefine.TCP_GPIO_STATUS_GET_CMD;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        ReturnStructure[] gpioVar = new ReturnStructure[1];
        gpioVar[0] = new ReturnStructure(1);
        // One-byte read in a 6-byte reply. The signed byte is written to value[0] and cached
        // regardless of the result.
        RETURN_VALUE return_value = UhfCommGet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 6, (byte) NetCmdDefine.TCP_GPIO_STATUS_GET_CMD, 1, gpioVar);
        value[0] = gpioVar[0].returnBuffer[0];
        gpioValue = value[0];
        return return_value;
    }

    /**
     * 设置 Session
     *
     * @param session
     * @return
     */
    public RETURN_VALUE SetSession(int session) {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 3;        //Len
        cmdBuffer[i++] = NetCmdDefine.TCP_SET_SESSION_CMD;
        cmdBuffer[i++] = (byte) session;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        // A one-byte setting in a length-3 frame, confirmed by a five-byte status reply.
        RETURN_VALUE return_value = UhfCommSet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 5, (byte) NetCmdDefine.TCP_SET_SESSION_CMD);
        return return_value;
    }

    private int sessionValue;

    public int GetSessionValue() {
        return sessionValue;
    }

    /**
     * 读取 Session
     *
     * @return
     */
    public RETURN_VALUE GetSession(int[] session) {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 2;        //Len
        cmdBuffer[i++] = NetCmdDefine.TCP_GET_SESSION_CMD;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        ReturnStructure[] modeVar = new ReturnStructure[1];
        modeVar[0] = new ReturnStructure(1);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        // Same one-byte read in a 6-byte reply. session[0] and the cache are written whatever
        // UhfCommGet returned.
        RETURN_VALUE return_value = UhfCommGet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 6, (byte) NetCmdDefine.TCP_GET_SESSION_CMD, 1, modeVar);
        session[0] = modeVar[0].returnBuffer[0];
        sessionValue = session[0];
        return return_value;
    }

    /**
     * 设置串口输出状态
     *
     * @param status
     * @return
     */
    public RETURN_VALUE SetComportOutputStatus(int status) {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 3;        //Len
        cmdBuffer[i++] = NetCmdDefine.TCP_SET_RFID_COMPORT_OUTPUT_CMD;
        cmdBuffer[i++] = (byte) status;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        RETURN_VALUE return_value = UhfCommSet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 5, (byte) NetCmdDefine.TCP_SET_RFID_COMPORT_OUTPUT_CMD);
        return return_value;
    }

    /**
     * 读取串口输出状态
     *
     * @param status
     * @return
     */
    public RETURN_VALUE GetComportOutputStatus(int[] status) {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 2;        //Len
        cmdBuffer[i++] = NetCmdDefine.TCP_GET_RFID_COMPORT_OUTPUT_CMD;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        ReturnStructure[] modeVar = new ReturnStructure[1];
        modeVar[0] = new ReturnStructure(1);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        RETURN_VALUE return_value = UhfCommGet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 6, (byte) NetCmdDefine.TCP_GET_RFID_COMPORT_OUTPUT_CMD, 1, modeVar);
        // Unlike the other one-byte getters, this one writes status[0] only on RETURN_OK.
        if (return_value == RETURN_VALUE.RETURN_OK) {
            status[0] = modeVar[0].returnBuffer[0];
        }
        return return_value;
    }

    /**
     * 设置 GPIO 输出状态
     *
     * @param value
     * @return
     */
    public RETURN_VALUE SetGpio(int value) {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 3;        //Len
        cmdBuffer[i++] = NetCmdDefine.TCP_GPIO_STATUS_SET_CMD;
        cmdBuffer[i++] = (byte) value;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);//Crc Check
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        // The GPIO value is truncated to one byte and confirmed through UhfCommSet.
        RETURN_VALUE return_value = UhfCommSet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 5, (byte) NetCmdDefine.TCP_GPIO_STATUS_SET_CMD);
        return return_value;
    }


    /**
     * Length-9 frame: the command, a bank code (EPC 1, TID 2, USER 3, RESERVED 0), an offset byte,
     * a big-endian 4-byte password and a word count. The offset and the word count keep only their
     * low byte. The frame is sent gated as NETWORK_READ, and the BEGIN and END reports arrive
     * through the parse thread.
     */
    public RETURN_VALUE ReadTag(MEMORY_BANK memory_bank, int bankOffset, int wordSize, int accessPwd) {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 9;
        cmdBuffer[i++] = NetCmdDefine.TCP_UHF_TAG_READ_CMD;

        switch (memory_bank) {
            case EPC:
                cmdBuffer[i] = 0x01;
                break;
            case TID:
                cmdBuffer[i] = 0x02;
                break;
            case USER:
                cmdBuffer[i] = 0x03;
                break;
            case RESERVED:
                cmdBuffer[i] = 0x00;
                break;
            // Any other bank leaves the byte at 0 from the new array.
            default:
                break;
        }
        i++;
        cmdBuffer[i++] = (byte) bankOffset;
        cmdBuffer[i++] = (byte) (accessPwd >> 24);
        cmdBuffer[i++] = (byte) (accessPwd >> 16);
        cmdBuffer[i++] = (byte) (accessPwd >> 8);
        cmdBuffer[i++] = (byte) (accessPwd >> 0);
        cmdBuffer[i++] = (byte) wordSize;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);
        //查询网络是否空闲
        if (networkStatus != NETWORK_STATUS.NETWORK_IDLE) {
            return RETURN_VALUE.RETURN_ERR;
        }
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        //发送数据
        if (NetSend(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_READ)) {
            return RETURN_VALUE.RETURN_OK;
        } else {
            return RETURN_VALUE.RETURN_ERR;
        }
    }


    public RETURN_VALUE WriteTag(MEMORY_BANK memory_bank, int bankOffset, int wordSize, String dataStr, int accessPwd) {
        // At most 24 hex characters, which is 12 bytes. wordSize × 2 bytes are copied, so wordSize
        // must not exceed half the decoded length or the copy throws. The frame length is wordSize
        // × 2 + 9; wordSize 6 gives 21 and a 23-byte frame, which fits the 40-byte array.
        if (dataStr.length() > 24) {
            return RETURN_VALUE.RETURN_PARAERR;
        }
        byte[] dataArry = DataConverter.hexString2Byte(dataStr);
        byte[] cmdBuffer = new byte[40];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = (byte) (wordSize * 2 + 9);
        cmdBuffer[i++] = NetCmdDefine.TCP_UHF_TAG_WRITE_CMD;

        switch (memory_bank) {
            case EPC:
                cmdBuffer[i] = 0x01;
                break;
            case USER:
                cmdBuffer[i] = 0x03;
                break;
            case RESERVED:
                cmdBuffer[i] = 0x00;
                break;
            default:
                break;
        }
        i++;
        cmdBuffer[i++] = (byte) bankOffset;
        cmdBuffer[i++] = (byte) (accessPwd >> 24);
        cmdBuffer[i++] = (byte) (accessPwd >> 16);
        cmdBuffer[i++] = (byte) (accessPwd >> 8);
        cmdBuffer[i++] = (byte) (accessPwd >> 0);
        cmdBuffer[i++] = (byte) wordSize;
        for (int i2 = 0; i2 < wordSize * 2; i2++)
            cmdBuffer[i++] = dataArry[i2];
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);
        //查询网络是否空闲
        if (networkStatus != NETWORK_STATUS.NETWORK_IDLE) {
            return RETURN_VALUE.RETURN_ERR;
        }
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        //发送数据
        if (NetSend(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_WRITE)) {
            return RETURN_VALUE.RETURN_OK;
        } else {
            return RETURN_VALUE.RETURN_ERR;
        }
    }

    public RETURN_VALUE KillTag() {
        return TagCommand((byte) NetCmdDefine.TCP_UHF_TAG_KILL_CMD, NETWORK_STATUS.NETWORK_KILL);
    }

    public RETURN_VALUE LockTag() {
        return TagCommand((byte) NetCmdDefine.TCP_UHF_TAG_LOCK_CMD, NETWORK_STATUS.NETWORK_LOCK);
    }

    /**
     * 锁定/灭活标签命令：FF 02 CMD CRC
     *
     * @param cmd
     * @param network_statusVar
     * @return
     */
    private RETURN_VALUE TagCommand(byte cmd, NETWORK_STATUS network_statusVar) {
        // Four-byte frame sent gated with the caller's status. The parse thread's write, lock and
        // kill handler reports BEGIN and END, and END frees the gate.
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 2;
        cmdBuffer[i++] = cmd;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);
        //查询网络是否空闲
        if (networkStatus != NETWORK_STATUS.NETWORK_IDLE) {
            return RETURN_VALUE.RETURN_ERR;
        }
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        //发送数据
        if (NetSend(cmdBuffer, cmdLength, network_statusVar)) {
            return RETURN_VALUE.RETURN_OK;
        } else {
            return RETURN_VALUE.RETURN_ERR;
        }
    }

    /**
     * 同步系统时间
     *
     * @param dt
     * @return
     */
    public RETURN_VALUE SystemSyncTime(TimeStructure dt) {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        // Length-11 frame: the command, a big-endian 2-byte year, one byte each for month, day,
        // hour, minute and second, and a big-endian 2-byte millisecond value.
        cmdBuffer[i++] = 11;
        cmdBuffer[i++] = NetCmdDefine.TCP_SYSTEM_SYNC_TIME_CMD;
        cmdBuffer[i++] = (byte) (dt.year >> 8);
        cmdBuffer[i++] = (byte) (dt.year >> 0);
        cmdBuffer[i++] = (byte) (dt.month);
        cmdBuffer[i++] = (byte) (dt.day);
        cmdBuffer[i++] = (byte) (dt.hour);
        cmdBuffer[i++] = (byte) (dt.minute);
        cmdBuffer[i++] = (byte) (dt.second);
        cmdBuffer[i++] = (byte) (dt.msecond >> 8);
        cmdBuffer[i++] = (byte) (dt.msecond >> 0);
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        RETURN_VALUE return_value = UhfCommSet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 5, (byte) NetCmdDefine.TCP_SYSTEM_SYNC_TIME_CMD);
        return return_value;
    }

    /**
     * 获取系统时间
     *
     * @param dt
     * @return
     */
    public RETURN_VALUE GetSystemTime(TimeStructure[] dt) {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 2;
        cmdBuffer[i++] = NetCmdDefine.TCP_GET_SYSTEM_TIME_CMD;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        ReturnStructure[] modeVar = new ReturnStructure[1];
        modeVar[0] = new ReturnStructure(9);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        // Expects 9 bytes back in a 14-byte reply, and the fields are written only on OK. dt[0]
        // must already exist. The year and millisecond high bytes are taken as signed.
        RETURN_VALUE return_value = UhfCommGet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 14, (byte) NetCmdDefine.TCP_GET_SYSTEM_TIME_CMD, 9, modeVar);
        if (return_value == RETURN_VALUE.RETURN_OK) {
            dt[0].year = (modeVar[0].returnBuffer[0] << 8) | ((modeVar[0].returnBuffer[1] & 0xFF) << 0);
            dt[0].month = modeVar[0].returnBuffer[2];
            dt[0].day = modeVar[0].returnBuffer[3];
            dt[0].hour = modeVar[0].returnBuffer[4];
            dt[0].minute = modeVar[0].returnBuffer[5];
            dt[0].second = modeVar[0].returnBuffer[6];
            dt[0].msecond = (modeVar[0].returnBuffer[7] << 8) | ((modeVar[0].returnBuffer[8] & 0xFF) << 0);
        }
        return return_value;
    }

    /**
     * 固件文件下载头包
     *
     * @param fileName
     * @param fileLength
     * @param packageCount
     * @return
     */
    public RETURN_VALUE FileDownloadHeadPackage(String fileName, int fileLength, int packageCount) {
        // The length byte counts itself, the command, the sub-command, the name-length byte, the
        // name and two 4-byte values, which is name length + 12. The name must be under 200 bytes.
        byte[] cmdBuffer = new byte[256];
        int tempFileNameLength = fileName.getBytes().length;
        if (tempFileNameLength >= 200) {
            return RETURN_VALUE.RETURN_ERR;
        }
        byte[] fileNameByte = fileName.getBytes();
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = (byte) (tempFileNameLength + 4 + 8);
        cmdBuffer[i++] = NetCmdDefine.TCP_FILE_DOWNLOAD_CMD;
        cmdBuffer[i++] = NetCmdDefine.TCP_FILE_DOWNLOAD_SUB_HEAD_CMD;
        cmdBuffer[i++] = (byte) tempFileNameLength;
        for (int i2 = 0; i2 < tempFileNameLength; i2++)
            cmdBuffer[i++] = fileNameByte[i2];
        cmdBuffer[i++] = (byte) (fileLength >> 24);
        cmdBuffer[i++] = (byte) (fileLength >> 16);
        cmdBuffer[i++] = (byte) (fileLength >> 8);
        cmdBuffer[i++] = (byte) (fileLength >> 0);
        cmdBuffer[i++] = (byte) (packageCount >> 24);
        cmdBuffer[i++] = (byte) (packageCount >> 16);
        cmdBuffer[i++] = (byte) (packageCount >> 8);
        cmdBuffer[i++] = (byte) (packageCount >> 0);
        // Masking the length with 0xFF matters once it exceeds 127. A 150-byte name gives length
        // 162, stored as the byte -94; the mask restores 162 for the CRC, and (−94 + 2) & 0xFF
        // gives the 164-byte frame length.
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1] & 0xFF);
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        RETURN_VALUE return_value = UhfCommFileDownload(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 10, (byte) NetCmdDefine.TCP_FILE_DOWNLOAD_CMD);
        return return_value;
    }

    /**
     * 固件文件下载内容包
     *
     * @param data
     * @param start
     * @param dataLength
     * @param packageCount
     * @return
     */
    public RETURN_VALUE FileDownloadContentPackage(byte[] data, int start, int dataLength, int packageCount) {
        byte[] cmdBuffer = new byte[256];
        if (dataLength > 240) {
            return RETURN_VALUE.RETURN_ERR;
        }
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        // Addition binds tighter than &, so this is (dataLength + 8) & 0xFF. 240 data bytes give
        // 248, and a 250-byte frame that fits the 256-byte array.
        cmdBuffer[i++] = (byte) (dataLength + 4 + 4 & 0xFF);
        cmdBuffer[i++] = NetCmdDefine.TCP_FILE_DOWNLOAD_CMD;
        cmdBuffer[i++] = NetCmdDefine.TCP_FILE_DOWNLOAD_SUB_CONTENT_CMD;
        cmdBuffer[i++] = (byte) dataLength;
        for (int i2 = 0; i2 < dataLength; i2++)
            cmdBuffer[i++] = data[start + i2];
        cmdBuffer[i++] = (byte) (packageCount >> 24);
        cmdBuffer[i++] = (byte) (packageCount >> 16);
        cmdBuffer[i++] = (byte) (packageCount >> 8);
        cmdBuffer[i++] = (byte) (packageCount >> 0);
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1] & 0xFF);
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        RETURN_VALUE return_value = UhfCommFileDownload(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 10, (byte) NetCmdDefine.TCP_FILE_DOWNLOAD_CMD);
        return return_value;
    }

    /**
     * 固件文件下载尾包
     *
     * @return
     */
    public RETURN_VALUE FileDownloadTailPackage() {
        // The tail packet carries only the sub-command. It expects the same 10-byte reply as the
        // head and content packets.
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 3;
        cmdBuffer[i++] = NetCmdDefine.TCP_FILE_DOWNLOAD_CMD;
        cmdBuffer[i++] = NetCmdDefine.TCP_FILE_DOWNLOAD_SUB_TAIL_CMD;
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        RETURN_VALUE return_value = UhfCommFileDownload(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 10, (byte) NetCmdDefine.TCP_FILE_DOWNLOAD_CMD);
        return return_value;
    }

    /**
     * 读基带寄存器
     *
     * @param macAddress
     * @param pData
     * @return
     */
    public RETURN_VALUE ReadMacRegister(int macAddress, int[] pData) {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 4;
        cmdBuffer[i++] = NetCmdDefine.TCP_READ_MACREGISTER_CMD;
        cmdBuffer[i++] = (byte) (macAddress >> 8);
        cmdBuffer[i++] = (byte) (macAddress >> 0);
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        ReturnStructure[] modeVar = new ReturnStructure[1];
        modeVar[0] = new ReturnStructure(4);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        // Expects 4 data bytes in a 9-byte reply. pData needs four elements, and each receives one
        // signed byte even when the call failed.
        RETURN_VALUE return_value = UhfCommGet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 9, (byte) NetCmdDefine.TCP_READ_MACREGISTER_CMD, 4, modeVar);
        pData[0] = modeVar[0].returnBuffer[0];
        pData[1] = modeVar[0].returnBuffer[1];
        pData[2] = modeVar[0].returnBuffer[2];
        pData[3] = modeVar[0].returnBuffer[3];
        return return_value;
    }

    /**
     * 写基带寄存器
     *
     * @param macAddress
     * @param data
     * @return
     */
    public RETURN_VALUE WriteMacRegister(int macAddress, int data) {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        // Length-8 frame: the command, a big-endian 2-byte address and a big-endian 4-byte value,
        // confirmed by a five-byte status reply.
        cmdBuffer[i++] = 8;
        cmdBuffer[i++] = NetCmdDefine.TCP_WRITE_MACREGISTER_CMD;
        cmdBuffer[i++] = (byte) (macAddress >> 8);
        cmdBuffer[i++] = (byte) (macAddress >> 0);
        cmdBuffer[i++] = (byte) (data >> 24);
        cmdBuffer[i++] = (byte) (data >> 16);
        cmdBuffer[i++] = (byte) (data >> 8);
        cmdBuffer[i++] = (byte) (data >> 0);
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        RETURN_VALUE return_value = UhfCommSet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 5, (byte) NetCmdDefine.TCP_WRITE_MACREGISTER_CMD);
        return return_value;
    }

    /**
     * 读 OEM Data
     *
     * @param oemAddress
     * @param pData
     * @return
     */
    public RETURN_VALUE ReadOemData(int oemAddress, int[] pData) {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        cmdBuffer[i++] = 4;
        cmdBuffer[i++] = NetCmdDefine.TCP_READ_OEM_CMD;
        cmdBuffer[i++] = (byte) (oemAddress >> 8);
        cmdBuffer[i++] = (byte) (oemAddress >> 0);
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        ReturnStructure[] modeVar = new ReturnStructure[1];
        modeVar[0] = new ReturnStructure(4);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        // Same layout as ReadMacRegister under the OEM command. pData needs four elements, which
        // are written whatever the result was.
        RETURN_VALUE return_value = UhfCommGet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 9, (byte) NetCmdDefine.TCP_READ_OEM_CMD, 4, modeVar);
        pData[0] = modeVar[0].returnBuffer[0];
        pData[1] = modeVar[0].returnBuffer[1];
        pData[2] = modeVar[0].returnBuffer[2];
        pData[3] = modeVar[0].returnBuffer[3];
        return return_value;
    }

    /**
     * 写 Oem Data
     *
     * @param oemAddress
     * @param data
     * @return
     */
    public RETURN_VALUE WriteOemData(int oemAddress, int data) {
        byte[] cmdBuffer = new byte[20];
        int i = 0;
        cmdBuffer[i++] = (byte) NetCmdDefine.TCP_PACKET_HEAD;
        // Same length-8 layout as WriteMacRegister: a 2-byte address and a 4-byte value, both
        // big-endian, under the OEM command.
        cmdBuffer[i++] = 8;
        cmdBuffer[i++] = NetCmdDefine.TCP_WRITE_OEM_CMD;
        cmdBuffer[i++] = (byte) (oemAddress >> 8);
        cmdBuffer[i++] = (byte) (oemAddress >> 0);
        cmdBuffer[i++] = (byte) (data >> 24);
        cmdBuffer[i++] = (byte) (data >> 16);
        cmdBuffer[i++] = (byte) (data >> 8);
        cmdBuffer[i++] = (byte) (data >> 0);
        cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1]);
        CirQueueDataBufferStructureReset(DataBufferStructureApp, PARSE_DATA_MINI_LENGTH);
        int cmdLength = (cmdBuffer[1] + 2) & 0xFF;
        RETURN_VALUE return_value = UhfCommSet(cmdBuffer, cmdLength, NETWORK_STATUS.NETWORK_COMMAN, 5, (byte) NetCmdDefine.TCP_WRITE_OEM_CMD);
        return return_value;
    }
}
