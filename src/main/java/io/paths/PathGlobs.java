/*
 * Static entry that forwards the default-argument glob listing unchanged to PathGlobsKt.
 */
package io.paths;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public abstract class PathGlobs extends PathGlobsKt {
    public static List listGlob$default(Path path, String glob, int mask, Object marker) throws IOException {
        return PathGlobsKt.listGlob$default(path, glob, mask, marker);
    }

}
