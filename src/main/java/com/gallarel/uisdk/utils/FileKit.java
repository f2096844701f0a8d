/*
 * Reads one fixed-size block of a file starting at a byte offset, opening and closing the file on
 * each call; a short final block is trimmed, and null means end of file or an I/O error.
 */
package com.gallarel.uisdk.utils;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileKit {
    /**
     * @return 可能会返回null, 调用方记得处理
     */
    public static byte[] getFileBlock(long offset, File file, int fileBlockSize) {
        byte[] byRead = new byte[fileBlockSize];
        RandomAccessFile accessFile = null;
        try {
            accessFile = new RandomAccessFile(file, "r");
            accessFile.seek(offset);

            int readBlockSize = accessFile.read(byRead);// 读取数据到缓冲区，返回读取的数据长度

            Log.i(FileKit.class.getName(), "file是不是文件：" + file.isFile() + "，文件大小：" + accessFile.length()+"，读取分片大小："+readBlockSize);

            // -1 means offset is at or past the end of the file, so there is no block to return.
            if (readBlockSize == -1) {
                return null;
            }

            // 尾片, 需要特殊处理
            if(readBlockSize!=fileBlockSize){
                byte[] bfRead = new byte[readBlockSize];
                System.arraycopy(byRead, 0, bfRead, 0, readBlockSize);
                byRead = bfRead;
            }
            return byRead;
        } catch (IOException e) {
            Log.e(FileKit.class.getName(), "文件分块异常", e);
        } finally {
            if (accessFile != null) {
                try {
                    accessFile.close();
                } catch (IOException e) {
                    Log.e(FileKit.class.getName(), "文件分块异常", e);
                }
            }
        }
        return null;
    }
}
