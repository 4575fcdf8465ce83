/*
 * Turns a media button press into a toggle request for the player service, acting only on key-down
 * events and only while a service instance exists.
 */
package online.syvanix.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import online.syvanix.app.PlayerService;

public class MediaButtonIntentReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "Received!", Toast.LENGTH_SHORT).show();
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        // Intents without a key event are ignored.
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return;
        }
        // Checking ACTION_DOWN stops a single press, which sends both a down and an up event, from
        // toggling twice.
        if (event.getAction() == KeyEvent.ACTION_DOWN && PlayerService.getInstance() != null) {
            Intent service = new Intent(context, PlayerService.class);
            service.setAction("action.ACTION_TOGGLE");
            context.startService(service);
        }
        // abortBroadcast keeps lower-priority receivers of an ordered broadcast from getting the
        // event.
        this.abortBroadcast();
    }
}
