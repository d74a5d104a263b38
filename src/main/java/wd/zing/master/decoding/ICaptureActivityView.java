/*
 * Defines what a barcode capture screen exposes to decoding code: its viewfinder and handler,
 * decoded results, and finishing with an activity result.
 */
package wd.zing.master.decoding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;

import wd.zing.master.view.ViewfinderView;

public interface ICaptureActivityView {

	public void drawViewfinder();

	public ViewfinderView getViewfinderView();

	public Handler getHandler();

	/**
	 * Receives the decoded result together with the captured barcode bitmap.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode);
	
	public void scanSucess(String barcodeString);
	
	public void activityFinish();
	
	public void setActivityResult(int resultCode, Intent intent);
}
