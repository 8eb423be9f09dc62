package io.proto;

public abstract class MessageParserFactory {
    public ob.a_2 factory;

    public MessageParserFactory(ob.a_2 factory) {
        this.factory = factory;
    }

    /**
     * Builds a message from its header and the raw value bytes.
     */
    public abstract rb.a_2 parse(rb.b_2 messageHeader, byte[] value);
}
