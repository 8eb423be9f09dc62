package io.proto;

import java.io.IOException;

public abstract class MessageWriter {
    public final ob.b_2 registry;

    public MessageWriter(ob.b_2 registry) {
        this.registry = registry;
    }

    public abstract void write(rb.a_2 message, TaggedOutputStream taggedOutputStream) throws IOException;

    /**
     * Must equal the number of bytes write emits, since writeMessage writes it as the length
     * prefix.
     */
    public abstract int size(rb.a_2 message) throws IOException;
}
