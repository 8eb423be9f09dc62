/*
 * Cannot be instantiated; load has an empty body, so any number of calls change nothing.
 */
package loader;

/**
 * Loads what the file decryptor needs before a RandomMediaDataSource opens a file. The decryptor,
 * crypto.BlockDecryptor, runs on Bouncy Castle's ChaCha engine in Java, so there is no native
 * library to load.
 */
public final class LibraryLoader {
    private LibraryLoader() {
    }

    public static void load() {
    }
}
