/*
 * Checks that the SpecialEncrypt native library loads and reports its version string.
 */
package com.dralevik.basicfunction.encrypt;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SpecialEncryptTest {

    @Test
    public void nativeLibraryGivesItsVersion() {
        assertEquals("SpecialEncrypt_StandIn_Ver:1.0.0", SpecialEncrypt.getVersion());
    }
}
