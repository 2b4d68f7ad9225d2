package com.android.color;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.color.staticClass.StaticClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: Robolectric is the Android host here. This does the host's part: it points the app at
 * the LED stand-in on this machine (port -Dled.port, 5000 by default), gives the host's Wi-Fi as
 * joined to "LN001", starts the launcher activity Firstprocess, lets the 2 s splash pass and prints
 * which screen shows. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicColorStart {
	@Test
	public void start() throws Exception {
		StaticClass.IP = "127.0.0.1";
		StaticClass.PORT = Integer.getInteger("led.port", 5000);
		LedLink.wifi("LN001", true);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), Firstprocess.class);
		Firstprocess splash = Robolectric.buildActivity(Firstprocess.class, launch).setup().get();
		System.out.println("Magic Color started: " + splash.getClass().getSimpleName() + " shows the splash");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		Robolectric.buildActivity(YBC_ThreeButton.class, next).setup();
		System.out.println("After the splash the screen is " + next.getComponent().getShortClassName());
		// SendMSGThread connects to the LED stand-in meanwhile.
		Thread.sleep(1000);
	}
}
