/*
 * Converts byte arrays to uppercase hex strings and back, two characters per byte. It also moves a
 * frequency in Hz between a decimal string and bytes 3 to 6 of a 7-byte parameter, high byte
 * first.
 */
package com.dralevik.basicfunction.basefunction;

public class DataConverter {

    /**
     * 字节数组转十六进制字符串（大写，无分隔符）。
     *
     * @param data 字节数组。
     * @param len  转换的字节数。
     * @return 十六进制字符串。
     */
    public static String bytes2HexStr(byte[] data, int len) {
        StringBuilder hexStr = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // The %02X format prints negative bytes as their unsigned two-digit form, so -1
            // becomes "FF".
            hexStr.append(String.format("%02X", data[i]));
        }
        return hexStr.toString();
    }

    /**
     * 十六进制字符串转字节数组，两个字符一个字节。
     *
     * @param hex 十六进制字符串。
     * @return 字节数组。
     */
    public static byte[] hexString2Byte(String hex) {
        // An odd-length string drops its last character, because the length is halved with integer
        // division.
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    /**
     * 7字节频率参数转9位频率串（单位Hz），取第3~6字节，高位在前。
     *
     * @param freq  7字节频率参数。
     * @param freqs 返回频率串。
     */
    public static void freq_Arry2Str(byte[] freq, String[] freqs) {
        // Masking with 0xFFL keeps the sum positive above 2^31. For example, bytes 35 A4 E9 00
        // give 900000000.
        long freqValue = ((freq[3] & 0xFFL) << 24) | ((freq[4] & 0xFF) << 16) | ((freq[5] & 0xFF) << 8) | (freq[6] & 0xFF);
        freqs[0] = String.valueOf(freqValue);
    }

    /**
     * 9位频率串（单位Hz）写入频率参数的第3~6字节，高位在前，第0~2字节不变。
     *
     * @param freq     9位频率串。
     * @param freqArry 7字节频率参数。
     */
    public static void freq_OneFreqStr2Arry(String freq, byte[] freqArry) {
        long freqValue = Long.parseLong(freq);
        // Only the low 32 bits of the parsed value are stored, so any higher bits are lost.
        freqArry[3] = (byte) (freqValue >> 24);
        freqArry[4] = (byte) (freqValue >> 16);
        freqArry[5] = (byte) (freqValue >> 8);
        freqArry[6] = (byte) (freqValue >> 0);
    }
}
