/*
 * Binds catalog course entries to list rows and dispatches their clicks. getView reuses or creates
 * a ViewHolder and fills the thumbnail, type marks, title, update date and an author and
 * view-count subtitle from a CatalogCourseInfo. It also tags each clickable part with that same
 * object, so the per-action listeners can read the item back from the clicked view. onItemClick
 * reads the holder from the row tag: type 2 entries are fetched by a ResourceDownloadTask behind a
 * loading dialog, and type 1 entries are played through CourseLauncher. loadData hands loading to
 * the owning fragment.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.CourseLauncher;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;
import com.torvibex.app.wawaschool.slide.ResourceDownloadTask;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.lqwawa.apps.weike.R;

class CatalogCourseAdapter extends AdapterViewHelper {
    /**
     * Owning fragment; it supplies the thumbnail manager, string resources, the loading dialog,
     * the activity and the course loading used by loadData.
     */
    final CatalogCourseListFragment courseFragment;

    CatalogCourseAdapter(CatalogCourseListFragment fragmentcatalogcourselist, Context context, AdapterView adapterview, int i) {
        super(context, adapterview, i);
        courseFragment = fragmentcatalogcourselist;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // The base class supplies the inflated or recycled row and this method only fills it, so
        // the item layout given to the constructor must contain every view looked up below; only
        // the icon and title are null-checked.
        view = super.getView(i, view, viewgroup);
        CatalogCourseInfo catalogcourseinfo = (CatalogCourseInfo)getDataAdapter().getItem(i);
        if (catalogcourseinfo != null) {
            ViewHolder viewholder = (ViewHolder)view.getTag();
            ViewHolder viewholder1 = viewholder;
            // A recycled row keeps the holder stored at the end of its last bind, while a fresh
            // row gets a new one here.
            if (viewholder == null) {
                viewholder1 = new ViewHolder();
            }
            viewholder1.data = catalogcourseinfo;
            ImageView imageview = (ImageView)view.findViewById(R.id.item_icon);
            ImageView imageview1 = (ImageView)view.findViewById(R.id.chw_mark);
            ImageView imageview2 = (ImageView)view.findViewById(R.id.video_mark);
            TextView datetextview = (TextView)view.findViewById(R.id.item_date);
            TextView textview = (TextView)view.findViewById(R.id.item_title);
            TextView textview1 = (TextView)view.findViewById(R.id.item_subtitle);
            ImageView imageview3 = (ImageView)view.findViewById(R.id.item_detail);
            ImageView imageview4 = (ImageView)view.findViewById(R.id.item_qrcode);
            TextView textview2 = (TextView)view.findViewById(R.id.operations_collect);
            TextView textview3 = (TextView)view.findViewById(R.id.operations_sharescreen);
            TextView textview4 = (TextView)view.findViewById(R.id.operations_share);
            LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.item_content);
            view.findViewById(R.id.operations_layout);
            // resource type 1 shows the video mark, type 2 the courseware mark
            imageview1.setVisibility(View.GONE);
            imageview2.setVisibility(View.GONE);
            if (catalogcourseinfo.getResourceType() == 1) {
                imageview2.setVisibility(View.VISIBLE);
            } else if (catalogcourseinfo.getResourceType() == 2) {
                imageview1.setVisibility(View.VISIBLE);
            }
            if (imageview != null)
                courseFragment.getThumbnailManager().displayThumbnail(catalogcourseinfo.getThumbnail(), imageview);
            if (textview != null)
                textview.setText(TextUtils.isEmpty(catalogcourseinfo.getTitle())
                        ? "" : catalogcourseinfo.getTitle());
            String createdon = catalogcourseinfo.getCreatedOn();
            // An empty or null date clears the text, so a recycled row does not keep the previous
            // item's date.
            if (!TextUtils.isEmpty(createdon)) {
                // Drops everything from the last colon on, e.g. "10:20:30" becomes "10:20". A
                // value without a colon is shown whole.
                int colonIndex = createdon.lastIndexOf(":");
                if (colonIndex >= 0)
                    createdon = createdon.substring(0, colonIndex);
                datetextview.setText(courseFragment.getString(R.string.n_update_date, new Object[] {
                    createdon
                }));
            } else {
                datetextview.setText("");
            }
            // The author and view-count strings are joined with no separator. A missing name
            // leaves only the count, and a negative count is left out, so zero views still shows.
            StringBuilder stringbuilder = new StringBuilder();
            if (!TextUtils.isEmpty(catalogcourseinfo.getUploaderName()))
                stringbuilder.append(courseFragment.getString(R.string.n_author, new Object[] {
                    catalogcourseinfo.getUploaderName()
                }));
            if (catalogcourseinfo.getPlayerNumber() >= 0)
                stringbuilder.append(courseFragment.getString(R.string.n_view_count, new Object[] {
                    Integer.valueOf(catalogcourseinfo.getPlayerNumber())
                }));
            textview1.setText(stringbuilder.toString());
            // Each clickable part carries the same CatalogCourseInfo as its tag and each listener
            // gets this adapter, so a handler finds its item from the clicked view alone; new
            // listeners are created on every bind.
            linearlayout.setTag(viewholder1.data);
            linearlayout.setOnClickListener(new CatalogCourseClickListener(this));
            textview2.setTag(viewholder1.data);
            textview2.setOnClickListener(new CatalogCourseCollectClickListener(this));
            textview4.setTag(viewholder1.data);
            textview4.setOnClickListener(new CatalogCourseShareClickListener(this));
            textview3.setTag(viewholder1.data);
            textview3.setOnClickListener(new CatalogCourseWebPlayClickListener(this));
            imageview3.setTag(viewholder1.data);
            imageview3.setOnClickListener(new CatalogCourseInfoClickListener(this));
            imageview4.setTag(viewholder1.data);
            imageview4.setOnClickListener(new CatalogCourseQrCodeClickListener(this));
            // Stored last, so onItemClick finds a holder whose data is already set.
            view.setTag(viewholder1);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // A row without a holder or without data is ignored.
        ViewHolder viewholder = (ViewHolder)view.getTag();
        if (viewholder != null && viewholder.data != null) {
            CatalogCourseInfo catalogcourseinfo = (CatalogCourseInfo)viewholder.data;
            if (catalogcourseinfo.getResourceType() == 2) {
                // The loading dialog is shown before the task is launched, and the task's result
                // goes to CatalogCourseLoadResultCallback.
                courseFragment.showLoadingDialog(courseFragment.getActivity().getString(R.string.cs_loading_wait), true);
                ResourceDownloadTask resourcedownloadtask = new ResourceDownloadTask(courseFragment.getActivity(), catalogcourseinfo.getMicroID(), catalogcourseinfo.getResourceurl(), catalogcourseinfo.getShareParams(courseFragment.getActivity()), false, new CatalogCourseLoadResultCallback(this));
                // Collect parameters are set after construction but before SlideLauncher.launch, so
                // the task has them when it runs.
                resourcedownloadtask.collectParams = catalogcourseinfo.getCollectParams();
                SlideLauncher.launch(resourcedownloadtask);
                return;
            }
            // Type 1 entries are played straight from their course info with their collect params;
            // other types get no action on click.
            if (catalogcourseinfo.getResourceType() == 1)
                CourseLauncher.playCourse(courseFragment.getActivity(), catalogcourseinfo.getCourseInfo(), null, catalogcourseinfo.getCollectParams());
            else
                catalogcourseinfo.getResourceType();
        }
    }

    @Override
    public void loadData() {
        // Delegates to the fragment's loadCourses.
        courseFragment.loadCourses();
    }
}
