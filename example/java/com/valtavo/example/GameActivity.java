/*
 * Drives the SDK the way a game does and records what it calls back. onCreate initialises the
 * singleton with a callback whose methods, like those of the privacy and rewarded-ad callbacks,
 * all go through say. It then starts the welcome flow, passes the launch intent on and lays out
 * one button per SDK call. The static events list and say are shared with the pool example, which
 * reports into the same list. Every lifecycle method forwards to the SDK after super, except
 * onDestroy, which forwards first.
 */
package com.valtavo.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.valtavo.msdk.XiPuSDK;
import com.valtavo.msdk.callback.XiPuPrivacyCallback;
import com.valtavo.msdk.callback.XiPuSDKCallback;
import com.valtavo.msdk.model.RoleModel;
import com.valtavo.ttad.callback.TTAdRewardedAdCallback;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The example game: does what a game does with the SDK and prints what comes back.
 */
public class GameActivity extends Activity {

    /** What the SDK called back, in order, as printed. */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Prints the event with a "game: " prefix and appends the bare event to events; since that is
     * a CopyOnWriteArrayList, a callback thread can add to it while another thread iterates it.
     */
    static void say(String event) {
        System.out.println("game: " + event);
        events.add(event);
    }

    /** The role the game reports; the example fills it, a game would take it from its own server. */
    public static RoleModel role() {
        // Builds a new model on each call, so no two callers share one; every value is a string,
        // and the level starts at "1", which the upgrade button later parses.
        RoleModel role = new RoleModel();
        role.setServerid("1");
        role.setServername("S1");
        role.setRoleid("1001");
        role.setRolename("Hero");
        role.setRolelevel("1");
        role.setViplevel("0");
        role.setRemainder("0");
        return role;
    }

    /**
     * This activity's own copy, which every role and pay button passes; only the upgrade button
     * changes it, so its level climbs across taps while role() keeps returning level "1".
     */
    private final RoleModel role = role();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same singleton is fetched again in each lifecycle method rather than kept in a
        // field.
        XiPuSDK sdk = XiPuSDK.getInstance();
        sdk.init(this, new XiPuSDKCallback() {
            @Override
            public void loginSuccess(HashMap<String, Object> map) {
                say("loginSuccess " + map);
            }

            @Override
            public void changeAccount() {
                say("changeAccount");
            }

            @Override
            public void paySuccess() {
                say("paySuccess");
            }

            @Override
            public void payFailure(String msg) {
                say("payFailure " + msg);
            }

            @Override
            public void exit() {
                say("exit");
            }
        }, XiPuSDK.SCREEN_PORTRAIT);
        // Hands the SDK this activity's class through the push intent-class setter, before the
        // welcome flow starts.
        sdk.setJGIntentClass(GameActivity.class);
        sdk.welcome(this, XiPuSDK.SCREEN_PORTRAIT, new XiPuPrivacyCallback() {
            @Override
            public void onAgreePrivacy() {
                say("onAgreePrivacy");
            }
        });
        // Passes the intent that started the activity once, here; later intents reach the SDK
        // through onNewIntent.
        sdk.onCreate(this, getIntent());

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        add(buttons, "login", v -> sdk.login(this));
        add(buttons, "logout", v -> sdk.logout());
        add(buttons, "create role", v -> sdk.createRole(this, role));
        add(buttons, "login role", v -> sdk.loginRole(this, role));
        add(buttons, "upgrade role", v -> {
            // The level is kept as text, so it is parsed, incremented and written back before the
            // report: "1" becomes "2"; a non-numeric level would throw NumberFormatException
            // inside the click handler.
            role.setRolelevel("" + (Integer.parseInt(role.getRolelevel()) + 1));
            sdk.upgradeRole(this, role);
        });
        // The order id takes the current time in milliseconds, so taps at least a millisecond
        // apart send different ids.
        add(buttons, "pay 6", v -> sdk.pay(this, role, 600, "cp-order-" + System.currentTimeMillis()));
        add(buttons, "pay extInfo", v -> {
            HashMap<String, String> extInfo = new HashMap<>();
            extInfo.put("amount", "1200");
            extInfo.put("product_id", "gem12");
            // The callback entry gets its own time-stamped id, as the order id does in the
            // fixed-amount pay above.
            extInfo.put("callback", "cp-ext-" + System.currentTimeMillis());
            sdk.pay(this, role, extInfo);
        });
        add(buttons, "show ball", v -> sdk.showBallMenu(this, XiPuSDK.LEFT_CENTER));
        add(buttons, "hide ball", v -> sdk.hideBallMenu());
        add(buttons, "forum", v -> sdk.openForumView(this, null));
        add(buttons, "rewarded ad", v -> sdk.showRewardedAd(this, new TTAdRewardedAdCallback() {
            @Override
            public void onAdShow() {
                say("onAdShow");
            }

            @Override
            public void onUserEarnedReward(String name, int amount) {
                say("onUserEarnedReward " + name + " " + amount);
            }

            @Override
            public void onAdClose() {
                say("onAdClose");
            }
        }));
        add(buttons, "exit", v -> sdk.exitShow());
        // The column is wrapped in a scroll view so the buttons stay reachable when they outgrow
        // the screen.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(buttons);
        setContentView(scroll);
    }

    /** Adds a plain button with TEXT to the game's screen. */
    static void add(LinearLayout parent, String text, View.OnClickListener listener) {
        // Each button takes the parent's context and is appended in call order, which is the order
        // the screen lists them in.
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
    }

    @Override
    protected void onStart() {
        super.onStart();
        XiPuSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XiPuSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        XiPuSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XiPuSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        XiPuSDK.getInstance().onStop(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XiPuSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XiPuSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The SDK is told before the activity's own teardown runs, the reverse of the other
        // lifecycle forwards.
        XiPuSDK.getInstance().onDestroy(this);
        super.onDestroy();
    }
}
