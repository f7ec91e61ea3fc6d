package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.msdk.ui.PrivacyPolicyActivity;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** J3, J4: a failed policy fetch offers a retry; the policy screen holds the third-party SDKs back until the player agrees. */
public class PrivacyTest extends GameTest {

    @Test
    public void policyFetchRetriesThenAgreeingStartsTheSdk() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        unreachable("privacy_policy/config", () -> {
            launchGame();
            awaitText(str("xp_network_failure"));
        });
        tap(str("xp_tautology"));
        await("the privacy policy", () -> Host.topActivity() instanceof PrivacyPolicyActivity);
        awaitText("隐私政策");
        Host.back();
        Host.waitFor(0.2);
        assertTrue("back is ignored on the policy screen", Host.topActivity() instanceof PrivacyPolicyActivity);
        assertEquals("", JPushInterface.getRegistrationID(app));
        assertTrue(GameActivity.events.isEmpty());

        tap(str("xp_rule_agree"));
        awaitEvent("onAgreePrivacy");
        Host.waitFor(0.2);
        assertTrue("no splash unless the game asks for one", Host.topActivity() instanceof GameActivity);
        assertFalse(SPUtil.isGetPolicyConfig(app));
        assertFalse(SPUtil.isShowPolicy(app));
        assertNotEquals("", JPushInterface.getRegistrationID(app));
        await("the config", () -> ParamUtil.getConfigModel() != null);
    }

    /**
     * Runs STEP while the server's PATH can't be reached: its requests go through a proxy on a
     * closed port, which refuses them; other requests go straight to the server.
     */
    static void unreachable(String path, Runnable step) throws IOException {
        InetSocketAddress closed;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = (InetSocketAddress) socket.getLocalSocketAddress();
        }
        Proxy refusing = new Proxy(Proxy.Type.HTTP, closed);
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(uri.toString().contains(path) ? refusing : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            step.run();
        } finally {
            ProxySelector.setDefault(direct);
        }
    }
}
