/*
 * Checks the main screen's settings widgets under Robolectric. It tests the defaults shown on
 * first launch, and that a pen size, pen colour and panel size chosen on one launch are stored and
 * shown again by a fresh launch. Each launch builds a new activity, so surviving values can only
 * come from the stored preferences.
 */
package com.raldeza.android.signature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.raldeza.android.signature.R;
import com.raldeza.android.signature.SignatureApplication;
import com.raldeza.android.signature.service.PreferencesService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	// 让布局和监听器都跑完
	static void settle() {
		// Advances the main looper by one second, running the posted and delayed tasks due in that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private MainActivity launch() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		settle();
		return activity;
	}

	private Object selected(MainActivity activity, int id) {
		return ((Spinner) activity.findViewById(id)).getSelectedItem();
	}

	private String text(MainActivity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void launchShowsDefaults() {
		MainActivity activity = launch();
		assertTrue(activity.getApplication() instanceof SignatureApplication);
		assertEquals(R.layout.main, shadowOf(activity).getContentView().getSourceLayoutResId());
		assertEquals("5", selected(activity, R.id.penSizeSpinner));
		assertEquals("黑色", selected(activity, R.id.penColorSpinner));
		assertEquals("600", text(activity, R.id.sPanelWidth));
		assertEquals("400", text(activity, R.id.sPanelHeight));
	}

	@Test
	public void penSizeIsSavedAndSelectedAgain() {
		((Spinner) launch().findViewById(R.id.penSizeSpinner)).setSelection(4);
		settle();
		MainActivity activity = launch();
		assertEquals(7f, new PreferencesService(activity).getPenSize(), 0);
		assertEquals("7", selected(activity, R.id.penSizeSpinner));
	}

	@Test
	public void penColorIsSavedAndSelectedAgain() {
		((Spinner) launch().findViewById(R.id.penColorSpinner)).setSelection(2);
		settle();
		MainActivity activity = launch();
		assertEquals(Color.BLUE, new PreferencesService(activity).getPenColor());
		assertEquals("蓝色", selected(activity, R.id.penColorSpinner));
	}

	@Test
	public void panelSizeIsSavedWhenFocusLeaves() {
		MainActivity first = launch();
		EditText width = (EditText) first.findViewById(R.id.sPanelWidth);
		EditText height = (EditText) first.findViewById(R.id.sPanelHeight);
		width.requestFocus();
		width.setText("320");
		height.requestFocus();
		height.setText("240");
		// Moving focus back to width takes focus away from height, which is when the height value
		// gets saved.
		width.requestFocus();
		// 清空或非数字时不保存，保留上次的值
		width.setText("");
		height.requestFocus();
		// This value is numeric but larger than any int, so it must be rejected just like the
		// empty field.
		height.setText("99999999999");
		width.requestFocus();
		MainActivity activity = launch();
		assertEquals("320", text(activity, R.id.sPanelWidth));
		assertEquals("240", text(activity, R.id.sPanelHeight));
	}

	@Test
	public void saveWritesAllSettingsAtOnce() {
		PreferencesService preferencesService = new PreferencesService(launch());
		preferencesService.save(6, Color.RED, 800, 300);
		Map<String, Object> preferences = preferencesService.getPreferences();
		// Pen size is stored as a float, and the colour and panel sizes as ints. A mismatch in
		// boxed type would fail these equality checks.
		assertEquals(6f, preferences.get("penSize"));
		assertEquals(Color.RED, preferences.get("penColor"));
		assertEquals(800, preferences.get("sPanelWidth"));
		assertEquals(300, preferences.get("sPanelHeight"));
	}
}
