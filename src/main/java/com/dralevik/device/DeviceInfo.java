/*
 * Implements DeviceInterface as a pass-through. Each method forwards to the TcpClient given to the
 * constructor and returns its status unchanged. GetWorkMode and SetWorkMode map to GetWorkingMode
 * and SetWorkingMode.
 */
package com.dralevik.device;

import com.dralevik.network.tcpclient.TcpClient;
import com.dralevik.uhf.UhfType;

public class DeviceInfo implements DeviceInterface {
    /**
     * The client is not checked, so a null client makes every later call throw
     * NullPointerException.
     */
    public DeviceInfo(TcpClient tcpClient) {
        tcpClient_Device = tcpClient;
    }

    private TcpClient tcpClient_Device;

    @Override
    public UhfType.RETURN_VALUE GetDeviceId(String[] DeviceID) {
        return tcpClient_Device.GetDeviceId(DeviceID);
    }

    @Override
    public UhfType.RETURN_VALUE ChangeTcpServerBeatChecking(byte state) {
        return tcpClient_Device.ChangeTcpServerBeatChecking(state);
    }

    @Override
    public UhfType.RETURN_VALUE GetWorkMode(int[] mode) {
        return tcpClient_Device.GetWorkingMode(mode);
    }

    @Override
    public UhfType.RETURN_VALUE SetWorkMode(int mode) {
        return tcpClient_Device.SetWorkingMode(mode);
    }

    @Override
    public UhfType.RETURN_VALUE ResetDevice() {
        return tcpClient_Device.ResetDevice();
    }
}
