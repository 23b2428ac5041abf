/*
 * Receives the channel configs loaded for WawaTvFragment, saves them as JSON under
 * "wawaConfigList", and then binds them as the fragment's channels. A null list or a detached
 * fragment drops the result, and the int argument is not used.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.common.CacheUtils;
import com.torvibex.app.wawaschool.course.helper.WawatvConfigListener;
import com.torvibex.app.wawaschool.pojo.CourseConfig;

import java.util.List;

class WawaTvConfigCallback implements WawatvConfigListener {
    final WawaTvFragment owner;

    WawaTvConfigCallback(WawaTvFragment wawatvfragment) {
        owner = wawatvfragment;
    }

    public void onWawatvConfigFinish(int i, List<CourseConfig> list) {
        if (list == null || owner.getActivity() == null) {
            return;
        } else {
            CacheUtils.saveCache(owner.getActivity(), "wawaConfigList",
                    JSON.toJSONString(list));
            owner.bindChannels(list);
            return;
        }
    }
}
