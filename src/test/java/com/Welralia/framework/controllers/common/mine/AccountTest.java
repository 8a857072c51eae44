/*
 * Robolectric tests of the account and settings screens: register, log in, log out, clear the
 * cache and send feedback. Each flow walks a form's validation messages in the order the screens
 * check them, then expects a progress dialog whose result arrives only after the main looper is
 * advanced by three seconds. The register-to-logout test relies on the user stored by register
 * being read by login, UserCenterManager and Settings within the same test.
 */
package com.Welralia.framework.controllers.common.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.Welralia.framework.R;
import com.Welralia.framework.manager.UserCenterManager;
import com.Welralia.framework.utils.RouterUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltero.testing.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static String dialogText() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    /**
     * Runs every main-looper task due within the next three seconds, which is when the screens'
     * delayed results appear.
     */
    private static void after3s() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registerFromLoginThenLogInAsThatUserThenLogOutInSettings() throws Exception {
        FeedbackActivity any = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RouterUtils.openLogin(any);
        LoginActivity login = Run.next(any);
        assertEquals("登录", login.getToolbar().getTitle());

        // Register is reached from the login toolbar menu, so login stays underneath and is used
        // after registering.
        login.getToolbar().getMenu().performIdentifierAction(R.id.menu_item_register, 0);
        RegisterActivity register = Run.next(login);
        View registerButton = register.findViewById(R.id.btn_register);
        registerButton.performClick();
        assertEquals("手机号不能为空，请重输", dialogText());
        // Eleven digits but starting with 12, so the format check fails rather than the empty
        // check.
        fill(register, R.id.et_phone, "12345678901");
        registerButton.performClick();
        assertEquals("请输入正确的手机号", dialogText());
        // A valid number moves validation on to the password fields.
        fill(register, R.id.et_phone, "13800138000");
        registerButton.performClick();
        assertEquals("密码不能为空，请重输", dialogText());
        fill(register, R.id.et_password, "secret1");
        fill(register, R.id.et_password_again, "secret2");
        registerButton.performClick();
        assertEquals("两次密码输入不一致，请重输", dialogText());
        fill(register, R.id.et_password_again, "secret1");
        registerButton.performClick();
        // With all fields valid, the progress dialog replaces the error messages.
        assertEquals("注册中", dialogText());
        after3s();
        assertEquals("注册成功，欢迎您", ShadowToast.getTextOfLatestToast());
        // After the delay the progress dialog is closed, a toast greets the user and the register
        // screen finishes, having saved the phone.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(register.isFinishing());
        assertEquals("13800138000", UserCenterManager.getInstance().getUserPhone(app));
        // The password is kept only as a salted hash.
        assertFalse(app.getSharedPreferences("user_info", Context.MODE_PRIVATE).getAll().toString().contains("secret1"));

        View loginButton = login.findViewById(R.id.btn_login);
        loginButton.performClick();
        assertEquals("手机号不能为空，请重输", dialogText());
        fill(login, R.id.et_phone, "13900139000");
        loginButton.performClick();
        // A phone that is valid but not the registered one is rejected as wrong.
        assertEquals("手机号输入错误，请重输", dialogText());
        fill(login, R.id.et_phone, "13800138000");
        fill(login, R.id.et_password, "secret2");
        loginButton.performClick();
        // The correct phone with the mismatched password from registration is refused.
        assertEquals("密码输入错误，请重输", dialogText());
        fill(login, R.id.et_password, "secret1");
        loginButton.performClick();
        assertEquals("登录中", dialogText());
        after3s();
        assertEquals("欢迎回来", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("当前版本（v1.0.0）", ((android.widget.TextView) settings.findViewById(R.id.versionNameTv)).getText().toString());
        View logout = settings.findViewById(R.id.logoutBtn);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        assertEquals("你确定要退出登录吗", dialogText());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(settings.isFinishing());
        // Logged out, the stored user is gone, so Settings hides the button and login refuses the phone.
        assertFalse(UserCenterManager.getInstance().isLogin(app));
        assertEquals("", UserCenterManager.getInstance().getUserPhone(app));
        // A fresh Settings reads the logged-out state during setup.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.logoutBtn).getVisibility());
    }

    @Test
    public void settingsClearsTheCacheAndFeedbackThanksForText() {
        // Kept as a controller so the screen can be taken through pause, stop and destroy while
        // its task is pending.
        ActivityController<SettingsActivity> left = Robolectric.buildActivity(SettingsActivity.class).setup();
        left.get().findViewById(R.id.clearCacheBtn).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Destroyed before the 3 s delay runs; the check below expects the result to be dropped,
        // not shown.
        left.pause().stop().destroy();
        after3s();
        // Left within the 3 s, the screen shows no result dialog.
        assertEquals(progress, ShadowDialog.getLatestDialog());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.clearCacheBtn).performClick();
        progress = ShadowDialog.getLatestDialog();
        assertEquals("清除缓存中", dialogText());
        after3s();
        // On a screen that is still open, the delay closes the progress dialog and shows a result
        // dialog.
        assertFalse(progress.isShowing());
        assertEquals("成功清除应用垃圾，欢迎继续使用", dialogText());

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("意见反馈", feedback.getToolbar().getTitle());
        // Text of whitespace only counts as empty.
        fill(feedback, R.id.et_feedback, "  ");
        feedback.findViewById(R.id.btn_feedback).performClick();
        assertEquals("请输入反馈内容", dialogText());
        fill(feedback, R.id.et_feedback, "比分刷新太慢");
        feedback.findViewById(R.id.btn_feedback).performClick();
        progress = ShadowDialog.getLatestDialog();
        assertEquals("提交反馈中", dialogText());
        // No toast appears before the delay, so the thanks below come from the delayed step.
        assertNull(ShadowToast.getTextOfLatestToast());
        after3s();
        assertFalse(progress.isShowing());
        assertEquals("谢谢，已经收到反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }
}
