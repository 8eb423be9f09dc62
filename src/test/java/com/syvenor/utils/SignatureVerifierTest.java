/*
 * Checks SignatureVerifier against a Robolectric package whose signing certificate the test
 * installs itself. The expected value is computed separately as an uppercase hex SHA-256 of the
 * certificate bytes, so sign must produce exactly that form and verify must accept it in either
 * letter case. A package with no signing info must give an empty string from sign and fail every
 * comparison, even against an empty value.
 */
package com.syvenor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSigningInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignatureVerifierTest {

    /**
     * A fixed digest that no certificate installed here produces, used as the value that must
     * never match.
     */
    private static final String SPLASH_SHA256 = "62C5CF96136F6A2776D8CBFEC7CB9AC4982880A30077C8A3E85C186D783D4399";

    @Test
    public void onlyTheSigningCertificatesHashPasses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] cert = "test certificate".getBytes("UTF-8");
        // SigningInfo offers no public setter for its signatures, so its Robolectric shadow
        // attaches a single Signature built from the test bytes.
        SigningInfo signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        ((ShadowSigningInfo) Shadow.extract(signingInfo)).setSignatures(new Signature[]{new Signature(cert)});
        // The internal mutable PackageInfo is changed in place, so later PackageManager lookups by
        // the verifier see the new signingInfo.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signingInfo = signingInfo;

        StringBuilder expected = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(cert)) {
            // b & 0xFF drops sign extension and %02X pads to two uppercase digits, so byte 0x0A
            // becomes "0A" and the 32-byte digest gives 64 characters.
            expected.append(String.format("%02X", b & 0xFF));
        }
        assertEquals(expected.toString(), SignatureVerifier.sign(app));
        // Lowercasing the expected value shows that verify compares without regard to case.
        assertTrue(SignatureVerifier.verify(app, expected.toString().toLowerCase()));
        assertFalse(SignatureVerifier.verify(app, SPLASH_SHA256));
    }

    @Test
    public void unsignedAppFailsEvenAnEmptyValue() {
        Application app = RuntimeEnvironment.getApplication();
        // With no signingInfo installed, sign returns an empty string rather than null.
        assertEquals("", SignatureVerifier.sign(app));
        assertFalse(SignatureVerifier.verify(app, SPLASH_SHA256));
        // Although sign returns "" here, verify must still refuse an empty expected value.
        assertFalse(SignatureVerifier.verify(app, ""));
    }
}
