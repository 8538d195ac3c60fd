package com.tallalio.parking.module.widget.slidinguppanel;

import android.view.View;

/**
 * Events of SlidingUpPanelLayout. slideOffset is 0 when collapsed, 1 when expanded and negative
 * below the collapsed position.
 */
public interface PanelSlideListener {
    void onPanelSlide(View panel, float slideOffset);

    void onPanelExpanded(View panel);

    void onPanelCollapsed(View panel);

    void onPanelHidden(View panel);

    void onPanelAnchored(View panel);
}
