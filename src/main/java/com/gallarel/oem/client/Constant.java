/*
 * Process-wide static holder for the signed-in user's profile fields and paths, read and written
 * directly by other classes. Login data is wiped in one place by clearLoginData.
 */
package com.gallarel.oem.client;

public class Constant {
    public static String passSign = "";
    public static String tempPath;
    public static boolean agreement = true;
    public static String userName = "";
    public static String clinetUserNo = "";
    public static String phoneNum ="";
    public static String registerTime ="";
    public  static String headUrl="";
    public  static String uid="";
    public  static String path;
    /**
     * 清除用户数据
     */
    public static void clearLoginData() {
        // Fields are reset to empty strings, not null, so readers see "" after logout. The
        // agreement flag is left as it was.
        Constant.userName = "";
        Constant.clinetUserNo = "";
        Constant.phoneNum = "";
        Constant.registerTime = "";
        Constant.headUrl = "";
        Constant.passSign = "";
        Constant.tempPath = "";
        Constant.path = "";
        Constant.uid = "";
    }

    /**
     * Fixed code strings used to tell buying apart from renewing.
     */
    public static final String CODEBUY = "CODE_BUY";//购买
    public static final String CODERENEW = "CODE_RENEW";//续费
}
