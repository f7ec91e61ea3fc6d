package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;

import org.junit.Test;

/** exitShow's dialog: cancel closes it, confirm tells the game to exit. */
public class ExitTest extends GameTest {

    @Test
    public void exitDialogCancelsOrEndsInExit() {
        startAndAgree();
        tap("exit");
        awaitText(str("xp_is_exit"));

        // the back key does not close it; cancel does, without telling the game
        Host.back();
        Host.waitFor(0.2);
        assertTrue(Host.screen().contains(str("xp_is_exit")));
        tap(str("xp_delete_cancel"));
        assertFalse(Host.screen().contains(str("xp_is_exit")));
        assertFalse(GameActivity.events.contains("exit"));

        tap("exit");
        tap(str("xp_delete_confirm"));
        awaitEvent("exit");
        assertFalse(Host.screen().contains(str("xp_is_exit")));
        assertEquals(1, count("exit"));
    }
}
