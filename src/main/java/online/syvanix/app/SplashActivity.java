/*
 * Launch screen that fades in the logo and then decides where the app goes next. On first open it
 * runs a startup task. Otherwise it reads push-notification flags from the intent extras and, if
 * auto-login is on and the network is up, logs the user in again with stored credentials before
 * moving on. openNextScreen picks a song list or the main screen from static AppConfig state, and
 * showErrorDialog ends flows that cannot continue. Deep-link parsing of the launch URI runs on
 * every create, after that branch.
 */
package online.syvanix.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import app.model.Credentials;
import app.task.LoginTask;
import app.task.StartupTask;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.DataHelper;
import online.syvanix.utils.UserPrefs;

public class SplashActivity extends AppCompatActivity {

	ImageView logoImage;
	AppHelper apiHelper;
	UserPrefs prefs;
	DataHelper dataHelper;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		logoImage = findViewById(R.id.kings_logo);
		fadeIn(logoImage);

		apiHelper = new AppHelper(SplashActivity.this);
		prefs = new UserPrefs(this);
		dataHelper = new DataHelper(SplashActivity.this);

		// First open skips both push-flag reading and login, so the push flags keep whatever
		// values AppConfig already holds.
		if(prefs.isFirstOpen()){
			loadStartupData();
		} else {
			try {
				// getExtras() returns null when the launch intent carries no extras, so the
				// NullPointerException is caught and the flag falls back to false.
				AppConfig.openedFromPush = getIntent().getExtras().getBoolean("ispushnoti", false);
			} catch (Exception e) {
				AppConfig.openedFromPush = false;
			}

			try {
				AppConfig.openedFromNotification = getIntent().getExtras().getBoolean("isnoti", false);
			} catch (Exception e) {
				AppConfig.openedFromNotification = false;
			}

			// Login is skipped and the next screen opened directly when auto-login is off or the
			// device is offline.
			if(!prefs.isAutoLogin() || !apiHelper.isNetworkAvailable()){
				openNextScreen();
			} else {
				loginUser();
			}
		}

