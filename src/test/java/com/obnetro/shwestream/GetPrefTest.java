package com.obnetro.shwestream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The OTP code and the episode image link are kept AES-encrypted in the preferences. */
@RunWith(AppRunner.class)
public class GetPrefTest {

    /**
     * Before any code is set, getCode returns "####" and getEpiImg returns "".
     */
    @Test
    public void codeIsStoredEncryptedAndReadBack() {
        GetPref pref = new GetPref(RuntimeEnvironment.getApplication());
        assertEquals("####", pref.getCode());
        pref.setCode("4821");
        // The raw stored value must not contain the plain code, though getCode still gives it
        // back.
        assertFalse(pref.prefs.getString("otpcode", "").contains("4821"));
        assertEquals("4821", pref.getCode());
        assertEquals("", pref.getEpiImg());
    }
}
