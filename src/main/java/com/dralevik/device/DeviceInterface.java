/*
 * Device-level operations, each returning a UhfType.RETURN_VALUE status; the array parameters let
 * an implementation hand values back alongside that status.
 */
package com.dralevik.device;

import com.dralevik.uhf.UhfType;

public interface DeviceInterface {
    UhfType.RETURN_VALUE GetDeviceId(String[] DeviceID);

    UhfType.RETURN_VALUE GetWorkMode(int[] mode);

    UhfType.RETURN_VALUE SetWorkMode(int mode);

    UhfType.RETURN_VALUE ResetDevice();

    UhfType.RETURN_VALUE ChangeTcpServerBeatChecking(byte state);
}
