package crypto.padding;

/**
 * A padder that adds ISO 7816-4 padding to a block.
 */
public class IsoPadder implements Padder {
    /**
     * Adds the padding to the block in place.
     *
     * @param in       the block of data.
     * @param inOff    offset in the block where the padding starts.
     *
     * @return the number of padding bytes added.
     */
    @Override
    public int pad(byte[] in, int inOff) {
        // Counted before writing; e.g. a 16-byte block with inOff 13 returns 3.
        int added = in.length - inOff;

        // inOff must be below in.length, so at least one byte is always written.
        in[inOff] = (byte)0x80;
        inOff++;

        while (inOff < in.length) {
            in[inOff] = (byte)0;
            inOff++;
        }

        return added;
    }
}
