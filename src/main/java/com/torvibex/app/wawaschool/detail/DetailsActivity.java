/*
 * Builds the address of the server's detail page from the detail type and the item's params, then
 * shows it in a FileFragment in the activity body. The query starts with Type and then adds each
 * argument from params.toArgs() in its map's order. On recreation nothing is rebuilt, because the
 * fragment manager restores the fragment it already holds.
 */
package com.torvibex.app.wawaschool.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torvibex.app.wawaschool.fragment.FileFragment;
import com.lqwawa.apps.weike.R;

import java.util.Map;

/**
 * The detail of a message centre item: the server's detail page of the item (extra "params", a
 * BaseDetailHelper.DetailParams) of the kind "detail_type" (2 a day review, 7 a long-term
 * homework).
 */
public class DetailsActivity extends FragmentActivity {
    private static final String DETAIL_URL = "http://www.school-app.example/mobileHtml/DetailView.aspx";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // After recreation the restored FileFragment is already in activity_body; adding another
        // one would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        BaseDetailHelper.DetailParams params =
                (BaseDetailHelper.DetailParams) getIntent().getSerializableExtra("params");
        StringBuilder url = new StringBuilder(DETAIL_URL);
        // A missing detail_type extra gives Type=0.
        url.append("?Type=").append(getIntent().getIntExtra("detail_type", 0));
        if (params != null) {
            // CommentDetailParams overrides toArgs, so a review of type 2 gives, for example,
            // ?Type=2&Id=c1&ClassId=k9&MemberId=m3. Values are appended as they are, and a null
            // value becomes the text "null".
            for (Map.Entry<String, String> arg : params.toArgs().entrySet()) {
                url.append("&").append(arg.getKey()).append("=").append(arg.getValue());
            }
        }
        Bundle args = new Bundle();
        // The fragment gets the built address and the detail title as its arguments.
        args.putString("url", url.toString());
        args.putString("title", getString(R.string.detail));
        FileFragment fragment = new FileFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_body, fragment, FileFragment.TAG).commit();
    }
}
