/*
 * Abstract base that keeps an ASN.1 decoder for subclasses, which build an ASN1Object from a tag
 * and its raw value bytes.
 */
package io.proto;

public abstract class MessageParserFactory {
    public com.hierynomus.asn1.encodingrules.ASN1Decoder factory;

    public MessageParserFactory(com.hierynomus.asn1.encodingrules.ASN1Decoder factory) {
        this.factory = factory;
    }

    public abstract com.hierynomus.asn1.types.ASN1Object parse(com.hierynomus.asn1.types.ASN1Tag messageHeader, byte[] value);
}
