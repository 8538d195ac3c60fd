package com.tallalio.parking;

/**
 * 210 IDs span 2131165184 through 2131165393 with no gaps or repeats. indicator_right_padding is
 * lowest and item_refresh_retry_width highest, and this range overlaps none of R$anim, R$attr or
 * R$color.
 */
public final class R$dimen {
    /**
     * Each field is a compile-time constant, so javac inlines the number into every reader. A
     * changed value reaches only callers that are recompiled.
     */
    public static final int about_service_top = 2131165337;
    public static final int about_version_top = 2131165336;
    public static final int cancel_btn_margin = 2131165352;
    public static final int car_appeal_photo_height = 2131165266;
    public static final int car_appeal_photo_width = 2131165265;
    public static final int car_number_item_add_height = 2131165263;
    public static final int car_number_item_add_top = 2131165264;
    public static final int car_number_item_height = 2131165262;
    public static final int charge_input_code_bottom_height = 2131165372;
    /**
     * Charge-related sizes, together with charging_item_height, fill 2131165356–2131165381.
     * charge_rules_height alone sits apart at 2131165230.
     */
    public static final int charge_pile_charge_height = 2131165358;
    public static final int charge_pile_charging_I_U_height = 2131165375;
    public static final int charge_pile_charging_detail_info_height = 2131165374;
    public static final int charge_pile_charging_time_height = 2131165376;
    public static final int charge_pile_current_gap = 2131165378;
    public static final int charge_pile_current_padding = 2131165377;
    public static final int charge_pile_item_gap = 2131165361;
    public static final int charge_pile_item_height = 2131165357;
    public static final int charge_pile_item_line_height = 2131165362;
    public static final int charge_pile_item_padding_left = 2131165360;
    public static final int charge_pile_remain_blank = 2131165381;
    public static final int charge_pile_status_item_gap = 2131165366;
    public static final int charge_pile_stop_charging = 2131165379;
    public static final int charge_pile_stop_charging_top = 2131165380;
    public static final int charge_pile_terminal_type_gap = 2131165373;
    public static final int charge_rules_height = 2131165230;
    public static final int charge_scan_height = 2131165369;
    public static final int charge_scan_line_top = 2131165370;
    public static final int charge_scan_open = 2131165371;
    public static final int charge_scan_top_height = 2131165367;
    public static final int charge_scan_width = 2131165368;
    public static final int charge_states_height = 2131165356;
    public static final int charge_station_fee_detail_rules_height = 2131165363;
    public static final int charge_station_fee_item_gap = 2131165364;
    public static final int charge_station_fee_rules_height = 2131165359;
    public static final int charging_item_height = 2131165365;
    public static final int count_item_btn_delete_top = 2131165343;
    public static final int count_item_height = 2131165339;
    public static final int count_item_margin = 2131165340;
    public static final int count_item_record_margin = 2131165341;
    public static final int count_item_time_height = 2131165342;
    public static final int count_time_btn_height = 2131165303;
    public static final int count_time_btn_margin = 2131165304;
    public static final int count_time_circle = 2131165301;
    public static final int count_time_delay_margint_top = 2131165302;
    public static final int count_time_line_width = 2131165300;
    public static final int count_time_margin_bottom = 2131165299;
    public static final int count_time_margin_top = 2131165298;
    public static final int dash_gap = 2131165351;
    public static final int dash_width = 2131165350;
    public static final int dialog_width = 2131165353;
    public static final int drawable_padding_left = 2131165196;
    public static final int drawable_padding_right = 2131165198;
    public static final int drawable_padding_top = 2131165197;
    public static final int drawale_padding = 2131165195;
    public static final int feedback_height = 2131165332;
    public static final int feedback_submit_height = 2131165333;
    public static final int feedback_submit_margin = 2131165335;
    public static final int feedback_submit_top = 2131165334;
    /**
     * A font_size_N name does not fix the size. The ID only points at a resource, and the size
     * comes from resolving it, for example with Resources.getDimensionPixelSize. The numbering
     * also runs against the names: font_size_35 is 2131165235, font_size_10 is 2131165247 and
     * font_size_9 is 2131165248. Sorting by ID therefore reverses the order of the numbers in the
     * names.
     */
    public static final int font_size_10 = 2131165247;
    public static final int font_size_12 = 2131165246;
    public static final int font_size_13 = 2131165245;
    public static final int font_size_14 = 2131165244;
    public static final int font_size_15 = 2131165243;
    public static final int font_size_16 = 2131165242;
    public static final int font_size_17 = 2131165241;
    public static final int font_size_18 = 2131165240;
    public static final int font_size_20 = 2131165239;
    public static final int font_size_21 = 2131165238;
    public static final int font_size_25 = 2131165237;
    public static final int font_size_30 = 2131165236;
    public static final int font_size_35 = 2131165235;
    public static final int font_size_9 = 2131165248;
    public static final int font_size_important = 2131165232;
    public static final int font_size_normal = 2131165233;
    public static final int font_size_small = 2131165234;
    public static final int font_size_title = 2131165231;
    /**
     * frame_left, frame_right, frame_top and frame_bottom take 2131165209–2131165212 in that
     * order, which differs from their listing here. frame_height lies far off at 2131165344.
     */
    public static final int frame_bottom = 2131165212;
    public static final int frame_height = 2131165344;
    public static final int frame_left = 2131165209;
    public static final int frame_line_selected_width = 2131165214;
    public static final int frame_line_width = 2131165213;
    public static final int frame_right = 2131165210;
    public static final int frame_top = 2131165211;
    public static final int guide_margin = 2131165354;
    public static final int guide_point_padding = 2131165355;
    public static final int header_footer_internal_padding = 2131165189;
    public static final int header_footer_left_right_padding = 2131165187;
    public static final int header_footer_top_bottom_padding = 2131165188;
    public static final int history_item_gap = 2131165318;
    public static final int indicator_corner_radius = 2131165185;
    public static final int indicator_internal_padding = 2131165186;
    public static final int indicator_right_padding = 2131165184;
    /**
     * The item_* entries close the range at 2131165382–2131165393, with item_width first and
     * item_refresh_retry_width last.
     */
    public static final int item_height = 2131165383;
    public static final int item_margin_bottom = 2131165385;
    public static final int item_margin_left = 2131165386;
    public static final int item_margin_right = 2131165387;
    public static final int item_margin_top = 2131165384;
    public static final int item_refresh_failed = 2131165389;
    public static final int item_refresh_failed_info = 2131165390;
    public static final int item_refresh_retry_height = 2131165392;
    public static final int item_refresh_retry_top = 2131165391;
    public static final int item_refresh_retry_width = 2131165393;
    public static final int item_scan_margin_top = 2131165388;
    public static final int item_width = 2131165382;
    public static final int keyboard_key_gap = 2131165192;
    public static final int keyboard_key_height = 2131165194;
    public static final int keyboard_key_radius = 2131165193;
    /**
     * An ID is not a length. Passing list_item_height (2131165309) where pixels are expected
     * compiles, because both are int, but yields a size unrelated to the resource.
     */
    public static final int list_item_height = 2131165309;
    public static final int location_bottom = 2131165224;
    public static final int location_height = 2131165226;
    public static final int location_right = 2131165223;
    public static final int location_width = 2131165225;
    public static final int login_item_height = 2131165258;
    public static final int login_item_next_margin_left = 2131165260;
    public static final int login_item_next_margin_right = 2131165261;
    public static final int login_item_next_margin_top = 2131165259;
    /**
     * login_line_selected_width (2131165215) sits among the frame_* and title_* values. It is not
     * grouped with the other login_* entries at 2131165256–2131165261.
     */
    public static final int login_line_selected_width = 2131165215;
    public static final int login_margin = 2131165257;
    public static final int login_width = 2131165256;
    public static final int margin_usual = 2131165199;
    public static final int margin_usual_5 = 2131165200;
    public static final int marker_select_bottom = 2131165228;
    public static final int marker_unselect_bottom = 2131165227;
    public static final int menu_height = 2131165249;
    public static final int menu_item_height = 2131165253;
    public static final int menu_item_margin_left = 2131165252;
    public static final int menu_item_padding_right = 2131165254;
    public static final int menu_item_text_margin_left = 2131165255;
    public static final int menu_phone_height = 2131165250;
    public static final int menu_phone_height_gap = 2131165251;
    public static final int navdrawer_height = 2131165191;
    public static final int navdrawer_width = 2131165190;
    public static final int note_info_margin = 2131165348;
    public static final int note_info_padding_gap = 2131165349;
    public static final int number_btn_top = 2131165347;
    public static final int number_item_height = 2131165345;
    public static final int number_item_margin = 2131165346;
    /**
     * Related layout values sit in contiguous blocks. orders_item_* takes 2131165267–2131165275,
     * and parking_item_* with parking_open_item takes 2131165276–2131165287. reserve_* with
     * time_pick_line_height takes 2131165288–2131165297, count_time_* 2131165298–2131165304, and
     * pay_item_* 2131165305–2131165308.
     */
    public static final int orders_item_btn_height = 2131165272;
    public static final int orders_item_btn_margin_Bottom = 2131165275;
    public static final int orders_item_btn_margin_top = 2131165274;
    public static final int orders_item_btn_width = 2131165271;
    public static final int orders_item_drawable_padding = 2131165268;
    public static final int orders_item_gap = 2131165267;
    public static final int orders_item_height = 2131165270;
    public static final int orders_item_pay_height = 2131165273;
    public static final int orders_item_time_height = 2131165269;
    public static final int padding_gap_2 = 2131165202;
    public static final int padding_left = 2131165204;
    public static final int padding_usual = 2131165201;
    public static final int padding_usual_5 = 2131165203;
    public static final int parking_item_btn_height = 2131165282;
    public static final int parking_item_charge_item_header = 2131165286;
    public static final int parking_item_charge_item_height = 2131165287;
    public static final int parking_item_charge_rules_height = 2131165283;
    public static final int parking_item_circle = 2131165281;
    public static final int parking_item_gap = 2131165280;
    public static final int parking_item_height = 2131165279;
    public static final int parking_item_left = 2131165276;
    public static final int parking_item_refresh_height = 2131165284;
    public static final int parking_item_refresh_line = 2131165285;
    public static final int parking_item_width = 2131165278;
    public static final int parking_open_item = 2131165277;
    public static final int pay_item_btn_height = 2131165307;
    public static final int pay_item_btn_top = 2131165308;
    public static final int pay_item_height = 2131165305;
    public static final int pay_item_height_1 = 2131165306;
    public static final int pay_type_gap = 2131165222;
    /**
     * radius_45 (2131165208) follows radius_6 (2131165207), so suffix order and ID order differ
     * here as well. Never compute one radius ID from another.
     */
    public static final int radius_2 = 2131165205;
    public static final int radius_3 = 2131165206;
    public static final int radius_45 = 2131165208;
    public static final int radius_6 = 2131165207;
    public static final int recharge_circle = 2131165319;
    public static final int recharge_circle_bottom = 2131165321;
    public static final int recharge_circle_top = 2131165320;
    public static final int recharge_history_divider_margin = 2131165326;
    public static final int recharge_history_indicator = 2131165327;
    public static final int recharge_history_tab_height = 2131165328;
    public static final int recharge_item_height = 2131165325;
    public static final int recharge_item_margin = 2131165323;
    public static final int recharge_item_margin_top = 2131165324;
    public static final int recharge_item_padding = 2131165322;
    public static final int reserve_car_number_picker_height = 2131165288;
    public static final int reserve_item_btn_height = 2131165289;
    public static final int reserve_item_btn_top = 2131165290;
    public static final int reserve_item_time = 2131165292;
    public static final int reserve_item_time_margin = 2131165295;
    public static final int reserve_item_time_padding = 2131165294;
    public static final int reserve_item_time_picker_height = 2131165296;
    public static final int reserve_item_time_picker_padding = 2131165297;
    public static final int reserve_item_time_width = 2131165293;
    public static final int right_info = 2131165338;
    public static final int search_box_height = 2131165220;
    public static final int search_box_left = 2131165218;
    public static final int search_box_right = 2131165219;
    public static final int search_box_top = 2131165221;
    public static final int search_line_gap = 2131165310;
    public static final int serach_drawable_lien_left = 2131165313;
    public static final int serach_drawable_lien_right = 2131165314;
    public static final int serach_drawable_padding = 2131165311;
    public static final int serach_drawable_padding_right = 2131165312;
    public static final int serach_item_history_top = 2131165315;
    public static final int serach_item_notfound_text_top = 2131165317;
    public static final int serach_item_notfound_top = 2131165316;
    public static final int setting_item_height = 2131165329;
    public static final int setting_item_logoff_top = 2131165330;
    public static final int setting_item_title = 2131165331;
    public static final int status_height = 2131165229;
    public static final int tab_height = 2131165217;
    public static final int time_pick_line_height = 2131165291;
    public static final int title_height = 2131165216;
}
