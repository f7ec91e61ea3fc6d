package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.msdk.ui.PrivacyPolicyActivity;
import com.valtavo.msdk.ui.WelcomeActivity;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** J1's APK markers and J5: a game packed with the splash and brand markers shows its splash after consent. */
@Config(application = SplashTest.MarkedApkApplication.class)
public class SplashTest extends GameTest {

    /** The game's Application, installed from an APK whose META-INF holds the packer's markers. */
    public static class MarkedApkApplication extends XiPuSDKApplication {
        @Override
        public void onCreate() {
            try {
                File apk = File.createTempFile("marked", ".apk");
                apk.deleteOnExit();
                try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
                    for (String marker : new String[]{"use_splash_true", "sdk_type_rw", "channel_apk7"}) {
                        zip.putNextEntry(new ZipEntry("META-INF/" + marker));
                        zip.closeEntry();
                    }
                }
                getApplicationInfo().sourceDir = apk.getPath();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void splashShowsTheBrandAfterConsentThenCloses() {
        assertEquals("apk7", ParamUtil.getChannel());
        launchGame();
        await("the privacy policy", () -> Host.topActivity() instanceof PrivacyPolicyActivity);
        tap(str("xp_rule_agree"));
        await("the splash", () -> Host.topActivity() instanceof WelcomeActivity);
        WelcomeActivity splash = (WelcomeActivity) Host.topActivity();
        ImageView logo = splash.findViewById(XiPuUtil.selectFindRes(splash, "id", "xp_layout_welcome_logo"));
        assertEquals(XiPuUtil.selectFindRes(splash, "mipmap", "xp_welcome_rw"), shadowOf(logo.getDrawable()).getCreatedFromResId());
        Host.back();
        Host.waitFor(0.5);
        assertTrue("back is ignored on the splash", Host.topActivity() == splash);
        await("the splash to close", () -> Host.topActivity() instanceof GameActivity);
    }
}
