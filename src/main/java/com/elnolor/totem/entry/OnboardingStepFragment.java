/*
 * Renders one onboarding page, chosen by an index from 0 to 2. newInstance stores the index in the
 * arguments. onCreateView inflates a shared layout, reads the index back and fills the image,
 * title and subtitle through the matching init method. The three init methods differ only in the
 * drawable, strings and side margin they apply.
 */
package com.elnolor.totem.entry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.elnolor.totem.R;

/*
 * Fragment for various step of tutorial flow
 */

public class OnboardingStepFragment extends Fragment {

    /**
     * Page indexes shared with the adapter and activity; other values get the bare layout.
     */
    public static final int POSITION_OF_FIRST_FRAGMENT = 0;
    public static final int POSITION_OF_SECOND_FRAGMENT = 1;
    public static final int POSITION_OF_THIRD_FRAGMENT = 2;

    private TextView mStepTitleTV;
    private TextView mStepSubtitleTV;

    private static final String ARG_POSITION = "position";

    /**
     * Fallback when no arguments are present; a fragment recreated by the system starts with 0
     * here but gets its arguments back.
     */
    private int mPosition;

    private ImageView mStepImage;

    /**
     * The position is kept in this field and in the arguments. onCreateView reads it to pick the step content.
     */
    public static OnboardingStepFragment newInstance(int position) {
        OnboardingStepFragment fragment = new OnboardingStepFragment();
        fragment.mPosition = position;
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(
                R.layout.fragment_onboarding_step, container, false);

        mStepImage = rootView.findViewById(R.id.step_image);
        mStepTitleTV = rootView.findViewById(R.id.step_title);
        mStepSubtitleTV = rootView.findViewById(R.id.step_subtitle);

        // Arguments win over the field, since they persist across recreation while the field does
        // not; the field is only the default for a missing key.
        if (getArguments() != null) {
            mPosition = getArguments().getInt(ARG_POSITION, mPosition);
        }

        switch (mPosition) {
            case POSITION_OF_FIRST_FRAGMENT:
                initFirstFragment();
                break;
            case POSITION_OF_SECOND_FRAGMENT:
                initSecondFragment();
                break;
            case POSITION_OF_THIRD_FRAGMENT:
                initThirdFragment();
                break;
            default:
                // Unknown index: a fresh, untouched copy of the layout replaces the first one, so
                // the views found above are not the ones shown.
                rootView = (RelativeLayout) inflater.inflate(
                        R.layout.fragment_onboarding_step, container, false);
                break;
        }
        return rootView;
    }

    private void initFirstFragment() {
        // Requires the fragment to be attached, since getContext and getActivity supply the
        // context here.
        mStepImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_onboarding_1));

        mStepTitleTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        mStepTitleTV.setText(getString(R.string.onboarding_step_1_title));

        // getDimension returns pixels as a float and the cast truncates, for example 16.5 becomes
        // 16. Only the side margin is step-specific; the top margin is shared.
        int margin = (int) getResources().getDimension(R.dimen.onboarding_step_1_subtitle_margin_left_right);
        int marginTop = (int) getResources().getDimension(R.dimen.onboarding_step_subtitle_margin_top);
        // New params carry no RelativeLayout rules, so the subtitle keeps only a wrap_content size
        // and these margins, replacing whatever its XML params held.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, marginTop, margin, 0);
        mStepSubtitleTV.setLayoutParams(params);
        mStepSubtitleTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        mStepSubtitleTV.setText(getString(R.string.onboarding_step_1_subtitle));
    }

    private void initSecondFragment() {
        // Same steps as the first page, with the second page's drawable, strings and side margin.
        mStepImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_onboarding_2));

        mStepTitleTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        mStepTitleTV.setText(getString(R.string.onboarding_step_2_title));

        int margin = (int) getResources().getDimension(R.dimen.onboarding_step_2_subtitle_margin_left_right);
        int marginTop = (int) getResources().getDimension(R.dimen.onboarding_step_subtitle_margin_top);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, marginTop, margin, 0);
        mStepSubtitleTV.setLayoutParams(params);
        mStepSubtitleTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        mStepSubtitleTV.setText(getString(R.string.onboarding_step_2_subtitle));
    }

    private void initThirdFragment() {
        // Same steps again with the third page's resources.
        mStepImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_onboarding_3));

        mStepTitleTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        mStepTitleTV.setText(getString(R.string.onboarding_step_3_title));

        int margin = (int) getResources().getDimension(R.dimen.onboarding_step_3_subtitle_margin_left_right);
        int marginTop = (int) getResources().getDimension(R.dimen.onboarding_step_subtitle_margin_top);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, marginTop, margin, 0);
        mStepSubtitleTV.setLayoutParams(params);
        mStepSubtitleTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        mStepSubtitleTV.setText(getString(R.string.onboarding_step_3_subtitle));
    }
}
