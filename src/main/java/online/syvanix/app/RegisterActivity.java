/*
 * Signs up a new account. onCreate binds the four fields, the register button to
 * RegisterClickListener and the close icon to CloseRegisterClickListener. validate checks the
 * password, then hands the name and e-mail rules to the static checkNameAndEmail, which
 * ProfileEditActivity calls too. register sends the four texts as "user_register" when a network
 * is available. Errors appear on the fields themselves through setError.
 */
package online.syvanix.app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.task.ApiStatusTask;
import online.syvanix.utils.AppHelper;

/**
 * Sign-up screen (opened from the login screen): name, e-mail, password and phone are checked, then sent as
 * "user_register"; RegisterResponseListener returns to the login screen on success.
 */
public class RegisterActivity extends AppCompatActivity {

    EditText editTextName, editTextEmail, editTextPassword, editTextPhone;
    ProgressDialog progressDialog;
    AppHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        helper = new AppHelper(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // Not cancelable, so the back key and taps outside do not dismiss it while it is shown.
        progressDialog.setCancelable(false);

        editTextName = findViewById(R.id.et_register_name);
        editTextEmail = findViewById(R.id.et_register_email);
        editTextPassword = findViewById(R.id.et_register_password);
        editTextPhone = findViewById(R.id.et_register_phone);
        Button registerButton = findViewById(R.id.button_register);
        registerButton.setBackground(helper.createRoundedBackground(getResources().getColor(R.color.colorPrimary)));
        registerButton.setOnClickListener(new RegisterClickListener(this));
        findViewById(R.id.iv_register_close).setOnClickListener(new CloseRegisterClickListener(this));
    }

    /** The same checks as the login screen, plus a name; the first failing field gets the focus. */
    boolean validate() {
        View focusView = null;
        String password = editTextPassword.getText().toString();
        // Empty is checked first, so an empty password gets only the cannot-empty error and never
        // the trailing-space one as well.
        if (TextUtils.isEmpty(password)) {
            editTextPassword.setError(getString(R.string.cannot_empty));
            focusView = editTextPassword;
        } else if (password.endsWith(" ")) {
            editTextPassword.setError(getString(R.string.pass_end_space));
            focusView = editTextPassword;
        }
        // Each later failure overwrites focusView, so the name wins over the e-mail and the e-mail
        // over the password. For example, an empty password with e-mail "abc" focuses the e-mail
        // field, and both fields keep their error marks.
        return checkNameAndEmail(editTextName, editTextEmail, focusView);
    }

    /** The name and e-mail checks of this screen and the profile edit: marks the fields and focuses the last wrong one. */
    static boolean checkNameAndEmail(EditText editTextName, EditText editTextEmail, View focusView) {
        String email = editTextEmail.getText().toString();
        // The e-mail check is only: not empty, contains '@' and no space. "a@b" passes, while "ab"
        // and "a b@c" fail.
        if (TextUtils.isEmpty(email)) {
            editTextEmail.setError(editTextEmail.getContext().getString(R.string.cannot_empty));
            focusView = editTextEmail;
        } else if (!email.contains("@") || email.contains(" ")) {
            editTextEmail.setError(editTextEmail.getContext().getString(R.string.error_invalid_email));
            focusView = editTextEmail;
        }
        // The name is trimmed, so a name of only spaces counts as empty.
        if (editTextName.getText().toString().trim().isEmpty()) {
            editTextName.setError(editTextName.getContext().getString(R.string.cannot_empty));
            focusView = editTextName;
        }
        if (focusView != null) {
            focusView.requestFocus();
        }
        // True only if no field failed, including a failure the caller already reported through
        // focusView.
        return focusView == null;
    }

    void register() {
        if (helper.isNetworkAvailable()) {
            // No user id exists yet, so that slot is empty; page 0 and the blank filler slots are
            // as in the profile update.
            new ApiStatusTask(new RegisterResponseListener(this), helper.buildApiRequest("user_register", 0, "", "", "", "", "", "", "", "", "",
                    editTextEmail.getText().toString(), editTextPassword.getText().toString(), editTextName.getText().toString(),
                    editTextPhone.getText().toString(), "", "", null)).execute();
        } else {
            // Offline, nothing is sent and only the toast appears.
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }
}
