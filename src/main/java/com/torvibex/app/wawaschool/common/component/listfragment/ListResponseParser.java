/*
 * Turns a JSON list response into typed items plus optional paging data, writing them back into
 * the ParseResult it is given and returning whether that worked. parseResponse rejects the reply
 * when the top-level NetResult reports an error or when the Model object carries an error message.
 * It then reads the array under the caller's list key and the Pager object through parsePager.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.net.NetResult;
import com.torvibex.app.wawaschool.pojo.PagerArgs;

import java.util.List;

public class ListResponseParser {
    public static int TYPE_LIST = 0x01;


    /**
     * Returns null when Model has no Pager key, so callers must treat a missing pager as absent
     * rather than as page zero.
     */
    protected PagerArgs parsePager(JSONObject modelJsonObject) {
        PagerArgs args = null;
        if (modelJsonObject.containsKey("Pager")) {
            JSONObject pagerObject = modelJsonObject.getJSONObject("Pager");
            args = JSON.parseObject(pagerObject.toString(), PagerArgs.class);
        }

        return args;
    }
    
    public boolean parseResponse(ParseResult result) {
        boolean isSuccessful = false;

        // All four inputs are required; if any is null the result is left untouched and false is
        // returned.
        if (result != null && result.json != null
                && result.listKey != null && result.elementType != null) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result.json);
                    NetResult netResult = JSON.parseObject(result.json,NetResult.class);
                    if(netResult == null || netResult.getHasError())
                        return isSuccessful;

                    JSONObject modelJsonObject = jsonObject.getJSONObject("Model");
                    PagerArgs pager = parsePager(modelJsonObject);

                    JSONArray jsonArray = modelJsonObject.getJSONArray(result.listKey);

                    // Model itself is also read as a NetResult, so a non-null error message inside
                    // it fails the parse even when the outer reply had no error.
                    NetResult errorResult = JSON.parseObject(modelJsonObject.toString(),NetResult.class);

                    if(errorResult.getErrorMessage() != null)
                        return isSuccessful;

                    List items = JSON.parseArray(jsonArray.toJSONString(), result.elementType);

                    if (items != null) {
                        result.items = items;
                        result.pager = pager;

                        isSuccessful = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        return isSuccessful;
    }
}
