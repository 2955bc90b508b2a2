/*
 * Supplies the pages of the question-5 pager: one page per entry of the question5 string array,
 * each a QuestionAndAnswerFragmentQ5 showing that entry as its answer text over a score-band
 * drawable picked by position. The previous answers string, the activity's advertisement layout
 * and its question text view go unchanged to every page through the constructor. The answers
 * string also goes into the argument bundle, alongside position, image and answer.
 */
package com.dorlatec.googly.cric.q5;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatec.googly.cric.R;

public class QuestionAndAnswerAdapterQ5 extends FragmentPagerAdapter {
    String[] question5;
    String totalAnswerQ5;
    RelativeLayout layoutAdvertisement5;
    TextView tvQuestionQ5;
    public QuestionAndAnswerAdapterQ5(FragmentManager fm, Context context, String totalAnswerQ5, RelativeLayout layoutAdvertisement5, TextView tvQuestionQ5) {
        super(fm);
        // The array length fixes getCount, and each entry serves both as the page title and as
        // that page's answer text, so titles and pages stay in step.
        question5 = context.getResources().getStringArray(R.array.question5);
        this.totalAnswerQ5 = totalAnswerQ5;
        this.layoutAdvertisement5 = layoutAdvertisement5;
        this.tvQuestionQ5 = tvQuestionQ5;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(QuestionAndAnswerFragmentQ5.ImageIDKeyQ5, getImageID(position));
        bundle.putString(QuestionAndAnswerFragmentQ5.AnswerKeyQ5, question5[position]);
        bundle.putString(QuestionAndAnswerFragmentQ5.TotalAnswersKeyQ5, totalAnswerQ5);
        bundle.putInt(QuestionAndAnswerFragmentQ5.PositionKeyQ5, position);

        // The constructor values reach the fragment at once, while the bundle copies are what a
        // fragment re-created through the no-argument constructor can read back.
        QuestionAndAnswerFragmentQ5 fragmentQ5 = new QuestionAndAnswerFragmentQ5(totalAnswerQ5, position, layoutAdvertisement5, tvQuestionQ5);
        fragmentQ5.setArguments(bundle);
        return fragmentQ5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return question5[position];
    }

    @Override
    public int getCount() {
        return question5.length;
    }

    /**
     * Maps page position to a drawable in ascending score bands, position 0 for the lowest and 9
     * for the highest; any other position leaves id at 0.
     */
    private int getImageID(int position) {
        int id = 0;
        switch (position) {
            case 0:
                id = R.drawable.score_below_150;
                break;
            case 1:
                id = R.drawable.score_151_175;
                break;
            case 2:
                id = R.drawable.score_176_200;
                break;
            case 3:
                id = R.drawable.score_201_225;
                break;
            case 4:
                id = R.drawable.score_226_250;
                break;
            case 5:
                id = R.drawable.score_251_275;
                break;
            case 6:
                id = R.drawable.score_276_300;
                break;
            case 7:
                id = R.drawable.score_301_325;
                break;
            case 8:
                id = R.drawable.score_326_350;
                break;
            case 9:
                id = R.drawable.score_351_above;
                break;
        }
        return id;
    }

}
