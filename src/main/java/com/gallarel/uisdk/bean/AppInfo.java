/*
 * Carries one upload-list entry. equals and hashCode come from BaseInfo and use only name, size
 * and version, so every field declared here is ignored: two entries that differ only in package,
 * path, MD5s or choose compare equal.
 */
package com.gallarel.uisdk.bean;

import android.graphics.Bitmap;

/**
 * An installed app (type "APP") or an APK file (type "APK") in the upload lists: its icon, package,
 * file path, the PNG file of its icon (iconUri), the MD5s sent to the server and whether it is
 * selected.
 */
public class AppInfo extends BaseInfo {
    private Bitmap icon;
    private String id;
    private String packageName;
    private String path;
    private String iconUri;
    private String fileMd5;
    private String iconMd5;
    private int imgId;
    private String type;
    private String typeName;
    /**
     * A mutable selection flag. Because it is not part of equality, toggling it leaves an entry's
     * place in a hash set unchanged.
     */
    private boolean choose;
    private String uploadTime;

    public AppInfo() {
    }

    /**
     * The name goes through BaseInfo's setter. Size stays null and version 0 until they are set,
     * and equality with other entries depends on those values.
     */
    public AppInfo(Bitmap icon, String name, String packageName, String path) {
        this.icon = icon;
        setName(name);
        this.packageName = packageName;
        this.path = path;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getIconMd5() {
        return iconMd5;
    }

    public void setIconMd5(String iconMd5) {
        this.iconMd5 = iconMd5;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
