package com.dralevik.uhf;

import com.dralevik.time.TimeStructure;
import com.dralevik.uhf.UhfType.MEMORY_BANK;
import com.dralevik.uhf.UhfType.RETURN_VALUE;
import com.dralevik.uhf.UhfType.ReturnStructure;

/**
 * 射频标签通用接口
 */
public interface UhfInterface {

    /**
     * 单次盘存
     */
    RETURN_VALUE Inventory();
    /**
     * 单次盘存（带RSSI值）
     */
    RETURN_VALUE InventoryWithRssi();
    /**
     * 开启天线
     *
     * @param ant_port
     * @return
     */
    RETURN_VALUE SwitchAntenna(int ant_port);
    /**
     * 开始盘存
     *
     * @param SingleInventory 0是单次，1是多次
     */
    RETURN_VALUE StartInventory(int SingleInventory);

    /**
     * 停止盘存
     */
    RETURN_VALUE StopInventory();

    /**
     * 开始盘存(鸽子环赛应用)
     */
    RETURN_VALUE StartPigeonInventory();

    /**
     * 停止盘存(鸽子环赛应用)
     */
    RETURN_VALUE StopPigeonInventory();

    /**
     * 获取频率
     */
    RETURN_VALUE GetFrequency(String[] Freqs);

    /**
     * 获取频率(值)
     */
    String GetFrequencyValue();

    /**
     * 获取天线
     */
    RETURN_VALUE GetAntenna(ReturnStructure[] returnStructureVar);
    /**
     * 获取天线(值)
     */
    int GetAntennaValue();
    /**
     * 获取天线参数
     *
     * @param returnStructureVar 获取天线参数
     * @return 返回代码
     */
    RETURN_VALUE GetAntennaParameter(ReturnStructure[] returnStructureVar);
    /**
     * 获取天线参数(值)
     */
    int GetAntennaParameterValue();

    /**
     * 获取功率
     */
    RETURN_VALUE GetPower(int[] powerLevel);

    /**
     * 获取功率(值)
     */
    int GetPowerValue();

    /**
     * 获取GPIO
     * @param value 返回GPIO模式值
     * @return 返回值
     * 0     第一组接收，应用程序做900MHz继电器实现远程控制      model-00-83-0205    （模13第一代）
     * 1     第二组接收，应用程序做不定，暂时无功能               model-00-83-0206    （模13第二代）
     * 2     第一组发送，不定，自动发现用，之后按键触发           model-00-83-0207    （模12第三代） 端口控制，根据程序不同定义
     * 3     第二组发送，不定，暂时无功能                         model-00-83-0208    （模12第四代）
     * 4     密码开关 1组，密码键盘发出信号                       model-00-83-0210    （模14第一代）
     * 5     密码开关 2组，密码键盘发出信号                       model-00-83-0211    （模14第二代）
     * 104   第一代电平变换模块：从无源变到有源，从板子上看（带有485接口），按下电平升高，AABBCC
     *
     */
    RETURN_VALUE GetGpio(int[] value);
    /**
     * 获取GPIO(值)
     *
     */
    int GetGpioValue();

    /**
     * 保存配置
     */
    RETURN_VALUE SaveConfig();

    /**
     * 设置频率
     */
    RETURN_VALUE SetFrequency(String Freq);

    /**
     * 设置天线
     */
    RETURN_VALUE SetAntenna(String paraStr);

    /**
     * 设置天线参数
     *
     * @param paraStr 天线参数字符串
     * @return 返回代码
     */
    RETURN_VALUE SetAntennaParameter(String paraStr);

    /**
     * 设置功率
     */
    RETURN_VALUE SetPower(int powerLevel);
    /**
     * 设置GPIO
     *
     * */
    RETURN_VALUE SetGpio(int value);

    /**
     * 设置Session
     *
     * */
    RETURN_VALUE SetSession(int session);
    /**
     * 获取Session
     *
     * */
    RETURN_VALUE GetSession(int[] session);
    /**
     * 获取Session（值）
     *
     * */
    int GetSessionValue();

