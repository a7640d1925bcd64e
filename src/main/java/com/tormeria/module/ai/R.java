package com.tormeria.module.ai;

public final class R {
  private R() {
  }

  public static final class drawable {

    private drawable() {
    }

    public static int ic_ai_empty = 2131231255;

    public static int ic_ai_history = 2131231260;

    public static int ic_ai_robot_history_empty = 2131231261;

    public static int ic_app_llm_copy = 2131231281;

    public static int ic_app_llm_play = 2131231282;

    public static int ic_app_llm_stop = 2131231283;

    public static int ic_black_share = 2131231306;

    public static int ic_call_record_end = 2131231322;

    public static int ic_call_record_language = 2131231323;

    public static int ic_call_record_player = 2131231324;

    public static int ic_call_record_restart = 2131231325;

    public static int ic_call_record_stop = 2131231326;

    public static int ic_call_recorded = 2131231327;

    public static int ic_call_recording = 2131231328;

    public static int ic_change = 2131231330;

    public static int ic_chat_copy = 2131231332;

    public static int ic_chat_refresh = 2131231336;

    public static int ic_chat_robot = 2131231337;

    public static int ic_chat_send = 2131231338;

    public static int ic_chat_user = 2131231339;

    public static int ic_chat_voice = 2131231340;

    public static int ic_chat_voice_play = 2131231341;

    public static int ic_chat_voice_play_mute = 2131231342;

    public static int ic_deep_thinking = 2131231374;

    public static int ic_deep_thinking_sel = 2131231375;

    public static int ic_def_ripple = 2131231376;

    public static int ic_input_key_board = 2131231603;

    public static int ic_no_change = 2131231665;

    public static int ic_ocr_bg_large = 2131231674;

    public static int ic_pause = 2131231681;

    public static int ic_play = 2131231698;

    public static int ic_record_call_notify = 2131231712;

    public static int ic_record_call_window = 2131231713;

    public static int ic_sim_history = 2131231743;

    public static int ic_sound = 2131231751;

    public static int ic_sound_arrow_down = 2131231752;

    public static int ic_sound_audio = 2131231753;

    public static int ic_sound_del = 2131231755;

    public static int ic_sound_pause = 2131231756;

    public static int ic_sound_play = 2131231757;

    public static int ic_sound_progress = 2131231758;

    public static int ic_sound_share = 2131231759;

    public static int ic_sound_txt = 2131231760;

    public static int ic_speak_bg = 2131231761;

    public static int ic_swap = 2131231863;

    public static int ic_tran_swap = 2131231885;

    public static int ic_translation_fill = 2131231886;

    public static int ic_translation_nor = 2131231887;

    public static int ic_triangle_sel = 2131231889;

    public static int ic_voice = 2131231907;

    public static int ic_voice_mute = 2131231909;

    public static int iv_case = 2131232071;

    public static int sel_deep_think_bg = 2131232276;

    public static int shape_answer_bg = 2131232315;

    public static int shape_chat_btn = 2131232351;

    public static int shape_f9e5cf_r8 = 2131232408;

    public static int shape_left_ff7300_r8 = 2131232480;

    public static int shape_question_bg = 2131232494;

    public static int shape_right_f3b30_r8 = 2131232499;

    public static int shape_sound_seekbar_bg = 2131232507;

    public static int shape_speak_tip_nor = 2131232508;

    public static int shape_speak_tip_sel = 2131232509;
  }

  public static final class id {

    private id() {
    }

    public static int aee_ts = 2131361885;

    public static int avatar_layout = 2131361947;

    public static int back_img = 2131361950;

    public static int btnShare = 2131362060;

    public static int btn_delete = 2131362064;

    public static int btn_left = 2131362066;

    public static int btn_right = 2131362068;

    public static int btn_share = 2131362069;

    public static int chat_bottom_layout = 2131362113;

    public static int chat_content_rv = 2131362114;

    public static int chat_input_et = 2131362115;

    public static int cl_content = 2131362125;

    public static int cl_deep_think = 2131362126;

    public static int cl_lan = 2131362131;

    public static int cl_play = 2131362133;

    public static int cl_query_img = 2131362136;

    public static int cl_query_text = 2131362137;

    public static int cl_result_music = 2131362139;

    public static int cl_result_text = 2131362140;

    public static int container = 2131362173;

    public static int et_answer = 2131362295;

    public static int fl_restart = 2131362407;

    public static int input_speak_tips_view = 2131362518;

    public static int item_chat_option_cl = 2131362528;

    public static int item_chat_user_img = 2131362532;

    public static int item_hs_chat_an_layout = 2131362533;

    public static int item_hs_chat_copy = 2131362534;

    public static int item_hs_chat_gpt_content = 2131362535;

    public static int item_hs_chat_gpt_content_layout = 2131362536;

    public static int item_hs_chat_loading = 2131362537;

    public static int item_hs_chat_qt_layout = 2131362538;

    public static int item_hs_chat_reset = 2131362539;

    public static int item_hs_chat_user_content = 2131362540;

    public static int item_hs_chat_user_content_layout = 2131362541;

    public static int item_hs_chat_voice = 2131362542;

    public static int item_qs_chat_loading = 2131362544;

    public static int item_sound_ll = 2131362545;

