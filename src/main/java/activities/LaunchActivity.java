package activities;

import android.content.Intent;
import android.os.Bundle;

import com.bravabex.core.AppIdentity;
import com.zendaren.adapters.ImmersiveActivity;
import com.zendaren.util.Logger;

import plus.hub.rmmeventi.R;

/* Entry point of the application: opens the splash screen when an app id is stored,
 * otherwise the screen where the app id is set.
 */
public class LaunchActivity extends ImmersiveActivity {
	private void openSplashscreen() {
		startActivity(new Intent(LaunchActivity.this, SplashscreenActivity.class));
		finish();
	}

	private void openSetAppId() {
		startActivity(new Intent(LaunchActivity.this, SetAppIdActivity.class));
		finish();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		// A static flag, so logging is switched on for every later Logger call in the process.
		Logger.enabled = true;
		// Exactly one of the two screens is started, and each helper finishes this activity, so
		// the launch screen does not stay on the back stack.
		if (AppIdentity.hasAppId(this)) {
			Logger.log("General", "found app id");
			openSplashscreen();
		} else {
			openSetAppId();
			Logger.log("General", "not found app id");
		}
		finish();
	}

}
