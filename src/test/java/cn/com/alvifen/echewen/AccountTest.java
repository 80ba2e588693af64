/*
 * Drives the app's account screens end to end under Robolectric through the shared driver in app,
 * with the backend reached as BACKEND supplying SMS codes, one-off canned replies and direct
 * action posts. Each test opens a starting screen with open, acts by tapping and typing on view
 * ids or visible texts, then waits for a screen, toast or condition before asserting, because the
 * app's network calls finish asynchronously. Results are checked in three places: the views, the
 * user held by EcheWenData, and the backend or the shared preferences. The helpers fill the
 * sign-in form, read the home pager's page and derive a code the backend will refuse.
 */
package cn.com.alvifen.echewen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import appstart.AppDriver;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.util.AboutUsActivity;
import cn.com.alvifen.echewen.util.AccountInfoActivity;
import cn.com.alvifen.echewen.util.FHomeActivity;
import cn.com.alvifen.echewen.util.GoodsDetailsActivity;
import cn.com.alvifen.echewen.util.ModifyNameActivity;
import cn.com.alvifen.echewen.util.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: register, log in, reset password, profile, settings and log out, login gates. */
public class AccountTest extends JobTest {
    /**
     * Two tests register PHONE as a new number without calling newUser first, so they need it
     * unknown to the backend when they start; the others create it with newUser.
     */
    private static final String PHONE = "13800000001", PW = "pw1234";

    /**
     * Fills both sign-in fields and taps login on whichever sign-in screen is on top; it does not
     * wait, so every caller follows it with awaitScreen, awaitToast or await.
     */
    private void signIn(String phone, String password) {
        app.type("#signInEditText", phone);
        app.type("#signInPassword", password);
        app.tap("#signInLoginButton");
    }

    private int tab() {
        // Reads the home pager's page index; these tests see 0 for the first tab, 1 after the
        // message tab, 2 after the mine tab and 3 after the more tab.
        return ((ViewPager) app.need("#home_act_viewpager")).getCurrentItem();
    }

    /** The other code than the one sent: same length, last digit changed. */
    private static String wrong(String code) {
        // Keeps the first five characters and adds one to the digit at index 5 modulo 10, so it
        // assumes at least six characters with a digit there: 482917 gives 482918, and 482919
        // wraps to 482910.
        return code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
    }

    @Test
    public void registerFromSignInLogsInAndOpensHome() {
        open(FHomeActivity.class, null);
        app.tap("#home_act_layout_more");
        app.tap("#relayout_login");
        app.tap("#newUser");
        awaitScreen(RegisterActivity.class);
        app.type("#registerEditText", PHONE);
        app.tap("#registerButton");
        awaitScreen(VerificationMessageActivity.class);
        assertEquals(PHONE, text("#phoneNo"));
        // Resending must still confirm with the sent toast; the code typed next is whatever the
        // backend holds for this phone after the resend.
        app.tap("#send_again_Button");
        awaitToast(string(R.string.verifyCodeSend));
        app.type("#verificationCode", BACKEND.smsCode(PHONE));
        app.type("#verification_password", PW);
        app.tap("#verifcation_complete");
        awaitScreen(FHomeActivity.class);
        app.tap("#home_act_layout_more");
        // The more tab now shows the phone as its account label, which proves that completing the
        // registration also signed the user in.
        assertEquals(PHONE, text("#login"));
        app.tap("#home_act_layout_mine");
        assertEquals(2, tab()); // no login asked
    }

    @Test
    public void registerCompletesWhenTheReplyHasNoNickname() {
        open(RegisterActivity.class, null);
        app.type("#registerEditText", PHONE);
        app.tap("#registerButton");
        awaitScreen(VerificationMessageActivity.class);
        // The next userAdd.action reply is replaced by one that has a user code, the phone, and
        // empty password and head photo, but no nickname field at all, so the app must cope with
        // the missing key.
        BACKEND.answerOnce("userAdd.action", "{\"message\":\"success\",\"userinfo\":{\"sysfrontusercode\":\"U9\","
                + "\"sysfrontuserphone\":\"" + PHONE + "\",\"sysfrontuserpwd\":\"\",\"sysfrontuserheadPho\":\"\"}}");
        app.type("#verificationCode", BACKEND.smsCode(PHONE));
        app.type("#verification_password", PW);
        app.tap("#verifcation_complete");
        awaitScreen(FHomeActivity.class);
        assertEquals(PHONE, EcheWenData.getApplic().getUblist().get(0).getUsername()); // the phone stands in
    }

