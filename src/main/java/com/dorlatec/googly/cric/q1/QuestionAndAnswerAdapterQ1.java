package com.dorlatec.googly.cric.q1;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatec.googly.cric.R;

//This is the adapter class for the Question and Answers activity
public class QuestionAndAnswerAdapterQ1 extends FragmentPagerAdapter{
    
	/**
	 * One entry per page. Its length sets the page count, and each entry is both the page title
	 * and the answer text.
	 */
	String[] question1;//Holds the question 
	String SelectedCountry;
	RelativeLayout layoutAdvertisement;
	TextView tvQuestionQ1;
    //Constructor of the class    
    public QuestionAndAnswerAdapterQ1(FragmentManager fm, Context context,String SelectedCountry,RelativeLayout layoutAdvertisement,TextView tvQuestionQ1) {        
    	super(fm);        
    	question1 = context.getResources().getStringArray(R.array.question1);
    	this.SelectedCountry=SelectedCountry;
    	this.layoutAdvertisement=layoutAdvertisement;
    	this.tvQuestionQ1=tvQuestionQ1;
    }
 
    //This method will be invoked when a page is requested to create     
    @Override    
	public Fragment getItem(int position) {
		
    	Bundle data = new Bundle();

    	// pass the correct values to fragment by mapping
		data.putInt(QuestionAndAnswerFragmentQ1.ImageIDKeyQ1, getImageID(position));
		// The array entry for this position becomes the fragment's answer text.
		data.putString(QuestionAndAnswerFragmentQ1.AnswerKeyQ1, question1[position]);
		data.putString(QuestionAndAnswerFragmentQ1.SelectedCountryKeyQ1, SelectedCountry);
		data.putInt(QuestionAndAnswerFragmentQ1.PositionKeyQ1, position);
		// Every fragment gets the same activity views, so any page can change the activity's
		// layout directly.
		QuestionAndAnswerFragmentQ1  fragobj = new QuestionAndAnswerFragmentQ1(SelectedCountry,position,layoutAdvertisement,tvQuestionQ1);
    	fragobj.setArguments(data);
		return fragobj;
    }    
    
    /*
	 * This method will return the corresponding image id of the given position
	 * @return image id from the drawable
	 * 
	 */
	private int getImageID(int position) {
		// Positions other than 0 and 1 get 0 as the image id.
		int returnImageID = 0;
		
		switch (position){
		case 0:
			returnImageID = R.drawable.tosswin;		// image of toss wins
			break;
		case 1:
			returnImageID = R.drawable.tosslost;	// image of toss losses
			break;
		}
		return returnImageID;
	}

	@Override    public CharSequence getPageTitle(int position) {        
	  return question1[position];    
	  }    
	@Override    
	public int getCount() {        
	  return question1.length;    
	  }
   
}
