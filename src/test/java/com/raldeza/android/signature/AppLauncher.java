/*
 * Launches the main screen under Robolectric with native graphics, so drawing yields real pixels.
 * It prints the pen size, pen colour and panel size that the widgets show, and saves a PNG
 * screenshot of the whole window.
 */
package com.raldeza.android.signature;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.raldeza.android.signature.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 启动应用：mvn test -Dtest=AppLauncher，打印主界面的设置并把界面截图存到target/main-screen.png。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Runs the tasks posted during startup, so the widgets hold their loaded values before
		// they are read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("画笔大小: "
				+ ((Spinner) activity.findViewById(R.id.penSizeSpinner)).getSelectedItem());
		System.out.println("画笔颜色: "
				+ ((Spinner) activity.findViewById(R.id.penColorSpinner)).getSelectedItem());
		System.out.println("签名板宽度: "
				+ ((EditText) activity.findViewById(R.id.sPanelWidth)).getText());
		System.out.println("签名板高度: "
				+ ((EditText) activity.findViewById(R.id.sPanelHeight)).getText());

		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// A relative path resolves against the working directory, which under Maven is the module
		// root, and each run overwrites the file.
		File file = new File("target/main-screen.png");
		FileOutputStream fos = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		fos.close();
		System.out.println("截图: " + file.getAbsolutePath());
	}
}
