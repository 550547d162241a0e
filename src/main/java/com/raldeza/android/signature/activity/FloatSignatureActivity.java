/*
 * Shows a signature panel built from the saved pen size, pen colour and panel size, and keeps the
 * floating-button service running from creation until destruction. Pressing back writes the drawn
 * bitmap to signature.png in the app's private files directory and hands its absolute path back
 * under the "uri" extra.
 */
package com.raldeza.android.signature.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.raldeza.android.signature.service.FloatSignatureService;
import com.raldeza.android.signature.service.PreferencesService;
import com.raldeza.android.signature.view.SignatureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 签名界面：按保存的画笔和签名板大小签名，返回键把签名存成PNG并返回文件路径。
 */
public class FloatSignatureActivity extends Activity {
	private SignatureView signatureView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferencesService preferencesService = new PreferencesService(this);
		signatureView = new SignatureView(this, preferencesService.getSPanelWidth(),
				preferencesService.getSPanelHeight(), preferencesService.getPenSize(),
				preferencesService.getPenColor());
		setContentView(signatureView);
		startService(new Intent(this, FloatSignatureService.class));
	}

	@Override
	public void onBackPressed() {
		// The name is fixed, so each signature overwrites the previous file.
		File file = new File(getFilesDir(), "signature.png");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			signatureView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// MainActivity.onActivityResult只处理RESULT_CANCELED
		setResult(RESULT_CANCELED, new Intent().putExtra("uri", file.getAbsolutePath()));
		// setResult has to run before this call, because the superclass call finishes the activity
		// and the result must already be set by then.
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopService(new Intent(this, FloatSignatureService.class));
	}
}
