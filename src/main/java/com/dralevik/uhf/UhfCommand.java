package com.dralevik.uhf;

import com.dralevik.network.tcpclient.TcpClient;
import com.dralevik.time.TimeStructure;
import com.dralevik.uhf.UhfType.MEMORY_BANK;
import com.dralevik.uhf.UhfType.RETURN_VALUE;
import com.dralevik.uhf.UhfType.ReturnStructure;

/**
 * 射频标签通讯类
 *
 */
public class UhfCommand implements UhfInterface {
    /**
     * TCP 通信类
     */
    private TcpClient tcpClient_Uhf;

    /**
     * 带参数构造函数
     *
     * @param tcpClient
     */
    public UhfCommand(TcpClient tcpClient) {
        super();
        // Every call forwards to this client and nothing else is stored. A null client makes each
        // method throw NullPointerException, and thread safety and timeouts are the client's.
        this.tcpClient_Uhf = tcpClient;
    }

    /**
     * 单次盘存
     */
    public RETURN_VALUE Inventory() {
        // Plain single inventory; StartInventory(0) uses InventoryWithRssi instead.
        return tcpClient_Uhf.Inventory();
    }

    /**
     * 单次盘存（带RSSI值）
     */
    public RETURN_VALUE InventoryWithRssi() {
        return tcpClient_Uhf.InventoryWithRssi();
    }

    /**
     * 切换天线
     *
     * @param ant_port
     * @return
     */
    public RETURN_VALUE SwitchAntenna(int ant_port) {
        // The client names put the noun first (AntennaSwitch, FrequencyGet, PowerSet); the
        // interface puts the verb first.
        return this.tcpClient_Uhf.AntennaSwitch(ant_port);
    }

    /**
     * 开始盘存
     *
     * @param SingleInventory 0是单次，1是多次
     */
    public RETURN_VALUE StartInventory(int SingleInventory) {
        // Stays RETURN_OK for any code other than 0 or 1, and then no command is sent.
        RETURN_VALUE return_value = RETURN_VALUE.RETURN_OK;
        switch (SingleInventory) {
            case 0:
                // Code 0 uses the RSSI variant, not Inventory().
                return_value = tcpClient_Uhf.InventoryWithRssi();
                break;
            case 1:
                return_value = tcpClient_Uhf.InventoryAutoRun();
                break;
        }
        return return_value;
    }

    /**
     * 停止盘存
     */
    public RETURN_VALUE StopInventory() {
        return tcpClient_Uhf.InventoryAutoStop();
    }

    /**
     * 开始盘存(鸽子环赛应用)
     */
    public RETURN_VALUE StartPigeonInventory() {
        return tcpClient_Uhf.PigeonInventoryAutoRun();
    }

    /**
     * 停止盘存(鸽子环赛应用)
     */
    public RETURN_VALUE StopPigeonInventory() {
        return tcpClient_Uhf.PigeonInventoryAutoStop();
    }

    /**
     * 获取频率
     *
     * @param Freqs 返回频率
     * @return 执行后返回的结果
     */
    public RETURN_VALUE GetFrequency(String[] Freqs) {
        // Each Get that takes an array has a matching *Value method on the same client; the array
        // is the output slot, per the parameter doc.
        return tcpClient_Uhf.FrequencyGet(Freqs);
    }

    /**
     * 获取频率返回值
     *
     * @return 频率返回值
     */
    public String GetFrequencyValue() {
        return tcpClient_Uhf.GetFrequencyValue();
    }

    /**
     * 设置频率
     *
     * @param Freq 设定频率
     * @return 执行后返回的结果
     */
    public RETURN_VALUE SetFrequency(String Freq) {
        return tcpClient_Uhf.FrequencySet(Freq);
    }

    /**
     * 获取天线
     *
     * @param returnStructureVar 返回天线
     * @return 执行后返回的结果
     */
    public RETURN_VALUE GetAntenna(ReturnStructure[] returnStructureVar) {
        return tcpClient_Uhf.AntennaGet(returnStructureVar);
    }

    /**
     * 获取天线返回值
     *
     * @return 获取天线返回值
     */
    public int GetAntennaValue() {
        return tcpClient_Uhf.GetAntennaValue();
    }

    /**
     * 设置天线
     *
     * @param paraStr 设置天线
     * @return 执行后返回的结果
     */
    public RETURN_VALUE SetAntenna(String paraStr) {
        return tcpClient_Uhf.AntennaSet(paraStr);
    }

