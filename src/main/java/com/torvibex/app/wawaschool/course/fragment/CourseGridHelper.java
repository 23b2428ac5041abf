/*
 * Binds CourseInfo items to grid cells for a WawatvGridFragment. getView lets the base helper
 * create or reuse the cell, then fills the icon, marks, title, date and subtitle. It also gives
 * every clickable part the course as its tag plus a fresh listener, and each listener later reads
 * the course back from that tag. The fragment's channelType decides which marks and operation
 * buttons show; for channelType 2 the course's own fields are also rewritten into the ones the
 * cell reads. loadData delegates to the fragment's loadCourseList.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.lqwawa.apps.weike.R;

class CourseGridHelper extends AdapterViewHelper {
	final WawatvGridFragment fragment;

	CourseGridHelper(WawatvGridFragment fragment, Context context, AdapterView adapterView, int layoutId) {
		super(context, adapterView, layoutId);
		this.fragment = fragment;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View convertView2 = super.getView(position, convertView, parent);
		CourseInfo courseInfo = (CourseInfo) getDataAdapter().getItem(position);
		if (courseInfo != null) {
			ViewHolder<CourseInfo> holder = (ViewHolder<CourseInfo>) convertView2
					.getTag();
			// A cell without a holder gets a new one, which is stored back on the cell at the end
			// of binding.
			if (holder == null) {
				holder = new ViewHolder<CourseInfo>();
			}
			holder.data = courseInfo;
			ImageView itemIcon = (ImageView) convertView2
					.findViewById(R.id.item_icon);
			ImageView chwMark = (ImageView) convertView2
					.findViewById(R.id.chw_mark);
			ImageView videoMark = (ImageView) convertView2
					.findViewById(R.id.video_mark);
			TextView itemDate = (TextView) convertView2
					.findViewById(R.id.item_date);
			TextView itemTitle = (TextView) convertView2
					.findViewById(R.id.item_title);
			TextView itemSubtitle = (TextView) convertView2
					.findViewById(R.id.item_subtitle);
			ImageView itemDetail = (ImageView) convertView2
					.findViewById(R.id.item_detail);
			ImageView itemQrcode = (ImageView) convertView2
					.findViewById(R.id.item_qrcode);
			TextView collectView = (TextView) convertView2
					.findViewById(R.id.operations_collect);
			TextView sharescreenView = (TextView) convertView2
					.findViewById(R.id.operations_sharescreen);
			TextView shareView = (TextView) convertView2
					.findViewById(R.id.operations_share);
			LinearLayout itemView = (LinearLayout) convertView2
					.findViewById(R.id.item_content);
			LinearLayout operationLayout = (LinearLayout) convertView2
					.findViewById(R.id.operations_layout);
			// Both marks start hidden so a recycled cell never keeps a mark from its previous
			// course.
			chwMark.setVisibility(View.GONE);
			videoMark.setVisibility(View.GONE);
			// For channelType 2, the operations row and the detail button become INVISIBLE and
			// still take up space. The mark then follows the resource type: 1 shows the video
			// mark, and any other value shows the chw mark.
			if (fragment.channelType == 2) {
				operationLayout.setVisibility(View.INVISIBLE);
				itemDetail.setVisibility(View.INVISIBLE);
				if (courseInfo.getResourceType() == 1) {
					videoMark.setVisibility(View.VISIBLE);
				} else {
					chwMark.setVisibility(View.VISIBLE);
				}
			} else {
				// Every other channel type shows the video mark plus the detail and operations
				// controls.
				videoMark.setVisibility(View.VISIBLE);
				itemDetail.setVisibility(View.VISIBLE);
				operationLayout.setVisibility(View.VISIBLE);
			}
			// Copies title, datetime, author name, play number and thumbnail into the fields the
			// rest of getView reads, and flags the course as instant. This changes the shared
			// CourseInfo object itself, so the values persist after binding.
			if (fragment.channelType == 2) {
				courseInfo.setNickname(courseInfo.getTitle());
				courseInfo.setCreatetime(courseInfo.getDatetime());
				courseInfo.setCreatename(courseInfo.getAuthorname());
				courseInfo.setViewcount(courseInfo.getPlaynumber());
				courseInfo.setImgurl(courseInfo.getThumbnailurl());
				courseInfo.setIsInstant(true);
			}
			// Only itemIcon is null-checked; itemDate, itemSubtitle and the clickable views are
			// used directly, so the layout must provide them.
			if (itemIcon != null) {
				fragment.getThumbnailManager().displayThumbnail(courseInfo.getImgurl(), itemIcon);
			}
			// An empty nickname clears a recycled row's previous title. An empty date does the
			// same for the date.
			if (itemTitle != null) {
				itemTitle.setText(TextUtils.isEmpty(courseInfo.getNickname())
						? "" : courseInfo.getNickname());
			}
			String dateString = courseInfo.getCreatetime();
			if (!TextUtils.isEmpty(dateString)) {
				// Cuts from the last colon, e.g. "10:20:30" becomes "10:20". A non-empty string
				// without a colon is shown whole.
				int colonIndex = dateString.lastIndexOf(":");
				if (colonIndex >= 0) {
					dateString = dateString.substring(0, colonIndex);
				}
				itemDate.setText(fragment.getString(R.string.n_update_date, dateString));
			} else {
				itemDate.setText("");
			}
			// The subtitle is the author part followed directly by the view-count part. With no
			// author name, only the count part appears.
			StringBuilder subtitle = new StringBuilder();
			if (!TextUtils.isEmpty(courseInfo.getCreatename())) {
				subtitle.append(fragment.getString(R.string.n_author,
						courseInfo.getCreatename()));
			}
			// A negative view count omits the count part, while zero is still shown.
			if (courseInfo.getViewcount() >= 0) {
				subtitle.append(fragment.getString(R.string.n_view_count, new Object[] {
						Integer.valueOf(courseInfo.getViewcount()) }));
			}
			itemSubtitle.setText(subtitle.toString());
			// Every tag is the same course object, so each listener can cast view.getTag() back to
			// CourseInfo at click time.
			itemView.setTag(holder.data);
			// New listener objects are created on every bind; each holds only this helper.
			itemView.setOnClickListener(new ItemClickListener(this));
			collectView.setTag(holder.data);
			collectView.setOnClickListener(new CollectClickListener(this));
			shareView.setTag(holder.data);
			shareView.setOnClickListener(new ShareClickListener(this));
			sharescreenView.setTag(holder.data);
			sharescreenView.setOnClickListener(new ResourceClickListener(this));
			itemDetail.setTag(holder.data);
			itemDetail.setOnClickListener(new DetailClickListener(this));
			itemQrcode.setTag(holder.data);
			itemQrcode.setOnClickListener(new QrCodeClickListener(this));
			convertView2.setTag(holder);
		}
		return convertView2;
	}

	/**
	 * Left empty: taps on a cell are handled by the item_content listener set in getView.
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}

	public void loadData() {
		fragment.loadCourseList();
	}
}
