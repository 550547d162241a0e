/*
 * Settings screen for a signature pad: two spinners choose pen size and colour, and two text
 * fields set the panel width and height, all written to PreferencesService as soon as they change.
 * The listeners are attached before initParam restores the stored values into the widgets, so
 * restored spinner selections are reported to the listeners and saved back. The button starts
 * FloatSignatureActivity with request code 1. When that returns a file path in the "uri" extra,
 * the file is decoded and shown in the image view.
 */
package com.raldeza.android.signature.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.raldeza.android.signature.R;
import com.raldeza.android.signature.service.PreferencesService;

import java.io.FileInputStream;
import java.io.IOException;

public class MainActivity extends Activity {

	/**
	 * Parallel to penSizeFloatArr: the label at spinner position i stands for the value at index
	 * i, so both arrays must keep the same length and order.
	 */
	private static final String[] penSizeStrArr = { "3", "4", "5", "6", "7" };
	private static final float[] penSizeFloatArr = { 3, 4, 5, 6, 7 };
	private Spinner penSizeSpinner;
	private ArrayAdapter<String> penSizeSpinnerAdapter;

	/**
	 * Parallel to penColorIntArr by index; adding a colour means adding it to both arrays at the
	 * same position.
	 */
	private static final String[] penColorStrArr = { "黑色", "灰色", "蓝色", "红色", "白色",
			"绿色", "黄色" };
	private static final int[] penColorIntArr = { Color.BLACK, Color.GRAY,
			Color.BLUE, Color.RED, Color.WHITE, Color.GREEN, Color.YELLOW };
	private Spinner penColorSpinner;
	private ArrayAdapter<String> penColorSpinnerAdapter;

	private EditText sPanelWidthText;
	private EditText sPanelHeightText;
	private Button startSignature;
	private ImageView sImageView;
	private PreferencesService preferencesService;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		preferencesService = new PreferencesService(this);

		penSizeSpinner = findViewById(R.id.penSizeSpinner);
		penSizeSpinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, penSizeStrArr);
		penSizeSpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		penSizeSpinner.setAdapter(penSizeSpinnerAdapter);
		penSizeSpinner.setPrompt("选择画笔大小，默认5");// 设置提示信息标题
		penSizeSpinner
				.setOnItemSelectedListener(new SpinnerPenSizeSelectedListener());

		penColorSpinner = findViewById(R.id.penColorSpinner);
		penColorSpinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, penColorStrArr);
		penColorSpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		penColorSpinner.setAdapter(penColorSpinnerAdapter);
		penColorSpinner.setPrompt("选择颜色，默认黑色");// 设置提示信息标题
		penColorSpinner.setOnItemSelectedListener(new SpinnerPenColorSelectedListener());

		sPanelWidthText = findViewById(R.id.sPanelWidth);
		// Fires on both gaining and losing focus and saves the current text each time it is a number.
		sPanelWidthText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				try {
					preferencesService.saveSPanelWidth(Integer
							.parseInt(sPanelWidthText.getText().toString()));
				} catch (NumberFormatException e) {
					// 空或非数字，保留原值
				}
			}

		});
		sPanelHeightText = findViewById(R.id.sPanelHeight);
		sPanelHeightText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				try {
					preferencesService.saveSPanelHeight(Integer
							.parseInt(sPanelHeightText.getText().toString()));
				} catch (NumberFormatException e) {
					// 空或非数字，保留原值
				}
			}
		});

		startSignature = findViewById(R.id.startSignature);
		startSignature.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						FloatSignatureActivity.class);
				// Request code 1 must match the check in onActivityResult, or the returned image
				// is ignored.
				startActivityForResult(intent, 1);
			}
		});
		sImageView = findViewById(R.id.imageView);

		// Runs after both spinner adapters are set, because setSelection indexes into them.
		initParam();
	}

	private void initParam() {
		// penSize
		penSizeSpinner.setSelection(2);// 默认5
		for (int i = 0; i < penSizeFloatArr.length; i++) {
			if (penSizeFloatArr[i] == preferencesService.getPenSize()) {
				penSizeSpinner.setSelection(i);
			}
		}

		// The stored default colour 0 equals none of these entries (Color.BLACK is opaque, not 0),
		// so on first run no selection is made and the spinner keeps its first item, black.
		for (int i = 0; i < penColorIntArr.length; i++) {
			if (penColorIntArr[i] == preferencesService.getPenColor()) {
				penColorSpinner.setSelection(i);
			}
		}

		// sPanelWidth
		sPanelWidthText.setText(preferencesService.getSPanelWidth() + "");
		// sPanelHeight
		sPanelHeightText.setText(preferencesService.getSPanelHeight() + "");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("Main", "requestCode:" + requestCode + "resultCode:" + resultCode);
		// Only RESULT_CANCELED with request code 1 and a non-null intent is handled.
		if (resultCode == RESULT_CANCELED
				&& requestCode == 1 && data != null) {
			// The extra holds a plain file path, which getLocalBitmap opens with FileInputStream,
			// not a content URI.
			String uri = data.getStringExtra("uri");
			if(uri!=null){
				// If reading or decoding fails, getLocalBitmap returns null and the view is left
				// without a bitmap.
				sImageView.setImageBitmap(getLocalBitmap(uri));
			}
			
		}
	}
	

	class SpinnerPenColorSelectedListener implements AdapterView.OnItemSelectedListener {
		// 使用数组形式操作
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			// pos is the adapter position, which indexes penColorIntArr directly because the
			// arrays are parallel.
			preferencesService.savePenColor(penColorIntArr[pos]);
		}

		public void onNothingSelected(AdapterView<?> parent) {
			// Falls back to index 0, black, the same colour the spinner shows when nothing was
			// restored.
			preferencesService.savePenColor(penColorIntArr[0]);
		}
	}

	class SpinnerPenSizeSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			preferencesService.savePenSize(penSizeFloatArr[pos]);
		}

		public void onNothingSelected(AdapterView<?> parent) {
			// Falls back to index 2, size 5, the same default initParam selects.
			preferencesService.savePenSize(penSizeFloatArr[2]);
		}
	}
	
	
	 // 加载本地图片
    public static Bitmap getLocalBitmap(String url) {
         // try-with-resources closes the stream on every path; a missing file throws
         // FileNotFoundException, an IOException, so the method returns null, and decodeStream
         // itself returns null for data it cannot decode.
         try (FileInputStream fis = new FileInputStream(url)) {
             return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
         } catch (IOException e) {
             e.printStackTrace();
             return null;
         }
    }
}
