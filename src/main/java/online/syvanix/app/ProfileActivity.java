/*
 * Chooses one of three starts: a sign-in message when nobody is logged in, a no-connection message
 * when offline, or the user_profile request for the stored id. The request's answer goes to
 * ProfileResponseListener. showProfile fills the three fields from AppConfig.credentials, and
 * setEmpty swaps them with a message. onResume shows the profile again only when
 * AppConfig.isProfileUpdated is set.
 */
package online.syvanix.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.task.ApiStatusTask;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;

/**
 * The signed-in user's profile (drawer nav_profile): "user_profile" checks the account, then the user kept in
 * AppConfig.credentials is shown (ProfileResponseListener signs out an account the API no longer knows). The edit
 * button opens ProfileEditActivity, which sets AppConfig.isProfileUpdated so the profile is shown again on return.
 */
public class ProfileActivity extends AppCompatActivity {

    AppHelper methods;
    ProgressDialog progressDialog;
    LinearLayout profileLayout;
    TextView nameText, emailText, phoneText, emptyText;
    Button editButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        methods = new AppHelper(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // Not cancelable, so a back press cannot dismiss it.
        progressDialog.setCancelable(false);

        Toolbar toolbar = findViewById(R.id.toolbar_profile);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        profileLayout = findViewById(R.id.ll_profile);
        nameText = findViewById(R.id.tv_profile_name);
        emailText = findViewById(R.id.tv_profile_email);
        phoneText = findViewById(R.id.tv_profile_phone);
        emptyText = findViewById(R.id.tv_profile_empty);
        editButton = findViewById(R.id.button_profile_edit);
        editButton.setBackground(methods.createRoundedBackground(getResources().getColor(R.color.colorPrimary)));
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProfileActivity.this, ProfileEditActivity.class));
            }
        });

        // The login check comes first, so credentials is read only for a signed-in user.
        if (!AppConfig.loggedIn) {
            setEmpty(false, getString(R.string.profile_login_first));
        } else if (methods.isNetworkAvailable()) {
            new ApiStatusTask(new ProfileResponseListener(this), methods.buildApiRequest("user_profile", 0, "", "", "", "", "", "", "", "", "",
                    "", "", "", "", AppConfig.credentials.getId(), "", null)).execute();
        } else {
            setEmpty(false, getString(R.string.err_internet_not_conn));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppConfig.isProfileUpdated) {
            // The flag is cleared before showing, so one return from editing refreshes the profile
            // once.
            AppConfig.isProfileUpdated = false;
            showProfile();
        }
    }

    void showProfile() {
        // Shows what credentials holds, not the API answer directly.
        nameText.setText(AppConfig.credentials.getName());
        emailText.setText(AppConfig.credentials.getEmail());
        phoneText.setText(AppConfig.credentials.getMobile());
        setEmpty(true, "");
    }

    /** hasProfile: show the profile; otherwise show the message in its place. */
    void setEmpty(boolean hasProfile, String message) {
        // Exactly one of the profile and the message is visible. Passing true hides the message.
        profileLayout.setVisibility(hasProfile ? View.VISIBLE : View.GONE);
        emptyText.setVisibility(hasProfile ? View.GONE : View.VISIBLE);
        emptyText.setText(message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