		// Get data from intent
		final Intent appLinkIntent = getIntent();
		final Uri appLinkData = appLinkIntent.getData();
		// String.valueOf turns a null URI into "null", which fails the check, so plain launches
		// clear playLinkedSong. For a matching link, everything after the prefix becomes the song
		// id.
		if(String.valueOf(appLinkData).contains("https://app.example/play.php/?id=")) {
			String songId = String.valueOf(appLinkData).replace("https://app.example/play.php/?id=", "");
			AppConfig.linkedSongId = songId;
			AppConfig.playLinkedSong = true;
			// A link that ends right at the prefix leaves an empty id, which is replaced by "0".
			if(AppConfig.linkedSongId.equals("")){
				AppConfig.linkedSongId = "0";
			}
		} else {
			AppConfig.playLinkedSong = false;
		}
	}

	private void loginUser() {
		if(apiHelper.isNetworkAvailable()){
			// The request uses the "user_login" action with the email and password saved in prefs;
			// every other field is blank or zero.
			new LoginTask(new LoginTask.OnLoginListener() {
				@Override
				public void onComplete(boolean success, int code, String msg, LoginItem loginItem) {
					// The login fields are written to prefs and dataHelper before the status
					// check, so blocked or deactivated accounts still have them stored.
					if(success){
						prefs.saveLoginStatus(loginItem.getStatus());
						prefs.saveLoginMessage(loginItem.getMsg());
						prefs.saveLoginEmail(loginItem.getEmail());
						prefs.saveLoginName(loginItem.getName());
						prefs.saveLoginPhone(loginItem.getPhone());
						prefs.saveLoginUserId(loginItem.getUserId());

						dataHelper.a(loginItem.getSuccess());
						dataHelper.a(loginItem.getUserId());
						dataHelper.saveLoginName(loginItem.getName());
						dataHelper.saveLoginEmail(loginItem.getEmail());
						dataHelper.d(loginItem.getPhone());
						dataHelper.saveLoginStatus(loginItem.getStatus());
						dataHelper.saveLoginMessage(loginItem.getMsg());
						dataHelper.saveLoginSuccess(loginItem.getSuccess());

						// On Error show dialog
						if(loginItem.getStatus().equals("2")){
							// Statuses "2" and "3" stop here with a dialog that offers only Exit,
							// because their titles are not among the retry titles checked in
							// showErrorDialog.
							showErrorDialog(getString(R.string.err_blocked), loginItem.getMsg());
						} else if(loginItem.getStatus().equals("3")){
							showErrorDialog(getString(R.string.account_deactivated), loginItem.getMsg());
						} else {

							if(loginItem.getPhone() == null || loginItem.getPhone().equals("")){
								dataHelper.d(loginItem.getEmail());
							} else {
								dataHelper.d(loginItem.getEmail());
							}
							// an account that matched ("1") is signed in, as LoginActivity signs it in; otherwise a guest
							if(loginItem.getStatus().equals("1")){
								AppConfig.credentials = new Credentials(loginItem.getUserId(), loginItem.getName(), loginItem.getEmail(), loginItem.getPhone());
								AppConfig.loggedIn = true;
							}

							openNextScreen();
						}
					} else {
						// Any unsuccessful response sends the user to the login screen instead of
						// continuing to the app.
						Toast.makeText(getApplicationContext(), getString(R.string.err_occurred), Toast.LENGTH_LONG).show();
						goToLoginScreen();
						finish();
					}
				}
			}, apiHelper.buildApiRequest("user_login",
					0,
					"", "", "", "", "",
					"", "", "", "",
					prefs.getEmail(),
					prefs.getPassword(), "", "", "", "",
					null)).execute();
		} else Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
	}

	public void fadeIn(View v){
		v.animate().alpha(1f).setDuration(1000).setListener(null);
	}

	final void goToLoginScreen() {
		Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("from", "");
		startActivity(intent);
		finish();
	}

	final void openNextScreen(){
		Intent intent;
		// Push targets are tried in the order category, artist, album, and the first id other than
		// "0" wins. For example, category "0" and artist "12" open the artist list with id "12".
		if (AppConfig.openedFromPush && !AppConfig.pushCategoryId.equals("0")) {
			intent = new Intent(SplashActivity.this, SongByCatActivity.class);
			intent.putExtra("isPush", true);
			intent.putExtra("type", getString(R.string.categories));
			intent.putExtra("id", AppConfig.pushCategoryId);
			intent.putExtra("name", AppConfig.pushCategoryName);
		} else if (AppConfig.openedFromPush && !AppConfig.pushArtistId.equals("0")) {
			intent = new Intent(SplashActivity.this, SongByCatActivity.class);
			intent.putExtra("isPush", true);
			intent.putExtra("type", getString(R.string.artist));
			intent.putExtra("id", AppConfig.pushArtistId);
			intent.putExtra("name", AppConfig.pushArtistName);
		} else if (AppConfig.openedFromPush && !AppConfig.pushAlbumId.equals("0")) {
			intent = new Intent(SplashActivity.this, SongByCatActivity.class);
			intent.putExtra("isPush", true);
			intent.putExtra("type", getString(R.string.albums));
			intent.putExtra("id", AppConfig.pushAlbumId);
			intent.putExtra("name", AppConfig.pushAlbumName);
		} else {
			intent = new Intent(SplashActivity.this, MainActivity.class);
		}

		// With skipSplashDelay the next screen starts at once with CLEAR_TOP. Otherwise it starts
		// after 1000 ms, which matches the one-second logo fade.
		if(AppConfig.skipSplashDelay){
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		} else {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				}
			}, 1000);
		}
	}

	public void loadStartupData(){
		if(apiHelper.isNetworkAvailable()) {
			new StartupTask(SplashActivity.this, new SplashStartupListener(this)).execute();
		} else {
			showErrorDialog(getString(R.string.err_internet_not_conn), getString(R.string.error_connect_net_tryagain));
		}
	}

	void showErrorDialog(String title, String message){
		AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.ThemeDialog);
		alert.setTitle(title);
		alert.setMessage(message);
		alert.setCancelable(false);
		// Only no-connection and server-error dialogs get a Try again button, which reruns
		// loadStartupData. The dialog cannot be cancelled, so Exit, which finishes the activity,
		// is the only other way out.
		if(title.equals(getString(R.string.err_internet_not_conn)) || title.equals(getString(R.string.server_error))){
			alert.setNegativeButton(getString(R.string.try_again), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					loadStartupData();
				}
			});
		}

		alert.setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		alert.show();
	}

	/**
	 * Back presses are ignored, so the splash cannot be left while a task or delay is pending.
	 */
	@Override
	public void onBackPressed() { }
}
