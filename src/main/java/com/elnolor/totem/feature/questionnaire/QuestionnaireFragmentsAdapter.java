/*
 * Supplies the ViewPager with one step fragment per questionnaire page, each built from its page
 * and the shared listener, which the activity implements to hear about starts and answers.
 * FragmentPagerAdapter keeps created fragments in the fragment manager, so getItem runs only for a
 * position whose fragment does not yet exist.
 */
package com.elnolor.totem.feature.questionnaire;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elnolor.totem.feature.questionnaire.model.QuestionnairePage;

import java.util.List;

public class QuestionnaireFragmentsAdapter extends FragmentPagerAdapter {

	/**
	 * This is the same list the activity holds, so getCount follows its size.
	 */
	private final List<QuestionnairePage> questionnairePages;
	private final QuestionnaireInterface listener;

	public QuestionnaireFragmentsAdapter(FragmentManager fm, List<QuestionnairePage> data,
	                                     QuestionnaireInterface listener) {
		super(fm);
		this.questionnairePages = data;
		this.listener = listener;
	}

	@Override
	public Fragment getItem(int position) {
		QuestionnairePage page = questionnairePages.get(position);
		// Every fragment receives the same listener, so all answer callbacks reach one object.
		return QuestionnaireStepFragment.newInstance(page, listener);
	}

	@Override
	public int getCount() {
		return questionnairePages.size();
	}
}
