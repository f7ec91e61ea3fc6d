package com.sybevio.app.sdk;

import android.content.Intent;
import android.view.View;

import com.valtavo.example.Host;
import com.valtavo.example.PoolGameActivity;
import com.valtavo.msdk.GameTest;
import com.valtavo.msdk.custom.view.MenuBallImageView;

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
        agree("pool agreement");
        return game;
    }

    /** Whether the floating ball shows in the view tree. */
    protected static boolean ballShown(View v) {
        return find(v, b -> b instanceof MenuBallImageView && b.getVisibility() == View.VISIBLE && b.isAttachedToWindow()) != null;
    }
}