    /**
     * 获取天线参数
     *
     * @param returnStructureVar 返回天线参数
     * @return 执行后返回的结果
     */
    public RETURN_VALUE GetAntennaParameter(ReturnStructure[] returnStructureVar) {
        return tcpClient_Uhf.AntennaParameterGet(returnStructureVar);
    }

    /**
     * 获取天线参数返回值
     *
     * @return 获取天线参数值
     */
    public int GetAntennaParameterValue() {
        return tcpClient_Uhf.GetAntennaParameterValue();
    }

    /**
     * 设置天线参数
     *
     * @param paraStr 设置天线参数
     * @return 执行后返回的结果
     */
    public RETURN_VALUE SetAntennaParameter(String paraStr) {
        return tcpClient_Uhf.AntennaParameterSet(paraStr);
    }

    /**
     * 获取功率
     *
     * @param powerLevel 返回功率
     * @return 执行后返回的结果
     */
    public RETURN_VALUE GetPower(int[] powerLevel) {
        return tcpClient_Uhf.PowerGet(powerLevel);
    }

    /**
     * 获取功率返回值
     *
     * @return 获取功率返回值
     */
    public int GetPowerValue() {
        return tcpClient_Uhf.GetPowerValue();
    }

    /**
     * 设置功率
     *
     * @param powerLevel 设定功率
     * @return 执行后返回的结果
     */
    public RETURN_VALUE SetPower(int powerLevel) {
        // UhfPower.searchPowerByLevel accepts only levels 20 to 33; this method passes powerLevel
        // through unchanged, without that range check.
        return tcpClient_Uhf.PowerSet(powerLevel);
    }

    /**
     * 获取GPIO模式
     * @param value 返回模式
     * 0     第一组接收，应用程序做900MHz继电器实现远程控制      model-00-83-0205    （模13第一代）
     * 1     第二组接收，应用程序做不定，暂时无功能               model-00-83-0206    （模13第二代）
     * 2     第一组发送，不定，自动发现用，之后按键触发           model-00-83-0207    （模12第三代） 端口控制，根据程序不同定义
     * 3     第二组发送，不定，暂时无功能                         model-00-83-0208    （模12第四代）
     * 4     密码开关 1组，密码键盘发出信号                       model-00-83-0210    （模14第一代）
     * 5     密码开关 2组，密码键盘发出信号                       model-00-83-0211    （模14第二代）
     * 104   第一代电平变换模块：从无源变到有源，从板子上看（带有485接口），按下电平升高，AABBCC
     *
     * @return 执行后返回的结果
     */
    public RETURN_VALUE GetGpio(int[] value) {
        // SetGpio takes the same mode codes listed here, 0 to 5 and 104.
        return tcpClient_Uhf.GetGpio(value);
    }

    /**
     * 获取GPIO模式返回值
     *
     * @return 获取GPIO模式值
     */
    public int GetGpioValue() {
        return tcpClient_Uhf.GetGpioValue();
    }

    /**
     * 设置GPIO模式
     * 0     第一组接收，应用程序做900MHz继电器实现远程控制      model-00-83-0205    （模13第一代）
     * 1     第二组接收，应用程序做不定，暂时无功能               model-00-83-0206    （模13第二代）
     * 2     第一组发送，不定，自动发现用，之后按键触发           model-00-83-0207    （模12第三代） 端口控制，根据程序不同定义
     * 3     第二组发送，不定，暂时无功能                         model-00-83-0208    （模12第四代）
     * 4     密码开关 1组，密码键盘发出信号                       model-00-83-0210    （模14第一代）
     * 5     密码开关 2组，密码键盘发出信号                       model-00-83-0211    （模14第二代）
     * 104   第一代电平变换模块：从无源变到有源，从板子上看（带有485接口），按下电平升高，AABBCC
     *
     * @param value 设置GPIO模式
     * @return 执行后返回的结果
     */
    public RETURN_VALUE SetGpio(int value) {
        return tcpClient_Uhf.SetGpio(value);
    }

    /**
     * 保存配置信息
     *
     * @return 执行后返回的结果
     */
    public RETURN_VALUE SaveConfig() {
        return tcpClient_Uhf.ConfigSave();
    }

