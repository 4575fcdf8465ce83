/*
 * Stops playback when the broadcast reports the phone ringing or off-hook. It does this by
 * clearing the shared player's play-when-ready flag directly rather than through the service's
 * pause method.
 */
package online.syvanix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

class PhoneCallReceiver extends BroadcastReceiver {

    final PlayerService service;

    PhoneCallReceiver(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra("state");
        try{
            // The playing check comes first, so the state extra is compared only while something
            // is playing.
            if(PlayerService.player.getPlayWhenReady() &&
                    (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK) ||
                    state.equals(TelephonyManager.EXTRA_STATE_RINGING))){
                PlayerService.player.setPlayWhenReady(false);
            }
        }
        catch (Exception e){e.printStackTrace();}
    }
}
