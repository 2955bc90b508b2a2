package com.dorlatec.googly.cric;

import static com.dorlatec.googly.cric.Fixture.*;
import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroStepsTest {

	private static final Class<?>[] STEPS = { IntroStep1.class, IntroStep2.class, IntroStep3.class,
			IntroStep4.class, Login.class };
	private static final int[] LAYOUTS = { R.id.layoutImage1, R.id.layoutImage2, R.id.layoutImage3,
			R.id.layoutImage4 };

	@SuppressWarnings("unchecked")
	private Activity step(int i) {
		return start((Class<Activity>) STEPS[i]);
	}

	@Test
	public void aTouchGoesToTheNextStepAndTheLastToLogin() {
		for (int i = 0; i < 4; i++) {
			Activity step = step(i);
			touch(step.findViewById(LAYOUTS[i]));
			assertEquals(STEPS[i + 1].getName(), nextClass(step));
			assertTrue(step.isFinishing());
		}
	}

	@Test
	public void backGoesOneStepBackButNotFromTheFirst() {
		for (int i = 1; i < 4; i++) {
			Activity step = step(i);
			step.onBackPressed();
			assertEquals(STEPS[i - 1].getName(), nextClass(step));
			assertTrue(step.isFinishing());
		}
		Activity first = step(0);
		first.onBackPressed();
		assertNull(next(first));
		assertFalse(first.isFinishing());
	}
}
