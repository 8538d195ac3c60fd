/*
 * Keeps the closed-parking card and the map's locate button in step with the sliding panel.
 * Sliding up hides the card's description, color and button, and collapsing shows them again.
 * Hiding the panel calls shiftLocateButtonUp with the info container's height. A later collapse
 * that follows a hidden state calls shiftLocateButtonDown with that height. panelWasHidden carries
 * the hidden state from onPanelSlide to onPanelCollapsed.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.module.widget.slidinguppanel.PanelSlideListener;

/**
 * com.tallalio.parking.view.activity.MapEntrancePanelListener
 * <p/>
 * 滑动面板滑动事件监听类
 */
class MapEntrancePanelListener implements PanelSlideListener {
	final MapEntranceActivity activity;

	MapEntrancePanelListener(MapEntranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {
		// A negative offset means the panel moved below its collapsed position. panelWasHidden
		// records this for onPanelCollapsed.
		if (slideOffset < 0) {
			activity.panelWasHidden = true;
		} else if (slideOffset > 0) {
			// closedParkingFragment may be null, and every use of it in this class checks for that
			// first.
			if (null != activity.closedParkingFragment) {
				// 隐藏说明文字
				activity.closedParkingFragment.setDescriptionVisible(false);
				// 隐藏颜色
				activity.closedParkingFragment.setOpened(true);
				// 隐藏按钮
				activity.closedParkingFragment.setButtonVisible(false);
			}
		}
		LogUtil.log("上拉 slideOffset = " + slideOffset);
	}

	@Override
	public void onPanelExpanded(View panel) {
		if (null != activity.closedParkingFragment) {
			// 隐藏按钮
			activity.closedParkingFragment.setButtonVisible(false);
		}
		LogUtil.log("伸展");
	}

	@Override
	public void onPanelCollapsed(View panel) {
		// 滑动面板折叠完成

		if (null != activity.closedParkingFragment) {
			// 显示按钮
			activity.closedParkingFragment.setButtonVisible(true);
			// 显示说明文字
			activity.closedParkingFragment.setDescriptionVisible(true);
			// 显示颜色
			activity.closedParkingFragment.setOpened(false);
		}

		// 滑动面板曾被拉到隐藏位置
		if (activity.panelWasHidden) {
			// The height is read again here; it matches the shift made in onPanelHidden only if
			// the container's height has not changed in between.
			int layoutHeight = activity.getInfoContainer().getHeight();
			// 将百度地图控件向上移动
			activity.mapParkingFragment.shiftLocateButtonDown(layoutHeight);

			// The flag is reset so a later collapse that did not follow a hidden state does not
			// shift the button again.
			activity.panelWasHidden = false;
		}
		LogUtil.log("折叠");
	}

	@Override
	public void onPanelHidden(View panel) {
		// 滑动面板完全隐藏

		// 将地图控件的高度恢复
		int layoutHeight = activity.getInfoContainer().getHeight();
		// Unlike onPanelCollapsed, this shift has no flag check and runs on every hide.
		activity.mapParkingFragment.shiftLocateButtonUp(layoutHeight);
		LogUtil.log("隐藏");
	}

	@Override
	public void onPanelAnchored(View panel) {
	}
}
