package com.tallalio.parking;

/**
 * Attribute tables for custom views. Each int[] lists attribute ids in a fixed order, and each
 * Name_attr constant is a position in the array called Name. A TypedArray read with that array is
 * indexed by these constants.
 */
public final class R$styleable {
  /**
   * Positions 0 to 3 in CircleImageView, which holds four entries. civ_border_width = 0 reads the
   * first.
   */
  public static final int CircleImageView_civ_border_color = 1;
  public static final int CircleImageView_civ_border_overlay = 2;
  public static final int CircleImageView_civ_border_width = 0;
  public static final int CircleImageView_civ_fill_color = 3;
  /**
   * Positions 0 to 9 in NumberProgressBar. Its array is built with length 10 below.
   */
  public static final int NumberProgressBar_progress_current = 0;
  public static final int NumberProgressBar_progress_max = 1;
  public static final int NumberProgressBar_progress_reached_bar_height = 4;
  public static final int NumberProgressBar_progress_reached_color = 3;
  public static final int NumberProgressBar_progress_text_color = 7;
  public static final int NumberProgressBar_progress_text_offset = 8;
  public static final int NumberProgressBar_progress_text_size = 6;
  public static final int NumberProgressBar_progress_text_visibility = 9;
  public static final int NumberProgressBar_progress_unreached_bar_height = 5;
  public static final int NumberProgressBar_progress_unreached_color = 2;
  /**
   * Positions 0 to 13 in ProgressWheel, whose array has 14 entries.
   */
  public static final int ProgressWheel_pwBarColor = 3;
  public static final int ProgressWheel_pwBarLength = 11;
  public static final int ProgressWheel_pwBarWidth = 10;
  public static final int ProgressWheel_pwCircleColor = 8;
  public static final int ProgressWheel_pwContourColor = 12;
  public static final int ProgressWheel_pwContourSize = 13;
  public static final int ProgressWheel_pwDelayMillis = 7;
  public static final int ProgressWheel_pwRadius = 9;
  public static final int ProgressWheel_pwRimColor = 4;
  public static final int ProgressWheel_pwRimWidth = 5;
  public static final int ProgressWheel_pwSpinSpeed = 6;
  public static final int ProgressWheel_pwText = 0;
  public static final int ProgressWheel_pwTextColor = 1;
  public static final int ProgressWheel_pwTextSize = 2;
  /**
   * Positions 0 to 18 in PullToRefresh, whose array has 19 entries.
   */
  public static final int PullToRefresh_ptrAdapterViewBackground = 16;
  public static final int PullToRefresh_ptrAnimationStyle = 12;
  public static final int PullToRefresh_ptrDrawable = 6;
  public static final int PullToRefresh_ptrDrawableBottom = 18;
  public static final int PullToRefresh_ptrDrawableEnd = 8;
  public static final int PullToRefresh_ptrDrawableStart = 7;
  public static final int PullToRefresh_ptrDrawableTop = 17;
  public static final int PullToRefresh_ptrHeaderBackground = 1;
  public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
  public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
  public static final int PullToRefresh_ptrHeaderTextColor = 2;
  public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
  public static final int PullToRefresh_ptrMode = 4;
  public static final int PullToRefresh_ptrOverScroll = 9;
  public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
  public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
  public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
  public static final int PullToRefresh_ptrShowIndicator = 5;
  public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
  /**
   * Positions 0 to 6 in SlidingTabLayout, whose array has 7 entries.
   */
  public static final int SlidingTabLayout_bottomLineColor = 2;
  public static final int SlidingTabLayout_bottomLineHeight = 5;
  public static final int SlidingTabLayout_dividerColor = 1;
  public static final int SlidingTabLayout_dividerMargin = 3;
  public static final int SlidingTabLayout_dividerWidth = 6;
  public static final int SlidingTabLayout_indicatorColor = 0;
  public static final int SlidingTabLayout_indicatorHeight = 4;
  /**
   * Positions 0 to 10 in SlidingUpPanelLayout, whose array has 11 entries.
   */
  public static final int SlidingUpPanelLayout_umanoAnchorPoint = 9;
  public static final int SlidingUpPanelLayout_umanoClipPanel = 8;
  public static final int SlidingUpPanelLayout_umanoDragView = 5;
  public static final int SlidingUpPanelLayout_umanoFadeColor = 3;
  public static final int SlidingUpPanelLayout_umanoFlingVelocity = 4;
  public static final int SlidingUpPanelLayout_umanoInitialState = 10;
  public static final int SlidingUpPanelLayout_umanoOverlay = 7;
  public static final int SlidingUpPanelLayout_umanoPanelHeight = 0;
  public static final int SlidingUpPanelLayout_umanoParallaxOffset = 2;
  public static final int SlidingUpPanelLayout_umanoScrollableView = 6;
  public static final int SlidingUpPanelLayout_umanoShadowHeight = 1;
  /**
   * This is the only position in the one-entry Themes array.
   */
  public static final int Themes_numberProgressBarStyle = 0;
  /**
   * This array is declared inline. The others are assigned in the static block, so they are final
   * but not set until class initialization.
   */
  public static final int[] CircleImageView = new int[] { 2130771987, 2130771988, 2130771989, 2130771990 };
  public static final int[] NumberProgressBar;
  public static final int[] ProgressWheel;
  public static final int[] PullToRefresh;
  public static final int[] SlidingTabLayout;
  public static final int[] SlidingUpPanelLayout;
  public static final int[] Themes;
  
