/*
 * Stand-in for the cloud-phone service, which can't be had here: a plain HTTP service on 127.0.0.1
 * that lets the app and the SDKs run. It answers the client API (/client-api/..., envelope
 * {code, msg, result}), the SDK platform API (/sdk/..., envelope {code, msg, data}, each request
 * signed with HMAC-SHA256), the object-storage upload URLs that file-upload-config hands out, the
 * screenshots, and the report collector. State lives in memory, seeded from seed.json beside this
 * file. It sends no SMS (each verify code is printed to standard output), takes no payment (orders
 * stay PAY_WAIT) and accepts no activation code (the set of valid codes starts empty).
 * Start: see README, "Stand-in service"; in a test: new CloudPhoneServer().start(0).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers every request from in-memory state under one lock on this object, so nothing done here
 * reaches a real cloud phone. Reboot, reset and install requests only record a task that is
 * already "success". The connect answer points every stream at this HTTP port, which serves no
 * stream. Every screenshot URL returns the same seeded image.
 */
public class CloudPhoneServer {
    /** Answer codes other than 0 (success). */
    public static final int FAIL = 10001, BAD_SIGN = 10002, NOT_LOGGED_IN = 100017, TOKEN_EXPIRED = 100018;
    public static final String REPORT_PATH = "/bd-collector/deme/collect.html";
    static final long ACCESS_MS = 2 * 3600_000L, REFRESH_MS = 30 * 24 * 3600_000L;
    static final int PART_SIZE = 1 << 20;
    static final Path DIR = Paths.get("stubs", "server");

    public static class User {
        public String userId, userNo, phone, password, nickname, headImgUrl, registerDate;
        List<Phone> phones;
    }

    public static class Phone {
        public String instanceNo, instanceName;
        public long goodsSkuId, remainingTime;
        public transient String userId;
        public transient long expiresAt;
    }

    public static class Goods {
        public long goodsId;
        public String goodsName, goodsSkuName, goodsDesc;
        public double price, showPrice;
    }

    public static class Sku {
        public long goodsSkuId;
        public String goodsSkuName, goodsSkuDesc;
        public int defaultChoice;
        public List<Goods> goodsList;
    }

    public static class Order {
        public String orderNo, orderBizType, goodsSkuName, goodsName, activationCode;
        public long goodsId, createTime;
        public int goodsCount;
        public List<String> instanceNos;
        public double orderPrice;
        /** PAY_WAIT until a test sets it; the service takes no payment. */
        public String orderStatus = "PAY_WAIT";
        public transient String userId;
    }

    public static class Session {
        public String userId, accessToken, refreshToken;
        public long accessExpires, refreshExpires;
    }

    /** An SDK access key: the cloud phone it names and its secret. */
    public static class Key {
        public String instanceNo, secret;
    }

    public static class Upload {
        public String id, token, name, md5;
        public final TreeMap<Integer, byte[]> parts = new TreeMap<>();
        public byte[] file, icon;
    }

    public static class Record {
        public String fileName, previewIconUrl, executeStatus, taskResult, createTime;
        public transient String instanceNo;
    }

    public static class Task {
        public String instanceNo, taskStatus, executeCode, executeMsg;
        public long taskId;
    }

    static class Seed {
        List<User> users;
        List<Sku> skus;
        JsonArray payModes;
        JsonObject statements;
    }

    static class Refusal extends RuntimeException {
        final int status, code;

