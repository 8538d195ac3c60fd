package com.tallalio.parking;

/**
 * Layout resource IDs for this app. Each value packs package 0x7f, type byte 0x03 and an entry
 * index, and must match the app's resource table or inflation loads the wrong layout or fails.
 * Java copies these constant values into every class that reads them, so those classes must be
 * rebuilt whenever a value here changes.
 */
public final class R$layout {
    /**
     * Entry indexes count up from 0x0000 in name order, so activity_about is entry 0. Adding or
     * removing a layout shifts every ID after it alphabetically.
     */
    public static final int activity_about = 0x7f030000;
    public static final int activity_app_function_introduce = 0x7f030001;
    public static final int activity_app_main = 0x7f030002;
    public static final int activity_car_appeal = 0x7f030003;
    public static final int activity_car_number_management = 0x7f030004;
    public static final int activity_charge_capture = 0x7f030005;
    public static final int activity_charge_pile_charging = 0x7f030006;
    public static final int activity_charge_pile_charging_finish = 0x7f030007;
    public static final int activity_charge_piles_details_info = 0x7f030008;
    public static final int activity_charge_station_details_info = 0x7f030009;
    public static final int activity_charge_station_rules = 0x7f03000a;
    public static final int activity_charging_history = 0x7f03000b;
    public static final int activity_feedback = 0x7f03000c;
    public static final int activity_guide = 0x7f03000d;
    public static final int activity_keybord = 0x7f03000e;
    public static final int activity_login = 0x7f03000f;
    public static final int activity_main = 0x7f030010;
    public static final int activity_main_map = 0x7f030011;
    public static final int activity_map_parking_column = 0x7f030012;
    public static final int activity_map_search = 0x7f030013;
    public static final int activity_multi_orders = 0x7f030014;
    public static final int activity_order_progressing = 0x7f030015;
    public static final int activity_order_unpayment = 0x7f030016;
    public static final int activity_parking_history = 0x7f030017;
    public static final int activity_pay_result = 0x7f030018;
    public static final int activity_recharge = 0x7f030019;
    public static final int activity_recharge_history = 0x7f03001a;
    public static final int activity_recharge_result = 0x7f03001b;
    public static final int activity_register_agreement = 0x7f03001c;
    public static final int activity_user_setting = 0x7f03001d;
    public static final int activity_weixin_callback = 0x7f03001e;
    public static final int activity_welcome = 0x7f03001f;
    public static final int dialog_layout = 0x7f030020;
    public static final int dialog_layout_ok = 0x7f030021;
    public static final int drawer_header_view = 0x7f030022;
    public static final int fragment_charge_station_item = 0x7f030023;
    public static final int fragment_drawer_setting = 0x7f030024;
    public static final int fragment_map_location = 0x7f030025;
    public static final int fragment_parking_item_closed = 0x7f030026;
    public static final int fragment_parking_item_open = 0x7f030027;
    public static final int fragment_tab_recharge = 0x7f030028;
    /**
     * The five guide pages have consecutive IDs, 0x29 to 0x2d, only because their names sort next
     * to each other. A new layout whose name sorts between them would break that run.
     */
    public static final int guide_page_1 = 0x7f030029;
    public static final int guide_page_2 = 0x7f03002a;
    public static final int guide_page_3 = 0x7f03002b;
    public static final int guide_page_4 = 0x7f03002c;
    public static final int guide_page_5 = 0x7f03002d;
    public static final int item_car_number_picker = 0x7f03002e;
    public static final int item_charge_pile_part_info = 0x7f03002f;
    public static final int item_charge_scan = 0x7f030030;
    public static final int item_charge_station_detail_rules = 0x7f030031;
    public static final int item_charge_station_details_info = 0x7f030032;
    public static final int item_charge_station_fee_rules = 0x7f030033;
    public static final int item_charging_history_orders = 0x7f030034;
    public static final int item_data_refresh_failed = 0x7f030035;
    public static final int item_keybord_pop_window = 0x7f030036;
    public static final int item_map_search_foot = 0x7f030037;
    public static final int item_multi_orders = 0x7f030038;
    public static final int item_parking_history_orders = 0x7f030039;
    public static final int item_recharge_history = 0x7f03003a;
    public static final int item_show_picture = 0x7f03003b;
    public static final int item_upload_driver_license = 0x7f03003c;
    public static final int main_title = 0x7f03003d;
    public static final int map_parking_charge_rules = 0x7f03003e;
    public static final int map_parking_charge_rules_detail = 0x7f03003f;
    public static final int map_parking_item_column = 0x7f030040;
    public static final int map_parking_marker = 0x7f030041;
    public static final int map_parking_marker_selected = 0x7f030042;
    public static final int map_search_box = 0x7f030043;
    public static final int map_search_data_item = 0x7f030044;
    public static final int notification_item = 0x7f030045;
    public static final int progress_dialog = 0x7f030046;
    public static final int progress_layout = 0x7f030047;
    public static final int pull_to_refresh_header = 0x7f030048;
    public static final int pull_to_refresh_header_horizontal = 0x7f030049;
    public static final int pull_to_refresh_header_vertical = 0x7f03004a;
    public static final int time_picker = 0x7f03004b;
    public static final int time_picker_layout = 0x7f03004c;
    /**
     * Last entry, 0x4d = 77, so this class holds 78 layout IDs (0 through 77).
     */
    public static final int upgrade_dialog_layout = 0x7f03004d;
}
