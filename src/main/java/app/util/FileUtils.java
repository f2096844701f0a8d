package app.util;

import android.text.TextUtils;

import java.io.File;

/**
 * File names in the player's data and log directories.
 */
public class FileUtils {

    /**
     * Name (not path) of the most recently modified file in dir, or "" when there is none.
     */
    public static String findLatestFile(String dir) {
        File latest = null;
        for (File file : listFiles(dir)) {
            if (file.isFile() && (latest == null || file.lastModified() > latest.lastModified())) {
                latest = file;
            }
        }
        return latest != null ? latest.getName() : "";
    }

    /**
     * Name of the first native library (.so) in dir, or "" when there is none.
     */
    public static String findSoName(String dir) {
        for (File file : listFiles(dir)) {
            if (file.isFile() && file.getName().endsWith(".so")) {
                return file.getName();
            }
        }
        return "";
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    private static File[] listFiles(String dir) {
        File[] files = TextUtils.isEmpty(dir) ? null : new File(dir).listFiles();
        return files != null ? files : new File[0];
    }
}
