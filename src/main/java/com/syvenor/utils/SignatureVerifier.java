/*
 * Computes the SHA-256 fingerprint of the installed app's first signing certificate and compares
 * it with an expected hex value. verify calls sign and rejects the empty result, so a read or hash
 * failure counts as a mismatch rather than an error.
 */
package com.syvenor.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;

/**
 * SHA-256 of the certificate that signed the installed app.
 */
public class SignatureVerifier {

    /**
     * True only when the app is signed and the first signing certificate's SHA-256 equals the
     * given hex value (letter case ignored). An unsigned app or an unreadable package fails.
     */
    public static boolean verify(Context context, String sha256) {
        // sign reports every failure as an empty string, so that result is rejected before the
        // comparison.
        String actual = sign(context);
        return !actual.isEmpty() && actual.equalsIgnoreCase(sha256);
    }

    /**
     * The upper-case hex SHA-256 of the first signing certificate, or "" when there is none.
     */
    @SuppressWarnings("deprecation")
    public static String sign(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] signatures;
            // From Android P the certificates come through GET_SIGNING_CERTIFICATES and the
            // signers of the APK contents. A null signingInfo falls through to the empty result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
            } else {
                // Older releases only offer the deprecated GET_SIGNATURES flag, which is why the
                // method suppresses deprecation warnings.
                signatures = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first certificate is hashed. Its encoded bytes from toByteArray feed the
            // digest, which gives 32 bytes.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF turns a negative byte into 0 to 255, so byte -1 prints as
                // "FF". Each byte gives exactly two digits, 64 characters in all.
                hex.append(String.format("%02X", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            // A missing package, a missing algorithm or any other exception becomes the empty
            // result.
            return "";
        }
    }
}
