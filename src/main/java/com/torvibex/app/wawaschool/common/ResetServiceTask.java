/*
 * Runnable that sends OnlineService a start intent through the application context, with the extra
 * CMD set to "RESET".
 */
package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.content.Intent;

import com.example.androidpushdemo.service.OnlineService;

class ResetServiceTask implements Runnable {
	private final Context context;
	ResetServiceTask(Context context) {
		this.context = context;
	}
	
	@Override
	public void run() {
		if (context.getApplicationContext() != null) {
			Intent intent = new Intent(context.getApplicationContext(), OnlineService.class);
			intent.putExtra("CMD", "RESET");
			context.getApplicationContext().startService(intent);
		}
	}

}
