/*
 * Supplies one answer page per entry of the question2 string array to a pager. Each page is a
 * QuestionAndAnswerFragmentQ2 whose arguments carry a picture, the entry's text, the running
 * answer string passed in and the page index. The page count and the page titles both follow the
 * array.
 */
package com.dorlatec.googly.cric.q2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorlatec.googly.cric.R;

public class QuestionAndAnswerAdapterQ2 extends FragmentPagerAdapter {
    String[] question2;
    String totalAnswersQ2;
    public QuestionAndAnswerAdapterQ2(FragmentManager fm, Context context, String totalAnswersQ2) {
        super(fm);
        question2 = context.getResources().getStringArray(R.array.question2);
        this.totalAnswersQ2 = totalAnswersQ2;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        int imageID = getImageID(position);
        bundle.putInt(QuestionAndAnswerFragmentQ2.ImageIDKeyQ2, imageID);
        // Throws ArrayIndexOutOfBoundsException for a position past the array; the pager only asks
        // for positions below getCount.
        String answer = question2[position];
        bundle.putString(QuestionAndAnswerFragmentQ2.AnswerKeyQ2, answer);
        bundle.putString(QuestionAndAnswerFragmentQ2.TotalAnswersKeyQ2, totalAnswersQ2);
        bundle.putInt(QuestionAndAnswerFragmentQ2.PositionKeyQ2, position);
        QuestionAndAnswerFragmentQ2 fragObj = new QuestionAndAnswerFragmentQ2(totalAnswersQ2, position);
        fragObj.setArguments(bundle);
        return fragObj;
    }

    private int getImageID(int position) {
        int id = 0;
        // Positions 0, 1 and 2 map to the win, lost and equal drawables; any other position leaves
        // the id at 0.
        switch (position){
            case 0:
                id = R.drawable.win;

                break;
            case 1:
                id = R.drawable.lost;

                break;
            case 2:
                id = R.drawable.equal;
                break;
        }
        return id;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return question2[position];
    }

    @Override
    public int getCount() {
        return question2.length;
    }



}
