package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.msdk.ui.PrivacyPolicyActivity;

import org.junit.Test;

import java.security.Permission;

import cn.jpush.android.api.JPushInterface;

/** Declining the privacy policy closes the game and ends the process, before any SDK starts. */
public class DeclineTest extends GameTest {

    @Test
    @SuppressWarnings("removal")
    public void decliningClosesTheGameAndExits() {
        GameActivity game = launchGame();
        awaitTop(PrivacyPolicyActivity.class);
        awaitText(str("xp_rule_no_agree"));
        // this JVM must live on: a security manager turns System.exit into an exception that names the status
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            Host.tap(str("xp_rule_no_agree"));
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals("exit 0", exit);
        assertTrue("the game is closed", game.isFinishing());
        assertTrue(GameActivity.events.isEmpty());
        assertEquals("", JPushInterface.getRegistrationID(game));
    }
}
