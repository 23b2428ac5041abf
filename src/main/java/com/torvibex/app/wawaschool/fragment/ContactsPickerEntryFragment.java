/*
 * Once the inherited picker finishes, this class reads the picked contacts back from the arguments
 * and joins their member ids into one string. It passes that string to send, which delivers to
 * those ids whichever item the arguments carry. The fragment is itself the reply listener of those
 * sends, and its three reply methods do nothing.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.calnolix.apps.base.SlideEditResult;
import com.calnolix.apps.share.SharedResource;
import com.torvibex.app.wawaschool.course.data.UploadParameter;
import com.torvibex.app.wawaschool.course.helper.CourseUploader;
import com.torvibex.app.wawaschool.db.DraftData;
import com.torvibex.app.wawaschool.edit_templates.EditUtils.UploadCHWResult;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.torvibex.app.wawaschool.pojo.CSEntry;
import com.torvibex.app.wawaschool.pojo.PersonalContacts;
import com.torvibex.app.wawaschool.slide.PublishCallback;
import com.torvibex.app.wawaschool.slide.PublishExecutor;
import com.torvibex.app.wawaschool.slide.PublishTask;
import com.torvibex.app.wawaschool.slide.SlideUploadHelper;

import java.util.List;

/**
 * The contacts picker a publish screen opens: the picked members are sent what the arguments
 * carry, under the title "Title": a local course (uploadParameter, uploaded with uploadType), a
 * saved draft (draftData, uploaded first), a cloud space entry (CSEntry) or a shared resource.
 */
public class ContactsPickerEntryFragment extends PersonalContactsPickerFragment implements NetBackListener {
	public static final String TAG = ContactsPickerEntryFragment.class.getSimpleName();

	@Override
	void completePickContacts() {
		// The picker's own completion runs first; the list under EXTRA_CONTACTS is read only after
		// it.
		super.completePickContacts();
		StringBuilder receivers = new StringBuilder();
		// Member ids are joined with commas and no spaces: ids 12 and 34 give "12,34", and an
		// empty list gives an empty string.
		for (PersonalContacts contacts : (List<PersonalContacts>) getArguments().getSerializable(EXTRA_CONTACTS)) {
			if (receivers.length() > 0) {
				receivers.append(',');
			}
			receivers.append(contacts.getMemberId());
		}
		send(receivers.toString());
	}

	void send(final String receiverIds) {
		final Activity activity = getActivity();
		Bundle args = getArguments();
		final String title = args.getString("Title");
		UploadParameter uploadParameter = (UploadParameter) args.getSerializable("uploadParameter");
		DraftData draftData = (DraftData) args.getSerializable("draftData");
		CSEntry csEntry = (CSEntry) args.getSerializable(CSEntry.class.getSimpleName());
		SharedResource sharedResource = (SharedResource) args.getSerializable(SharedResource.class.getSimpleName());
		// The four sources are tried in this order, and only the first non-null one is sent; with
		// none of them, nothing is sent.
		if (uploadParameter != null) {
			// A course carries its receivers inside its upload parameter; the upload type comes
			// from the int argument "uploadType".
			uploadParameter.setReceiverIds(receiverIds);
			new CourseUploader(activity).startUpload(uploadParameter, args.getInt("uploadType"));
		} else if (draftData != null) {
			// A draft is uploaded first from its file and thumbnail paths (needUpload); only a
			// non-null result from the callback is then sent to the receivers under the "Title"
			// argument.
			PublishTask task = new PublishTask();
			task.activity = activity;
			task.result = new SlideEditResult();
			task.result.setmAttachmentFilePath(draftData.getChw());
			task.result.setmHeadImgPath(draftData.thumbnail);
			task.needUpload = true;
			task.callback = new PublishCallback() {
				@Override
				public void onUploadResult(UploadCHWResult result) {
					if (result != null) {
						SlideUploadHelper.uploadEnjoyMind(activity, title, result, receiverIds,
								ContactsPickerEntryFragment.this);
					}
				}
			};
			PublishExecutor.execute(task);
		} else if (csEntry != null) {
			// A cloud entry is already on the server, so its thumbnail and resource urls are sent
			// as they are, with no upload.
			UploadCHWResult result = new UploadCHWResult();
			result.picUrl = csEntry.getThumbnail();
			result.zipUrl = csEntry.getResourceurl();
			SlideUploadHelper.uploadEnjoyMind(activity, title, result, receiverIds, this);
		} else if (sharedResource != null) {
			UploadCHWResult result = new UploadCHWResult();
			result.picUrl = sharedResource.getThumbnailUrl();
			result.zipUrl = sharedResource.getUrl();
			// A shared resource is sent under its own title, not the "Title" argument.
			SlideUploadHelper.uploadEnjoyMind(activity, sharedResource.getTitle(), result, receiverIds, this);
		}
	}

	/**
	 * Every send above passes this fragment as listener, and its replies land in these empty
	 * methods, so success or failure shows nothing here.
	 */
	@Override
	public void onSuccess(Object result) {
	}

	@Override
	public void onError(String errorMessage) {
	}

	@Override
	public void onFinish() {
	}
}
