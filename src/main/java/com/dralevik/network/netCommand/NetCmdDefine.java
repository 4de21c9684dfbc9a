/*
 * Constant table of one-byte opcodes for the reader's TCP protocol: the head byte, request
 * commands grouped by function, response status and report codes, and file-download sub-codes. The
 * values are held as int. Narrowed to a Java byte, any value above 0x7F turns negative; the shared
 * 0xFF head, for example, becomes -1. Received bytes are therefore best compared after masking
 * with 0xFF. Request and response codes reuse the same small numbers, and both heads are 0xFF, so
 * a code's meaning depends on which side sent the packet.
 */
package com.dralevik.network.netCommand;

/**
 * 此类封装了各种TCP命令和响应命令。
 */
public class NetCmdDefine {

    // 数据头。
    public final static int TCP_PACKET_HEAD = 0xFF;

    // 响应头。
    public final static int TCP_RESPONSE_HEAD = 0xFF;

    // 0-15命令段。
    public final static int TCP_HEART_CMD = 0x00;               // 心跳数据包。
    /**
     * 0x00 and 0x01 are also TCP_RESPONSE_OK and TCP_RESPONSE_ERR, so a heartbeat or reset request
     * shares its number with a response status.
     */
    public final static int TCP_TERMINAL_SYSTEM_RESET_CMD = 0x01;       // 系统复位。
    public final static int TCP_EEPROM_SAVE_CMD = 0x02;       // 保存配置参数。
    public final static int TCP_EEPROM_CLEAR_CMD = 0x03;       // 清空配置参数。
    public final static int TCP_UHF_MODULE_INIT_CMD = 0x04;       // 模块复位初始化，不更改网络参数。和0x01类似。
    public final static int TCP_UHF_MODULE_POWEROFF_CMD = 0x05;       // 关闭模块电源。
    public final static int TCP_BUFFER_OVERFLOW_CMD = 0x06;       // 缓冲区溢出情况提示，表明后续的包数据都丢失。
    public final static int TCP_MACHINE_STATUS_GET_CMD = 0x07;       // 获取主机当前状态。
    /**
     * 0x08 sets the system time and 0x0C reads it back; the two codes are not adjacent.
     */
    public final static int TCP_SYSTEM_SYNC_TIME_CMD = 0x08;       // 同步系统时间。
    public final static int TCP_TCP_SERVER_HEARTBEAT_CHANGE_CMD = 0x09;       // TCP Server心跳包开关。
    /**
     * Download content is framed by the sub-codes at the end of the table: 0x00 head, 0x01 content
     * and 0x02 tail.
     */
    public final static int TCP_FILE_DOWNLOAD_CMD = 0x0A;
    public final static int TCP_GET_FIRMWARE_VERSION_CMD = 0x0B;       // 获取模块固件版本号命令。
    public final static int TCP_GET_SYSTEM_TIME_CMD = 0x0C;       // 获取系统时间命令。
    public final static int TCP_KILL_MYSELF_CMD = 0x0D;       // 杀死自己的进程。
    public final static int TCP_CLEAR_LOG_FILES_CMD = 0x0E;       // 清除日志文件夹内的日志。
    public final static int TCP_UHF_CFG_DEFAULT_CMD = 0x0F;       // UHF参数和网络参数恢复默认设置。

    // 16-47命令段。
    public final static int TCP_UHF_ANT_SET_CMD = 0x10;       // 设置模块当前的天线端口。
    /**
     * Together with 0x10 above, the set codes 0x10 to 0x12 have readers exactly 0x40 higher (0x50
     * to 0x52), but the antenna parameter reader is 0x54, not 0x53.
     */
    public final static int TCP_UHF_FRQ_SET_CMD = 0x11;       // 设置模块当前的频率设置。
    public final static int TCP_UHF_PWR_SET_CMD = 0x12;       // 设置模块当前的发射功率设置。
    public final static int TCP_UHF_ANT_PARA_SET_CMD = 0x13;       // 设置模块当前的天线驻波比的参数。
    /**
     * 0x14 and 0x15 form an on/off pair for the same tag filter.
     */
    public final static int TCP_UHF_OPEN_FILTER_CRITERIA_CMD = 0x14;       // 打开对某些标签号的过滤条件。
    public final static int TCP_UHF_CLOSE_FILTER_CRITERIA_CMD = 0x15;       // 关闭对某些标签号的过滤条件。

