/*
 * Robolectric tests of the side menu's profile page. It prefills name, email and phone from
 * googlyregister.txt, which setUp writes. On Save it writes the edits back to that file and sends
 * them to the server for the user id in googlylogin.txt. save() runs idle() after the press so the
 * reply and its dialog exist before checks.
 */
package com.dorlatec.slidemenu;

import static com.dorlatec.googly.cric.Fixture.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import com.dorlatec.googly.cric.R;
import com.dorlatec.standin.StandInBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SideMenuProfileTest {

	private StandInBackend backend;

	@Before
	public void setUp() throws Exception {
		backend = backend();
		writeFile("googlyregister.txt", "Test User,ann@example.com,94771234567");
	}

	private static EditText field(SideMenuProfile screen, int id) {
		// Relies on the generic findViewById, which casts to EditText at the return.
		return screen.findViewById(id);
	}

	private static void save(SideMenuProfile screen) {
		screen.findViewById(R.id.btnProfileSaveChanges).performClick();
		idle();
	}

	@Test
	public void editsAreSavedAndSentToTheServer() throws Exception {
		// The login file holds the id returned when the user is created.
		writeFile("googlylogin.txt", user(backend, "ann@example.com", "secret"));
		SideMenuProfile screen = start(SideMenuProfile.class);
		assertEquals("Test User", field(screen, R.id.etProfileName).getText().toString());
		assertEquals("ann@example.com", field(screen, R.id.etProfileEmail).getText().toString());
		assertEquals("94771234567", field(screen, R.id.etProfilePhoneNumber).getText().toString());
		field(screen, R.id.etProfileName).setText("Ann Perera");
		field(screen, R.id.etProfileEmail).setText("ann.p@example.com");
		field(screen, R.id.etProfilePhoneNumber).setText("94770000000");
		save(screen);

		assertEquals("Successfully Updated..!", dialogMessage());
		assertEquals("Ann Perera,ann.p@example.com,94770000000", readFile("googlyregister.txt"));
		// Logging in with the new email and the old password shows the server record changed.
		assertEquals("success", post("http://www.app-backend.example/mobile/app/login.php",
				"email=ann.p%40example.com&password=secret").getString("result"));
	}

	@Test
	public void withoutALoginTheUpdateIsRefused() throws Exception {
		// With no googlylogin.txt, saving is refused with a dialog.
		save(start(SideMenuProfile.class));
		assertEquals("LoginId Not Found", dialogMessage());
	}
}
