/*
 * Runs LoginPresenter under Robolectric against TestBackend and checks what reaches a
 * RecordingView. The Rx io and main-thread schedulers are swapped for trampoline, so each
 * presenter call finishes before the next assertion runs. setUp starts the backend, clears the
 * stored login and builds a fresh view and presenter for each test; tearDown restores the Rx
 * schedulers. One test checks the error codes the server returns for a wrong SMS code and for a
 * repeated SMS request. The other checks which token TestBackend records for getUserInfo before
 * and after LoginShared.login stores a real one.
 */
package com.selmetix.friend.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import cn.belrovio.model.VersionEntity;
import cn.belrovio.okhttp.LoginEntity;
import cn.belrovio.okhttp.LoginShared;
import cn.belrovio.okhttp.UserInfo;

import com.selmetix.friend.TestBackend;
import com.selmetix.friend.presenter.implement.LoginPresenter;
import com.selmetix.friend.presenter.view.LoginView;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J05/J06 rules of LoginPresenter against the stand-in backend: a wrong or too frequent code, the stored token. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {
    private Application app;
    private RecordingView view;
    private LoginPresenter presenter;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // io and main thread run in place, so each presenter call has reached the view when it returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        // Clears any stored login so each test starts logged out; the token test's first
        // getUserInfo depends on this to send the anonymous token.
        LoginShared.logout(app);
        view = new RecordingView();
        // A new view and presenter for each test keep recorded calls, codes and entities from
        // carrying over between tests.
        presenter = new LoginPresenter(view, app);
    }

    @After
    public void tearDown() {
        // Removes the trampoline handlers so they don't leak into other test classes in the same
        // run.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void wrongCodeReachesErrorWithServerCode() {
        // A number never used before, so the repeat limit checked below can only come from this
        // test's own requests.
        String phone = TestBackend.newPhone();
        presenter.getRegSms(phone);
        // Picks a code that cannot match the one sent: if the real code is "000000" it uses
        // "111111", otherwise "000000"; for example, a real code of "483920" gives "000000".
        String wrong = "000000".equals(TestBackend.smsCode(phone)) ? "111111" : "000000";

        presenter.loginBySms(phone, wrong, null, null, null);
        // RecordingView.error kept this code, and the view's loginBySms was never reached, so
        // login stays null.
        assertEquals(1003, view.errorCode);
        assertNull(view.login);

        presenter.getRegSms(phone); // asked again within 60 s
        // The second error overwrites errorCode, so this reads the code of the repeated request,
        // not the earlier 1003.
        assertEquals(1009, view.errorCode);
    }

    @Test
    public void storedTokenIsSentOnTheNextCall() {
        presenter.getUserInfo();
        assertEquals("anonymous_token", TestBackend.lastToken("getUserInfo"));
        assertNull(view.userInfo); // 401 carries no data, so the presenter stays silent

        String phone = TestBackend.newPhone();
        presenter.getRegSms(phone);
        presenter.loginBySms(phone, TestBackend.smsCode(phone), null, null, null);
        // Without storing the token, the next getUserInfo would go out with the anonymous token
        // again, as in the first half of this test.
        LoginShared.login(app, view.login.getToken());
        presenter.getUserInfo();
        assertEquals(view.login.getToken(), TestBackend.lastToken("getUserInfo"));
        assertEquals(phone, view.userInfo.getPhone());
        // No toast was shown at any point in the test, including the earlier 401 call.
        assertFalse(view.calls.contains("toast"));
    }

    /** Records what LoginPresenter hands to its view. */
    static class RecordingView implements LoginView {
        /**
         * Every view call is recorded in order, repeats included; the tests only look for "toast".
         */
        final List<String> calls = new ArrayList<>();
        LoginEntity login;
        UserInfo userInfo;
        /**
         * Holds only the code of the latest error call, and 0 until one arrives.
         */
        int errorCode;

        @Override public void getRegSms(String mobile, String type) { calls.add("getRegSms"); }
        @Override public void loginByState(LoginEntity data) { calls.add("loginByState"); }
        @Override public void loginBySms(LoginEntity data) { calls.add("loginBySms"); login = data; }
        @Override public void oauthLogin(LoginEntity data) { calls.add("oauthLogin"); }
        @Override public void checkPhone(Boolean checkRegistered) { calls.add("checkPhone"); }
        @Override public void getUserInfo(UserInfo info) { calls.add("getUserInfo"); userInfo = info; }
        @Override public void inviteBy() { calls.add("inviteBy"); }
        @Override public void updateInfo() { calls.add("updateInfo"); }
        @Override public void recoverSuccess() { calls.add("recoverSuccess"); }
        @Override public void saveToken(int type) { calls.add("saveToken"); }
        @Override public void formatVersion(VersionEntity data) { calls.add("formatVersion"); }
        @Override public void loading(String msg) { calls.add("loading"); }
        @Override public void error(String msg, int code) { calls.add("error"); errorCode = code; }
        @Override public void dismissDialog() { calls.add("dismissDialog"); }
        @Override public void toast() { calls.add("toast"); }
    }
}
