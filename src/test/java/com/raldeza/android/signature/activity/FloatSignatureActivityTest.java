/*
 * Exercises the signature screen under Robolectric with native graphics. It covers a full round
 * trip: the main screen's button, drawing, pressing back and showing the result. It also covers
 * the effect of pressure on line width, the main screen's rejection of unusable results, and the
 * service being started and stopped with the screen. Strokes are replayed as synthetic touch
 * events and judged by reading bitmap pixels.
 */
package com.raldeza.android.signature.activity;

import static com.raldeza.android.signature.activity.MainActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldeza.android.signature.R;
import com.raldeza.android.signature.service.FloatSignatureService;
import com.raldeza.android.signature.service.PreferencesService;
import com.raldeza.android.signature.view.SignatureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatSignatureActivityTest {
	/**
	 * Five samples give one down, three moves and one up, so the view draws four curved segments.
	 */
	private static final float[][] STROKE = { { 40, 100 }, { 90, 60 }, { 150, 120 }, { 210, 80 },
			{ 260, 100 } };

	private void touch(View view, int action, float[] p, float pressure) {
		long now = SystemClock.uptimeMillis();
		// The arguments after pressure are size 1, meta state 0, x and y precision 1, device 0 and
		// edge flags 0. Only position, action and pressure matter to the view.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, p[0], p[1], pressure, 1, 0, 1,
				1, 0, 0));
	}

	private void drawStroke(View view, float pressure) {
		touch(view, MotionEvent.ACTION_DOWN, STROKE[0], pressure);
		for (int i = 1; i < STROKE.length - 1; i++) {
			touch(view, MotionEvent.ACTION_MOVE, STROKE[i], pressure);
		}
		touch(view, MotionEvent.ACTION_UP, STROKE[STROKE.length - 1], pressure);
	}

	/**
	 * Counts every non-white pixel, so antialiased edges count as ink. A fresh panel bitmap is all
	 * white, so its count is zero.
	 */
	private int inked(Bitmap bitmap) {
		int count = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				count += bitmap.getPixel(x, y) == Color.WHITE ? 0 : 1;
			}
		}
		return count;
	}

	private Bitmap shown(MainActivity main) {
		BitmapDrawable drawable = (BitmapDrawable) ((ImageView) main
				.findViewById(R.id.imageView)).getDrawable();
		return drawable == null ? null : drawable.getBitmap();
	}

	@Test
	public void signatureRoundTrip() {
		// Saved before launch, so both screens read pen 7, blue and a 300 by 200 panel.
		new PreferencesService(RuntimeEnvironment.getApplication()).save(7, Color.BLUE, 300, 200);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		settle();
		main.findViewById(R.id.startSignature).performClick();
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(FloatSignatureActivity.class.getName(), started.intent.getComponent()
				.getClassName());
		assertEquals(1, started.requestCode);

		// Robolectric only records the requested start, so the recorded intent is used to build
		// the signature screen by hand.
		FloatSignatureActivity signature = Robolectric.buildActivity(FloatSignatureActivity.class,
				started.intent).setup().get();
		settle();
		View panel = ((ViewGroup) signature.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(300, panel.getWidth());
		assertEquals(200, panel.getHeight());
		drawStroke(panel, 1);
		signature.onBackPressed();
		assertTrue(signature.isFinishing());
		Intent result = shadowOf(signature).getResultIntent();
		// 0 is RESULT_CANCELED.
		assertEquals(0, shadowOf(signature).getResultCode());
		assertTrue(new File(result.getStringExtra("uri")).isFile());

		// Delivers the result to the main screen as the framework would after the signature screen
		// finishes.
		shadowOf(main).receiveResult(started.intent, 0, result);
		Bitmap shown = shown(main);
		assertEquals(300, shown.getWidth());
		assertEquals(200, shown.getHeight());
		// Every segment passes through its sample points, and at pressure 1 the line is 7 pixels
		// wide, so each sample's pixel is solid blue.
		for (float[] p : STROKE) {
			assertEquals(Color.BLUE, shown.getPixel((int) p[0], (int) p[1]));
		}
		// These pixels lie far from the stroke, whose samples span y 60 to 120.
		assertEquals(Color.WHITE, shown.getPixel(150, 20));
		assertEquals(Color.WHITE, shown.getPixel(20, 190));
	}

	@Test
	public void lowPressureInksFewerPixels() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		SignatureView light = new SignatureView(activity, 300, 200, 7, Color.BLUE);
		SignatureView firm = new SignatureView(activity, 300, 200, 7, Color.BLUE);
		drawStroke(light, 0.2f);
		drawStroke(firm, 1);
		// Pressure 0.2 gives a 1.4-pixel line against 7, yet it must still leave some ink.
		assertTrue(inked(light.getBitmap()) > 0);
		assertTrue(inked(light.getBitmap()) < inked(firm.getBitmap()));
	}

	@Test
	public void mainScreenIgnoresResultsItCannotShow() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		File png = new File(main.getFilesDir(), "other.png");
		FileOutputStream out = new FileOutputStream(png);
		Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG,
				100, out);
		out.close();
		// Three cases the main screen must ignore: no data, request code 2 instead of 1, and a
		// path to a file that does not exist.
		main.onActivityResult(1, 0, null);
		assertNull(shown(main));
		main.onActivityResult(2, 0, new Intent().putExtra("uri", png.getPath()));
		assertNull(shown(main));
		main.onActivityResult(1, 0, new Intent().putExtra("uri", png.getPath() + ".missing"));
		assertNull(shown(main));
	}

	@Test
	public void floatServiceRunsWhileSignatureScreenIsOpen() {
		ActivityController<FloatSignatureActivity> controller = Robolectric.buildActivity(
				FloatSignatureActivity.class).setup();
		Intent started = shadowOf(controller.get()).getNextStartedService();
		assertEquals(FloatSignatureService.class.getName(), started.getComponent().getClassName());
		// Destroying the screen runs onDestroy, which must stop the service that onCreate started.
		controller.destroy();
		Intent stopped = shadowOf(controller.get()).getNextStoppedService();
		assertEquals(FloatSignatureService.class.getName(), stopped.getComponent().getClassName());
	}
}
