/*
 * Pager adapter for the recharge history tabs: the page count and titles come from the activity's
 * tabTitles, and each page is a new CGRechargeHistoryFragment bound to the activity. Position 0
 * shows recharge records and every other position shows payouts.
 */
package com.tallalio.parking.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tallalio.parking.constant.Constants.RechargeHistoryType;
import com.tallalio.parking.module.widget.TitleProvider;
import com.tallalio.parking.view.fragment.CGRechargeHistoryFragment;

class UserRechargeHistoryPagerAdapter extends FragmentPagerAdapter implements TitleProvider {

    final UserRechargeHistoryActivity activity;

    public UserRechargeHistoryPagerAdapter(UserRechargeHistoryActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment yet for a position, so a
        // fresh fragment is built each time it asks.
        CGRechargeHistoryFragment rechargeHistoryFragment = new CGRechargeHistoryFragment();
        rechargeHistoryFragment.setActivity(activity);
        if (position == 0) {
            rechargeHistoryFragment.setHistoryType(RechargeHistoryType.recharge);
        } else {
            rechargeHistoryFragment.setHistoryType(RechargeHistoryType.payout);
        }
        return rechargeHistoryFragment;
    }

    @Override
    public int getCount() {
        return activity.tabTitles.size();
    }


    /**
     * position must lie within tabTitles, or get throws IndexOutOfBoundsException.
     */
    @Override
    public String getPageTitle(int position) {
        return activity.tabTitles.get(position);
    }
}
