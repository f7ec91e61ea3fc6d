package com.sybevio.app.sdk;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.example.PoolGameActivity;
import com.valtavo.msdk.GameTest;
import com.valtavo.msdk.custom.view.MenuBallImageView;
import com.valtavo.msdk.ui.PrivacyPolicyActivity;
import com.valtavo.msdk.util.ParamUtil;

import org.robolectric.RuntimeEnvironment;

/**
 * Base of the pool plug-in's tests: the example's pool game (the pool framework's part) drives
 * PoolProxyChannel against this JVM's stand-in server.
 */
public abstract class PoolGameTest extends GameTest {

    protected static PoolGameActivity startPoolGame() {
        return Host.start(PoolGameActivity.class, new Intent(RuntimeEnvironment.getApplication(), PoolGameActivity.class));
    }

    /** Starts the pool game and agrees to the privacy policy; the SDK then fetches its config. */
    protected static PoolGameActivity startPoolAndAgree() {
        PoolGameActivity game = startPoolGame();
        await("the privacy policy", () -> Host.topActivity() instanceof PrivacyPolicyActivity);
        tap(str("xp_rule_agree"));
        awaitEvent("pool agreement");
        await("the config", () -> ParamUtil.getConfigModel() != null);
        return game;
    }

    /** Taps the pool game's "login", registers a new account with one key, gives a real name and skips binding a phone. */
    protected static void registerNewPoolUser() {
        tap("login");
        tap(str("xp_register_one_key_login"));
        await("a random account", () -> !Host.screen().contains("edit 0: []"));
        tap(str("xp_protocol1"));
        tap(str("xp_register_now"));
        awaitText(str("xp_title_bind_identity"));
        Host.type(0, "张三");
        Host.type(1, "11010519491231002X");
        tap(str("xp_space_confirm"));
        tap(str("xp_bind_jump"));
        awaitEvent("pool onLogin");
    }

    /** How many times the game was told EVENT (a prefix of what it printed). */
    protected static long count(String event) {
        return GameActivity.events.stream().filter(e -> e.startsWith(event)).count();
    }

    /** Whether the floating ball shows in the view tree. */
    protected static boolean ballShown(View v) {
        if (v instanceof MenuBallImageView) {
            return v.getVisibility() == View.VISIBLE && v.isAttachedToWindow();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (ballShown(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}
