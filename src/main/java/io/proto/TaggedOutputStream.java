/*
 * ASN.1 output stream that writes each message as an identifier byte, then a length, then the
 * serializer's content bytes.
 */
package io.proto;

import com.hierynomus.asn1.ASN1OutputStream;
import com.hierynomus.asn1.ASN1Serializer;
import com.hierynomus.asn1.encodingrules.ASN1Encoder;
import com.hierynomus.asn1.types.ASN1Object;
import com.hierynomus.asn1.types.ASN1Tag;

import java.io.IOException;
import java.io.OutputStream;

public class TaggedOutputStream extends ASN1OutputStream {
    public final ASN1Encoder registry;

    public TaggedOutputStream(ASN1Encoder registry, OutputStream outputStream) {
        super(registry, outputStream);
        this.registry = registry;
    }

    /**
     * Counts the big-endian bytes a non-negative value needs; for example, 255 needs 1 and 300
     * needs 2, and negative values give 1.
     */
    public final int varintSize(int i) {
        int i2 = 1;
        while (i > 255) {
            i2++;
            i >>= 8;
        }
        return i2;
    }

    /**
     * A value below 127 is written as one byte. Otherwise a count byte with the top bit set comes
     * first, followed by the value's bytes, most significant first; for example, 300 becomes 0x82
     * 0x01 0x2C.
     */
    public final void writeVarint(int i) throws IOException {
        if (i < 127) {
            write(i);
            return;
        }
        int varintSize = varintSize(i);
        write(varintSize | 128);
        while (varintSize > 0) {
            write(i >> ((varintSize - 1) * 8));
            varintSize--;
        }
    }

    /**
     * Header, length and content must go in this order, and the length comes from the serializer
     * before anything is serialized.
     */
    public void writeMessage(ASN1Object message) throws IOException {
        writeHeader(message.getTag());
        ASN1Serializer messageWriter = message.getTag().newSerializer(this.registry);
        writeVarint(messageWriter.serializedLength(message));
        messageWriter.serialize(message, this);
    }

    public final void writeHeader(ASN1Tag messageHeader) throws IOException {
        write((byte) (messageHeader.getAsn1TagClass().getValue() | messageHeader.getAsn1Encoding().getValue() | messageHeader.getTag()));
    }

    @Override // com.hierynomus.asn1.ASN1OutputStream
    public void write(byte[] bArr, int i, int i2) throws IOException {
        this.out.write(bArr, i, i2);
    }
}
