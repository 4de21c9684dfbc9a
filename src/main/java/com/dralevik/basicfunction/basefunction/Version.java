/*
 * Returns a fixed library version string; nothing is read at runtime.
 */
package com.dralevik.basicfunction.basefunction;

public class Version {

    /**
     * 获取当前动态库版本号。
     *
     * @return 当前库版本号。
     */
    public static String GetLibVersion() {
        return "Qt_Uhf_Lib_Ver:1.7.0";
    }
}
