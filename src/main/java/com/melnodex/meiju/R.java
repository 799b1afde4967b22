package com.melnodex.meiju;

public final class R {

    private R() {
    }

    public static final class color {
        public static int black = 2131034146;
        public static int choose_select_title = 2131034161;
        public static int choose_tab = 2131034162;
        public static int choose_tab_title = 2131034163;
        public static int choose_title = 2131034164;
        public static int file_size_font_color = 2131034210;
        public static int home_back = 2131034215;
        public static int mine_back = 2131034815;
        public static int purple_200 = 2131034881;
        public static int purple_500 = 2131034882;
        public static int purple_700 = 2131034883;
        public static int teal_200 = 2131034896;
        public static int teal_700 = 2131034897;
        public static int white = 2131034976;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int enc = 2131165321;
        public static int home_back = 2131165322;
        public static int home_tab1 = 2131165323;
        public static int ic_dashboard_black_24dp = 2131165333;
        public static int ic_home_black_24dp = 2131165334;
        public static int ic_launcher_background = 2131165336;
        public static int ic_launcher_foreground = 2131165337;
        public static int ic_notifications_black_24dp = 2131165345;
        public static int mine = 2131165372;
        public static int shape_white = 2131165425;
        public static int video = 2131165581;
        private drawable() {
        }
    }

    public static final class id {
        public static int abouts = 2131230734;
        public static int ad_layout = 2131230791;
        public static int add_lvj = 2131230793;
        public static int add_text = 2131230794;
        public static int add_text_000 = 2131230795;
        public static int add_text_0000ff = 2131230796;
        public static int add_text_00ff00 = 2131230797;
        public static int add_text_aa00ff = 2131230798;
        public static int add_text_add = 2131230799;
        public static int add_text_edit = 2131230800;
        public static int add_text_ff0000 = 2131230801;
        public static int add_text_ff00ff = 2131230802;
        public static int add_text_fff = 2131230803;
        public static int add_text_ffff00 = 2131230804;
        public static int add_text_save = 2131230805;
        public static int add_video = 2131230806;
        public static int agreement_text = 2131230807;
        public static int all_file = 2131230812;
        public static int all_video = 2131230813;
        public static int as_doc = 2131230823;
        public static int bv_video = 2131230841;
        public static int color_set = 2131230865;
        public static int com_pic_title = 2131230866;
        public static int container = 2131230873;
        public static int crop_video_bc = 2131230882;
        public static int crop_video_js = 2131230883;
        public static int crop_video_ql = 2131230884;
        public static int crop_video_qs = 2131230885;
        public static int crop_video_save = 2131230886;
        public static int crop_video_sbar = 2131230887;
        public static int crop_video_video = 2131230888;
        public static int dialog_pricacy_tv1 = 2131230909;
        public static int dialog_pricacy_tv2 = 2131230910;
        public static int dialog_pricacy_ys = 2131230911;
        public static int en_rv = 2131230937;
        public static int film_content = 2131230951;
        public static int film_img = 2131230952;
        public static int film_layout = 2131230953;
        public static int film_name = 2131230954;
        public static int filter_img = 2131230955;
        public static int filter_layout = 2131230956;
        public static int filter_pev = 2131230957;
        public static int filter_save = 2131230958;
        public static int filter_text = 2131230959;
        public static int frame_layout = 2131230970;
        public static int guide_layout = 2131230983;
        public static int home_gridview = 2131230990;
        public static int import_video = 2131231005;
        public static int item_play_img = 2131231014;
        public static int item_play_layout = 2131231015;
        public static int item_play_name = 2131231016;
        public static int item_play_size = 2131231017;
        public static int layout_return = 2131231026;
        public static int layout_title = 2131231027;
        public static int main_babber = 2131231042;
        public static int main_chaping = 2131231043;
        public static int main_group = 2131231044;
        public static int main_layout = 2131231045;
        public static int photoEditorView = 2131231160;
        public static int pic_container = 2131231161;
        public static int pic_image = 2131231162;
        public static int pic_title = 2131231163;
        public static int privacy = 2131231169;
        public static int tab1 = 2131231253;
        public static int tab2 = 2131231254;
        public static int tab3 = 2131231255;
        public static int tab4 = 2131231256;
        public static int text_dashboard = 2131231279;
        public static int textview1 = 2131231289;
        public static int textview2 = 2131231290;
        public static int textview3 = 2131231291;
        public static int toning_pev = 2131231298;
        public static int toning_save = 2131231299;
        public static int toning_sbar = 2131231300;
        public static int user_agreement_btn = 2131231351;
        public static int videoView = 2131231353;
        public static int video_detail = 2131231354;
        public static int video_edit = 2131231355;
        public static int video_list = 2131231356;
        public static int video_pic = 2131231357;
        public static int video_reverse = 2131231358;
        public static int video_size = 2131231359;
        public static int video_time = 2131231360;
        public static int viewpager2 = 2131231367;
        public static int web_web = 2131231370;
        public static int wtfk_et = 2131231379;
        public static int wtfk_tj = 2131231380;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_about = 2131427356;
        public static int activity_add_text = 2131427357;
        public static int activity_backwards = 2131427358;
        public static int activity_crop_video = 2131427359;
        public static int activity_encryption = 2131427360;
        public static int activity_filter = 2131427361;
        public static int activity_flim = 2131427362;
        public static int activity_guide = 2131427363;
        public static int activity_main = 2131427364;
        public static int activity_pic = 2131427365;
        public static int activity_toning = 2131427366;
        public static int activity_video = 2131427367;
        public static int as_doc = 2131427370;
        public static int dialog_privacy = 2131427387;
        public static int dialog_progress = 2131427388;
        public static int fragment_dashboard = 2131427389;
        public static int fragment_enc = 2131427390;
        public static int fragment_home = 2131427391;
        public static int fragment_mine = 2131427392;
        public static int fragment_video = 2131427393;
        public static int item_filter = 2131427396;
        public static int item_viewpage = 2131427397;
        public static int layout_play_item = 2131427398;
        public static int layout_title = 2131427399;
        public static int privacy_doc = 2131427458;
        public static int user_agreement = 2131427470;
        public static int video_list = 2131427471;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int about = 2131558400;
        public static int add_lvj = 2131558401;
        public static int add_text = 2131558402;
        public static int add_video = 2131558403;
        public static int als = 2131558404;
        public static int banner1 = 2131558405;
        public static int banner2 = 2131558406;
        public static int bfxhcr = 2131558407;
        public static int byjc = 2131558408;
        public static int color_set = 2131558409;
        public static int dhgd = 2131558410;
        public static int enc_back = 2131558411;
        public static int enc_card = 2131558412;
        public static int enc_right = 2131558413;
        public static int feedback = 2131558414;
        public static int file_icon = 2131558415;
        public static int home_back = 2131558416;
        public static int ic_launcher = 2131558417;
        public static int img_return = 2131558418;
        public static int import_pic = 2131558419;
        public static int log = 2131558422;
        public static int logo_back = 2131558423;
        public static int mkb = 2131558424;
        public static int nsxl = 2131558425;
        public static int nt = 2131558426;
        public static int privacy = 2131558427;
        public static int right_icon = 2131558428;
        public static int rights_icon = 2131558429;
        public static int rzdz = 2131558430;
        public static int shwdjd = 2131558431;
        public static int tab1 = 2131558432;
        public static int tab1_s = 2131558433;
        public static int tab2 = 2131558434;
        public static int tab2_s = 2131558435;
        public static int tab3 = 2131558436;
        public static int tab3_s = 2131558437;
        public static int tab4 = 2131558438;
        public static int tab4_s = 2131558439;
        public static int user_icon = 2131558440;
        public static int video_card = 2131558441;
        public static int video_edit = 2131558442;
        public static int video_reverse = 2131558443;
        public static int xsdt = 2131558444;
        public static int ygby = 2131558445;
        public static int zhanwei = 2131558446;
        public static int zhdhx = 2131558447;

