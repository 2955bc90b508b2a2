/*
 * Supplies the pages of question 6 to a ViewPager. There is one page per entry of the question6
 * string array, and each page is a QuestionAndAnswerFragmentQ6. Each page's arguments bundle
 * carries a wicket picture chosen by index, the array entry as the answer text, the answers
 * collected so far and the page index. Page titles repeat the same array entry, so the page count,
 * the titles and the answers all come from that one array.
 */
package com.dorlatec.googly.cric.q6;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorlatec.googly.cric.R;

public class QuestionAndAnswerAdapterQ6 extends FragmentPagerAdapter{


    String[] question6;
    String totalAnswerQ6;

    public QuestionAndAnswerAdapterQ6(FragmentManager fm, Context c, String totalAnswerQ6) {
        super(fm);
        question6 = c.getResources().getStringArray(R.array.question6);
        this.totalAnswerQ6 = totalAnswerQ6;
    }


    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(QuestionAndAnswerFragmentQ6.ImageIDKeyQ6, getImageID(position));
        bundle.putString(QuestionAndAnswerFragmentQ6.AnswerKeyQ6, question6[position]);
        bundle.putString(QuestionAndAnswerFragmentQ6.TotalAnswersKeyQ6, totalAnswerQ6);
        bundle.putInt(QuestionAndAnswerFragmentQ6.PositionKeyQ6, position);

        // The constructor also receives the answers and the position, but onCreateView reads both
        // back from the bundle, so the bundle is the copy that survives when the fragment is
        // re-created.
        QuestionAndAnswerFragmentQ6 frag = new QuestionAndAnswerFragmentQ6(totalAnswerQ6,position);
        frag.setArguments(bundle);
        return frag;

    }

    /**
     * Maps page index to a picture: 0 gives no_wickets and 1 to 10 give wicket_1 to wicket_10. Any
     * other index, such as page 11 of a longer array, gets resource ID 0.
     */
    private int getImageID(int position) {
        switch(position){
            case 0:return R.drawable.no_wickets;
            case 1:return R.drawable.wicket_1;
            case 2:return R.drawable.wicket_2;
            case 3:return R.drawable.wicket_3;
            case 4:return R.drawable.wicket_4;
            case 5:return R.drawable.wicket_5;
            case 6:return R.drawable.wicket_6;
            case 7:return R.drawable.wicket_7;
            case 8:return R.drawable.wicket_8;
            case 9:return R.drawable.wicket_9;
            case 10:return R.drawable.wicket_10;
            default:return 0;
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return question6[position];
    }

    @Override
    public int getCount() {
        return question6.length;
    }

}
