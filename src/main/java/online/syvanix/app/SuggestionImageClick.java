package online.syvanix.app;

import android.view.View;

/**
 * Opens the image picker once the storage permission is granted (otherwise checkStoragePermission asks for it).
 */
class SuggestionImageClick implements View.OnClickListener {
    final SuggestionActivity activity;

    SuggestionImageClick(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without the permission, checkStoragePermission asks for it. Once granted, another tap
        // opens the picker.
        if (activity.checkStoragePermission()) {
            activity.openImagePicker();
        }
    }
}
