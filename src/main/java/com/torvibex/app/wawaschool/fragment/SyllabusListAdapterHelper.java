/*
 * Fills syllabus rows for SyllabusListFragment and opens a book catalogue on tap. getView puts
 * each Outline in the row's ViewHolder, loads its cover thumbnail through the fragment's thumbnail
 * manager, and sets the book name. onItemClick reads the Outline back from that holder. loadData
 * asks the fragment to load outlines.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.imageurl.ImageUrlHelper;
import com.torvibex.app.wawaschool.pojo.Outline;
import com.lqwawa.apps.weike.R;

class SyllabusListAdapterHelper extends AdapterViewHelper {
    final SyllabusListFragment fragment;

    SyllabusListAdapterHelper(SyllabusListFragment fragment, Context context,
            AdapterView adapterView, int item) {
        super(context, adapterView, item);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        Outline item = (Outline)getDataAdapter().getItem(position);
        // A null item returns the row untouched, so its views and tag still hold whatever they
        // showed before.
        if (item == null) {
            return view;
        }

        // Recycled rows keep their holder; the holder is stored back on the view only after the
        // views are filled.
        ViewHolder viewHolder = (ViewHolder)view.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
        }
        viewHolder.data = item;

        ImageView icon = (ImageView)view.findViewById(R.id.syllabus_item_icon);
        if (icon != null) {
            // The cover URL goes through ImageUrlHelper before the thumbnail manager loads it into
            // the icon.
            fragment.getThumbnailManager()
                    .displayThumbnail(ImageUrlHelper.getImageUrl(item.getCoverUrl()), icon);
        }

        TextView title = (TextView)view.findViewById(R.id.syllabus_item_title);
        if (title != null) {
            title.setText(item.getBookName());
        }

        view.setTag(viewHolder);

        return view;
    }

    @Override
    public void loadData() {
        // Paging and requests are handled by the fragment's loadOutlines.
        fragment.loadOutlines();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ViewHolder viewHolder = (ViewHolder)view.getTag();
        // Rows whose holder or data is missing do not open anything.
        if (viewHolder != null && viewHolder.data != null) {
            Outline outline = (Outline)viewHolder.data;
            fragment.enterBookCatalog(outline);
        }
    }
}
