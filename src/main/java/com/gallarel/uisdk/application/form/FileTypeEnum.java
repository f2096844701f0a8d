package com.gallarel.uisdk.application.form;

/**
 * What uploadApp takes: installed apps (APP) or APK files (APK).
 */
public enum FileTypeEnum {
    APP,
    APK
}
