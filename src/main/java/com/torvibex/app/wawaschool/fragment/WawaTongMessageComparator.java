/*
 * Orders a mixed list of chat messages and message records newest first by comparing their time
 * values, whatever type each side is. Any pair that matches none of the three
 * ChatMessage/MessageDTO combinations is cast to MessageDTO on both sides.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.chat.model.ChatMessage;
import com.torvibex.app.wawaschool.db.dto.MessageDTO;

import java.util.Comparator;

class WawaTongMessageComparator implements Comparator<Object> {

	final WawaTongFragment fragment;

	WawaTongMessageComparator(WawaTongFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		if (lhs instanceof ChatMessage
				&& rhs instanceof ChatMessage) {
			// Returns 1 when lhs is older, 0 for equal times and -1 when lhs is newer.
			return ((ChatMessage) lhs).time < ((ChatMessage) rhs).time ? 1
					: ((ChatMessage) lhs).time == ((ChatMessage) rhs).time ? 0 : -1;
		} else if (lhs instanceof ChatMessage
				&& rhs instanceof MessageDTO) {
			// For a mixed pair with times 500 and 800, the result is 1, which puts the older chat
			// message after the newer record.
			return ((ChatMessage) lhs).time < ((MessageDTO) rhs)
					.getTime() ? 1 : ((ChatMessage) lhs).time == ((MessageDTO) rhs)
					.getTime() ? 0 : -1;
		} else if (lhs instanceof MessageDTO
				&& rhs instanceof ChatMessage) {
			return ((MessageDTO) lhs).getTime() < ((ChatMessage) rhs).time ? 1
					: ((MessageDTO) lhs).getTime() == ((ChatMessage) rhs).time ? 0 : -1;
		} else {
			// Plain less-than and equality tests stand in for subtraction, so large time values
			// cannot overflow the result.
			return ((MessageDTO) lhs).getTime() < ((MessageDTO) rhs).getTime() ? 1
					: ((MessageDTO) lhs).getTime() == ((MessageDTO) rhs).getTime() ? 0 : -1;
		}
	}
}
