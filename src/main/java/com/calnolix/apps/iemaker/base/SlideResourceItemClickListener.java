/*
 * Type 1 shows the video in a dialog with its cover and duration, type 0 adds an image page, and
 * type 2 imports PDF pages from the chosen path.
 */
package com.calnolix.apps.iemaker.base;

import android.app.Dialog;

import com.calnolix.apps.iemaker.base.widget.mediapicker.ResourcePickerDialog.ResourceItemClickCallback;

/**
 * 媒体选择对话框结果分发。
 */
class SlideResourceItemClickListener implements ResourceItemClickCallback {
    final SlideManager manager;

    SlideResourceItemClickListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(Dialog dialog, String path, String cover, int type, int duration) {
        // 根据资源类型转发给不同的播放或导入逻辑。
        if (type == 1) {
            manager.showVideoDialog(path, cover, duration);
        } else if (type == 0) {
            manager.addImagePage(path);
        } else if (type == 2) {
            // importPdfPages takes no arguments, so it gets the path through loadFilePath, which
            // has to be set first.
            manager.loadFilePath = path;
            // The page count is reset to 0 before importPdfPages runs with the new path.
            manager.loadFilePages = 0;
            manager.importPdfPages();
        }
        // The picker is closed for every type, including types that trigger nothing else. A null
        // dialog is skipped.
        if (dialog != null)
            dialog.dismiss();
    }
}
