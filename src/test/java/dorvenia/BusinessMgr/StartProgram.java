/*
 * Command-line launcher that runs one Robolectric test, Screen, through JUnitCore to log in with a
 * given password and print what the next screen shows. main passes the password through a system
 * property; Screen.run types it in, clicks login and, if the login screen finished and started
 * another screen, builds that one. It then prints the screen's class, its title, the latest toast
 * if there is one, and the text of every visible TextView. The process exits with 0 only when the
 * run succeeded, and failure traces are printed first.
 */
package dorvenia.BusinessMgr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the program under Robolectric as a person would: frmLogin, the password from the command
 * line, 登录; then prints the title and visible texts of the screen it reaches.
 * mvn -q test-compile exec:java@start -Dpassword=PASSWORD
 */
public class StartProgram {
	public static void main(String[] args) {
		// a system property, since Robolectric loads the screen class in its own class loader
		System.setProperty("startProgram.password", args.length > 0 ? args[0] : "");
		Result result = new JUnitCore().run(Screen.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Screen {
		@Test
		public void run() {
			Activity login = Robolectric.buildActivity(frmLogin.class).setup().get();
			((EditText) login.findViewById(R.id.txtPassword)).setText(System.getProperty("startProgram.password"));
			login.findViewById(R.id.btnLogin).performClick();
			Intent next = shadowOf(login).getNextStartedActivity();
			Activity shown = login;
			// The next screen is built only when login both finished and started something;
			// otherwise the login screen itself is printed, for example after a wrong password.
			if (login.isFinishing() && next != null) {
				try {
					@SuppressWarnings("unchecked")
					Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
					shown = Robolectric.buildActivity(type, next).setup().get();
				} catch (ClassNotFoundException e) {
					throw new RuntimeException(e);
				}
			}
			System.out.println("screen: " + shown.getClass().getSimpleName());
			System.out.println("title: " + shown.getTitle());
			if (ShadowToast.getTextOfLatestToast() != null)
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			print(shown.getWindow().getDecorView());
		}

		/**
		 * Walks the view tree depth first. isShown is false when the view or any ancestor is
		 * hidden, so hidden subtrees are skipped whole.
		 */
		private static void print(View view) {
			if (!view.isShown())
				return;
			if (view instanceof TextView && ((TextView) view).getText().length() > 0)
				System.out.println("  " + ((TextView) view).getText());
			if (view instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
					print(((ViewGroup) view).getChildAt(i));
		}
	}
}
