package com.dralevik.callback;

import com.dralevik.device.Reader;

/**
 * One listener receives all three result kinds: events, tag reports and discovered readers.
 */
public interface UhfCallBackInterface {
    /**
     * RFID事件触发返回接口。
     *
     * @param eventID     事件编号。
     * @param reportEvent 事件内容。
     */
    void NotificationEvent(int eventID, String reportEvent);

    /**
     * 标签数据返回接口。
     *
     * @param report        标签参数结构体。
     * @param StrReportData 事件内容。
     */
    void Response(com.dralevik.callback.Report report, String StrReportData);

    /**
     * 反向发现RFID设备返回接口。
     *
     * @param readers 反向发现到的读写器数组。
     */
    void SelfTestResponse(Reader[] readers);
}
