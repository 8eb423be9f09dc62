package ntlm2;

import com.hierynomus.protocol.commons.buffer.Buffer;
import com.hierynomus.protocol.commons.buffer.Endian;

import java.util.Random;

import crypto.CryptoProvider;
import messages.NtlmChallenge;
import messages.TargetInfo;
import util.ByteArrays;

public class NtlmClient {
    public Random random;

    public CryptoProvider cryptoProvider;

    public byte[] ntowfV2(String password, String userName, String userDomain) {
        return computeNtowfV2(password, userName, userDomain);
    }

    public NtlmClient(Random random, CryptoProvider cryptoProvider) {
        this.random = random;
        this.cryptoProvider = cryptoProvider;
    }

    public NtlmAuthResult buildAuthResult(String userName, String domain, char[] password, NtlmChallenge challenge, long ts, TargetInfo targetInfo) {
        byte[] clientChallenge = new byte[8];
        this.random.nextBytes(clientChallenge);
        byte[] blobSessionKey = this.computeNtowfV2(String.valueOf(password), userName, domain);
        byte[] proofBlobResponse = this.buildNtlmv2Response(this.ntowfV2(String.valueOf(password), userName, domain), challenge.getServerChallenge(), clientChallenge);
        byte[] blob = this.buildProofBlob(blobSessionKey, challenge.getServerChallenge(), clientChallenge, ts, targetInfo);
        byte[] sessionKey = this.hmacKey(blobSessionKey, ByteArrays.copyRange(blob, 0, 16));
        return new NtlmAuthResult(blob, proofBlobResponse, sessionKey);
    }


    public byte[] computeNtowfV2(String password, String userName, String userDomain) {
        byte[] digest = NtlmCrypto.md4(cryptoProvider, NtlmCrypto.toBytes(password));
        byte[] uppercaseUserName = NtlmCrypto.toBytes(userName.toUpperCase());
        byte[] upcaseUserDomain = NtlmCrypto.toBytes(userDomain);
        return NtlmCrypto.hmacMd5(cryptoProvider, digest, uppercaseUserName, upcaseUserDomain);
    }


    public byte[] buildNtlmv2Response(byte[] ntowfv2, byte[] serverChallenge, byte[] clientChallenge) {
        Buffer.PlainBuffer secondaryKeyBuffer = new Buffer.PlainBuffer(Endian.b);
        byte[] ntProofStr = NtlmCrypto.hmacMd5(cryptoProvider, ntowfv2, serverChallenge, clientChallenge);
        secondaryKeyBuffer.n(ntProofStr);
        secondaryKeyBuffer.n(clientChallenge);
        return secondaryKeyBuffer.f();
    }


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
        byte[] hash = NtlmCrypto.hmacMd5(cryptoProvider, ntowfv2, new byte[][]{NTProofStr});

        return hash;
    }


    public byte[] returnFirst(byte[] ntowfv2, byte[] serverChallenge, byte[] mac) {
        return ntowfv2;
    }

    public byte[] hmacMd5Concat(byte[] ntowfv2, byte[] serverChallenge, byte[] clientBlob) {
        // NtProofStr
        byte[] mac = NtlmCrypto.hmacMd5(cryptoProvider, ntowfv2, serverChallenge, clientBlob);
        return mac;
    }

    public byte[] buildClientBlob(byte[] clientChallenge, long ts, TargetInfo p_targetInfo) {
        Buffer.PlainBuffer buffer = new Buffer.PlainBuffer(Endian.b);

        //Responsetype
        buffer.i((byte) 1);
        //HiResponsetype
        buffer.i((byte) 1);
        //Reserved1
        buffer.r(0);
        //Reserved2
        buffer.t((long) 0);
        //TimeStamp
        buffer.j(ts);
        //ChallengeFromClient
        buffer.n(clientChallenge);
        //Reserved3
        buffer.t((long) 0);
        // AvPairs

        if (p_targetInfo != null) {
            p_targetInfo.writeTo(buffer);
        }
        //Reserved4
        buffer.t((long) 0);

        return buffer.f();
    }

}
