/*
 * Builds AppInfo records for installed non-system apps and for APK files found on external
 * storage, and writes app icons and copies of APKs to disk along with their MD5 digests.
 * appList(Context) splits the installed packages across a small thread pool, waits for every task,
 * then sorts the records by the first pinyin letter of each label. appList(Context) and
 * buildApkInfo only record an iconUri under the external cache directory; appMd5 later writes the
 * icon to that path and hashes both the icon and the package file. extractorIcon never overwrites
 * an icon file that already exists.
 */
package com.gallarel.uisdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.digest.DigestUtil;
import cn.hutool.extra.pinyin.PinyinUtil;

import com.gallarel.uisdk.R;
import com.gallarel.uisdk.bean.AppInfo;
import com.gallarel.uisdk.bean.BaseInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppKit {


    /**
     * Builds one record for a named package, with no system-app filter; getPackageInfo throws
     * NameNotFoundException if the package is absent. Unlike the list version, it writes the icon
     * PNG at once, as label_versionCode.png under iconPath, unless that file already exists.
     */
    public static BaseInfo appList(PackageManager packageManager, String packageName, String iconPath) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
        packageManager.getApplicationInfo(packageName, 0);
        String appName = packageInfo.packageName;
        String name = (String) packageInfo.applicationInfo.loadLabel(packageManager);
        String srcFilePath = packageInfo.applicationInfo.sourceDir;
        String filename = name + "_" + packageInfo.versionCode + Constant.ICON_SUFFIX;
        Bitmap icon = AppIconKit.drawableToBitmap(packageInfo.applicationInfo.loadIcon(packageManager));
        extractorIcon(filename, icon, iconPath, null);
        AppInfo appInfo = new AppInfo(icon, name, appName, srcFilePath);
        appInfo.setImgId(packageInfo.applicationInfo.icon);
        appInfo.setId(packageInfo.packageName);
        appInfo.setVersion(packageInfo.versionCode);
        appInfo.setType("APP");
        appInfo.setTypeName("应用");
        appInfo.setPath(srcFilePath);
        // Size is kept in whole kilobytes by integer division, so a 5000-byte package gives 4.
        appInfo.setSize(new File(packageInfo.applicationInfo.publicSourceDir).length() / 1024);
        appInfo.setIconUri(iconPath + filename);
        return appInfo;
    }


    /**
     * Returns installed non-system apps sorted by label, and blocks the caller until every worker
     * has finished.
     */
    public static List<BaseInfo> appList(Context context) {

        Long startTime = System.currentTimeMillis();
        LogKit.i(AppKit.class, "获取应用列表开始计时");

        // 多个线程同时写入,使用同步列表
        List<BaseInfo> result = Collections.synchronizedList(new ArrayList<>());
        String iconPath = context.getExternalCacheDir() + "/";
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);

        // 启动多线程处理PackageInfo,节省时间
        int threadSize = 4;
        // Uses one thread per package when there are fewer than four; an empty package list leaves
        // threadSize at 4.
        if (packageInfos.size() > 0 && packageInfos.size() < 4) {
            threadSize = packageInfos.size();
        }

        // splitAvg cuts the list into threadSize chunks of near-equal length, so 10 packages
        // become chunks whose sizes differ by at most one.
        List<List<PackageInfo>> splitList = ListUtil.splitAvg(packageInfos, threadSize);

        ExecutorService executor = Executors.newFixedThreadPool(threadSize);

        for (int i = 0; i < splitList.size(); i++) {
            final List<PackageInfo> packages = splitList.get(i);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    packages.stream().forEach(packageInfo -> {
                        // When FLAG_SYSTEM is unset the masked value is 0, so only non-system apps
                        // pass this test.
                        if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                            String appName = packageInfo.packageName;
                            String name = (String) packageInfo.applicationInfo.loadLabel(pm);
                            String srcFilePath = packageInfo.applicationInfo.sourceDir;
                            String filename = name + "_" + packageInfo.versionCode + Constant.ICON_SUFFIX;
                            Bitmap icon = AppIconKit.drawableToBitmap(packageInfo.applicationInfo.loadIcon(pm));
                            AppInfo appInfo = new AppInfo(icon, name, appName, srcFilePath);
                            appInfo.setImgId(packageInfo.applicationInfo.icon);
                            appInfo.setId(packageInfo.packageName);
                            appInfo.setVersion(packageInfo.versionCode);
                            appInfo.setType("APP");
                            appInfo.setTypeName("应用");
                            appInfo.setPath(srcFilePath);
                            appInfo.setSize(new File(packageInfo.applicationInfo.publicSourceDir).length() / 1024);
                            // Only the path is recorded here; the PNG is written later by appMd5
                            // through extractorIcon.
                            appInfo.setIconUri(iconPath + filename);
                            // result is a synchronized list because several workers may add at
                            // once; the insertion order varies from run to run.
                            result.add(appInfo);
                        }
                    });
                }
            });
        }

        // shutdown lets queued chunks finish but accepts no new ones; the loop below spins until
        // all of them are done, so the sort sees every record.
        executor.shutdown();
        while (!executor.isTerminated()) {
        }
        LogKit.d(AppKit.class, "获取应用列表数量:{},线程数：{},耗时:{}", packageInfos.size(), threadSize, System.currentTimeMillis() - startTime);
        return CollUtil.sort(result, new Comparator<BaseInfo>() {
            @Override
            public int compare(BaseInfo o1, BaseInfo o2) {
                // Only the first pinyin character is compared, so names with the same initial keep
                // the relative order in which the threads added them; the true flag sorts null
                // before non-null.
                return StrUtil.compare(PinyinUtil.getPinyin(o1.getName()).substring(0, 1), PinyinUtil.getPinyin(o2.getName()).substring(0, 1), true);
            }
        });
    }

    /**
     * Returns a null record, or one without an id, unchanged. Otherwise it writes the icon to
     * iconUri if that file is missing, stores the file's MD5 (null if the file could not be
     * opened), and stores the MD5 of the package file at path.
     */
    public static BaseInfo appMd5(AppInfo appInfo) {
        if (appInfo == null || appInfo.getId() == null) {
            return appInfo;
        }
        // 提取ICON
        String iconMd5 = extractorIcon(appInfo.getIcon(), appInfo.getIconUri(), null);
        appInfo.setIconMd5(iconMd5);
        // 计算文件
        appInfo.setFileMd5(DigestUtil.md5Hex(new File(appInfo.getPath())));
        return appInfo;
    }


    /**
     * Scans the whole external storage tree for APK files and sorts them by name with a
     * Chinese-locale Collator, so Chinese names follow that locale's collation rather than
     * code-point order.
     */
    public static List<BaseInfo> apkList(Context context) {
        List<BaseInfo> result = new ArrayList<>();
        String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String iconPath = context.getExternalCacheDir() + "/";
        PackageManager packageManager = context.getPackageManager();
        apkList(context, new File(apkPath), packageManager, result, iconPath);
        Collator collator = Collator.getInstance(Locale.CHINESE);
        return CollUtil.sort(result, new Comparator<BaseInfo>() {
            @Override
            public int compare(BaseInfo o1, BaseInfo o2) {
                return collator.compare(o1.getName(), o2.getName());
            }
        });
    }

    /**
     * 获取安卓安装包信息
     */
    public static void apkList(Context context, File fileDir, PackageManager pm, List<BaseInfo> result, String iconPath) {
        // listFiles returns null for an unreadable directory or a non-directory, and the empty
        // array keeps the loop from failing.
        File[] files = Optional.ofNullable(fileDir.listFiles()).orElse(new File[0]);
        for (File file : files) {
            // 单独处理文件类型的ICON
            if (file.isFile()) {
                buildApkInfo(context, file, pm, result, iconPath);
            } else {
                // Directories are walked depth-first, so a deeper tree means deeper recursion.
                apkList(context, file, pm, result, iconPath);
            }
        }
    }

    public static void buildApkInfo(Context context, File file, PackageManager pm, List<BaseInfo> result, String iconPath) {
        // The extension check is case-insensitive, so Game.APK passes; this cheap name test runs
        // before the file's type is examined.
        if (!file.exists() || !file.getName().toLowerCase().endsWith(Constant.APK_SUFFIX)) {
            return;
        }
        // 获取APK文件类型
        String mime = FileUtil.getType(file);
        if (!"apk".equals(mime.toLowerCase())) {
            return;
        }
        // Parses the archive without installing it; null means the system could not read the file
        // as a package.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
        if (packageInfo == null) {
            LogKit.e(AppKit.class, "APK[{}]解析失败", file.getName());
            return;
        }
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        if (appInfo == null) {
            LogKit.e(AppKit.class, "APK[{}]信息加载失败", file.getName());
            return;
        }
        AppInfo baseInfo = new AppInfo();
        baseInfo.setType("APK");
        baseInfo.setTypeName("安装包");
        baseInfo.setSize(file.length() / 1024);
        // replace is case-sensitive, so a file named Game.APK keeps its suffix in the display
        // name.
        baseInfo.setName(file.getName().replace(Constant.APK_SUFFIX, ""));
        baseInfo.setPath(file.getAbsolutePath());
        baseInfo.setId(packageInfo.packageName);
        baseInfo.setPackageName(packageInfo.packageName);
        baseInfo.setVersion(packageInfo.versionCode);
        LogKit.i(AppKit.class, "本地APK文件[路径={},\n名称={}]", file.getAbsolutePath(), file.getName());
        Bitmap icon = AppIconKit.drawableToBitmap(appInfo.loadIcon(pm));
        if (icon != null) {
            baseInfo.setIcon(icon);
        }

        // The icon name joins the display name and versionCode, e.g. Game_12.png; as with
        // installed apps, no PNG is written here.
        String iconName = baseInfo.getName() + "_" + baseInfo.getVersion() + Constant.ICON_SUFFIX;
        if (icon == null) {
            // All APKs without an icon share unknown_icon.png and fall back to the launcher
            // mipmap.
            iconName = "unknown_icon.png";
            LogKit.i(AppKit.class, "1-iconName={},iconUri={}", iconName, iconPath);
            // 使用默认图片
            baseInfo.setIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        }

        // Reached only if even the launcher resource fails to decode; the APK is then left out of
        // the result.
        if (baseInfo.getIcon() == null) {
            LogKit.i(AppKit.class, "2-文件[{}]缺少icon，跳过", baseInfo.getName());
            return;
        }

        baseInfo.setIconUri(iconPath + iconName);

        result.add(baseInfo);
    }

    /**
     * Copies a package file into desPath under filename, overwriting any existing copy, and
     * returns the MD5 hex of the copy. mkdir creates only the last path level, so the parent of
     * desPath must already exist. If the copy fails, the error is logged and the string 0 is
     * returned in place of a digest.
     */
    public static String extractorApp(String filename, String srcFilePath, String desPath) {
        File des = new File(desPath);
        if (!des.exists()) {
            des.mkdir();
        }
        File srcFile = new File(srcFilePath);
        // 创建APK文件存放路径
        File desFile = new File(desPath, filename);
        String apkFileMd5 = "0";
        try {
            // 拷贝APK文件
            Files.copy(srcFile.toPath(), desFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            apkFileMd5 = DigestUtil.md5Hex(desFile);
        } catch (IOException e) {
            Log.e(AppInfo.class.getName(), "提取APK文件异常：" + e.getMessage(), e);
        }
        return apkFileMd5;
    }

    public static String extractorIcon(String filename, Bitmap bitmap, String filePath, Integer quality) {
        return extractorIcon(bitmap, filePath + filename, quality);
    }

    /**
     * Writes bitmap as PNG to filePath only when no file is there yet, then returns the MD5 of
     * whatever file is at that path, so an existing icon is hashed rather than replaced. quality
     * defaults to 100; PNG is lossless and ignores this hint. Returns null when the file cannot be
     * opened for writing, for example when its directory is missing.
     */
    public static String extractorIcon(Bitmap bitmap, String filePath, Integer quality) {
        FileOutputStream fileOutputStream = null;
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, quality == null ? 100 : quality, fileOutputStream);
            }
        } catch (FileNotFoundException fnfe) {
            LogKit.e(AppKit.class, fnfe, "ICON转文件异常");
            // Clearing file makes the method return null instead of hashing a file that was never
            // written.
            file = null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    LogKit.e(AppKit.class, e, "ICON转文件,关闭文件流异常");
                }
            }
        }
        if (file != null) {
            return DigestUtil.md5Hex(file);
        }
        return null;
    }

    /**
     * Decodes an image scaled down to roughly 100 pixels on its shorter side, and falls back to
     * the launcher mipmap when the path is blank or decoding fails.
     */
    public static Bitmap getBitmap(Context context, String srcImagePath) {
        Bitmap bitmap = null;
        if (StrUtil.isNotBlank(srcImagePath)) {
            // 缩小图片,防内存溢出
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // 先获取图片大小
            options.inJustDecodeBounds = true;//仅解码图片边界
            // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
            // outHeight.
            BitmapFactory.decodeFile(srcImagePath, options);
            int width = options.outWidth, height = options.outHeight;
            // The sample size is the smaller of width/100 and height/100: a 1000x800 image gives
            // min(10, 8) = 8 and decodes to about 125x100. An image under 100 pixels on either
            // side gives 0, which the decoder treats as 1, that is, full size.
            options.inSampleSize = Math.min(width / 100, height / 100);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(srcImagePath, options);
            if (bitmap != null) {
                return bitmap;
            }
        }
        // 使用默认图片
        return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
    }
}
