/*
 * Enumerates power-of-two alignments from 1 to 8 bytes; q and a() give the size minus one, e.g. 7
 * for EIGHT.
 */
package com.belbeno.client.dalmefen.io.ndr;

public enum Alignment {
    ONE((byte) 1),
    TWO((byte) 2),
    FOUR((byte) 4),
    EIGHT((byte) 8);

    // Alignment minus one
    public final byte q;

    Alignment(byte alignment) {
        q = (byte) (alignment - 1);
    }

    public byte a() { return q; }
}
