/*
 * Round-trips a JSON sign-in body through CryptoUtil: the wire form must differ from the input and
 * decrypt back to it exactly.
 */
package com.norraren.httpmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilTest {

    @Test
    public void encryptedParameterDecryptsToWhatWasSent() throws Exception {
        String sent = "{\"mobile\":\"13800000000\",\"code\":\"1234\"}";
        String wire = CryptoUtil.encrypt(sent);
        assertNotEquals(sent, wire);
        assertEquals(sent, CryptoUtil.decrypt(wire));
        // Empty input is passed through as empty rather than encrypted.
        assertEquals("", CryptoUtil.encrypt(""));
    }
}
