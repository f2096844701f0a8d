package com.gallarel.oem.basemodule.util;

import android.content.Context;
import android.widget.Toast;

import com.gallarel.oem.basemodule.base.BaseApplication;

public class Utils {

    public static void showToast(String msg) {
        Toast.makeText(BaseApplication.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Password rule: letters and digits only, with at least one of each.
     */
    public static boolean isNumberLetter(String str) {
        return str != null && str.matches("(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]+");
    }

    /**
     * Mainland mobile number: 11 digits starting with 1 and 3-9.
     */
    public static boolean isMobileNum(String str) {
        return str != null && str.matches("1[3-9][0-9]{9}");
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
