package com.tormeria.common;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int dialog_shape_gray = 2131231144;
        public static int ic_network_back = 2131231659;
        public static int icon_checking_note = 2131231948;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_glog_settings_save = 2131362065;
        public static int btn_network_settings_save = 2131362067;
        public static int cb_glog_force_show = 2131362090;
        public static int cb_glog_format_json = 2131362091;
        public static int cb_glog_show_all = 2131362092;
        public static int cb_glog_show_divide = 2131362093;
        public static int cb_network_settings_request_body = 2131362095;
        public static int cb_network_settings_request_body_format = 2131362096;
        public static int cb_network_settings_request_headers = 2131362097;
        public static int cb_network_settings_response_body = 2131362098;
        public static int cb_network_settings_response_body_format = 2131362099;
        public static int cb_network_settings_response_headers = 2131362100;
        public static int et_glog_max_length = 2131362297;
        public static int et_glog_module_name = 2131362298;
        public static int et_glog_trace_count = 2131362299;
        public static int et_glog_type_name = 2131362300;
        public static int iv_glog_settings_back = 2131362604;
        public static int iv_network_settings_back = 2131362632;
        public static int iv_select = 2131362658;
        public static int layout_glog_settings = 2131362703;
        public static int layout_settings_dialog_container = 2131362712;
        public static int message = 2131362843;
        public static int sp_glog_default_level = 2131363198;
        public static int sp_glog_json_level = 2131363199;
        public static int tvDefault = 2131363424;
        public static int tvDesc = 2131363425;
        public static int tvPro = 2131363445;
        public static int tvSit = 2131363450;
        public static int tvTitle = 2131363458;
        public static int tv_glog_class_name = 2131363520;
        public static int tv_item_settings_dialog = 2131363536;
        public static int tv_url = 2131363623;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_change = 2131558434;
        public static int activity_change_mini_app = 2131558435;
        public static int activity_glog_settings = 2131558479;
        public static int activity_network_setting = 2131558483;
        public static int include_toast = 2131558605;
        public static int item_change_url = 2131558619;
        public static int item_glog_setting_spinner = 2131558638;
        public static int item_glog_setting_spinner_dropdown = 2131558639;
        public static int item_settings_dialog = 2131558646;
        public static int layout_button_gfloat = 2131558652;
        public static int layout_glog_setting = 2131558661;
        public static int layout_settings_dialog = 2131558673;

        private layout() {
        }
    }

    public static final class raw {
        public static int def_ble_names = 2131886086;
        public static int other_package_name = 2131886098;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131951849;
        public static int string_glog = 2131956287;
        public static int string_glog_default_level = 2131956288;
        public static int string_glog_default_level_hint = 2131956289;
        public static int string_glog_force_show = 2131956290;
        public static int string_glog_force_show_hint = 2131956291;
        public static int string_glog_format_json = 2131956292;
        public static int string_glog_format_json_hint = 2131956293;
        public static int string_glog_json_level = 2131956294;
        public static int string_glog_json_level_hint = 2131956295;
        public static int string_glog_max_length = 2131956296;
        public static int string_glog_max_length_hint = 2131956297;
        public static int string_glog_module_name = 2131956298;
        public static int string_glog_module_name_hint = 2131956299;
        public static int string_glog_save = 2131956300;
        public static int string_glog_show_all = 2131956301;
        public static int string_glog_show_all_hint = 2131956302;
        public static int string_glog_show_divide = 2131956303;
        public static int string_glog_show_divide_hint = 2131956304;
        public static int string_glog_trace_count = 2131956305;
        public static int string_glog_trace_count_hint = 2131956306;
        public static int string_glog_type_name = 2131956307;
        public static int string_glog_type_name_hint = 2131956308;
        public static int string_network_empty = 2131956327;
        public static int string_network_request_body = 2131956328;
        public static int string_network_request_body_format = 2131956329;
        public static int string_network_request_headers = 2131956330;
        public static int string_network_request_headers_format = 2131956331;
        public static int string_network_response_body = 2131956332;
        public static int string_network_response_body_format = 2131956333;
        public static int string_network_response_headers = 2131956334;
        public static int string_network_response_headers_format = 2131956335;
        public static int string_network_save = 2131956336;

        private string() {
        }
    }
}