    /**
     * The network addresses and ports at 0x20 to 0x25 have only set codes in this table.
     */
    public final static int TCP_NET_IP_ADDR_SET_CMD = 0x20;       // 设置 TCP/IP 地址。
    public final static int TCP_NET_SUBMSK_ADDR_SET_CMD = 0x21;       // 设置子网掩码地址。
    public final static int TCP_NET_GTWY_ADDR_SET_CMD = 0x22;       // 设置网关地址。
    public final static int TCP_UDP_PORT_SET_CMD = 0x23;       // 设置 UDP 端口。
    public final static int TCP_TCP_PORT_SET_CMD = 0x24;       // 设置 TCP 端口。
    public final static int TCP_WEB_PORT_SET_CMD = 0x25;       // 设置网络 Web 服务的端口。

    /**
     * Tag memory operations run read, write, lock, kill at 0x31 to 0x34, and the PR9200 group
     * repeats that order at 0xAC to 0xAF.
     */
    public final static int TCP_UHF_INV_CMD = 0x30;           // 启动一次盘点。
    public final static int TCP_UHF_TAG_READ_CMD = 0x31;           // 读标签内存区域。
    public final static int TCP_UHF_TAG_WRITE_CMD = 0x32;           // 写标签内存区域。
    public final static int TCP_UHF_TAG_LOCK_CMD = 0x33;           // 锁定标签。
    public final static int TCP_UHF_TAG_KILL_CMD = 0x34;           // 杀死标签。
    public final static int TCP_UHF_TAG_MASK_CMD = 0x35;           // 定向盘点固定的标签

    //带强度的一次盘点标签
    public final static int TCP_UHF_INVWITHRSSI_CMD = 0x36;
    /**
     * 0x37 starts and 0x38 stops repeated inventory; 0x90/0x91 and 0xAA/0xAB are the start/stop
     * pairs for the pigeon and PR9200 inventories.
     */
    public final static int TCP_UHF_INVAUTORUN_CMD = 0x37;           // 自动重复循环一次盘点过程，并上报盘点标签。
    public final static int TCP_UHF_INVAUTOSTP_CMD = 0x38;           // 停止自动盘点过程。
    public final static int TCP_UHF_GET_ANT_PERFOMANCE_CMD = 0x39;           // 进入天线性能测试。
    public final static int TCP_UHF_CANCLE_ANT_PERFOMANCE_CMD = 0x3A;           // 取消天线性能测试。
    public final static int TCP_UHF_CHANGE_EPC_DATA_AND_LENGTH_CMD = 0x3B;       // 标签读写EPC区域修改EPC数据和长度。

    // 64-96命令段。
    public final static int TCP_UHF_SW_ANT_CMD = 0x40;       // 发送天线切换命令。
    public final static int TCP_UHF_SET_FREQ_ZONE = 0x41;       // 发送设置超高频频率命令。
    /**
     * From 0x42 to 0x49, each even code reads a value and the following odd code writes it; 0x40
     * and 0x41 stand alone.
     */
    public final static int TCP_UHF_GET_CLOSELOOPPWR_CMD = 0x42;       // 发送读取闭环天线功率值命令。
    public final static int TCP_UHF_SET_CLOSELOOPPWR_CMD = 0x43;       // 发送设置闭环天线功率值命令。
    public final static int TCP_UHF_GET_ISOPENLOOP_CMD = 0x44;       // 发送读取开环闭环模式命令。
    public final static int TCP_UHF_SET_ISOPENLOOP_CMD = 0x45;       // 发送设置开环闭环模式命令。
    public final static int TCP_UHF_GET_FRQ_A_CMD = 0x46;       // 发送读取A频率参数命令。
    public final static int TCP_UHF_SET_FRQ_A_CMD = 0x47;       // 发送设置A频率参数命令。
    public final static int TCP_UHF_GET_FRQ_B_CMD = 0x48;       // 发送读取B频率参数命令。
    public final static int TCP_UHF_SET_FRQ_B_CMD = 0x49;       // 发送设置B频率参数命令。

