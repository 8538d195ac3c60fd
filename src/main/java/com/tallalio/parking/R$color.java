package com.tallalio.parking;

/**
 * Eighty-six IDs cover 2131361792 through 2131361877 with no gaps or repeats. bg_heavy holds the
 * lowest value and main_item_recharge_onlie_selector the highest, so name order says nothing about
 * numeric order.
 */
public final class R$color {
    /**
     * These ints are resource IDs, not ARGB colors. Passing black (2131361803) straight to
     * setTextColor or a Paint compiles, because both are int, but draws a color unrelated to the
     * resource. Resolve the ID through Resources first.
     */
    public static final int appeal_submit_press_color = 2131361857;
    public static final int background_tab_pressed = 2131361805;
    public static final int bg_color_usual = 2131361822;
    /**
     * No value in this class equals one in R$anim, R$attr or R$dimen, because each class keeps its
     * own numeric range.
     */
    public static final int bg_heavy = 2131361792;
    public static final int black = 2131361803;
    public static final int button_disable_color = 2131361831;
    public static final int button_press_color = 2131361830;
    public static final int car_number_item_add_disable_color = 2131361837;
    public static final int car_number_item_add_press_color = 2131361838;
    public static final int car_number_item_color = 2131361835;
    public static final int car_number_item_note_info = 2131361839;
    public static final int car_number_item_selected_color = 2131361836;
    public static final int charge_pile_color = 2131361818;
    public static final int charge_pile_item_line_quick_color = 2131361861;
    public static final int charge_pile_item_line_slow_color = 2131361862;
    public static final int charge_pile_stop_charging_color = 2131361864;
    public static final int charge_pile_stop_charging_press_color = 2131361865;
    public static final int charge_scan_input_backgroud = 2131361863;
    public static final int charge_station_fee_rules_color = 2131361860;
    public static final int charging_color = 2131361832;
    public static final int color_hei = 2131361795;
    public static final int font_heavy = 2131361819;
    public static final int font_normal = 2131361820;
    public static final int font_simple = 2131361821;
    public static final int font_usual = 2131361827;
    public static final int frame_color = 2131361826;
    public static final int hint_color = 2131361828;
    /**
     * The eight selector entries, item_car_number_selector through
     * main_item_recharge_onlie_selector, hold the top of the range at 2131361870–2131361877. They
     * come after every plain color in the numbering.
     */
    public static final int item_car_number_selector = 2131361870;
    public static final int item_menu_selector = 2131361871;
    public static final int item_order_color_selector = 2131361872;
    public static final int item_order_pay_color_selector = 2131361873;
    public static final int keyboard_background = 2131361806;
    public static final int keyboard_key_frontend_color_normal = 2131361807;
    public static final int keyboard_key_frontend_color_pressed = 2131361808;
    public static final int keyboard_key_text = 2131361809;
    public static final int line_simple = 2131361793;
    public static final int location_bg_color = 2131361810;
    public static final int main_charge_station_color = 2131361867;
    public static final int main_color = 2131361829;
    public static final int main_current_order_color = 2131361868;
    public static final int main_item_charging_station_selector = 2131361874;
    public static final int main_item_current_order_selector = 2131361875;
    public static final int main_item_parking_selector = 2131361876;
    public static final int main_item_recharge_onlie_selector = 2131361877;
    public static final int main_recharge_onlie_color = 2131361869;
    public static final int map_status_bg_color = 2131361813;
    public static final int map_status_time_color = 2131361814;
    public static final int menu_bg_color = 2131361824;
    public static final int menu_item_selected_color = 2131361834;
    public static final int menu_phone_color = 2131361833;
    public static final int orders_item_main_color = 2131361840;
    public static final int orders_item_normal_color = 2131361841;
    public static final int orders_item_pay_bg_color = 2131361843;
    public static final int orders_item_pay_border_color = 2131361842;
    public static final int orders_item_pay_press_bg_color = 2131361844;
    public static final int parking_color = 2131361817;
    public static final int parking_item_navi_bg_color = 2131361845;
    public static final int parking_item_navi_bg_press_color = 2131361846;
    public static final int parking_item_reserve_bg_press_color = 2131361847;
    public static final int pay_color = 2131361853;
    public static final int pay_disable_color = 2131361855;
    public static final int pay_press_color = 2131361854;
    public static final int red = 2131361797;
    public static final int reserve_time_cancel_reserve_color = 2131361851;
    public static final int reserve_time_cancel_reserve_press_color = 2131361852;
    public static final int reserve_time_done_color = 2131361849;
    public static final int reserve_time_done_frame_color = 2131361848;
    public static final int reserve_time_navi_press_color = 2131361850;
    public static final int sc_transparent_black = 2131361804;
    public static final int search_box_color = 2131361815;
    public static final int search_box_color_hint = 2131361816;
    public static final int semi_transparent = 2131361800;
    public static final int service_number_color = 2131361859;
    public static final int setting_bg_press_color = 2131361858;
    public static final int tab_item_selected_color = 2131361811;
    public static final int tab_item_unselected_color = 2131361812;
    public static final int titleFont = 2131361799;
    public static final int titleblue = 2131361798;
    public static final int title_bg_color = 2131361823;
    public static final int title_middle_color = 2131361825;
    public static final int transparent = 2131361794;
    /**
     * These are compile-time constants inlined into every reader. After any renumbering, rebuild
     * each class that uses them, or it keeps stale IDs.
     */
    public static final int user_account_balance_color = 2131361866;
    public static final int user_balance_unable_color = 2131361856;
    public static final int user_setting_bg = 2131361802;
    public static final int white = 2131361796;
    public static final int window_bg = 2131361801;
}
