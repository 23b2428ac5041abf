/*
 * Runs SlideManager's UI updates and courseListener calls for messages posted to this handler,
 * switching on msg.what. Codes that are not listed are ignored.
 */
package com.calnolix.apps.iemaker.base;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calnolix.apps.iemaker.base.data.NormalProperty;

/**
 * SlideManager 的消息 Handler 实现。
 */
class SlideMessageHandler extends Handler
{
	final SlideManager manager;

	SlideMessageHandler(SlideManager manager) {
		this.manager = manager;
	}

	@Override
	public void dispatchMessage(Message msg) 
	{
		// The superclass dispatch runs first, so any message callback or handleMessage override
		// sees the message before the switch below.
		super.dispatchMessage(msg);
		switch(msg.what)
		{
			// 隐藏暂停按钮，显示录制按钮
			case 500:
				manager.pauseBtn.setVisibility(View.GONE);
				manager.recordBtn.setVisibility(View.VISIBLE);
				break;
			// 将 NormalProperty 转交给 courseListener
			case 507:
				if(msg.obj != null)
				{
					NormalProperty pro = (NormalProperty)msg.obj;
					if(manager.courseListener != null)
					{
						// The save time is taken when the message is handled, not when it was
						// posted. The title and subtitle are the manager's current values.
						manager.courseListener.saveSlide(pro.path, pro.name, pro.duration,  System.currentTimeMillis(), manager.courseTitle, manager.courseSubtitle);
					}
				}
				break;
			// 将字符串转交给 courseListener
			case 508:
				if(msg.obj != null)
				{
					String state = (String)msg.obj;
					if(manager.courseListener != null)
					{
						manager.courseListener.folderExists(state);
					}
				}
				break;
				
			default:
				break;
		}
	}
}
