/*
 * Runs the sign-in screen. onCreate inflates the layout, styles the buttons and links, prefills
 * stored credentials when the remember flag is set, and gives each click listener this activity.
 * attemptLogin validates the two fields locally, then either focuses a bad field or calls
 * performLogin. performLogin checks connectivity first, then starts a LoginTask whose request is
 * built from the current field text and whose result goes to LoginResultCallback. navigateToMain
 * replaces this screen with MainActivity.
 */
package online.syvanix.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.task.LoginTask;

import cn.refactor.library.SmoothCheckBox;

import online.syvanix.utils.AppHelper;
import online.syvanix.utils.UserPrefs;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginActivity extends AppCompatActivity {

    EditText emailEdit, passwordEdit;
    Button loginButton, skipButton;
    TextView forgotPassText, signupText;
    UserPrefs sessionPrefs;
    LinearLayout checkboxLayout;
    SmoothCheckBox rememberMeCheckBox;
    AppHelper appUtils;
    ProgressDialog progressDialog;
    /**
     * Overwritten in onCreate by the "from" extra; getStringExtra returns null when the launching
     * intent lacks it, so the empty default does not survive.
     */
    String fromSource = "";

    // Email validation
    private boolean isValidEmail(String str) {
        return str.contains("@") && !str.contains(" ");
    }

    // Password validation
    private boolean isNonEmpty(String str) {
        return str.length() > 0;
    }

    // Check data
    final void attemptLogin() {

        // Reset errors.
        emailEdit.setError(null);
        passwordEdit.setError(null);

        // Store values at the time of the login attempt.
        String email = emailEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        // cancel and focusView move together: each branch that sets cancel also sets focusView, so
        // focusView is non-null whenever it is used below.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password) && !isNonEmpty(password)) {
            passwordEdit.setError(getString(R.string.error_password_sort));
            focusView = passwordEdit;
            cancel = true;
        }

        // Re-reads the field rather than the saved copy; a password such as "secret " with a
        // trailing space gets its own error.
        if (passwordEdit.getText().toString().endsWith(" ")) {
            passwordEdit.setError(getString(R.string.pass_end_space));
            focusView = passwordEdit;
            cancel = true;
        }

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            emailEdit.setError(getString(R.string.cannot_empty));
            focusView = emailEdit;
            cancel = true;
        } else if (!isValidEmail(email)) {
            emailEdit.setError(getString(R.string.error_invalid_email));
            focusView = emailEdit;
            cancel = true;
        }

        // The email checks run last, so when both fields fail, focusView is overwritten and the
        // email field gets focus while the password error still shows.
        if (cancel) {
            // Entered data has an error, set focus to that field and return
            focusView.requestFocus();
        } else {
            // Valid data exists, proceed with performLogin() which calls the web service
            performLogin();
        }
    }

    private void performLogin() {
        if(appUtils.isNetworkAvailable()) {
            // Email and password are read again from the fields and placed in their fixed
            // positional slots of buildApiRequest under "user_login"; the other slots are empty
            // and the last is null. Without a network no task starts, only the toast below.
            new LoginTask(new LoginResultCallback(this), appUtils.buildApiRequest("user_login", 0, "", "", "", "", "", "", "", "", "", emailEdit.getText().toString(), passwordEdit.getText().toString(), "", "", "", "", null)).execute();
        } else {
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    // Open the main screen and close this one
    final void navigateToMain(){
        Intent homeIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP drops any activities above an existing MainActivity in the task, and finish()
        // removes this screen so Back does not return to it.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        finish();
    }

    // Load login layout
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.activity_login);

        fromSource = getIntent().getStringExtra("from");

        // Initialize objects
        sessionPrefs = new UserPrefs(this);
        appUtils = new AppHelper(this);
        // appUtils must exist before these window changes and before the rounded backgrounds below
        // are built.
        appUtils.applyRtlLayout(this.getWindow());
        appUtils.applyStatusBarColor(this.getWindow());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);

        // get view pointers
        checkboxLayout = findViewById(R.id.ll_checkbox);
        rememberMeCheckBox = findViewById(R.id.cb_rememberme);
        emailEdit = findViewById(R.id.et_login_email);
        passwordEdit = findViewById(R.id.et_login_password);
        loginButton = findViewById(R.id.button_login);
        skipButton = findViewById(R.id.button_skip);
        signupText = findViewById(R.id.tv_login_signup);
        forgotPassText = findViewById(R.id.tv_forgotpass);

        // Change button background from code
        loginButton.setBackground(appUtils.createRoundedBackground(getResources().getColor(R.color.colorPrimary)));

        // Change button background from code
        skipButton.setBackground(appUtils.createRoundedBackground(Color.WHITE));
        skipButton.setTextColor(getResources().getColor(R.color.colorPrimary));

        // Make the header, links and buttons bold
        TextView headerText = findViewById(R.id.tv);
        headerText.setTypeface(headerText.getTypeface(), Typeface.BOLD);
        forgotPassText.setTypeface(forgotPassText.getTypeface(), Typeface.BOLD);
        signupText.setTypeface(signupText.getTypeface(), Typeface.BOLD);
        loginButton.setTypeface(loginButton.getTypeface(), Typeface.BOLD);
        skipButton.setTypeface(skipButton.getTypeface(), Typeface.BOLD);

        // Check whether to show stored username and password
        if (sessionPrefs.isRemembered()) {
            // Runs only when sessionPrefs reports the remember flag, and before any listener is
            // attached.
            emailEdit.setText(sessionPrefs.getEmail());
            passwordEdit.setText(sessionPrefs.getPassword());
        }

        // Taps anywhere on the checkbox row go to LoginCheckBoxToggle, not only taps on the box
        // itself.
        checkboxLayout.setOnClickListener(new LoginCheckBoxToggle(this));
        skipButton.setOnClickListener(new LoginSkipClick(this));
        signupText.setOnClickListener(new LoginRegisterClick(this));
        forgotPassText.setOnClickListener(new LoginForgotClick(this));
        loginButton.setOnClickListener(new LoginSubmitClick(this));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font handling to views inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
