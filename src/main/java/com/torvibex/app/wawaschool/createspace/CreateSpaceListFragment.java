/*
 * Supplies the create-space list to the base class: list type 2, the list endpoint and the request
 * body. The body is a CSCommonParam JSON holding the user's auth key, type code 2, the page index
 * and size, and the keyword while searching. Delete confirmation uses the album delete question
 * text.
 */
package com.torvibex.app.wawaschool.createspace;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.pojo.CSCommonParam;
import com.lqwawa.apps.weike.R;

public class CreateSpaceListFragment extends CreateSpaceListBase implements
        View.OnClickListener {
	
	public CreateSpaceListFragment(Activity context) {
		super(context);
	}
	
	@Override
	protected int getListType(){
		return 2;
	}
	
	@Override
	protected String buildRequestParams(int pageIndex, int pageSize) {
		
		String messagePacket = null;
		MyApplication app = (MyApplication) mContext.getApplication();
		String authKey = app.getAuthKey();
		// Without an auth key this returns null, and the request is sent with no body.
		if (TextUtils.isEmpty(authKey)) {
			return messagePacket;
		}

		CSCommonParam msgBody = new CSCommonParam(authKey, 2 /*
															 * for create space
															 * list
															 */, pageIndex,
		        pageSize);
		// The keyword is sent only while searching, so normal pages are never filtered by a
		// leftover keyword.
		if (searching && keyword != null) {
			msgBody.Keyword = new String(keyword);
		}

		messagePacket = JSON.toJSONString(msgBody);
		return messagePacket;
	}
	
	@Override
	protected void showDeleteDialog(Object data, String msg) {
		super.showDeleteDialog(data, mContext.getString(R.string.cs_delete_album_query));
	}

	@Override
	protected String getRequestUrl() {
		return "http://www.coursehub.example/api/mobile/WorkSpace/CreateSpace/CreateSpace/GetCreateSpaceList";
	}
}
