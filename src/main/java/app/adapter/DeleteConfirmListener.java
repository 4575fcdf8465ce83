/*
 * Handles the confirming button of a delete dialog for one offline song. If the audio file still
 * exists, it drops the download record when the list shows downloads and deletes the audio and
 * metadata files. It then removes the row from the adapter and shows a toast.
 */
package app.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

import online.syvanix.app.R;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final OfflineSongAdapter adapter;
    final File file;
    final int position;
    final File metadataFile;

    DeleteConfirmListener(OfflineSongAdapter adapter, File file, int position, File metadataFile) {
        this.adapter = adapter;
        this.file = file;
        this.position = position;
        this.metadataFile = metadataFile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing happens if the audio file is already gone, so the row and the metadata file
        // stay.
        if (file.exists()) {
            if (adapter.listType.equals("downloads")) {
                adapter.dataHelper.removeDownload(adapter.songs.get(position).getId());
            }
            file.delete();
            metadataFile.delete();
            adapter.songs.remove(position);
            adapter.notifyItemRemoved(position);
            Toast.makeText(adapter.context, adapter.context.getString(R.string.file_deleted), Toast.LENGTH_SHORT).show();
        }
    }
}
