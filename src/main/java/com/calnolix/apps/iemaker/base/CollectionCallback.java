/*
 * Receives collection-state callbacks from the course service and copies the reported collected
 * flag onto the collect button's selected state and the activity's CollectParams. Added and
 * removed events are handled the same way, and a null CollectionData is ignored.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.aidl.CollectionData;
import com.calnolix.apps.aidl.CourseListenerStub;

class CollectionCallback extends CourseListenerStub {
    final PlaybackActivity activity;

    CollectionCallback(PlaybackActivity pactivity){
        activity = pactivity;
    }

    @Override
    public void onCollectionAdded(CollectionData data) {
        if (data != null){
            activity.collectButton.setSelected(data.getCollected());
            activity.collectParams.collected = data.getCollected();
        }
    }

    @Override
    public void onCollectionRemoved(CollectionData data) {
        if (data != null){
            activity.collectButton.setSelected(data.getCollected());
            activity.collectParams.collected = data.getCollected();
        }
    }
}
