package io.paths;

import checks.NullChecks;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import streams.Closeables;

import util.CollectionUtils;

public abstract class PathGlobsKt extends PathOps {
    public static final List listGlob(Path path, String glob) throws IOException {
        NullChecks.checkNotNullParameter(path, "<this>");
        NullChecks.checkNotNullParameter(glob, "glob");

        DirectoryStream<Path> stream = Files.newDirectoryStream(path, glob);
        List list;

        try {
            DirectoryStream<Path> entries = stream;
            NullChecks.checkNotNull(entries);
            list = CollectionUtils.toList(entries);
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                Closeables.closeFinally(stream, error);
            }
        }
        Closeables.closeFinally(stream, null);
        return list;
    }

    public static List listGlob$default(Path path, String glob, int mask, Object marker) throws IOException {
        if ((mask & 1) != 0) {
            glob = "";
        }
        return PathGlobsKt.listGlob(path, glob);
    }
}
