/*
 * Loads the SpecialEncrypt native library when the class loads and exposes its version string.
 */
package com.dralevik.basicfunction.encrypt;

public class SpecialEncrypt {

    static {
        System.loadLibrary("SpecialEncrypt"); // 载入SpecialEncrypt本地库。
    }

    public static native String getVersion();
}
