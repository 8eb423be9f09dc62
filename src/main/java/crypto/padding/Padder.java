/*
 * Contract for padding buf in place from off, returning an int.
 */
package crypto.padding;

public interface Padder {
    int pad(byte[] buf, int off);
}
