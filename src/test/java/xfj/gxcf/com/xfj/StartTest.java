package xfj.gxcf.com.xfj;

import android.content.Intent;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telretra.data.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import java.time.Duration;

import xfj.gxcf.com.xfj.activity.LoginActivity;
import xfj.gxcf.com.xfj.activity.MainActivity;
import xfj.gxcf.com.xfj.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void withoutSessionTheLauncherOpensLoginAfterTwoSeconds() {
        SplashActivity splash = start(SplashActivity.class);
        // After 1900 ms nothing has been started. A further 200 ms, 2100 ms in all, crosses the
        // two-second delay, so LoginActivity starts and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        nextStarted(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withStoredSessionTheLauncherOpensMain() {
        logIn(start(LoginActivity.class), "zhangsan", "123456");
        // Clearing the in-memory login state leaves only what the earlier login stored. The splash
        // must therefore restore loggedIn and the user name from storage.
        AppConfig.loggedIn = false;
        AppConfig.userName = null;
        SplashActivity splash = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        nextStarted(splash, MainActivity.class);
        assertTrue(AppConfig.loggedIn);
        assertEquals("张三", AppConfig.userName);
    }

    @Test
    public void loginChecksTheFieldsThenThePasswordThenOpensMain() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login);
        waitForToast("请输入账号");
        type(login, R.id.account, "zhangsan");
        click(login, R.id.login);
        waitForToast("请输入密码");
        type(login, R.id.password, "wrong");
        click(login, R.id.login);
        waitForToast("密码错误");
        assertFalse(AppConfig.loggedIn);
        // With the server stopped, the correct password must end in the network fault toast. A new
        // server is then built with port 0, its real port is read back with port() and set in
        // AppConfig, and the same click succeeds.
        server.stop();
        type(login, R.id.password, "123456");
        click(login, R.id.login);
        waitForToast("网络故障，无法连接服务器");
        server = new StandInServer(0).start();
        AppConfig.setServerIp("127.0.0.1:" + server.port());
        click(login, R.id.login);
        Intent main = nextStarted(login, MainActivity.class);
        // A successful login passes drawArea true to MainActivity, and stores userId and onDuty
        // from the server's reply in AppConfig.
        assertTrue(main.getBooleanExtra("drawArea", false));
        assertEquals("U1001", AppConfig.userId);
        assertEquals(83000, AppConfig.onDuty);
        assertTrue(login.isFinishing());
        // the password is sent, not kept on the device
        assertEquals("", xfj.gxcf.com.xfj.util.PreferenceUtil.getString(login, "password"));
    }

    @Test
    public void aDepartmentWithoutStaffLeavesItsListEmpty() {
        logInAs("zhangsan", "123456");
        AppConfig.deptId = "D99";
        xfj.gxcf.com.xfj.util.LoginManager.loadDeptPersons(org.robolectric.RuntimeEnvironment.getApplication());
        waitFor(() -> AppConfig.deptPersons.isEmpty());
    }

    @Test
    public void longPressOnLoginSetsTheServerAddressForTheNextRequest() throws Exception {
        StandInServer other = new StandInServer(0).start();
        try {
            LoginActivity login = start(LoginActivity.class);
            // the long press is consumed: no click, which would log in, follows it
            assertTrue(login.findViewById(R.id.login).performLongClick());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            EditText address = findEditText(dialog.getWindow().getDecorView());
            address.setText("127.0.0.1:" + other.port());
            // The typed address is applied by the dialog's negative button. After idling,
            // serverUrl must be the http address with the /auxpolice2017 path. Stopping the
            // default server then proves that the next login reaches the other one.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("http://127.0.0.1:" + other.port() + "/auxpolice2017", AppConfig.serverUrl);
            server.stop();
            logIn(login, "zhangsan", "123456");
        } finally {
            other.stop();
        }
    }

    /**
     * Depth-first search of a view tree that returns the first EditText met, or null when the tree
     * holds none. It reaches the dialog's input without knowing its id.
     */
    static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
