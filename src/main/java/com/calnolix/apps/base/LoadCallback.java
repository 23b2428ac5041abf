package com.calnolix.apps.base;

import com.calnolix.apps.base.audioRecorder.AudioRecorderData;
import com.calnolix.apps.base.textbox.TextboxData;

import java.util.ArrayList;

/**
 * Receives the result of an asynchronous slide load: a success flag together with the pages,
 * recorders and textboxes that were read.
 */
public interface LoadCallback {
    void onLoaded(boolean success, ArrayList<SlidePage> pages,
                  ArrayList<AudioRecorderData> recorders, ArrayList<TextboxData> textboxes);
}
