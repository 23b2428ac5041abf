package com.calnolix.apps.iemaker.base.share;

/**
 * A receiver offered by the SmartHub choice list.
 */
public class ChoiceItem {
	public String name = null;
	public String address = null;
}
