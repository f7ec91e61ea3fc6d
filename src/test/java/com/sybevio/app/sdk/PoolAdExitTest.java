package com.sybevio.app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.valtavo.example.Host;
import com.valtavo.example.PoolGameActivity;
import com.valtavo.msdk.GameTest;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The rewarded ad reports its reward as 1401; the exit dialog and logout reach the pool listeners. */
public class PoolAdExitTest extends PoolGameTest {

    @Test
    public void rewardedAdsExitAndLogoutReachThePoolListeners() {
        server.putConfig("third_config", ttad(Arrays.asList("901", "902")));
        PoolGameActivity game = startPoolAndAgree();
        registerNewUser("pool onLogin");

        // two ads in turn, each reported with its reward name; a type other than "1" shows none
        tap("rewarded ad");
        awaitEvent("pool poolSdkCallBack 1401 reward_901");
        tap("rewarded ad");
        awaitEvent("pool poolSdkCallBack 1401 reward_902");
        Map<Object, Object> other = new HashMap<>();
        other.put("type", "2");
        assertEquals("", PoolProxyChannel.getInstance().adShow(other));
        Host.waitFor(1);
        assertEquals(2, count("pool poolSdkCallBack"));

        // exit: cancel first, then confirm
        tap("exit");
        tap(str("xp_delete_cancel"));
        assertEquals(0, count("pool onDialogResult"));
        tap("exit");
        awaitText(str("xp_is_exit"));
        tap(str("xp_delete_confirm"));
        awaitEvent("pool onDialogResult 1 success");

        tap("logout");
        awaitEvent("pool onLogoutSuccess");
        assertEquals(null, ParamUtil.getUserModel());
        Host.waitFor(0.5);
        assertFalse(ballShown(game.getWindow().getDecorView()));
    }
}
