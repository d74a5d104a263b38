/*
 * Stores the Context given to the constructor and implements IMyApplicationModel with no behaviour
 * of its own.
 */
package wd.android.app.model;

import android.content.Context;

import wd.android.app.model.interfaces.IMyApplicationModel;

public class MyApplicationModel implements IMyApplicationModel {
	private Context mContext;
	public MyApplicationModel(Context context){
		this.mContext = context;
	}

}
