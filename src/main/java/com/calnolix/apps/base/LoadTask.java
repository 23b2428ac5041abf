/*
 * Runs SlideXmlLoader.parseFile on a background thread. Back on the UI thread, it copies the
 * handler's parsed lists into the loader and then reports them to the loader's LoadCallback. The
 * untyped AsyncTask overrides only cast their arguments and forward them to the typed doLoad and
 * deliverResult.
 */
package com.calnolix.apps.base;

import android.os.AsyncTask;

/** AsyncTask for loading slide XML in background */
class LoadTask extends AsyncTask {
    final SlideXmlLoader owner;
    
    LoadTask(SlideXmlLoader loader) {
        this.owner = loader;
    }
    
    protected Boolean doLoad(Void... params) {
        return owner.parseFile(owner.filePath);
    }
    
    protected void deliverResult(Boolean result) {
        super.onPostExecute(result);
        // The handler stays null when parsing never reached handler creation, as with a missing
        // file; the loader's existing lists are then reported unchanged.
        if (owner.handler != null) {
            owner.pages = owner.handler.getPages();
            owner.recorders = owner.handler.getRecorders();
            owner.textboxes = owner.handler.getTextboxes();
        }
        if (owner.listener != null) {
            owner.listener.onLoaded(result, owner.pages, owner.recorders, owner.textboxes);
        }
    }
    
    @Override
    protected Object doInBackground(Object... args) {
        return doLoad((Void[]) args);
    }
    
    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Boolean) result);
    }
}
