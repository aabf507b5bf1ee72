/*
 * Feeds the onboarding pager a fixed three pages, each an OnboardingStepFragment built for its
 * index.
 */
package com.elnolor.totem.entry;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/*
 * Adapter for manage Tutorial flow
 */

public class OnboardingFragmentsAdapter extends FragmentPagerAdapter {

    /**
     * Must agree with the step positions 0 to 2 and the dot count in OnboardingActivity.
     */
    public static final int NUMBER_OF_TUTORIAL_FRAGMENTS = 3;

    public OnboardingFragmentsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return OnboardingStepFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return NUMBER_OF_TUTORIAL_FRAGMENTS;
    }
}
