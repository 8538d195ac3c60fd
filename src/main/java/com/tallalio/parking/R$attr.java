package com.tallalio.parking;

/**
 * Sixty-six IDs fill 2130771968 through 2130772033 with no gaps or repeats, but not in name order.
 * ptrRefreshableViewBackground holds the lowest value and pwContourSize the highest.
 */
public final class R$attr {
    /**
     * Every field here is a static final int with a constant initializer, so javac copies the
     * number into each class that reads it. Callers must be recompiled whenever a value changes,
     * or they keep the old ID.
     */
    public static final int bottomLineColor = 2130772004;
    public static final int bottomLineHeight = 2130772007;
    public static final int civ_border_color = 2130771988;
    public static final int civ_border_overlay = 2130771989;
    public static final int civ_border_width = 2130771987;
    public static final int civ_fill_color = 2130771990;
    public static final int dividerColor = 2130772003;
    public static final int dividerMargin = 2130772005;
    public static final int dividerWidth = 2130772008;
    public static final int indicatorColor = 2130772002;
    public static final int indicatorHeight = 2130772006;
    public static final int numberProgressBarStyle = 2130772019;
    public static final int progress_current = 2130772009;
    public static final int progress_max = 2130772010;
    public static final int progress_reached_bar_height = 2130772013;
    public static final int progress_reached_color = 2130772012;
    public static final int progress_text_color = 2130772016;
    public static final int progress_text_offset = 2130772017;
    public static final int progress_text_size = 2130772015;
    public static final int progress_text_visibility = 2130772018;
    public static final int progress_unreached_bar_height = 2130772014;
    public static final int progress_unreached_color = 2130772011;
    /**
     * Attributes that share a prefix sit in one block. ptr* takes 2130771968–2130771986 and civ_*
     * 2130771987–2130771990. umano* takes 2130771991–2130772001, and the indicator, divider and
     * line group 2130772002–2130772008. progress_* plus numberProgressBarStyle take
     * 2130772009–2130772019, and pw* 2130772020–2130772033.
     */
    public static final int ptrAdapterViewBackground = 2130771984;
    public static final int ptrAnimationStyle = 2130771980;
    public static final int ptrDrawable = 2130771974;
    public static final int ptrDrawableBottom = 2130771986;
    public static final int ptrDrawableEnd = 2130771976;
    public static final int ptrDrawableStart = 2130771975;
    public static final int ptrDrawableTop = 2130771985;
    public static final int ptrHeaderBackground = 2130771969;
    public static final int ptrHeaderSubTextColor = 2130771971;
    public static final int ptrHeaderTextAppearance = 2130771978;
    public static final int ptrHeaderTextColor = 2130771970;
    public static final int ptrListViewExtrasEnabled = 2130771982;
    public static final int ptrMode = 2130771972;
    public static final int ptrOverScroll = 2130771977;
    public static final int ptrRefreshableViewBackground = 2130771968;
    public static final int ptrRotateDrawableWhilePulling = 2130771983;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130771981;
    public static final int ptrShowIndicator = 2130771973;
    public static final int ptrSubHeaderTextAppearance = 2130771979;
    public static final int pwBarColor = 2130772023;
    public static final int pwBarLength = 2130772031;
    public static final int pwBarWidth = 2130772030;
    public static final int pwCircleColor = 2130772028;
    public static final int pwContourColor = 2130772032;
    public static final int pwContourSize = 2130772033;
    public static final int pwDelayMillis = 2130772027;
    public static final int pwRadius = 2130772029;
    public static final int pwRimColor = 2130772024;
    public static final int pwRimWidth = 2130772025;
    public static final int pwSpinSpeed = 2130772026;
    public static final int pwText = 2130772020;
    public static final int pwTextColor = 2130772021;
    public static final int pwTextSize = 2130772022;
    public static final int umanoAnchorPoint = 2130772000;
    public static final int umanoClipPanel = 2130771999;
    public static final int umanoDragView = 2130771996;
    public static final int umanoFadeColor = 2130771994;
    public static final int umanoFlingVelocity = 2130771995;
    public static final int umanoInitialState = 2130772001;
    public static final int umanoOverlay = 2130771998;
    public static final int umanoPanelHeight = 2130771991;
    public static final int umanoParallaxOffset = 2130771993;
    public static final int umanoScrollableView = 2130771997;
    public static final int umanoShadowHeight = 2130771992;
}