    @Test
    public void registerChecksPhoneCodeAndPassword() throws Exception {
        newUser("13900000002", PW);
        open(RegisterActivity.class, null);
        // The phone is checked in a fixed order: empty, then too short, then already known to the
        // backend, each refused with its own toast while the register screen stays on top.
        app.tap("#registerButton");
        awaitToast(string(R.string.inputPhoneNo));
        app.type("#registerEditText", "1380000");
        app.tap("#registerButton");
        awaitToast(string(R.string.formatPhoneNo));
        app.type("#registerEditText", "13900000002");
        app.tap("#registerButton");
        awaitToast(string(R.string.registerUserExist));
        app.type("#registerEditText", PHONE);
        app.tap("#registerButton");
        awaitScreen(VerificationMessageActivity.class);
        // On the verification screen the code is checked for presence first, then the password,
        // and only then does the server judge the code, so a wrong code with no password still
        // gets the password prompt.
        app.tap("#verifcation_complete");
        awaitToast(string(R.string.verificationCodeNoMatch));
        app.type("#verificationCode", wrong(BACKEND.smsCode(PHONE)));
        app.tap("#verifcation_complete");
        awaitToast(string(R.string.setPass));
        app.type("#verification_password", PW);
        app.tap("#verifcation_complete");
        awaitToast(string(R.string.tempVerCodeError));
        // A refused code leaves the user on the verification screen with no user stored in
        // EcheWenData.
        assertTrue(app.top() instanceof VerificationMessageActivity);
        assertEquals(null, EcheWenData.getApplic().getUblist());
    }

    @Test
    public void logInFromMyTabReturnsToItAndIsSaved() throws Exception {
        newUser(PHONE, PW);
        open(FHomeActivity.class, null);
        app.tap("#home_act_layout_more");
        // Before any login the more tab shows the label expected when nobody is signed in.
        assertEquals("未登录", text("#login"));
        app.tap("#relayout_login");
        awaitScreen(SignInActivity.class);
        signIn(PHONE, PW);
        awaitScreen(FHomeActivity.class);
        // Signing in from the more tab returns to page 3 rather than to the first tab.
        assertEquals(3, tab());
        assertEquals(PHONE, text("#login"));
        // The login stores the user name under UserName in the sys_info.xml preferences, while the
        // Password key there must stay unset.
        assertEquals(PHONE, RuntimeEnvironment.getApplication().getSharedPreferences("sys_info.xml", 0)
                .getString("UserName", null));
        assertNull("no password kept", RuntimeEnvironment.getApplication().getSharedPreferences("sys_info.xml", 0)
                .getString("Password", null));
    }

    @Test
    public void logInForAResultHandsTheUserToTheCaller() throws Exception {
        newUser(PHONE, PW);
        open(GoodsDetailsActivity.class, new Intent().putExtra("mflag", "peijianshangcheng").putExtra("code", "F0101")
                .putExtra("carshopcode", "echewen").putExtra("suptypecodetwo", "a001").putExtra("typecodetwo", "a00101"));
        // Collecting needs a login: the tap opens sign-in, and after it the app finishes the
        // pending collection itself, shown by the success toast, with the goods screen back on
        // top.
        app.tap("#activity_goodsdetails_collection");
        awaitScreen(SignInActivity.class);
        signIn(PHONE, PW);
        awaitToast("收藏成功");
        assertTrue(app.top() instanceof GoodsDetailsActivity);
    }

