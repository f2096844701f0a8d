/*
 * Reads data out of an APK archive and parses text lines that describe one. The static methods
 * copy either a named entry or the highest-density mipmap image into an output file. They rank
 * candidate images with densityRank against DENSITY_ORDER, and they log any failure instead of
 * throwing it. The instance side keeps a ProcessBuilder with stderr merged into stdout, picks the
 * aapt executable name for the current OS, and splits quoted key/value lines into an ApkInfo.
 */
package com.gallarel.uisdk.utils;

import android.util.Log;

import cn.hutool.core.collection.EnumerationIter;
import cn.hutool.core.util.StrUtil;
import cn.hutool.core.util.ZipUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkKit {
    private static final String TAG = ApkKit.class.getName();
    /** 密度目录限定符,从低到高 */
    private static final List<String> DENSITY_ORDER = Arrays.asList("ldpi", "mdpi", "tvdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi");
    /** 分隔符号,获取值 */
    private static final String SPLIT_REGEX = "(: )|(=')|(' )|'";
    /**
     * Splits a line such as uses-feature:'a.b' on colon-quote, quote-comma-quote and lone quotes,
     * giving [uses-feature, a.b].
     */
    private static final String FEATURE_SPLIT_REGEX = "(:')|(',')|'";
    public static final String APPLICATION = "application:";
    public static final String APPLICATION_LABEL = "application-label";
    public static final String APPLICATION_ICON = "application-icon";
    public static final String DENSITIES = "densities";
    public static final String SDK_VERSION = "sdkVersion";
    public static final String TARGET_SDK_VERSION = "targetSdkVersion";
    public static final String LAUNCHABLE_ACTIVITY = "launchable-activity";
    public static final String PACKAGE = "package";
    public static final String VERSION_CODE = "versionCode";
    public static final String VERSION_NAME = "versionName";
    public static final String USES_PERMISSION = "uses-permission";
    public static final String USES_FEATURE = "uses-feature";
    public static final String USES_IMPLIED_FEATURE = "uses-implied-feature";
    public static final String SUPPORTS_ANY_DENSITY = "supports-any-density";
    public static final String SUPPORTS_SCREENS = "supports-screens";

    private final ProcessBuilder mBuilder;

    public ApkKit() {
        this.mBuilder = new ProcessBuilder();
        // Merging the error stream means a single reader of the process output also sees its error
        // text.
        mBuilder.redirectErrorStream(true);
    }


    private String getAaptToolName() {
        String osName = System.getProperty("os.name");
        String toolName = "aapt";
        if (osName.toLowerCase().contains("windows")) {
            toolName = toolName + ".exe";
        }
        return toolName;
    }



    private String getPropertyInQuote(String str) {
        // Expects at least two single quotes: for name='x', start lands just after the first quote
        // and end on the second, so x is returned.
        int start = str.indexOf("'") + 1;
        int end = str.indexOf('\'', start);
        return str.substring(start, end);
    }


    private String getKeyBeforeColon(String str) {
        // For launchable-activity: name='x' this returns launchable-activity; a line without a
        // colon yields an empty key.
        if (str.indexOf(':') == -1) {
            return "";
        }
        return str.substring(0, str.indexOf(':'));
    }


    private void splitPackageInfo(ApkInfo apkInfo, String line) {
        // For package: name='com.a' versionCode='12' versionName='1.0' the split gives [package,
        // name, com.a, versionCode, 12, versionName, 1.0], so indexes 2, 4 and 6 hold the values.
        String[] pkts = line.split(SPLIT_REGEX);
        if (pkts != null && pkts.length > 2) {
            // Three parts carry only a package name; exactly four parts set nothing in this block.
            if (pkts.length > 2 && pkts.length < 4) {
                apkInfo.setAppPackage(pkts[2]);
            } else if (pkts.length >= 5) {
                // A non-numeric version code abandons the whole line, leaving the package, the
                // code and the name all unset.
                if (!StrUtil.isNumeric(pkts[4])) {
                    Log.e(TAG,"apk文件的版本号{}格式错误,不是数字"+pkts[4]);
                    return;
                }
                apkInfo.setAppPackage(pkts[2]);
                apkInfo.setVersionCode(Integer.parseInt(pkts[4]));

            }
        }

        if (pkts != null && pkts.length > 6) {
            apkInfo.setVersionName(pkts[6]);
        }
    }

    public static void extractFileFromApk(final String apkPath, final String iconName, final String outPath) {
        final File file = new File(outPath);
        // FileOutputStream creates or truncates outPath as soon as the resources open, before any
        // bytes are read from the entry.
        try (ZipFile zipFile = new ZipFile(apkPath); InputStream inputStream = ZipUtil.get(zipFile, iconName); BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file), 1024); BufferedInputStream bis = new BufferedInputStream(inputStream, 1024);) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = bis.read(buffer)) != -1) bos.write(buffer, 0, len);
            bos.flush();
        } catch (Exception e) {
            Log.e(TAG, "解析图标失败", e);
        }
    }

    public static void extractIconFromApk(final String apkPath, final String outPath) {
        try (final ZipFile zipFile = new ZipFile(apkPath)) {
            final List<String> iconList = new ArrayList<>();
            for (ZipEntry zipEntry : new EnumerationIter<>(zipFile.entries())) {
                String fileName = zipEntry.getName();
                // Only PNG and SVG files under mipmap directories count; images in other resource
                // folders are ignored.
                if (fileName.startsWith("res/mipmap-") && (fileName.endsWith(".png") || fileName.endsWith(".svg"))) {
                    iconList.add(zipEntry.getName());
                }
            }
            // 按密度目录名选取最大的图标
            String maxIcon = iconList.stream().max(Comparator.comparingInt(ApkKit::densityRank)).get();
            // If no entry matched, the empty Optional's get above has already thrown, and the
            // outer catch logs it.
            File targetFile = new File(outPath);
            try (InputStream inputStream = ZipUtil.get(zipFile, maxIcon); BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(targetFile), 1024); BufferedInputStream bis = new BufferedInputStream(inputStream, 1024);) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = bis.read(buffer)) != -1) bos.write(buffer, 0, len);
                bos.flush();
            }
        } catch (Exception e) {
            Log.e(TAG, "解析图标失败", e);
        }
    }


    private static int densityRank(String iconPath) {
        // For res/mipmap-xxhdpi-v4/ic.png the split gives [, xxhdpi, v4/ic.png], so index 1 is the
        // qualifier; res/mipmap-hdpi/ic.png gives hdpi/ic.png, which is trimmed at the slash to
        // hdpi.
        String qualifier = iconPath.split("res/mipmap-|-")[1];
        int slash = qualifier.indexOf('/');
        if (slash != -1) {
            qualifier = qualifier.substring(0, slash);
        }
        // hdpi ranks 3 and xxhdpi ranks 5; an unlisted qualifier gets -1 and so loses to every
        // listed density.
        return DENSITY_ORDER.indexOf(qualifier);
    }


    /**
     * Closes a possibly null stream and logs an IOException rather than passing it on.
     */
    private final void closeIO(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e(TAG, "流关闭失败", e);
            }
        }
    }

}
