// Stand-in for the SDK's backend at https://api.sdkhost.example/v1/ (the sign-in and billing service), the pool
// backend beside it, the attribution report servers and the Tuia ad-attribution service, which can't be had here:
// keeps users, tokens, verify codes, roles and orders in memory and answers the SDK's and the pool framework's calls.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * HTTPS server on 127.0.0.1:443 answering the SDK backend's paths under /v1/ with the reply envelope
 * {"errcode","errmsg","msg","data"} (always HTTP 200), plus the HTML pages the SDK's WebViews open, and the pool
 * backend's pool/login_check, pool/create_order and event/<game>/<sdk>/<ver>, which take JSON POST bodies, and
 * Tuia's log/effect/v2; on port 80, plain HTTP, the attribution reports (jrtt/..., gdt/..., uc/...). Prints a line
 * for each request. Keystore: system property stubserver.keystore, or main()'s first argument, default
 * target/server-key.jks; address: system property stubserver.address, default 127.0.0.1; main()'s optional second
 * argument names a settings file (see settings()).
 */
public class StandInServer {
    private static final String HOST = "https://api.sdkhost.example/";
    private static final String BASE = HOST + "v1/";
    private static final String PASSWORD = "changeit";
    private static StandInServer instance;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> byName = new HashMap<>();
    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Map<String, String>> roles = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, String> poolUsers = new HashMap<>();
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();
    private final List<String> reservedNames = new ArrayList<>();
    private final Map<String, Object> configExtra = new LinkedHashMap<>();
    private final Map<String, Object> loginExtra = new LinkedHashMap<>();
    private long lastTradeNo = System.currentTimeMillis() * 1000;
    private boolean policyShown = true;
    private boolean reportable;
    private String upgradeUrl = "";
    private String alertText = "";
    private int alertQuit;

    /** An account. */
    private static class User {
        String openid, name, passwordHash, phone, realName, identityNo, rid, sign;
        long onlineSeconds;
    }

    /** An order from h5pay/make_order; status 0 created, 2 paid. */
    private static class Order {
        String outTradeNo, openid;
        Map<String, String> params;
        long amount;
        int status;
        boolean reported;
    }

