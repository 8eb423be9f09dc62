/*
 * Abstract base that keeps an ASN.1 encoder for subclasses, which write an ASN1Object to a
 * TaggedOutputStream and compute its encoded size.
 */
package io.proto;

import java.io.IOException;

public abstract class MessageWriter {
    public final com.hierynomus.asn1.encodingrules.ASN1Encoder registry;

    public MessageWriter(com.hierynomus.asn1.encodingrules.ASN1Encoder registry) {
        this.registry = registry;
    }

    public abstract void write(com.hierynomus.asn1.types.ASN1Object message, TaggedOutputStream taggedOutputStream) throws IOException;

    public abstract int size(com.hierynomus.asn1.types.ASN1Object message) throws IOException;
}
