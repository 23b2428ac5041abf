/*
 * Lists the publish targets as icon and title rows and sends each tap to the matching publish
 * action on the fragment. Each TypeItem carries an icon, a title string resource and a type code,
 * and onItemClick switches on that code. Code 0 saves locally, 2 and 3 open the personal dialog
 * with the data title, and 4 to 8 open the contacts dialog with the data title and description.
 * Any other code does nothing.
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
import com.lqwawa.apps.weike.R;

class PublishTypeAdapter extends AdapterViewHelper {
    final PublishResourceFragment fragment;

    PublishTypeAdapter(PublishResourceFragment publishresourcefragment, Context context, AdapterView adapterview, int i) {
        super(context, adapterview, i);
        fragment = publishresourcefragment;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        view = super.getView(i, view, viewgroup);
        PublishResourceFragment.TypeItem typeitem = (PublishResourceFragment.TypeItem)getDataAdapter().getItem(i);
        if (typeitem != null) {
            ViewHolder viewholder = (ViewHolder)view.getTag();
            ViewHolder viewholder1 = viewholder;
            // A recycled row keeps its holder, which is re-pointed here at this row's item.
            if (viewholder == null) {
                viewholder1 = new ViewHolder();
            }
            viewholder1.data = typeitem;
            ImageView imageview = (ImageView)view.findViewById(R.id.item_icon);
            if (imageview != null)
                imageview.setImageResource(typeitem.icon);
            TextView textview = (TextView)view.findViewById(R.id.item_title);
            if (textview != null)
                textview.setText(typeitem.title);
            view.setTag(viewholder1);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        ViewHolder viewholder = (ViewHolder)view.getTag();
        if (viewholder != null && viewholder.data != null) {
            PublishResourceFragment.TypeItem typeitem = (PublishResourceFragment.TypeItem)viewholder.data;
            // Codes 4 to 8 break out of the switch to the contacts dialog below; every other case
            // returns inside it.
            switch (typeitem.type) {
                default:
                    return;

                case 0:
                    fragment.saveLocal();
                    return;

                case 2:
                case 3:
                    // The prompt is the send_to_sp format with the type's resolved title inserted,
                    // and the type code is passed on as well.
                    fragment.showPublishToPersonalDialog(fragment.getString(R.string.send_to_sp, new Object[] {
                        fragment.getString(typeitem.title)
                    }), fragment.dataTitle, typeitem.type);
                    return;

                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    break;
            }
            fragment.showPublishToContactsDialog(fragment.getString(R.string.send_to_sp, new Object[] {
                fragment.getString(typeitem.title)
            }), fragment.dataTitle, fragment.dataDesc, typeitem.type);
        }
    }

    @Override
    public void loadData() {
        // The type items come from the fragment's loadTypes.
        fragment.loadTypes();
    }
}
