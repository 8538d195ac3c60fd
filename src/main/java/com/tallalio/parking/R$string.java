package com.tallalio.parking;

/**
 * Integer IDs for the string resources of the com.tallalio.parking package, in the form of an
 * Android R inner class. Every field is a public static final int set to a constant, so javac
 * copies the number into each class that reads it. A caller compiled against one version of this
 * table but run with another keeps the old number, so regenerate this class and recompile its
 * users together instead of editing values by hand.
 */
public final class R$string {
    /**
     * Each value follows the Android resource ID layout 0xPPTTEEEE: a package byte, a type byte
     * and a 16-bit entry index. For example, 2131296600 is 0x7F090158, which is package 0x7F, type
     * 0x09 and entry 344 (2131296600 minus the type base 2131296256).
     */
    public static final int CAR_ADD_SUCCESS = 2131296600;
    public static final int CAR_APPEAL_SUCCESS = 2131296598;
    public static final int CAR_DELETE_SUCCESS = 2131296599;
    public static final int CAR_PUT_SUCCESS = 2131296601;
    /**
     * Fields are ordered by name, not by ID. DOWNLAOD_FAILED (2131296596) comes before
     * DOWNLAOD_SUCCESS (2131296595) even though its number is higher. Code that walks these values
     * must not assume declaration order matches numeric order.
     */
    public static final int DOWNLAOD_FAILED = 2131296596;
    public static final int DOWNLAOD_SUCCESS = 2131296595;
    /**
     * The ERROR_ fields fall in the block from 2131296575 to 2131296594, but their names are
     * sorted differently from their numbers. ERROR_CONNECTED_TIMEOUT holds the lowest ID and
     * ERROR_INPUT_CHARGE_PILE_TERMINAL_CODE the highest. A range check on these numbers would
     * depend on this generated layout staying the same.
     */
    public static final int ERROR_CAR_NUMBER_BIND = 2131296579;
    public static final int ERROR_CAR_NUMBER_INPUT = 2131296583;
    public static final int ERROR_CHARGE_PILE_TERMINAL_CODE = 2131296593;
    public static final int ERROR_CONNECTED_TIMEOUT = 2131296575;
    public static final int ERROR_HTTP_BAD_REQUEST = 2131296582;
    public static final int ERROR_INPUT_CHARGE_PILE_TERMINAL_CODE = 2131296594;
    public static final int ERROR_LOCATION_FAILED = 2131296590;
    public static final int ERROR_LOCATION_NETWORK = 2131296589;
    public static final int ERROR_LOCATION_SERVER_FAILED = 2131296591;
    public static final int ERROR_LONG_TIME_RELOGIN = 2131296578;
    public static final int ERROR_NETWORK_CONNECTED = 2131296576;
    public static final int ERROR_NOT_INSTALL_MARKET = 2131296588;
    public static final int ERROR_OTHERS_RELOGIN = 2131296577;
    public static final int ERROR_PHONE_NUMBER = 2131296584;
    public static final int ERROR_RECHARGE_MONEY_ZERO = 2131296587;
    public static final int ERROR_RESERVATION_FAILED = 2131296586;
    public static final int ERROR_RESERVATION_ILLEGAL_TIME = 2131296581;
    public static final int ERROR_RESERVATION_UNIQUE = 2131296580;
    public static final int ERROR_WEIXIN_NOT_INSTALL = 2131296585;
    public static final int EXIT_APP_NOTE_INFO = 2131296614;
    public static final int EXTERNAL_DEVICE_UNABLE = 2131296597;
    public static final int LOGIN_SUCCESS = 2131296606;
    public static final int LOGOFF_SUCCESS = 2131296607;
    public static final int ORDER_MESSAGE_DONE = 2131296622;
    public static final int ORDER_MESSAGE_UNDONE = 2131296621;
    public static final int ORDER_PAIED = 2131296604;
    public static final int ORDER_PROGRESSING = 2131296603;
    public static final int PAY_MESSAGE_CANCEL = 2131296619;
    public static final int PAY_MESSAGE_FAILED = 2131296618;
    public static final int PAY_MESSAGE_HANDLING = 2131296620;
    public static final int RECHARGE_MESSAGE_CANCEL = 2131296616;
    public static final int RECHARGE_MESSAGE_FAILED = 2131296615;
    public static final int RECHARGE_MESSAGE_HANDLING = 2131296617;
    public static final int RESERVATION_CANCEL_SUCCESS = 2131296602;
    public static final int RESERVATION_SUCCESS = 2131296605;
    /**
     * Names are sorted by character code, so capital letters sort before lower-case ones at the
     * same position. RechargeHistoryTab_recharge therefore lands between RESERVATION_SUCCESS and
     * SHOW_RELOCATION_MESSAGE, and every all-capital name comes before about_note_info.
     */
    public static final int RechargeHistoryTab_payout = 2131296565;
    public static final int RechargeHistoryTab_recharge = 2131296564;
    public static final int SHOW_RELOCATION_MESSAGE = 2131296592;
    public static final int TIPS_ADD_CAR_NUMBER = 2131296610;
    public static final int TIPS_FEEDBACK_SUCCESS = 2131296611;
    public static final int TIPS_ORDER_GET = 2131296609;
    public static final int TIPS_RESERVATION_TIME = 2131296612;
    public static final int TIPS_RESERVATION_TIME_HOUR = 2131296613;
    public static final int VERIFY_CODE_SEND_SUCCESS = 2131296608;
    /**
     * The lower-case names start here. The case of each name is part of the identifier, so
     * about_us and a field spelled ABOUT_US would be separate constants with separate IDs.
     */
    public static final int about_note_info = 2131296309;
    public static final int about_us = 2131296305;
    /**
     * app_name is entry 6 (2131296262 minus 2131296256), which follows the six pull-to-refresh
     * labels that take entries 0 to 5.
     */
    public static final int app_name = 2131296262;
    public static final int app_title = 2131296263;
    public static final int app_updates = 2131296303;
    public static final int appeal_cancel = 2131296433;
    public static final int appeal_car_licence = 2131296418;
    public static final int appeal_car_licence_info = 2131296419;
    public static final int appeal_car_licence_info_pic = 2131296420;
    public static final int appeal_car_licence_info_point = 2131296421;
    public static final int appeal_car_number = 2131296417;
    public static final int appeal_info = 2131296422;
    public static final int appeal_info_text_1 = 2131296427;
    public static final int appeal_info_text_2 = 2131296428;
    public static final int appeal_info_text_3 = 2131296429;
    public static final int appeal_info_text_service = 2131296430;
    public static final int appeal_info_text_service_phone = 2131296431;
    public static final int appeal_modify_picture = 2131296436;
    public static final int appeal_photo = 2131296434;
    public static final int appeal_picture = 2131296435;
    public static final int appeal_submit = 2131296432;
    public static final int car_add_note_info = 2131296395;
    public static final int car_edit_note_info = 2131296396;
    public static final int car_number_delete_tips = 2131296455;
    public static final int charge_begin_time = 2131296491;
    public static final int charge_current = 2131296492;
    public static final int charge_current_format = 2131296493;
    public static final int charge_degree = 2131296489;
    public static final int charge_fee = 2131296490;
    public static final int charge_note_info = 2131296487;
    public static final int charge_period_time = 2131296488;
    public static final int charge_pile_balance = 2131296486;
    public static final int charge_pile_charge_now = 2131296480;
    public static final int charge_pile_charging_failed = 2131296623;
    public static final int charge_pile_charging_finish = 2131296531;
    public static final int charge_pile_charging_finish_reason = 2131296530;
    public static final int charge_pile_charging_finish_time = 2131296529;
    public static final int charge_pile_code = 2131296516;
    public static final int charge_pile_ele_fee = 2131296477;
    public static final int charge_pile_interface = 2131296483;
    public static final int charge_pile_more_time = 2131296475;
    public static final int charge_pile_name = 2131296517;
    public static final int charge_pile_not_exist = 2131296624;
    public static final int charge_pile_online = 2131296625;
    public static final int charge_pile_parking_name = 2131296482;
    public static final int charge_pile_power_rate_format = 2131296528;
    public static final int charge_pile_power_type_ac = 2131296519;
    public static final int charge_pile_power_type_dac = 2131296520;
    public static final int charge_pile_power_type_dc = 2131296518;
    public static final int charge_pile_remain_count = 2131296502;
    public static final int charge_pile_service_fee = 2131296478;
    public static final int charge_pile_status_able = 2131296521;
    public static final int charge_pile_status_unusual = 2131296523;
    public static final int charge_pile_status_using = 2131296522;
    public static final int charge_pile_stop_charging = 2131296496;
    public static final int charge_pile_terminal_name = 2131296481;
    public static final int charge_pile_terminal_number = 2131296479;
    public static final int charge_pile_terminal_status = 2131296485;
    public static final int charge_pile_terminal_type = 2131296484;
    public static final int charge_pile_time = 2131296476;
    public static final int charge_recharge_online = 2131296470;
    public static final int charge_rules_car_type_big = 2131296346;
    public static final int charge_rules_car_type_middle = 2131296347;
    public static final int charge_rules_car_type_small = 2131296348;
    public static final int charge_scaning = 2131296469;
    public static final int charge_station = 2131296533;
    public static final int charge_station_address = 2131296500;
    public static final int charge_station_bussiness_time = 2131296501;
    public static final int charge_station_check_fee_more = 2131296507;
    public static final int charge_station_ele_fee_unit = 2131296525;
    public static final int charge_station_fee_info_2 = 2131296503;
    public static final int charge_station_fee_unit = 2131296524;
    public static final int charge_station_id_error = 2131296630;
    public static final int charge_station_service_fee_unit = 2131296526;
    public static final int charge_station_terminal = 2131296508;
    public static final int charge_station_terminal_able = 2131296510;
    public static final int charge_station_terminal_info = 2131296509;
    public static final int charge_station_terminal_slash = 2131296512;
    public static final int charge_station_terminal_total = 2131296511;
    public static final int charge_station_total_fee = 2131296527;
    /**
     * charge_station_type_0, _1 and _2 hold consecutive IDs 2131296504 to 2131296506. Adding a
     * type number to charge_station_type_0 gives the matching ID only for inputs 0 to 2, and only
     * while this layout holds. Any other input lands on an unrelated string.
     */
    public static final int charge_station_type_0 = 2131296504;
    public static final int charge_station_type_1 = 2131296505;
    public static final int charge_station_type_2 = 2131296506;
    public static final int charge_station_type_personal = 2131296514;
    public static final int charge_station_type_private = 2131296515;
    public static final int charge_station_type_public = 2131296513;
    public static final int charge_total_fee_format = 2131296498;
    public static final int charge_total_power_format = 2131296497;
    public static final int charge_voltage = 2131296494;
    public static final int charge_voltage_format = 2131296495;
    public static final int charging_record_finished_reason = 2131296538;
    public static final int charging_record_total_degree = 2131296539;
    public static final int charging_record_total_money = 2131296540;
    public static final int charging_record_total_time = 2131296537;
    public static final int column_map = 2131296320;
    public static final int current_order = 2131296534;
    public static final int current_version = 2131296310;
    public static final int dlg_cancel = 2131296457;
    public static final int dlg_ok = 2131296461;
    public static final int dlg_retry = 2131296462;
    public static final int dlg_stop_charging = 2131296464;
    public static final int dlg_update = 2131296459;
    public static final int dlg_update_cancel = 2131296460;
    public static final int dlg_update_title = 2131296458;
    public static final int dlg_waiting = 2131296463;
    public static final int drawer_about = 2131296394;
    public static final int drawer_charging_record = 2131296390;
    public static final int drawer_parking_number_management = 2131296392;
    public static final int drawer_parking_record = 2131296389;
    public static final int drawer_recharge = 2131296391;
    public static final int drawer_setting = 2131296393;
    public static final int drawer_unpayment = 2131296388;
    public static final int exception = 2131296633;
    public static final int favourite = 2131296299;
    public static final int feedback = 2131296300;
    public static final int feedback_note = 2131296306;
    public static final int feedback_note_input = 2131296307;
    /**
     * one, two, three and four hold consecutive IDs 2131296423 to 2131296426 in counting order.
     * They are declared apart because the fields are sorted by name.
     */
    public static final int four = 2131296426;
    public static final int function = 2131296301;
    public static final int history_cost_time = 2131296448;
    public static final int history_pay_type_alipay = 2131296450;
    public static final int history_pay_type_balance = 2131296451;
    public static final int history_pay_type_cash = 2131296452;
    public static final int history_pay_type_weichat = 2131296449;
    public static final int input_terminal_number = 2131296474;
    public static final int login_get_verify_code = 2131296312;
    public static final int login_next = 2131296314;
    public static final int login_off = 2131296304;
    public static final int login_phone_number = 2131296311;
    public static final int login_tips_info = 2131296387;
    public static final int login_verify_code = 2131296313;
    public static final int map_charge_station_item_navigation = 2131296342;
    public static final int map_charge_station_item_remain_spot = 2131296330;
    public static final int map_parking_item_about_fee_info = 2131296331;
    public static final int map_parking_item_about_fee_info_2 = 2131296332;
    public static final int map_parking_item_address = 2131296336;
    public static final int map_parking_item_business_time = 2131296343;
    public static final int map_parking_item_business_time_format = 2131296344;
    public static final int map_parking_item_business_time_format_1 = 2131296345;
    public static final int map_parking_item_default_info = 2131296333;
    public static final int map_parking_item_distance = 2131296324;
    public static final int map_parking_item_distance_info = 2131296325;
    public static final int map_parking_item_distance_info_2 = 2131296326;
    public static final int map_parking_item_distance_info_3 = 2131296327;
    public static final int map_parking_item_name = 2131296321;
    public static final int map_parking_item_navigation = 2131296339;
    public static final int map_parking_item_pay_future_type = 2131296350;
    public static final int map_parking_item_pay_type = 2131296349;
    public static final int map_parking_item_price = 2131296335;
    public static final int map_parking_item_remain_spot = 2131296328;
    public static final int map_parking_item_remain_spot_1 = 2131296329;
    public static final int map_parking_item_reservation = 2131296337;
    public static final int map_parking_item_spot_over = 2131296334;
    public static final int map_parking_item_type_closed = 2131296322;
    public static final int map_parking_item_type_open = 2131296323;
    public static final int map_parking_item_unreservation = 2131296338;
    public static final int map_search_data_not_found = 2131296553;
    public static final int map_search_delete_histroy_data = 2131296552;
    public static final int map_show_charge_navigation = 2131296340;
    public static final int map_show_charge_station_info = 2131296341;
    public static final int money_default = 2131296547;
    public static final int money_unit = 2131296546;
    public static final int navigation_route_plan_failed = 2131296634;
    public static final int network_exception = 2131296453;
    public static final int ok = 2131296397;
    public static final int one = 2131296423;
    public static final int order_cancel_charging = 2131296545;
    public static final int order_charging_code = 2131296541;
    public static final int order_charging_power = 2131296543;
    public static final int order_charging_time = 2131296542;
    public static final int order_charging_total_money = 2131296544;
    public static final int order_parking_car_time = 2131296381;
    public static final int order_parking_car_time_noteinfo = 2131296382;
    public static final int order_parking_money = 2131296372;
    public static final int order_parking_pay_type = 2131296373;
    public static final int order_parking_pay_type_alipay = 2131296376;
    public static final int order_parking_pay_type_balance = 2131296374;
    public static final int order_parking_pay_type_weichat = 2131296375;
    public static final int order_parking_time = 2131296371;
    public static final int order_parking_total_money = 2131296383;
    public static final int order_parkinglots_record = 2131296369;
    public static final int order_payment = 2131296368;
    public static final int order_payment_now = 2131296370;
    public static final int order_reservation_cancel = 2131296385;
    public static final int order_reservation_navigation = 2131296384;
    public static final int order_reservation_time = 2131296380;
    public static final int order_time_format = 2131296467;
    public static final int order_type_charging = 2131296379;
    public static final int order_type_payment = 2131296378;
    public static final int order_type_reservation = 2131296377;
    public static final int parking = 2131296532;
    public static final int parking_fee_rules_format = 2131296499;
    public static final int parking_type_close = 2131296555;
    public static final int parking_type_open = 2131296556;
    public static final int pay_balance_note_info = 2131296631;
    public static final int pay_records_type_charging = 2131296414;
    public static final int pay_records_type_parking = 2131296413;
    public static final int pay_result_callback_msg = 2131296416;
    public static final int pay_result_fee = 2131296465;
    public static final int pay_result_tip = 2131296415;
    public static final int pay_type_alipay = 2131296409;
    public static final int pay_type_balance = 2131296410;
    public static final int pay_type_weichat = 2131296408;
    public static final int payout_history_records = 2131296404;
    public static final int phone_number_error = 2131296550;
    /**
     * The bottom-pull labels use entries 3 to 5, and the top-pull labels at 263 to 265 use entries
     * 0 to 2. In both groups the order is pull, release, refreshing, which is not the alphabetical
     * order used for the declarations.
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 2131296259;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131296261;
    public static final int pull_to_refresh_from_bottom_release_label = 2131296260;
    /**
     * pull_to_refresh_pull_label holds 2131296256, which is 0x7F090000. It is the lowest ID in
     * this class and the base that every other entry index here is measured from.
     */
    public static final int pull_to_refresh_pull_label = 2131296256;
    public static final int pull_to_refresh_refreshing_label = 2131296258;
    public static final int pull_to_refresh_release_label = 2131296257;
    public static final int push_dlg_cancel = 2131296447;
    public static final int push_dlg_ok = 2131296446;
    public static final int push_msg_appeal = 2131296445;
    public static final int push_msg_order_balance = 2131296443;
    public static final int push_msg_order_other = 2131296444;
    public static final int push_msg_reservation_before = 2131296440;
    public static final int push_msg_reservation_end = 2131296442;
    public static final int push_msg_reservation_timeline = 2131296441;
    public static final int push_title_appeal = 2131296439;
    public static final int push_title_order = 2131296438;
    public static final int push_title_reservation = 2131296437;
    public static final int quit_login = 2131296554;
    public static final int recharge_balance_normal = 2131296399;
    public static final int recharge_confirm = 2131296401;
    public static final int recharge_detail_information = 2131296398;
    public static final int recharge_history_records = 2131296403;
    public static final int recharge_money = 2131296402;
    public static final int recharge_money_number = 2131296400;
    public static final int recharge_online = 2131296535;
    public static final int recharge_result_balance = 2131296412;
    public static final int recharge_result_money = 2131296411;
    public static final int recharge_type_alipay = 2131296406;
    public static final int recharge_type_weichat = 2131296405;
    public static final int recharge_user_acount_unable = 2131296407;
    public static final int record_time_format = 2131296468;
    public static final int refresh = 2131296354;
    public static final int refresh_data_charging_records_none = 2131296569;
    public static final int refresh_data_none = 2131296567;
    public static final int refresh_data_parking_records_none = 2131296568;
    public static final int refresh_data_payout_records_none = 2131296571;
    public static final int refresh_data_recharge_records_none = 2131296570;
    public static final int refresh_failed_note_info = 2131296566;
    public static final int refresh_failed_retry = 2131296573;
    public static final int refresh_refresh = 2131296572;
    public static final int register_agreement = 2131296315;
    public static final int register_agreement_1 = 2131296316;
    public static final int reservation_cancel = 2131296456;
    public static final int reserve_cancel = 2131296357;
    public static final int reserve_car_selet_tips = 2131296358;
    public static final int reserve_navigation = 2131296356;
    public static final int reserve_time_delay_info = 2131296360;
    public static final int reserve_time_info = 2131296359;
    public static final int reserve_tips = 2131296361;
    public static final int scan_charging = 2131296536;
    public static final int scaning_input_charge_number = 2131296473;
    public static final int scaning_note_info = 2131296471;
    public static final int scaning_open_light = 2131296472;
    public static final int search_back = 2131296351;
    public static final int search_charge_station_tips = 2131296318;
    public static final int search_data_not_found = 2131296353;
    public static final int search_delete_history_data = 2131296352;
    public static final int search_tips_main = 2131296317;
    public static final int search_tips_search = 2131296319;
    public static final int semicolon = 2131296355;
    public static final int server_error = 2131296574;
    public static final int service = 2131296302;
    public static final int setting_name = 2131296386;
    public static final int status_multi_orders = 2131296365;
    public static final int status_nonPayment = 2131296364;
    public static final int status_order_progressing = 2131296366;
    public static final int status_reservation_countdown = 2131296363;
    public static final int status_reservation_progressing = 2131296362;
    public static final int status_time_format_hour = 2131296367;
    public static final int submit = 2131296308;
    public static final int tab_item_charge_pile = 2131296297;
    public static final int tab_item_parking = 2131296298;
    public static final int three = 2131296425;
    public static final int time_dialog_cancel = 2131296563;
    public static final int time_dialog_setting = 2131296562;
    public static final int time_format = 2131296466;
    /**
     * time_hour, time_minute and time_second hold consecutive IDs 2131296557 to 2131296559, from
     * the largest unit to the smallest.
     */
    public static final int time_hour = 2131296557;
    public static final int time_minute = 2131296558;
    public static final int time_second = 2131296559;
    public static final int title_about_us = 2131296286;
    public static final int title_car_management = 2131296273;
    public static final int title_car_number_add = 2131296274;
    public static final int title_car_number_add_ = 2131296275;
    public static final int title_car_number_appeal = 2131296283;
    public static final int title_car_number_edit = 2131296276;
    public static final int title_charge_pile_charging = 2131296294;
    public static final int title_charge_pile_charging_finish = 2131296295;
    public static final int title_charge_pile_detail = 2131296293;
    public static final int title_charge_station_around = 2131296267;
    public static final int title_charge_station_detail = 2131296291;
    public static final int title_charge_station_fee_detail = 2131296296;
    public static final int title_charge_station_scan = 2131296292;
    public static final int title_charging_history_records = 2131296278;
    public static final int title_feedback = 2131296285;
    public static final int title_function = 2131296290;
    public static final int title_login = 2131296264;
    public static final int title_parking_around = 2131296266;
    public static final int title_parking_history_records = 2131296277;
    public static final int title_pay_current_order = 2131296281;
    public static final int title_pay_progressing = 2131296282;
    public static final int title_pay_result = 2131296287;
    public static final int title_recharge = 2131296279;
    public static final int title_recharge_pay = 2131296280;
    public static final int title_recharge_result = 2131296288;
    public static final int title_register_agreement = 2131296289;
    public static final int title_reservation = 2131296268;
    public static final int title_reservation_countdown = 2131296270;
    public static final int title_reservation_setting = 2131296269;
    public static final int title_reservation_time_delay = 2131296271;
    public static final int title_right_map_column = 2131296265;
    public static final int title_undone = 2131296272;
    public static final int title_user_setting = 2131296284;
    public static final int two = 2131296424;
    /**
     * unkown and version_unkonwn are field names as declared. Source that refers to them must
     * spell them the same way, or it will not compile against this class.
     */
    public static final int unkown = 2131296632;
    public static final int update_dialog_content = 2131296560;
    public static final int update_info = 2131296454;
    public static final int upload_dialog_content = 2131296561;
    public static final int user_balance_not_enought = 2131296629;
    public static final int verify_code_already_overdue = 2131296627;
    public static final int verify_code_error = 2131296549;
    public static final int verify_code_input_error = 2131296626;
    public static final int verify_code_invalid = 2131296628;
    public static final int verify_code_resend = 2131296551;
    /**
     * The IDs here run from entry 0 (2131296256) to entry 378 (2131296634,
     * navigation_route_plan_failed), and 379 fields are declared. Adding a string moves the top of
     * the range, and regeneration can renumber existing entries, so no caller should store these
     * numbers outside the running app.
     */
    public static final int version_unkonwn = 2131296548;

    /**
     * The class holds only static constants, so an instance created with this constructor has no
     * state. The IDs are meant to be read through the class name.
     */
    public R$string() {
    }
}
