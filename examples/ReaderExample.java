/*
 * 示例：扫描一次读写器，连接，打印库版本、固件版本、设备ID和功率等级，
 * 连续盘点约一秒并打印每个标签汇报，停止盘点，关闭连接。
 * 运行（先启动读写器替身，见 README）：
 * java -cp target/classes examples/ReaderExample.java 127.0.0.1 TCP端口 UDP端口
 */
import com.dralevik.basicfunction.basefunction.Version;
import com.dralevik.callback.Report;
import com.dralevik.callback.UhfCallBackInterface;
import com.dralevik.device.Reader;
import com.dralevik.network.tcpclient.TcpClient;
import com.dralevik.udpbroadcast.UdpBroadCast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ReaderExample {
    public static void main(String[] args) throws Exception {
        String ip = args[0];
        int tcpPort = Integer.parseInt(args[1]);
        int udpPort = Integer.parseInt(args[2]);
        // The latch is released by the first device-scan callback, so the main thread can wait for
        // a scan result before connecting.
        final CountDownLatch scanned = new CountDownLatch(1);
        UhfCallBackInterface callBack = new UhfCallBackInterface() {
            public void NotificationEvent(int eventID, String reportEvent) {
                System.out.println("event " + eventID + " " + reportEvent);
            }

            public void Response(Report report, String StrReportData) {
                // Only reports whose type is 0x10 are printed; every other report type reaching
                // this callback is ignored.
                if (report.reportType == 0x10) {
                    System.out.println("tag " + report.epc + " antenna " + report.antenna + " count " + report.tagCount);
                }
            }

            public void SelfTestResponse(Reader[] readers) {
                for (Reader reader : readers) {
                    System.out.println("found reader " + reader.reader_IP + " mac " + reader.reader_Mac + " module " + reader.uhf_module);
                }
                // Counting down after the whole batch is printed lets the waiting main thread
                // continue once a scan has reported.
                scanned.countDown();
            }
        };

        UdpBroadCast udpBroadCast = new UdpBroadCast();
        udpBroadCast.setUhfCallBackInterface(callBack);
        udpBroadCast.setScanIntervalTime(1);
        udpBroadCast.BroadCastStart(ip, udpPort);
        // If no scan result arrives within ten seconds, the wait simply times out and the example
        // still goes on to stop broadcasting and connect.
        scanned.await(10, TimeUnit.SECONDS);
        udpBroadCast.BroadCastStop();

        TcpClient tcpClient = new TcpClient(false);
        tcpClient.setUhfCallBackInterface(callBack);
        // A failed connection ends the process with status 1 before any command is sent.
        if (!tcpClient.OpenTcpClient(ip, tcpPort)) {
            System.out.println("cannot connect to " + ip + ":" + tcpPort);
            System.exit(1);
        }
        System.out.println("library " + Version.GetLibVersion());
        // One-element arrays act as output parameters: each call writes its result into index 0,
        // which is then printed.
        String[] version = {""};
        tcpClient.UhfCommandApp.GetFirmwareVersion(version);
        System.out.println("firmware " + version[0]);
        String[] deviceId = {""};
        tcpClient.DeviceInfoApp.GetDeviceId(deviceId);
        System.out.println("device id " + deviceId[0]);
        int[] powerLevel = new int[1];
        tcpClient.UhfCommandApp.GetPower(powerLevel);
        System.out.println("power level " + powerLevel[0]);

        tcpClient.UhfCommandApp.StartInventory(1);
        // Inventory runs for about one second while tag reports arrive through the callback.
        Thread.sleep(1000);
        tcpClient.UhfCommandApp.StopInventory();
        // This short pause after stopping lets reports already on their way reach the callback
        // before the connection closes.
        Thread.sleep(300);
        tcpClient.CloseTcpClient();
        // Exiting explicitly ends the process even if background threads are still running.
        System.exit(0);
    }
}
