/*
 * File helpers that work on a directory path plus a file name: creating a directory tree, opening
 * a file for random-access writing, testing existence, deleting, and computing an MD5 hex digest.
 * Failures surface as return values rather than exceptions: null from openRandomAccessFile, false
 * from deleteFile, and an empty string from getFileMd5.
 */
package com.azhon.appupdate.util;


import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class FileUtils {

    /**
     * Does nothing when the path already exists, whether it is a directory or a regular file.
     */
    public static void createDirectory(String filePath) {
        File file = new File(filePath);

        if (!file.exists()) {
            //创建指定的文件目录，包括必要但不存在的父目录
            file.mkdirs();
        }
    }

    public static RandomAccessFile openRandomAccessFile(String filePath, String fileName) {
        RandomAccessFile randomAccessFile = null;
        try {
            File apkFile = getFile(filePath, fileName);
            // Mode rwd writes every content update synchronously to storage. The file is created
            // if missing, but its parent directory must already exist; otherwise the
            // FileNotFoundException, an IOException, is caught and null is returned.
            randomAccessFile = new RandomAccessFile(apkFile, "rwd");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return randomAccessFile;
    }

    /**
     * 根据文件名获取文件
     *
     * @param filePath 文件路径
     * @param fileName 文件名
     * @return file
     */
    public static File getFile(String filePath, String fileName) {
        return new File(filePath, fileName);
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath 文件路径
     * @param fileName 文件名称
     * @return true 存在
     */
    public static boolean fileExists(String filePath, String fileName) {
        File file = new File(filePath, fileName);
        return file.exists();
    }

    /**
     * 删除文件
     *
     * @param filePath 文件路径
     * @param fileName 文件名称
     * @return true 删除成功
     */
    public static boolean deleteFile(String filePath, String fileName) {
        File file = new File(filePath, fileName);
        // Returns false when the file is absent or cannot be removed, which includes a non-empty
        // directory.
        return file.delete();
    }

    /**
     * 获取文件MD5值
     *
     * @param file 文件
     * @return MD5
     */
    public static String getFileMd5(File file) {
        try {
            int len;
            // Hashes in 1 KB chunks, so a large APK is never held in memory at once.
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(file);
            try {
                while ((len = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            // Signum 1 makes BigInteger read the 16 digest bytes as a positive number. %032X pads
            // with zeros to 32 uppercase hex digits, so a digest beginning 00 1F still prints as
            // 001F... rather than losing its leading zeros.
            return String.format("%032X", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The empty string stands for any failure, such as a missing file, a read error or an
        // unavailable algorithm.
        return "";
    }
}
