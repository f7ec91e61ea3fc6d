package com.valtavo.msdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.valtavo.example.Host;
import com.valtavo.msdk.ui.PermissionsActivity;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.jpush.android.api.JPushInterface;

/** The permissions screen asks for what its lists lack, then starts the SDKs and closes, whatever the player chose. */
public class PermissionsTest extends GameTest {

    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void asksForWhatItListsThenCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // as the SDK leaves the lists (empty), nothing is asked
        PermissionsActivity screen = start();
        assertNull(shadowOf(screen).getLastRequestedPermission());
        assertTrue(screen.isFinishing());
        assertNotEquals("", JPushInterface.getRegistrationID(app));

        // the needed list first; a denial is remembered and the screen still closes
        ParamUtil.getNeedPermissionList().add(PHONE);
        ParamUtil.getPermissionList().add(STORAGE);
        screen = start();
        ShadowActivity.PermissionsRequest ask = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{PHONE}, ask.requestedPermissions);
        assertFalse(screen.isFinishing());
        screen.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());
        assertEquals(true, SPUtil.getInstance().get("xp_jump_permissions", false));

        // with the needed list held, the optional list is asked
        shadowOf(app).grantPermissions(PHONE);
        screen = start();
        ask = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{STORAGE}, ask.requestedPermissions);
        screen.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(screen.isFinishing());
    }

    /** Starts the screen as Android would. */
    private static PermissionsActivity start() {
        return Host.start(PermissionsActivity.class, new Intent(RuntimeEnvironment.getApplication(), PermissionsActivity.class));
    }
}
