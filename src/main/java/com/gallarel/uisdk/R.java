package com.gallarel.uisdk;

public final class R {
    private R() {
    }

    //drawable中引用的资源类
    public static final class drawable {
        private drawable() {
        }

        public static final int fanhui = 2131165292;
        public static final int xianshi = 2131165395;
        public static final int home = 2131165295;
        public static final int menu = 2131165323;
        public static final int guanbi = 2131165294;
        public static final int youxi = 2131165396;
        public static final int radiobutton_bg = 2131165349;
        public static final int radiobutton_bg_checked = 2131165350;
        public static final int radiobutton_bg_focused = 2131165351;
        public static final int radiobutton_bg_unchecked = 2131165352;
        public static final int ic_launcher_background = 2131165300;
        public static final int ic_launcher_foreground = 2131165301;
        public static final int shape_bg_btn = 2131165360;
        public static final int shape_bg_blue_r10 = 2131165359;
        public static final int shape_bg_white_r10 = 2131165382;
        public static final int shape_yellow_corners = 2131165390;
        public static final int ic_floatball = 2131165297;
        public static final int shape_10dp_corners = 2131165358;

    }

    //mipmap中引用的资源类
    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 2131492869;
        public static final int ic_launcher_round = 2131492870;
        public static final int icon_back = 2131492878;
        public static final int icon_exchange = 2131492887;
        public static final int icon_hide = 2131492889;
        public static final int icon_reset = 2131492912;
        public static final int icon_restart = 2131492913;
        public static final int icon_screen_shot = 2131492914;
        public static final int icon_upload = 2131492918;
    }

    //string中引用的资源类
    public static final class string {
        private string() {
        }

        public static final int api_conf_host = 2131623973;
        public static final int app_name = 2131623974;
        public static final int group_api_auth = 2131624015;
        public static final int group_api_conf = 2131624016;
        public static final int group_api_conf_clear = 2131624017;
        public static final int group_api_conf_key_clear = 2131624018;
        public static final int sdk_access_key = 2131624174;
        public static final int sdk_access_secret_key = 2131624175;
        public static final int sdk_client_ticket_key = 2131624176;
        public static final int sdk_client_uid_key = 2131624177;
    }

    //style中引用的资源类
    public static final class style {
        private style() {

        }

        public static final int AppTheme = 2131689480;
        public static final int Base_Theme_Ysandroiduisdk = 2131689577;
        public static final int fragment_dialog = 2131690208;
        public static final int Theme_AppCompat_Light_NoActionBar = 2131689888;
        public static final int Theme_Ysandroiduisdk = 2131689949;

    }

    //color中引用的资源类
    public static final class color {
        private color() {
        }

        public static final int item_choose = 2131034256;
        public static final int appBgColor = 2131034141;
        public static final int colorAccent = 2131034165;
        public static final int colorBlack = 2131034166;
        public static final int colorBlackTest = 2131034167;
        public static final int colorButton = 2131034168;
        public static final int colorGary = 2131034169;
        public static final int colorItemChecked = 2131034170;
        public static final int colorItemDefault = 2131034171;
        public static final int colorItemFocused = 2131034172;
        public static final int colorPrimary = 2131034173;
        public static final int colorPrimaryDark = 2131034174;
        public static final int colorRed = 2131034176;
        public static final int colorTitleChecked = 2131034177;
        public static final int colorTitleDefault = 2131034178;
        public static final int colorTitleFocused = 2131034179;
        public static final int black = 2131034150;
        public static final int green = 2131034252;
        public static final int white = 2131034386;
        public static final int yellow = 2131034388;
    }

    //layout中引用的资源类
    public static final class layout {
        private layout() {
        }

        public static final int activity_ys_upload = 2131427376;
        public static final int activity_ys_upload_history = 2131427377;
        public static final int ys_dialog = 2131427490;
        public static final int ys_file_list_horizontal = 2131427491;
        public static final int ys_file_list_vertical = 2131427492;
        public static final int ys_float_ball_view = 2131427493;
        public static final int ys_his_filel_list = 2131427494;
        public static final int ys_layout_activity_title = 2131427495;
        public static final int ys_toast = 2131427496;
        public static final int ys_video_quality_changed_dialog_fragment = 2131427497;
    }

    //id中引用的资源类
    public static final class id {
        private id() {
        }

        public static final int ll_item = 2131231059;

        public static final int back_tv = 2131230841;

        public static final int change_device_key = 2131230870;
        public static final int clarity_auto = 2131230881;
        public static final int clarity_fluid = 2131230882;
        public static final int clarity_general = 2131230883;
        public static final int clarity_high = 2131230884;
        public static final int clarity_super = 2131230886;
        public static final int upload_apk = 2131231377;
        public static final int display_icon = 2131230952;
        public static final int display_title = 2131230953;
        public static final int hide_virtual_key = 2131231000;
        public static final int resstart = 2131231227;
        public static final int restore_settings = 2131231228;
        public static final int screen_shot = 2131231245;
        public static final int speed = 2131231279;
        public static final int menu_panel = 2131231105;
        public static final int ys_up_close_iv = 2131231405;
        public static final int recycle_his_remark_tv = 2131231214;
        public static final int ys_up_tv = 2131231406;
        public static final int ys_uphistory_rl = 2131231407;
        public static final int activity_title = 2131230811;
        public static final int recycle_his_view_iv = 2131231215;
        public static final int recycle_his_view_tv = 2131231216;
        public static final int ys_dialog_cancle_btn = 2131231393;
        public static final int ys_dialog_enter_btn = 2131231394;
        public static final int ys_dialog_msg = 2131231395;
        public static final int ys_dialog_title = 2131231396;
        public static final int recycle_view_iv = 2131231217;
        public static final int pop_menu = 2131231194;
        public static final int tv_app_pkg = 2131231353;
        public static final int tv_app_size = 2131231354;
        public static final int recycle_view_tv = 2131231218;
        public static final int task_result_tv = 2131231313;
        public static final int ys_linearLayout = 2131231397;
        public static final int ys_recyclerView = 2131231398;
        public static final int ys_upload_btn = 2131231408;
        public static final int ys_upload_rlayout = 2131231409;
        public static final int ys_checkBox = 2131231392;
        public static final int ys_searchView = 2131231399;
        public static final int ys_tabItem_apk = 2131231400;
        public static final int ys_tabItem_app = 2131231401;
        public static final int ys_tablayout = 2131231402;
        public static final int ys_toast = 2131231403;
        public static final int ys_toast_tv = 2131231404;
        public static final int clarity = 2131230880;
        public static final int clarity_panel = 2131230885;

    }

    public static final class xml {
        private xml() {
        }

        public static final int backup_rules = 2131820544;
        public static final int data_extraction_rules = 2131820545;
    }

}