    @Test
    public void logInChecksFieldsAndAnswersAndTheOtherSignInCounts() throws Exception {
        newUser(PHONE, PW);
        open(SignInActivity.class, null);
        // Empty fields are reported as EditText errors rather than toasts, so these steps read
        // getError; every other failure here comes back as a toast.
        app.tap("#signInLoginButton");
        assertEquals(string(R.string.userNotNull), String.valueOf(((EditText) app.need("#signInEditText")).getError()));
        signIn("1380000", PW);
        awaitToast(string(R.string.verifyPassword));
        signIn(PHONE, "");
        assertEquals(string(R.string.passwordNotNull), String.valueOf(((EditText) app.need("#signInPassword")).getError()));
        // A well-formed but unknown phone and a wrong password are told apart by the backend's
        // answers, and neither leaves a user in EcheWenData.
        signIn("13900000009", PW);
        awaitToast(string(R.string.nameError));
        signIn(PHONE, "wrong");
        awaitToast(string(R.string.passwordError));
        assertEquals(null, EcheWenData.getApplic().getUblist());
        // OrderGenerateActivty's sign-in screen: its login is a login too
        open(SignInransitionActivity.class, null);
        signIn(PHONE, PW);
        // That screen finishes itself after a successful login, so the wait is for no activity
        // left on top; the home screen opened afterwards must show the new session.
        await("login", new Callable<Boolean>() {
            public Boolean call() {
                return app.top() == null;
            }
        });
        open(FHomeActivity.class, null);
        app.tap("#home_act_layout_more");
        assertEquals(PHONE, text("#login"));
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneWorks() throws Exception {
        newUser(PHONE, "old-pw");
        open(FHomeActivity.class, null);
        app.tap("#home_act_layout_more");
        app.tap("#relayout_login");
        awaitScreen(SignInActivity.class);
        // The first sign-in screen is kept so that the check after the reset can prove the flow
        // closed it instead of stacking a second one on top.
        Activity first = app.top();
        app.tap("#forgetPassword");
        awaitScreen(ForgetPasswordActivity.class);
        app.type("#forgetEditText", PHONE);
        app.tap("#forgetButton");
        awaitScreen(ForgetPasswordVerificationActivity.class);
        app.type("#forget_verificationCode", BACKEND.smsCode(PHONE));
        app.type("#forget_verification_password", "new-pw");
        app.tap("#forget_verifcation_complete");
        awaitScreen(SignInActivity.class);
        assertTrue(first.isFinishing()); // the first sign-in screen closed
        // After the reset the old password must fail and the new one succeed, and the signed-in
        // user is the reset phone.
        signIn(PHONE, "old-pw");
        awaitToast(string(R.string.passwordError));
        signIn(PHONE, "new-pw");
        awaitScreen(FHomeActivity.class);
        assertEquals(PHONE, EcheWenData.getApplic().getUserBean().getUserphone());
    }

    @Test
    public void resetRefusesAnUnknownPhoneAndAWrongCode() throws Exception {
        newUser(PHONE, PW);
        open(ForgetPasswordActivity.class, null);
        app.type("#forgetEditText", "13900000009");
        app.tap("#forgetButton");
        // An unknown phone still reaches the code screen; only completing the reset is refused,
        // with the no-user toast.
        awaitScreen(ForgetPasswordVerificationActivity.class);
        app.type("#forget_verificationCode", BACKEND.smsCode("13900000009"));
        app.type("#forget_verification_password", "new-pw");
        app.tap("#forget_verifcation_complete");
        awaitToast(string(R.string.noUser));
        open(ForgetPasswordActivity.class, null);
        app.type("#forgetEditText", PHONE);
        app.tap("#forgetButton");
        awaitScreen(ForgetPasswordVerificationActivity.class);
        app.type("#forget_verificationCode", wrong(BACKEND.smsCode(PHONE)));
        app.type("#forget_verification_password", "new-pw");
        app.tap("#forget_verifcation_complete");
        awaitToast(string(R.string.tempVerCodeError));
        // Posting straight to the backend's login action proves the refused reset left the
        // original password in force.
        assertTrue(post("userLogin.action", "username", PHONE, "password", PW).contains("success"));
    }

    @Test
    public void profileShowsAndChangesNicknameAndAvatar() throws Exception {
        open(AccountInfoActivity.class, null); // without a login (as when the app comes back without it): sign in
        awaitScreen(SignInActivity.class);
        logIn(PHONE, PW);
        // Once logged in, the more tab's account row leads to the profile screen rather than to
        // sign-in.
        open(FHomeActivity.class, null);
        app.tap("#home_act_layout_more");
        app.tap("#relayout_login");
        awaitScreen(AccountInfoActivity.class);
        assertEquals(PHONE, text("#tv_phonenumber"));
        // A fresh account has an empty nickname, and saving an empty one is refused with a toast
        // before anything changes.
        assertEquals("", text("#activity_accountinfo_name"));
        app.tap("#activity_accountinfo_layout_name");
        awaitScreen(ModifyNameActivity.class);
        app.tap("#activity_modifyname_save");
        awaitToast("昵称为空,请重新输入！");
        app.type("#et_name", "老王");
        app.tap("#activity_modifyname_save");
        awaitToast("昵称修改成功！");
        awaitScreen(AccountInfoActivity.class);
        assertEquals("老王", text("#activity_accountinfo_name"));
        app.tap("#relayout_usericon");
        // The avatar row offers camera and album by their option texts; the camera result is
        // answered with the driver's shot, and the wait ends once the user bean holds a non-empty
        // icon address.
        app.tap("相机");
        app.answer(Activity.RESULT_OK, AppDriver.cameraShot());
        await("upload", new Callable<Boolean>() {
            public Boolean call() {
                return !EcheWenData.getApplic().getUserBean().getUsericon().isEmpty();
            }
        });
        final String shot = EcheWenData.getApplic().getUserBean().getUsericon();
        InputStream in = new URL(shot).openStream();
        // The uploaded icon is fetched back from its address: 0xFF followed by 0xD8 is the JPEG
        // start-of-image marker, so the app sent JPEG data.
        assertEquals(0xFF, in.read()); // a JPEG
        assertEquals(0xD8, in.read());
        in.close();
        assertEquals(120, ImageIO.read(new URL(shot)).getWidth()); // the photo just taken
        app.tap("#relayout_usericon");
        app.tap("相册");
        Uri picked = Uri.parse("content://media/external/images/media/1"); // a gallery answers with the picture's address
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 160 by 120 JPEG is registered as the content behind that address, so the app reads
        // real image bytes from the resolver; its width of 160 differs from the camera shot's 120,
        // which tells the two uploads apart at the end.
        Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream(jpeg.toByteArray()));
        app.answer(Activity.RESULT_OK, new Intent().setData(picked));
        await("the album picture's upload", new Callable<Boolean>() {
            public Boolean call() {
                // The album upload counts as done only once the icon address differs from the
                // camera one.
                return !shot.equals(EcheWenData.getApplic().getUserBean().getUsericon());
            }
        });
        String icon = EcheWenData.getApplic().getUserBean().getUsericon();
        assertEquals(160, ImageIO.read(new URL(icon)).getWidth());
        // Back on home, page 3 and the account label show the new nickname, and the backend's
        // login reply carries the album icon's address, so the change was stored on the server
        // too.
        app.tap("#activity_accountinfo_back");
        awaitScreen(FHomeActivity.class);
        assertEquals(3, tab());
        assertEquals("老王", text("#login"));
        assertTrue(post("userLogin.action", "username", PHONE, "password", PW).contains(icon));
    }

