/*
 * Small file helpers: writeBytes creates the file and its parent folders through
 * createFileIfAbsent, then writes a whole byte array through a FileChannel, reporting any failure
 * as false rather than throwing.
 */
package com.quavanor.bcmallchannel;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

class FileUtils {

    //系统支持即可创建文件夹
    static boolean ensureDirectory(@Nullable File file) {
        if (file == null) return false;

        // An existing path counts only if it is a folder; a regular file with that name yields
        // false.
        return file.exists() ? file.isDirectory() : file.mkdirs();
    }

    //文件不存在时,先确保父目录存在,再创建文件
    static boolean createFileIfAbsent(@Nullable File file) {
        if (file == null) return false;

        // An existing folder at this path yields false instead of being replaced.
        if (file.exists()) return file.isFile();

        //父目录自动建
        final File parent = file.getParentFile();
        if (!ensureDirectory(parent)) return false;

        try {
            //手动建文件
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;

        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    static boolean writeBytes(@NonNull File file, @NonNull byte[] data, boolean append) {
        if (!createFileIfAbsent(file)) return false;

        FileChannel channel;
        try {
            // With append false, an existing file is truncated before writing.
            channel = new FileOutputStream(file, append).getChannel();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        try {
            channel.write(ByteBuffer.wrap(data));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The channel is closed whether the write succeeds or fails.
            closeQuietly(channel);
        }
        return false;
    }
}
