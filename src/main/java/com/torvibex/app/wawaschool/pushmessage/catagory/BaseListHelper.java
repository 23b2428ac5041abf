/*
 * Base for helpers that fetch and parse one page of list data. A subclass's setupDatas builds the
 * request and calls loadDatas, which posts the action text as the body with a
 * BaseListResultListener tied to this helper and the pager listener. parseResult checks the
 * reply's error fields, gives the "Model" object to the pager listener and then to the subclass's
 * parseModel. openWebView pushes a FileFragment showing the detail page with a query built from a
 * map.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Response;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.fragment.FileFragment;
import com.torvibex.app.wawaschool.net.NetResult;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsRequest;
import com.torvibex.app.wawaschool.thumbnail.ThumbnailManager;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.base.widgets.BaseDialog;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public abstract class BaseListHelper {
	
	/**
	 * Static, so all helpers share one activity: each constructor overwrites it, and requests,
	 * dialogs and openWebView use the one set last.
	 */
	protected static Activity mContext = null;
	
	protected ListView mList = null;
	
	protected BaseFragment mFragment = null;
	
	protected ThumbnailManager mThumbnailManager;
	
	public BaseListHelper(Activity context, ListView list) {
		mContext = context;
		mList = list;
		mThumbnailManager = MyApplication.getThumbnailManager(context);
	}
	
	public ThumbnailManager getThumbnailManager() {
		return mThumbnailManager;
	}
	

	abstract protected void setupDatas(int pageIndex, int pageSize, BaseListFragment.UpdatePagerListener listener);
	
	protected abstract void clearData();
	
	/**
	 * A null url sends nothing, and the listener is never called.
	 */
	protected void loadDatas(String url, String action, BaseListFragment.UpdatePagerListener listener) {
		if (url != null) {
			PostByJsonStringParamsRequest request = new PostByJsonStringParamsRequest(url, action, 
					new BaseListResultListener(this, listener));
			request.addHeader("Accept-Encoding", "*");
			request.start(mContext);
		}
	}
	
	/**
	 * Appends the entries as key=value joined by &, in the map's iteration order and as given; for
	 * example {id=5} gives "?id=5". Null args leave no query, while an empty map leaves a bare
	 * "?".
	 */
	protected void openWebView(Map<String, String> args, String title) {
		StringBuilder url = new StringBuilder("http://www.school-app.example/mobileHtml/DetailView.aspx");
		if (args != null) {
			boolean addComma = false;
			url.append("?");
			Set<Entry<String, String>> set = args.entrySet();
			for (Map.Entry<String, String> entry : set) {
				if (addComma) {
					url.append("&");
				}
				url.append(entry.getKey()).append("=").append(entry.getValue());
				addComma = true;
			}
		}
	
		FileFragment fileFragment = new FileFragment();
		
		Bundle args2 = new Bundle();
		args2.putString("url", url.toString());
		args2.putString("title", title);
		fileFragment.setArguments(args2);
		// The cast requires mContext to be a FragmentActivity. The page is added over root_content
		// with a back-stack entry.
		FragmentTransaction fts = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
		fts.add(R.id.root_content, fileFragment, FileFragment.TAG);
		fts.addToBackStack(null);
		fts.commit();
	}
	
	/**
	 * Returns parseModel's result only when NetResult reports no error for the reply and none for
	 * its Model. Any other reply gives false without a dialog. Any exception, for example from a
	 * missing Model, shows an error dialog and returns false.
	 */
	protected boolean parseResult(String result, BaseListFragment.UpdatePagerListener listener) {
		try {
			LogUtils.debug("", "network back result: \n" + result);			
			JSONObject resultobj = JSON.parseObject(result);
			// The text is parsed twice: as a raw JSONObject to reach "Model", and as NetResult to
			// read the error fields.
			NetResult returnobj = JSON.parseObject(result, NetResult.class);
			if (returnobj != null) {
				if (!returnobj.getHasError()) {
					JSONObject model = resultobj.getJSONObject("Model");
					NetResult returnModle = JSON.parseObject(model.toString(), NetResult.class);
					if (returnModle.getErrorMessage() == null) {
						// Paging is updated before the items are parsed.
						listener.updatePageArgs(model);
						return parseModel(model.toString());
					}
				}
			}
			
		} catch (Exception e) {
			NetResult returnobj = new NetResult(true, "pasre data error");
			Response.error(new NetroidError(JSON.toJSONString(returnobj)));
			showErrorDialog(returnobj.getErrorMessage());
		}
		return false;
	}
	/**
	 * Receives the Model object as JSON text; its return value becomes parseResult's.
	 */
	protected abstract boolean parseModel(String string);

	public void setFragment(BaseFragment fragment) {
		mFragment = fragment;
	}
	
	protected void showErrorDialog(String msg) {
		BaseDialog dialog = new BaseDialog(mContext);
		dialog.setMessage(msg);
		dialog.setPositiveButton(R.string.confirm, null);
		dialog.show();
	}
	
}
