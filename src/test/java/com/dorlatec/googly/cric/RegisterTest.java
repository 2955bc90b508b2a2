/*
 * Robolectric tests of the Register form. They cover field validation messages, refusal of an
 * incomplete form, saving name,email,phone to googlyregister.txt, and the hand-off to Login with
 * the email in the emailReg extra. fill starts a fresh screen and types the three fields; register
 * presses the button and runs idle() so the server reply is handled before checks.
 */
package com.dorlatec.googly.cric;

import static com.dorlatec.googly.cric.Fixture.*;
import static org.junit.Assert.*;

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
public class RegisterTest {

	private StandInBackend backend;

	@Before
	public void setUp() {
		backend = backend();
	}

	private static void type(Register screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String error(Register screen, int id) {
		// String.valueOf turns a missing error into the text null, so a field without an error
		// compares as "null" rather than throwing.
		return String.valueOf(((EditText) screen.findViewById(id)).getError());
	}

	private static Register fill(String name, String email, String phone) {
		Register screen = start(Register.class);
		type(screen, R.id.etName, name);
		type(screen, R.id.etEmail, email);
		type(screen, R.id.etPhoneNumber, phone);
		return screen;
	}

	private static void register(Register screen) {
		screen.findViewById(R.id.btnRegister).performClick();
		idle();
	}

	@Test
	public void registerSavesTheUserAndOpensLoginWithTheEmail() throws Exception {
		Register screen = fill("Ann Perera", "ann@example.com", "771234567");
		register(screen);

		// The phone typed as 771234567 is stored as 94771234567, so the screen prefixes 94.
		assertEquals("Ann Perera,ann@example.com,94771234567", readFile("googlyregister.txt"));
		Intent login = next(screen);
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		assertEquals("ann@example.com", login.getStringExtra("emailReg"));
		// A PIN exists for the email once the registration reaches the server.
		assertNotNull(backend.pinOf("ann@example.com"));
	}

	@Test
	public void badFieldsShowTheirErrorsAndIncompleteFormIsRefused() throws Exception {
		// Errors appear as soon as text is set, before Register is pressed: digits in the name, an
		// email without a domain, a five-digit phone.
		Register screen = fill("R2 D2", "ann@", "77123");
		assertEquals("Accept Alphabets Only.", error(screen, R.id.etName));
		assertEquals("Invalid Email Address", error(screen, R.id.etEmail));
		assertEquals("Phone number not valid", error(screen, R.id.etPhoneNumber));
		type(screen, R.id.etName, "Ann");
		type(screen, R.id.etEmail, "ann@example.com");
		// The phone is still invalid, so the form counts as incomplete and nothing reaches the
		// server; no PIN is made.
		register(screen);

		assertEquals("Please complete all the fields..!", dialogMessage());
		assertNull(next(screen));
		assertNull(backend.pinOf("ann@example.com"));
	}

	@Test
	public void closingTheScreenWhileTheUserIsCreatedStillSavesTheUser() throws Exception {
		ActivityController<Register> controller = Robolectric.buildActivity(Register.class).setup();
		Register screen = controller.get();
		type(screen, R.id.etName, "Ann Perera");
		type(screen, R.id.etEmail, "ann@example.com");
		type(screen, R.id.etPhoneNumber, "771234567");
		screen.findViewById(R.id.btnRegister).performClick();
		// The screen is destroyed before idle() runs the queued work, so the file must still be
		// written after the activity is gone.
		controller.pause().stop().destroy();
		idle();

		assertEquals("Ann Perera,ann@example.com,94771234567", readFile("googlyregister.txt"));
	}

	@Test
	public void anEmailAlreadyRegisteredShowsTheServersReason() throws Exception {
		// The existing account makes the server refuse; its reason is shown and nothing is saved
		// locally.
		user(backend, "ann@example.com", "secret");
		Register screen = fill("Ann Perera", "ann@example.com", "771234567");
		register(screen);

		assertEquals("Email already exists", dialogMessage());
		assertNull(next(screen));
		assertNull(readFile("googlyregister.txt"));
	}
}
