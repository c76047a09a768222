package com.symetec.hbox;

/**
 * Each field is a compile-time constant, so Java copies its value into every class that reads it.
 * If a value here changes, every class that reads it must be recompiled, or it keeps the old
 * number. Resources are looked up by number, so values must stay unique within this class.
 * Declaration order does not matter.
 */
public final class R$drawable {
    /**
     * ic_next_s sits out of alphabetical order, but its value 0x7f020083 fills the gap between
     * ibtn_circle2 (0x7f020082) and icon (0x7f020084). Moving a line is harmless; changing a
     * number is not.
     */
    public static final int ic_next_s=0x7f020083;
    /**
     * Every value in this class shares the high half 0x7f02, and only the low 16 bits differ. In
     * the Android resource-ID scheme the top byte is the package and the next byte the resource
     * type. This entry takes the lowest low half, 0x0000.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=0x7f020000;
    public static final int abc_btn_check_material=0x7f020001;
    public static final int abc_btn_check_to_on_mtrl_000=0x7f020002;
    public static final int abc_btn_check_to_on_mtrl_015=0x7f020003;
    public static final int abc_btn_default_mtrl_shape=0x7f020004;
    public static final int abc_btn_radio_material=0x7f020005;
    public static final int abc_btn_radio_to_on_mtrl_000=0x7f020006;
    public static final int abc_btn_radio_to_on_mtrl_015=0x7f020007;
    public static final int abc_btn_rating_star_off_mtrl_alpha=0x7f020008;
    public static final int abc_btn_rating_star_on_mtrl_alpha=0x7f020009;
    public static final int abc_btn_switch_to_on_mtrl_00001=0x7f02000a;
    public static final int abc_btn_switch_to_on_mtrl_00012=0x7f02000b;
    public static final int abc_cab_background_internal_bg=0x7f02000c;
    public static final int abc_cab_background_top_material=0x7f02000d;
    public static final int abc_cab_background_top_mtrl_alpha=0x7f02000e;
    public static final int abc_edit_text_material=0x7f02000f;
    public static final int abc_ic_ab_back_mtrl_am_alpha=0x7f020010;
    public static final int abc_ic_clear_mtrl_alpha=0x7f020011;
    public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f020012;
    public static final int abc_ic_go_search_api_mtrl_alpha=0x7f020013;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f020014;
    public static final int abc_ic_menu_cut_mtrl_alpha=0x7f020015;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha=0x7f020016;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f020017;
    public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f020018;
    public static final int abc_ic_menu_share_mtrl_alpha=0x7f020019;
    public static final int abc_ic_search_api_mtrl_alpha=0x7f02001a;
    public static final int abc_ic_voice_search_api_mtrl_alpha=0x7f02001b;
    public static final int abc_item_background_holo_dark=0x7f02001c;
    public static final int abc_item_background_holo_light=0x7f02001d;
    public static final int abc_list_divider_mtrl_alpha=0x7f02001e;
    public static final int abc_list_focused_holo=0x7f02001f;
    public static final int abc_list_longpressed_holo=0x7f020020;
    public static final int abc_list_pressed_holo_dark=0x7f020021;
    public static final int abc_list_pressed_holo_light=0x7f020022;
    public static final int abc_list_selector_background_transition_holo_dark=0x7f020023;
    public static final int abc_list_selector_background_transition_holo_light=0x7f020024;
    public static final int abc_list_selector_disabled_holo_dark=0x7f020025;
    public static final int abc_list_selector_disabled_holo_light=0x7f020026;
    public static final int abc_list_selector_holo_dark=0x7f020027;
    public static final int abc_list_selector_holo_light=0x7f020028;
    public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f020029;
    public static final int abc_popup_background_mtrl_mult=0x7f02002a;
    public static final int abc_ratingbar_full_material=0x7f02002b;
    public static final int abc_spinner_mtrl_am_alpha=0x7f02002c;
    public static final int abc_spinner_textfield_background_material=0x7f02002d;
    public static final int abc_switch_thumb_material=0x7f02002e;
    public static final int abc_switch_track_mtrl_alpha=0x7f02002f;
    public static final int abc_tab_indicator_material=0x7f020030;
    public static final int abc_tab_indicator_mtrl_alpha=0x7f020031;
    public static final int abc_textfield_activated_mtrl_alpha=0x7f020032;
    public static final int abc_textfield_default_mtrl_alpha=0x7f020033;
    public static final int abc_textfield_search_activated_mtrl_alpha=0x7f020034;
    public static final int abc_textfield_search_default_mtrl_alpha=0x7f020035;
    /**
     * The abc_ entries cover 0x7f020000 to 0x7f020036, and the next entry, add, continues at
     * 0x7f020037 with no gap.
     */
    public static final int abc_textfield_search_material=0x7f020036;
    public static final int add=0x7f020037;
    public static final int add_log=0x7f020038;
    public static final int back=0x7f020039;
    public static final int back_n=0x7f02003a;
    public static final int bg_start=0x7f02003b;
    public static final int bt_dynamic_del=0x7f02003c;
    public static final int bt_dynamic_del_focused=0x7f02003d;
    public static final int bt_dynamic_del_unfocused=0x7f02003e;
    public static final int bt_nobgd=0x7f02003f;
    public static final int bt_nobgd_top_button_left_right_11=0x7f020040;
    public static final int btn_back_selecter=0x7f020041;
    public static final int btn_background=0x7f020042;
    public static final int btn_background_logout=0x7f020043;
    public static final int btn_bg_disable=0x7f020044;
    public static final int btn_bg_disable_logout=0x7f020045;
    public static final int btn_bg_down=0x7f020046;
    public static final int btn_bg_down_logout=0x7f020047;
    public static final int btn_bg_normal=0x7f020048;
    public static final int btn_bg_normal_logout=0x7f020049;
    public static final int btn_bg_style2=0x7f02004a;
    public static final int btn_check=0x7f02004b;
    public static final int checkbox_pulldown_selecter=0x7f02004c;
    public static final int checkswitch_bottom=0x7f02004d;
    public static final int checkswitch_btn_pressed=0x7f02004e;
    public static final int checkswitch_btn_unpressed=0x7f02004f;
    public static final int checkswitch_frame=0x7f020050;
    public static final int checkswitch_mask=0x7f020051;
    public static final int clear=0x7f020052;
    public static final int clear_gray=0x7f020053;
    public static final int crowd1=0x7f020054;
    public static final int crowd1_sl=0x7f020055;
    public static final int crowd2=0x7f020056;
    public static final int crowd2_sl=0x7f020057;
    public static final int crowd3=0x7f020058;
    public static final int crowd3_sl=0x7f020059;
    public static final int crowd4=0x7f02005a;
    public static final int crowd4_sl=0x7f02005b;
    public static final int crowd5=0x7f02005c;
    public static final int crowd5_sl=0x7f02005d;
    public static final int delete_gray=0x7f02005e;
    public static final int department1=0x7f02005f;
    public static final int department1_sl=0x7f020060;
    public static final int department2=0x7f020061;
    public static final int department2_sl=0x7f020062;
    public static final int department3=0x7f020063;
    public static final int department3_sl=0x7f020064;
    public static final int department4=0x7f020065;
    public static final int department4_sl=0x7f020066;
    public static final int dialog_rounded_bg=0x7f020067;
    public static final int disealse_icon=0x7f020068;
    public static final int dot=0x7f020069;
    public static final int dot_selected=0x7f02006a;
    public static final int dot_unselected=0x7f02006b;
    public static final int dotted_line=0x7f02006c;
    public static final int emotionstore_progresscancelbtn=0x7f02006d;
    public static final int et_bg_normal=0x7f02006e;
    public static final int et_bg_sl=0x7f02006f;
    public static final int fangk_high=0x7f020070;
    public static final int fangk_low=0x7f020071;
    public static final int fangk_normal=0x7f020072;
    public static final int fb_default_dev_portrait=0x7f020073;
    public static final int fb_default_user_portrait=0x7f020074;
    public static final int fb_dev_reply_bg=0x7f020075;
    public static final int fb_input_bg=0x7f020076;
    public static final int fb_msg_tip=0x7f020077;
    public static final int fb_send_btn_bg=0x7f020078;
    public static final int fb_send_btn_pressed=0x7f020079;
    public static final int fb_send_btn_unpressed=0x7f02007a;
    public static final int fb_user_reply_bg=0x7f02007b;
    public static final int guide1=0x7f02007c;
    public static final int guide2=0x7f02007d;
    public static final int guide3=0x7f02007e;
    public static final int guide4=0x7f02007f;
    public static final int hidev=0x7f020080;
    /**
     * home_btn_bg_color has the highest value in the class, 0x7f020102. Together with
     * transparent_background (0x7f020100) and transparent (0x7f020101), it lies past
     * xlistview_arrow (0x7f0200ff), where the alphabetical run ends. The class therefore spans
     * 0x7f020000 to 0x7f020102, which is 259 values for 259 fields, with no gaps and no repeats.
     */
    public static final int home_btn_bg_color=0x7f020102;
    public static final int ibtn_circle=0x7f020081;
    public static final int ibtn_circle2=0x7f020082;
    public static final int icon=0x7f020084;
    public static final int icon_addpic_unfocused=0x7f020085;
    public static final int icon_date_tb=0x7f020086;
    public static final int icon_e_close=0x7f020087;
    public static final int icon_e_open=0x7f020088;
    public static final int icon_edit=0x7f020089;
    public static final int icon_header=0x7f02008a;
    public static final int icon_log=0x7f02008b;
    public static final int icon_mall=0x7f02008c;
    public static final int icon_ok_save=0x7f02008d;
    public static final int icon_pulldown=0x7f02008e;
    public static final int icon_pwd=0x7f02008f;
    public static final int icon_serach=0x7f020090;
    public static final int icon_set=0x7f020091;
    public static final int icon_shard=0x7f020092;
    public static final int icon_take_back=0x7f020093;
    public static final int icon_user=0x7f020094;
    public static final int img_none=0x7f020095;
    public static final int internet_break=0x7f020096;
    public static final int llitem_bg=0x7f020097;
    public static final int log_side=0x7f020098;
    public static final int log_side9=0x7f020099;
    public static final int measure_status1=0x7f02009a;
    public static final int measure_status2=0x7f02009b;
    public static final int measure_status3=0x7f02009c;
    public static final int med1=0x7f02009d;
    public static final int med1_sl=0x7f02009e;
    public static final int med2=0x7f02009f;
    public static final int med2_sl=0x7f0200a0;
    public static final int med3=0x7f0200a1;
    public static final int med3_sl=0x7f0200a2;
    public static final int med4=0x7f0200a3;
    public static final int med4_sl=0x7f0200a4;
    public static final int medical_icon=0x7f0200a5;
    public static final int medtestimg=0x7f0200a6;
    public static final int mian_f1_test=0x7f0200a7;
    public static final int mylog_data_icon=0x7f0200a8;
    public static final int mylog_none=0x7f0200a9;
    public static final int own_more_bg=0x7f0200aa;
    public static final int radio_group_divider=0x7f0200ab;
    public static final int rb_selector=0x7f0200ac;
    public static final int rightidt=0x7f0200ad;
    public static final int san_down=0x7f0200ae;
    public static final int search_bar_edit_normal=0x7f0200af;
    public static final int search_bar_edit_pressed=0x7f0200b0;
    public static final int search_bar_edit_selector=0x7f0200b1;
    public static final int search_bar_icon_normal=0x7f0200b2;
    public static final int selector_dis_listvitem=0x7f0200b3;
    public static final int selector_tab_background=0x7f0200b4;
    public static final int selector_tab_background2=0x7f0200b5;
    public static final int shape_edittext_radius=0x7f0200b6;
    public static final int show_head_toast_bg=0x7f0200b7;
    public static final int showv=0x7f0200b8;
    public static final int sidebar_background=0x7f0200b9;
    public static final int smssdk_dialog_back=0x7f0200ba;
    public static final int switch_slider=0x7f0200bb;
    public static final int sy_2=0x7f0200bc;
    public static final int sy_2_1=0x7f0200bd;
    public static final int tab_data=0x7f0200be;
    public static final int tab_data_p=0x7f0200bf;
    public static final int tab_dictionary=0x7f0200c0;
    public static final int tab_dictionary_p=0x7f0200c1;
    public static final int tab_icon_more=0x7f0200c2;
    public static final int tab_icon_more_on=0x7f0200c3;
    public static final int tab_indicator=0x7f0200c4;
    public static final int tab_log=0x7f0200c5;
    public static final int tab_log_p=0x7f0200c6;
    public static final int tab_more=0x7f0200c7;
    public static final int tab_more_p=0x7f0200c8;
    public static final int tab_widget_background=0x7f0200c9;
    public static final int tb_munion_icon=0x7f0200ca;
    public static final int tb_munion_item_selector=0x7f0200cb;
    public static final int tick2=0x7f0200cc;
    public static final int tick2false=0x7f0200cd;
    public static final int titlebar_bg=0x7f0200ce;
    public static final int tool_er=0x7f0200cf;
    public static final int tool_er_n=0x7f0200d0;
    public static final int tool_san=0x7f0200d1;
    public static final int tool_san_n=0x7f0200d2;
    public static final int tool_si=0x7f0200d3;
    public static final int tool_si_n=0x7f0200d4;
    public static final int tool_yi=0x7f0200d5;
    public static final int tool_yi_n=0x7f0200d6;
    /**
     * transparent comes before transparent_background in the listing but has the higher value:
     * 0x7f020101 against 0x7f020100.
     */
    public static final int transparent=0x7f020101;
    public static final int transparent_background=0x7f020100;
    public static final int tv_blue_text_color_selector=0x7f0200d7;
    public static final int tv_white_text_color_selector=0x7f0200d8;
    public static final int umeng_common_gradient_green=0x7f0200d9;
    public static final int umeng_common_gradient_orange=0x7f0200da;
    public static final int umeng_common_gradient_red=0x7f0200db;
    public static final int umeng_fb_action_replay=0x7f0200dc;
    public static final int umeng_fb_arrow_right=0x7f0200dd;
    public static final int umeng_fb_audio_dialog_cancel=0x7f0200de;
    public static final int umeng_fb_audio_dialog_content=0x7f0200df;
    public static final int umeng_fb_audio_play_01=0x7f0200e0;
    public static final int umeng_fb_audio_play_02=0x7f0200e1;
    public static final int umeng_fb_audio_play_03=0x7f0200e2;
    public static final int umeng_fb_audio_play_bg=0x7f0200e3;
    public static final int umeng_fb_help_tab_bg=0x7f0200e4;
    public static final int umeng_fb_keyboard=0x7f0200e5;
    public static final int umeng_fb_plus=0x7f0200e6;
    public static final int umeng_fb_record=0x7f0200e7;
    public static final int umeng_fb_round_white_bg=0x7f0200e8;
    public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0200e9;
    public static final int umeng_update_btn_check_off_holo_light=0x7f0200ea;
    public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0200eb;
    public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0200ec;
    public static final int umeng_update_btn_check_on_holo_light=0x7f0200ed;
    public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0200ee;
    public static final int umeng_update_button_cancel_bg_focused=0x7f0200ef;
    public static final int umeng_update_button_cancel_bg_normal=0x7f0200f0;
    public static final int umeng_update_button_cancel_bg_selector=0x7f0200f1;
    public static final int umeng_update_button_cancel_bg_tap=0x7f0200f2;
    public static final int umeng_update_button_check_selector=0x7f0200f3;
    public static final int umeng_update_button_close_bg_selector=0x7f0200f4;
    public static final int umeng_update_button_ok_bg_focused=0x7f0200f5;
    public static final int umeng_update_button_ok_bg_normal=0x7f0200f6;
    public static final int umeng_update_button_ok_bg_selector=0x7f0200f7;
    public static final int umeng_update_button_ok_bg_tap=0x7f0200f8;
    public static final int umeng_update_close_bg_normal=0x7f0200f9;
    public static final int umeng_update_close_bg_tap=0x7f0200fa;
    public static final int umeng_update_dialog_bg=0x7f0200fb;
    public static final int umeng_update_title_bg=0x7f0200fc;
    public static final int umeng_update_wifi_disable=0x7f0200fd;
    /**
     * xlistview_arrow at 0x7f0200ff is the last entry in numeric order here. The only three higher
     * values belong to entries listed earlier.
     */
    public static final int xiala=0x7f0200fe;
    public static final int xlistview_arrow=0x7f0200ff;
}
