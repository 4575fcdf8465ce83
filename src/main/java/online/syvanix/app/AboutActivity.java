/*
 * onCreate sets up the layout, the toolbar with its Up arrow, and the database helper, then starts
 * StartupTask. The task's callback later fills the screen in two steps. setVariables copies
 * AppConfig.appInfo into fields, and setData writes those fields into the views, so setVariables
 * must run first or setData shows nulls. Pressing Up behaves like the back button.
 */
package online.syvanix.app;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import app.task.StartupTask;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.DataHelper;

/**
 * The about screen (SettingActivity's about row): StartupTask loads the app details into AppConfig.appInfo,
 * then AboutLoadCallback shows them and keeps them with dbHelper.addToAbout().
 */
public class AboutActivity extends AppCompatActivity {

    ProgressBar progressBar;
    DataHelper dbHelper;
    String name, logo, version, author, email, website, contact, description, developedBy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        dbHelper = new DataHelper(this);
        progressBar = findViewById(R.id.pb_about);

        Toolbar toolbar = findViewById(R.id.toolbar_about);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Nothing is shown until the callback given to this task calls setVariables and setData.
        new StartupTask(this, new AboutLoadCallback(this)).execute();
    }

    /**
     * AppConfig.appInfo must already be set when this runs; the privacy policy is not copied
     * because this screen does not show it.
     */
    void setVariables() {
        name = AppConfig.appInfo.getName();
        logo = AppConfig.appInfo.getLogo();
        version = AppConfig.appInfo.getVersion();
        author = AppConfig.appInfo.getAuthor();
        email = AppConfig.appInfo.getEmail();
        website = AppConfig.appInfo.getWebsite();
        contact = AppConfig.appInfo.getContact();
        description = AppConfig.appInfo.getDescription();
        developedBy = AppConfig.appInfo.getDevelopedBy();
    }

    /**
     * The description goes through Html.fromHtml, so any markup in it is shown as styled text, not
     * as tags. The logo is loaded from its URL by Picasso, with the placeholder shown while it
     * loads.
     */
    void setData() {
        ((TextView) findViewById(R.id.tv_about_name)).setText(name);
        ((TextView) findViewById(R.id.tv_about_version)).setText(version);
        ((TextView) findViewById(R.id.tv_about_author)).setText(author);
        ((TextView) findViewById(R.id.tv_about_email)).setText(email);
        ((TextView) findViewById(R.id.tv_about_website)).setText(website);
        ((TextView) findViewById(R.id.tv_about_contact)).setText(contact);
        ((TextView) findViewById(R.id.tv_about_developed)).setText(developedBy);
        ((TextView) findViewById(R.id.tv_about_desc)).setText(Html.fromHtml(description));
        Picasso.get().load(logo).placeholder(R.drawable.placeholder_song).into((ImageView) findViewById(R.id.iv_about_logo));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled as back, which returns to the screen beneath instead of starting a new
        // parent activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
