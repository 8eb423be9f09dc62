/*
 * Sorts SMB directory entries into three ranks: directories first, then files ending in .mp4,
 * .mkv, .avi or .mov, then all other files. Entries with the same rank compare as equal, so a
 * stable sort such as Collections.sort keeps the server's order within each group.
 */
package com.syvenor.utils.smb;

import com.hierynomus.msfscc.fileinformation.FileIdBothDirectoryInformation;

import com.hierynomus.msfscc.FileAttributes;

import java.util.Comparator;

/**
 * 简单的比较器：对共享目录条目进行排序，
 * 优先规则：目录最先，然后媒体文件（mp4/mkv/avi/mov），最后其他文件。
 */
public class ShareEntryComparator implements Comparator {
    public final SmbShareClient client;

    public ShareEntryComparator(SmbShareClient client) {
        this.client = client;
    }

    public final int rankOf(FileIdBothDirectoryInformation e) {
        // 0 = 文件夹
        // 1 = 媒体文件
        // 2 = 其他文件（包括未知扩展）
        if ((e.getFileAttributes() & FileAttributes.FILE_ATTRIBUTE_DIRECTORY.getValue()) != 0L) {
            return 0;
        }
        // The name is lowercased first, so "Film.MKV" also gets rank 1.
        String name = e.getFileName().toLowerCase();
        if (name.endsWith(".mp4") || name.endsWith(".mkv") || name.endsWith(".avi") || name.endsWith(".mov")) {
            return 1;
        }
        return 2;
    }

    /**
     * 根据规则比较两个目录条目的优先级
     * 返回负数表示 e1 更靠前，0 表示同等，正数表示 e2 更靠前
     */
    public int compareByRank(FileIdBothDirectoryInformation e1, FileIdBothDirectoryInformation e2) {
        // Ranks are only 0, 1 or 2, so this subtraction cannot overflow. For example, a directory
        // against a .txt file gives 0 - 2 = -2.
        return rankOf(e1) - rankOf(e2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        // This is a raw Comparator, so elements that are not FileIdBothDirectoryInformation throw
        // ClassCastException here.
        return compareByRank((FileIdBothDirectoryInformation) o1, (FileIdBothDirectoryInformation) o2);
    }
}
