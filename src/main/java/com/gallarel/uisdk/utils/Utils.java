/*
 * Groups unrelated static helpers: a dialog held in one static slot so a new one replaces any
 * still showing, a capped most-recent list of strings, a watcher that strips spaces from an
 * EditText, an aspect ratio, a single-permission request, and SHA-256 and HMAC-SHA256 digests as
 * lowercase hex. Only the dialog slot is shared state, and no call order is needed.
 */
package com.gallarel.uisdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Utils {
    private static final String TAG = Utils.class.getName();
    public static final String SAVE_SAAS_LAUNCH_KEY = "demoParamsKey";
    public static final String SAVE_SAAS_LAUNCH_HISTORY_KEY = "demoParamsHistoryKey";
    public static final String SAVE_DIRECT_LAUNCH_PARAMS = "com.gallarel.sdkdemo.client.Utils.params";

    public static final int PARAMS_HISTORY_SIZE = 5;

    /**
     * Request codes for requestPermission; they differ from PermissionKit's 100, so
     * PermissionKit.onRequestPermissionsResult ignores their results.
     */
    public static final int PERMISSION_CAMERA_CALLBACK_CODE = 101;
    public static final int PERMISSION_MIC_CALLBACK_CODE = 102;
    /**
     * Holds the last dialog from createDialog so the next call can dismiss it if it is still
     * showing.
     */
    private static AlertDialog sDialog;

    public static void createDialog(Context ct, String title, String msg, String nTx, String pTx, DialogInterface.OnClickListener ncl, DialogInterface.OnClickListener pcl) {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
            sDialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ct);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setNegativeButton(nTx, ncl);
        builder.setPositiveButton(pTx, pcl);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        sDialog = dialog;
        //显示对话框
        sDialog.show();
    }

    public static void updateHistoryList(String newParam, String defParam, ArrayList<String> historyParams) {
        // Null or empty input, the default value and any value already listed leave the list
        // unchanged, so it never holds duplicates.
        if (!TextUtils.isEmpty(newParam)) {
            if (newParam.equals(defParam)) {
                return;
            } else {
                if (historyParams.size() > 0) {
                    for (String it : historyParams) {
                        if (newParam.equals(it)) {
                            return;
                        }
                    }
                }
                // With the cap of 5, the list [a,b,c,d,e] plus f becomes [b,c,d,e,f]; the newest
                // entry is always last.
                if (historyParams.size() >= PARAMS_HISTORY_SIZE) {
                    historyParams.remove(0);
                }
                historyParams.add(newParam);
            }
        }
    }

    public static class TextWarcherImpl implements TextWatcher {
        private EditText mEditText;

        public TextWarcherImpl(EditText editText) {
            mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) {
                return;
            }
            String param = s.toString();
            if (TextUtils.isEmpty(param)) {
                return;
            }
            if (param.contains(" ")) {
                // 去除所有空格
                String[] strings = param.split(" ");
                String sx = "";
                for (int i = 0; i < strings.length; i++) {
                    sx += strings[i];
                }
                if (mEditText != null) {
                    // setText fires onTextChanged again, but the new text has no spaces, so that
                    // second pass returns without changing anything.
                    mEditText.setText(sx);
                    mEditText.setSelection(start);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    }

    public static float getAspectRatio(int height, int width) {
        // The ratio is the long side over the short side, so it is never below 1: height 1080 and
        // width 1920 give 1920/1080 ≈ 1.78.
        int maxV = height > width? height : width;
        int minV = height < width ? height : width;

        // If either side is zero or negative, the method returns 1.
        if(maxV <= 0 || minV <= 0){
            return 1.f;
        }

        return Float.valueOf(maxV) / Float.valueOf(minV);
    }

    public static void requestPermission(final Activity activity, final int requestCode, final String permission) {
        // Nothing happens when activity is null or the permission is already held; otherwise the
        // result arrives later in the Activity's onRequestPermissionsResult with requestCode.
        if (activity != null) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {

                // Posting to the UI thread lets callers on any thread show the Toast and start the
                // request.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "申请权限:" + permission, Toast.LENGTH_SHORT).show();
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                    }
                });
            }
        }
    }


    public static String sha256Hex(String source){
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder();
            // Each byte is masked to 0-255 and padded to two digits: -1 becomes ff and 10 becomes
            // 0a, so the result is 64 hex characters.
            for (byte b : bytes) {
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String hmacSha256Hex(String msg, String key) {
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            // The key string's UTF-8 bytes form the HMAC key; the message is encoded the same way,
            // and the hex output is built as in sha256Hex.
            SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            byte[] hash = sha256_HMAC.doFinal(msg.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            return null;
        }
    }

}