    public final static int TCP_UHF_ANT_GET_CMD = 0x50;       // 读取模块的当前天线端口设置。
    public final static int TCP_UHF_FRQ_GET_CMD = 0x51;       // 读取模块的当前频率设置。
    public final static int TCP_UHF_PWR_GET_CMD = 0x52;       // 读取模块的当前功率设置。
    public final static int TCP_UHF_DEVICE_GET_CMD = 0x53;       // 查询主控和UHF模块的硬件型号参数以及一些信息。
    public final static int TCP_UHF_ANT_PARA_GET_CMD = 0x54;       // 读取模块的天线驻波比参数。
    public final static int TCP_UHF_GET_FOWARD_POWER_ADC_CMD = 0x55;       // 发送读取入射功率的ADC值命令。
    public final static int TCP_UHF_GET_REVERSE_POWER_ADC_CMD = 0x56;       // 发送读取反射功率的ADC值命令。
    public final static int TCP_UHF_GET_ANT_SENSOR_CMD = 0x57;       // 发送读取反向天线感应是否接天线命令。
    /**
     * 0x58 and 0x59 turn CW on and off, while the PR9200 group uses the single code 0xB2 for CW
     * control.
     */
    public final static int TCP_UHF_SET_CW_ON_CMD = 0x58;       // 发送点打开CW命令。
    public final static int TCP_UHF_SET_CW_OFF_CMD = 0x59;       // 发送点关闭CW命令。
    public final static int TCP_UHF_SET_TEST_ANTENNA_RFPOWER_CMD = 0x5A;       // 发送设置对应天线的射频功率。
    public final static int TCP_UHF_SET_TEST_FREQUENCY_CMD = 0x5B;       // 发送设置模块的频率。
    public final static int TCP_UHF_GET_UHF_ANTENNA_STATUS_CMD = 0x5C;       // 发送获取超高频天线状态。
    public final static int TCP_UHF_SET_LOGIC_RFPORT_CMD = 0x5D;       // 发送超高频设置物理端口号和天线的对应关系。
    public final static int TCP_UHF_GET_LOGIC_RFPORT_CMD = 0x5E;       // 发送超高频读取物理端口号和天线的对应关系。

    public final static int TCP_GPIO_STATUS_GET_CMD = 0x60;       // 查询主机 GPIO 状态，P0 -- P3 的数字电平。
    public final static int TCP_GPIO_STATUS_SET_CMD = 0x61;       // 设定主机 GPIO 状态，P0 -- P3 的数字电平。B7 -- B4, P3 -- P0
    /**
     * 0x63 is not a request code here; TCP_UPDATE_ONE_CYCLE_END_CMD takes it on the response side,
     * so requests jump from 0x62 to 0x64.
     */
    public final static int TCP_GET_DEVIDE_ID_CMD = 0x62;

