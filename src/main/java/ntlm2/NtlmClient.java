/*
 * Computes NTLMv2 authentication values from a user's credentials and a server challenge.
 * buildAuthResult draws an 8-byte client challenge and derives the NTOWFv2 key. From that key it
 * produces a response, a proof blob and a session key, all through HMAC-MD5 helpers from
 * NtlmFunctions. The caller supplies the random source and security provider, and every call
 * shares them.
 */
package ntlm2;

import com.hierynomus.protocol.commons.buffer.Buffer;
import com.hierynomus.protocol.commons.buffer.Endian;

import java.util.Random;

import com.hierynomus.ntlm.functions.NtlmFunctions;
import com.hierynomus.ntlm.messages.NtlmChallenge;
import com.hierynomus.ntlm.messages.TargetInfo;
import com.hierynomus.security.SecurityProvider;

import java.util.Arrays;

public class NtlmClient {
    public Random random;

    public SecurityProvider cryptoProvider;

    public byte[] ntowfV2(String password, String userName, String userDomain) {
        return computeNtowfV2(password, userName, userDomain);
    }

    public NtlmClient(Random random, SecurityProvider cryptoProvider) {
        this.random = random;
        this.cryptoProvider = cryptoProvider;
    }

    /**
     * The response covers only the two challenges, while the blob also covers the timestamp and
     * target info. The session key is the HMAC of the blob's first 16 bytes, which are the MAC
     * that buildProofBlob places in front of the client blob.
     */
    public NtlmAuthResult buildAuthResult(String userName, String domain, char[] password, NtlmChallenge challenge, long ts, TargetInfo targetInfo) {
        byte[] clientChallenge = new byte[8];
        this.random.nextBytes(clientChallenge);
        byte[] blobSessionKey = this.computeNtowfV2(String.valueOf(password), userName, domain);
        byte[] proofBlobResponse = this.buildNtlmv2Response(this.ntowfV2(String.valueOf(password), userName, domain), challenge.getServerChallenge(), clientChallenge);
        byte[] blob = this.buildProofBlob(blobSessionKey, challenge.getServerChallenge(), clientChallenge, ts, targetInfo);
        byte[] sessionKey = this.hmacKey(blobSessionKey, Arrays.copyOfRange(blob, 0, 16));
        return new NtlmAuthResult(blob, proofBlobResponse, sessionKey);
    }


    /**
     * The MD4 of the password's unicode form keys an HMAC over the uppercased user name followed
     * by the domain as given.
     */
    public byte[] computeNtowfV2(String password, String userName, String userDomain) {
        byte[] digest = NtlmCrypto.md4(cryptoProvider, NtlmFunctions.unicode(password));
        byte[] uppercaseUserName = NtlmFunctions.unicode(userName.toUpperCase());
        byte[] upcaseUserDomain = NtlmFunctions.unicode(userDomain);
        return NtlmFunctions.hmac_md5(cryptoProvider, digest, uppercaseUserName, upcaseUserDomain);
    }


    /**
     * Returns the HMAC of the server and client challenges, followed by the 8-byte client
     * challenge itself.
     */
    public byte[] buildNtlmv2Response(byte[] ntowfv2, byte[] serverChallenge, byte[] clientChallenge) {
        Buffer.PlainBuffer secondaryKeyBuffer = new Buffer.PlainBuffer(Endian.LE);
        byte[] ntProofStr = NtlmFunctions.hmac_md5(cryptoProvider, ntowfv2, serverChallenge, clientChallenge);
        secondaryKeyBuffer.putRawBytes(ntProofStr);
        secondaryKeyBuffer.putRawBytes(clientChallenge);
        return secondaryKeyBuffer.getCompactData();
    }


    /**
     * The result is the 16-byte MAC followed by the client blob it covers.
     */
    public byte[] buildProofBlob(byte[] ntowfv2, byte[] serverChallenge, byte[] clientChallenge, long ts, TargetInfo targetInfo) {

        byte[] clientClientBlob = buildClientBlob(clientChallenge, ts, targetInfo);


        byte[] mac = hmacMd5Concat(ntowfv2, serverChallenge, clientClientBlob);

        byte[] combine = new byte[clientClientBlob.length + mac.length];
        //return mac + blob
        System.arraycopy(mac, 0, combine, 0, mac.length);
        System.arraycopy(clientClientBlob, 0, combine, mac.length, clientClientBlob.length);
        return combine;
    }

    public byte[] hmacKey(byte[] ntowfv2, byte[] NTProofStr) {
        byte[] hash = NtlmFunctions.hmac_md5(cryptoProvider, ntowfv2, new byte[][]{NTProofStr});

        return hash;
    }


    public byte[] returnFirst(byte[] ntowfv2, byte[] serverChallenge, byte[] mac) {
        return ntowfv2;
    }

    public byte[] hmacMd5Concat(byte[] ntowfv2, byte[] serverChallenge, byte[] clientBlob) {
        // NtProofStr
        byte[] mac = NtlmFunctions.hmac_md5(cryptoProvider, ntowfv2, serverChallenge, clientBlob);
        return mac;
    }

    /**
     * Layout, little-endian: two bytes of 1, six reserved zero bytes, the 8-byte timestamp, the
     * 8-byte client challenge and four zero bytes, 28 bytes in all. The target info pairs follow
     * when present, then four closing zero bytes, so with no target info the blob is 32 bytes.
     */
    public byte[] buildClientBlob(byte[] clientChallenge, long ts, TargetInfo p_targetInfo) {
        Buffer.PlainBuffer buffer = new Buffer.PlainBuffer(Endian.LE);

        //Responsetype
        buffer.putByte((byte) 1);
        //HiResponsetype
        buffer.putByte((byte) 1);
        //Reserved1
        buffer.putUInt16(0);
        //Reserved2
        buffer.putUInt32((long) 0);
        //TimeStamp
        buffer.putLong(ts);
        //ChallengeFromClient
        buffer.putRawBytes(clientChallenge);
        //Reserved3
        buffer.putUInt32((long) 0);
        // AvPairs

        if (p_targetInfo != null) {
            p_targetInfo.writeTo(buffer);
        }
        //Reserved4
        buffer.putUInt32((long) 0);

        return buffer.getCompactData();
    }

}
