package com.selvarix.show;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int selvarix_anim_loading = 2130772086;

        private anim() {
        }
    }

    public static final class drawable {
        public static final int bg_nature_item_img_sticker_select = 2131230939;
        public static final int bg_nature_item_img_sticker_unselect = 2131230940;
        public static final int selvarix_progress_ai_effect_loading = 2131231513;
        public static final int selvarix_selector_tab_main = 2131231514;
        public static final int selvarix_selector_tab_mine = 2131231515;

        private drawable() {
        }
    }

    public static final class id {
        public static final int cl_loading = 2131362054;
        public static final int fl_ad_container = 2131362251;
        public static final int fl_sticker_root = 2131362259;
        public static final int img_matting_view = 2131362369;
        public static final int ivCover = 2131362387;
        public static final int iv_age_change = 2131362413;
        public static final int iv_app_icon = 2131362414;
        public static final int iv_app_name = 2131362416;
        public static final int iv_background = 2131362417;
        public static final int iv_btn_back = 2131362421;
        public static final int iv_btn_take_photo = 2131362432;
        public static final int iv_dress_up = 2131362442;
        public static final int iv_exhibit = 2131362444;
        public static final int iv_img_header = 2131362450;
        public static final int iv_landscape_portrait = 2131362453;
        public static final int iv_loading = 2131362454;
        public static final int iv_preview_holder = 2131362466;
        public static final int iv_tab_icon = 2131362474;
        public static final int ll_list = 2131363134;
        public static final int ll_making = 2131363135;
        public static final int pb_loading = 2131363300;
        public static final int rl_feedback = 2131363379;
        public static final int rl_privacy_agreement = 2131363380;
        public static final int rl_user_agreement = 2131363382;
        public static final int rvImage = 2131363397;
        public static final int rv_type_list = 2131363405;
        public static final int tabLayout = 2131363550;
        public static final int tvTabItem = 2131363707;
        public static final int tv_btn_add_portrait = 2131363728;
        public static final int tv_btn_make = 2131363736;
        public static final int tv_case_number = 2131363748;
        public static final int tv_edit_item_name = 2131363762;
        public static final int tv_loading_progress = 2131363773;
        public static final int tv_save_btn = 2131363788;
        public static final int tv_tab_name = 2131363793;
        public static final int tv_title = 2131363803;
        public static final int vTabItem = 2131363826;
        public static final int viewPager2 = 2131363840;
        public static final int view_bottom_bg = 2131363843;
        public static final int view_select = 2131363850;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_nature_img_sticker = 2131558480;
        public static final int fragment_nature_img_sticker_option = 2131558576;
        public static final int item_nature_img_sticker_detail_image = 2131558611;
        public static final int layout_nature_img_sticker_category_tab = 2131558795;
        public static final int selvarix_activity_age_change_edit = 2131559009;
        public static final int selvarix_activity_age_change_preview = 2131559010;
        public static final int selvarix_activity_landscape_portrait = 2131559011;
        public static final int selvarix_activity_main = 2131559012;
        public static final int selvarix_fragment_main = 2131559013;
        public static final int selvarix_fragment_mine = 2131559014;
        public static final int selvarix_item_image_sticker = 2131559015;
        public static final int selvarix_item_play_way_edit = 2131559016;
        public static final int selvarix_main_tab_item = 2131559017;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int selvarix_bg_activity_age_change_preview = 2131689853;
        public static final int selvarix_bg_common = 2131689854;
        public static final int selvarix_bg_common_top = 2131689855;
        public static final int selvarix_ic_btn_back = 2131689856;
        public static final int selvarix_ic_fragment_mine_btn_arrow_right = 2131689857;
        public static final int selvarix_ic_image_matting_detail_loading = 2131689858;
        public static final int selvarix_ic_tab_main_selected = 2131689859;
        public static final int selvarix_ic_tab_main_unselect = 2131689860;
        public static final int selvarix_ic_tab_mine_selected = 2131689861;
        public static final int selvarix_ic_tab_mine_unselect = 2131689862;
        public static final int selvarix_img_activity_age_change_item_child = 2131689863;
        public static final int selvarix_img_activity_age_change_item_elder = 2131689864;
        public static final int selvarix_img_activity_age_change_item_origin = 2131689865;
        public static final int selvarix_img_activity_main_btn_take_photo = 2131689866;
        public static final int selvarix_img_fragment_main_age_change = 2131689867;
        public static final int selvarix_img_fragment_main_dress_up = 2131689868;
        public static final int selvarix_img_fragment_main_header = 2131689869;
        public static final int selvarix_img_fragment_main_landscape_portrait = 2131689870;
        public static final int selvarix_img_fragment_mine_app_name = 2131689871;
        public static final int selvarix_img_landscape_1 = 2131689872;
        public static final int selvarix_img_landscape_2 = 2131689873;
        public static final int selvarix_img_landscape_3 = 2131689874;
        public static final int selvarix_img_landscape_4 = 2131689875;
        public static final int selvarix_img_landscape_5 = 2131689876;
        public static final int selvarix_img_landscape_6 = 2131689877;
        public static final int selvarix_img_landscape_preview_1 = 2131689878;
        public static final int selvarix_img_landscape_preview_2 = 2131689879;
        public static final int selvarix_img_landscape_preview_3 = 2131689880;
        public static final int selvarix_img_landscape_preview_4 = 2131689881;
        public static final int selvarix_img_landscape_preview_5 = 2131689882;
        public static final int selvarix_img_landscape_preview_6 = 2131689883;
        public static final int selvarix_img_nature_sticker_1 = 2131689884;
        public static final int selvarix_img_nature_sticker_2 = 2131689885;
        public static final int selvarix_img_nature_sticker_3 = 2131689886;
        public static final int selvarix_img_nature_sticker_4 = 2131689887;
        public static final int selvarix_img_nature_sticker_5 = 2131689888;
        public static final int selvarix_img_nature_sticker_6 = 2131689889;

        private mipmap() {
        }
    }
}
