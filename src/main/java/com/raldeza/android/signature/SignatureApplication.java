/*
 * Application subclass holding one WindowManager.LayoutParams object created with the app; the
 * getter returns that same object each time, so every caller shares and changes it.
 */
package com.raldeza.android.signature;

import android.app.Application;
import android.view.WindowManager;

public class SignatureApplication extends Application {
	// 定义浮动窗口布局用到的参数
	private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

	public WindowManager.LayoutParams getMywmParams() {
		return wmParams;
	}

}
