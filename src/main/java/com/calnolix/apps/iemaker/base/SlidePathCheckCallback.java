/*
 * String predicate that accepts a path when courseListener reports that the folder exists.
 * courseListener must be set, since it is not checked for null here.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.recorder.StringPredicate;

class SlidePathCheckCallback implements StringPredicate {
    final SlideManager manager;

    SlidePathCheckCallback(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean accept(String path) {
        return manager.courseListener.folderExists(path);
    }
}