    public static int ivAvatar = 2131362549;

    public static int ivQr = 2131362562;

    public static int iv_1 = 2131362565;

    public static int iv_2 = 2131362566;

    public static int iv_bg = 2131362578;

    public static int iv_chat_gpt_copy = 2131362582;

    public static int iv_chat_user = 2131362585;

    public static int iv_close = 2131362586;

    public static int iv_deep_think = 2131362591;

    public static int iv_edit = 2131362595;

    public static int iv_key_board = 2131362621;

    public static int iv_loading = 2131362625;

    public static int iv_menu = 2131362628;

    public static int iv_not_select = 2131362634;

    public static int iv_play = 2131362638;

    public static int iv_player = 2131362642;

    public static int iv_query_img_select = 2131362646;

    public static int iv_query_text_select = 2131362647;

    public static int iv_record = 2131362649;

    public static int iv_record_flag = 2131362650;

    public static int iv_result_text_select = 2131362652;

    public static int iv_robot = 2131362654;

    public static int iv_send = 2131362661;

    public static int iv_sound = 2131362664;

    public static int iv_speak_triangle = 2131362665;

    public static int iv_voice = 2131362682;

    public static int key_board_layout = 2131362689;

    public static int line = 2131362724;

    public static int ll_content = 2131362748;

    public static int ll_empty = 2131362756;

    public static int ll_iv = 2131362766;

    public static int nestedScrollView = 2131362902;

    public static int no_data_layout = 2131362911;

    public static int recyclerview = 2131363037;

    public static int rv_call_record = 2131363088;

    public static int rv_chat = 2131363089;

    public static int rv_history = 2131363100;

    public static int sb_player = 2131363118;

    public static int scrollView = 2131363126;

    public static int seek_bar = 2131363143;

    public static int share_logo = 2131363163;

    public static int space = 2131363200;

    public static int space_view = 2131363201;

    public static int speak_layout = 2131363203;

    public static int speak_tip_layout = 2131363204;

    public static int toolbar = 2131363361;

    public static int topBar = 2131363364;

    public static int track_layout = 2131363375;

    public static int tvTime = 2131363455;

    public static int tvUserName = 2131363460;

    public static int tv_connect = 2131363484;

    public static int tv_content = 2131363485;

    public static int tv_deep_think = 2131363493;

    public static int tv_disconnect = 2131363502;

    public static int tv_duration = 2131363503;

    public static int tv_edit = 2131363504;

    public static int tv_end_time = 2131363505;

    public static int tv_flag = 2131363517;

    public static int tv_item_result = 2131363535;

    public static int tv_item_top = 2131363537;

    public static int tv_item_voice = 2131363538;

    public static int tv_key_board = 2131363540;

    public static int tv_limit = 2131363545;

    public static int tv_more = 2131363551;

    public static int tv_music_name = 2131363552;

    public static int tv_music_singer = 2131363553;

    public static int tv_name = 2131363554;

    public static int tv_question = 2131363565;

    public static int tv_share = 2131363583;

    public static int tv_share_audio = 2131363584;

    public static int tv_share_txt = 2131363585;

    public static int tv_source_lan = 2131363587;

    public static int tv_speak_tip = 2131363588;

    public static int tv_start_act = 2131363590;

    public static int tv_start_record = 2131363592;

    public static int tv_start_sound = 2131363593;

    public static int tv_start_time = 2131363594;

    public static int tv_stop_record = 2131363596;

    public static int tv_time = 2131363601;

    public static int tv_time_current = 2131363602;

    public static int tv_time_total = 2131363603;

    public static int tv_tip = 2131363604;

    public static int tv_title = 2131363614;

    public static int tv_trans_lan = 2131363618;

    public static int view_bar = 2131363666;
  }

  public static final class layout {

    private layout() {
    }

    public static int activity_app_llm = 2131558428;

    public static int activity_app_llm_share = 2131558429;

    public static int activity_call_record = 2131558431;

    public static int activity_call_record_select = 2131558432;

    public static int activity_call_recording = 2131558433;

    public static int activity_sound_history = 2131558484;

    public static int activity_sound_history_details = 2131558485;

    public static int activity_test = 2131558486;

    public static int activity_wear_fit_ai = 2131558487;

    public static int activity_wear_fit_ai_history = 2131558488;

    public static int adapter_ai_chat_history_item = 2131558489;

    public static int adapter_chat_item = 2131558491;

    public static int adapter_sound_records_item = 2131558495;

    public static int dialog_network_share_tip = 2131558571;

    public static int dialog_record_edit = 2131558575;

    public static int dialog_sound_share = 2131558581;

    public static int item_app_llm_query_img = 2131558609;

    public static int item_app_llm_query_text = 2131558610;

    public static int item_app_llm_result_music = 2131558611;

    public static int item_app_llm_result_text = 2131558612;

    public static int item_bottom_normal = 2131558617;

    public static int item_sound_txt = 2131558647;

    public static int item_top_normal = 2131558648;

    public static int layout_record_call_notify = 2131558668;

    public static int layout_robot_history_empty = 2131558669;

    public static int view_window_record_call = 2131558811;
  }

  public static final class raw {

    private raw() {
    }

    public static int chat_loading = 2131886081;

    public static int chat_talk_loading = 2131886083;
  }
}
