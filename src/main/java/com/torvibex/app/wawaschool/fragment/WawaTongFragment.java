/*
 * Shows the message centre list, built from locally stored push messages and chat entries, and
 * sends taps to a handler chosen by message type. onActivityCreated creates the DAO, the table
 * from type to handler, the list callbacks and a broadcast receiver. onResume and each broadcast
 * call loadMessages, which reads the messages that are not deleted on a background thread and
 * passes them to WawaTongNetListener. updateMessageDatas merges the pushed and chat lists and
 * sorts them before handing them to the adapter. The receiver registered in onActivityCreated is
 * unregistered in onDestroyView.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvibex.app.wawaschool.adapter.PushMessageAdapter;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.db.PushMessageDao;
import com.torvibex.app.wawaschool.db.dto.MessageDTO;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.lqwawa.apps.weike.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The message centre (side menu item 0): the pushed messages, one row per message type with the
 * count of those not read yet, and chats, newest first. A row opens the category of its type
 * (option 1, 2, 3, 4 or 11); a long press deletes the row. The rows reload whenever the screen
 * shows and when the pushed messages change (broadcast "Update_PushMessage_Views").
 */
public class WawaTongFragment extends BaseFragment {
    public static final String TAG = WawaTongFragment.class.getSimpleName();

    /**
     * Package-private so the option listeners and the delete runnable can reach the list.
     */
    PushMessageAdapter mAdapter;
    private PushMessageDao pushMessageDao;
    /**
     * Maps a MessageDTO type to the handler of its row.
     */
    private final SparseArray<View.OnClickListener> optionListeners = new SparseArray<View.OnClickListener>();
    private BroadcastReceiver updateReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wawatong_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here; onActivityCreated runs before onResume, so loadMessages always finds the
        // DAO set.
        pushMessageDao = new PushMessageDao(getActivity());
        optionListeners.put(1, new WawaTongOption1ClickListener(this));
        optionListeners.put(2, new WawaTongOption2ClickListener(this));
        optionListeners.put(3, new WawaTongOption3ClickListener(this));
        optionListeners.put(4, new WawaTongOption4ClickListener(this));
        // A type with no entry here does nothing when its row is tapped.
        optionListeners.put(11, new WawaTongOption11ClickListener(this));

        ListView listView = (ListView) findViewById(R.id.wawatong_list);
        mAdapter = new PushMessageAdapter(getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = mAdapter.getItem(position);
                // Rows that are not MessageDTO, such as chat entries, are ignored on tap.
                if (item instanceof MessageDTO) {
                    View.OnClickListener option = optionListeners.get(((MessageDTO) item).getType());
                    if (option != null) {
                        // The handler receives the tapped row's view.
                        option.onClick(view);
                    }
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = mAdapter.getItem(position);
                if (item instanceof MessageDTO) {
                    showDeleteDialog((MessageDTO) item);
                    return true;
                }
                // Returning false for other rows lets the normal long-press handling go on.
                return false;
            }
        });

        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadMessages();
            }
        };
        IntentFilter filter = new IntentFilter("Update_PushMessage_Views");
        // The overload that takes flags exists from API 26. RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= 26) {
            getActivity().registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(updateReceiver, filter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is set back to null, so a second onDestroyView does not unregister the
        // receiver again.
        if (updateReceiver != null) {
            getActivity().unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    /**
     * Reads the message centre's pushed messages that are not deleted, off the main thread, and
     * hands them to WawaTongNetListener.
     */
    void loadMessages() {
        // Created on the calling thread before the task starts; the task only uses it after the
        // read finishes.
        final NetBackListener listener = new WawaTongNetListener(this);
        new AsyncTask<Void, Void, List<MessageDTO>>() {
            @Override
            protected List<MessageDTO> doInBackground(Void... params) {
                List<MessageDTO> messages = new ArrayList<MessageDTO>();
                // The database read runs off the main thread; messages flagged as deleted are
                // skipped here.
                for (MessageDTO dto : pushMessageDao.getWawaTongPushedMessage()) {
                    if (!dto.isDelete()) {
                        messages.add(dto);
                    }
                }
                return messages;
            }

            @Override
            protected void onPostExecute(List<MessageDTO> messages) {
                // onPostExecute runs on the main thread, so the listener can touch the views;
                // onSuccess is called before onFinish.
                listener.onSuccess(messages);
                listener.onFinish();
            }
        }.execute();
    }

    /**
     * Shows the pushed messages and the chats (null for none) together, newest first.
     */
    void updateMessageDatas(List messages, List chatMessages) {
        // A null list counts as empty, so either source may be missing.
        List<Object> datas = new ArrayList<Object>();
        if (messages != null) {
            datas.addAll(messages);
        }
        if (chatMessages != null) {
            datas.addAll(chatMessages);
        }
        // datas mixes pushed messages and chat items, so the comparator has to order both kinds.
        Collections.sort(datas, new WawaTongMessageComparator(this));
        mAdapter.setDataList(datas);
    }

    /**
     * Asks, then deletes the message's row: the message is kept as deleted (the next sync tells
     * the server) and its row goes.
     */
    void showDeleteDialog(final MessageDTO message) {
        final DialogHelper.WarningDialog dialog = DialogHelper.warning(getActivity()).build();
        dialog.setContent(getString(R.string.wawatong_delete_query));
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes on either button; only confirm deletes.
                dialog.dismiss();
                if (v.getId() == R.id.confirm) {
                    // The message stays in the database, flagged as deleted, and loadMessages
                    // filters it out from then on.
                    message.setDelete(true);
                    pushMessageDao.addOrUpdatePushMessage(message);
                    // Removing the row is posted to the view's queue, so it runs after the dialog
                    // has closed.
                    getView().post(new WawaTongDeleteRunnable(WawaTongFragment.this, message));
                }
            }
        });
    }
}
