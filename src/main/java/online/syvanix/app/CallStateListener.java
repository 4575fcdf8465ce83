/*
 * Tells the mini player that a call has begun whenever the phone state turns to ringing or
 * off-hook. The idle state goes to the superclass with no action here.
 */
package online.syvanix.app;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final MiniPlayer player;

    CallStateListener(MiniPlayer player) {
        this.player = player;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
            player.onCallStarted();
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
