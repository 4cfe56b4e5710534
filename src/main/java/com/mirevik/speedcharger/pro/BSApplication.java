/*
 * Initializes the OneAudience SDK when the application process starts, passing this Application as
 * context along with a key from ConstantData.
 */
package com.mirevik.speedcharger.pro;

import android.app.Application;
import android.util.Log;

import com.mirevik.speedcharger.pro.data.ConstantData;
import com.oneaudience.sdk.OneAudience;

public class BSApplication extends Application {

    @Override
	public void onCreate() {
		super.onCreate();
		try {
			OneAudience.init(BSApplication.this, ConstantData.One_Audience_KEY_ID);

		} catch (Exception e) {
			// Exceptions are only logged, so an SDK failure does not stop app startup.
			Log.e("OneAudience", e.toString());
		}
	}
}
