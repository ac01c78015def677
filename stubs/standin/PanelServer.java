/*
 * Stand-in for the outside sign-in and billing panel server that the app calls at <AppConfig.baseUrl>/api/v1/...,
 * replacing a server that can't be had here. It listens on 127.0.0.1 only and answers from its own in-memory state:
 * users, issued tokens, subscriptions, plans, payment methods, orders, e-mail codes, the guest config, the servers it
 * hands out in subscriptions and the notice text on its web page. It never takes a payment: an order becomes paid only
 * through markPaid, called by a test.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PanelServer extends LoopbackServer {

    static final String NOT_LOGGED_IN = "未登录或登陆已过期";
    static final String[] PERIODS = {"month_price", "quarter_price", "half_year_price", "year_price", "onetime_price"};
    static final int[] PERIOD_MONTHS = {1, 3, 6, 12, 0};
    static final long GB = 1024L * 1024L * 1024L;

    static final class User {
        final String email;
        String password;
        final String token;          // the long-lived user token; also names the subscription
        long transferEnable;         // bytes
        long u;
        long d;
        Integer resetDay;            // null: no reset (no plan, or a one-time plan)
        Long expiredAt;              // unix seconds, null: no end
        Integer planId;

        User(String email, String password, String token) {
            this.email = email;
            this.password = password;
            this.token = token;
        }
    }

    static final class Plan {
        final int id;
        final String name;
        final String content;
        final long transferGb;
        final Integer[] prices;      // indexed like PERIODS, cents, null: not sold for that period

        Plan(int id, String name, String content, long transferGb, Integer[] prices) {
            this.id = id;
            this.name = name;
            this.content = content;
            this.transferGb = transferGb;
            this.prices = prices;
        }
    }

    static final class Method {
        final int id;
        final String name;
        final String payment;

        Method(int id, String name, String payment) {
            this.id = id;
            this.name = name;
            this.payment = payment;
        }
    }

    static final class Order {
        final String tradeNo;
        final String email;
        final int planId;
        final String period;
        final int totalAmount;
        int status;                  // 0 pending, 1 paid, 2 cancelled
        Integer methodId;

        Order(String tradeNo, String email, int planId, String period, int totalAmount) {
            this.tradeNo = tradeNo;
            this.email = email;
            this.planId = planId;
            this.period = period;
            this.totalAmount = totalAmount;
        }
    }

    static final class Node {
        final String remarks;
        final String address;
        final int port;
        final String uuid;

        Node(String remarks, String address, int port, String uuid) {
            this.remarks = remarks;
            this.address = address;
            this.port = port;
            this.uuid = uuid;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> authData = new HashMap<>();     // auth_data -> email
    private final Map<String, String> emailCodes = new HashMap<>();
    private final List<Plan> plans = new ArrayList<>();
    private final List<Method> methods = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Node> nodes = new ArrayList<>();
    private boolean emailVerify = true;
    private boolean recaptcha = false;
    private String notice = "系统维护通知：部分线路将于周末升级，期间可能短暂中断。";
    private int nextPlanId = 1;
    private int nextMethodId = 1;
    private int orderSeq = 0;


    /** Seeds a few plans, two payment methods and three servers; no users. */
    public PanelServer() {
        addPlan("基础版", "<p>每月 50 GB 流量</p><p>全部线路可用</p>", 50, null, 1500, 4000, 7500, 14000);
        addPlan("高级版", "<p>每月 300 GB 流量</p><p>全部线路可用，优先带宽</p>", 300, null, 3000, 8500, null, 30000);
        addPlan("流量包 100G", "<p>一次性 100 GB 流量</p><p>不限使用时间</p>", 100, 2000, null, null, null, null);
        addPaymentMethod("扫码支付", "AlipayF2F");
        addPaymentMethod("网页支付", "Epay");
        addServer("🇯🇵 Tokyo", "node-jp.example.org", 443, newUuid());
        addServer("🇺🇸 Dallas", "node-us.example.com", 443, newUuid());
        addServer("🇸🇬 Singapore", "node-sg.example.net", 8443, newUuid());
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static PanelServer start(int port) throws IOException {
        PanelServer panel = new PanelServer();
        panel.listen(port);
        return panel;
    }

    // ---- state a test may set or read ----

    public synchronized void addUser(String email, String password) {
        users.put(email, new User(email, password, newToken()));
    }

    public synchronized boolean hasUser(String email) {
        return users.containsKey(email);
    }

    /** Sets a user's subscription: bytes, reset day (null: none), expiry in unix seconds (null: none). */
    public synchronized void setSubscription(String email, long transferEnable, long u, long d, Integer resetDay,
                                             Long expiredAt) {
        User user = requireUser(email);
        user.transferEnable = transferEnable;
        user.u = u;
        user.d = d;
        user.resetDay = resetDay;
        user.expiredAt = expiredAt;
    }

    /** The user's token, as in the subscription URL. */
    public synchronized String userToken(String email) {
        return requireUser(email).token;
    }

    /** Adds a plan; prices in cents, null = not sold for that period. Returns its id. */
    public synchronized int addPlan(String name, String content, long transferGb, Integer onetimePrice,
                                    Integer monthPrice, Integer quarterPrice, Integer halfYearPrice, Integer yearPrice) {
        int id = nextPlanId++;
        plans.add(new Plan(id, name, content, transferGb,
                new Integer[]{monthPrice, quarterPrice, halfYearPrice, yearPrice, onetimePrice}));
        return id;
    }

    public synchronized void clearPlans() {
        plans.clear();
    }

    /** Adds a payment method; payment is its gateway code, e.g. "AlipayF2F" (QR) or "Epay" (browser). */
    public synchronized int addPaymentMethod(String name, String payment) {
        int id = nextMethodId++;
        methods.add(new Method(id, name, payment));
        return id;
    }

    public synchronized void clearPaymentMethods() {
        methods.clear();
    }

    public synchronized void addServer(String remarks, String address, int port, String uuid) {
        nodes.add(new Node(remarks, address, port, uuid));
    }

    public synchronized void clearServers() {
        nodes.clear();
    }

    public synchronized void setEmailVerify(boolean on) {
        emailVerify = on;
    }

    public synchronized void setRecaptcha(boolean on) {
        recaptcha = on;
    }

    public synchronized void setNotice(String text) {
        notice = text;
    }

    /** The last e-mail code "sent" to this address, or null. */
    public synchronized String lastEmailCode(String email) {
        return emailCodes.get(email);
    }

    /** Marks a pending order paid and gives its user the plan. The only way an order becomes paid. */
    public synchronized void markPaid(String tradeNo) {
        Order order = orders.get(tradeNo);
        if (order == null) throw new IllegalArgumentException("no order " + tradeNo);
        if (order.status != 0) throw new IllegalStateException("order " + tradeNo + " has status " + order.status);
        order.status = 1;
        User user = requireUser(order.email);
        Plan plan = findPlan(order.planId);
        int months = PERIOD_MONTHS[periodIndex(order.period)];
        user.planId = order.planId;
        user.transferEnable = (plan == null ? 0 : plan.transferGb) * GB;
        user.u = 0;
        user.d = 0;
        if (months == 0) {
            user.resetDay = null;
            user.expiredAt = null;
        } else {
            long now = System.currentTimeMillis() / 1000;
            long from = user.expiredAt != null && user.expiredAt > now ? user.expiredAt : now;
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(from * 1000);
            end.add(Calendar.MONTH, months);
            user.expiredAt = end.getTimeInMillis() / 1000;
            user.resetDay = 30;
        }
    }

    /** The orders so far, oldest first, each as {trade_no, email, plan_id, period, total_amount, status, method}. */
    public synchronized List<JSONObject> orders() {
        List<JSONObject> list = new ArrayList<>();
        for (Order order : orders.values()) {
            JSONObject o = orderJson(order);
            put(o, "email", order.email);
            put(o, "method", order.methodId == null ? JSONObject.NULL : order.methodId);
            list.add(o);
        }
        return list;
    }

    /** The order's status (0 pending, 1 paid, 2 cancelled), or -1 if there is no such order. */
    public synchronized int orderStatus(String tradeNo) {
        Order order = orders.get(tradeNo);
        return order == null ? -1 : order.status;
    }

    // ---- HTTP ----

    @Override
    void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            JSONObject reply;
            synchronized (this) {
                reply = route(ex, method, path);
            }
            if (reply == null) {
                sendJson(ex, 404, message("not found"));
            } else if (reply.has("_png")) {
                send(ex, 200, "image/png", ConfigServer.png(reply.getInt("_png")));
            } else if (reply.has("_text")) {
                send(ex, 200, reply.getString("_type"), reply.getString("_text"));
            } else {
                sendJson(ex, 200, reply);
            }
        } catch (Exception e) {
            sendJson(ex, 500, message("server error: " + e));
        } finally {
            ex.close();
        }
    }

    /** The answer for one request, or null for an unknown path; plain answers come as {_type, _text}. */
    private JSONObject route(HttpExchange ex, String method, String path) throws IOException {
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        if (get && path.equals("/")) return text("text/html; charset=utf-8", page());
        if (get && path.equals("/ip")) return data(ex.getRemoteAddress().getAddress().getHostAddress(), "ip");
        if (get && path.equals("/sub")) return text("text/plain; charset=utf-8", subscription(query(ex, "token")));
        if (get && (path.startsWith("/pay/") || path.startsWith("/qr/"))) return payPage(path);
        if (get && path.startsWith("/icon/")) return icon(path);
        if (!path.startsWith("/api/v1/")) return null;
        String api = path.substring("/api/v1/".length());
        JSONObject body = post ? readJson(ex) : new JSONObject();
        if (body == null) return message("The given data was invalid.");
        if (post && api.equals("passport/auth/login")) return login(body);
        if (get && api.equals("guest/comm/config")) return guestConfig();
        if (post && api.equals("passport/comm/sendEmailVerify")) return sendEmailVerify(body);
        if (post && api.equals("passport/auth/register")) return register(body);
        if (get && api.equals("user/plan/fetch")) return planList();
        User user = authUser(ex.getRequestHeaders().getFirst("authorization"));
        if (get && api.equals("user/getSubscribe")) return user == null ? message(NOT_LOGGED_IN) : subscribe(user);
        if (get && api.equals("user/info")) return user == null ? message(NOT_LOGGED_IN) : info(user);
        if (get && api.equals("user/order/getPaymentMethod")) return user == null ? message(NOT_LOGGED_IN) : methodList();
        if (get && api.equals("user/order/fetch")) return user == null ? message(NOT_LOGGED_IN) : orderList(user);
        if (post && api.equals("user/order/cancel")) return user == null ? message(NOT_LOGGED_IN) : cancel(user, body);
        if (post && api.equals("user/order/save")) return user == null ? message(NOT_LOGGED_IN) : save(user, body);
        if (post && api.equals("user/order/checkout")) return user == null ? message(NOT_LOGGED_IN) : checkout(user, body);
        if (post && api.equals("user/getQuickLoginUrl")) return user == null ? message(NOT_LOGGED_IN) : quickLogin(user);
        return null;
    }

    private JSONObject login(JSONObject body) {
        User user = users.get(body.optString("email"));
        if (user == null || !user.password.equals(body.optString("password"))) return message("邮箱或密码错误");
        return session(user);
    }

    private JSONObject session(User user) {
        String auth = "Bearer " + newToken();
        authData.put(auth, user.email);
        JSONObject d = new JSONObject();
        put(d, "token", user.token);
        put(d, "auth_data", auth);
        return data(d);
    }

    private JSONObject guestConfig() {
        JSONObject d = new JSONObject();
        put(d, "isEmailVerify", emailVerify ? 1 : 0);
        put(d, "is_email_verify", emailVerify ? 1 : 0);
        put(d, "isRecaptcha", recaptcha ? 1 : 0);
        put(d, "is_recaptcha", recaptcha ? 1 : 0);
        return data(d);
    }

    private JSONObject sendEmailVerify(JSONObject body) {
        String email = body.optString("email");
        if (!email.contains("@")) return message("The given data was invalid.");
        if (recaptcha && body.optString("recaptcha_data").isEmpty()) return message("验证码有误");
        emailCodes.put(email, String.format("%06d", random.nextInt(1_000_000)));
        return data(true);
    }

    private JSONObject register(JSONObject body) {
        String email = body.optString("email");
        String password = body.optString("password");
        if (!email.contains("@") || password.length() < 8) return message("The given data was invalid.");
        if (recaptcha && body.optString("recaptcha_data").isEmpty()) return message("验证码有误");
        if (emailVerify) {
            String code = emailCodes.get(email);
            if (code == null || !code.equals(body.optString("email_code"))) return message("验证码有误");
        }
        if (users.containsKey(email)) return message("邮箱已在系统中存在");
        emailCodes.remove(email);
        addUser(email, password);
        return session(users.get(email));
    }

    private User authUser(String header) {
        if (header == null) return null;
        String email = authData.get(header);
        if (email == null) {
            for (User user : users.values()) {
                if (user.token.equals(header)) return user;
            }
            return null;
        }
        return users.get(email);
    }

    private JSONObject subscribe(User user) {
        JSONObject d = new JSONObject();
        put(d, "plan_id", user.planId == null ? JSONObject.NULL : user.planId);
        put(d, "token", user.token);
        put(d, "email", user.email);
        put(d, "transfer_enable", user.transferEnable);
        put(d, "u", user.u);
        put(d, "d", user.d);
        put(d, "reset_day", user.resetDay == null ? JSONObject.NULL : user.resetDay);
        put(d, "expired_at", user.expiredAt == null ? JSONObject.NULL : user.expiredAt);
        put(d, "subscribe_url", baseUrl() + "/sub?token=" + user.token);
        return data(d);
    }

    private JSONObject info(User user) {
        JSONObject d = new JSONObject();
        put(d, "email", user.email);
        put(d, "plan_id", user.planId == null ? JSONObject.NULL : user.planId);
        put(d, "transfer_enable", user.transferEnable);
        put(d, "expired_at", user.expiredAt == null ? JSONObject.NULL : user.expiredAt);
        return data(d);
    }

    private String subscription(String token) {
        boolean known = false;
        for (User user : users.values()) {
            if (user.token.equals(token)) known = true;
        }
        if (!known) return "";
        StringBuilder lines = new StringBuilder();
        for (Node node : nodes) {
            JSONObject v = new JSONObject();
            put(v, "v", "2");
            put(v, "ps", node.remarks);
            put(v, "add", node.address);
            put(v, "port", String.valueOf(node.port));
            put(v, "id", node.uuid);
            put(v, "aid", "0");
            put(v, "net", "ws");
            put(v, "type", "none");
            put(v, "host", node.address);
            put(v, "path", "/ws");
            put(v, "tls", "tls");
            lines.append("vmess://").append(b64(v.toString())).append('\n');
        }
        return b64(lines.toString());
    }

    private JSONObject planList() {
        JSONArray list = new JSONArray();
        for (Plan plan : plans) {
            JSONObject p = new JSONObject();
            put(p, "id", plan.id);
            put(p, "name", plan.name);
            put(p, "content", plan.content);
            put(p, "onetime_price", price(plan, 4));
            put(p, "month_price", price(plan, 0));
            put(p, "quarter_price", price(plan, 1));
            put(p, "half_year_price", price(plan, 2));
            put(p, "year_price", price(plan, 3));
            list.put(p);
        }
        return data(list);
    }

    private JSONObject methodList() {
        JSONArray list = new JSONArray();
        for (Method m : methods) {
            JSONObject o = new JSONObject();
            put(o, "id", m.id);
            put(o, "name", m.name);
            put(o, "icon", baseUrl() + "/icon/" + m.id + ".png");
            put(o, "payment", m.payment);
            list.put(o);
        }
        return data(list);
    }

    private JSONObject orderList(User user) {
        JSONArray list = new JSONArray();
        for (Order order : orders.values()) {
            if (order.email.equals(user.email)) list.put(orderJson(order));
        }
        return data(list);
    }

    private JSONObject cancel(User user, JSONObject body) {
        Order order = userOrder(user, body.optString("trade_no"));
        if (order == null) return message("订单不存在");
        if (order.status != 0) return message("只可以取消待支付订单");
        order.status = 2;
        return data(true);
    }

    private JSONObject save(User user, JSONObject body) {
        for (Order order : orders.values()) {
            if (order.email.equals(user.email) && order.status == 0) {
                return message("您有未付款或开通中的订单，请稍后再试或将其取消");
            }
        }
        Plan plan = findPlan(parseInt(body.optString("plan_id")));
        int period = periodIndex(body.optString("period"));
        if (plan == null || period < 0 || plan.prices[period] == null) return message("该订阅已售罄，请更换其它订阅");
        String tradeNo = String.format("%d%04d", System.currentTimeMillis(), ++orderSeq % 10000);
        orders.put(tradeNo, new Order(tradeNo, user.email, plan.id, PERIODS[period], plan.prices[period]));
        return data(tradeNo);
    }

    private JSONObject checkout(User user, JSONObject body) {
        Order order = userOrder(user, body.optString("trade_no"));
        if (order == null) return message("订单不存在");
        if (order.status != 0) return message("只可以支付待支付订单");
        Method method = null;
        for (Method m : methods) {
            if (String.valueOf(m.id).equals(body.optString("method"))) method = m;
        }
        if (method == null) return message("支付方式不可用");
        order.methodId = method.id;
        boolean qr = method.payment.equals("AlipayF2F") || method.payment.equals("StripeWepay");
        return data(baseUrl() + (qr ? "/qr/" : "/pay/") + order.tradeNo);
    }

    private JSONObject quickLogin(User user) {
        return data(baseUrl() + "/#/login?verify=" + newToken().substring(0, 16) + "&redirect=dashboard");
    }

    private JSONObject payPage(String path) {
        Order order = orders.get(path.substring(path.indexOf('/', 1) + 1));
        if (order == null) return null;
        String state = order.status == 0 ? "待支付" : order.status == 1 ? "已支付" : "已取消";
        return text("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>订单 "
                + order.tradeNo + "</title></head><body><p>订单 " + order.tradeNo + "</p><p>金额 "
                + order.totalAmount / 100.0 + " 元</p><p>状态 " + state + "</p></body></html>");
    }

    /** A payment method's icon: a small solid square whose colour follows its gateway code. */
    private JSONObject icon(String path) {
        for (Method m : methods) {
            if (path.equals("/icon/" + m.id + ".png")) return data(m.payment.hashCode() & 0xffffff, "_png");
        }
        return null;
    }

    private String page() {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>用户中心</title>\n<script>\n"
                + "window.settings = {\n  title: '用户中心',\n  description: '" + notice + "',\n  version: '1.0'\n};\n"
                + "</script></head><body><div id=\"app\"></div></body></html>\n";
    }

    // ---- helpers ----

    private User requireUser(String email) {
        User user = users.get(email);
        if (user == null) throw new IllegalArgumentException("no user " + email);
        return user;
    }

    private Plan findPlan(Integer id) {
        for (Plan plan : plans) {
            if (id != null && plan.id == id) return plan;
        }
        return null;
    }

    private Order userOrder(User user, String tradeNo) {
        Order order = orders.get(tradeNo);
        return order != null && order.email.equals(user.email) ? order : null;
    }

    private static JSONObject orderJson(Order order) {
        JSONObject o = new JSONObject();
        put(o, "plan_id", order.planId);
        put(o, "status", order.status);
        put(o, "trade_no", order.tradeNo);
        put(o, "period", order.period);
        put(o, "total_amount", order.totalAmount);
        return o;
    }

    private static Object price(Plan plan, int period) {
        return plan.prices[period] == null ? JSONObject.NULL : plan.prices[period];
    }

    private static int periodIndex(String period) {
        for (int i = 0; i < PERIODS.length; i++) {
            if (PERIODS[i].equals(period)) return i;
        }
        return -1;
    }

    private static Integer parseInt(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private String newUuid() {
        String h = newToken();
        return h.substring(0, 8) + "-" + h.substring(8, 12) + "-" + h.substring(12, 16) + "-" + h.substring(16, 20)
                + "-" + h.substring(20);
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static JSONObject message(String text) {
        JSONObject o = new JSONObject();
        put(o, "message", text);
        return o;
    }

    private static JSONObject data(Object value) {
        return data(value, "data");
    }

    private static JSONObject data(Object value, String key) {
        JSONObject o = new JSONObject();
        put(o, key, value);
        return o;
    }

    private static JSONObject text(String type, String text) {
        JSONObject o = new JSONObject();
        put(o, "_type", type);
        put(o, "_text", text);
        return o;
    }

    private static String query(HttpExchange ex, String name) {
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return null;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The request body as JSON; an empty body is an empty object, a body that is not JSON gives null. */
    static JSONObject readJson(HttpExchange ex) throws IOException {
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JSONObject();
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void sendJson(HttpExchange ex, int status, JSONObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString());
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