    @Test
    public void settingsShowAboutUsAndLogOut() throws Exception {
        logIn(PHONE, PW);
        open(FHomeActivity.class, null);
        app.tap("#home_act_layout_more");
        assertEquals(PHONE, text("#login"));
        app.tap("#my_fragment_set");
        awaitScreen(SettingActivity.class);
        app.tap("#setting_about");
        awaitScreen(AboutUsActivity.class);
        app.tap("#activity_aboutus_iv_back");
        awaitScreen(SettingActivity.class);
        // Logging out returns to page 3 of home with the logged-out label, and the account row
        // then opens sign-in again.
        app.tap("#setting_logout");
        awaitScreen(FHomeActivity.class);
        assertEquals(3, tab());
        assertEquals("未登录", text("#login"));
        app.tap("#relayout_login");
        awaitScreen(SignInActivity.class);
    }

    @Test
    public void gatesAskToLogInAndReturnToTheTab() throws Exception {
        newUser(PHONE, PW);
        open(FHomeActivity.class, null);
        app.tap("#home_act_layout_more");
        app.tap("#my_fragment_address");
        awaitScreen(SignInActivity.class);
        // The address entry opens sign-in with flag 2; -1 as the default makes a missing extra
        // fail here instead of passing as 0.
        assertEquals(2, app.top().getIntent().getIntExtra("flag", -1));
        app.back();
        app.tap("#home_act_layout_mine");
        // The mine tab raises a dialog first, and confirming it opens sign-in with flag 0.
        app.tap("确定");
        awaitScreen(SignInActivity.class);
        assertEquals(0, app.top().getIntent().getIntExtra("flag", -1));
        app.back();
        assertEquals(0, tab()); // without a login, not back on the gated tab
        // Page 0 is also drawn as selected: the home label takes the header color.
        assertEquals(app.top().getResources().getColor(R.color.header), ((TextView) app.need("#home_act_tv_zhuye")).getCurrentTextColor());
        app.tap("#home_act_layout_message");
        // The message tab also asks through a dialog, and cancelling it keeps page 0.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.tap("取消");
        assertEquals(0, tab());
        app.tap("#home_act_layout_message");
        app.tap("确定");
        awaitScreen(SignInActivity.class);
        signIn(PHONE, PW);
        awaitScreen(FHomeActivity.class);
        // Confirming and signing in lands on the message tab, page 1; with the session in place
        // the mine tab then opens page 2 and no dialog shows.
        assertEquals(1, tab());
        app.tap("#home_act_layout_mine");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, tab());
    }
}
