/*
 * Runs the channel plug-in the way a pool game would. onCreate first installs the config map and
 * then registers five listeners on the PoolProxyChannel singleton, each printing through
 * GameActivity.say into the shared events list. It then calls activityOnCreate, agreementHandler
 * and onCreate on the channel, in that order. The buttons reuse GameActivity.add, and the role and
 * pay buttons read the level field, which only the upgrade button raises. Lifecycle methods
 * forward to the channel after super, except onDestroy, which forwards first.
 */
package com.valtavo.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.sybevio.app.sdk.PoolProxyChannel;
import com.sybevio.app.sdk.framework.PoolExitDialogListener;
import com.sybevio.app.sdk.framework.PoolLoginListener;
import com.sybevio.app.sdk.framework.PoolLogoutListener;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayListener;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolSDKCallBackListener;
import com.sybevio.app.sdk.framework.PoolSdkConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the pool framework's part: loads the channel plug-in PoolProxyChannel, hands it the
 * listeners and drives it as a pool game would, printing what comes back.
 */
public class PoolGameActivity extends Activity {

    /** The pool framework's config for this channel. */
    public static Map<String, String> config() {
        // Returns a new map on each call, with every value a string; the push intent class is
        // given as this activity's class name, and both URLs point at an example host.
        Map<String, String> config = new HashMap<>();
        config.put("screenOrientation", "0");
        config.put("JGPushIntentClass", PoolGameActivity.class.getName());
        config.put("logincheckurl", "https://api.sdkhost.example/pool/login_check");
        config.put("createorderurl", "https://api.sdkhost.example/pool/create_order");
        config.put("gamesimplename", "examplegame");
        config.put("sdksimplename", "valtavo");
        config.put("sdkversioncode", "120");
        config.put("usertype", "1");
        return config;
    }

    /** A role as the pool game reports it, with its call type (1 login, 2 create, 3 upgrade). */
    public static PoolRoleInfo role(String callType, String level) {
        // Every field except the level and the call type is fixed, so successive reports differ
        // only in those two.
        PoolRoleInfo role = new PoolRoleInfo();
        role.setServerID("1");
        role.setServerName("S1");
        role.setRoleID("2001");
        role.setRoleName("PoolHero");
        role.setRoleLevel(level);
        role.setVipLevel("2");
        role.setDiamond("50");
        role.setCallType(callType);
        return role;
    }

    /**
     * Taken once when the activity is constructed, before onCreate, so all listeners, buttons and
     * lifecycle forwards work with the same instance.
     */
    private final PoolProxyChannel channel = PoolProxyChannel.getInstance();
    /**
     * Starts at 1 and only rises; each role report and the pay info read it at tap time, so after
     * one upgrade all of them report "2".
     */
    private int level = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config is handed over before any listener or channel call in this method.
        PoolSdkConfig.setConfig(config());
        channel.setLoginListener(new PoolLoginListener() {
            @Override
            public void onLoginSuccess(String userId, String custom) {
                GameActivity.say("pool onLoginSuccess " + userId + " " + custom);
            }

            @Override
            public void onLoginFailed(String msg) {
                GameActivity.say("pool onLoginFailed " + msg);
            }
        });
        channel.setLogoutListener(new PoolLogoutListener() {
            @Override
            public void onLogoutSuccess() {
                GameActivity.say("pool onLogoutSuccess");
            }
        });
        channel.setExitDialogListener(new PoolExitDialogListener() {
            @Override
            public void onDialogResult(int code, String msg) {
                GameActivity.say("pool onDialogResult " + code + " " + msg);
            }
        });
        channel.setPayListener(new PoolPayListener() {
            @Override
            public void onPayFailed(String custom, String msg) {
                GameActivity.say("pool onPayFailed " + custom + " " + msg);
            }
        });
        channel.setCallBackListener(new PoolSDKCallBackListener() {
            @Override
            public void poolSdkCallBack(int code, String msg) {
                GameActivity.say("pool poolSdkCallBack " + code + " " + msg);
            }
        });
        // The saved state is passed on as Android gives it, which is null on a fresh start.
        channel.activityOnCreate(this, savedInstanceState);
        // The agreement callback prints the state and message it receives, as the listeners above
        // do.
        channel.agreementHandler(this, (state, msg) -> GameActivity.say("pool agreement " + state + " " + msg));
        channel.onCreate(this);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        // Each tap sends a new custom string built from the current time in milliseconds.
        GameActivity.add(buttons, "login", v -> channel.login(this, "custom-" + System.currentTimeMillis()));
        GameActivity.add(buttons, "create role", v -> channel.submitRoleData(this, role("2", "" + level)));
        GameActivity.add(buttons, "login role", v -> channel.submitRoleData(this, role("1", "" + level)));
        // The level is raised before the role is built: from 1, the first tap reports "2", and
        // later create and login taps report "2" as well.
        GameActivity.add(buttons, "upgrade role", v -> channel.submitRoleData(this, role("3", "" + ++level)));
        GameActivity.add(buttons, "pay 6", v -> {
            // Carries the same server and role fields as role(), with the current level, so the
            // payment goes with the role as last reported.
            PoolPayInfo pay = new PoolPayInfo();
            pay.setServerID("1");
            pay.setServerName("S1");
            pay.setRoleID("2001");
            pay.setRoleName("PoolHero");
            pay.setRoleLevel("" + level);
            pay.setProductID("gem6");
            pay.setAmount("6");
            pay.setCustom("pool-pay-" + System.currentTimeMillis());
            channel.pay(this, pay);
        });
        GameActivity.add(buttons, "rewarded ad", v -> {
            // The ad request is a plain map with a single type entry.
            Map<Object, Object> ad = new HashMap<>();
            ad.put("type", "1");
            channel.adShow(ad);
        });
        GameActivity.add(buttons, "exit", v -> channel.showExitDialog(this));
        GameActivity.add(buttons, "logout", v -> channel.logout(this));
        // The column is set directly, without the scroll wrapper that GameActivity uses.
        setContentView(buttons);
    }

    @Override
    protected void onStart() {
        super.onStart();
        channel.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        channel.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        channel.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        channel.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        channel.onStop(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        channel.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        channel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The channel is told before the activity's own teardown, the reverse of the other
        // lifecycle forwards.
        channel.onDestroy(this);
        super.onDestroy();
    }
}
