/*
 * Binds course-type rows for WawaTvTypeListFragment and turns a row tap into a single selection.
 * Each row shows its config value and an indicator image chosen by whether the fragment marks that
 * position as selected. A tap clears every selection, selects the tapped position and refreshes
 * the list so the indicators redraw. loadData hands loading to the fragment's loadConfigs.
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
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.lqwawa.apps.weike.R;

class WawaTvTypeItemHelper extends AdapterViewHelper {

	final WawaTvTypeListFragment fragment;
	 WawaTvTypeItemHelper(WawaTvTypeListFragment fragment,Context context,
								AdapterView adapterView, int requestCode) {
		super(context, adapterView, requestCode);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		CourseConfig courseConfig = (CourseConfig) getDataAdapter().getItem(
				position);
		if (courseConfig != null) {
			ViewHolder holder = (ViewHolder) view.getTag();
			if (holder == null) {
				holder = new ViewHolder<CourseConfig>();
			}
			holder.data = courseConfig;

			// Selection is kept by position, so it follows the row index rather than the
			// CourseConfig itself.
			boolean isSelected = fragment.isTypeSelected(position);

			TextView textView = (TextView) view.findViewById(R.id.type_name);
			if (textView != null) {
				textView.setText(courseConfig.getConfigvalue());
			}

			ImageView indicatorView = (ImageView) view.findViewById(R.id.type_selector);
			indicatorView.setSelected(isSelected);
			indicatorView
					.setImageResource(isSelected ? R.drawable.my_detail_right_ico
							: R.drawable.my_detail_right_off_ico);

			view.setTag(holder);
		}
		return view;
	}

	@Override
	public void loadData() {
		fragment.loadConfigs();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clearing comes before the tag check, so a tap on a row without data still leaves nothing
		// selected.
		fragment.clearSelectedTypes();
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder == null || holder.data == null) {
			return;
		}

		fragment.selectType(position, true);

		// This makes getView run again for the visible rows, redrawing each indicator from the new
		// selection.
		getDataAdapter().notifyDataSetChanged();
	}
}