    /**
     * 读标签内存
     *
     * @param memory_bank 内存区号	保留区=00h，E-PC-TID=01h，USER=10h
     * @param bankOffset  偏移地址   00~1fh
     * @param wordSize    数据长度   线圈最大值8
     * @param accessPwd   访问口令   密码：00000000~ffffffff  无密码：00
     * @return 执行后返回的结果
     */
    public RETURN_VALUE ReadTag(MEMORY_BANK memory_bank, int bankOffset, int wordSize, int accessPwd) {
        // accessPwd is an int, so passwords above 7fffffff arrive negative and ffffffff is -1.
        // Offset 1fh is 31, the largest allowed.
        return tcpClient_Uhf.ReadTag(memory_bank, bankOffset, wordSize, accessPwd);
    }

    /**
     * 写标签内存
     *
     * @param memory_bank 内存区号	保留区=00h，E-PC-TID=01h，USER=10h
     * @param bankOffset  偏移地址   00~1fh
     * @param wordSize    数据长度   线圈最大值8
     * @param dataStr     写入数据字符串
     * @param accessPwd   访问口令   密码：00000000~ffffffff  无密码：00
     * @return 执行后返回的结果
     */
    public RETURN_VALUE WriteTag(MEMORY_BANK memory_bank, int bankOffset, int wordSize, String dataStr, int accessPwd) {
        // Same ranges as ReadTag; dataStr is passed through as given.
        return tcpClient_Uhf.WriteTag(memory_bank, bankOffset, wordSize, dataStr, accessPwd);
    }

    /**
     * 锁定标签
     *
     * @return 执行后返回的结果
     */
    public RETURN_VALUE LockTag() {
        return tcpClient_Uhf.LockTag();
    }

    /**
     * 灭活标签
     *
     * @return 执行后返回的结果
     */
    public RETURN_VALUE KillTag() {
        return tcpClient_Uhf.KillTag();
    }

    /**
     * 校准系统时间
     *
     * @param dt 系统时间
     * @return 执行后返回的结果
     */
    public RETURN_VALUE SystemSyncTime(TimeStructure dt) {
        // The TimeStructure fields are handed over as set; no range check happens here.
        return tcpClient_Uhf.SystemSyncTime(dt);
    }

    /**
     * 获取系统时间
     *
     * @param dt 获取系统时间
     * @return 执行后返回的结果
     */
    public RETURN_VALUE GetSystemTime(TimeStructure[] dt) {
        // The array is the output slot, like the other array-taking getters.
        return tcpClient_Uhf.GetSystemTime(dt);
    }

    /**
     * 获取射频固件版本
     *
     * @param version 获取射频固件版本
     * @return 执行后返回的结果
     */
    public RETURN_VALUE GetFirmwareVersion(String[] version) {
        return tcpClient_Uhf.GetFirmwareVersion(version);
    }

    /**
     * 获取射频固件版本返回值
     *
     * @return 获取射频固件版本返回值
     */
    public String GetFirmwareVersionValue() {
        return tcpClient_Uhf.GetFirmwareVersionValue();
    }

    /**
     * 读MAC寄存器
     *
     * @param macAddress MAC地址
     * @param pData      数据
     * @return 执行后返回的结果
     */
    public RETURN_VALUE ReadMacRegister(int macAddress, int[] pData) {
        // pData is the output slot; macAddress goes through unchanged.
        return tcpClient_Uhf.ReadMacRegister(macAddress, pData);
    }

    /**
     * 写MAC寄存器
     *
     * @param macAddress MAC地址
     * @param data       数据
     * @return 执行后返回的结果
     */
    public RETURN_VALUE WriteMacRegister(int macAddress, int data) {
        return tcpClient_Uhf.WriteMacRegister(macAddress, data);
    }

    /**
     * 读OEM
     *
     * @param oemAddress 地址
     * @param pData      数据
     * @return 执行后返回的结果
     */
    public RETURN_VALUE ReadOemData(int oemAddress, int[] pData) {
        // Same pattern as the MAC register pair: address in, value out through pData.
        return tcpClient_Uhf.ReadOemData(oemAddress, pData);
    }

    /**
     * 写OEM
     *
     * @param oemAddress 地址
     * @param data       数据
     * @return 执行后返回的结果
     */
    public RETURN_VALUE WriteOemData(int oemAddress, int data) {
        return tcpClient_Uhf.WriteOemData(oemAddress, data);
    }

