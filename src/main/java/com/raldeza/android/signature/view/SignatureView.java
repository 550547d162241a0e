/*
 * Draws each finger stroke straight into an off-screen bitmap the size of the panel, so finished
 * strokes stay as pixels while the lists keep only the current stroke's samples. Each new sample
 * fixes the control points of the sample before it, which lets the segment ending at that earlier
 * sample be drawn at once; the last segment is drawn on ACTION_UP. The view always measures to the
 * bitmap's size and copies the bitmap on every draw.
 */
package com.raldeza.android.signature.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.raldeza.android.signature.bean.ControlPressurePoints;
import com.raldeza.android.signature.bean.PressurePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 签名板：笔画画在与签名板同样大小的Bitmap上，相邻两点之间用三次贝塞尔曲线连接，线宽随压力变化。
 */
public class SignatureView extends View {
	private Bitmap bitmap;
	private Canvas bitmapCanvas;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float penSize;
	private List<PressurePoint> points = new ArrayList<PressurePoint>();
	// controls.get(i) belongs to points.get(i); an end point stands as its own control point
	private List<ControlPressurePoints> controls = new ArrayList<ControlPressurePoints>();

	public SignatureView(Context context, int width, int height, float penSize, int penColor) {
		super(context);
		this.penSize = penSize;
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		bitmapCanvas = new Canvas(bitmap);
		paint.setColor(penColor);
		// Stroke style draws a cubic path as a line instead of filling it. Round caps cover the
		// joint where two separately drawn segments of different widths meet.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		PressurePoint point = new PressurePoint(event.getX(), event.getY(), event.getPressure());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new stroke starts clean; earlier strokes survive only as pixels in the bitmap.
			points.clear();
			controls.clear();
			addPoint(point);
			break;
		case MotionEvent.ACTION_MOVE:
			addPoint(point);
			break;
		case MotionEvent.ACTION_UP:
			addPoint(point);
			// 最后一段：终点是它自己的控制点
			drawSegment(points.size() - 2);
			break;
		}
		invalidate();
		// Returning true keeps the move and up events of the gesture coming to this view.
		return true;
	}

	private void addPoint(PressurePoint point) {
		points.add(point);
		controls.add(new ControlPressurePoints(point, point));
		int n = points.size() - 1;
		if (n >= 2) {
			// 中间点有了两侧的邻点，它的控制点才能确定，它前面的一段也就能画了
			controls.set(n - 1, control(points.get(n - 2), points.get(n - 1), point));
			drawSegment(n - 2);
		}
	}

	/**
	 * c1、c2在过b且平行于ac的直线上，离b的距离与ab、bc的长度成比例。
	 */
	private ControlPressurePoints control(PressurePoint a, PressurePoint b, PressurePoint c) {
		float l1 = (float) Math.hypot(b.x - a.x, b.y - a.y);
		float l2 = (float) Math.hypot(c.x - b.x, c.y - b.y);
		// k is 0 when all three points coincide, which avoids a division by zero and puts both
		// control points on b. Example: a=(0,0), b=(10,0), c=(20,0) gives l1=l2=10, k=0.025 and
		// dx=0.5, so c1=(5,0) and c2=(15,0).
		float k = l1 + l2 == 0 ? 0 : 0.5f / (l1 + l2);
		float dx = (c.x - a.x) * k;
		float dy = (c.y - a.y) * k;
		return new ControlPressurePoints(new PressurePoint(b.x - dx * l1, b.y - dy * l1,
				b.pressure), new PressurePoint(b.x + dx * l2, b.y + dy * l2, b.pressure));
	}

	// 画points.get(i)到points.get(i + 1)的一段
	private void drawSegment(int i) {
		PressurePoint a = points.get(i);
		PressurePoint b = points.get(i + 1);
		PressurePoint c1 = controls.get(i).c2;
		PressurePoint c2 = controls.get(i + 1).c1;
		Path path = new Path();
		path.moveTo(a.x, a.y);
		path.cubicTo(c1.x, c1.y, c2.x, c2.y, b.x, b.y);
		// The width is the pen size times the mean pressure of the two ends: pen 7 with pressure
		// 0.2 at both ends gives 1.4.
		paint.setStrokeWidth(penSize * (a.pressure + b.pressure) / 2);
		bitmapCanvas.drawPath(path, paint);
	}
}
