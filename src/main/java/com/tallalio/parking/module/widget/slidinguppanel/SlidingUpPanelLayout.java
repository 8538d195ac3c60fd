/*
 * Lays the content child over the whole area and places the panel child by a top offset computed
 * from a state, so the layout needs at least two children. The panel moves either through
 * setPanelState, which slides it with ViewDragHelper, or through a user drag clamped between the
 * collapsed and expanded tops. While it moves, onPanelSlide gets a fraction; when the helper goes
 * idle, target becomes state and the matching expanded, collapsed or hidden callback fires.
 * settleRunnable steps each settling animation frame by frame.
 */
package com.tallalio.parking.module.widget.slidinguppanel;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * First child: main content, filling the layout. Second child: the panel, drawn over the content
 * at the bottom. Collapsed shows panelHeight of it, expanded all of it, hidden none. The panel is
 * dragged between collapsed and expanded through ViewDragCallback.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED, COLLAPSED, HIDDEN
    }

    /**
     * Last settled state; onLayout places the panel from it while the drag helper is idle.
     */
    private PanelState state = PanelState.COLLAPSED;
    // State the panel is settling to; becomes state when the drag helper goes idle.
    private PanelState target = PanelState.COLLAPSED;
    private int panelHeight;
    private boolean touchEnabled = true;
    private PanelSlideListener listener;
    private ViewDragCallback dragCallback = new PanelDragCallback();
    private ViewDragHelper dragHelper;
    private Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            // continueSettling moves the panel one step and returns true while more remain; false
            // defers no callbacks, so the idle state is reported at once.
            if (dragHelper.continueSettling(false)) {
                postOnAnimation(this);
            }
        }
    };

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 68 dp rounded to pixels: at density 3.0, 68 × 3.0 + 0.5 = 204.5, truncated to 204.
        panelHeight = (int) (68 * getResources().getDisplayMetrics().density + 0.5f);
        // The support helper does the touch tracking and forwards to the project's callback.
        dragHelper = ViewDragHelper.create(this, 0.5f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return dragCallback.tryCaptureView(child, pointerId);
            }

            @Override
            public void onViewDragStateChanged(int state) {
                dragCallback.onViewDragStateChanged(state);
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                dragCallback.onViewPositionChanged(changedView, left, top, dx, dy);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                dragCallback.onViewReleased(releasedChild, xvel, yvel);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return dragCallback.clampViewPositionVertical(child, top, dy);
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return dragCallback.getViewVerticalDragRange(child);
            }
        });
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    public PanelState getPanelState() {
        return state;
    }

    /**
     * Before the first layout the state is only stored; afterwards the panel slides there and the
     * listener hears of it when it arrives.
     */
    public void setPanelState(PanelState panelState) {
        target = panelState;
        // Height 0 means no layout yet, so topFor has no size to work from; onLayout applies the
        // stored state instead.
        if (getHeight() == 0) {
            state = panelState;
            requestLayout();
        } else if (dragHelper.smoothSlideViewTo(getChildAt(1), 0, topFor(panelState))) {
            postOnAnimation(settleRunnable);
        } else {
            onSettled(false);
        }
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    private int topFor(PanelState panelState) {
        if (panelState == PanelState.EXPANDED) {
            // E.g. layout 1000 px, panel measured 600 px: expanded top is 400; collapsed top is
            // 1000 − panelHeight.
            return getHeight() - getChildAt(1).getMeasuredHeight();
        }
        if (panelState == PanelState.HIDDEN) {
            return getHeight();
        }
        return getHeight() - panelHeight;
    }

    // A slide that ends in the state it began in (a new panel height, a drag let go) is told too,
    // so that the listener undoes what onPanelSlide changed.
    private void onSettled(boolean slid) {
        if (state != target || slid) {
            // state changes before the callbacks, so a listener calling getPanelState sees the new
            // value.
            state = target;
            if (listener != null) {
                View panel = getChildAt(1);
                if (state == PanelState.EXPANDED) {
                    listener.onPanelExpanded(panel);
                } else if (state == PanelState.COLLAPSED) {
                    listener.onPanelCollapsed(panel);
                } else {
                    listener.onPanelHidden(panel);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        getChildAt(0).measure(exactWidth, exactHeight);
        // Content gets the full size exactly; the panel is measured by its own layout params
        // within it, so it may be shorter.
        measureChild(getChildAt(1), exactWidth, exactHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        getChildAt(0).layout(0, 0, r - l, b - t);
        View panel = getChildAt(1);
        // While dragged or settling the panel keeps its place.
        int top = dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE ? topFor(state) : panel.getTop();
        panel.layout(0, top, panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            // Any drag in progress is dropped and the events go on to the children.
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return super.onTouchEvent(ev);
        }
        dragHelper.processTouchEvent(ev);
        return true;
    }

    private class PanelDragCallback extends ViewDragCallback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return touchEnabled && child == getChildAt(1);
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_IDLE) {
                // Every return to idle, after a drag or a settle, reports with slid true, so the
                // callback fires even if the state stayed the same.
                onSettled(true);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (listener != null) {
                int collapsedTop = topFor(PanelState.COLLAPSED);
                // 0 at the collapsed top, 1 at the expanded top: collapsedTop 796, expandedTop
                // 400, top 598 gives 198 / 396 = 0.5. Sliding to hidden gives negative values.
                listener.onPanelSlide(changedView,
                        (float) (collapsedTop - top) / (collapsedTop - topFor(PanelState.EXPANDED)));
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int expandedTop = topFor(PanelState.EXPANDED);
            int collapsedTop = topFor(PanelState.COLLAPSED);
            // A fling decides; without one the nearer end wins.
            boolean up = yvel < 0 || (yvel == 0 && releasedChild.getTop() < (expandedTop + collapsedTop) / 2);
            target = up ? PanelState.EXPANDED : PanelState.COLLAPSED;
            if (dragHelper.settleCapturedViewAt(0, up ? expandedTop : collapsedTop)) {
                postOnAnimation(settleRunnable);
            }
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Drags stop at the expanded and collapsed tops; hidden is reached only through
            // setPanelState.
            return Math.min(Math.max(top, topFor(PanelState.EXPANDED)), topFor(PanelState.COLLAPSED));
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return topFor(PanelState.COLLAPSED) - topFor(PanelState.EXPANDED);
        }
    }
}