        private mipmap() {
        }
    }

    public static final class string {
        public static int about = 2131755035;
        public static int about_content = 2131755036;
        public static int add_lvjing = 2131755037;
        public static int add_text = 2131755038;
        public static int ans_privacy = 2131755040;
        public static int app_name = 2131755041;
        public static int app_privacy = 2131755042;
        public static int channel = 2131755057;
        public static int color_set = 2131755064;
        public static int company = 2131755065;
        public static int find_all = 2131755075;
        public static int home_title = 2131755077;
        public static int home_title2 = 2131755078;
        public static int home_title3 = 2131755079;
        public static int mine_video = 2131755180;
        public static int privacy = 2131755254;
        public static int title_enc = 2131755268;
        public static int title_home = 2131755269;
        public static int title_mine = 2131755270;
        public static int title_video = 2131755271;
        public static int user_agreement = 2131755447;
        public static int video = 2131755448;
        public static int video_edit = 2131755449;
        public static int video_reverse = 2131755450;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131820556;
        public static int RadioButtonStyle = 2131820886;
        public static int Theme_MelnoDexMeiJu = 2131821119;

        private style() {
        }
    }

    public static final class transition {
        public static int transition = 2131951616;

        private transition() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int file_paths = 2132017154;
        public static int network_security_config = 2132017155;
        public static int pangle_file_paths = 2132017156;

        private xml() {
        }
    }
}