    /**
     * 设置串口输出状态
     *
     * */
    RETURN_VALUE SetComportOutputStatus(int status);
    /**
     * 获取串口输出状态
     *
     * */
    RETURN_VALUE GetComportOutputStatus(int[] status);
    /**
     * 读MAC寄存器
     *
     * */
    RETURN_VALUE ReadMacRegister(int macAddress, int[] pData);
    /**
     * 写MAC寄存器
     *
     * */
    RETURN_VALUE WriteMacRegister(int macAddress, int data);
    /**
     * 读OemData
     *
     * */
    RETURN_VALUE ReadOemData(int oemAddress, int[] pData);
    /**
     * 写OemData
     *
     * */
    RETURN_VALUE WriteOemData(int oemAddress, int data);

    /**
     * 获取射频的快速识别模式
     *
     * */
    RETURN_VALUE GetFastIdMode(int[] pMode);

    /**
     * Has no doc of its own; like the other *Value methods, it pairs with the array-taking call
     * before it, here GetFastIdMode. The final on the next method's parameter is not part of the
     * signature, so implementers may leave it off, as UhfCommand does.
     */
    int GetFastIdModeValue();

    /**
     * 设置射频的快速识别模式
     *
     * */
    RETURN_VALUE SetFastIdMode(final int mode);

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
    RETURN_VALUE WriteTag( MEMORY_BANK memory_bank,int bankOffset, int wordSize, String dataStr, int accessPwd);

    /**
     * 读标签内存
     *
     * @param memory_bank 内存区号	保留区=00h，E-PC-TID=01h，USER=10h
     * @param bankOffset  偏移地址   00~1fh
     * @param wordSize    数据长度   线圈最大值8
     * @param accessPwd   访问口令   密码：00000000~ffffffff  无密码：00
     * @return 执行后返回的结果
     */
    RETURN_VALUE ReadTag( MEMORY_BANK memory_bank,int bankOffset, int wordSize, int accessPwd);

    /**
     * 锁定标签
     * @return 执行后返回的结果
     */
    RETURN_VALUE LockTag();

    /**
     * 灭活标签
     * @return 执行后返回的结果
     */
    RETURN_VALUE KillTag();

    /**
     * 复位系统
     * @return 执行后返回的结果
     */
    RETURN_VALUE ResetDevice();

    /**
     * 获取设备ID
     * @return 执行后返回的结果
     */
    RETURN_VALUE GetDeviceId(String[] deviceId);
    /**
     * 获取设备ID（值）
     * @return ID值
     */
    String GetDeviceIdValue();

    /**
     * 获取工作模式
     * @return 执行后返回的结果
     */
    RETURN_VALUE GetWorkingMode(int[] mode);

    /**
     * 获取工作模式值
     * @return 工作模式
     */
    int GetWorkingModeValue();

    /**
     * 设置工作模式
     * @return 执行后返回的结果
     */
    RETURN_VALUE SetWorkingMode(int mode);

    /**
     * 获取固件版本
     * @return 执行后返回的结果
     */
    RETURN_VALUE GetFirmwareVersion(String[] version);

    /**
     * 获取固件版本（值）
     * @return 固件版本
     */
    String GetFirmwareVersionValue();

    /**
     * 系统同步时间
     * @param dt
     * @return
     */
    RETURN_VALUE SystemSyncTime(TimeStructure dt);

    /**
     * 获取系统时间
     * @param dt
     * @return
     */
    RETURN_VALUE GetSystemTime(TimeStructure[] dt);

    /**
     * 开始下载文件-->准备下载
     * @param fileName
     * @param fileLength
     * @param packageTotalCount
     * @return
     */
    RETURN_VALUE FileDownloadHeadPackage(String fileName,int fileLength,int packageTotalCount);

    /**
     * 下载内容
     * @param data
     * @param start
     * @param dataLength
     * @param packageCount
     * @return
     */
    RETURN_VALUE FileDownloadContentPackage(byte[] data,int start,int dataLength,int packageCount);

    /**
     * 下载结束
     * @return
     */
    RETURN_VALUE FileDownloadTailPackage();
}
