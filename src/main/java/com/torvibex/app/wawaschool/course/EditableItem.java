package com.torvibex.app.wawaschool.course;

/**
 * An item of the merge strip: it can be selected, and in delete mode it shows its delete button.
 */
public interface EditableItem {
	void enterDeleteMode();

	void exitDeleteMode();

	void selected(boolean isSelected);
}
