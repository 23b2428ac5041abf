/*
 * Holds a single int constant, new_attachment_type, fixed at compile time.
 */
package com.calnolix.apps.resources;

public final class AttachmentIds {
	public final static int new_attachment_type = 0x7f0b0000;
}