    /**
     * From 0x64 to 0x77, the even code reads and the odd code writes. The exceptions are Profile
     * (0x6A set, 0x6B get) and Session (0x6C set, 0x6D get), which put the set on the even code.
     */
    public final static int TCP_GET_WORKING_MODE_CMD = 0x64;           // 获取hubMode设备工作模式。
    public final static int TCP_SET_WORKING_MODE_CMD = 0x65;           // 设置hubMode设备工作模式。
    public final static int TCP_GET_FASTID_MODE_CMD = 0x66;           // 获取FastId工作模式
    public final static int TCP_SET_FASTID_MODE_CMD = 0x67;           // 设置FastId工作模式
    public final static int TCP_GET_RFID_COMPORT_OUTPUT_CMD = 0x68;           // 获取模块的输出串口
    public final static int TCP_SET_RFID_COMPORT_OUTPUT_CMD = 0x69;           // 设置模块的输出串口
    public final static int TCP_SET_PROFILE_CMD = 0x6A;           // 设置Profile
    public final static int TCP_GET_CURRENT_PROFILE_CMD = 0x6B;           // 获取Profile
    public final static int TCP_SET_SESSION_CMD = 0x6C;           // 设置Session
    public final static int TCP_GET_SESSION_CMD = 0x6D;           // 获取Session
    public final static int TCP_READ_MACREGISTER_CMD = 0x6E;           // 读取MacRegister
    public final static int TCP_WRITE_MACREGISTER_CMD = 0x6F;           // 写MacRegister
    public final static int TCP_READ_OEM_CMD = 0x70;           // 读OEM
    public final static int TCP_WRITE_OEM_CMD = 0x71;           // 写OEM
    public final static int TCP_GET_RFID_COMPORT_DISPATCH_CMD = 0x72;           // 获取RFID命令转发模块
    public final static int TCP_SET_RFID_COMPORT_DISPATCH_CMD = 0x73;           // 设置RFID命令转发模块
    public final static int TCP_GET_BEEP_STATE_CMD = 0x74;           // 获取蜂鸣器状态
    public final static int TCP_SET_BEEP_STATE_CMD = 0x75;           // 设置蜂鸣器状态
    public final static int TCP_GET_AUTORUNMODE_CMD = 0x76;           // 获取自动上报方式
    public final static int TCP_SET_AUTORUNMODE_CMD = 0x77;           // 设置自动上报方式

    /**
     * The pigeon group fills 0x90 to 0x99 with no gaps.
     */
    public final static int TCP_UHF_PIGEONAUTORUN_CMD = 0x90;           // 宠物/鸽子标签盘点
    public final static int TCP_UHF_PIGEONAUTOSTP_CMD = 0x91;           // 停止宠物/鸽子标签盘点
    public final static int TCP_UHF_PIGEONUPDATE_CMD = 0x92;           // 更新宠物/鸽子标签
    public final static int TCP_UHF_PIGEONCHANGEEPCCODE_CMD = 0x93;           // 宠物/鸽子标签修改标签编码
    public final static int TCP_UHF_PIGEONCHANGEPASSWORD_CMD = 0x94;           // 宠物/鸽子标签修改Password
    public final static int TCP_UHF_PIGEONCLEARDBDATA_CMD = 0x95;           // 宠物/鸽子标签清空宠物标签库的所有数据
    public final static int TCP_UHF_PIGEONGETDBDATA_CMD = 0x96;           // 宠物/鸽子标签获取宠物标签库信息
    public final static int TCP_UHF_PIGEONGCLEARDBENCRYPTKEYS_CMD = 0x97;           // 清空宠物标签存放加密Keys区域的数据
    public final static int TCP_UHF_PIGEONGWRITEDBENCRYPTKEYS_CMD = 0x98;           // 向宠物标签存放加密Keys区域写入数据
    public final static int TCP_UHF_PIGEONGREADDBENCRYPTKEYS_CMD = 0x99;           // 读取宠物标签存放加密Keys区域的数据

    /**
     * In the PR9200 group, the even code sets and the next odd code reads, from 0xA0/0xA1 through
     * 0xA8/0xA9 and again at 0xB0/0xB1.
     */
    public final static int TCP_PR9200_SET_MODULE_STATE_CMD = 0xA0;           // 设置模块的当前状态
    public final static int TCP_PR9200_GET_MODULE_STATE_CMD = 0xA1;           // 获取模块的当前状态
    public final static int TCP_PR9200_SET_POWER_CMD = 0xA2;           // 设置模块的当前功率设置
    public final static int TCP_PR9200_GET_POWER_CMD = 0xA3;           // 读取模块的当前功率设置
    public final static int TCP_PR9200_SET_ANTENNA_CMD = 0xA4;           // 设置模块的当前的天线端口
    public final static int TCP_PR9200_GET_ANTENNA_CMD = 0xA5;           // 读取模块的当前的天线端口
    public final static int TCP_PR9200_SET_REGION_CMD = 0xA6;           // 设置模块的当前的频率参数设置
    public final static int TCP_PR9200_GET_REGION_CMD = 0xA7;           // 读取模块的当前的频率参数设置
    public final static int TCP_PR9200_SET_SESSION_CMD = 0xA8;           // 设置模块的当前参数
    public final static int TCP_PR9200_GET_SESSION_CMD = 0xA9;           // 获取模块的当前参数
    public final static int TCP_PR9200_START_INVENTORY_CMD = 0xAA;           // 启动PR9200盘点
    public final static int TCP_PR9200_STOP_INVENTORY_CMD = 0xAB;           // 停止PR9200盘点
    public final static int TCP_PR9200_TAG_READ_CMD = 0xAC;           // 标签读指令
    public final static int TCP_PR9200_TAG_WRITE_CMD = 0xAD;           // 标签写指令
    public final static int TCP_PR9200_TAG_LOCK_CMD = 0xAE;           // 标签锁指令
    public final static int TCP_PR9200_TAG_KILL_CMD = 0xAF;           // 标签销毁指令
    public final static int TPC_RP9200_SET_CURRENT_RF_CHANNEL_CMD = 0xB0;   // 设置当前频点
    public final static int TPC_RP9200_GET_CURRENT_RF_CHANNEL_CMD = 0xB1;  // 读取当前频点
    public final static int TPC_RP9200_RF_CW_SIGNAL_CONTROL_CMD = 0xB2;  // CW信号控制

