/*
 * Builds the settings screen and writes each change straight back to stored state. The
 * notification switch reads and writes a flag in UserPrefs. The consent row is shown only when
 * ConsentManager reports the user is in the EEA; its switch mirrors the ads consent status, and
 * toggling it stores PERSONALIZED or NON_PERSONALIZED. The text rows open the about screen, the
 * privacy dialog, or AppHelper's rate, share and more-apps actions. Switch values are set before
 * their listeners are attached, so filling in the screen never writes anything back.
 */
package online.syvanix.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.ConsentManager;
import online.syvanix.utils.UserPrefs;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SettingActivity extends AppCompatActivity {
    LinearLayout adViewLayout, consentLayout;
    AppHelper helper;
    UserPrefs settingsPrefs;
    Toolbar toolbar;
    TextView privacyText, aboutText, rateAppText, shareAppText, moreAppText;
    SwitchCompat notificationSwitch, consentSwitch;
    /**
     * Starts as true but is overwritten from UserPrefs in onCreate before the switch reads it.
     */
    Boolean notificationEnabled = true;
    ConsentManager consentHelper;

    /**
     * Runs before onCreate, so every view inflated by setContentView already goes through the
     * Calligraphy-wrapped context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Prefs and helper must exist before the window tweaks and the notification read just
        // below.
        settingsPrefs = new UserPrefs(this);
        helper = new AppHelper(this);
        helper.applyRtlLayout(getWindow());
        helper.applyStatusBarColor(getWindow());
        notificationEnabled = settingsPrefs.isNotification();

        toolbar = findViewById(R.id.toolbar_setting);
        toolbar.setTitle(getString(R.string.settings));

        setSupportActionBar(toolbar);
        // Safe to dereference only because setSupportActionBar has just installed the toolbar as
        // the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        consentHelper = new ConsentManager(this, new SettingConsentCallback(SettingActivity.this));
        consentLayout = findViewById(R.id.ll_consent);
        notificationSwitch = findViewById(R.id.switch_noti);
        consentSwitch = findViewById(R.id.switch_consent);
        rateAppText = findViewById(R.id.tv_rateapp);
        shareAppText = findViewById(R.id.tv_shareapp);
        moreAppText = findViewById(R.id.tv_moreapp);
        aboutText = findViewById(R.id.tv_about);
        privacyText = findViewById(R.id.tv_privacy);
        adViewLayout = findViewById(R.id.ll_adView);
        helper.showBanner(adViewLayout);

        // Outside the EEA the consent row is hidden and the switch is left unsynced; inside, it
        // takes the stored status before its listener exists, so this setChecked writes nothing
        // back.
        if (!consentHelper.isInEea()) {
            consentLayout.setVisibility(View.GONE);
        }
        else {
            updateConsentSwitch();
        }

        // Set before the listener is registered so the initial value is not saved again to prefs.
        notificationSwitch.setChecked(notificationEnabled);
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settingsPrefs.setNotification(isChecked);
            }
        });

        consentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to PERSONALIZED and unchecked to NON_PERSONALIZED; this switch
                // never writes UNKNOWN.
                ConsentInformation.getInstance(SettingActivity.this).setConsentStatus(
                        (isChecked) ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED);
            }
        });

        aboutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent aboutActivity = new Intent(SettingActivity.this, AboutActivity.class);
                startActivity(aboutActivity);
            }
        });

        rateAppText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.rateApp();
            }
        });

        shareAppText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.shareApp();
            }
        });

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog();
            }
        });

        moreAppText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.MoreApps();
            }
        });

        // Tapping anywhere on the row flips the switch, which fires the listener above, so consent
        // is stored by the same path as a direct toggle.
        consentLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                consentSwitch.setChecked(!consentSwitch.isChecked());
            }
        });

        // Must run after both switches are bound, since it reads their thumb and track drawables.
        tintSwitches();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Makes the toolbar's up arrow act exactly like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Builds a title-less dialog showing the privacy policy HTML; with no AppConfig.appInfo loaded the
     * dialog still opens with an empty web view.
     */
    public void showPrivacyDialog() {
        Dialog dialog;

        // Uses the Material light alert theme from Lollipop on; older devices get the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            dialog = new Dialog(SettingActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            dialog = new Dialog(SettingActivity.this);

        // Has to come before setContentView, or the window feature request is rejected.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_privacy);
        WebView webView = dialog.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);

        if (AppConfig.appInfo != null) {
            String data = AppConfig.appInfo.getPrivacyPolicy();

            // The policy body is wrapped in a page forcing black, left-aligned text; in night mode
            // replace swaps every "#000" in the whole string, including any inside the policy
            // HTML, for "#fff".
            data = "<html><head><style> body{color: #000 !important;text-align:left}</style></head><body>" + data + "</body></html>";
            if(new UserPrefs(AppConfig.appContext).isNightMode()) {
                data = data.replace("#000","#fff");
            }

            // A transparent web view lets the dialog's own background show behind the text.
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.loadDataWithBaseURL("blarg://ignored", data, "text/html;charset=UTF-8", "utf-8", "");
        }

        dialog.show();
        // Width and height are set after show() so the dialog fills the screen width and wraps its
        // content height.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shares one state list between both switches: index 0 is unchecked, index 1 is checked. The
     * thumb is switch_thumb_disable when off and colorPrimary when on, while the track is black40
     * in both states.
     */
    private void tintSwitches() {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
        };

        int[] thumbColors = new int[]{
                ContextCompat.getColor(this, R.color.switch_thumb_disable),
                ContextCompat.getColor(this, R.color.colorPrimary),
        };

        int[] trackColors = new int[]{
                ContextCompat.getColor(this, R.color.black40),
                ContextCompat.getColor(this, R.color.black40),
        };

        Drawable thumbDrawable = DrawableCompat.wrap(notificationSwitch.getThumbDrawable());
        DrawableCompat.setTintList(thumbDrawable, new ColorStateList(states, thumbColors));
        Drawable trackDrawable = DrawableCompat.wrap(notificationSwitch.getTrackDrawable());
        DrawableCompat.setTintList(trackDrawable, new ColorStateList(states, trackColors));

        thumbDrawable = DrawableCompat.wrap(consentSwitch.getThumbDrawable());
        DrawableCompat.setTintList(thumbDrawable, new ColorStateList(states, thumbColors));
        trackDrawable = DrawableCompat.wrap(consentSwitch.getTrackDrawable());
        DrawableCompat.setTintList(trackDrawable, new ColorStateList(states, trackColors));
    }

    /**
     * Only PERSONALIZED checks the switch; NON_PERSONALIZED and UNKNOWN both leave it off.
     */
    final void updateConsentSwitch() {
        consentSwitch.setChecked(
                ConsentInformation.getInstance(SettingActivity.this).getConsentStatus() == ConsentStatus.PERSONALIZED);
    }
}
