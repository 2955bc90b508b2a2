package com.dorlatec.googly.cric;

import static com.dorlatec.googly.cric.Fixture.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.widget.EditText;

import com.dorlatec.standin.StandInBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

	private static final String LOGIN = "http://www.app-backend.example/mobile/app/login.php";
	private StandInBackend backend;

	@Before
	public void setUp() throws Exception {
		backend = backend();
		user(backend, "ann@example.com", "old");
		writeFile("googlyregister.txt", "Ann Perera,ann@example.com,94771234567");
	}

	private static ForgetPassword save(String password) {
		ForgetPassword screen = start(ForgetPassword.class);
		((EditText) screen.findViewById(R.id.etForgetPassword)).setText(password);
		screen.findViewById(R.id.btnForgetSaveChanges).performClick();
		idle();
		return screen;
	}

	@Test
	public void newPasswordIsSentAndOkReturnsToLogin() throws Exception {
		ForgetPassword screen = save("fresh");
		assertEquals("Ann Perera", text(screen, R.id.etForgetName));
		assertEquals("ann@example.com", text(screen, R.id.etForgetEmail));
		assertEquals("94771234567", text(screen, R.id.etForgetPhoneNumber));
		assertEquals("Password Updated Successfully..!", dialogMessage());
		pressDialog(AlertDialog.BUTTON_POSITIVE);

		assertEquals(Login.class.getName(), nextClass(screen));
		assertEquals("success", post(LOGIN, "email=ann%40example.com&password=fresh").getString("result"));
	}

	@Test
	public void emptyPasswordIsRefused() throws Exception {
		save("");
		assertEquals("Password not updated!", dialogMessage());
		assertEquals("success", post(LOGIN, "email=ann%40example.com&password=old").getString("result"));
	}
}