    // 响应命令的格式包数据段。
    public final static int TCP_RESPONSE_OK = 0x00;       // 配置 TCP 参数成功。
    public final static int TCP_RESPONSE_ERR = 0x01;       // 配置检验数据有误。

    // 多包上报利用此命令。
    public final static int TCP_UHF_CMD_BEGIN_CMD = 0x02;       // 命令正式执行，如透露出天线号信息。
    public final static int TCP_UHF_CMD_END_CMD = 0x03;       // 命令结束，如内部数组清空等。

    public final static int TCP_UHF_INV_RESPONSE_CMD = 0x05;            // 盘点时上报。如标签号 + RSI强度。标签号是第一位。
    public final static int TCP_UHF_INV_AUTO_RESPONSE_CMD = 0x06;            // 多包自动上报。最后一部指令0x22 0x55 天线号 标签号+信号值 0x01。标签号是第一位。
    public final static int TCP_UHF_INV_PIGEON_AUTO_RESPONSE_CMD = 0x07;            // 宠物/鸽子标签自动上报标签编码。最后一部指令0x22 0x55 天线号 标签号+信号值 0x01。标签号是第一位。
    public final static int TCP_UHF_ANT_PERFOMANCE_RESPONSE_CMD = 0x08;            // 进入天线性能测试后上报数据。

    public final static int TCP_UHF_PR9200_INV_AUTO_RESPONSE_CMD = 0x09;            // 多包自动上报。最后一部指令0x22 0x55 天线号 标签号+信号值 0x01。标签号是第一位。
    /**
     * 0x63 is 99 decimal and, unlike the other report codes, falls inside the request range
     * between 0x62 and 0x64.
     */
    public final static int TCP_UPDATE_ONE_CYCLE_END_CMD = 0x63;            // 一轮盘点周期结束，上报盘点到的标签数。
    //hubMode响应命令格式：整包上报，整包下发，第一个字节0xFF为包头，第二个字节0x00为数据段长度，
    // 第三个字节0x10无所谓，第四个字节为命令，第五个字节后的内容为数据段内容。
    public final static int TCP_UHF_PR9200_READWRITE_DATA_RESPONSE_CMD = 0xF1;     //  保护区域PR9200读写数据用

    public final static int TCP_UHF_PIGEONDB_GET_DATA_RESPONSE_CMD = 0xF2;            // 上报宠物/鸽子标签库中的信息


    /**
     * These sub-codes reuse 0x00 to 0x02, the same values as the heartbeat, reset and save
     * requests, so compare them only once a packet is known to carry TCP_FILE_DOWNLOAD_CMD.
     */
    public final static int TCP_FILE_DOWNLOAD_SUB_HEAD_CMD = 0x00;
    public final static int TCP_FILE_DOWNLOAD_SUB_CONTENT_CMD = 0x01;
    public final static int TCP_FILE_DOWNLOAD_SUB_TAIL_CMD = 0x02;
}
