package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.GDTAction;
import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.msdk.model.RoleModel;
import com.valtavo.msdk.ui.BrowserActivity;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** J32: with the media SDKs on, their stand-ins get the activate, register, login, role and purchase events. */
public class MediaReportTest extends GameTest {

    /**
     * Builds the game as a media package: the meta-data of every media SDK, and the APK at
     * ApplicationInfo.sourceDir with the given META-INF markers (use_jrtt, ...); then loads them
     * again as XiPuSDKApplication.onCreate does.
     */
    static void mediaBuild(String... markers) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("media", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String marker : markers) {
                zip.putNextEntry(new ZipEntry("META-INF/" + marker));
                zip.closeEntry();
            }
        }
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        Bundle meta = info.metaData;
        meta.putString("xp_jrtt_appname", "jrttgame");
        meta.putString("xp_jrtt_channel", "jrtt_ch");
        meta.putInt("xp_jrtt_aid", 4321);
        meta.putBoolean("xp_jrtt_setuid", true);
        meta.putString("xp_gdt_useractionsetid", "1110");
        meta.putString("xp_gdt_appsecretkey", "gdtkey");
        meta.putString("xp_ks_appid", "77");
        meta.putString("xp_ks_appname", "ksgame");
        meta.putString("xp_ks_channel", "ks_ch");
        meta.putInt("xp_baidu_useractionsetid", 2220);
        meta.putString("xp_baidu_appsecretkey", "bdkey");
        meta.putInt("xp_uc_appid", 3330);
        meta.putString("xp_uc_appname", "ucgame");
        meta.putString("xp_uc_appchannel", "uc_ch");
        info.sourceDir = apk.getPath();
        app.getApplicationInfo().sourceDir = apk.getPath();
        ParamUtil.loadConfig(app);
        ParamUtil.initMediaSDK(app);
    }

    @Test
    public void mediaStandInsGetTheEventsOfAReportableUser() throws Exception {
        ShadowView.setUseRealViewAnimations(true); // see PayTest
        mediaBuild("use_jrtt", "use_gdt", "use_kuaishou", "use_baidu", "use_uc");
        server.putConfig("open_query_pay_report", 1);
        GameActivity game = startAndAgree();
        assertTrue(AppLog.EVENTS.toString(), AppLog.EVENTS.contains("init:4321,jrtt_ch"));
        assertTrue(GismSDK.EVENTS.toString(), GismSDK.EVENTS.containsAll(Arrays.asList("init:3330,ucgame,uc_ch", "launch_app")));
        assertTrue(TurboAgent.EVENTS.toString(), TurboAgent.EVENTS.contains("init:77,ksgame,ks_ch,true"));
        assertTrue(BaiduAction.EVENTS.toString(), BaiduAction.EVENTS.containsAll(Arrays.asList("init:2220", "privacy_status:1")));
        assertEquals("[init:1110]", GDTAction.EVENTS.toString());

        // the server does not mark this user for attribution: only Kuaishou, which does not ask, hears of it
        registerNewUser();
        tap("create role");
        await("the role report", () -> TurboAgent.EVENTS.contains("create_role:Hero"));
        tap("pay 6");
        await("the pay page", () -> Host.topActivity() instanceof BrowserActivity);
        server.markPaid(Host.topActivity().getIntent().getStringExtra("out_trade_no"));
        Host.back();
        awaitEvent("paySuccess");
        assertTrue(TurboAgent.EVENTS.contains("app_active"));
        assertFalse(AppLog.EVENTS.toString(), AppLog.EVENTS.stream().anyMatch(e -> e.matches("(register|create_gamerole|purchase):.*")));
        assertEquals("[init:1110]", GDTAction.EVENTS.toString());
        assertFalse(GismSDK.EVENTS.stream().anyMatch(e -> e.matches("(register|role|pay):.*")));
        assertFalse(BaiduAction.EVENTS.contains("REGISTER"));

        // the next login reply marks the same user (same token) for attribution
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("openid", ParamUtil.getUserModel().getOpenid());
        user.put("accesstoken", ParamUtil.getAccessToken());
        user.put("sign", ParamUtil.getUserModel().getSign());
        user.put("times", ParamUtil.getUserModel().getTimes());
        user.put("is_newuser", false);
        user.put("is_report", true);
        user.put("is_next_retain", true);
        user.put("is_login_report", true);
        server.setLoginExtra("userentity", user);
        PayTest.relogin();
        assertTrue(AppLog.EVENTS.containsAll(Arrays.asList("register:msdk,true", "user_unique_id:" + user.get("openid"))));
        assertEquals("[init:1110, START_APP, REGISTER]", GDTAction.EVENTS.toString());
        assertTrue(GismSDK.EVENTS.toString(), GismSDK.EVENTS.stream().anyMatch(e -> e.startsWith("register:") && e.contains("open_id=" + user.get("openid"))));
        assertTrue(TurboAgent.EVENTS.containsAll(Arrays.asList("register", "next_day_stay")));
        assertTrue(BaiduAction.EVENTS.containsAll(Arrays.asList("REGISTER", "LOGIN")));
        // the paid order the pay-report poll finds at login goes to the first media, jrtt (J31)
        await("the purchase", () -> AppLog.EVENTS.contains("purchase:type,钻石,1,1,msdk,人民币,true,6"));
        assertFalse(BaiduAction.EVENTS.toString(), BaiduAction.EVENTS.stream().anyMatch(e -> e.startsWith("PURCHASE")));

        RoleModel mage = GameActivity.role();
        mage.setRoleid("1002");
        mage.setRolename("Mage");
        XiPuSDK.getInstance().createRole(game, mage);
        tap("login role");
        tap("upgrade role");
        await("the role reports", () -> AppLog.EVENTS.contains("update_level:2"));
        assertTrue(AppLog.EVENTS.containsAll(Arrays.asList("create_gamerole:Mage", "login:Hero,true")));
        assertTrue(GismSDK.EVENTS.toString(), GismSDK.EVENTS.containsAll(Arrays.asList("role:{role_id=1002, role_name=Mage}",
                "custom:{action=loginRole, role_id=1001, role_name=Hero}", "upgrade:{role_id=1001, role_name=Hero, level=2}")));
        assertTrue(TurboAgent.EVENTS.containsAll(Arrays.asList("create_role:Mage", "upgrade_role:2")));
    }
}
