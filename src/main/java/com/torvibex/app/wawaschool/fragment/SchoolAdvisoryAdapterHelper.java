/*
 * Binds advisory comments to list rows for SchoolAdvisoryFragment and turns row taps into reply
 * targets. getView colours the sender and receiver names in the title green, shortens the creation
 * time, and stores the comment in the row's ViewHolder. onItemClick later reads that holder to
 * decide whether the next message is a reply. Refreshes are passed to the fragment's loadMessages,
 * and the fragment's msgView and selectedMsg are state written here.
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

class SchoolAdvisoryAdapterHelper extends AdapterViewHelper {
    final SchoolAdvisoryFragment fragment;

    SchoolAdvisoryAdapterHelper(SchoolAdvisoryFragment fragment, Context context,
            AdapterView adapterView, int item) {
        super(context, adapterView, item);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row view comes from the base helper; the rest of this method only fills it in.
        View view = super.getView(position, convertView, parent);

        SchoolAdvisoryComment msg = (SchoolAdvisoryComment)getDataAdapter().getItem(position);
        TextView titleView = (TextView)view.findViewById(R.id.item_title);
        if (titleView != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(msg.getSender());
            SpannableString spannableString;
            // With no receiver, the title is sender, full-width colon, then content. For sender
            // "Li" and content "ok" it reads "Li：ok", with green on characters 0 to 2.
            if (TextUtils.isEmpty(msg.getReceiver())) {
                sb.append("：").append(msg.getContent());
                spannableString = new SpannableString(sb.toString());
                // The green span covers exactly the sender's characters at the start; an empty
                // sender gets no span.
                if (!TextUtils.isEmpty(msg.getSender())) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#009039")), 0,
                            msg.getSender().length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // With a receiver, the title is sender, the reply word, receiver, colon, then
                // content. startIndex is taken after the reply word so the second span lands on
                // the receiver: with a two-letter sender and a two-character reply word, a
                // four-letter receiver is coloured from 4 to 8.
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
            // The input format expects seconds and the output format omits them, so a parsed time
            // is shown only to the minute.
            SimpleDateFormat inputFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat outputFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            // If parsing fails, the time view shows the creation time text as given.
            try {
                Date date = inputFormat.parse(msg.getCreatedOn());
                timeView.setText(outputFormat.format(date));
            } catch (ParseException e) {
                timeView.setText(msg.getCreatedOn());
            }
        }

        // A recycled row keeps its holder, and a new row gets a fresh one. Storing the comment
        // here is what lets onItemClick find the tapped message.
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
        // Refresh requests go straight to the fragment's loadMessages.
        fragment.loadMessages();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The creator is compared with the current member id. Tapping one's own message restores
        // the question hint and clears selectedMsg. Any other message becomes the reply target,
        // with its sender's name in the hint. SchoolAdvisoryNetListener clears selectedMsg again
        // after a successful send.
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
