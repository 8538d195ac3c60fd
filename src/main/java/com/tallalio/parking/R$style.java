package com.tallalio.parking;

/**
 * Integer IDs for the style resources of the same package, with the same 0xPPTTEEEE layout as the
 * string IDs. AppBaseTheme's 2131427328 is 0x7F0B0000: type 0x0B, entry 0. The 19 fields cover
 * entries 0 to 18.
 */
public final class R$style {
    public static final int AppBaseTheme = 2131427328;
    public static final int AppTheme = 2131427329;
    public static final int CustomWindowTitleBackground = 2131427331;
    public static final int Default = 2131427334;
    public static final int Default_NoTitleBar = 2131427335;
    public static final int Default_NoTitleBar_Fullscreen = 2131427336;
    public static final int Dialog = 2131427330;
    public static final int KeyboardInputNumber = 2131427337;
    public static final int NumberProgressBar_Beauty_Red = 2131427341;
    public static final int NumberProgressBar_Default = 2131427339;
    public static final int NumberProgressBar_Funny_Orange = 2131427345;
    public static final int NumberProgressBar_Grace_Yellow = 2131427344;
    public static final int NumberProgressBar_Passing_Green = 2131427340;
    public static final int NumberProgressBar_Relax_Blue = 2131427343;
    public static final int NumberProgressBar_Twinkle_Night = 2131427346;
    public static final int NumberProgressBar_Warning_Red = 2131427342;
    public static final int actAnimation = 2131427333;
    public static final int customListView = 2131427332;
    public static final int dialogStyle = 2131427338;

    /**
     * Like the string table, this class has only static constants and a stateless constructor.
     */
    public R$style() {
    }
}
