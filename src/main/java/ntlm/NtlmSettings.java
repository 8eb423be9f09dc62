/*
 * Holds NTLM negotiation options, namely version, target name, signing, sealing and a session key,
 * which a Builder fills with defaults.
 */
package ntlm;

import com.hierynomus.ntlm.messages.WindowsVersion;

import java.security.SecureRandom;
import java.util.Random;

public class NtlmSettings {

    public WindowsVersion version;
    public String targetName;
    public boolean signing;
    public boolean sealing;
    /**
     * 32 bytes of random Key.
     */
    public byte[] sessionKey;

    public static Builder builder(Random random) {
        return new Builder(random);
    }

    public WindowsVersion getVersion() {
        return version;
    }

    public String getTargetName() {
        return targetName;
    }

    public boolean isSigning() {
        return signing;
    }

    public boolean isSealing() {
        return sealing;
    }

    /**
     * Copies fields one by one. sessionKey is copied by reference, so the copy and the source
     * share one array.
     */
    public NtlmSettings(NtlmSettings other) {
        this.version = other.version;
        this.targetName = other.targetName;
        this.signing = other.signing;
        this.sealing = other.sealing;
        this.sessionKey = other.sessionKey;
    }

    public NtlmSettings() {
    }

    public static class Builder {

        public NtlmSettings config;

        /**
         * Defaults are signing on and sealing off, plus a fixed Windows version.
         */
        public Builder(Random random) {
            config = new NtlmSettings();
            config.version = new WindowsVersion(
                WindowsVersion.ProductMajorVersion.WINDOWS_MAJOR_VERSION_6,
                WindowsVersion.ProductMinorVersion.WINDOWS_MINOR_VERSION_1,
                7600, WindowsVersion.NtlmRevisionCurrent.NTLMSSP_REVISION_W2K3);
            config.signing = true;
            config.sealing = false;
            config.sessionKey = new byte[32];
            // A non-secure Random is never used for the key; it is swapped for a fresh
            // SecureRandom, while a SecureRandom argument is used as given.
            Random keyRandom = random instanceof SecureRandom ? random : new SecureRandom();
            keyRandom.nextBytes(config.sessionKey);
        }

        /**
         * Each call copies config, but the copies share the builder's sessionKey array.
         */
        public NtlmSettings build() {
            return new NtlmSettings(config);
        }

    }

}
