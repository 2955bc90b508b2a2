/*
 * Supplies one pager page per entry of the question4 string array. Each page is a new fragment
 * whose arguments carry a run-count image, that entry's text, the running answer list and the page
 * position. The same entry also serves as the page title.
 */
package com.dorlatec.googly.cric.q4;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorlatec.googly.cric.R;

public class QuestionAndAnswerAdapterQ4 extends FragmentPagerAdapter {
	String totalAnswerQ4;
	String[] question4;
	/**
	 * The array is loaded once here, so getCount, getPageTitle and getItem all index the same
	 * entries.
	 */
	public QuestionAndAnswerAdapterQ4(FragmentManager fm, Context context, String totalAnswersQ4) {
		super(fm);
		question4 = context.getResources().getStringArray(R.array.question4);
		totalAnswerQ4 = totalAnswersQ4;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		bundle.putInt(QuestionAndAnswerFragmentQ4.ImageIDKeyQ4, getImageID(position));
		bundle.putString(QuestionAndAnswerFragmentQ4.AnswerKeyQ4, question4[position]);
		bundle.putString(QuestionAndAnswerFragmentQ4.TotalAnswersKeyQ4, totalAnswerQ4);
		bundle.putInt(QuestionAndAnswerFragmentQ4.PositionKeyQ4, position);
		// The answer list and position go both into the constructor and into the arguments; the
		// fragment rereads them from the arguments, which survive re-creation.
		QuestionAndAnswerFragmentQ4 fragmentQ4 = new QuestionAndAnswerFragmentQ4(totalAnswerQ4, position);
		fragmentQ4.setArguments(bundle);

		return fragmentQ4;
	}

	/**
	 * Positions 0 to 8 map to nine images; any other position yields 0.
	 */
	private int getImageID(int position) {
		int id = 0;
		switch (position) {
		case 0:
			id = R.drawable.no_run;
			break;
		case 1:
			id = R.drawable.single;
			break;
		case 2:
			id = R.drawable.two_runs;
			break;
		case 3:
			id = R.drawable.three_runs;
			break;
		case 4:
			id = R.drawable.four_runs;
			break;
		case 5:
			id = R.drawable.five_runs;
			break;
		case 6:
			id = R.drawable.six_runs;
			break;
		case 7:
			id = R.drawable.six_plus;
			break;
		case 8:
			id = R.drawable.out;
			break;
		default:
			break;
		}
		return id;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return question4[position];
	}

	@Override
	public int getCount() {
		return question4.length;
	}

}
