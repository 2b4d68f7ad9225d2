/*
 * Starts YBC_SendMsgThread with a null argument, waits for its handler, sends message 42 and polls
 * the Robolectric log for "42" under the thread's tag.
 */
package com.android.color;

import static org.junit.Assert.assertTrue;

import com.android.color.thread.YBC_SendMsgThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class YBC_SendMsgThreadTest {
	@Test
	public void handlerIsThereOnceRunningAndLogsEachMessage() throws Exception {
		YBC_SendMsgThread thread = new YBC_SendMsgThread(null);
		thread.start();
		// Polls up to 200 times 10 ms, two seconds in all, because the handler is null until the
		// thread is running.
		for (int i = 0; i < 200 && thread.GetThreadHandler() == null; i++)
			Thread.sleep(10);
		thread.GetThreadHandler().sendEmptyMessage(42);
		boolean logged = false;
		for (int i = 0; i < 200 && !logged; i++) {
			Thread.sleep(10);
			logged = ShadowLog.getLogsForTag("YBC_SendMsgThread.java").stream().anyMatch(l -> l.msg.equals("42"));
		}
		assertTrue(logged);
		// Quitting the handler's looper stops the thread's message loop after the test.
		thread.GetThreadHandler().getLooper().quit();
	}
}
