/*
 * Lets the user send a text report about the song that was playing when the screen opened.
 * onCreate takes that song from AppConfig's queue, shows its title and artist, and builds the
 * login dialog once. The submit button goes to ReportClickListener. submitReport sends the song
 * id, the user id and the report text through ApiMessageTask, and ReportResultCallback receives
 * the result.
 */
package online.syvanix.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.model.Song;
import app.task.ApiMessageTask;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;

/**
 * Reports the song playing (opened from the player's menu) with "song_report"; ReportClickListener refuses an
 * empty report and shows loginPrompt when nobody is signed in.
 */
public class ReportActivity extends AppCompatActivity {

    EditText reportInput;
    Dialog loginPrompt;
    ProgressDialog progressDialog;
    AppHelper helper;
    Song song;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        helper = new AppHelper(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // Not cancelable, so the back key and taps outside do not dismiss it while it is shown.
        progressDialog.setCancelable(false);
        // The song is read once, here, so the report still names this song if playback moves on.
        // AppConfig.playbackIndex must be a valid index into AppConfig.currentSongs.
        song = AppConfig.currentSongs.get(AppConfig.playbackIndex);

        Toolbar toolbar = findViewById(R.id.toolbar_report);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.tv_report_song)).setText(song.getTitle() + " - " + song.getArtist());
        reportInput = findViewById(R.id.et_report);
        Button submitButton = findViewById(R.id.button_report_submit);
        submitButton.setBackground(helper.createRoundedBackground(getResources().getColor(R.color.colorPrimary)));
        submitButton.setOnClickListener(new ReportClickListener(this));

        // Built once and reused each time it is shown.
        loginPrompt = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.login))
                .setMessage(getString(R.string.login_to_report))
                .setPositiveButton(getString(R.string.login), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ReportActivity.this, LoginActivity.class);
                        // ReportActivity is not finished, so it stays on the back stack below
                        // LoginActivity.
                        intent.putExtra("from", "app");
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .create();
    }

    void submitReport() {
        if (helper.isNetworkAvailable()) {
            // Sends the song's id, the user's id and the typed text; AppConfig.credentials is read
            // here, so it must be set by the time this runs.
            new ApiMessageTask(new ReportResultCallback(this), helper.buildApiRequest("song_report", 0, "", song.getId(), "", "", "", "", "", "", "",
                    "", "", "", "", AppConfig.credentials.getId(), reportInput.getText().toString(), null)).execute();
        } else {
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts like the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
