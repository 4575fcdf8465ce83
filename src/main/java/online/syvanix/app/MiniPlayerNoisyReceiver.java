/*
 * Pauses the mini player when the system broadcasts that audio is becoming noisy. A null intent or
 * any other action is ignored.
 */
package online.syvanix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

class MiniPlayerNoisyReceiver extends BroadcastReceiver
{
    final MiniPlayer activity;

    MiniPlayerNoisyReceiver(MiniPlayer activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) return;
        activity.pausePlayback();
    }
}
