/*
 * Pauses the service's player when audio focus is lost, whether for good or only for a while, and
 * only if the player was set to play. Gaining focus and duck requests leave playback as it is.
 */
package online.syvanix.app;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final PlayerService service;

    AudioFocusListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Any exception from the shared static player is printed and ignored, so this callback
        // never throws.
        try{
            switch (focusChange){
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if(PlayerService.player.getPlayWhenReady()){
                        service.pausePlayer();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
            }
        }
        catch (Exception e){e.printStackTrace();}
    }
}
