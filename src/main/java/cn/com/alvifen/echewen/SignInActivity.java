/*
 * Login screen built on SignInransitionActivity: it presets a cancelled result, then after a login
 * reports the user code and may reopen a home tab.
 */
package cn.com.alvifen.echewen;

import android.content.Intent;
import android.os.Bundle;

import cn.com.alvifen.echewen.util.FHomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login screen the app's gates open: SignInransitionActivity's login, then back as the int extra "flag"
 * says. A caller waiting for a result gets 101 with "sysfrontusercode" ("msysfrontusercode" when nobody logged
 * in); flags 0, 1, 2 (order, collection, my tab) reopen that tab of FHomeActivity; otherwise it just closes.
 */
public class SignInActivity extends SignInransitionActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so that a caller still gets an answer when the user backs out without logging
		// in; loggedIn overwrites it.
		setResult(RESULT_CANCELED, new Intent().putExtra("sysfrontusercode", "msysfrontusercode"));
	}

	@Override
	protected void loggedIn(String userInfoJson) throws JSONException {
		super.loggedIn(userInfoJson);
		// getString throws JSONException when the login reply has no "sysfrontusercode", so the
		// cancelled result then stays in place.
		String userCode = new JSONObject(userInfoJson).getString("sysfrontusercode");
		setResult(101, new Intent().putExtra("sysfrontusercode", userCode));
		int flag = getIntent().getIntExtra("flag", -1);
		// The default -1, or any value above 2, skips the home restart; for example, flag 1 picks
		// index 1 of the table below, which is -3.
		if (flag >= 0 && flag <= 2) {
			// FHomeActivity's "fragment" codes: -1 order tab, -3 collection tab, -2 my tab
			Intent home = new Intent(this, FHomeActivity.class).putExtra("fragment", new int[] { -1, -3, -2 }[flag]);
			// CLEAR_TOP reuses a FHomeActivity already on the back stack and drops the screens
			// above it.
			startActivity(home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
	}
}
