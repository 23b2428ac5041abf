/*
 * Lets the user pick personal contacts from a list loaded from the server, and hands the picks
 * back through the fragment arguments. onActivityCreated wires the buttons and the list adapter,
 * sets up the complete button for an empty selection, then calls loadContacts. On success,
 * loadContacts clears the selection and shows the new list. The selection is a position-keyed
 * SparseBooleanArray that the adapter reads and writes through isItemSelected and selectItem.
 * selectItem does not refresh the complete button; selectAllContacts and the reload call
 * notifyPickerBar themselves.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.pojo.PersonalContacts;
import com.torvibex.app.wawaschool.pojo.PersonalContactsListResult;
import com.lqwawa.apps.weike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks personal contacts, for the screens that send something to contacts. Arguments: "mode"
 * 0 picks one contact, 1 several (with select all and clear); "confirmButtonText" labels the
 * complete button. Completing puts the chosen contacts into the arguments under EXTRA_CONTACTS
 * (an ArrayList of PersonalContacts) and finishes, so the opener (setResultListener) gets them in
 * onFragmentResult.
 */
public class PersonalContactsPickerFragment extends ContactsListFragment {
    public static final String TAG = PersonalContactsPickerFragment.class.getSimpleName();

    public static final String EXTRA_CONTACTS = "contacts";

    /**
     * Only the value 0 hides the select-all and clear bar; any other value keeps it shown.
     */
    int pickerMode;
    View selectAllView;
    private TextView completeView;
    private String confirmText;
    /**
     * Keys are positions in the list being shown; a position that was never put reads as not
     * selected.
     */
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_picker, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing "mode" reads as 0, so the picker falls back to picking one contact.
        pickerMode = getArguments().getInt("mode");
        confirmText = getArguments().getString("confirmButtonText");
        // A missing or empty label falls back to the confirm string.
        if (TextUtils.isEmpty(confirmText)) {
            confirmText = getString(R.string.confirm);
        }
        selectAllView = findViewById(R.id.selectall_btn);
        selectAllView.setOnClickListener(new SelectAllClickListener(this));
        findViewById(R.id.clear_btn).setOnClickListener(new ClearSelectionClickListener(this));
        if (pickerMode == 0) {
            findViewById(R.id.control_bar).setVisibility(View.GONE);
        }
        completeView = (TextView) findViewById(R.id.confirm_btn);
        completeView.setOnClickListener(new CompletePickClickListener(this));
        ListView listView = (ListView) findViewById(R.id.contacts_list_view);
        setCurrAdapterViewHelper(listView, new PersonalContactsPickerAdapter(this, getActivity(), listView,
                R.layout.contacts_picker_item));
        // Runs before any data arrives, so the button starts disabled and shows only confirmText.
        notifyPickerBar();
        loadContacts();
    }

    void loadContacts() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // With no signed-in user, MemberId is sent as null.
        params.put("MemberId", getUserInfo() != null ? getUserInfo().getMemberId() : null);
        postRequest(ContactsNetApi.PERSONAL_CONTACTS_URL, params,
                new DefaultListener<PersonalContactsListResult>(this, PersonalContactsListResult.class) {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        PersonalContactsListResult result = getResult();
                        // When getActivity() is null the fragment is detached, and the response is
                        // dropped.
                        if (getActivity() != null && result != null && result.isSuccess()) {
                            // The old positions would point at rows of the previous list, so they
                            // are cleared before the new data is set.
                            selectedItems.clear();
                            getCurrAdapterViewHelper().setCurrViewHolder(null);
                            getCurrAdapterViewHelper().setData(result.getModel().getPersonalMailListList());
                            // Nothing is selected after a reload, so the select-all indicator is
                            // reset to match.
                            selectAllView.setSelected(false);
                            notifyPickerBar();
                        }
                    }
                });
    }

    boolean isItemSelected(int position) {
        return selectedItems.get(position);
    }

    void selectItem(int position, boolean selected) {
        // Storing false leaves an entry that reads the same as an absent one.
        selectedItems.put(position, selected);
    }

    void selectAllContacts(boolean selected) {
        // Marks positions 0 to count-1 of the adapter. For example, 4 rows with selected true
        // gives 4 chosen contacts and a label of confirmText followed by "(4)".
        int count = getCurrAdapterViewHelper().getDataAdapter().getCount();
        for (int i = 0; i < count; i++) {
            selectItem(i, selected);
        }
        selectAllView.setSelected(selected);
        notifyPickerBar();
        // Redraws the rows so their marks follow the new selection.
        getCurrAdapterViewHelper().update();
    }

    boolean isAllItemsSelected() {
        int count = getCurrAdapterViewHelper().getDataAdapter().getCount();
        // An empty list is never "all selected". With 3 rows and 3 chosen, the result is true;
        // with 3 rows and 2 chosen, it is false.
        return count > 0 && getSelectedContacts().size() == count;
    }

    private ArrayList<PersonalContacts> getSelectedContacts() {
        ArrayList<PersonalContacts> contacts = new ArrayList<PersonalContacts>();
        List data = getCurrAdapterViewHelper().getData();
        // A null data list yields an empty result, and the chosen contacts keep their list order.
        for (int i = 0; data != null && i < data.size(); i++) {
            if (isItemSelected(i)) {
                contacts.add((PersonalContacts) data.get(i));
            }
        }
        return contacts;
    }

    /**
     * The complete button shows how many contacts are chosen and works only when some are.
     */
    void notifyPickerBar() {
        int count = getSelectedContacts().size();
        // For example, with confirmText "OK" and 2 chosen, the label reads "OK(2)"; with none
        // chosen, it reads "OK".
        completeView.setText(count > 0 ? confirmText + "(" + count + ")" : confirmText);
        completeView.setEnabled(count > 0);
    }

    void completePickContacts() {
        // The list goes into this fragment's own arguments before finish, so the opener reads it
        // from there.
        getArguments().putSerializable(EXTRA_CONTACTS, getSelectedContacts());
        finish();
    }
}
