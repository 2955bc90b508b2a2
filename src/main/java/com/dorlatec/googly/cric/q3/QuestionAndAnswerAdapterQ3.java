/*
 * Supplies the pages of the third question's ViewPager, one for each entry of the question3 string
 * array. Each page is a QuestionAndAnswerFragmentQ3 given the array entry as its answer text, a
 * drawable picked by position, the page index and the comma-joined answers gathered so far. The
 * values go to the fragment both through its constructor and through an arguments Bundle, so the
 * fragment can read them again when the framework re-creates it.
 */
package com.dorlatec.googly.cric.q3;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorlatec.googly.cric.R;

public class QuestionAndAnswerAdapterQ3 extends FragmentPagerAdapter {

    /**
     * Loaded once in the constructor. Its length sets the page count, and each entry serves as
     * both the page's answer text and its title.
     */
    String [] question3 ;

    /**
     * Comma-joined earlier answers from the activity, handed unchanged to every page.
     */
    String totalAnswersQ3 ;

    public QuestionAndAnswerAdapterQ3(FragmentManager fm,Context context, String totalAnswersQ3) {
        super(fm);
        question3 = context.getResources().getStringArray(R.array.question3);
        this.totalAnswersQ3 = totalAnswersQ3;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(QuestionAndAnswerFragmentQ3.ImageIDKeyQ3, getImageID( position ) );
        bundle.putString(QuestionAndAnswerFragmentQ3.AnswerKeyQ3, question3[position]);
        bundle.putString(QuestionAndAnswerFragmentQ3.TotalAnswersKeyQ3, totalAnswersQ3);
        bundle.putInt(QuestionAndAnswerFragmentQ3.PositionKeyQ3, position);

        QuestionAndAnswerFragmentQ3 fragment3 = new QuestionAndAnswerFragmentQ3(totalAnswersQ3,position);
        fragment3.setArguments(bundle);

        return fragment3;
    }

    /**
     * Maps positions 0 to 11 to their drawables. Any other position leaves id at 0, and 0 is what
     * gets returned.
     */
    private int getImageID(int position) {
        int id = 0;

        switch (position) {
            case 0:
                id = R.drawable.no_ball;
                break;
            case 1:
                id = R.drawable.dead_ball;
                break;
            case 2:
                id = R.drawable.wide_ball;
                break;
            case 3:
                id = R.drawable.no_run;
                break;
            case 4:
                id = R.drawable.single;
                break;
            case 5:
                id = R.drawable.two_runs;
                break;
            case 6:
                id = R.drawable.three_runs;
                break;
            case 7:
                id = R.drawable.four_runs;
                break;
            case 8:
                id = R.drawable.five_runs;
                break;
            case 9:
                id = R.drawable.six_runs;
                break;
            case 10:
                id = R.drawable.six_plus;
                break;
            case 11:
                id = R.drawable.out;
                break;
        }

        return id;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return question3[position];
    }

    @Override
    public int getCount() {
        return question3.length;
    }


}
