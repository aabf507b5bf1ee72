/*
 * Supplies the sign-up pages to the ViewPager and builds each one from the values last passed in
 * through the setters. Outside bulk-invite mode, position 0 gets an email page, 1 a name page and
 * any other position a password page, all as SetUpStepFragment. In bulk-invite mode every position
 * gets a SetupPasswordFragment.
 */
package com.elnolor.totem.feature.signup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.utils.callback.SetUpFragmentsInterface;

public class SetUpFragmentsAdapter extends FragmentPagerAdapter {
    private final SetUpFragmentsInterface mListener;

    private String mUserEmail = "";
    private String mUserFirstName = "";
    private String mUserLastName = "";
    private String mUserPassword = "";

    /**
     * Hold the fragment most recently built by getItem; each call overwrites them.
     */
    public SetUpStepFragment fragment;
    public SetupPasswordFragment passwordFragment;

    public SetUpFragmentsAdapter(FragmentManager fm, SetUpFragmentsInterface listener) {
        super(fm);
        mListener = listener;
    }

    @Override
    public int getCount() {
        return AccountSetUpActivity.TOTAL_STEPS;
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for a position, so values
     * set afterwards do not reach pages already built.
     */
    @Override
    public Fragment getItem(int position) {
        if (!TotemSharedPreferences.getPrefs().getIsFromBulkInvite()) {
            if (position == AccountSetUpActivity.STEP_ONE) {
                fragment = SetUpStepFragment.newInstance(position, mListener, mUserEmail);
                return fragment;
            }
            if (position == AccountSetUpActivity.STEP_TWO) {
                fragment = SetUpStepFragment.newInstance(position, mListener, mUserFirstName, mUserLastName);
                return fragment;
            }
            fragment = SetUpStepFragment.newInstance(position, mListener, mUserPassword);
            return fragment;
        } else {
            // Always built with step 2, whatever the position.
            passwordFragment = SetupPasswordFragment.newInstance(2, mListener, mUserPassword);
            return passwordFragment;
        }
    }

    public void setUserEmail(String email) {
        mUserEmail = email;
    }

    public void setUserFirstName(String userFirstName) {
        this.mUserFirstName = userFirstName;
    }

    public void setUserLastName(String userLastName) {
        this.mUserLastName = userLastName;
    }

    public void setUserPassword(String userPassword) {
        this.mUserPassword = userPassword;
    }
}
