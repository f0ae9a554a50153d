/*
 * Runs the whole app inside Robolectric. It starts the replacement backend and points the app's
 * static server and directions addresses at it. It then builds Signin up to its resumed state and
 * drains the main looper. Finally it prints every visible text and draws the window's decor view
 * into a PNG. pointAppAt must run before the activity is built, because the shown network code
 * reads those fields when each request is made.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import com.android.torism.utils.GetDirectionsAsyncTask;
import com.android.torism.utils.utility_online;
import com.android.tourismjornal.Signin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host: the replacement backend from stubs/ on this machine,
 * then the launcher Signin. Prints the texts on the screen and writes target/signin.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Backend server = Backend.start();
		pointAppAt(server);
		// setup() takes the activity through create, start, resume and visible, so the decor view
		// is attached and laid out; without layout its width and height would be 0, and
		// createBitmap would throw.
		View screen = Robolectric.buildActivity(Signin.class).setup().get().getWindow().getDecorView();
		// Runs the tasks already queued on the main looper, such as results posted back by
		// AsyncTasks, before the screen is read.
		shadowOf(Looper.getMainLooper()).idle();
		printTexts(screen);
		// The bitmap has the view's own size, so a 320x470 decor view gives a 320x470 PNG.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/signin.png")) {
			// PNG is lossless, so the quality of 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/signin.png");
		server.stop();
	}

	/** Points the app's server and directions addresses at this machine. */
	public static void pointAppAt(Backend server) {
		// The port is whatever the backend bound. The directions URL reuses that port, so both
		// kinds of request reach the one local server.
		utility_online.defaultIp = "127.0.0.1";
		utility_online.defaultPort = server.port();
		GetDirectionsAsyncTask.directionsUrl = "http://127.0.0.1:" + server.port() + "/maps/api/directions/json";
	}

	/**
	 * Walks the views depth-first in child order. A view that is not VISIBLE skips its whole
	 * subtree, because the check comes before the recursion. An empty text prints the hint in
	 * brackets, so an empty field with the hint Email prints [Email], and a null hint prints
	 * [null].
	 */
	static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
