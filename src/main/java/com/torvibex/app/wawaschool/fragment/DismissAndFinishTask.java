/*
 * Runnable that first hides the publish fragment's loading dialog and then calls its finish
 * method.
 */
package com.torvibex.app.wawaschool.fragment;

class DismissAndFinishTask implements Runnable {
    final PublishResourceFragment fragment;

    DismissAndFinishTask(PublishResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dismissLoadingDialog();
        fragment.finish();
    }
}
