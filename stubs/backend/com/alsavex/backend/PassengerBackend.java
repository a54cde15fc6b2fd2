/*
 * Stand-in for the passenger backend (the six https hosts in the app, one service): an in-memory
 * server on the JDK's HttpServer at 127.0.0.1 and a free port. Form POSTs, paths matched on their
 * last two segments ignoring case, replies {"code":1|0|2,"msg":..,"data":..} (2 = not logged in).
 * Users and cookie sessions, SMS codes (the gateway is a device: lastSmsCode), fares from
 * backend/fare_rules.tsv, drivers from backend/drivers.tsv, orders, system messages. Tests play
 * the driver's side (another program) with acceptOrder .. endTrip, moveDriver, markPaid.
 */
package com.alsavex.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

public class PassengerBackend {

    private static final String COOKIE = "PHPSESSID";
    /** 平均车速 m/s，用于由距离估算时长 */
    private static final double AVG_SPEED = 30 / 3.6;
    /** 附近司机的范围（米） */
    private static final double NEAR_METRES = 5000;
    /** 平台抽成百分比 */
    private static final int PLAT_PERCENT = 20;
    private static final String PAY_KEY = "passenger-backend-pay-key";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private record FareRule(int orderType, String kind, String name, int amount, String unit, double from) {
    }

    private static class User {
        String telephone;
        String password;
        String name;
        /** 系统消息，最新的在前 */
        final List<Map<String, Object>> messages = new ArrayList<>();
    }

    private static class Driver {
        final int orderType;
        final String name, phone, carNo, carTemplate, carColor;
        double lat, lng;
        float direction;

        Driver(String[] f) {
            orderType = Integer.parseInt(f[0]);
            name = f[1];
            phone = f[2];
            carNo = f[3];
            carTemplate = f[4];
            carColor = f[5];
            lat = Double.parseDouble(f[6]);
            lng = Double.parseDouble(f[7]);
        }
    }

    private static class Order {
        int id, orderType, status, payStatus, distance, duration, amount, platAmount, driverAmount;
        User user;
        String startAddress, endAddress, startDate, startTime;
        double[] start, end;
        Driver driver;
        /** 行程中已行驶的米数和行程开始时间 */
        double runDistance;
        long tripStart;
    }

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Random random = new Random();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<FareRule> fareRules = new ArrayList<>();
    private final List<Driver> drivers = new ArrayList<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private int nextOrderId = 1;

