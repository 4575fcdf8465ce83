/*
 * Sets the music stream volume directly from the seek bar. Each progress change, from the user or
 * from code, sets the volume to the raw progress value. The flags are 0, so no system volume panel
 * appears.
 */
package online.syvanix.app;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final BaseActivity activity;
    final AudioManager audioManager;

    VolumeSeekBarListener(BaseActivity activity, AudioManager audioManager) {
        this.activity = activity;
        this.audioManager = audioManager;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
