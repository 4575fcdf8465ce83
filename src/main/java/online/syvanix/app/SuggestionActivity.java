/*
 * Screen for suggesting a song. The user types a title and description, can pick an image, and
 * submits. onCreate wires listeners to the layout and the submit button. A picked image sets
 * imagePath and fills the preview. submitSuggestion sends the title, description, user id and
 * image file as a song_suggest request through an async task. showSuccessDialog builds a
 * confirmation dialog with a single OK button.
 */
package online.syvanix.app;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;

import app.task.ApiMessageTask;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SuggestionActivity extends AppCompatActivity {
    AppHelper helper;
    Toolbar toolbar;
    LinearLayout suggestionLayout;
    ImageView imagePreview;
    Button submitButton;
    TextView titleInput, descInput;
    /**
     * Decoded copy of the picked image, kept for the preview. It is replaced on each successful
     * pick.
     */
    Bitmap selectedBitmap;
    ProgressDialog progressDialog;
    /**
     * Filesystem path of the picked image. It stays empty until one is chosen, and
     * submitSuggestion wraps it in a File either way.
     */
    String imagePath = "";

    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private int pickImageRequestCode = 1;

    void openImagePicker()
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_image)), pickImageRequestCode);
    }

    void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.upload_success));
        builder.setMessage(getString(R.string.upload_success_sug));
        builder.setNegativeButton(getString(R.string.ok), new SuggestionDialogOkListener(this));
        builder.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to the views inflated in this
        // screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks, and results without a URI.
        if (requestCode == pickImageRequestCode && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The path is resolved before decoding, so it is set even when decoding then fails.
            imagePath = helper.getRealPathFromUri(uri);
            try {
                // getBitmap loads the whole image into memory. An IOException leaves the previous
                // preview and bitmap in place.
                selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                imagePreview.setImageBitmap(selectedBitmap);
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);

        helper = new AppHelper(this);
        helper.applyRtlLayout(getWindow());
        helper.applyStatusBarColor(getWindow());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));

        toolbar = findViewById(R.id.toolbar_sugg);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because the toolbar was installed on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        suggestionLayout = findViewById(R.id.ll_sugg);
        submitButton = findViewById(R.id.button_sugg_submit);
        imagePreview = findViewById(R.id.iv_sugg_song);
        descInput = findViewById(R.id.et_sugg_desc);
        titleInput = findViewById(R.id.et_sugg_title);

        submitButton.setBackground(helper.createRoundedBackground(getResources().getColor(R.color.colorPrimary)));
        suggestionLayout.setOnClickListener(new SuggestionImageClick(this));
        submitButton.setOnClickListener(new SuggestionSubmitClick(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow acts like Back, and the super call still runs afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when write-storage access is already granted, or when the device is below API
     * 23, where runtime requests don't apply. Otherwise it asks for the permission with request
     * code 102 and returns false at once. The user's answer arrives later through
     * onRequestPermissionsResult.
     */
    public Boolean checkStoragePermission(){
        Boolean isGranted=true;
        int result = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},102);
            isGranted=false;
        }
        return isGranted;
    }

    /**
     * When offline, this only shows a toast. When online, it builds a song_suggest request in
     * which the title, user id, description and the file at imagePath fill their positional slots,
     * and every other argument is blank or zero. It then runs ApiMessageTask with a callback bound
     * to this screen. AppConfig.credentials must already be set, because its id is read here.
     */
    public void submitSuggestion() {
        // check for network connectivity
        if (helper.isNetworkAvailable()) {
            // send data to server
            new ApiMessageTask(new SuggestionUploadCallback(this), helper.buildApiRequest("song_suggest",0,"","","","","", "", "", "", "", "", "",titleInput.getText().toString(),"", AppConfig.credentials.getId(), descInput.getText().toString(), new File(imagePath))).execute();
        } else {
            // No request is sent when there is no connection.
            Toast.makeText(SuggestionActivity.this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }
}
