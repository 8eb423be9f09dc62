/*
 * Lists a directory's entries matching a glob into a List and closes the directory stream on
 * success and on failure. The $default variant substitutes the glob "*" when bit 0 of mask is set.
 */
package io.paths;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import kotlin.io.CloseableKt;

import kotlin.collections.CollectionsKt;

public abstract class PathGlobsKt extends PathOps {
    public static final List listGlob(Path path, String glob) throws IOException {
        Intrinsics.checkNotNullParameter(path, "<this>");
        Intrinsics.checkNotNullParameter(glob, "glob");

        DirectoryStream<Path> stream = Files.newDirectoryStream(path, glob);
        List list;

        try {
            DirectoryStream<Path> entries = stream;
            Intrinsics.checkNotNull(entries);
            list = CollectionsKt.toList(entries);
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(stream, error);
            }
        }
        CloseableKt.closeFinally(stream, null);
        return list;
    }

    public static List listGlob$default(Path path, String glob, int mask, Object marker) throws IOException {
        // For example, mask 1 lists every entry whatever glob was passed, while mask 0 keeps the
        // given glob.
        if ((mask & 1) != 0) {
            glob = "*";
        }
        return PathGlobsKt.listGlob(path, glob);
    }
}
