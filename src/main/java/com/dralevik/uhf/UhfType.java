/*
 * Defines parameter holders and status types for UHF tag operations: read, write, lock, kill and
 * inventory parameter classes, result codes, status values, memory banks, and a reusable byte
 * buffer for returned data. The parameter classes are inner (non-static) classes, so each needs an
 * enclosing instance: a UhfType for the read and inventory holders, and a UHF_TAGREAD_PARA_STRUCT
 * for the write, lock and kill holders nested inside it. ReturnStructure is static and can be
 * created on its own.
 */
package com.dralevik.uhf;

public class UhfType {

    /**
     * Shared holder that each parameter class references through its commonstruct field; it is
     * private, so only code inside UhfType can name this type.
     */
    private class UHF_COMMON_PARA_STRUCT {
        private int value;
    }

    public class UHF_TAGREAD_PARA_STRUCT {
        /**
         * Because this class is nested in the read holder, it is created from one, as
         * readStruct.new UHF_TAGWRITE_PARA_STRUCT().
         */
        public class UHF_TAGWRITE_PARA_STRUCT {
            private MEMORY_BANK bank;
            private int offset;
            private int accesspassword;
            private int datacount;
            private int antennaport;
            private int length;
            public short pdata[];
            public UHF_COMMON_PARA_STRUCT commonstruct;
        }

        public class UHF_TAGLOCK_PARA_STRUCT {
            private int lockconfig;
            private int accesspassword;
            private int antennaport;
            private int length;
            public UHF_COMMON_PARA_STRUCT commonstruct;
        }

        public class UHF_TAGKILL_PARA_STRUCT {
            private int killpassword;
            private int accesspassword;
            private int antennaport;
            private int length;
            public UHF_COMMON_PARA_STRUCT commonstruct;
        }

        private MEMORY_BANK bank;
        private int offset;
        private int accesspassword;
        private int datacount;
        private int antennaport;
        private int length;

        /**
         * Has no access modifier, so it is visible only within this package, unlike the public
         * commonstruct fields of the other holders.
         */
        UHF_COMMON_PARA_STRUCT commonstruct;

        public MEMORY_BANK getBank() {
            return bank;
        }

        public void setBank(MEMORY_BANK bank) {
            this.bank = bank;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getAccesspassword() {
            return accesspassword;
        }

        public void setAccesspassword(int accesspassword) {
            this.accesspassword = accesspassword;
        }

        public int getDatacount() {
            return datacount;
        }

        public void setDatacount(int datacount) {
            this.datacount = datacount;
        }

        public int getAntennaport() {
            return antennaport;
        }

        public void setAntennaport(int antennaport) {
            this.antennaport = antennaport;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }
    }

    public class UHF_INVENTORY_PARA_STRUCT
    {
        private int antennaport;
        private int length;
        public UHF_COMMON_PARA_STRUCT commonstruct;

        public int getAntennaport() {
            return antennaport;
        }

        public void setAntennaport(int antennaport) {
            this.antennaport = antennaport;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }
    }


    public enum RETURN_VALUE
    {
        RETURN_OK,
        RETURN_ERR,
        RETURN_TIMEOUT,
        RETURN_PARAERR,
        RETURN_DATAINVALID
    }

    public enum NETWORK_STATUS{
        NETWORK_IDLE,
        NETWORK_INV,
        NETWORK_WRITE,
        NETWORK_LOCK,
        NETWORK_KILL,
        NETWORK_READ,
        NETWORK_COMMAN,
        NETWORK_AUTO_RUN,
        NETWORK_PIGEON_AUTO_RUN,
        NETWORK_ANT_PERFOMANCE
    }

    /**
     * Ordinals follow declaration order, RESERVED 0 through USER 3, so reordering the constants
     * changes any value taken from ordinal().
     */
    public enum MEMORY_BANK
    {
        RESERVED,
        EPC,
        TID,
        USER
    }

    /**
     * Static, so it is built as new UhfType.ReturnStructure(n) without a UhfType instance.
     */
    public static class ReturnStructure
    {
        public byte returnBuffer[];
        public int returnRealLen;
        /**
         * Buffer size is fixed here; a length of zero gives an empty buffer, and a negative length
         * throws NegativeArraySizeException.
         */
        public ReturnStructure(int returnBufferLen)
        {
            returnBuffer = new byte[returnBufferLen];
        }

        /**
         * Zeroes every byte and sets returnRealLen back to zero, so one object can be reused
         * across calls; a 64-byte buffer takes 64 writes.
         */
        public void ReturnStructureReset()
        {
            for(int i=0;i<returnBuffer.length;i++)
            {
                returnBuffer[i]=0;
            }
            returnRealLen = 0;
        }

    }

}
