/*
 * Creates the floating-button service under Robolectric and follows its window through its life.
 * The window is added at the top-left corner as a phone-type window, jumps to sit centred under a
 * touch, answers a click with a toast, and is removed when the service is destroyed.
 */
package com.raldeza.android.signature.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;

import com.raldeza.android.signature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatSignatureServiceTest {

	@Test
	public void floatButtonIsShownDraggedClickedAndRemoved() {
		ServiceController<FloatSignatureService> controller = Robolectric.buildService(
				FloatSignatureService.class).create();
		FloatSignatureService service = controller.get();
		ShadowWindowManagerImpl windows = Shadow.extract(service.getApplication()
				.getSystemService(Context.WINDOW_SERVICE));
		assertTrue(windows.getViews().contains(service.mFloatLayout));
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.mFloatLayout
				.getLayoutParams();
		assertEquals(WindowManager.LayoutParams.TYPE_PHONE, params.type);
		assertEquals(Gravity.LEFT | Gravity.TOP, params.gravity);
		assertEquals(0, params.x);
		assertEquals(0, params.y);

		Button button = (Button) service.mFloatLayout.findViewById(R.id.button1);
		long now = SystemClock.uptimeMillis();
		// The touch is at 500,300. The layout's top-left moves up and left of that point by half
		// the button's size, then 25 more up. For example, a 100 by 40 button gives x 450 and y
		// 255.
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 300, 0));
		params = (WindowManager.LayoutParams) service.mFloatLayout.getLayoutParams();
		assertEquals(500 - button.getMeasuredWidth() / 2, params.x);
		assertEquals(300 - button.getMeasuredHeight() / 2 - 25, params.y);

		button.performClick();
		assertEquals("onClick", ShadowToast.getTextOfLatestToast());

		controller.destroy();
		// Destroying the service must take its view back out of the window manager.
		assertFalse(windows.getViews().contains(service.mFloatLayout));
	}
}
