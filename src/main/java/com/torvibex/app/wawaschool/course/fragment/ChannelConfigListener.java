/*
 * Handles the reply to the channel-list request of WawatvChannelListFragment. onSuccess casts the
 * body to a String and passes it to handleChannelResponse, which parses it as JSON. When the code
 * is 0, the data array becomes CourseConfig objects in the fragment's configList, and the
 * fragment's adapter is told to redraw. An error shows a network-error toast. Both paths first
 * check that the fragment still has an activity, so a reply that arrives after it is detached is
 * dropped.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.lqwawa.apps.weike.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelConfigListener extends Listener<Object> {
    final WawatvChannelListFragment owner;

    ChannelConfigListener(WawatvChannelListFragment wawatvchannellistfragment) {
        owner = wawatvchannellistfragment;
    }

    public void handleChannelResponse(String s) {
        JSONObject jsonobject;
        // A null body or a detached fragment ends the call with nothing changed.
        if (owner.getActivity() != null && s != null) {
            try {
                jsonobject = new JSONObject(s);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                return;
            }
            if (jsonobject != null) {
                // optInt gives 0 when "code" is missing, so a reply without that field is treated
                // as success.
                if (jsonobject.optInt("code") == 0) {
                    JSONArray jsonarray1 = jsonobject.optJSONArray("data");
                    // Only a non-empty data array replaces configList. An empty one keeps the
                    // previous channels.
                    if (jsonarray1 != null && jsonarray1.length() > 0) {
                        owner.configList = JSON.parseArray(
                                jsonarray1.toString(), CourseConfig.class);
                        owner.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    public void onError(NetroidError netroiderror) {
        if (owner.getActivity() != null) {
            ToastUtils.showToast(owner.getActivity(),
                    owner.getString(R.string.network_error));
        }
    }

    public void onSuccess(Object obj) {
        handleChannelResponse((String) obj);
    }
}
