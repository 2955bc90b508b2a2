/*
 * Robolectric tests of the PIN screen that confirms a registration. The screen reads the email
 * from googlyregister.txt as name,email,phone. registered() creates the account through the
 * register endpoint and writes that file before starting the screen, so the server knows the email
 * the screen sends. submit types a PIN, presses Submit and runs idle() so the reply is handled
 * before any check.
 */
package com.dorlatec.googly.cric;

import static com.dorlatec.googly.cric.Fixture.*;
import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.TextView;

import com.dorlatec.standin.StandInBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterPinCodeTest {

	private static final String EMAIL = "ann@example.com";
	private StandInBackend backend;

	@Before
	public void setUp() {
		backend = backend();
	}

	private static void submit(RegisterPinCode screen, String pin) {
		((EditText) screen.findViewById(R.id.etPinCode)).setText(pin);
		screen.findViewById(R.id.btnSubmitPin).performClick();
		idle();
	}

	private RegisterPinCode registered() throws Exception {
		// Posting directly creates the account without going through the Register screen.
		post("http://www.app-backend.example/mobile/app/register.php",
				"name=Ann&email=ann%40example.com&phone=94771234567&password=abc");
		writeFile("googlyregister.txt", "Ann," + EMAIL + ",94771234567");
		return start(RegisterPinCode.class);
	}

	@Test
	public void resendMakesANewPinWhichVerifiesAndTheOldOneIsWrong() throws Exception {
		RegisterPinCode screen = registered();
		String old = backend.pinOf(EMAIL);
		// Resend must replace the PIN on the server, so the PIN read before it no longer verifies.
		screen.findViewById(R.id.btnResendCode).performClick();
		idle();
		assertEquals("Pin Sent Again..", dialogMessage());
		assertNotEquals(old, backend.pinOf(EMAIL));

		submit(screen, old);
		assertEquals("Your code is wrong please try again",
				((TextView) screen.findViewById(R.id.tvPinCodeError)).getText().toString());
		assertNull(next(screen));

		submit(screen, backend.pinOf(EMAIL));
		assertEquals(Login.class.getName(), nextClass(screen));
		// After a right PIN, the password given at registration logs in.
		assertEquals("success", post("http://www.app-backend.example/mobile/app/login.php",
				"email=ann%40example.com&password=abc").getString("result"));
	}

	@Test
	public void anEmailTheServerDoesNotKnowShowsEmailError() throws Exception {
		// Nothing was posted to register, so the file names an email the backend has never seen.
		writeFile("googlyregister.txt", "Ann," + EMAIL + ",94771234567");
		RegisterPinCode screen = start(RegisterPinCode.class);
		submit(screen, "1234");
		assertEquals("Email Error", dialogMessage());
		assertNull(next(screen));
	}

	@Test
	public void withoutTheRegistrationFileVerifyShowsEmailError() throws Exception {
		// Without the file the screen has no email and shows the same error.
		RegisterPinCode screen = start(RegisterPinCode.class);
		submit(screen, "1234");
		assertEquals("Email Error", dialogMessage());
		assertNull(next(screen));
	}
}
