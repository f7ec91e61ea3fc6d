/*
 * Installs the game from an APK that carries splash, brand and channel markers, then checks the
 * channel read from it and the splash shown after consent. Agreeing on the policy screen opens
 * WelcomeActivity, whose logo must come from the brand's welcome image. Back is ignored there, and
 * the splash then gives way to GameActivity on its own.
 */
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


/** A game packed with the splash and brand markers shows its splash after consent. */
@Config(application = SplashTest.MarkedApkApplication.class)
public class SplashTest extends GameTest {

    /** The game's Application, installed from an APK whose META-INF holds the packer's markers. */
    public static class MarkedApkApplication extends XiPuSDKApplication {
        @Override
        public void onCreate() {
            // sourceDir is replaced before super.onCreate so the bootstrap reads the markers from
            // this APK; the channel marker yields the channel apk7.
            getApplicationInfo().sourceDir = Host.markedApk("use_splash_true", "sdk_type_rw", "channel_apk7");
            super.onCreate();
        }
    }

    @Test
    public void splashShowsTheBrandAfterConsentThenCloses() {
        assertEquals("apk7", ParamUtil.getChannel());
        launchGame();
        awaitTop(PrivacyPolicyActivity.class);
        tap(str("xp_rule_agree"));
        WelcomeActivity splash = awaitTop(WelcomeActivity.class);
        ImageView logo = splash.findViewById(XiPuUtil.selectFindRes(splash, "id", "xp_layout_welcome_logo"));
        assertEquals(XiPuUtil.selectFindRes(splash, "mipmap", "xp_welcome_rw"), shadowOf(logo.getDrawable()).getCreatedFromResId());
        Host.back();
        Host.waitFor(0.5);
        assertTrue("back is ignored on the splash", Host.topActivity() == splash);
        awaitTop(GameActivity.class);
    }
}
