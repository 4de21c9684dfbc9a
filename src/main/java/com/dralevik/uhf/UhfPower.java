/*
 * Maps power levels 20 to 33 to the long codes in powerClass and back; both static searches build
 * a fresh UhfPower because PowerClass is a non-static inner class, scan linearly for an exact
 * match, and report the result through a one-element array.
 */
package com.dralevik.uhf;

public class UhfPower {
    public class PowerClass
    {
        public int pwr_level;
        public long pwr_value;

        public PowerClass(int pwr_level, long pwr_value)
        {
            this.pwr_level = pwr_level;
            this.pwr_value = pwr_value;
        }
    }
    public PowerClass[] powerClass = {
            new PowerClass(20,2113073184L),
            new PowerClass(21,2113073216L),
            new PowerClass(22,2113073280L),
            new PowerClass(23,2113073328L),
            new PowerClass(24,2113073408L),
            new PowerClass(25,2113073664L),
            new PowerClass(26,2113073920L),
            new PowerClass(27,2113074176L),
            new PowerClass(28,2113139712L),
            new PowerClass(29,2113467392L),
            new PowerClass(30,2113664000L),
            new PowerClass(31,2113665024L),
            new PowerClass(32,2113665792L),
            new PowerClass(33,2113666560L)
    };
    /**
     * On a match writes level[0] and returns true, e.g. 2113664000L gives 30; otherwise level is
     * left untouched and false is returned. level needs at least one element.
     */
    public static boolean searchLevelByPower(int[] level, long pwr)
    {
        boolean isPowerExist = false;
        UhfPower uhfPower = new UhfPower();
        for(int i=0;i<uhfPower.powerClass.length;i++)
        {
            if(pwr == uhfPower.powerClass[i].pwr_value)
            {
                level[0] = uhfPower.powerClass[i].pwr_level;
                isPowerExist = true;
                break;
            }
        }
        return isPowerExist;
    }

    public static boolean searchPowerByLevel(long[] pwr, int level)
    {
        boolean isPowerLevelExist = false;
        UhfPower uhfPower = new UhfPower();
        // Levels outside 20 to 33 return false without a scan and leave pwr untouched; level 25
        // yields pwr[0] = 2113073664L.
        if(level<20 || level >33)
        {
        }
        else
        {
            for(int i=0;i<uhfPower.powerClass.length;i++)
            {
                if(level == uhfPower.powerClass[i].pwr_level)
                {
                    pwr[0] = uhfPower.powerClass[i].pwr_value;
                    isPowerLevelExist = true;
                    break;
                }
            }
        }
        return isPowerLevelExist;
    }
}