    private PassengerBackend() throws IOException {
        for (String[] f : readTsv("/backend/fare_rules.tsv")) {
            fareRules.add(new FareRule(Integer.parseInt(f[0]), f[1], f[2], Integer.parseInt(f[3]), f[4], Double.parseDouble(f[5])));
        }
        for (String[] f : readTsv("/backend/drivers.tsv")) {
            drivers.add(new Driver(f));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
    }

    public static PassengerBackend start() {
        try {
            PassengerBackend backend = new PassengerBackend();
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** 短信网关发给该手机号的最后一个验证码 */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    // ---- 司机端（另一个程序）：测试用来扮演司机 ----

    /** 最近的空闲司机（同车型）接单：状态 3 */
    public synchronized void acceptOrder(int orderId) {
        Order o = orderIn(orderId, 1, 2);
        Driver best = null;
        for (Driver d : drivers) {
            if (d.orderType == o.orderType && !busy(d) && (best == null
                    || metres(d.lat, d.lng, o.start[0], o.start[1]) < metres(best.lat, best.lng, o.start[0], o.start[1]))) {
                best = d;
            }
        }
        if (best == null) {
            throw new IllegalStateException("no free driver");
        }
        o.driver = best;
        o.status = 3;
        message(o.user, "司机已接单", "司机" + best.name + "已接单，车牌 " + best.carNo + "，" + best.carColor + best.carTemplate);
    }

    public synchronized void arrive(int orderId) {
        orderIn(orderId, 3).status = 4;
    }

    public synchronized void startTrip(int orderId) {
        Order o = orderIn(orderId, 4);
        o.status = 5;
        o.tripStart = System.currentTimeMillis();
    }

    /** 行程结束：实际里程和时长，按计费规则重新计费 */
    public synchronized void endTrip(int orderId, int distanceMetres, int durationSeconds) {
        Order o = orderIn(orderId, 5);
        o.status = 6;
        price(o, distanceMetres, durationSeconds);
        message(o.user, "行程结束", "本次行程" + String.format("%.1f", o.distance / 1000.0) + "公里，车费" + yuan(o.amount) + "元");
    }

    public synchronized void moveDriver(int orderId, double lat, double lng) {
        Order o = orderIn(orderId, 3, 4, 5);
        Driver d = o.driver;
        if (o.status == 5) {
            o.runDistance += metres(d.lat, d.lng, lat, lng);
        }
        d.direction = bearing(d.lat, d.lng, lat, lng);
        d.lat = lat;
        d.lng = lng;
    }

    /** 支付平台的异步通知：订单已支付 */
    public synchronized void markPaid(int orderId) {
        Order o = orderIn(orderId, 6);
        o.payStatus = 1;
        message(o.user, "支付成功", "订单" + o.id + "已支付" + yuan(o.amount) + "元，欢迎下次使用");
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        String[] seg = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT).split("/");
        String path = seg.length < 2 ? "" : seg[seg.length - 2] + "/" + seg[seg.length - 1];
        Map<String, Object> reply;
        try {
            reply = route(path, params(ex), sessions.get(sessionId(ex)), ex);
        } catch (RuntimeException e) {
            reply = fail("参数错误");
        }
        byte[] body = gson.toJson(reply == null ? fail("接口不存在") : reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> route(String path, Map<String, String> p, User user, HttpExchange ex) {
        String phone = p.getOrDefault("telephone", "");
        switch (path) {
            case "login/checklogin":
                return user == null ? fail("未登录") : reply(1, "已登录", userJson(user));
            case "login/login": {
                User u = users.get(phone);
                if (u == null || !u.password.equals(p.get("password"))) {
                    return fail("手机号或密码错误");
                }
                return logIn(ex, u, "登录成功");
            }
            case "login/sendregisteredmesscus":
                if (users.containsKey(phone)) {
                    return fail("该手机号已注册");
                }
                return sendSms(phone);
            case "login/sendforgetmesscus":
                if (!users.containsKey(phone)) {
                    return fail("该手机号未注册");
                }
                return sendSms(phone);
            case "login/registeractioncus": {
                if (users.containsKey(phone)) {
                    return fail("该手机号已注册");
                }
                if (!takeSmsCode(phone, p.get("code"))) {
                    return fail("验证码错误");
                }
                User u = new User();
                u.telephone = phone;
                u.password = p.get("password");
                u.name = "乘客" + phone.substring(Math.max(0, phone.length() - 4));
                users.put(phone, u);
                message(u, "欢迎使用", "欢迎注册成为乘客，祝您出行愉快");
                return logIn(ex, u, "注册成功");
            }
            case "login/changedriverpasswordcus": {
                User u = users.get(phone);
                if (u == null) {
                    return fail("该手机号未注册");
                }
                if (!takeSmsCode(phone, p.get("code"))) {
                    return fail("验证码错误");
                }
                u.password = p.get("new_password");
                return logIn(ex, u, "密码修改成功");
            }
            default:
                break;
        }
        if (user == null) {
            return reply(2, "请先登录", null);
        }
        switch (path) {
            case "passenger/getsystemlog": {
                int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
                int limit = Integer.parseInt(p.getOrDefault("limit", "10"));
                List<Map<String, Object>> all = user.messages;
                List<Map<String, Object>> rows = new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())));
                return ok(map("rows", rows));
            }
            case "passenger/getamountrule": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (FareRule r : fareRules) {
                    if (r.orderType() == 8) {
                        rows.add(map("name", r.name(), "amount", r.amount(), "unit", r.unit()));
                    }
                }
                return ok(map("wyc_rule", rows));
            }
            case "passenger/checkorder": {
                int type = Integer.parseInt(p.get("order_type"));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Order o : orders.values()) {
                    // 未结束的订单，以及结束后未支付的网约车订单
                    boolean open = o.status < 6 || (o.status == 6 && o.payStatus == 0 && o.orderType == 8);
                    if (o.user == user && o.orderType == type && open) {
                        rows.add(0, map("order_id", o.id, "start_address", o.startAddress, "end_address", o.endAddress,
                                "start_date", o.startDate, "start_time", o.startTime, "status", o.status));
                    }
                }
                return ok(map("total", rows.size(), "rows", rows));
            }
            case "passenger/checkordergetamount": {
                Order o = new Order();
                o.orderType = Integer.parseInt(p.get("order_type"));
                if (!locate(o, p)) {
                    return fail("请选择起点和终点");
                }
                estimate(o);
                return ok(map("distance", o.distance, "duration", o.duration, "amount", o.amount,
                        "plat_amount", o.platAmount, "driver_amount", o.driverAmount));
            }
            case "passenger/addorder":
                return addOrder(user, p);
            case "passenger/getarounddriverlist": {
                double lat = Double.parseDouble(p.get("latitude"));
                double lng = Double.parseDouble(p.get("longitude"));
                String type = p.get("order_type");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Driver d : drivers) {
                    if ((type == null || d.orderType == Integer.parseInt(type)) && !busy(d) && metres(lat, lng, d.lat, d.lng) <= NEAR_METRES) {
                        rows.add(map("latitude", String.valueOf(d.lat), "longitude", String.valueOf(d.lng), "direction", d.direction));
                    }
                }
                return ok(map("rows", rows));
            }
            default:
                break;
        }
        if (!path.equals("passenger/getorderinfo") && !path.equals("passenger/getorderstatus")
                && !path.equals("passenger/cancelorder") && !path.equals("pay/pay")) {
            return null;
        }
        Order o = orders.get(Integer.parseInt(p.getOrDefault("order_id", "0")));
        if (o == null || o.user != user) {
            return fail("订单不存在");
        }
        switch (path) {
            case "passenger/getorderinfo": {
                Map<String, Object> data = map("start_location", point(o.start), "end_location", point(o.end),
                        "status", o.status, "pay_status", o.payStatus, "distance", o.distance, "duration", o.duration, "amount", o.amount);
                if (o.driver != null) {
                    data.putAll(map("driver_name", o.driver.name, "driver_tel", o.driver.phone, "header_img_path", "",
                            "car_no", o.driver.carNo, "car_template", o.driver.carTemplate, "car_color", o.driver.carColor));
                }
                return ok(data);
            }
            case "passenger/getorderstatus": {
                Map<String, Object> row = map("status", o.status);
                if (o.driver != null) {
                    int[] now = runFigures(o);
                    row.put("end_status", map("latitude", String.valueOf(o.driver.lat), "longitude", String.valueOf(o.driver.lng),
                            "direction", o.driver.direction, "distance", now[0], "duration", now[1], "amount", now[2]));
                }
                return ok(map("row", row));
            }
            case "passenger/cancelorder":
                if (o.status >= 5) {
                    return fail("当前订单不能取消");
                }
                o.status = 7;
                message(user, "订单已取消", "您从" + o.startAddress + "到" + o.endAddress + "的订单已取消");
                return reply(1, "行程已取消", null);
            default: {
                if (o.status != 6) {
                    return fail("行程尚未结束");
                }
                if (o.payStatus != 0) {
                    return fail("订单已支付");
                }
                String type = p.get("type");
                if ("1".equals(type)) {
                    return ok(map("orderString", alipayOrder(o)));
                }
                if ("2".equals(type)) {
                    return ok(map("orderString", wxOrder(o)));
                }
                return fail("不支持的支付方式");
            }
        }
    }

    private Map<String, Object> addOrder(User user, Map<String, String> p) {
        Order o = new Order();
        o.orderType = Integer.parseInt(p.get("order_type"));
        if (o.orderType != 7 && o.orderType != 8) {
            return fail("订单类型错误");
        }
        if (!locate(o, p)) {
            return fail("请选择起点和终点");
        }
        boolean booked = "2".equals(p.get("time_type"));
        o.startDate = p.get("start_date");
        o.startTime = p.get("start_time");
        if (o.startDate == null || o.startDate.isEmpty() || o.startTime == null || o.startTime.isEmpty()) {
            return fail("请选择用车时间");
        }
        o.startAddress = p.getOrDefault("start_address", "");
        o.endAddress = p.getOrDefault("end_address", "");
        // 费用由服务器按计费规则重算，不取客户端传来的金额
        estimate(o);
        // 1 即时订单等待接单，2 预约订单等待接单
        o.status = booked ? 2 : 1;
        o.user = user;
        o.id = nextOrderId++;
        orders.put(o.id, o);
        message(user, "下单成功", (booked ? "预约" + o.startDate + " " + o.startTime + "，" : "") + "从" + o.startAddress + "到" + o.endAddress
                + "，预估车费" + yuan(o.amount) + "元，正在为您派车");
        return reply(1, "下单成功", map("order_id", o.id));
    }

    // ---- 业务 ----

    private Map<String, Object> sendSms(String phone) {
        if (!phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return reply(1, "验证码已发送", null);
    }

    /** 验证码正确时用掉它 */
    private boolean takeSmsCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private Map<String, Object> logIn(HttpExchange ex, User u, String msg) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u);
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sid + "; Path=/");
        return reply(1, msg, userJson(u));
    }

    private Map<String, Object> userJson(User u) {
        return map("telephone", u.telephone, "name", u.name, "header_img_path", "");
    }

    private void message(User u, String title, String content) {
        u.messages.add(0, map("title", title, "content", content, "create_time", LocalDateTime.now().format(TIME)));
    }

    /** start_location / end_location：{"latitude":"34.8","longitude":"104.4"} */
    private boolean locate(Order o, Map<String, String> p) {
        o.start = point(p.get("start_location"));
        o.end = point(p.get("end_location"));
        return o.start != null && o.end != null;
    }

    private static double[] point(String json) {
        if (json == null) {
            return null;
        }
        JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
        double lat = obj.get("latitude").getAsDouble();
        double lng = obj.get("longitude").getAsDouble();
        return lat == 0 && lng == 0 ? null : new double[]{lat, lng};
    }

    private static Map<String, Object> point(double[] latLng) {
        return map("latitude", latLng[0], "longitude", latLng[1]);
    }

    /** 直线距离和平均车速估算 */
    private void estimate(Order o) {
        int distance = (int) Math.round(metres(o.start[0], o.start[1], o.end[0], o.end[1]));
        price(o, distance, (int) Math.round(distance / AVG_SPEED));
    }

    private void price(Order o, int distance, int duration) {
        int[] f = fare(o.orderType, distance, duration);
        o.distance = distance;
        o.duration = duration;
        o.amount = f[0];
        o.platAmount = f[1];
        o.driverAmount = f[2];
    }

    /** 按计费规则：金额、平台抽成、司机所得（分） */
    private int[] fare(int orderType, int distance, int duration) {
        double total = 0;
        for (FareRule r : fareRules) {
            if (r.orderType() == orderType) {
                double qty = r.kind().equals("km") ? distance / 1000.0 : r.kind().equals("minute") ? duration / 60.0 : 1;
                total += r.amount() * Math.max(0, qty - r.from());
            }
        }
        int amount = (int) Math.round(total);
        int plat = amount * PLAT_PERCENT / 100;
        return new int[]{amount, plat, amount - plat};
    }

    /** 行程中：已行驶距离、时长和车费；结束后为最终数字；之前为 0 */
    private int[] runFigures(Order o) {
        if (o.status == 5) {
            int distance = (int) Math.round(o.runDistance);
            int duration = (int) ((System.currentTimeMillis() - o.tripStart) / 1000);
            return new int[]{distance, duration, fare(o.orderType, distance, duration)[0]};
        }
        return o.status == 6 ? new int[]{o.distance, o.duration, o.amount} : new int[3];
    }

    private boolean busy(Driver d) {
        for (Order o : orders.values()) {
            if (o.driver == d && o.status >= 3 && o.status <= 5) {
                return true;
            }
        }
        return false;
    }

    private Order orderIn(int orderId, int... statuses) {
        Order o = orders.get(orderId);
        if (o != null) {
            for (int s : statuses) {
                if (o.status == s) {
                    return o;
                }
            }
        }
        throw new IllegalStateException("order " + orderId + (o == null ? " not found" : " has status " + o.status));
    }

    /** 支付宝订单串：按键排序的参数串，值 URL 编码，末尾为 sign */
    private String alipayOrder(Order o) {
        Map<String, String> f = new TreeMap<>(Map.of("app_id", "2021000000000000", "charset", "utf-8",
                "method", "alipay.trade.app.pay", "sign_type", "RSA2", "version", "1.0",
                "timestamp", LocalDateTime.now().format(TIME), "biz_content", gson.toJson(map("out_trade_no",
                        "P" + o.id + "T" + System.currentTimeMillis(), "total_amount", yuan(o.amount),
                        "subject", "行程车费", "product_code", "QUICK_MSECURITY_PAY"))));
        f.put("sign", Base64.getEncoder().encodeToString(digest("SHA-256", join(f, false) + PAY_KEY)));
        return join(f, true);
    }

    /** 微信支付参数的 JSON 串 */
    private String wxOrder(Order o) {
        Map<String, String> f = new TreeMap<>(Map.of("appid", "wx0000000000000000", "partnerid", "1900000000",
                "prepayid", "wx" + System.currentTimeMillis() + o.id, "package", "Sign=WXPay",
                "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        StringBuilder sign = new StringBuilder();
        for (byte b : digest("MD5", join(f, false) + "&key=" + PAY_KEY)) {
            sign.append(String.format("%02X", b));
        }
        return gson.toJson(map("appId", f.get("appid"), "partnerid", f.get("partnerid"), "prepayid", f.get("prepayid"),
                "package", f.get("package"), "nonceStr", f.get("noncestr"), "timeStamp", f.get("timestamp"),
                "signType", "MD5", "sign", sign.toString()));
    }

    private static String join(Map<String, String> f, boolean encode) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet()) {
            out.append(out.length() > 0 ? "&" : "").append(e.getKey()).append('=')
                    .append(encode ? URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8) : e.getValue());
        }
        return out.toString();
    }

    // ---- 工具 ----

    private static Map<String, Object> ok(Object data) {
        return reply(1, "获取成功", data);
    }

    private static Map<String, Object> fail(String msg) {
        return reply(0, msg, null);
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> r = map("code", code, "msg", msg);
        r.put("data", data);
        return r;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String yuan(double fen) {
        return String.format("%.2f", fen / 100);
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) {
                p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static String sessionId(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static List<String[]> readTsv(String resource) throws IOException {
        try (InputStream in = PassengerBackend.class.getResourceAsStream(resource)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).lines()
                    .filter(line -> !line.isEmpty() && !line.startsWith("#")).map(line -> line.split("\t")).toList();
        }
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** 行驶方向，正北为 0 度 */
    private static float bearing(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dLng = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dLng) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dLng);
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
