package com.symetec.hbox;

/**
 * Each field is a compile-time constant, copied into every class that reads it, so a changed value
 * needs those readers recompiled. All values share the high half 0x7f03 and must stay unique here.
 * They cover 0x7f030000 to 0x7f030064, which is 101 values for 101 fields, with no gaps.
 */
public final class R$layout {
    /**
     * custom_fb_dev_reply (0x7f030024) is listed first but numerically sits between
     * check_err_dialog (0x7f030023) and custom_fb_user_reply (0x7f030025).
     */
    public static final int custom_fb_dev_reply=0x7f030024;
    /**
     * fragment3 (0x7f030031) belongs numerically between fragment2 (0x7f030030) and
     * fragment_dictionary (0x7f030032).
     */
    public static final int fragment3=0x7f030031;
    /**
     * shiplist_item (0x7f030048) fills the gap between set (0x7f030047) and
     * statistical_analysis_aty (0x7f030049).
     */
    public static final int shiplist_item=0x7f030048;
    /**
     * title_packager (0x7f03004e) fills the gap between tb_munion_adview (0x7f03004d) and ui_start
     * (0x7f03004f).
     */
    public static final int title_packager=0x7f03004e;
    public static final int abc_action_bar_title_item=0x7f030000;
    public static final int abc_action_bar_up_container=0x7f030001;
    public static final int abc_action_bar_view_list_nav_layout=0x7f030002;
    public static final int abc_action_menu_item_layout=0x7f030003;
    public static final int abc_action_menu_layout=0x7f030004;
    public static final int abc_action_mode_bar=0x7f030005;
    public static final int abc_action_mode_close_item_material=0x7f030006;
    public static final int abc_activity_chooser_view=0x7f030007;
    public static final int abc_activity_chooser_view_list_item=0x7f030008;
    public static final int abc_expanded_menu_layout=0x7f030009;
    public static final int abc_list_menu_item_checkbox=0x7f03000a;
    public static final int abc_list_menu_item_icon=0x7f03000b;
    public static final int abc_list_menu_item_layout=0x7f03000c;
    public static final int abc_list_menu_item_radio=0x7f03000d;
    public static final int abc_popup_menu_item_layout=0x7f03000e;
    public static final int abc_screen_content_include=0x7f03000f;
    public static final int abc_screen_simple=0x7f030010;
    public static final int abc_screen_simple_overlay_action_mode=0x7f030011;
    public static final int abc_screen_toolbar=0x7f030012;
    public static final int abc_search_dropdown_item_icons_2line=0x7f030013;
    public static final int abc_search_view=0x7f030014;
    public static final int abc_simple_dropdown_hint=0x7f030015;
    public static final int about_us=0x7f030016;
    public static final int activity_disdetails=0x7f030017;
    public static final int activity_diseaselibrary=0x7f030018;
    public static final int activity_knowlibserach=0x7f030019;
    public static final int activity_knserachresult=0x7f03001a;
    public static final int activity_main=0x7f03001b;
    public static final int activity_mdbrief=0x7f03001c;
    public static final int activity_med=0x7f03001d;
    public static final int activity_meddetails=0x7f03001e;
    public static final int activity_photo=0x7f03001f;
    public static final int activity_userfeedback=0x7f030020;
    public static final int adapter_disease_leftitem=0x7f030021;
    public static final int adapter_disease_rightitem=0x7f030022;
    public static final int check_err_dialog=0x7f030023;
    public static final int custom_fb_user_reply=0x7f030025;
    public static final int data_measure=0x7f030026;
    public static final int data_mesure_h=0x7f030027;
    public static final int data_mesure_t=0x7f030028;
    public static final int demo_btn_et=0x7f030029;
    public static final int demo_dialog=0x7f03002a;
    public static final int demo_top_title=0x7f03002b;
    public static final int detail_data_aty=0x7f03002c;
    public static final int detail_data_item=0x7f03002d;
    public static final int dmbrief_tiem=0x7f03002e;
    public static final int fragment1=0x7f03002f;
    public static final int fragment2=0x7f030030;
    public static final int fragment_dictionary=0x7f030032;
    public static final int fragment_leftmed=0x7f030033;
    public static final int fragment_med=0x7f030034;
    public static final int item_medleft=0x7f030035;
    public static final int item_popupwindows=0x7f030036;
    public static final int item_published_grida=0x7f030037;
    public static final int knowlib_item=0x7f030038;
    public static final int login_ui=0x7f030039;
    public static final int measure_dialog=0x7f03003a;
    public static final int my_log_time_item=0x7f03003b;
    public static final int mylog_info=0x7f03003c;
    public static final int new_start_aty=0x7f03003d;
    public static final int p_document=0x7f03003e;
    public static final int photo_upload_dialog=0x7f03003f;
    public static final int pop_select_project=0x7f030040;
    public static final int pop_time_status=0x7f030041;
    public static final int protocol=0x7f030042;
    public static final int reg_ui=0x7f030043;
    public static final int request_code=0x7f030044;
    public static final int resetpwd_ui=0x7f030045;
    public static final int search_kb=0x7f030046;
    public static final int set=0x7f030047;
    public static final int statistical_analysis_aty=0x7f030049;
    public static final int support_simple_spinner_dropdown_item=0x7f03004a;
    public static final int synchro_set=0x7f03004b;
    public static final int tb_munion_aditem=0x7f03004c;
    public static final int tb_munion_adview=0x7f03004d;
    public static final int ui_start=0x7f03004f;
    public static final int umeng_common_download_notification=0x7f030050;
    public static final int umeng_fb_activity_conversation=0x7f030051;
    public static final int umeng_fb_activity_help=0x7f030052;
    public static final int umeng_fb_audio_dialog=0x7f030053;
    public static final int umeng_fb_contact=0x7f030054;
    public static final int umeng_fb_contact_spinner=0x7f030055;
    public static final int umeng_fb_fragment=0x7f030056;
    public static final int umeng_fb_fragment_question=0x7f030057;
    public static final int umeng_fb_image_dialog=0x7f030058;
    public static final int umeng_fb_input_contact=0x7f030059;
    public static final int umeng_fb_input_conversation=0x7f03005a;
    public static final int umeng_fb_input_conversation_audio=0x7f03005b;
    public static final int umeng_fb_reply_item_audio=0x7f03005c;
    public static final int umeng_fb_reply_item_image=0x7f03005d;
    public static final int umeng_fb_reply_item_text=0x7f03005e;
    public static final int umeng_fb_welcome_item=0x7f03005f;
    public static final int umeng_update_dialog=0x7f030060;
    public static final int xlistview_footer=0x7f030061;
    public static final int xlistview_header=0x7f030062;
    public static final int ylistview_footer=0x7f030063;
    public static final int ylistview_header=0x7f030064;
}
