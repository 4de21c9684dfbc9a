/*
 * Stateless checksum helpers: an XOR checksum of a text sentence, a bitwise 7-bit CRC over a byte
 * range, and a 16-bit CRC over shorts that starts at 0xFFFF, feeds each element through G2Crc and
 * inverts the result.
 */
package com.dralevik.basicfunction.crc;

public class BasicCrc {
    /**
     * 检验位校验算法。
     *
     * @param dataStr 需要校验的字符串。
     * @return 校验值。
     */
    public static String GpsCheckSum(String dataStr) {
        byte checksum_value = 0x00;
        int string_length = dataStr.length();
        byte[] arrychar = dataStr.getBytes();
        // 从第二个字符开始异或，遇到'*'结束
        for (int index = 1; index < string_length && arrychar[index] != '*'; index++) {
            checksum_value ^= arrychar[index];
        }
        // %02x on a Byte prints its unsigned value, so 0x41 gives "41" and a negative byte still
        // gives two digits; an empty string gives "00".
        String checksumStr = String.format("%02x", checksum_value);
        checksumStr = checksumStr.toUpperCase();
        return checksumStr;
    }

    /**
     * 7位循环冗余算法。
     *
     * @param buffer 需要校验的数组。
     * @param offset 数组偏移量。
     * @param lenth  校验数组长度。
     * @return 校验值。
     */
    public static byte Crc7(byte[] buffer, int offset, int lenth) {
        byte crc = 0;
        byte dataNoCrc;
        for (int i = offset; i < offset + lenth; i++) {
            dataNoCrc = buffer[i];
            for (int j = 0; j < 8; j++) {
                crc <<= 0x01;
                // The register is shifted before its bit 7 is compared with the data's current top
                // bit, and a mismatch folds in 0x09.
                if (((crc & 0x80) ^ (dataNoCrc & 0x80)) != 0x00) {
                    crc ^= 0x09;
                }
                dataNoCrc <<= 0x01;
            }
        }
        // The result holds the remainder in its upper seven bits, with bit 0 forced to 1.
        crc <<= 0x01;
        crc |= 0x01;
        return crc;
    }

    /**
     * 16位循环冗余算法。
     *
     * @param baseData 基础数据。
     * @param data     用于校验的数据。
     * @return 校验结果。
     */
    private static short G2Crc(short baseData, short data) {
        short crc = baseData;
        short xorval;
        for (short j = 0; j < 8; j++) {
            // (data << j) & 0x80 takes data bit 7-j, so only the low byte of data is used, most
            // significant bit first, and it is compared against register bit 15.
            xorval = (short) ((crc >> 0x08 ^ (data << j)) & 0x80);
            crc = (short) (0xFFFE & (crc << 0x01));
            if (xorval != 0x00) {
                crc ^= 0x1021;
            }
        }
        return crc;
    }

    /**
     * 16位循环冗余算法。
     *
     * @param buffer    需要校验的数据。
     * @param bufferLen 校验数组长度。
     * @return 校验结果。
     */
    public static short Gen2Crc(short[] buffer, int bufferLen) {
        short crcBase = (short) 0xFFFF;
        for (int i = 0; i < bufferLen; i++) {
            crcBase = G2Crc(crcBase, buffer[i]);
        }
        crcBase ^= 0xFFFFFFFF;
        return crcBase;
    }
}
