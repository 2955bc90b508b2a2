/*
 * Robolectric tests drive the Login screen through its fields and buttons against the backend from
 * backend(), then check the saved login file and which screen opens next. The type and click
 * helpers set text and press buttons, and click (so logIn too) calls idle() so that work queued by
 * the press finishes before assertions run. The last test walks the whole account chain:
 * registering, a first login that leads to the PIN screen, a wrong then a right PIN, and a second
 * login that reaches TeamSelection.
 */
package com.dorlatec.googly.cric;

import static com.dorlatec.googly.cric.Fixture.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorlatec.standin.StandInBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * Set anew by setUp before each test, so every test starts from the backend that backend()
	 * returns; tests seed users and read PINs through it.
	 */
	private StandInBackend backend;

	@Before
	public void setUp() {
		backend = backend();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static void click(Activity screen, int id) {
		// idle() follows the press so anything the press posted has finished before a test reads
		// files or the next intent.
		screen.findViewById(id).performClick();
		idle();
	}

	private static void logIn(Login screen, String password) {
		type(screen, R.id.etPasswordLogin, password);
		click(screen, R.id.btnLoginLogin);
	}

	@Test
	public void loginFromRegisterSavesTheUserIdAndOpensTeamSelection() throws Exception {
		String id = user(backend, "ann@example.com", "secret");
		// The emailReg extra must prefill the email field, which is why this test never types the
		// email.
		Login screen = start(Login.class, new Intent(app(), Login.class).putExtra("emailReg", "ann@example.com"));
		assertEquals("ann@example.com", text(screen, R.id.etEmailLogin));
		logIn(screen, "secret");

		assertEquals(id, readFile("googlylogin.txt"));
		assertEquals(TeamSelection.class.getName(), nextClass(screen));
	}

	@Test
	public void closingTheScreenWhileLoggingInStillSavesTheUserId() throws Exception {
		String id = user(backend, "ann@example.com", "secret");
		ActivityController<Login> controller = Robolectric.buildActivity(Login.class).setup();
		type(controller.get(), R.id.etEmailLogin, "ann@example.com");
		type(controller.get(), R.id.etPasswordLogin, "secret");
		// No idle() here: the screen is paused, stopped and destroyed before queued work runs, so
		// the test shows the login result is still written after the activity is gone.
		controller.get().findViewById(R.id.btnLoginLogin).performClick();
		controller.pause().stop().destroy();
		idle();

		assertEquals(id, readFile("googlylogin.txt"));
	}

	@Test
	public void wrongPasswordShowsTheErrorAndTheLinksOpenRegisterAndForgetPassword() throws Exception {
		user(backend, "ann@example.com", "secret");
		Login screen = start(Login.class);
		type(screen, R.id.etEmailLogin, "ann@example.com");
		logIn(screen, "wrong");
		assertEquals("Wrong email or password", dialogMessage());
		// A failed login starts nothing and leaves googlylogin.txt absent.
		assertNull(next(screen));
		assertNull(readFile("googlylogin.txt"));

		click(screen, R.id.btnRegisterLogin);
		assertEquals(Register.class.getName(), nextClass(screen));
		click(screen, R.id.tvForgetPassword);
		assertEquals(ForgetPassword.class.getName(), nextClass(screen));
	}

	@Test
	public void accountChainFromRegisterThroughThePinToTeamSelection() throws Exception {
		Register register = start(Register.class);
		type(register, R.id.etName, "Ann Perera");
		type(register, R.id.etEmail, "ann@example.com");
		type(register, R.id.etPhoneNumber, "771234567");
		click(register, R.id.btnRegister);

		Login login = start(Login.class, next(register));
		// Logging in with the password abc right after registering leads to RegisterPinCode, not
		// TeamSelection, so the account still needs its PIN at this point.
		logIn(login, "abc");
		Intent pinIntent = next(login);
		assertEquals(RegisterPinCode.class.getName(), pinIntent.getComponent().getClassName());

		RegisterPinCode pin = start(RegisterPinCode.class, pinIntent);
		String right = backend.pinOf("ann@example.com");
		// Picks a PIN sure to differ from the right one: 1111 when the right one is 0000,
		// otherwise 0000.
		type(pin, R.id.etPinCode, right.equals("0000") ? "1111" : "0000");
		click(pin, R.id.btnSubmitPin);
		assertEquals("Your code is wrong please try again", text(pin, R.id.tvPinCodeError));
		type(pin, R.id.etPinCode, right);
		click(pin, R.id.btnSubmitPin);

		login = start(Login.class, next(pin));
		type(login, R.id.etEmailLogin, "ann@example.com");
		logIn(login, "abc");
		assertEquals(TeamSelection.class.getName(), nextClass(login));
		// The expected id is fetched from the login endpoint directly, so the test does not depend
		// on how the backend assigns ids.
		String id = post("http://www.app-backend.example/mobile/app/login.php",
				"email=ann%40example.com&password=abc").getString("id");
		assertEquals(id, readFile("googlylogin.txt"));
	}
}
