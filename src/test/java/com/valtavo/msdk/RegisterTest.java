package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import com.valtavo.example.Host;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.startobj.util.file.SOFileUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

/**
 * One-key register fills in a random account, registers it and saves its card as a
 * PNG; the fields take a chosen name too; the policy opens from the form.
 */
public class RegisterTest extends GameTest {

    @Test
    public void registerSavesTheCardAndTakesAChosenFreeName() throws IOException {
        startAndAgree();
        tap("login");
        oneKeyForm(str("xp_register_one_key_login"));
        String name = edit(0);
        String password = edit(1);

        // the policy opens over the form and gives it back as it was
        tap(str("xp_policy"));
        await("the policy page", () -> webUrl() != null);
        assertEquals("https://api.sdkhost.example/v1/page/policy", webUrl());
        tap("RelativeLayout");
        awaitText(str("xp_register_now"));
        assertEquals(name, edit(0));

        // the agreement must be ticked
        tap(str("xp_register_now"));
        awaitToast(str("xp_tip_agree_protocol"));
        tap(str("xp_protocol1"));
        tap(str("xp_register_now"));
        passPipeline();
        assertEquals(name, ParamUtil.getUserModel().getUsername());
        assertEquals(password, ParamUtil.getUserModel().getPassword());
        String first = ParamUtil.getUserModel().getOpenid();
        assertNotNull("the card of " + name, BitmapFactory.decodeFile(card(name).getPath()));

        // with a password account saved, one key is refused
        tap("logout");
        tap("login");
        tap(str("xp_register_onekey"));
        awaitToast(str("xp_one_key_hint"));

        // once it is forgotten here, its name is taken on the server; a chosen free name registers,
        // its password out of the URL
        tap("LinearLayout", 0);
        tap("LinearLayout", 2);
        tap(str("xp_delete_confirm"));
        oneKeyForm(str("xp_register_onekey"));
        Host.type(0, "");
        tap(str("xp_protocol1"));
        tap(str("xp_register_now"));
        awaitToast(str("xp_tip_register_username_empty"));
        Host.type(0, name);
        tap(str("xp_register_now"));
        awaitToast("该用户名已被注册");
        Host.type(0, "player2024");
        Host.type(1, "secret88");
        unreachable("password=", () -> {
            tap(str("xp_register_now"));
            passPipeline();
        });
        assertEquals("player2024", ParamUtil.getUserModel().getUsername());
        assertTrue(lastLogin(), lastLogin().contains("is_newuser=true"));
        assertFalse(ParamUtil.getUserModel().getOpenid().equals(first));
        assertNotNull(BitmapFactory.decodeFile(card("player2024").getPath()));
    }

    /** Real name, then skip binding a phone, up to loginSuccess. */
    private static void passPipeline() {
        long before = count("loginSuccess");
        giveRealName();
        tap(str("xp_bind_jump"));
        awaitLogins(before + 1);
    }

    /** The PNG the SDK saves of an account's credentials: in DCIM/Camera when there is one, else in sysgem/. */
    private static File card(String name) {
        String fileName = name + "_" + RuntimeEnvironment.getApplication().getPackageName() + ".png";
        File camera = new File(SOFileUtil.getSDPath(RuntimeEnvironment.getApplication(), false), "DCIM/Camera/" + fileName);
        return camera.exists() ? camera : new File(SOFileUtil.obtainFilePath(RuntimeEnvironment.getApplication(), "sysgem", fileName));
    }
}