    /** A refused request: its errcode and the message the SDK shows. */
    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private StandInServer(String keystore) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        String address = System.getProperty("stubserver.address", "127.0.0.1");
        HttpsServer server = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
        HttpServer reports = HttpServer.create(new InetSocketAddress(address, 80), 0);
        reports.setExecutor(Executors.newCachedThreadPool());
        reports.createContext("/", this::handle);
        reports.start();
        System.out.println("StandInServer listening on https://" + address + ":443 for " + BASE + " and http://" + address + ":80");
    }

    /** Starts the server in this JVM the first time it is called; later calls return the same server. */
    public static synchronized StandInServer start() throws Exception {
        if (instance == null) {
            instance = new StandInServer(System.getProperty("stubserver.keystore", "target/server-key.jks"));
        }
        return instance;
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            System.setProperty("stubserver.keystore", args[0]);
        }
        start();
        if (args.length > 1) {
            instance.settings(new String(Files.readAllBytes(Paths.get(args[1])), "UTF-8"));
        }
    }

    /**
     * Sets what the backend decides from a JSON object: "config" (app/config keys, as putConfig), "login" (login
     * reply keys, as setLoginExtra), "heartbeat_alert" ({"alert_text", "is_quit"}), "policy_shown", "upgrade_url"
     * and "reportable", each as its hook does.
     */
    public synchronized void settings(String json) {
        JSONObject s = JSON.parseObject(json);
        if (s.containsKey("config")) {
            configExtra.putAll(s.getJSONObject("config"));
        }
        if (s.containsKey("login")) {
            loginExtra.putAll(s.getJSONObject("login"));
        }
        if (s.containsKey("heartbeat_alert")) {
            JSONObject alert = s.getJSONObject("heartbeat_alert");
            setHeartbeatAlert(alert.getString("alert_text"), alert.getIntValue("is_quit"));
        }
        setPolicyShown(!s.containsKey("policy_shown") || s.getBooleanValue("policy_shown"));
        setUpgradeUrl(s.getString("upgrade_url"));
        setReportable(s.getBooleanValue("reportable"));
    }

    // ---- hooks for tests ----

    /** Marks an order paid, as the payment provider would; h5pay/query_order then reports status 2. */
    public synchronized void markPaid(String outTradeNo) {
        order(outTradeNo).status = 2;
    }

    /** The SMS inbox of a phone: the last verify code sent to it and not used yet, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Whether privacy_policy/config asks the SDK to show the policy page (is_show 1). */
    public synchronized void setPolicyShown(boolean shown) {
        policyShown = shown;
    }

    /** The download URL app/upgrade offers; empty means no update. */
    public synchronized void setUpgradeUrl(String url) {
        upgradeUrl = url == null ? "" : url;
    }

    /** Adds or replaces a key of the app/config reply; a null value removes the key. */
    public synchronized void putConfig(String key, Object value) {
        put(configExtra, key, value);
    }

    /** Adds a key (notification, vip_certification, game_announce_config, center) to every login reply; null removes it. */
    public synchronized void setLoginExtra(String key, Object value) {
        put(loginExtra, key, value);
    }

    /**
     * The server's per-user attribution flags, switched for tests: while on, login replies mark the
     * user is_report, is_next_retain and is_login_report, and h5pay/query_order answers is_report 1.
     */
    public synchronized void setReportable(boolean reportable) {
        this.reportable = reportable;
    }

    /** The anti-addiction alert the heartbeat sends from now on. */
    public synchronized void setHeartbeatAlert(String alertText, int isQuit) {
        this.alertText = alertText == null ? "" : alertText;
        this.alertQuit = isQuit;
    }

    /** The requests made so far to a path (e.g. "pool/create_order"), oldest first; a pool order's also holds its queryId. */
    public synchronized List<Map<String, String>> requests(String path) {
        return requests.containsKey(path) ? new ArrayList<>(requests.get(path)) : new ArrayList<Map<String, String>>();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) {
        try {
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            String text = body.toString("UTF-8");
            if (text.startsWith("{")) {
                parseJson(text, p);
            } else {
                parse(text, p);
            }
            String path = ex.getRequestURI().getPath().replaceFirst("^/(v1/)?", "");
            System.out.println("StandInServer: " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                    + ex.getRequestURI().getPath() + " " + p);
            String html;
            byte[] out;
            synchronized (this) {
                if (!requests.containsKey(path)) {
                    requests.put(path, new ArrayList<Map<String, String>>());
                }
                requests.get(path).add(p);
                html = page(path, p);
                out = (html != null ? html : api(path, p)).getBytes("UTF-8");
            }
            String type = html != null ? "text/html" : "application/json";
            ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static void parse(String s, Map<String, String> p) throws Exception {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The members of a flat JSON object (a pool POST body), as text. */
    private static void parseJson(String s, Map<String, String> p) {
        for (Map.Entry<String, Object> member : JSON.parseObject(s).entrySet()) {
            p.put(member.getKey(), String.valueOf(member.getValue()));
        }
    }

    /** One API call: the envelope with errcode 0 and the data, or the refusal's errcode and message. */
    private String api(String path, Map<String, String> p) {
        if (path.equals("log/effect/v2")) { // Tuia's reply has no envelope: its record code and the device's a_oId
            String id = get(p, "a_oId").isEmpty() ? "tuia" + md5("tuia:" + random.nextLong()).substring(0, 12) : get(p, "a_oId");
            return json(map("record", "0000000", "a_oId", id));
        }
        String[] msg = {"成功"};
        Object data;
        try {
            data = call(path, p, msg);
        } catch (Refusal r) {
            return envelope(r.code, r.getMessage(), null);
        }
        return envelope(0, msg[0], data);
    }

    private Object call(String path, Map<String, String> p, String[] msg) {
        switch (path) {
            case "privacy_policy/config":
                return map("title", "隐私政策", "is_show", policyShown ? 1 : 0, "url", BASE + "privacy_policy/page");
            case "app/upgrade":
                return map("title", upgradeUrl.isEmpty() ? "" : "发现新版本",
                        "description", upgradeUrl.isEmpty() ? "" : "当前版本 " + get(p, "app_version_code") + " 需要更新到最新版本",
                        "downloadUrl", upgradeUrl);
            case "app/config":
                Map<String, Object> config = map("status_interval", 60, "heartbeat_url", BASE + "user/heartbeat",
                        "pay_url", BASE + "h5pay/pay", "agreement", BASE + "page/agreement", "policy", BASE + "page/policy",
                        "community_url", BASE + "community", "service_url", BASE + "service",
                        "open_red_packet", false, "open_query_pay_report", 0);
                config.putAll(configExtra);
                return config;
            case "device/activate":
                return map("channel", get(p, "channel").isEmpty() ? "demo" : get(p, "channel"),
                        "device_id", md5("device:" + get(p, "kid")));
            case "user/anonymous_account":
                String name;
                do {
                    name = "xp" + (10000000 + random.nextInt(90000000));
                } while (byName.containsKey(name) || byPhone.containsKey(name) || reservedNames.contains(name));
                reservedNames.add(name);
                StringBuilder password = new StringBuilder();
                while (password.length() < 8) {
                    password.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
                }
                return map("username", name, "password", password.toString());
            case "user/register":
                return register(p, msg);
            case "user/login":
                User u = byName.containsKey(get(p, "username")) ? byName.get(get(p, "username")) : byPhone.get(get(p, "username"));
                if (u == null) {
                    throw new Refusal(1002, "账号不存在");
                }
                if (!md5(u.openid + ":" + get(p, "password")).equals(u.passwordHash)) {
                    throw new Refusal(1003, "密码错误");
                }
                msg[0] = "登录成功";
                return loginReply(u, newToken(u), false, p);
            case "user/login/token":
                msg[0] = "登录成功";
                return loginReply(user(p), get(p, "accesstoken"), false, p);
            case "user/send_verifycode":
                String phone = get(p, "phone");
                if (!phone.matches("1[3-9]\\d{9}")) {
                    throw new Refusal(1000, "手机号格式不正确");
                }
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(phone, code);
                System.out.println("SMS to " + phone + ": verify code " + code);
                msg[0] = "验证码已发送";
                return null;
            case "user/login/phone":
                useCode(p);
                User byCode = byPhone.get(get(p, "phone"));
                boolean created = byCode == null;
                if (created) {
                    byCode = newUser(byName.containsKey(get(p, "phone")) ? get(p, "phone") + "_" + byName.size() : get(p, "phone"), null);
                    bindPhone(byCode, get(p, "phone"));
                }
                msg[0] = "登录成功";
                return loginReply(byCode, newToken(byCode), created, p);
            case "user/forgot_modifypwd":
                User owner = byPhone.get(get(p, "phone"));
                if (owner == null) {
                    throw new Refusal(1002, "该手机号未绑定账号");
                }
                if (get(p, "newpwd").isEmpty()) {
                    throw new Refusal(1000, "新密码不能为空");
                }
                useCode(p);
                owner.passwordHash = md5(owner.openid + ":" + get(p, "newpwd"));
                msg[0] = "密码修改成功，请使用新密码登录";
                return null;
            case "user/bind_phone":
                User binder = user(p);
                User holder = byPhone.get(get(p, "phone"));
                if (holder != null && holder != binder) {
                    throw new Refusal(1007, "该手机号已绑定其他账号");
                }
                useCode(p);
                bindPhone(binder, get(p, "phone"));
                msg[0] = "手机绑定成功";
                return null;
            case "user/identity":
                User person = user(p);
                if (get(p, "real_name").trim().isEmpty()) {
                    throw new Refusal(1006, "请输入真实姓名");
                }
                if (!get(p, "identity_no").matches("\\d{17}[\\dXx]")) {
                    throw new Refusal(1006, "请输入18位身份证号码");
                }
                person.realName = get(p, "real_name").trim();
                person.identityNo = get(p, "identity_no").toUpperCase();
                msg[0] = "实名认证成功";
                return map("identity_status", 1);
            case "user/identity_status":
                User checked = user(p);
                return map("identity_status", checked.identityNo == null ? 0 : 1,
                        "birth", checked.identityNo == null ? "" : checked.identityNo.substring(6, 14));
            case "user/create_role":
            case "user/role_login":
            case "user/role_upgrade":
                User player = user(p);
                if (get(p, "server_id").isEmpty() || get(p, "role_id").isEmpty()) {
                    throw new Refusal(1000, "区服或角色信息不完整");
                }
                String key = get(p, "app_id") + ":" + player.openid + ":" + get(p, "server_id") + ":" + get(p, "role_id");
                Map<String, String> role = roles.containsKey(key) ? roles.get(key) : new HashMap<String, String>();
                for (String k : new String[]{"server_name", "role_name", "role_level", "vip_level", "remainder"}) {
                    role.put(k, get(p, k));
                }
                role.put(path.equals("user/create_role") ? "created_at" : "last_" + path.substring(5) + "_at",
                        String.valueOf(System.currentTimeMillis() / 1000));
                roles.put(key, role);
                msg[0] = "上报成功";
                return null;
            case "h5pay/make_order":
                User buyer = user(p);
                if (!get(p, "amount").matches("[1-9]\\d{0,9}")) {
                    throw new Refusal(1000, "支付金额不正确");
                }
                Order o = new Order();
                o.outTradeNo = String.valueOf(++lastTradeNo);
                o.openid = buyer.openid;
                o.params = new HashMap<>(p);
                o.amount = Long.parseLong(get(p, "amount"));
                orders.put(o.outTradeNo, o);
                msg[0] = "下单成功";
                return map("out_trade_no", o.outTradeNo);
            case "h5pay/query_order":
                Order q = order(get(p, "out_trade_no"));
                msg[0] = q.status >= 2 ? "支付成功" : "订单未支付";
                return map("status", q.status, "is_report", reportable ? 1 : 0, "report_amount", q.amount);
            case "h5pay/query_pay_report":
                long amount = 0;
                for (Order paid : orders.values()) {
                    if (paid.status >= 2 && !paid.reported && paid.openid.equals(get(p, "open_id"))) {
                        paid.reported = true;
                        amount += paid.amount;
                    }
                }
                return map("amount", amount);
            case "jpush/rid":
                user(p).rid = get(p, "rid");
                msg[0] = "上报成功";
                return null;
            case "user/heartbeat":
                User online = user(p);
                Object interval = configExtra.containsKey("status_interval") ? configExtra.get("status_interval") : 60;
                online.onlineSeconds += interval instanceof Number ? ((Number) interval).longValue() : 60;
                return map("alert_text", alertText, "is_quit", alertQuit, "hour", String.valueOf(online.onlineSeconds / 3600));
            case "pool/login_check":
                User signed = null;
                for (User each : byName.values()) {
                    signed = each.openid.equals(get(p, "openId")) ? each : signed;
                }
                if (signed == null || signed.sign == null || !signed.sign.equals(get(p, "token"))) {
                    throw new Refusal(2001, "登录校验失败");
                }
                String userId = get(p, "game") + "_" + signed.openid;
                poolUsers.put(userId, signed.openid);
                msg[0] = "校验成功";
                return map("userId", userId);
            case "pool/create_order":
                if (!poolUsers.containsKey(get(p, "userId"))) {
                    throw new Refusal(2002, "用户未登录");
                }
                if (!get(p, "amount").matches("[1-9]\\d{0,7}")) {
                    throw new Refusal(2003, "支付金额不正确");
                }
                p.put("queryId", "Q" + (++lastTradeNo));
                msg[0] = "下单成功";
                return map("queryId", get(p, "queryId"));
            default:
                if (path.startsWith("event/") || path.matches("(jrtt|gdt|uc)/\\w+_log\\.php")) {
                    msg[0] = "上报成功";
                    return null;
                }
                throw new Refusal(404, "接口不存在：" + path);
        }
    }

    private Object register(Map<String, String> p, String[] msg) {
        String name = get(p, "username").trim();
        if (name.isEmpty() || get(p, "password").isEmpty()) {
            throw new Refusal(1000, "用户名和密码不能为空");
        }
        if (byName.containsKey(name) || byPhone.containsKey(name)) {
            throw new Refusal(1001, "该用户名已被注册");
        }
        reservedNames.remove(name);
        User u = newUser(name, get(p, "password"));
        msg[0] = "注册成功";
        return loginReply(u, newToken(u), true, p);
    }

    private User newUser(String name, String password) {
        User u = new User();
        u.openid = md5(name + ":" + System.nanoTime() + ":" + random.nextLong()).substring(0, 16);
        u.name = name;
        u.passwordHash = password == null ? null : md5(u.openid + ":" + password);
        byName.put(name, u);
        return u;
    }

    private void bindPhone(User u, String phone) {
        if (u.phone != null) {
            byPhone.remove(u.phone);
        }
        u.phone = phone;
        byPhone.put(phone, u);
    }

    private String newToken(User u) {
        String token = md5(u.openid + ":" + System.nanoTime() + ":" + random.nextLong());
        byToken.put(token, u);
        return token;
    }

    /** The user of the request's accesstoken. */
    private User user(Map<String, String> p) {
        User u = byToken.get(get(p, "accesstoken"));
        if (u == null) {
            throw new Refusal(1004, "登录已失效，请重新登录");
        }
        return u;
    }

    /** Checks the phone's verify code against the last one sent, and uses it up. */
    private void useCode(Map<String, String> p) {
        String code = codes.get(get(p, "phone"));
        if (code == null || !code.equals(get(p, "verify_code"))) {
            throw new Refusal(1005, "验证码错误");
        }
        codes.remove(get(p, "phone"));
    }

    private Order order(String outTradeNo) {
        Order o = orders.get(outTradeNo);
        if (o == null) {
            throw new Refusal(1008, "订单不存在");
        }
        return o;
    }

    private Map<String, Object> loginReply(User u, String token, boolean newUser, Map<String, String> p) {
        String times = String.valueOf(System.currentTimeMillis() / 1000);
        u.sign = md5(u.openid + times);
        Map<String, Object> reply = map("userentity", map("openid", u.openid, "accesstoken", token,
                "sign", u.sign, "times", times, "is_newuser", newUser, "is_report", reportable,
                "is_next_retain", reportable, "is_login_report", reportable, "phone", u.phone == null ? "" : u.phone, "username", u.name),
                "need_identity", u.identityNo == null ? "1" : "0", "force_identity", "0",
                "identity_status", u.identityNo == null ? "0" : "1", "needbind", u.phone == null ? "1" : "0",
                "show_identity", "0", "device_id", md5("device:" + get(p, "kid")));
        reply.putAll(loginExtra);
        return reply;
    }

    // ---- pages ----

    private String page(String path, Map<String, String> p) {
        switch (path) {
            case "privacy_policy/page":
            case "page/policy":
                return html("隐私政策", "<p>本隐私政策说明我们如何收集、使用和保护您的个人信息。我们仅为提供游戏登录、支付和防沉迷服务收集必要的设备与账号信息，不会向第三方出售您的信息。</p>");
            case "page/agreement":
                return html("用户协议", "<p>欢迎使用本游戏服务。注册或登录即表示您同意遵守本协议，妥善保管账号和密码，并遵守国家关于网络游戏防沉迷的规定。</p>");
            case "h5pay/pay":
                Order o = orders.get(get(p, "out_trade_no"));
                if (o == null) {
                    return html("支付", "<p>订单不存在</p><p><a href=\"kwsdk://close_window_pay_failed\">返回游戏</a></p>");
                }
                return html("支付", "<p>订单号：" + esc(o.outTradeNo) + "</p><p>金额：" + o.amount / 100 + "." + String.format("%02d", o.amount % 100)
                        + " 元</p><p>角色：" + esc(get(o.params, "role_name")) + "（" + esc(get(o.params, "server_name")) + "）</p>"
                        + "<p>状态：" + (o.status >= 2 ? "已支付" : "待支付") + "</p>"
                        + "<p><a href=\"kwsdk://close_window_pay_success\">我已完成支付</a></p>"
                        + "<p><a href=\"kwsdk://close_window_pay_failed\">支付遇到问题</a></p>"
                        + "<p><a href=\"kwsdk://close_window_pay_cancel\">取消支付</a></p>");
            case "community":
                User u = byToken.get(get(p, "accesstoken"));
                return html("社区", "<p>" + (u == null ? "游客" : esc(u.name)) + "，欢迎来到玩家社区。</p>"
                        + "<textarea id=\"fb\" placeholder=\"写下你的反馈\"></textarea>"
                        + "<script>window.xpForum = window.xpForum || {};"
                        + "window.xpForum.feedback = function () { var t = document.getElementById('fb').value || '我在玩家社区等你';"
                        + " if (window.xpForum.share) { window.xpForum.share(t); } };</script>");
            case "service":
                return html("客服中心", "<p>如遇账号或充值问题，请在游戏内提交反馈，客服将尽快处理。</p>");
            default:
                return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- helpers ----

    private static String get(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    private static void put(Map<String, Object> m, String key, Object value) {
        if (value == null) {
            m.remove(key);
        } else {
            m.put(key, value);
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String envelope(int code, String msg, Object data) {
        return json(map("errcode", code, "errmsg", msg, "msg", msg, "data", data));
    }

    /** JSON text of maps, lists, strings, numbers, booleans and null. */
    private static String json(Object o) {
        if (o == null || o instanceof Number || o instanceof Boolean) {
            return String.valueOf(o);
        }
        StringBuilder sb = new StringBuilder();
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(sb.length() == 0 ? "{" : ",").append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
            }
            return sb.length() == 0 ? "{}" : sb.append('}').toString();
        }
        if (o instanceof Iterable) {
            for (Object e : (Iterable<?>) o) {
                sb.append(sb.length() == 0 ? "[" : ",").append(json(e));
            }
            return sb.length() == 0 ? "[]" : sb.append(']').toString();
        }
        sb.append('"');
        for (char c : o.toString().toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
