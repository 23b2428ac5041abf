/*
 * The layout holds a title and a web view; once the activity exists, the title is filled from the
 * arguments and the page is loaded.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.duowan.mobile.netroid.Netroid;
import com.lqwawa.apps.weike.R;

/**
 * A web page of the server (argument "url") under a title (argument "title").
 */
public class FileFragment extends BaseFragment {
    public static final String TAG = FileFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_file, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        ((TextView) findViewById(R.id.file_title)).setText(args.getString("title"));
        WebView webView = (WebView) findViewById(R.id.file_webview);
        // With a WebViewClient set, links the page opens load inside this view instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        // The "url" argument passes through Netroid.redirect before it is loaded.
        webView.loadUrl(Netroid.redirect(args.getString("url")));
    }
}
