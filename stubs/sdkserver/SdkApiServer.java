// Stand-in for the SDK's API server (accounts, tokens, bindings, settings, orders): an in-memory
// server on 127.0.0.1, started in-process by tests and the host example. Requests are POSTs with
// the API path in the x-request header and a JSON object of string params as body; replies are
// {"code":1,"msg":...,"data":{...}} encrypted with DesUtil under the Jks-Wq key (plain when the
// request has no key, as purchase/googlePayVerify). GET answers a small page (the URLs it hands out).
package sdkserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribeza.rvfvbkbvvx.ssnytstatic.DesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SdkApiServer {

    /** One request received: the x-request path and the parsed params. */
    public record Req(String path, Map<String, String> params) {}

    static class User {
        String id, name, password, email = "";
        int channel, paid;
        long reg = System.currentTimeMillis() / 1000;
        final Set<Integer> binds = new HashSet<>();
    }

    record Tok(User u, long exp) {}

    static class Order {
        String id, payToken, productId;
        User u;
        boolean paid;
    }

    /**
     * Test switches: sdk/getSs refused, levitationBall state, androidComment is_show and pop_times,
     * phsw web pay, token life (s), a path answered in plain text instead of JSON.
     */
    public volatile boolean refuseInit;
    public volatile int ballState = 1;
    public volatile String commentShow = "1";
    public volatile String popTimes = "1";
    public volatile boolean webPay;
    public volatile long tokenLife = 7 * 86400L;
    public volatile String plainTextPath;

    private final HttpServer http;
    private final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final List<Req> requests = new ArrayList<>();
    private final Map<String, User> names = new HashMap<>();
    private final Map<String, Tok> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, User> thirds = new HashMap<>();
    private final Map<String, String> idOf = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private int nextId = 100001;
    private String lastCode;

    private SdkApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        base = "http://127.0.0.1:" + port() + "/";
    }

    public static SdkApiServer start(int port) {
        try {
            return new SdkApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public synchronized List<Req> requests() {
        return new ArrayList<>(requests);
    }

    /** Params of the last request sent to this path, or null. */
    public synchronized Map<String, String> last(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path().equals(path)) return requests.get(i).params();
        }
        return null;
    }

    public synchronized String lastMailedCode() {
        return lastCode;
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestHeaders().getFirst("x-request");
        String key = ex.getRequestHeaders().getFirst("Jks-Wq");
        String out;
        int status = 200;
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                out = "<html><body><h3>" + ex.getRequestURI() + "</h3></body></html>";
            } else {
                Map<String, String> p = new HashMap<>();
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                if (!body.isEmpty()) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        p.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
                requests.add(new Req(path, p));
                Map<String, Object> reply = path != null && path.equals(plainTextPath) ? m() : handle(path == null ? "" : path, p);
                if (reply == null) {
                    status = 404;
                    out = "no handler for " + path;
                } else if (path.equals(plainTextPath)) {
                    out = "server busy";
                } else {
                    out = gson.toJson(reply);
                    if (key != null) out = DesUtil.encrypt(key, out);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            out = String.valueOf(e);
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private Map<String, Object> handle(String path, Map<String, String> p) {
        User u = user(p);
        switch (path) {
            case "sdk/getSs":
                if (refuseInit) return fail("init refused");
                return ok("ok", m("support", base + "support?gid=" + p.get("gid"), "service", base + "terms", "privacy", base + "privacy",
                        "purchase", base + "purchase", "ad_report", 1, "lgon", 1, "slmodel", 1,
                        "pop_sort", m("packageX", 1, "comment", 1, "mobile", 0, "email", 1)));
            case "sdk/active":
            case "sdk/getAndroidError":
            case "sdk/favorableCommentReport":
                return ok("ok", m());
            case "sdk/serverLogin":
            case "sdk/updateGameUserInfo":
            case "sdk/upPushData":
                return u == null ? fail("token invalid") : ok("ok", m());
            case "sdk/getNameByDevice": {
                String n;
                do {
                    n = "guest" + (100000 + random.nextInt(900000));
                } while (names.containsKey(n));
                return ok("ok", m("name", n));
            }
            case "sdk/register": {
                String n = p.getOrDefault("name", ""), pw = p.getOrDefault("password", "");
                if (n.length() < 6 || pw.length() < 6) return fail("account and password need at least 6 characters");
                if (!pw.equals(p.get("password_2"))) return fail("passwords differ");
                if (names.containsKey(n)) return fail("account already exists");
                User nu = newUser("4".equals(p.get("channel_id")) ? 4 : 3, n, pw);
                return ok("register success", login(nu, 1));
            }
            case "sdk/login": {
                User a = names.get(p.get("name"));
                if (a == null) return fail("account does not exist");
                if (!a.password.equals(p.get("password"))) return fail("wrong password");
                return ok("login success", login(a, 0));
            }
            case "sdk/refreshToken":
                if (u == null || !u.id.equals(p.get("user_id"))) return fail("token expired, please log in again");
                tokens.remove(p.get("token"));
                return ok("ok", login(u, 0));
            case "sdk/logout":
                tokens.remove(p.get("token"));
                return ok("logged out", m());
            case "sdk/getBindState":
                if (u == null) return fail("token invalid");
                return ok("ok", m("email_bind", u.email.isEmpty() ? 0 : 1, "gg_bind", u.binds.contains(1) ? 1 : 0,
                        "fb_bind", u.binds.contains(2) ? 1 : 0, "pt_bind", u.channel == 3 ? 1 : 0));
            case "sdk/findPwdSendEmail": {
                User a = names.get(p.get("name"));
                String email = p.getOrDefault("email", "");
                if (a == null) return fail("account does not exist");
                if (!a.email.isEmpty() && !a.email.equalsIgnoreCase(email)) return fail("email does not match the account");
                lastCode = String.valueOf(100000 + random.nextInt(900000));
                codes.put(a.name, new String[]{email, lastCode});
                System.out.println("mail to " + email + ": code " + lastCode);
                return ok("code sent", m());
            }
            case "sdk/bindEmail": {
                if (u == null) return fail("token invalid");
                if (!u.email.isEmpty()) return fail("an email is already bound");
                String[] c = codes.get(u.name);
                if (c == null || !c[0].equals(p.get("email")) || !c[1].equals(p.get("vcode"))) return fail("wrong code");
                codes.remove(u.name);
                u.email = c[0];
                return ok("email bound", m());
            }
            case "user/resetPwd": {
                User a = names.get(p.get("name"));
                if (a == null) return fail("account does not exist");
                String[] c = codes.get(a.name);
                if (c == null || !c[1].equals(p.get("verify_value"))) return fail("wrong code");
                String pw = p.getOrDefault("pwd_new", "");
                if (pw.length() < 6 || !pw.equals(p.get("pwd_new2"))) return fail("invalid new password");
                codes.remove(a.name);
                a.password = pw;
                return ok("password reset", m());
            }
            case "sdk/changePwdBeforeLogin": {
                User a = names.get(p.get("name"));
                if (a == null) return fail("account does not exist");
                if (p.containsKey("old_password") ? !a.password.equals(p.get("old_password")) : u != a) return fail("wrong password");
                String pw = p.getOrDefault("new_password", "");
                if (!pw.equals(p.get("confirm_password"))) return fail("passwords differ");
                if (pw.length() < 6) return fail("password needs at least 6 characters");
                a.password = pw;
                tokens.values().removeIf(t -> t.u() == a);
                return ok("password changed", login(a, 0));
            }
            case "sdk/tokensignin": {
                int ch = "1".equals(p.get("channel_id")) ? 1 : "2".equals(p.get("channel_id")) ? 2 : 0;
                String tok = p.getOrDefault("id_token", "");
                if (ch == 0 || tok.isEmpty()) return fail("sign-in refused");
                String id = tok;
                if (p.get("user_info") != null) {
                    JsonObject info = JsonParser.parseString(p.get("user_info")).getAsJsonObject();
                    if (info.has("id")) id = info.get("id").getAsString();
                }
                idOf.put(tok, id);
                User a = thirds.get(ch + ":" + id);
                if (a == null) a = thirds.get(ch + ":" + tok);
                if (a != null) return ok("login success", login(a, 0));
                String n = p.getOrDefault("name", "");
                a = newUser(ch, n.isEmpty() || names.containsKey(n) ? (ch == 1 ? "gg" : "fb") + nextId : n, p.getOrDefault("password", ""));
                a.binds.add(ch);
                thirds.put(ch + ":" + id, a);
                return ok("login success", login(a, 1));
            }
            case "sdk/bindThirdUser": {
                int ch = "1".equals(p.get("channel_id")) ? 1 : "2".equals(p.get("channel_id")) ? 2 : 0;
                String tok = p.getOrDefault("id_token", "");
                if (u == null) return fail("token invalid");
                if (ch == 0 || tok.isEmpty()) return fail("bind refused");
                String k = ch + ":" + idOf.getOrDefault(tok, tok);
                if (u.binds.contains(ch)) return fail("this account is already bound");
                if (thirds.containsKey(k)) return fail("that account is bound to another user");
                thirds.put(k, u);
                u.binds.add(ch);
                return ok("bind success", login(u, 0));
            }
            case "sdk/levitationBall":
                return ok("ok", m("state", ballState, "user_url", base + "user", "kefu_url", base + "kefu"));
            case "sdk/androidComment":
                return ok("ok", m("is_show", commentShow, "pop_times", popTimes, "clear", "0"));
            case "sdk/phsw":
                return ok("ok", webPay ? m("status", 1, "path", base + "pay") : m("status", 0, "path", ""));
            case "purchase/orderCheckPay": {
                if (u == null) return fail("token invalid");
                if (p.getOrDefault("product_id", "").isEmpty()) return fail("no product");
                Order o = new Order();
                o.id = "GP" + System.currentTimeMillis() + orders.size();
                o.payToken = UUID.randomUUID().toString();
                o.productId = p.get("product_id");
                o.u = u;
                orders.put(o.id, o);
                return ok("ok", m("order_id", o.id, "pay_token", o.payToken, "product_price", "0.99", "first_pay", u.paid == 0 ? 1 : 0));
            }
            case "purchase/googlePayVerify": {
                Order o = null;
                for (Order x : orders.values()) {
                    if (x.payToken.equals(p.get("developer_payload"))) o = x;
                }
                if (o == null || o.paid) return fail("order invalid or already verified");
                JsonObject data = JsonParser.parseString(p.getOrDefault("inapp_purchase_data", "{}")).getAsJsonObject();
                if (data.has("obfuscatedProfileId") && !o.id.equals(data.get("obfuscatedProfileId").getAsString())) return fail("purchase does not match the order");
                o.paid = true;
                int c = ++o.u.paid;
                return ok("ok", m("pay_user_count", c, "pay_three", c == 3 ? 1 : 0, "user_purchase_3", c == 3 ? 1 : 0));
            }
            default:
                return null;
        }
    }

    private User user(Map<String, String> p) {
        Tok t = tokens.get(p.get("token"));
        return t != null && t.exp() > System.currentTimeMillis() / 1000 ? t.u() : null;
    }

    private User newUser(int channel, String name, String password) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.channel = channel;
        u.name = name;
        u.password = password;
        names.put(name, u);
        return u;
    }

    /** Issues a token; token_expire is in epoch seconds (the SDK compares it with currentTimeMillis / 1000). */
    private Map<String, Object> login(User u, int isNew) {
        String token = UUID.randomUUID().toString().replace("-", "");
        long exp = System.currentTimeMillis() / 1000 + tokenLife;
        tokens.put(token, new Tok(u, exp));
        return m("channel_id", u.channel, "id", u.id, "name", u.name, "token", token, "token_expire", exp, "is_new", isNew,
                "login_channel", String.valueOf(u.channel), "email", u.email, "reg_time", u.reg, "pwd_is_change", 0, "login_days", 1);
    }

    private static Map<String, Object> ok(String msg, Map<String, Object> data) {
        return m("code", 1, "msg", msg, "data", data);
    }

    private static Map<String, Object> fail(String msg) {
        return m("code", 0, "msg", msg);
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }
}
