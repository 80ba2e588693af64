/*
 * Settings screen with a back button, an about-us entry and a logout button that is shown only
 * while a session exists. onResume recomputes that visibility each time the screen returns to the
 * front. logout clears the session fields on the application object and then closes the screen.
 */
package cn.com.alvifen.echewen.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.data.EcheWenData;

/** Settings page of the "my" tab: about us and logout. */
public class SettingActivity extends FBaseActivity {
	private View backView, aboutRow, logoutButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initViews();
		initViewsOper();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EcheWenData app = EcheWenData.getApplic();
		// Either a user list or user info being present counts as logged in.
		boolean loggedIn = app.getUblist() != null || app.getUserInfo() != null;
		logoutButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
	}

	public void initViews() {
		backView = findViewById(R.id.setting_back);
		aboutRow = findViewById(R.id.setting_about);
		logoutButton = findViewById(R.id.setting_logout);
	}

	public void initViewsOper() {
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		aboutRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
			}
		});
		logoutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logout();
			}
		});
	}

	/** Clears the session as the drawer's logout does, plus the user list and bean the tabs test. */
	private void logout() {
		EcheWenData app = EcheWenData.getApplic();
		app.setUserInfo(null);
		app.setUserInfoJson(null);
		// The preferences are written after the two user info fields are nulled; the user list and
		// bean are cleared after that write.
		app.writeSharedPreferences();
		app.setUblist(null);
		app.setUserBean(null);
		Toast.makeText(this, "已退出登录", Toast.LENGTH_SHORT).show();
		// Closes at once, so a later visit to this screen hides the logout button through
		// onResume.
		finish();
	}
}
