package com.tallalio.parking;

/**
 * IDs run from 2130968576 to 2130968586, one per constant in name order. Always refer to them by
 * name, never by number.
 */
public final class R$anim {
    public static final int activity_back = 2130968576;
    public static final int activity_finish = 2130968577;
    public static final int activity_new = 2130968578;
    public static final int activity_out = 2130968579;
    public static final int charge_animation = 2130968580;
    public static final int item_in = 2130968581;
    public static final int item_out = 2130968582;
    public static final int slide_in_from_bottom = 2130968583;
    public static final int slide_in_from_top = 2130968584;
    public static final int slide_out_to_bottom = 2130968585;
    public static final int slide_out_to_top = 2130968586;
}
