/*
 * One callback, handed the chosen mode as an int.
 */
package listener;

/**
 * Told the decode mode picked in the player settings (PlayerManager's decodeMode values).
 */
public interface DecodeModeListener {

    void onDecodeModeChanged(int mode);
}
