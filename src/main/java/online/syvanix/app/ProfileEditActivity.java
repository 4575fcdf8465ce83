/*
 * Lets the signed-in user change the profile held in AppConfig.credentials. onCreate fills name,
 * e-mail and phone from that object, leaves the password blank, and wires the save button to
 * ProfileEditClickListener. validate checks the fields, updateProfile sends them with the user's
 * id through ApiStatusTask, and saveProfile writes the accepted values back to
 * AppConfig.credentials and UserPrefs. Because the password field starts empty, an empty password
 * can mean "keep the old one" when the profile is saved.
 */
package online.syvanix.app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.model.Credentials;
import app.task.ApiStatusTask;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.UserPrefs;

/**
 * Edits the signed-in user's name, e-mail, phone and (when filled in) password with "user_profile_update";
 * ProfileEditResponseListener saves the result and closes the screen.
 */
public class ProfileEditActivity extends AppCompatActivity {

    EditText editTextName, editTextEmail, editTextPassword, editTextPhone;
    ProgressDialog progressDialog;
    AppHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        helper = new AppHelper(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // Not cancelable, so the back key and taps outside do not dismiss it while it is shown.
        progressDialog.setCancelable(false);

        Toolbar toolbar = findViewById(R.id.toolbar_profile_edit);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        editTextName = findViewById(R.id.et_profile_name);
        editTextEmail = findViewById(R.id.et_profile_email);
        editTextPassword = findViewById(R.id.et_profile_password);
        editTextPhone = findViewById(R.id.et_profile_phone);
        // AppConfig.credentials must already hold the signed-in user, since its getters are called
        // directly; the password field is not prefilled.
        editTextName.setText(AppConfig.credentials.getName());
        editTextEmail.setText(AppConfig.credentials.getEmail());
        editTextPhone.setText(AppConfig.credentials.getMobile());

        Button saveButton = findViewById(R.id.button_profile_save);
        saveButton.setBackground(helper.createRoundedBackground(getResources().getColor(R.color.colorPrimary)));
        saveButton.setOnClickListener(new ProfileEditClickListener(this));
    }

    /** Name and e-mail as on the register screen; an empty password keeps the old one. */
    boolean validate() {
        View focusView = null;
        // Only a trailing space is refused here, and unlike registration an empty password passes:
        // "abc " fails while "" is allowed.
        if (editTextPassword.getText().toString().endsWith(" ")) {
            editTextPassword.setError(getString(R.string.pass_end_space));
            focusView = editTextPassword;
        }
        // The password result travels in focusView, and checkNameAndEmail may move the focus to
        // the e-mail or name field. It returns true only when focusView stays null, so a bad
        // password alone also makes validation fail.
        return RegisterActivity.checkNameAndEmail(editTextName, editTextEmail, focusView);
    }

    void updateProfile() {
        if (helper.isNetworkAvailable()) {
            // Page 0 and the blank filler slots match the register call. The user's id fills the
            // slot that registration leaves empty, and the password is sent even when it is empty.
            new ApiStatusTask(new ProfileEditResponseListener(this), helper.buildApiRequest("user_profile_update", 0, "", "", "", "", "", "", "", "", "",
                    editTextEmail.getText().toString(), editTextPassword.getText().toString(), editTextName.getText().toString(),
                    editTextPhone.getText().toString(), AppConfig.credentials.getId(), "", null)).execute();
        } else {
            // Offline, nothing is sent and only the toast appears.
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    /** Keeps the saved user (and the password used to sign in again) as the API now has them. */
    void saveProfile() {
        // Builds a new Credentials from the kept id and the current field texts instead of
        // changing the old object.
        AppConfig.credentials = new Credentials(AppConfig.credentials.getId(), editTextName.getText().toString(),
                editTextEmail.getText().toString(), editTextPhone.getText().toString());
        UserPrefs prefs = new UserPrefs(this);
        String password = editTextPassword.getText().toString();
        // The remember choice is passed through unchanged. An empty field keeps the stored
        // password, while "newpass" replaces it.
        prefs.saveUser(AppConfig.credentials, prefs.isRemembered(), password.isEmpty() ? prefs.getPassword() : password);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
