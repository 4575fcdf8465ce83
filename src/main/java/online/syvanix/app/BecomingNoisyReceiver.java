/*
 * Pauses the service's player when this receiver fires, but only if the shared player is set to
 * play. Any failure is printed and ignored.
 */
package online.syvanix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BecomingNoisyReceiver extends BroadcastReceiver {

    final PlayerService service;

    BecomingNoisyReceiver(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            if (PlayerService.player.getPlayWhenReady()) {
                service.pausePlayer();
            }
        }
        catch (Exception e){e.printStackTrace();}
    }
}