  static {
    // Arrays are filled slot by slot. Moving or removing an entry shifts every index constant
    // after it, so the order here and the constants above must change together.
    int[] arrayOfInt = new int[10];
    arrayOfInt[0] = 2130772009;
    arrayOfInt[1] = 2130772010;
    arrayOfInt[2] = 2130772011;
    arrayOfInt[3] = 2130772012;
    arrayOfInt[4] = 2130772013;
    arrayOfInt[5] = 2130772014;
    arrayOfInt[6] = 2130772015;
    arrayOfInt[7] = 2130772016;
    arrayOfInt[8] = 2130772017;
    arrayOfInt[9] = 2130772018;
    NumberProgressBar = arrayOfInt;
    arrayOfInt = new int[14];
    arrayOfInt[0] = 2130772020;
    arrayOfInt[1] = 2130772021;
    arrayOfInt[2] = 2130772022;
    arrayOfInt[3] = 2130772023;
    arrayOfInt[4] = 2130772024;
    arrayOfInt[5] = 2130772025;
    arrayOfInt[6] = 2130772026;
    arrayOfInt[7] = 2130772027;
    arrayOfInt[8] = 2130772028;
    arrayOfInt[9] = 2130772029;
    arrayOfInt[10] = 2130772030;
    arrayOfInt[11] = 2130772031;
    arrayOfInt[12] = 2130772032;
    arrayOfInt[13] = 2130772033;
    ProgressWheel = arrayOfInt;
    arrayOfInt = new int[19];
    arrayOfInt[0] = 2130771968;
    arrayOfInt[1] = 2130771969;
    arrayOfInt[2] = 2130771970;
    arrayOfInt[3] = 2130771971;
    arrayOfInt[4] = 2130771972;
    arrayOfInt[5] = 2130771973;
    arrayOfInt[6] = 2130771974;
    arrayOfInt[7] = 2130771975;
    arrayOfInt[8] = 2130771976;
    arrayOfInt[9] = 2130771977;
    arrayOfInt[10] = 2130771978;
    arrayOfInt[11] = 2130771979;
    arrayOfInt[12] = 2130771980;
    arrayOfInt[13] = 2130771981;
    arrayOfInt[14] = 2130771982;
    arrayOfInt[15] = 2130771983;
    arrayOfInt[16] = 2130771984;
    arrayOfInt[17] = 2130771985;
    arrayOfInt[18] = 2130771986;
    PullToRefresh = arrayOfInt;
    arrayOfInt = new int[7];
    arrayOfInt[0] = 2130772002;
    arrayOfInt[1] = 2130772003;
    arrayOfInt[2] = 2130772004;
    arrayOfInt[3] = 2130772005;
    arrayOfInt[4] = 2130772006;
    arrayOfInt[5] = 2130772007;
    arrayOfInt[6] = 2130772008;
    SlidingTabLayout = arrayOfInt;
    arrayOfInt = new int[11];
    arrayOfInt[0] = 2130771991;
    arrayOfInt[1] = 2130771992;
    arrayOfInt[2] = 2130771993;
    arrayOfInt[3] = 2130771994;
    arrayOfInt[4] = 2130771995;
    arrayOfInt[5] = 2130771996;
    arrayOfInt[6] = 2130771997;
    arrayOfInt[7] = 2130771998;
    arrayOfInt[8] = 2130771999;
    arrayOfInt[9] = 2130772000;
    arrayOfInt[10] = 2130772001;
    SlidingUpPanelLayout = arrayOfInt;
    // Themes holds a single id, read at Themes_numberProgressBarStyle = 0.
    Themes = new int[] { 2130772019 };
  }
}
