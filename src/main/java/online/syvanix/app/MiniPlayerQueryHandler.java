/*
 * Runs content-resolver queries off the main thread. It hands each finished cursor, with its token
 * and cookie, to the mini player's onQueryDone.
 */
package online.syvanix.app;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

class MiniPlayerQueryHandler extends AsyncQueryHandler
{
    final MiniPlayer activity;

    MiniPlayerQueryHandler(MiniPlayer activity, ContentResolver resolver)
    {
        super(resolver);
        this.activity = activity;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // This runs on the thread that created the handler, so onQueryDone can touch views if that
        // thread is the main one.
        activity.onQueryDone(token, cookie, cursor);
    }
}
