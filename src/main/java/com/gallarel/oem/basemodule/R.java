package com.gallarel.oem.basemodule;

public final class R {
  private R() {
  }

  public static final class anim {
    /**
     *  popup window Content
     */
    public static final int pop_win_content_fade_in=0x7f010024;

    public static final int pop_win_content_fade_out=0x7f010025;

    /**
     * Push up out animation
     */
    public static final int pup_out=0x7f010026;

    /**
     * Top in animation
     */
    public static final int push_in=0x7f010027;

    private anim() {
    }
  }

  public static final class attr {
    public static final int bold=0x7f03005b;

    public static final int corner_bottom_left_radius=0x7f0300f2;

    public static final int corner_bottom_right_radius=0x7f0300f3;

    public static final int corner_radius=0x7f0300f4;

    public static final int corner_top_left_radius=0x7f0300f5;

    public static final int corner_top_right_radius=0x7f0300f6;

    public static final int inner_border_color=0x7f0301b1;

    public static final int inner_border_width=0x7f0301b2;

    public static final int is_circle=0x7f0301b6;

    public static final int is_cover_src=0x7f0301b7;

    public static final int mask_color=0x7f030230;

    public static final int niv_border_color=0x7f030284;

    public static final int niv_border_width=0x7f030285;

    private attr() {
    }
  }

  public static final class color {
    /**
     *  公共的背景色 */
    public static final int background=0x7f05001e;

    public static final int background60=0x7f05001f;

    public static final int black=0x7f050026;

    public static final int colorProgress=0x7f05003f;

    public static final int colorRed=0x7f050040;

    public static final int color_165DFF=0x7f050046;

    public static final int color_1D2129=0x7f050047;

    public static final int color_353535=0x7f05004a;

    public static final int color_808080=0x7f050051;

    public static final int color_C9CDD4=0x7f050054;

    public static final int color_E5E6EB=0x7f050057;

    public static final int loading_background=0x7f050092;

    public static final int loading_content_background=0x7f050093;

    public static final int purple_200=0x7f0500f4;

    public static final int purple_500=0x7f0500f5;

    public static final int purple_700=0x7f0500f6;

    public static final int teal_200=0x7f050107;

    public static final int teal_700=0x7f050108;

    public static final int translate=0x7f050111;

    public static final int white=0x7f050112;

    public static final int windowBackground=0x7f050113;

    private color() {
    }
  }

  public static final class drawable {
    public static final int ic_launcher_background=0x7f070074;

    public static final int ic_launcher_foreground=0x7f070075;

    /**
     *  自定义弹窗取消关闭默认背景 
     */
    public static final int shape_bg_dialog_cancle=0x7f0700b4;

    /**
     *  自定义弹窗确定关闭默认背景 
     */
    public static final int shape_bg_dialog_confirm=0x7f0700b5;

    /**
     *  自定义弹输入框默认背景 
     */
    public static final int shape_bg_dialog_edt=0x7f0700b6;

    /**
     *  RecyclerView默认背景 
     */
    public static final int shape_bg_rect_f2f3f5=0x7f0700b8;

    private drawable() {
    }
  }

  public static final class id {
    public static final int bold=0x7f080081;

    public static final int container=0x7f0800b2;

    public static final int dialog_alert_common=0x7f0800d2;

    public static final int dialog_alert_common_cancel=0x7f0800d3;

    public static final int dialog_alert_common_confirm=0x7f0800d4;

    public static final int dialog_alert_common_edt=0x7f0800d5;

    public static final int dialog_alert_common_message=0x7f0800d6;

    public static final int dialog_alert_common_submit=0x7f0800d7;

    public static final int dialog_alert_common_title=0x7f0800d8;

    public static final int dialog_alert_one_confirm=0x7f0800d9;

    public static final int dialog_alert_one_message=0x7f0800da;

    public static final int dialog_alert_one_title=0x7f0800db;

    public static final int dialog_alert_two=0x7f0800dc;

    public static final int dialog_alert_two_cancel=0x7f0800dd;

    public static final int dialog_alert_two_confirm=0x7f0800de;

    public static final int dialog_alert_two_message=0x7f0800df;

    public static final int dialog_alert_two_title=0x7f0800e0;

    public static final int main=0x7f080168;

    public static final int medium=0x7f080180;

    public static final int message=0x7f080182;

    public static final int progressBar=0x7f0801de;

    public static final int regular=0x7f0801f3;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_main=0x7f0b0025;

    public static final int dialog_alert_common=0x7f0b004f;

    public static final int dialog_alert_two=0x7f0b0050;

    public static final int dialog_alert_two_edt=0x7f0b0051;

    public static final int dialog_alert_two_vertical=0x7f0b0052;

    public static final int dialog_app_alert_one=0x7f0b0053;

    public static final int fragment_main=0x7f0b0055;

    public static final int loading_dialog=0x7f0b005b;

