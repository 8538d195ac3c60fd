/*
 * Abstract drag callback in which only tryCaptureView must be written, deciding whether a touched
 * child may be dragged. Every other hook is an empty no-op or returns a neutral value, so a
 * subclass overrides just the events and limits it needs.
 */
package com.tallalio.parking.module.widget.slidinguppanel;

import android.view.View;

public abstract class ViewDragCallback {
      public    abstract boolean tryCaptureView(View child, int pointerId);
      
      public void   onViewDragStateChanged(int state) {
        
    }
    
    public void   onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        
    }
    
    public void   onViewCaptured(View capturedChild, int activePointerId) {
        
    }
    
    public void   onViewReleased(View releasedChild, float xvel, float yvel) {
        
    }
    
    public void   onEdgeTouched(int edgeFlags, int pointerId) {
        
    }
    
    public void   onEdgeDragStarted(int edgeFlags, int pointerId) {
        
    }
    
    /**
     * Returns false unless overridden, so no edge is reported as locked.
     */
    public boolean onEdgeLock(int edgeFlags) {
        return false;
    }
    
    /**
     * Identity mapping: index n is reported as child n, keeping the parent's own child order.
     */
    public int    getOrderedChildIndex(int index) {
        return index;
    }
    
    /**
     * Returns 0 whatever left position or dx is proposed; a subclass overrides this and the
     * vertical version to choose where the child may go.
     */
    public int    clampViewPositionHorizontal(View child, int left, int dx) {
        return 0;
    }
    
    public int    clampViewPositionVertical(View child, int top, int dy) {
        return 0;
    }
    
    public int   getViewHorizontalDragRange(View child) {
        return 0;
    }
    
    public int   getViewVerticalDragRange(View child) {
        return 0;
    }
}
