/*
 * Stores and reads a single barcode string in the private "mixedDlnaMultiscreen"
 * shared-preferences file, through a helper built with a Context.
 */
package com.cmcc.dlna.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

public class DlnaPreference extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private static final String barcode = "barcode";
	public DlnaPreference(Context context) {
		prefs = context.getSharedPreferences("mixedDlnaMultiscreen", MODE_PRIVATE);
		editor = prefs.edit();
	}
	
	public String getBarCode() {
		// Returns an empty string when nothing has been stored yet.
		return prefs.getString(barcode, "");
	}

	public void setBarCode(String uuidString) {
		editor.putString(barcode, uuidString);
		// commit writes synchronously, and its success result is not checked.
		editor.commit();
	}
}