        Refusal(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    public final List<User> users;
    public final List<Phone> phones = new ArrayList<>();
    public final List<Sku> skus;
    public final JsonArray payModes;
    public final JsonObject statements;
    /** Access token to session. */
    public final Map<String, Session> sessions = new HashMap<>();
    /** "phone/bizType" to the verify code issued and not yet used. */
    public final Map<String, String> codes = new HashMap<>();
    /** Activation code to goodsId. Empty: nothing in the service fills it. */
    public final Map<String, Long> activationCodes = new HashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, Key> keys = new HashMap<>();
    public final Map<String, Upload> uploads = new HashMap<>();
    public final List<Record> records = new ArrayList<>();
    public final Map<Long, Task> tasks = new HashMap<>();
    /** Form fields of each report the collector got. */
    public final List<Map<String, String>> reports = new ArrayList<>();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final byte[] png;
    private long serial = 1000;
    private HttpServer http;
    private ExecutorService executor;

    public CloudPhoneServer() throws IOException {
        Seed seed = gson.fromJson(Files.readString(DIR.resolve("seed.json")), Seed.class);
        png = Files.readAllBytes(DIR.resolve("screen.png"));
        users = seed.users;
        skus = seed.skus;
        payModes = seed.payModes;
        statements = seed.statements;
        long now = System.currentTimeMillis();
        for (User u : users) {
            for (Phone p : u.phones) {
                p.userId = u.userId;
                p.expiresAt = now + p.remainingTime * 60_000L;
                phones.add(p);
            }
            u.phones = null;
        }
        for (Sku s : skus) {
            for (Goods g : s.goodsList) {
                g.goodsSkuName = s.goodsSkuName;
            }
        }
    }

    public static void main(String[] args) throws Exception {
        CloudPhoneServer server = new CloudPhoneServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in cloud-phone service on " + server.baseUrl());
        Thread.currentThread().join();
    }

    /** Binds 127.0.0.1:port (0 = any free port) and returns the port bound. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        return getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The verify code last issued for phone and bizType and not yet used, or null. */
    public synchronized String lastCode(String phone, String bizType) {
        return codes.get(phone + "/" + bizType);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            try {
                synchronized (this) {
                    if (path.startsWith("/client-api/")) {
                        JsonObject req = request(ex, body);
                        send(ex, envelope("result", clientApi(ex, path.substring(12), req)));
                    } else if (path.startsWith("/sdk/")) {
                        send(ex, envelope("data", sdkApi(ex, path.substring(5), body)));
                    } else {
                        other(ex, path, body);
                    }
                }
            } catch (Refusal r) {
                send(ex, r.status, "application/json", gson.toJson(map("code", r.code, "msg", r.getMessage())).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---- /client-api/ ----

    private Object clientApi(HttpExchange ex, String p, JsonObject req) {
        switch (p) {
            case "user/login": {
                User u = userByPhone(need(req, "phone"));
                if (u == null || u.password == null || !u.password.equals(str(req, "password"))) {
                    throw refuse("手机号或密码错误");
                }
                return login(u);
            }
            case "user/verify-code-login": {
                String phone = need(req, "phone");
                useCode(phone, "login", str(req, "verifyCode"));
                User u = userByPhone(phone);
                return login(u != null ? u : register(phone));
            }
            case "user/sms-verify-code":
                issueCode(need(req, "phone"), need(req, "bizType"));
                return null;
            case "user/refresh-token": {
                String refresh = need(req, "refreshToken");
                Session old = sessions.values().stream().filter(s -> s.refreshToken.equals(refresh)).findFirst().orElse(null);
                if (old == null || old.refreshExpires < System.currentTimeMillis()) {
                    throw refuse("refreshToken无效，请重新登录");
                }
                return login(userById(old.userId));
            }
            case "user/forgot-passwd": {
                String phone = need(req, "phone");
                User u = userByPhone(phone);
                if (u == null) {
                    throw refuse("用户不存在");
                }
                useCode(phone, "forgot_pwd", str(req, "verifyCode"));
                u.password = need(req, "password");
                return null;
            }
            case "statement/user-statement-get": {
                JsonElement s = statements.get(need(req, "statementType"));
                if (s == null) {
                    throw refuse("声明不存在");
                }
                return s;
            }
            default:
                break;
        }
        // Every other request needs a live CLIENT-ACCESS-TOKEN.
        Session session = session(ex);
        User u = userById(session.userId);
        switch (p) {
            case "user/logging-verify-code":
                issueCode(u.phone, need(req, "bizType"));
                return null;
            case "user/login-user":
                return profile(u);
            case "user/update-user":
                if (str(req, "nickname") != null) {
                    u.nickname = str(req, "nickname");
                }
                if (str(req, "headImgUrl") != null) {
                    u.headImgUrl = str(req, "headImgUrl");
                }
                return null;
            case "user/reset-password": {
                String password = need(req, "password");
                if (str(req, "newPassword") != null && !password.equals(str(req, "newPassword"))) {
                    throw refuse("两次输入的密码不一致");
                }
                useCode(u.phone, "reset_pwd", str(req, "verifyCode"));
                u.password = password;
                return profile(u);
            }
            case "user/update-user-phone": {
                String phone = need(req, "phone");
                if (userByPhone(phone) != null) {
                    throw refuse("该手机号已被使用");
                }
                useCode(u.phone, "update_phone", str(req, "verifyCode"));
                u.phone = phone;
                return null;
            }
            case "user/close-user":
                useCode(u.phone, "close_user", str(req, "verifyCode"));
                users.remove(u);
                phones.removeIf(ph -> ph.userId.equals(u.userId));
                sessions.values().removeIf(s -> s.userId.equals(u.userId));
                return null;
            case "user/logout-user":
                sessions.remove(session.accessToken);
                return null;
            case "user/file-upload-config":
                return uploadConfig(newUpload(str(req, "businessType"), str(req, "iconMd5")));
            case "instance/security-token": {
                Phone ph = ownPhone(u, need(req, "instanceNo"));
                if (remaining(ph) <= 0) {
                    throw refuse("云手机已到期，请续费");
                }
                Key k = new Key();
                k.instanceNo = ph.instanceNo;
                k.secret = hex(16);
                String accessKey = hex(8);
                keys.put(accessKey, k);
                return map("accessKey", accessKey, "accessSecretKey", k.secret);
            }
            case "resource/instance-page":
                return page(myPhones(u), num(req, "pageNo", 1), num(req, "pageSize", 10));
            case "resource/instance-rename": {
                String name = need(req, "instanceName").trim();
                if (name.isEmpty()) {
                    throw refuse("名字不能为空");
                }
                ownPhone(u, need(req, "instanceNo")).instanceName = name;
                return null;
            }
            case "resource/instance-screenshot": {
                List<Object> shots = new ArrayList<>();
                for (String no : list(req, "instanceNos")) {
                    ownPhone(u, no);
                    shots.add(map("picUrl", baseUrl() + "/image/screenshot-" + no + ".png", "instanceNo", no));
                }
                return shots;
            }
            case "resource/simple-instance-list": {
                long sku = num(req, "goodsSkuId", -1);
                return myPhones(u).stream().filter(ph -> ph.goodsSkuId == sku).collect(Collectors.toList());
            }
            case "resource/activation-code-buy":
                return codeGoods(need(req, "activationCode"));
            case "resource/activation-code-renew": {
                Goods g = codeGoods(need(req, "activationCode"));
                long sku = skuOf(g).goodsSkuId;
                return map("goods", g, "instances", myPhones(u).stream().filter(ph -> ph.goodsSkuId == sku).collect(Collectors.toList()));
            }
            case "goods/goods-sku-list": {
                String sku = str(req, "goodsSkuId");
                return skus.stream().filter(s -> sku == null || sku.isEmpty() || sku.equals(String.valueOf(s.goodsSkuId)))
                        .collect(Collectors.toList());
            }
            case "order/calculate-price": {
                Goods g = goods(num(req, "goodsId", -1));
                List<String> nos = list(req, "instanceNos");
                nos.forEach(no -> ownPhone(u, no));
                return map("totalPrice", price(g, num(req, "goodsCount", 1), req.has("instanceNos") ? nos.size() : 1));
            }
            case "order/create":
                return map("orderNo", createOrder(u, req).orderNo);
            case "order/status": {
                Order o = ownOrder(u, need(req, "orderNo"));
                return map("orderNo", o.orderNo, "orderStatus", o.orderStatus, "payStatus", o.orderStatus);
            }
            case "order/list": {
                List<Order> mine = orders.values().stream().filter(o -> o.userId.equals(u.userId)).collect(Collectors.toList());
                Collections.reverse(mine);
                return page(mine, num(req, "pageNo", 1), num(req, "pageSize", 10));
            }
            case "pay/pay-mode": {
                JsonArray modes = payModes.deepCopy();
                modes.forEach(m -> m.getAsJsonObject().addProperty("payModeIcon", baseUrl() + m.getAsJsonObject().get("payModeIcon").getAsString()));
                return modes;
            }
            case "pay/payment": {
                Order o = ownOrder(u, need(req, "orderNo"));
                String mode = need(req, "payMode");
                boolean known = false;
                for (JsonElement m : payModes) {
                    known |= mode.equals(m.getAsJsonObject().get("payMode").getAsString());
                }
                if (!known) {
                    throw refuse("不支持的支付方式");
                }
                if (!"PAY_WAIT".equals(o.orderStatus)) {
                    throw refuse("订单不是待支付状态");
                }
                // The payInfo is a plain query string built here, not the answer of any payment
                // provider, and no payment follows from it.
                return map("payInfo", "orderNo=" + o.orderNo + "&payMode=" + mode + "&totalAmount=" + o.orderPrice);
            }
            default:
                throw new Refusal(404, FAIL, "no such endpoint: /client-api/" + p);
        }
    }

    private Order createOrder(User u, JsonObject req) {
        String biz = need(req, "orderBizType");
        Goods g = goods(num(req, "goodsId", -1));
        List<String> nos = list(req, "instanceNos");
        if ("RENEWAL".equals(biz)) {
            if (nos.isEmpty()) {
                throw refuse("请选择要续费的云手机");
            }
            nos.forEach(no -> ownPhone(u, no));
        } else if (!"BUY".equals(biz)) {
            throw refuse("不支持的订单类型");
        }
        Order o = new Order();
        o.userId = u.userId;
        o.orderBizType = biz;
        o.goodsId = g.goodsId;
        o.goodsName = g.goodsName;
        o.goodsSkuName = g.goodsSkuName;
        o.goodsCount = (int) num(req, "goodsCount", 1);
        o.instanceNos = nos;
        o.activationCode = str(req, "activationCode");
        if (o.activationCode != null) {
            if (!Long.valueOf(g.goodsId).equals(activationCodes.get(o.activationCode))) {
                throw refuse("激活码无效");
            }
        } else {
            o.orderPrice = price(g, o.goodsCount, nos.isEmpty() ? 1 : nos.size());
        }
        o.createTime = System.currentTimeMillis();
        o.orderNo = "OD" + o.createTime + (serial++);
        orders.put(o.orderNo, o);
        return o;
    }

    private static Map<String, Object> profile(User u) {
        return map("nickname", u.nickname, "userNo", u.userNo, "phone", u.phone, "registerDate", u.registerDate,
                "headImgUrl", u.headImgUrl, "userId", u.userId);
    }

    private Session session(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("CLIENT-ACCESS-TOKEN");
        Session s = token == null ? null : sessions.get(token.replaceFirst("^Bearer ", ""));
        if (s == null) {
            throw new Refusal(200, NOT_LOGGED_IN, "请先登录");
        }
        if (s.accessExpires < System.currentTimeMillis()) {
            throw new Refusal(200, TOKEN_EXPIRED, "accessToken已过期");
        }
        return s;
    }

    private Map<String, Object> login(User u) {
        Session s = new Session();
        s.userId = u.userId;
        s.accessToken = hex(16);
        s.refreshToken = hex(16);
        s.accessExpires = System.currentTimeMillis() + ACCESS_MS;
        s.refreshExpires = System.currentTimeMillis() + REFRESH_MS;
        sessions.put(s.accessToken, s);
        return map("accessToken", s.accessToken, "refreshToken", s.refreshToken);
    }

    private User register(String phone) {
        User u = new User();
        u.userId = String.valueOf(users.stream().mapToLong(x -> Long.parseLong(x.userId)).max().orElse(10000) + 1);
        u.userNo = "U" + u.userId;
        u.phone = phone;
        u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.headImgUrl = "";
        u.registerDate = String.valueOf(System.currentTimeMillis());
        users.add(u);
        return u;
    }

    private void issueCode(String phone, String bizType) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone + "/" + bizType, code);
        System.out.println("[stand-in] verify code " + code + " for " + phone + " (" + bizType + ")");
    }

    private void useCode(String phone, String bizType, String code) {
        if (code == null || !code.equals(codes.get(phone + "/" + bizType))) {
            throw refuse("验证码错误");
        }
        codes.remove(phone + "/" + bizType);
    }

    private User userByPhone(String phone) {
        return users.stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
    }

    private User userById(String id) {
        return users.stream().filter(u -> u.userId.equals(id)).findFirst().orElseThrow(() -> refuse("用户不存在"));
    }

    private List<Phone> myPhones(User u) {
        List<Phone> mine = phones.stream().filter(p -> p.userId.equals(u.userId)).collect(Collectors.toList());
        mine.forEach(p -> p.remainingTime = remaining(p));
        return mine;
    }

    private Phone ownPhone(User u, String instanceNo) {
        return phones.stream().filter(p -> p.userId.equals(u.userId) && p.instanceNo.equals(instanceNo)).findFirst()
                .orElseThrow(() -> refuse("云手机不存在：" + instanceNo));
    }

    private static long remaining(Phone p) {
        return Math.max(0, (p.expiresAt - System.currentTimeMillis() + 59_999L) / 60_000L);
    }

    private Order ownOrder(User u, String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || !o.userId.equals(u.userId)) {
            throw refuse("订单不存在");
        }
        return o;
    }

    private Goods goods(long goodsId) {
        for (Sku s : skus) {
            for (Goods g : s.goodsList) {
                if (g.goodsId == goodsId) {
                    return g;
                }
            }
        }
        throw refuse("商品不存在");
    }

    private Sku skuOf(Goods g) {
        return skus.stream().filter(s -> s.goodsList.contains(g)).findFirst().orElseThrow();
    }

    private Goods codeGoods(String code) {
        Long goodsId = activationCodes.get(code);
        if (goodsId == null) {
            throw refuse("激活码无效");
        }
        return goods(goodsId);
    }

    private static double price(Goods g, long count, int phones) {
        return Math.round(g.price * count * phones * 100) / 100.0;
    }

    // ---- /sdk/ ----

    private Object sdkApi(HttpExchange ex, String p, byte[] body) {
        String accessKey = ex.getRequestHeaders().getFirst("paas-access-key");
        String timestamp = ex.getRequestHeaders().getFirst("paas-request-timestamp");
        String sign = ex.getRequestHeaders().getFirst("paas-request-sign");
        Key key = accessKey == null ? null : keys.get(accessKey);
        if (key == null || timestamp == null || sign == null
                || !sign.equals(hmacSha256Hex(key.secret, timestamp + "#" + hexOf(digest("SHA-256", body))))) {
            throw new Refusal(200, BAD_SIGN, "签名校验失败");
        }
        Phone ph = phones.stream().filter(x -> x.instanceNo.equals(key.instanceNo)).findFirst().orElseThrow(() -> refuse("云手机不存在"));
        JsonObject req = request(ex, body);
        switch (p) {
            case "instance/cloud-phone-connect":
            case "instance/cloud-game-connect": {
                if (str(req, "instanceNo") != null && !ph.instanceNo.equals(str(req, "instanceNo"))) {
                    throw refuse("accessKey与云手机不符");
                }
                int port = getPort();
                // Every stream domain and port here is this HTTP server's own address, where no
                // video, audio or control stream is served, so a client that connects gets the
                // session fields but no picture.
                return map("instanceNo", ph.instanceNo, "sessionId", hex(8), "appPackage", "com.android.launcher3",
                        "streamStrategyList", Arrays.asList("1", "2"),
                        "streamInfo", map("tcpDomain", "127.0.0.1", "tcpPort", port, "udpDomain", "127.0.0.1", "udpPort", port,
                                "webSocketDomain", "127.0.0.1", "webSocketPort", port));
            }
            case "instance/reboot":
            case "instance/reset":
                // No reboot or reset happens in this stub: the task is stored as finished with
                // status "success" and code "0" at once, so task-result never reports a task still
                // running or failed.
                return map("taskId", task(ph, p.substring(9)).taskId);
            case "instance/task-result": {
                Task t = tasks.get(num(req, "taskId", -1));
                if (t == null || !t.instanceNo.equals(ph.instanceNo)) {
                    throw refuse("任务不存在");
                }
                return t;
            }
            case "app/check-app": {
                String md5 = str(req, "md5");
                Upload done = uploads.values().stream().filter(u -> u.file != null && u.icon != null && md5 != null && md5.equals(u.md5))
                        .findFirst().orElse(null);
                // safeCheck is true for every request here, whatever the md5. The file is never
                // inspected, and the paths are empty until an upload with that md5 has both its
                // file and its icon.
                return map("safeCheck", true, "filePath", done == null ? "" : fileUrl(done, "file"),
                        "fileIconPath", done == null ? "" : fileUrl(done, "icon"));
            }
            case "instance/file-upload-config":
                return uploadConfig(newUpload(str(req, "fileName"), str(req, "md5")));
            case "instance/file-upload": {
                String filePath = need(req, "filePath");
                Upload up = uploads.values().stream().filter(u -> u.file != null && fileUrl(u, "file").equals(filePath))
                        .findFirst().orElseThrow(() -> refuse("文件不存在"));
                // Nothing is installed on the phone here: the record gets the new task's "success"
                // status and a fixed success text whatever bytes the upload holds.
                Task t = task(ph, "file-upload");
                Record r = new Record();
                r.instanceNo = ph.instanceNo;
                r.fileName = str(req, "fileName") != null ? str(req, "fileName") : up.name;
                r.previewIconUrl = str(req, "fileIconPath");
                r.executeStatus = t.taskStatus;
                r.taskResult = "安装成功";
                r.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                records.add(r);
                return map("taskId", t.taskId);
            }
            case "instance/file-upload-record": {
                List<Record> mine = records.stream().filter(r -> r.instanceNo.equals(ph.instanceNo)).collect(Collectors.toList());
                Collections.reverse(mine);
                return page(mine, num(req, "pageNo", 1), num(req, "pageSize", 10));
            }
            default:
                throw new Refusal(404, FAIL, "no such endpoint: /sdk/" + p);
        }
    }

    private Task task(Phone ph, String what) {
        Task t = new Task();
        t.taskId = serial++;
        t.instanceNo = ph.instanceNo;
        t.taskStatus = "success";
        t.executeCode = "0";
        t.executeMsg = what + " done";
        tasks.put(t.taskId, t);
        return t;
    }

    // ---- storage, files, images, report collector ----

    private Upload newUpload(String name, String md5) {
        Upload up = new Upload();
        up.id = "f" + (serial++);
        up.token = hex(16);
        up.name = name;
        up.md5 = md5;
        uploads.put(up.id, up);
        return up;
    }

    private Map<String, Object> uploadConfig(Upload up) {
        String s = baseUrl() + "/storage/" + up.id;
        // Uploads named here all go to this server's own /storage URLs. The parts are kept in
        // memory and joined on finish, and no object store is involved.
        return map("platForm", "UCLOUD", "multipartPartSize", PART_SIZE, "filePath", fileUrl(up, "file"),
                "fileIconPath", fileUrl(up, "icon"), "uploadConfig",
                map("uploadIconConfig", map("url", s + "/icon", "token", up.token),
                        "uploadPartConfig", map("url", s + "/part/", "token", up.token),
                        "uploadFinishConfig", map("url", s + "/finish", "token", up.token)));
    }

    private String fileUrl(Upload up, String which) {
        return baseUrl() + "/files/" + up.id + "/" + which;
    }

    private void other(HttpExchange ex, String path, byte[] body) throws IOException {
        String[] seg = path.split("/");
        String method = ex.getRequestMethod();
        if (seg.length >= 4 && seg[1].equals("storage")) {
            Upload up = uploads.get(seg[2]);
            if (up == null || !up.token.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                throw new Refusal(403, FAIL, "bad upload token");
            }
            if ("PUT".equals(method) && seg[3].equals("part") && seg.length == 5) {
                int n = Integer.parseInt(seg[4]);
                up.parts.put(n, body);
                ex.getResponseHeaders().set("ETag", "\"" + hexOf(digest("MD5", body)) + "\"");
                send(ex, map("PartNumber", n));
                return;
            }
            if ("POST".equals(method) && seg[3].equals("finish")) {
                List<String> tags = Arrays.stream(new String(body, StandardCharsets.UTF_8).split(","))
                        .map(String::trim).filter(t -> !t.isEmpty()).collect(Collectors.toList());
                List<String> expected = up.parts.values().stream().map(b -> hexOf(digest("MD5", b))).collect(Collectors.toList());
                if (expected.isEmpty() || !tags.equals(expected)) {
                    throw new Refusal(400, FAIL, "part ETags don't match the parts uploaded");
                }
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                up.parts.values().forEach(all::writeBytes);
                up.file = all.toByteArray();
                send(ex, map("FileSize", up.file.length));
                return;
            }
            if ("PUT".equals(method) && seg[3].equals("icon")) {
                up.icon = body;
                send(ex, 200, "application/json", new byte[0]);
                return;
            }
        }
        if ("GET".equals(method) && seg.length == 4 && seg[1].equals("files") && uploads.containsKey(seg[2])) {
            Upload up = uploads.get(seg[2]);
            byte[] b = "icon".equals(seg[3]) ? up.icon : up.file;
            if (b != null) {
                send(ex, 200, "application/octet-stream", b);
                return;
            }
        }
        if ("GET".equals(method) && seg.length == 3 && seg[1].equals("image")) {
            // Any /image/<name> path gets the same screen.png read at start-up, so screenshots of
            // different phones are identical.
            send(ex, 200, "image/png", png);
            return;
        }
        if ("POST".equals(method) && path.equals(REPORT_PATH)) {
            reports.add(form(ex.getRequestHeaders().getFirst("Content-Type"), body));
            send(ex, map("code", 0, "msg", "success"));
            return;
        }
        throw new Refusal(404, FAIL, "not found: " + path);
    }

    /** Fields of a multipart/form-data body, the file part's content included. */
    static Map<String, String> form(String contentType, byte[] body) {
        Map<String, String> fields = new LinkedHashMap<>();
        int i = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (i < 0) {
            return fields;
        }
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + contentType.substring(i + 9).trim()))) {
            int head = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String value = part.substring(head + 4);
            value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
            fields.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                    new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    // ---- helpers ----

    private static Map<String, Object> page(List<?> all, long pageNo, long pageSize) {
        long size = pageSize > 0 ? pageSize : 10, no = Math.max(1, pageNo);
        List<?> data = all.stream().skip((no - 1) * size).limit(size).collect(Collectors.toList());
        return map("pageNo", no, "pageSize", size, "total", all.size(), "totalPage", (all.size() + size - 1) / size,
                "pageData", data);
    }

    private JsonObject request(HttpExchange ex, byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject req = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String kv : query.split("&")) {
                String[] pair = kv.split("=", 2);
                req.addProperty(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                        pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
            }
        }
        return req;
    }

    private Map<String, Object> envelope(String dataKey, Object data) {
        return map("code", 0, "msg", "success", dataKey, data);
    }

    private static Refusal refuse(String msg) {
        return new Refusal(200, FAIL, msg);
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String need(JsonObject o, String k) {
        String v = str(o, k);
        if (v == null || v.isEmpty()) {
            throw refuse("缺少参数：" + k);
        }
        return v;
    }

    private static long num(JsonObject o, String k, long def) {
        String v = str(o, k);
        return v == null || v.isEmpty() ? def : new BigDecimal(v).longValue();
    }

    private static List<String> list(JsonObject o, String k) {
        List<String> l = new ArrayList<>();
        if (o.get(k) != null && o.get(k).isJsonArray()) {
            o.getAsJsonArray(k).forEach(e -> l.add(e.getAsString()));
        }
        return l;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hexOf(b);
    }

    static String hexOf(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hmacSha256Hex(String secret, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hexOf(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void send(HttpExchange ex, Object json) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
