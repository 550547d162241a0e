/*
 * Reads and writes four drawing settings in the private shared-preferences file
 * "signaturePreference". save writes all four keys and each single setter writes one, each time
 * committing synchronously on the caller's thread. Reads go through getPreferences, which fills a
 * map with defaults for missing keys (penSize 5, penColor 0, sPanelWidth 600, sPanelHeight 400).
 * The typed getters unbox from that map, so each getter call reads every key again.
 */
package com.raldeza.android.signature.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PreferencesService {

	/**
	 * The preferences file is opened through this context on every call, so the context must stay
	 * usable as long as the service is used; MainActivity passes itself.
	 */
	private Context context;

	private static final String SHARED_PREFERENCES_FILE = "signaturePreference";

	public PreferencesService(Context context) {
		this.context = context;
	}

	public void save(float penSize, int penColor, int sPanelWidth, int sPanelHeight) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
		editor.putFloat("penSize", penSize);
		editor.putInt("penColor", penColor);
		editor.putInt("sPanelWidth", sPanelWidth);
		editor.putInt("sPanelHeight", sPanelHeight);
		// commit blocks until the values are written and returns whether it succeeded.
		editor.commit();

	}
	public void savePenSize(float penSize) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
		editor.putFloat("penSize", penSize);
		editor.commit();

	}
	public void savePenColor(int penColor) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
		editor.putInt("penColor", penColor);
		editor.commit();
	}
	
	public void saveSPanelWidth(int sPanelWidth) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
		editor.putInt("sPanelWidth", sPanelWidth);
		editor.commit();
	}
	public void saveSPanelHeight(int sPanelHeight) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
		editor.putInt("sPanelHeight", sPanelHeight);
		editor.commit();
	}

	public Map<String, Object> getPreferences() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE);
		Map<String, Object> params = new HashMap<String, Object>();
		// Keys must be read with the same types they are written with (float for penSize, int for
		// the rest), or SharedPreferences throws ClassCastException.
		params.put("penSize", sharedPreferences.getFloat("penSize", 5));
		params.put("penColor", sharedPreferences.getInt("penColor", 0));
		params.put("sPanelWidth", sharedPreferences.getInt("sPanelWidth", 600));
		params.put("sPanelHeight", sharedPreferences.getInt("sPanelHeight", 400));
		return params;
	}
	
	public int getSPanelWidth(){
		// getInt's result was autoboxed to Integer when stored in the map, so this cast and the
		// unboxing always succeed.
		return (Integer)getPreferences().get("sPanelWidth");
		
	}
	
	public int  getSPanelHeight(){
		return (Integer)getPreferences().get("sPanelHeight");
		
	}
	public int getPenColor(){
		return (Integer)getPreferences().get("penColor");
		
	}
	
	public float getPenSize(){
		// Matches the Float boxed from getFloat; casting to Integer here would fail at runtime.
		return (Float)getPreferences().get("penSize");
		
	}
	
}
