/*
 * Holds display options for a floating ball: its icon resource, size, gravity and its half-hide
 * and menu-hide flags. It also holds bottom bar and upload button visibility and a list of virtual
 * keys. Instances come from the all-argument constructor or from the nested builder, whose build
 * passes its fields to that constructor in positional order. The builder's defaults are the ones
 * that take effect, because the constructor always overwrites the field initializers here.
 */
package com.gallarel.uisdk.application.form;

import android.view.View;

import com.gallarel.floatball.FloatBallCfg;
import com.gallarel.floatball.FloatBallManager;
import com.gallarel.uisdk.R;
import com.gallarel.uisdk.application.form.key.VirtualKey;

import java.io.Serializable;
import java.util.ArrayList;

public  class StyleParam   implements Serializable {




    /**
     * Both flags default to false here, but the constructor always assigns them. Built through the
     * builder, they start as true instead.
     */
    private boolean floatBallMenuHide;
    private boolean floatBallHideHalfLater;
    /**
     * R.drawable.ic_floatball and 45 are always overwritten by the constructor; the builder
     * repeats the same two defaults.
     */
    private int flowtBallIcon = R.drawable.ic_floatball;

    private int flowtBallSize = 45;
    private FloatBallCfg.Gravity floatBallGravity = FloatBallCfg.Gravity.LEFT_CENTER;

    /**
     * The builder starts this field and uploadButtonVisibility at View.VISIBLE unless told
     * otherwise.
     */
    private int bottomBarVisibility;
    /**
     * The constructor stores the list object it is given without copying it, so later edits to
     * that list show through here. It is null when the builder never received one.
     */
    private ArrayList<VirtualKey> virtualKeyStyle;
    /**
     * Public, so it can be read or written directly as well as through its getter and setter.
     */
    public int uploadButtonVisibility;

    /**
     * The parameter order does not follow the field order. The second int is the bottom bar
     * visibility, the fourth is the upload button visibility and the fifth is the ball size.
     * Swapped ints still compile, so build's call must keep this order exactly.
     */
    public StyleParam(int flowtBallIcon,int visibility,ArrayList<VirtualKey> virtualKeyStyle,int uploadButtonVisibility ,int flowtBallSize, FloatBallCfg.Gravity floatBallGravity,boolean floatBallHideHalfLater,boolean floatBallMenuHide ){
        this.flowtBallIcon =  flowtBallIcon;
        this.bottomBarVisibility=visibility;
        this.virtualKeyStyle=virtualKeyStyle;
        this.uploadButtonVisibility=uploadButtonVisibility;
        this.floatBallGravity=floatBallGravity;
        this.flowtBallSize=flowtBallSize;
        this.floatBallHideHalfLater=floatBallHideHalfLater;
        this.floatBallMenuHide=floatBallMenuHide;
    }

    public boolean isFloatBallMenuHide() {
        return floatBallMenuHide;
    }

    public void setFloatBallMenuHide(boolean floatBallMenuHide) {
        this.floatBallMenuHide = floatBallMenuHide;
    }

    public boolean isFloatBallHideHalfLater() {
        return floatBallHideHalfLater;
    }

    public void setFloatBallHideHalfLater(boolean floatBallHideHalfLater) {
        this.floatBallHideHalfLater = floatBallHideHalfLater;
    }

    public FloatBallCfg.Gravity getFloatBallGravity() {
        return floatBallGravity;
    }

    public void setFloatBallGravity(FloatBallCfg.Gravity floatBallGravity) {
        this.floatBallGravity = floatBallGravity;
    }

    public int getFlowtBallSize() {
        return flowtBallSize;
    }

    public void setFlowtBallSize(int flowtBallSize) {
        this.flowtBallSize = flowtBallSize;
    }

    public int getFlowtBallIcon() {
        return flowtBallIcon;
    }

    public void setFlowtBallIcon(int flowtBallIcon) {
        this.flowtBallIcon = flowtBallIcon;
    }

