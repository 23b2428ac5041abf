/*
 * Each button dismisses the dialog first and then calls its listener with this dialog; when the
 * listener is null, the button only closes the dialog. Both listeners are fixed in the
 * constructor, and the layout must contain pdf_btn and whiteboard_btn.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.calnolix.apps.res.LayoutRes;
import com.calnolix.apps.res.StyleResource;
import com.calnolix.apps.res.ViewIdRes;

/**
 * Asks how a new course starts: from saved slides (PDF pages) or on a whiteboard. The dialog
 * closes after either choice.
 */
public class CourseStartDialog extends Dialog {
	private PdfClickListener mPdfListener = null;
	private WhiteboardClickListener mWhiteboardListener = null;

	public CourseStartDialog(Activity activity, PdfClickListener pdfListener,
			WhiteboardClickListener whiteboardListener) {
		super(activity, StyleResource.Theme_PageDialog);
		mPdfListener = pdfListener;
		mWhiteboardListener = whiteboardListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.course_start_view);
		findViewById(ViewIdRes.pdf_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss runs before the listener, so the dialog closes even if the listener
				// throws.
				dismiss();
				if (mPdfListener != null) {
					mPdfListener.onClick(CourseStartDialog.this);
				}
			}
		});
		findViewById(ViewIdRes.whiteboard_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (mWhiteboardListener != null) {
					mWhiteboardListener.onClick(CourseStartDialog.this);
				}
			}
		});
	}

	public interface PdfClickListener {
		void onClick(Dialog dialog);
	}

	public interface WhiteboardClickListener {
		void onClick(Dialog dialog);
	}
}
