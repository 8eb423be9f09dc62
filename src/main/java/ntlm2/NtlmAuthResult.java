/*
 * Holds the three byte arrays produced by NtlmClient.buildAuthResult: the NTLMv2 response, the
 * proof blob and the session key.
 */
package ntlm2;

public class NtlmAuthResult
{
    public byte[] ntlmResponse;
    public byte[] blob;
    public byte[] sessionKey;

    /**
     * The arguments come blob first, then response, unlike the field order.
     */
    public NtlmAuthResult(byte[] blob, byte[] ntlmResponse, byte[] sessionKey) {
        this.blob = blob;
        this.ntlmResponse = ntlmResponse;
        this.sessionKey = sessionKey;
    }

    public byte[] getNtlmResponse() {
        return this.ntlmResponse;
    }

    public byte[] getBlob() { return blob;}

    public byte[] getSessionKey() { return sessionKey;}

}
