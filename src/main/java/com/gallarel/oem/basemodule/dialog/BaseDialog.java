/*
 * Full-screen style dialog base: subclasses supply the content view through getView and set it up
 * in init. show() adds the window as not focusable, lets Dialog show it, hides the status and
 * navigation bars, and only then makes the window focusable again.
 */
package com.gallarel.oem.basemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.gallarel.oem.basemodule.R;

public abstract class BaseDialog extends Dialog {

    /**
     * Captured in each constructor and handed to the show() helpers.
     */
    private Window tempWindow=null;

    public BaseDialog(@NonNull Context context) {
        super(context,R.style.DialogFullScreen);
        this.tempWindow = getWindow();
    }

    public BaseDialog(@NonNull Context context,int styleResId) {
        super(context, styleResId);
        this.tempWindow = getWindow();
        // Content is set before init so that init can find views inside it; the window is then
        // sized to wrap that content.
        setContentView(getView(context));
        init();
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show() {
        //show之前添加
        focusNotAle(tempWindow);
        super.show();
        //show之后再清除
        hideNavigationBar(tempWindow);
        clearFocusNotAle(tempWindow);
    }

    private void clearFocusNotAle(Window window) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    //show的时候让其获取不到焦点
    private void focusNotAle(Window window) {
        getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        );
    }

    //隐藏状态栏和底部栏
    private void hideNavigationBar(Window window) {
        WindowInsetsControllerCompat windowInsetsController = ViewCompat.getWindowInsetsController(window.getDecorView());
        // The controller can be null, in which case neither bar is hidden and show() carries on.
        if (windowInsetsController!=null) {
            windowInsetsController.hide(WindowInsetsCompat.Type.statusBars());
            windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());
        }
    }

    protected abstract View getView(Context context);

    protected abstract void init();
}
