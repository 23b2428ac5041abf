package com.torvibex.app.wawaschool;

import com.osastudio.apps.BaseFragmentActivity;

/**
 * The publish screen that slide/SlideSaveTask opens after saving a draft (extras draftData,
 * SourceType, dataTitle, dataDesc, from, modified); its content, fragment/PublishResourceFragment,
 * comes with the publish screens.
 */
public class PublishResourceActivity extends BaseFragmentActivity {
}