    /**
     * 获取设备ID信息
     *
     * @param DeviceID 获取设备ID
     * @return 执行后返回的结果
     */
    public RETURN_VALUE GetDeviceId(String[] DeviceID) {
        return tcpClient_Uhf.GetDeviceId(DeviceID);
    }

    /**
     * 获取设备ID信息返回值
     *
     * @return 获取设备ID信息返回值
     */
    public String GetDeviceIdValue() {
        return tcpClient_Uhf.GetDeviceIdValue();
    }

    /**
     * 获取设备工作模式
     *
     * @param mode 返回工作模式
     * @return 执行后返回的结果
     */
    public RETURN_VALUE GetWorkingMode(int[] mode) {
        return tcpClient_Uhf.GetWorkingMode(mode);
    }

    /**
     * 获取设备工作模式值
     *
     * @return 获取设备工作模式值
     */
    public int GetWorkingModeValue() {
        return tcpClient_Uhf.GetWorkingModeValue();
    }

    /**
     * 设置设备工作模式值
     *
     * @param mode 设置工作模式值
     * @return 执行后返回的结果
     */
    public RETURN_VALUE SetWorkingMode(int mode) {
        return tcpClient_Uhf.SetWorkingMode(mode);
    }

    /**
     * 获取快速识别
     *
     * @param pMode
     * @return
     */
    public RETURN_VALUE GetFastIdMode(int[] pMode) {
        return tcpClient_Uhf.GetFastIdMode(pMode);
    }

    /**
     * 获取快速识别值
     *
     * @return
     */
    public int GetFastIdModeValue() {
        return tcpClient_Uhf.GetFastIdModeValue();
    }

    /**
     * 设置快速识别值
     *
     * @param mode
     * @return
     */
    public RETURN_VALUE SetFastIdMode(int mode) {
        return tcpClient_Uhf.SetFastIdMode(mode);
    }

    /**
     * 设置射频的S0/S1/S2/S3值
     *
     * @param session
     * @return
     */
    public RETURN_VALUE SetSession(int session) {
        // The doc names S0 to S3; the int passes through without checking.
        return tcpClient_Uhf.SetSession(session);
    }

    /**
     * 获取射频的S0/S1/S2/S3值
     *
     * @param session
     * @return
     */
    public RETURN_VALUE GetSession(int[] session) {
        return tcpClient_Uhf.GetSession(session);
    }

    /**
     * 获取射频的S0/S1/S2/S3值
     *
     * @return 获取射频的S0/S1/S2/S3值
     */
    public int GetSessionValue() {
        return tcpClient_Uhf.GetSessionValue();
    }

    /**
     * 设置读写器COMPort先端输出状态
     *
     * @param status
     * @return
     */
    public RETURN_VALUE SetComportOutputStatus(int status) {
        return tcpClient_Uhf.SetComportOutputStatus(status);
    }

    /**
     * 获取读写器COMPort先端输出状态
     *
     * @param status
     * @return
     */
    public RETURN_VALUE GetComportOutputStatus(int[] status) {
        return tcpClient_Uhf.GetComportOutputStatus(status);
    }

    /**
     * 下载文件头包
     *
     * @param fileName          文件名
     * @param fileLength        文件长度
     * @param packageTotalCount 总包数
     * @return
     */
    public RETURN_VALUE FileDownloadHeadPackage(String fileName, int fileLength, int packageTotalCount) {
        // Order is head, then content packages, then FileDownloadTailPackage, as the interface
        // docs describe. packageTotalCount gives the total number of packages.
        return tcpClient_Uhf.FileDownloadHeadPackage(fileName, fileLength, packageTotalCount);
    }

    /**
     * 下载文件内容
     *
     * @param data         数据内容
     * @param start        开始地址
     * @param dataLength   数据长度
     * @param packageCount 包数
     * @return
     */
    public RETURN_VALUE FileDownloadContentPackage(byte[] data, int start, int dataLength, int packageCount) {
        return tcpClient_Uhf.FileDownloadContentPackage(data, start, dataLength, packageCount);
    }

    /**
     * 文件下载结束
     *
     * @return
     */
    public RETURN_VALUE FileDownloadTailPackage() {
        return tcpClient_Uhf.FileDownloadTailPackage();
    }

    /**
     * 复位设备
     *
     * @return
     */
    public RETURN_VALUE ResetDevice() {
        return tcpClient_Uhf.ResetDevice();
    }
}
