/*
 * A test on one string value that returns whether it is accepted.
 */
package com.calnolix.apps.iemaker.base.recorder;

public interface StringPredicate {
    boolean accept(String value);
}