    public int getBottomBarVisibility() {
        return bottomBarVisibility;
    }

    public void setBottomBarVisibility(int bottomBarVisibility) {
        this.bottomBarVisibility = bottomBarVisibility;
    }

    public ArrayList<VirtualKey> getVirtualKeyStyle() {
        return virtualKeyStyle;
    }

    public void setVirtualKeyStyle(ArrayList<VirtualKey> virtualKeyStyle) {
        this.virtualKeyStyle = virtualKeyStyle;
    }

    public int getUploadButtonVisibility() {
        return uploadButtonVisibility;
    }

    public void setUploadButtonVisibility(int uploadButtonVisibility) {
        this.uploadButtonVisibility = uploadButtonVisibility;
    }

    /**
     * Returns a new builder on each call.
     */
    public static StyleParamBuilder builder(){
        return new StyleParamBuilder();

    }


    /**
     * Gathers style values through chained setters that return this; build then hands them to the
     * constructor.
     */
    public static class  StyleParamBuilder{
        private FloatBallManager.OnFloatBallClickListener listener;

        private int flowtBallIcon = R.drawable.ic_floatball;

        private int flowtBallSize = 45;

        private FloatBallCfg.Gravity floatBallGravity = FloatBallCfg.Gravity.LEFT_CENTER;

        /**
         * Defaults to true, unlike the false the plain StyleParam field would hold;
         * floatBallMenuHide below does the same.
         */
        private boolean floatBallHideHalfLater = true;

        private boolean floatBallMenuHide = true;
        private int bottomBarVisibility = View.VISIBLE;

        /**
         * Stays null unless virtualKeyStyle(...) is called, and is passed on without a copy.
         */
        public ArrayList<VirtualKey> virtualKeyStyle;

        /**
         * A public field, so it can also be assigned directly on a builder instance.
         */
        public int uploadButtonVisibility = View.VISIBLE;

        /**
         * Package-private, so code outside this package obtains a builder only through
         * StyleParam.builder().
         */
        StyleParamBuilder(){

        }


        public StyleParamBuilder flowtBallIcon(int flowtBallIcon) {
            this.flowtBallIcon = flowtBallIcon;
            return this;
        }

        public StyleParamBuilder flowtBallSize(int flowtBallSize) {
            this.flowtBallSize = flowtBallSize;
            return this;
        }

        public StyleParamBuilder floatBallGravity(FloatBallCfg.Gravity floatBallGravity) {
            this.floatBallGravity = floatBallGravity;
            return this;
        }

        public StyleParamBuilder floatBallHideHalfLater(boolean floatBallHideHalfLater) {
            this.floatBallHideHalfLater = floatBallHideHalfLater;
            return this;
        }

        public StyleParamBuilder floatBallMenuHide(boolean floatBallMenuHide) {
            this.floatBallMenuHide = floatBallMenuHide;
            return this;
        }

        public StyleParamBuilder bottomBarVisibility(int bottomBarVisibility) {
            this.bottomBarVisibility = bottomBarVisibility;
            return this;
        }

        public StyleParamBuilder virtualKeyStyle(ArrayList<VirtualKey> virtualKeyStyle) {
            this.virtualKeyStyle = virtualKeyStyle;
            return this;
        }

        private StyleParamBuilder uploadButtonVisibility(int uploadButtonVisibility) {
            this.uploadButtonVisibility = uploadButtonVisibility;
            return this;
        }


        /**
         * Example: builder().build() gives icon ic_floatball, size 45 and gravity LEFT_CENTER.
         * Both hide flags are true, both visibilities are View.VISIBLE and the virtual key list is
         * null.
         */
        public StyleParam build(){


            return new StyleParam(flowtBallIcon,bottomBarVisibility,virtualKeyStyle,uploadButtonVisibility,flowtBallSize,floatBallGravity,floatBallHideHalfLater,floatBallMenuHide);
        }

    }


}
