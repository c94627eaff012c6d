package com.dl.hakison;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int fadein = 2130771996;
        public static int fadeout = 2130771997;
        public static int move = 2130771999;

        private anim() {
        }
    }

    public static final class color {
        public static int colorAccent = 2131034158;
        public static int colorPrimary = 2131034159;
        public static int colorPrimaryDark = 2131034160;
        public static int colorWhite = 2131034161;
        public static int color_Background = 2131034162;
        public static int color_BackgroundCu = 2131034163;
        public static int color_bg = 2131034164;
        public static int color_black = 2131034165;
        public static int color_blue = 2131034166;
        public static int color_green = 2131034167;
        public static int color_red = 2131034168;
        public static int color_rim = 2131034169;
        public static int color_text = 2131034170;
        public static int color_textMain = 2131034171;
        public static int colortheme = 2131034172;

        private color() {
        }
    }

    public static final class drawable {
        public static int banner = 2131165271;
        public static int bg_app_info = 2131165272;
        public static int bg_buttion = 2131165273;
        public static int bg_cardview = 2131165274;
        public static int bg_detail_back = 2131165275;
        public static int bg_detail_button = 2131165276;
        public static int bg_dialog = 2131165277;
        public static int bg_info = 2131165278;
        public static int bg_menu = 2131165279;
        public static int customprogressbar = 2131165288;
        public static int ic_cart = 2131165295;
        public static int ic_launcher = 2131165298;
        public static int ic_note = 2131165303;
        public static int ic_title = 2131165304;
        public static int info = 2131165305;
        public static int splash = 2131165338;

        private drawable() {
        }
    }

    public static final class font {
        public static int sanfrancisco = 2131230720;
        public static int sfprotext__regular = 2131230721;
        public static int sfprotext__semibold = 2131230722;
        public static int sfprotext_bold = 2131230723;

        private font() {
        }
    }

    public static final class id {
        public static int CardView_Logo = 2131296260;
        public static int CardView_item = 2131296261;
        public static int bg_app = 2131296352;
        public static int btn_Detail_Back = 2131296359;
        public static int btn_Detail_Download = 2131296360;
        public static int btn_close = 2131296361;
        public static int cv_IV = 2131296402;
        public static int dialog_button_text = 2131296416;
        public static int dialog_note = 2131296417;
        public static int icon_app = 2131296477;
        public static int iv_Info = 2131296490;
        public static int iv_Preview = 2131296491;
        public static int iv_Splash = 2131296492;
        public static int iv_cart = 2131296493;
        public static int iv_detail_logo = 2131296494;
        public static int iv_info = 2131296495;
        public static int iv_note = 2131296496;
        public static int iv_notification = 2131296497;
        public static int iv_preview = 2131296498;
        public static int iv_title = 2131296499;
        public static int layout_dialog = 2131296506;
        public static int progressBar = 2131296603;
        public static int rv_Detail = 2131296616;
        public static int rv_Tivi = 2131296617;
        public static int rv_childre = 2131296618;
        public static int rv_entertainment = 2131296619;
        public static int rv_utilities = 2131296620;
        public static int title = 2131296718;
        public static int tv_1 = 2131296733;
        public static int tv_Detail_Name = 2131296734;
        public static int tv_Detail_Note = 2131296735;
        public static int tv_Detail_Preview = 2131296736;
        public static int tv_Detail_Styte_Version = 2131296737;
        public static int tv_Entertainment = 2131296738;
        public static int tv_cancel = 2131296739;
        public static int tv_childre = 2131296740;
        public static int tv_download = 2131296741;
        public static int tv_error = 2131296742;
        public static int tv_name_app = 2131296743;
        public static int tv_name_file = 2131296744;
        public static int tv_note = 2131296745;
        public static int tv_process = 2131296746;
        public static int tv_size = 2131296747;
        public static int tv_tivi = 2131296748;
        public static int tv_utilities = 2131296749;
        public static int tv_versionName = 2131296750;
        public static int webView_GetLink = 2131296765;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_about = 2131492892;
        public static int activity_cart = 2131492893;
        public static int activity_detail = 2131492894;
        public static int activity_main = 2131492895;
        public static int activity_notification = 2131492896;
        public static int activity_splash = 2131492897;
        public static int dialog_download = 2131492914;
        public static int dialog_text = 2131492915;
        public static int item_app = 2131492916;
        public static int item_preview = 2131492917;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2131623964;
        public static int cancel = 2131623968;
        public static int close = 2131623974;
        public static int description = 2131623975;
        public static int dialog_tv_about = 2131623976;
        public static int error_web_navigation = 2131623978;
        public static int fileDownloadError = 2131623982;
        public static int install = 2131623985;
        public static int maintenance = 2131623987;
        public static int no_internet = 2131624038;
        public static int note = 2131624039;
        public static int ok = 2131624040;
        public static int open = 2131624041;
        public static int permission = 2131624047;
        public static int please_wait = 2131624048;
        public static int preparing_to_apply = 2131624049;
        public static int retry = 2131624050;
        public static int status = 2131624052;
        public static int status_Install = 2131624053;
        public static int status_not_install = 2131624055;
        public static int status_update = 2131624056;
        public static int uninstall = 2131624057;
        public static int update_all = 2131624058;
        public static int url_data = 2131624061;
        public static int versionName = 2131624059;
        public static int versionNameNew = 2131624060;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131689480;
        public static int AppThemeTranslucent = 2131689481;
        public static int TextViewShadow = 2131689861;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security = 2131820544;
        public static int provider_paths = 2131820545;

        private xml() {
        }
    }
}
