package com.example.androidpushdemo.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * A client of OnlineService that hears the pushed messages: the message's JSON, or null after a
 * sync with the server.
 */
public interface IPushCallback extends IInterface {
    void onMessage(String message) throws RemoteException;
}
