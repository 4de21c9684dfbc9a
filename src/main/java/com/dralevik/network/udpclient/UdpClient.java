/*
 * Both public methods return 0 without touching any socket, and the private nested thread class
 * loops forever, sleeping 10 ms per pass and printing any exception; nothing in this class starts
 * it.
 */
package com.dralevik.network.udpclient;

public class UdpClient {

    /**
     * UDP 模式客户端连接
     *
     * @return
     */
    public int UdpClientConnet()
    {
        return 0;
    }

    private class TUdpClientReceiveThread extends Thread{

        @Override
        public void run() {
            while(true){
                try{
                    sleep(10);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * UDP 模式 连接到某一个连接点
     * @return
     */
    public int UdpClientTargetScan()
    {
        return 0;
    }


}
