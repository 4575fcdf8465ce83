/*
 * Builds a screen with an e-mail field and a rounded send button, and sets the toolbar up arrow to
 * act as back. A tap goes to ForgotPasswordSubmitListener, which gets this activity.
 * requestPassword then sends one ApiStatusTask whose answer goes to ForgotPasswordCallback.
 * helper, emailEdit and progressDialog are all set in onCreate, so requestPassword is only valid
 * after it.
 */
package online.syvanix.app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.task.ApiStatusTask;
import online.syvanix.utils.AppHelper;

/**
 * Asks the API ("forgot_pass") to send a new password to the e-mail entered; ForgotPasswordSubmitListener checks
 * the field and ForgotPasswordCallback shows the answer.
 */
public class ForgotPasswordActivity extends AppCompatActivity {

    AppHelper helper;
    EditText emailEdit;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        helper = new AppHelper(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // Not cancelable, so a back press cannot dismiss the dialog while it is up.
        progressDialog.setCancelable(false);

        Toolbar toolbar = findViewById(R.id.toolbar_forgot);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        emailEdit = findViewById(R.id.et_forgot_email);
        Button sendButton = findViewById(R.id.button_forgot_send);
        sendButton.setBackground(helper.createRoundedBackground(getResources().getColor(R.color.colorPrimary)));
        sendButton.setOnClickListener(new ForgotPasswordSubmitListener(this));
    }

    void requestPassword() {
        // The field is read and trimmed at call time. The e-mail is the only non-empty string
        // passed, and the last argument is null.
        new ApiStatusTask(new ForgotPasswordCallback(this), helper.buildApiRequest("forgot_pass", 0, "", "", "", "", "", "", "", "", "",
                emailEdit.getText().toString().trim(), "", "", "", "", "", null)).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
