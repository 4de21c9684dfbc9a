/*
 * Moves bytes from a CirQueue<Byte> into a flat working array for parsing. dataBuffer_i marks
 * where the unread data starts and dataBuffer_j where the filled data ends. Preprocessing first
 * shifts the unread bytes [i, j) to index 0 and then refills the array from the queue. Compaction
 * runs only when dataBuffer_i is above zero, and nothing here advances it.
 */
package com.dralevik.datastructure;

public class CirQueueFunction {

    /**
     * 用于存储从队列取出来的数据。
     */
    public static class DataBufferStructure {
        /**
         * 数组指针。
         */
        public int dataBuffer_i;
        /**
         * 数组指针。
         */
        public int dataBuffer_j;
        /**
         * 数据内容数组。
         */
        public byte[] dataBuffer;
        /**
         * 构造函数，初始化数组和数组指针。
         *
         * @param dataBufferLen 数组长度。
         */
        public DataBufferStructure(int dataBufferLen) {
            // The array must be at least as long as the baseLen passed to the other methods,
            // because the reset and preprocessing loops touch baseLen entries.
            this.dataBuffer = new byte[dataBufferLen];
            dataBuffer_i = 0;
            dataBuffer_j = 0;
        }
    }

    /**
     * 清空数据暂存内容，重置参数。
     *
     * @param DataBufferStructureVar 循环队列暂存数组结构体指针。
     * @param baseLen                循环队列默认尺寸。
     */
    public static void CirQueueDataBufferStructureReset(DataBufferStructure DataBufferStructureVar, int baseLen) {
        int i;
        for (i = 0; i < baseLen; i++) {
            DataBufferStructureVar.dataBuffer[i] = 0x00;
        }
        DataBufferStructureVar.dataBuffer_i = 0;
        DataBufferStructureVar.dataBuffer_j = 0;
    }

    /**
     * 从队列取出数据并预处理，暂存到DataBufferStructureVar->dataBuffer[baseLen]。
     *
     * @param DataBufferStructureVar 循环队列暂存数组结构体指针。
     * @param cirQueueBuffer         循环队列指针。
     * @param baseLen                循环队列默认尺寸。
     */
    public static void CirQueueDataPreProcess(DataBufferStructure DataBufferStructureVar, CirQueue<Byte> cirQueueBuffer, int baseLen) {
        byte[] tempDataBuffer = new byte[baseLen];
        int tempsize;

        if (DataBufferStructureVar.dataBuffer_i > 0) {
            tempsize = DataBufferStructureVar.dataBuffer_j - DataBufferStructureVar.dataBuffer_i;
            // A read position at or past the fill end means nothing is unread, so the whole buffer
            // is zeroed and both indexes return to 0.
            if (tempsize < 0) {
                CirQueueDataBufferStructureReset(DataBufferStructureVar, baseLen);
            } else if (tempsize == 0) {
                CirQueueDataBufferStructureReset(DataBufferStructureVar, baseLen);
            } else {
                //清空tempDataBuffer
                for (int i = 0; i < baseLen; i++) {
                    tempDataBuffer[i] = 0x00;
                }
                // Example: with i at 5 and j at 12, tempsize is 7. Bytes 5..11 move to 0..6, then
                // j becomes 7 and i becomes 0.
                System.arraycopy(DataBufferStructureVar.dataBuffer, DataBufferStructureVar.dataBuffer_i, tempDataBuffer, 0, tempsize);
                //清空DataBufferStructureVar.dataBuffer
                for (int i = 0; i < baseLen; i++) {
                    DataBufferStructureVar.dataBuffer[i] = 0x00;
                }
                System.arraycopy(tempDataBuffer, 0, DataBufferStructureVar.dataBuffer, 0, tempsize);
                DataBufferStructureVar.dataBuffer_j = tempsize;
                DataBufferStructureVar.dataBuffer_i = 0;
            }
        }
        // Filling stops at baseLen - 2, so the last two slots are never written; with a baseLen of
        // 1024, at most 1022 bytes are held.
        while (DataBufferStructureVar.dataBuffer_j < baseLen - 2 && cirQueueBuffer.Size()> 0) {
            try {
                // Unboxing a null element throws NullPointerException, which is printed and
                // skipped. DeQueue has already advanced by then, so the loop still makes progress.
                DataBufferStructureVar.dataBuffer[DataBufferStructureVar.dataBuffer_j] = cirQueueBuffer.DeQueue();
                DataBufferStructureVar.dataBuffer_j++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
