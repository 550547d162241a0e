/*
 * Shows a draggable overlay while the service runs. On creation it adds an inflated layout to the
 * WindowManager as a phone-type, non-focusable, transparent, wrap-content window anchored at the
 * top-left corner. Touching button1 moves the whole window so the button centre follows the
 * finger, by rewriting wmParams and pushing it with updateViewLayout. onDestroy removes the
 * overlay. onBind returns null, so the service cannot be bound and only works when started.
 */
package com.raldeza.android.signature.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raldeza.android.signature.R;

public class FloatSignatureService extends Service {
	private static final String TAG = "FloatSignatureService";
	WindowManager mWindowManager;
	WindowManager.LayoutParams wmParams;
	RelativeLayout mFloatLayout;
	Button mFloatView;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "oncreat");
		// Called once per service instance, so only one overlay exists while the service lives.
		createFloatView();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void createFloatView() {

		
		// A new params object owned by this service; the touch handler keeps changing its x and y.
		wmParams = new WindowManager.LayoutParams();
		mWindowManager = (WindowManager) getApplication().getSystemService(
				WINDOW_SERVICE);
		Log.i(TAG, "mWindowManager--->" + mWindowManager);
		// 设置window type
		wmParams.type = WindowManager.LayoutParams.TYPE_PHONE; // 设置window type
		// 设置图片格式，效果为背景透明
		wmParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
		// 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		// 调整悬浮窗显示的停靠位置为左侧置顶
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		// 以屏幕左上角为原点，设置x、y初始值，相对于gravity
		wmParams.x = 0;
		// With LEFT|TOP gravity, x and y are offsets from the top-left corner of the screen.
		wmParams.y = 0;

		// 设置悬浮窗口长宽数据
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		LayoutInflater inflater = LayoutInflater.from(getApplication());
		// 获取浮动窗口视图所在布局
		mFloatLayout = (RelativeLayout) inflater.inflate(R.layout.float_signature_activity,
				null);
		// 添加mFloatLayout
		mWindowManager.addView(mFloatLayout, wmParams);

		mFloatView = mFloatLayout.findViewById(R.id.button1);

		// Measuring with UNSPECIFIED gives the button a measured size before its first layout
		// pass, which the touch handler needs to centre the window on the finger.
		mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));

		Log.i(TAG, "Width/2--->" + mFloatView.getMeasuredWidth() / 2);
		Log.i(TAG, "Height/2--->" + mFloatView.getMeasuredHeight() / 2);
		// 设置监听浮动窗口的触摸移动
		mFloatView.setOnTouchListener(new View.OnTouchListener() {

			// Example: a 100x50 button touched at raw (300, 500) puts the window at x = 300 - 50 =
			// 250 and y = 500 - 25 - 25 = 450. This runs for every touch event, including the
			// first press, not only for moves.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getRawX是触摸位置相对于屏幕的坐标，getX是相对于按钮的坐标
				wmParams.x = (int) event.getRawX() - mFloatView.getMeasuredWidth()
						/ 2;
				Log.i(TAG, "RawX" + event.getRawX());
				Log.i(TAG, "X" + event.getX());
				// 25为状态栏的高度
				wmParams.y = (int) event.getRawY() - mFloatView.getMeasuredHeight()
						/ 2 - 25;
				Log.i(TAG, "RawY" + event.getRawY());
				Log.i(TAG, "Y" + event.getY());
				// 刷新
				mWindowManager.updateViewLayout(mFloatLayout, wmParams);
				return false; // 此处必须返回false，否则OnClickListener获取不到监听
			}
		});

		// This fires only because onTouch returns false and leaves the event to the button's
		// default handling.
		mFloatView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(FloatSignatureService.this, "onClick",
						Toast.LENGTH_SHORT).show();

			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// mFloatLayout stays null if createFloatView failed before inflating; removing the view
		// keeps the overlay from outliving the service.
		if (mFloatLayout != null) {

			mWindowManager.removeView(mFloatLayout);

		}
	}
}