    private layout() {
    }
  }

  public static final class mipmap {
    public static final int ic_launcher=0x7f0c0005;

    public static final int ic_launcher_round=0x7f0c0006;

    private mipmap() {
    }
  }

  public static final class string {
    /**
     *  公共默认文本 
     */
    public static final int app_name=0x7f0e0026;

    public static final int cancel=0x7f0e0037;

    public static final int confirm=0x7f0e003d;

    private string() {
    }
  }

  public static final class style {
    /**
     *  AlertDialogFragment 数据不充满屏幕
     */
    public static final int DialogFragment=0x7f0f00e9;

    /**
     *  AlertDialogFragment
     */
    public static final int DialogFullScreen=0x7f0f00ea;

    public static final int FadeInPopWin=0x7f0f00ee;

    public static final int Theme_Client=0x7f0f01a2;

    public static final int activity_style_dialog_dark=0x7f0f02dd;

    public static final int custom_dialog=0x7f0f02de;

    /**
     *  公共默认弹窗样式 
     */
    public static final int dialog=0x7f0f02df;

    private style() {
    }
  }

  public static final class styleable {
    public static final int[] NiceImageView={
      0x7f0300f2, 0x7f0300f3, 0x7f0300f4, 0x7f0300f5,
      0x7f0300f6, 0x7f0301b1, 0x7f0301b2, 0x7f0301b6,
      0x7f0301b7, 0x7f030230, 0x7f030284, 0x7f030285
    };

    /**
     * <p>This symbol is the offset where the {@link com.gallarel.oem.basemodule.R.attr#corner_bottom_left_radius}
     * attribute's value can be found in the {@link #NiceImageView} array.
     */
    public static final int NiceImageView_corner_bottom_left_radius=0;

    /**
     * <p>This symbol is the offset where the {@link com.gallarel.oem.basemodule.R.attr#corner_bottom_right_radius}
     * attribute's value can be found in the {@link #NiceImageView} array.
     */
    public static final int NiceImageView_corner_bottom_right_radius=1;

    /**
     * <p>This symbol is the offset where the {@link com.gallarel.oem.basemodule.R.attr#corner_radius}
     * attribute's value can be found in the {@link #NiceImageView} array.
     */
    public static final int NiceImageView_corner_radius=2;

    /**
     * <p>This symbol is the offset where the {@link com.gallarel.oem.basemodule.R.attr#corner_top_left_radius}
     * attribute's value can be found in the {@link #NiceImageView} array.
     */
    public static final int NiceImageView_corner_top_left_radius=3;

    /**
     * <p>This symbol is the offset where the {@link com.gallarel.oem.basemodule.R.attr#corner_top_right_radius}
     * attribute's value can be found in the {@link #NiceImageView} array.
     */
    public static final int NiceImageView_corner_top_right_radius=4;

    /**
     * <p>This symbol is the offset where the {@link com.gallarel.oem.basemodule.R.attr#inner_border_color}
     * attribute's value can be found in the {@link #NiceImageView} array.
     */
    public static final int NiceImageView_inner_border_color=5;

    /**
     * <p>This symbol is the offset where the {@link com.gallarel.oem.basemodule.R.attr#inner_border_width}
     * attribute's value can be found in the {@link #NiceImageView} array.
     */
    public static final int NiceImageView_inner_border_width=6;

    /**
     * <p>This symbol is the offset where the {@link com.gallarel.oem.basemodule.R.attr#is_circle}
     * attribute's value can be found in the {@link #NiceImageView} array.
     */
    public static final int NiceImageView_is_circle=7;

    /**
     * <p>This symbol is the offset where the {@link com.gallarel.oem.basemodule.R.attr#is_cover_src}
     * attribute's value can be found in the {@link #NiceImageView} array.
     */
    public static final int NiceImageView_is_cover_src=8;

    /**
     * <p>This symbol is the offset where the {@link com.gallarel.oem.basemodule.R.attr#mask_color}
     * attribute's value can be found in the {@link #NiceImageView} array.
     */
    public static final int NiceImageView_mask_color=9;

    /**
     * <p>This symbol is the offset where the {@link com.gallarel.oem.basemodule.R.attr#niv_border_color}
     * attribute's value can be found in the {@link #NiceImageView} array.
     */
    public static final int NiceImageView_niv_border_color=10;

    /**
     * <p>This symbol is the offset where the {@link com.gallarel.oem.basemodule.R.attr#niv_border_width}
     * attribute's value can be found in the {@link #NiceImageView} array.
     */
    public static final int NiceImageView_niv_border_width=11;

    public static final int[] WSTextView={
      0x7f03005b
    };

    /**
     * <p>This symbol is the offset where the {@link com.gallarel.oem.basemodule.R.attr#bold}
     * attribute's value can be found in the {@link #WSTextView} array.
     */
    public static final int WSTextView_bold=0;

    private styleable() {
    }
  }
}
