/*
 * Loads a list for an NBaseListFragment from a JSON POST endpoint and keeps the accumulated items,
 * which it serves by position and count. setRequest must be called first with the URL and
 * parameter map. reload fetches the first page and loadMore the next one; when paging is on, each
 * call writes the Pager arguments from HeaderViewHolder into the params. onSuccess parses the
 * reply through ListResponseParser, using the ParseSpec from the subclass's createResult, then
 * merges the items and notifies the fragment. onFinish ends the fragment's loading state.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsRequest;
import com.torvibex.app.wawaschool.pojo.PagerArgs;

import java.util.List;
import java.util.Map;

public abstract class PagedListLoader extends Listener {
    final NBaseListFragment fragment;
    protected String url;
    protected Map<String, Object> params;
    protected List items;
    protected boolean paging;
    protected HeaderViewHolder pagerHelper;
    protected ListResponseParser parser;

    public PagedListLoader(NBaseListFragment fragment, boolean paging) {
        this.fragment = fragment;
        this.paging = paging;

        pagerHelper = new HeaderViewHolder(fragment);
        parser = new ListResponseParser();
    }

    /**
     * Subclasses supply the list key, element type and kind here; returning null makes every
     * response count as a failure.
     */
    protected abstract ParseSpec createResult();

    private void request(boolean nextPageFlag)
    {
        // Nothing is sent until setRequest has supplied both url and params; the caller's params
        // map is modified in place by the Pager entry.
        if (url != null && params != null) {
            if (paging && pagerHelper != null) {
                PagerArgs args = nextPageFlag ? pagerHelper.getNextPageArgs() : pagerHelper.getFirstPageArgs();
                params.put("Pager", args);
            }
            PostByJsonStringParamsRequest req = new PostByJsonStringParamsRequest(url, JSON.toJSONString(params), PagedListLoader.this);
        	req.addHeader("Accept-Encoding", "*");
            req.start(fragment.getActivity());
        }

    }

    protected boolean handleResponse(String jsonData) {

        boolean isSuccessful = false;

        ParseSpec spec = createResult();
        if (spec != null) {
            ParseResult result = new ParseResult();
            result.json = jsonData;
            result.listKey = spec.listKey;
            result.elementType = spec.elementType;

            // Only TYPE_LIST specs are parsed; any other kind leaves isSuccessful false, and the
            // fragment is not notified.
            if (spec.kind == ListResponseParser.TYPE_LIST) {
                isSuccessful = parser.parseResponse(result);
            }

            if (isSuccessful) {
                // Without paging, each response replaces the whole list.
                if (!paging) {
                    if (items != null)
                        items.clear();
                    items = result.items;
                } else {
                    // A missing pager or page index 0 is treated as a fresh first page, so the
                    // list is replaced rather than appended to.
                    if (result.pager == null || result.pager.getPageIndex() == 0) {

                        if (items != null) {
                            items.clear();
                        }

                        items = result.items;
                    } else {
                        //prevent multiple pages the same content
                        if(result.pager.getPageIndex() != this.pagerHelper.getCurrentPageIndex()) {
                            // If the first successful response is already a later page, that
                            // page's list is adopted as it is.
                            if (items == null) {
                                items = result.items;
                            } else {
                                items.addAll(result.items);
                            }
                        }
                    }
                    // The pager is updated after merging, so the duplicate check above compares
                    // against the state from before this response.
                    pagerHelper.updatePager(result.pager);
                }
            }
        }

        return isSuccessful;
    }

    public void setRequest(String url, Map<String, Object> params) {
        this.url = url;
        this.params = params;
    }
    
    public void reload()
    {
        fragment.onLoadStart();
        request(false);
    }

    @Override
    public void onSuccess(Object jsonData)
    {
        // The cast assumes the request delivers its body as a String.
        onDataLoaded((String) jsonData);
    }

    public void onDataLoaded(String jsonData) {
        if (handleResponse(jsonData)) {
            fragment.notifyDataChanged();
        }
    }

    public Object getItem(int position) {
        // position is not range-checked here; it must be below getCount.
        return items == null ? null : items.get(position);
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public void loadMore() {
        request(true);
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.onLoadFinish();
    }
}
