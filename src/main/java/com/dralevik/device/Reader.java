/*
 * Plain record of one reader found by reverse discovery; its public fields carry no validation,
 * and antenna can list several ports.
 */
package com.dralevik.device;

public class Reader {
    /**
     * 反向发现ip地址。
     */
    public String reader_IP;

    /**
     * 反向发现Mac地址。
     */
    public String reader_Mac;

    /**
     * 反向发现网络状态。
     */
    public int connecting_state;

    /**
     * 反向发现模块类型。
     */
    public String uhf_module;

    /**
     * 反向发现天线端口。
     */
    public int[] antenna;
}
