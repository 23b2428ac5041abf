/*
 * Row binder for SchoolAdvisoryCommentsFragment's comment list. For each row, getView builds a
 * title with green sender and receiver names, trims the creation time to minutes, and stores the
 * comment in the row's ViewHolder. A later tap reads that holder to set or clear the fragment's
 * selectedMsg and the hint in msgView. loadData, like SchoolAdvisoryCommentsLoadRunnable, asks the
 * fragment's loadMessages for fresh data.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.SchoolAdvisoryComment;
import com.lqwawa.apps.weike.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class SchoolAdvisoryCommentsAdapterHelper extends AdapterViewHelper {
    final SchoolAdvisoryCommentsFragment fragment;

    SchoolAdvisoryCommentsAdapterHelper(SchoolAdvisoryCommentsFragment fragment, Context context,
            AdapterView adapterView, int item) {
        super(context, adapterView, item);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base helper hands back the row view; only its title and time views are filled here.
        View view = super.getView(position, convertView, parent);

        SchoolAdvisoryComment msg = (SchoolAdvisoryComment)getDataAdapter().getItem(position);
        TextView titleView = (TextView)view.findViewById(R.id.item_title);
        if (titleView != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(msg.getSender());
            SpannableString spannableString;
            // A comment without a receiver renders as sender, full-width colon, content. For
            // sender "Li" and content "ok" that is "Li：ok", with characters 0 to 2 in green.
            if (TextUtils.isEmpty(msg.getReceiver())) {
                sb.append("：").append(msg.getContent());
                spannableString = new SpannableString(sb.toString());
                // The first span runs from 0 over the sender's length and is set only when the
                // sender is non-empty.
                if (!TextUtils.isEmpty(msg.getSender())) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#009039")), 0,
                            msg.getSender().length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // Reply comments insert the reply word and the receiver between sender and colon.
                // startIndex marks where the receiver begins: a two-letter sender plus a
                // two-character reply word puts a four-letter receiver's green span at 4 to 8.
                sb.append(fragment.getString(R.string.reply));
                int startIndex = sb.toString().length();
                sb.append(msg.getReceiver()).append("：").append(msg.getContent());
                spannableString = new SpannableString(sb.toString());
                if (!TextUtils.isEmpty(msg.getSender())) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#009039")), 0,
                            msg.getSender().length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!TextUtils.isEmpty(msg.getReceiver())) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#009039")),
                            startIndex, startIndex + msg.getReceiver().length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            titleView.setText(spannableString);
        }

        TextView timeView = (TextView)view.findViewById(R.id.item_time);
        if (timeView != null) {
            // Parsing needs the seconds field, and formatting drops it, so successfully parsed
            // times display to the minute.
            SimpleDateFormat inputFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat outputFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            // On ParseException the raw time text is shown for this row.
            try {
                Date date = inputFormat.parse(msg.getCreatedOn());
                timeView.setText(outputFormat.format(date));
            } catch (ParseException e) {
                timeView.setText(msg.getCreatedOn());
            }
        }

        // The holder is reused on recycled rows and created for new ones. The comment placed in it
        // is the only way onItemClick learns which message was tapped.
        ViewHolder viewHolder = (ViewHolder)view.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
        }
        viewHolder.data = msg;
        view.setTag(viewHolder);

        return view;
    }

    @Override
    public void loadData() {
        // The fragment's loadMessages performs every reload for this list.
        fragment.loadMessages();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // A message whose creator matches the current member id resets the input to the question
        // hint and clears selectedMsg. Any other message is kept as selectedMsg, and the hint
        // names its sender. SchoolAdvisoryCommentsNetListener resets both after a successful send.
        ViewHolder viewHolder = (ViewHolder)view.getTag();
        SchoolAdvisoryComment comment = (SchoolAdvisoryComment)viewHolder.data;
        if (comment.getCreatePerson().equals(fragment.getUserInfo().getMemberId())) {
            fragment.msgView.setHint(R.string.ask_some_questions);
            fragment.selectedMsg = null;
        } else {
            fragment.msgView.setHint(fragment.getString(R.string.reply_to_sb,
                    comment.getSender()));
            fragment.selectedMsg = comment;
        }
    }
}
