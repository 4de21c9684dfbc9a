/*
 * UHF 读写器设备的替身（stand-in），不是真实设备：真实读写器在这里无法获得。
 * 它按 TcpClient 所用的协议（FF LEN CMD DATA CRC，CRC = BasicCrc.Crc7(包, 1, LEN)，LEN 为无符号数）
 * 在 127.0.0.1 的 TCP 端口上应答命令，在 UDP 端口上应答 "hello" 反向发现；
 * 它保存读写器的参数、时钟和场内的标签，按这些状态应答，不做真实的射频。
 *
 * 手动启动：java -cp target/classes stubs/standin/ReaderStandIn.java TCP端口 UDP端口 [EPC[:TID] ...]
 * 测试中在进程内构造、Start()、Stop()。
 * 文件下载的内容包从 1 开始编号；应答 FF 08 0A SUB STATE N3 N2 N1 N0 中 N 为已收到的内容包数。
 */
package standin;

import com.dralevik.basicfunction.basefunction.DataConverter;
import com.dralevik.basicfunction.crc.BasicCrc;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReaderStandIn {
    private static final byte[] OK = {0x00};
    private static final byte[] ERR = {0x01};
    private static final byte[] BEGIN = {0x02};
    private static final byte[] END = {0x03};
    private static final byte[] RSSI = {(byte) 0xFD, (byte) 0xA8};

    /**
     * 设置命令 -> 保存该参数的读取命令。
     */
    private static final Map<Integer, Integer> SET_TO_GET = new HashMap<Integer, Integer>();

    static {
        int[][] pairs = {{0x10, 0x50}, {0x11, 0x51}, {0x12, 0x52}, {0x13, 0x54}, {0x61, 0x60},
                {0x65, 0x64}, {0x67, 0x66}, {0x69, 0x68}, {0x6c, 0x6d}, {0x09, 0x09}};
        for (int[] pair : pairs) {
            SET_TO_GET.put(pair[0], pair[1]);
        }
    }

    /**
     * 设备ID（16字节）。
     */
    public byte[] deviceId = "ReaderStandIn001".getBytes();

    /**
     * 固件版本（3字节）。
     */
    public byte[] firmwareVersion = {1, 0, 0};

    /**
     * MAC地址。
     */
    public byte[] mac = {0x02, 0x00, 0x00, 0x00, 0x00, 0x01};

    /**
     * 模块类型。
     */
    public byte[] moduleType = {0x00, (byte) 0x83};

    /**
     * GPS定位，如 "3954.12345,N,11623.45678,E"；为 null 时心跳应答不带GPS。
     */
    public String gpsFix;

    /**
     * 文件下载保存的文件夹。
     */
    public File downloadDir = new File("target", "downloads");

    private final int tcpPort;
    private final int udpPort;
    private final List<Tag> field = new CopyOnWriteArrayList<Tag>();
    private final List<Connection> connections = new CopyOnWriteArrayList<Connection>();
    private Map<Integer, byte[]> settings = new HashMap<Integer, byte[]>();
    private Map<Integer, byte[]> savedSettings;
    private long clockOffset;
    private int antenna;
    private ServerSocket serverSocket;
    private DatagramSocket udpSocket;

    private String downloadName;
    private int downloadLength;
    private int downloadPackets;
    private ByteArrayOutputStream downloadData;

    /**
     * 场内标签：EPC区（CRC、PC、EPC）、TID区、USER区（32字）。
     */
    private static class Tag {
        byte[][] banks = new byte[4][];
        boolean locked;

        Tag(String tagStr) {
            String[] parts = tagStr.split(":");
            byte[] epc = DataConverter.hexString2Byte(parts[0]);
            banks[0] = new byte[8];
            banks[1] = new byte[4 + epc.length];
            banks[1][2] = (byte) ((epc.length / 2) << 3);
            System.arraycopy(epc, 0, banks[1], 4, epc.length);
            if (parts.length > 1) {
                banks[2] = DataConverter.hexString2Byte(parts[1]);
            } else {
                // 缺省TID：E2801105 加上 EPC 的末 8 字节
                banks[2] = new byte[12];
                banks[2][0] = (byte) 0xE2;
                banks[2][1] = (byte) 0x80;
                banks[2][2] = 0x11;
                banks[2][3] = 0x05;
                int n = Math.min(8, epc.length);
                System.arraycopy(epc, epc.length - n, banks[2], 12 - n, n);
            }
            banks[3] = new byte[64];
        }

        byte[] Epc() {
            return Arrays.copyOfRange(banks[1], 4, banks[1].length);
        }
    }

    /**
     * @param tcpPort TCP命令端口。
     * @param udpPort 反向发现的UDP端口。
     * @param tags    场内标签，每个为 EPC 或 EPC:TID（十六进制）。
     */
    public ReaderStandIn(int tcpPort, int udpPort, String... tags) {
        this.tcpPort = tcpPort;
        this.udpPort = udpPort;
        for (String tag : tags) {
            field.add(new Tag(tag));
        }
        settings.put(0x50, new byte[]{0x01, 0x00, 0x00, 0x00, 0x00});
        settings.put(0x51, new byte[]{0x00, 0x00, 0x00, 0x36, (byte) 0x95, 0x3C, 0x70});//915.75MHz
        settings.put(0x52, new byte[]{0x7D, (byte) 0xFB, (byte) 0xF4, 0x00});//UhfPower 表中 30 级
        settings.put(0x54, new byte[11]);
        for (int getCmd : new int[]{0x60, 0x64, 0x66, 0x68, 0x6d, 0x09}) {
            settings.put(getCmd, new byte[1]);
        }
        savedSettings = new HashMap<Integer, byte[]>(settings);
    }

    public static void main(String[] args) throws IOException {
        ReaderStandIn standIn = new ReaderStandIn(Integer.parseInt(args[0]), Integer.parseInt(args[1]),
                Arrays.copyOfRange(args, 2, args.length));
        standIn.Start();
        System.out.println("ReaderStandIn: 127.0.0.1 tcp " + args[0] + ", udp " + args[1] + ", " + (args.length - 2) + " tags");
    }

    /**
     * 开始监听TCP与UDP端口。
     */
    public void Start() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(loopback, tcpPort));
        udpSocket = new DatagramSocket(new InetSocketAddress(loopback, udpPort));
        new Thread(new Runnable() {
            public void run() {
                try {
                    while (true) {
                        Connection connection = new Connection(serverSocket.accept());
                        connections.add(connection);
                        new Thread(connection).start();
                    }
                } catch (IOException e) {
                    // 已停止
                }
            }
        }).start();
        new Thread(new Runnable() {
            public void run() {
                try {
                    while (true) {
                        DatagramPacket packet = new DatagramPacket(new byte[64], 64);
                        udpSocket.receive(packet);
                        if ("hello".equals(new String(packet.getData(), 0, packet.getLength()))) {
                            byte[] answer = new byte[16];
                            answer[0] = (byte) 0xff;
                            System.arraycopy(mac, 0, answer, 5, 6);
                            System.arraycopy(moduleType, 0, answer, 11, 2);
                            answer[13] = (byte) (connections.isEmpty() ? 0 : 1);
                            udpSocket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                        }
                    }
                } catch (IOException e) {
                    // 已停止
                }
            }
        }).start();
    }

    /**
     * 停止监听并断开所有连接。
     */
    public void Stop() throws IOException {
        serverSocket.close();
        udpSocket.close();
        for (Connection connection : connections) {
            connection.Close();
        }
    }

    /**
     * 读取一个参数的当前值（测试用）。
     *
     * @param getCmd 读取该参数的命令字。
     * @return 参数值。
     */
    public synchronized byte[] Setting(int getCmd) {
        return settings.get(getCmd);
    }

    /**
     * 一个TCP客户端连接。
     */
    private class Connection implements Runnable {
        private final Socket socket;
        private final OutputStream out;
        private volatile boolean roundsRunning;
        private Thread rounds;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    if (in.readUnsignedByte() != 0xff) {
                        continue;
                    }
                    int len = in.readUnsignedByte();
                    byte[] packet = new byte[len + 2];
                    packet[0] = (byte) 0xff;
                    packet[1] = (byte) len;
                    in.readFully(packet, 2, len);
                    // CRC 错误的包不应答；CRC 覆盖 LEN 个字节（LEN 按无符号数）
                    if (len < 2 || BasicCrc.Crc7(packet, 1, len) != packet[len + 1]) {
                        continue;
                    }
                    int cmd = packet[2] & 0xff;
                    try {
                        Handle(this, cmd, Arrays.copyOfRange(packet, 3, len + 1));
                    } catch (RuntimeException e) {
                        Send(cmd, ERR);
                    }
                }
            } catch (IOException e) {
                // 连接断开
            } finally {
                Close();
            }
        }

        /**
         * 发送一包：FF LEN CMD DATA CRC。
         */
        void Send(int cmd, byte[]... data) throws IOException {
            ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            for (byte[] part : data) {
                dataStream.write(part, 0, part.length);
            }
            byte[] dataBytes = dataStream.toByteArray();
            byte[] cmdBuffer = new byte[dataBytes.length + 4];
            int i = 0;
            cmdBuffer[i++] = (byte) 0xff;
            cmdBuffer[i++] = (byte) (dataBytes.length + 2);
            cmdBuffer[i++] = (byte) cmd;
            for (byte b : dataBytes)
                cmdBuffer[i++] = b;
            cmdBuffer[i] = BasicCrc.Crc7(cmdBuffer, 1, cmdBuffer[1] & 0xff);
            synchronized (out) {
                out.write(cmdBuffer);
                out.flush();
            }
        }

        /**
         * 开始连续盘点（0x37）或鸽子环盘点（0x90），约每200ms上报一轮。
         */
        void StartRounds(final int cmd) throws IOException {
            StopRounds();
            Send(cmd, BEGIN);
            roundsRunning = true;
            rounds = new Thread(new Runnable() {
                public void run() {
                    try {
                        while (roundsRunning) {
                            for (Tag tag : field) {
                                if (cmd == 0x37) {
                                    SendTagReport(Connection.this, tag);
                                } else {
                                    byte[] epc = tag.Epc();
                                    Send(0x07, new byte[]{(byte) epc.length}, epc, tag.banks[2], new byte[]{0, (byte) antenna},
                                            Arrays.copyOfRange(TimeBytes(), 4, 9));
                                }
                            }
                            Thread.sleep(200);
                        }
                    } catch (Exception e) {
                        // 连接断开或停止
                    }
                }
            });
            rounds.start();
        }

        void StopRounds() {
            roundsRunning = false;
            try {
                if (rounds != null)
                    rounds.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        void Close() {
            roundsRunning = false;
            connections.remove(this);
            try {
                socket.close();
            } catch (IOException e) {
                // 已关闭
            }
        }
    }

    /**
     * 连续盘点与带RSSI盘点的标签上报：0x06 COUNT EPC RSSI ANT。
     */
    private void SendTagReport(Connection connection, Tag tag) throws IOException {
        connection.Send(0x06, new byte[]{(byte) field.size()}, tag.Epc(), RSSI, new byte[]{(byte) antenna});
    }

    private synchronized void Handle(Connection connection, int cmd, byte[] data) throws IOException {
        switch (cmd) {
            case 0x00:
                connection.Send(0x00, HeartBeatData());
                break;
            case 0x01:
                settings = new HashMap<Integer, byte[]>(savedSettings);
                connection.Send(cmd, OK);
                break;
            case 0x02:
                savedSettings = new HashMap<Integer, byte[]>(settings);
                connection.Send(cmd, OK);
                break;
            case 0x08:
                LocalDateTime synced = LocalDateTime.of(U16(data, 0), data[2], data[3], data[4], data[5], data[6])
                        .plus(U16(data, 7), ChronoUnit.MILLIS);
                clockOffset = ChronoUnit.MILLIS.between(LocalDateTime.now(), synced);
                connection.Send(cmd, OK);
                break;
            case 0x0a:
                FileDownload(connection, data);
                break;
            case 0x0b:
                connection.Send(cmd, OK, firmwareVersion);
                break;
            case 0x0c:
                connection.Send(cmd, OK, TimeBytes());
                break;
            case 0x40:
                antenna = data[0];
                connection.Send(cmd, OK);
                break;
            case 0x62:
                connection.Send(cmd, OK, deviceId);
                break;
            case 0x6e:
            case 0x70:
                byte[] register = settings.get((cmd << 16) | U16(data, 0));
                connection.Send(cmd, OK, register == null ? new byte[4] : register);
                break;
            case 0x6f:
            case 0x71:
                settings.put(((cmd - 1) << 16) | U16(data, 0), Arrays.copyOfRange(data, 2, 6));
                connection.Send(cmd, OK);
                break;
            case 0x30:
            case 0x36:
                connection.Send(cmd, BEGIN);
                for (Tag tag : field) {
                    if (cmd == 0x30) {
                        connection.Send(0x05, new byte[]{(byte) antenna}, tag.Epc(), RSSI);
                    } else {
                        SendTagReport(connection, tag);
                    }
                }
                connection.Send(cmd, END);
                break;
            case 0x37:
            case 0x90:
                connection.StartRounds(cmd);
                break;
            case 0x38:
            case 0x91:
                connection.StopRounds();
                connection.Send(cmd == 0x38 ? 0x37 : 0x90, END);
                break;
            case 0x31:
            case 0x32:
                // BANK OFFSET PWD(4) WORDS [DATA]，操作场内第一个标签
                connection.Send(cmd, BEGIN);
                int start = (data[1] & 0xff) * 2;
                int end = start + (data[6] & 0xff) * 2;
                Tag tag = field.isEmpty() ? null : field.get(0);
                if (tag != null && end <= tag.banks[data[0]].length) {
                    if (cmd == 0x31) {
                        connection.Send(0x05, new byte[]{(byte) antenna}, Arrays.copyOfRange(tag.banks[data[0]], start, end), RSSI);
                    } else if (!tag.locked) {
                        System.arraycopy(data, 7, tag.banks[data[0]], start, end - start);
                    }
                }
                connection.Send(cmd, END);
                break;
            case 0x33:
            case 0x34:
                connection.Send(cmd, BEGIN);
                if (cmd == 0x34) {
                    field.clear();
                }
                for (Tag fieldTag : field) {
                    fieldTag.locked = true;
                }
                connection.Send(cmd, END);
                break;
            default:
                Integer getCmd = SET_TO_GET.get(cmd);
                if (getCmd != null) {
                    settings.put(getCmd, data);
                    connection.Send(cmd, OK);
                } else if (settings.containsKey(cmd)) {
                    connection.Send(cmd, OK, settings.get(cmd));
                } else {
                    connection.Send(cmd, ERR);
                }
                break;
        }
    }

    /**
     * 文件下载：头包（文件名、长度、包数）、内容包（数据、包号）、尾包（写入文件）。
     */
    private void FileDownload(Connection connection, byte[] data) throws IOException {
        byte state = 0;
        switch (data[0]) {
            case 0x00:
                int nameLength = data[1] & 0xff;
                downloadName = new String(data, 2, nameLength);
                downloadLength = U16(data, 2 + nameLength) << 16 | U16(data, 4 + nameLength);
                downloadPackets = 0;
                downloadData = new ByteArrayOutputStream();
                break;
            case 0x01:
                int dataLength = data[1] & 0xff;
                int packetNumber = U16(data, 2 + dataLength) << 16 | U16(data, 4 + dataLength);
                if (downloadData == null || packetNumber != downloadPackets + 1) {
                    state = 1;
                } else {
                    downloadData.write(data, 2, dataLength);
                    downloadPackets++;
                }
                break;
            case 0x02:
                if (downloadData == null || downloadData.size() != downloadLength) {
                    state = 1;
                } else {
                    downloadDir.mkdirs();
                    FileOutputStream file = new FileOutputStream(new File(downloadDir, downloadName));
                    try {
                        downloadData.writeTo(file);
                    } finally {
                        file.close();
                    }
                }
                downloadData = null;
                break;
            default:
                state = 1;
                break;
        }
        connection.Send(0x0a, new byte[]{data[0], state, (byte) (downloadPackets >> 24), (byte) (downloadPackets >> 16),
                (byte) (downloadPackets >> 8), (byte) downloadPackets});
    }

    /**
     * 心跳应答数据：有GPS定位时为 标志、纬度(2+4)、经度(2+4)、日月年时分秒。
     */
    private byte[] HeartBeatData() {
        if (gpsFix == null) {
            return OK;
        }
        String[] fix = gpsFix.split(",");
        String[] lat = fix[0].split("\\.");
        String[] lon = fix[2].split("\\.");
        int latHigh = Integer.parseInt(lat[0]), latLow = Integer.parseInt(lat[1]);
        int lonHigh = Integer.parseInt(lon[0]), lonLow = Integer.parseInt(lon[1]);
        LocalDateTime now = Now();
        byte[] cmdBuffer = new byte[19];
        int i = 0;
        cmdBuffer[i++] = (byte) (0x01 | ("E".equals(fix[3]) ? 0x02 : 0) | ("N".equals(fix[1]) ? 0x04 : 0));
        cmdBuffer[i++] = (byte) (latHigh >> 8);
        cmdBuffer[i++] = (byte) latHigh;
        cmdBuffer[i++] = (byte) (latLow >> 24);
        cmdBuffer[i++] = (byte) (latLow >> 16);
        cmdBuffer[i++] = (byte) (latLow >> 8);
        cmdBuffer[i++] = (byte) latLow;
        cmdBuffer[i++] = (byte) (lonHigh >> 8);
        cmdBuffer[i++] = (byte) lonHigh;
        cmdBuffer[i++] = (byte) (lonLow >> 24);
        cmdBuffer[i++] = (byte) (lonLow >> 16);
        cmdBuffer[i++] = (byte) (lonLow >> 8);
        cmdBuffer[i++] = (byte) lonLow;
        cmdBuffer[i++] = (byte) now.getDayOfMonth();
        cmdBuffer[i++] = (byte) now.getMonthValue();
        cmdBuffer[i++] = (byte) (now.getYear() % 100);
        cmdBuffer[i++] = (byte) now.getHour();
        cmdBuffer[i++] = (byte) now.getMinute();
        cmdBuffer[i] = (byte) now.getSecond();
        return cmdBuffer;
    }

    private LocalDateTime Now() {
        return LocalDateTime.now().plus(clockOffset, ChronoUnit.MILLIS);
    }

    /**
     * 当前时钟：年(2) 月 日 时 分 秒 毫秒(2)。
     */
    private byte[] TimeBytes() {
        LocalDateTime now = Now();
        int ms = now.getNano() / 1000000;
        return new byte[]{(byte) (now.getYear() >> 8), (byte) now.getYear(), (byte) now.getMonthValue(), (byte) now.getDayOfMonth(),
                (byte) now.getHour(), (byte) now.getMinute(), (byte) now.getSecond(), (byte) (ms >> 8), (byte) ms};
    }

    private static int U16(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
    }
}
