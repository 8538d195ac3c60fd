// Stand-in for the app's REST back end, which no registry serves: an in-memory server over seed.json.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves the app's relative paths at the root of baseUrl(). Success is 200 with a body, or 204 where
 * the app reads none; business errors are 202 {code, message}; an unknown token is 401 {}.
 * Times of day in the charge rules are read in Asia/Shanghai.
 */
public final class BackendServer {

  private static final ObjectMapper M = new ObjectMapper();
  private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
  private static final Set<String> TOKEN_ROOTS = Set.of("pushMessage", "chargingPiles", "feedbacks", "paymentPlatform");

  static final class Driver {
    long id;
    String phone;
    double balance;
    JsonNode seed;
    String channelId;
    String channelType;
    final List<ObjectNode> cars = new ArrayList<>();
    final List<JsonNode> recharges = new ArrayList<>();
    final List<JsonNode> payouts = new ArrayList<>();
    final List<JsonNode> appeals = new ArrayList<>();
  }

  static final class Order {
    long id;
    Driver driver;
    JsonNode lot;
    String car;
    long start;
    Long end; // planned leaving time; the order turns unpaid once it has passed
    double charge;
    int status; // 0 parked, 1 unpaid, 2 paid
    int payType; // ParkingRecords: 1 automatic, 2 immediate
    int paidBy; // 0 balance, 1 WeChat, 2 Alipay
  }

  static final class Charge {
    long id;
    Driver driver;
    ObjectNode station;
    ObjectNode pile;
    long start;
    Long end;
    int status; // 0 charging, 1 finished
    String endReason;
    double power;
    double fee;
  }

  static final class Tx {
    String serial;
    Driver driver;
    int payType;
    double amount;
    Order order; // null for a recharge
    boolean paid;
  }

  static final class Reply extends RuntimeException {
    final int status;
    final JsonNode body;

    Reply(int status, JsonNode body) {
      super(null, null, false, false);
      this.status = status;
      this.body = body;
    }
  }

  private final HttpServer http;
  private final JsonNode seed;
  private final long version = System.currentTimeMillis();
  private final SecureRandom random = new SecureRandom();
  private long lastId = 1000;
  private byte[] apk;
  private final Map<String, String> codes = new HashMap<>();
  private final Map<String, Driver> phones = new HashMap<>();
  private final Map<String, Driver> tokens = new HashMap<>();
  private final Map<String, Driver> issued = new HashMap<>();
  private final Map<Long, JsonNode> lots = new LinkedHashMap<>();
  private final Map<Long, ObjectNode> stations = new LinkedHashMap<>();
  private final List<Order> orders = new ArrayList<>();
  private final List<Charge> charges = new ArrayList<>();
  private final Map<String, Tx> txs = new HashMap<>();
  private final List<JsonNode> feedbacks = new ArrayList<>();

  private BackendServer(int port) throws IOException {
    try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
      seed = M.readTree(in);
    }
    for (JsonNode lot : seed.get("parkingLots")) {
      lots.put(lot.get("id").asLong(), lot);
    }
    for (JsonNode st : seed.get("chargingStations")) {
      stations.put(st.get("id").asLong(), (ObjectNode) st);
      for (JsonNode pile : st.get("piles")) {
        ((ObjectNode) pile).put("chargingStationId", st.get("id").asLong());
      }
    }
    for (JsonNode s : seed.get("drivers")) {
      Driver d = driver(s.get("telephone").asText());
      d.balance = s.path("balance").asDouble();
      d.seed = s;
      for (JsonNode car : s.path("cars")) {
        d.cars.add(car(car.asText()));
      }
    }
    http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
    http.createContext("/", this::handle);
    http.start();
  }

  public static void main(String[] args) throws IOException {
    System.out.println(start(Integer.parseInt(args[0])).baseUrl());
  }

  public static BackendServer start(int port) {
    try {
      return new BackendServer(port);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + http.getAddress().getPort();
  }

  public void stop() {
    http.stop(0);
  }

  public synchronized String smsCode(String telephone) {
    return codes.get(telephone);
  }

  public synchronized void markPaid(String serialNumber) {
    Tx t = txs.get(serialNumber);
    if (t != null && !t.paid && t.payType != 0) {
      settle(t);
    }
  }

  /** The feedbacks kept, and the push channel a driver's app bound last (for tests). */
  public synchronized List<JsonNode> feedbacks() {
    return new ArrayList<>(feedbacks);
  }

  public synchronized String channelId(String telephone) {
    return phones.get(telephone).channelId;
  }

  // ---- transport ----

  private void handle(HttpExchange ex) throws IOException {
    int status = 200;
    Object out;
    try {
      byte[] raw = ex.getRequestBody().readAllBytes();
      synchronized (this) {
        out = route(ex, raw);
      }
    } catch (Reply r) {
      status = r.status;
      out = r.body;
    } catch (Exception e) {
      e.printStackTrace();
      status = 500;
      out = M.createObjectNode();
    }
    if (out == null) {
      ex.sendResponseHeaders(204, -1);
      ex.close();
      return;
    }
    byte[] b = out instanceof byte[] ? (byte[]) out : M.writeValueAsBytes(out);
    ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/vnd.android.package-archive" : "application/json;charset=UTF-8");
    ex.sendResponseHeaders(status, b.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(b);
    }
  }

  private Object route(HttpExchange ex, byte[] raw) throws Exception {
    String path = ex.getRequestURI().getPath();
    if (path.equals(seed.get("upgrade").get("path").asText())) {
      return apk();
    }
    String[] p = path.replaceAll("^/+|/+$", "").split("/");
    String route = ex.getRequestMethod() + " " + String.join("/", Arrays.stream(p).map(s -> s.matches("-?\\d+") ? "#" : s).toArray(String[]::new));
    Map<String, String> q = query(ex.getRequestURI().getRawQuery());
    String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
    JsonNode in = raw.length > 0 && !type.startsWith("multipart") ? M.readTree(new String(raw, UTF_8)) : M.createObjectNode();
    Driver d = null;
    if (p.length > 1 && p[0].equals("drivers")) {
      d = auth(ex, p[1]);
    } else if (TOKEN_ROOTS.contains(p[0])) {
      d = auth(ex, null);
    } else if (route.equals("DELETE session")) {
      d = auth(ex, q.get("driverId"));
    }
    switch (route) {
      case "GET veriCode": {
        String tel = String.valueOf(q.get("telephone"));
        if (!tel.matches("1\\d{10}")) {
          throw biz(10000001, "手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(tel, code);
        System.out.println("SMS to " + tel + ": verification code " + code);
        return null;
      }
      case "POST drivers": {
        String tel = in.path("telephone").asText();
        String code = codes.get(tel);
        if (code == null || !code.equals(in.path("veriCode").asText())) {
          throw biz(10000001, "验证码错误");
        }
        Driver x = phones.containsKey(tel) ? phones.get(tel) : driver(tel);
        if (x.seed != null) {
          seedOrders(x);
        }
        return newToken(x);
      }
      case "POST session": {
        Driver x;
        try {
          x = issued.get(decrypt(in.path("token").asText()));
        } catch (Exception e) {
          x = null;
        }
        if (x == null || x.id != in.path("driverId").asLong()) {
          throw new Reply(401, M.createObjectNode());
        }
        return newToken(x);
      }
      case "DELETE session":
        tokens.remove(ex.getRequestHeaders().getFirst("token"));
        return null;
      case "POST drivers/#/pushBindingInfo":
        d.channelId = in.path("channelId").asText();
        d.channelType = in.path("channelType").asText();
        return null;
      case "GET pushMessage":
        return pushMessage(d, Long.parseLong(q.get("serviceId")), Integer.parseInt(q.get("messageType")));
      case "GET upgradeInfo": {
        JsonNode u = seed.get("upgrade");
        ObjectNode n = pick(u, "currentVersion", "lowestVersion", "summary", "details");
        n.put("installationPackageAddress", baseUrl() + u.get("path").asText());
        return n;
      }
      case "GET parkingLots/info": {
        ObjectNode n = M.createObjectNode();
        n.put("parkingLotCount", inCity(q) ? lots.size() : 0);
        n.put("lastChangeTime", version);
        return n;
      }
      case "GET parkingLots": {
        List<JsonNode> all = new ArrayList<>();
        for (JsonNode lot : inCity(q) ? lots.values() : List.<JsonNode>of()) {
          all.add(pick(lot, "id", "name", "address", "longitude", "latitude", "type", "onlinePaymentServiceState"));
        }
        return page(all, q, 20);
      }
      case "GET parkingLots/berthInfos": {
        ArrayNode a = M.createArrayNode();
        for (String id : q.get("parkingLotIds").split(",")) {
          JsonNode lot = id.matches("\\d+") ? lots.get(Long.parseLong(id)) : null;
          if (lot != null) {
            ObjectNode n = a.addObject();
            n.put("parkingLotId", lot.get("id").asLong());
            n.put("berthTotal", lot.get("berthTotal").asInt());
            n.put("berthRemainNumber", remain(lot));
          }
        }
        return a;
      }
      case "GET parkingLots/#": {
        JsonNode lot = lots.get(Long.parseLong(p[1]));
        if (lot == null) {
          throw biz(20102, "停车场不存在");
        }
        ObjectNode n = pick(lot, "latitude", "longitude", "indicativePrice", "businessStartTime", "businessEndTime", "onlinePaymentServiceState");
        n.put("berthRemainNumber", remain(lot));
        n.put("chargingRule", seed.get("chargingRules").get(lot.get("rules").asText()));
        return n;
      }
      case "GET chargingStations": {
        List<JsonNode> all = new ArrayList<>();
        for (ObjectNode st : inCity(q) ? stations.values() : List.<ObjectNode>of()) {
          all.add(counts(st, pick(st, "id", "name", "address", "longitude", "latitude", "chargingMode", "type"), true));
        }
        return page(all, q, 20);
      }
      case "GET chargingStations/chargingPileInfos": {
        ArrayNode a = M.createArrayNode();
        for (String id : q.get("chargingStationIds").split(",")) {
          ObjectNode st = id.matches("\\d+") ? stations.get(Long.parseLong(id)) : null;
          if (st != null) {
            ObjectNode n = a.addObject();
            n.put("chargingStationId", st.get("id").asLong());
            counts(st, n, true);
          }
        }
        return a;
      }
      case "GET chargingStations/#": {
        ObjectNode st = stations.get(Long.parseLong(p[1]));
        if (st == null) {
          throw biz(70602, "充电站不存在");
        }
        return counts(st, pick(st, "id", "name", "type", "chargingMode", "latitude", "longitude", "electricChargingRules"), false);
      }
      case "GET chargingPiles": {
        ObjectNode pile = pile(q.get("pileCode"));
        if (pile == null) {
          throw biz(70602, "充电桩不存在");
        }
        return pile;
      }
      case "POST drivers/#/chargingOrders": {
        ObjectNode pile = null;
        for (ObjectNode st : stations.values()) {
          for (JsonNode pl : st.get("piles")) {
            if (pl.get("id").asLong() == in.path("chargingPileId").asLong()) {
              pile = (ObjectNode) pl;
            }
          }
        }
        if (pile == null) {
          throw biz(70602, "充电桩不存在");
        }
        if (pile.get("status").asInt() != 0) {
          throw biz(70601, "充电桩已被占用");
        }
        for (Charge c : charges) {
          if (c.driver == d && c.status == 0) {
            throw biz(70602, "已有正在进行的充电订单");
          }
        }
        if (d.balance <= 0) {
          throw biz(70605, "账户余额不足，请先充值");
        }
        Charge c = new Charge();
        c.id = nextId();
        c.driver = d;
        c.pile = pile;
        c.station = stations.get(pile.get("chargingStationId").asLong());
        c.start = now();
        charges.add(c);
        pile.put("status", 1);
        pile.put("parkingStatus", 1);
        return pick(chargeNode(c), "id", "number");
      }
      case "GET drivers/#/chargingOrders/#":
        return pick(chargeNode(charge(d, p[3])), "chargingStationName", "chargingPileInfo", "totalPower", "totalFee",
            "currentCurrent", "currentVoltage", "startTime", "endTime", "chargingTime", "status", "endReason");
      case "PUT drivers/#/chargingOrders/#": {
        Charge c = charge(d, p[3]);
        if (c.status == 0) {
          c.end = now();
          update(c);
          c.status = 1;
          c.endReason = "用户主动停止";
          c.pile.put("status", 0);
          c.pile.put("parkingStatus", 0);
          d.balance = round(d.balance - c.fee);
          ObjectNode r = record(d.payouts, c.fee);
          r.put("transactionType", 4);
          r.put("chargingStationName", c.station.get("name").asText());
        }
        return null;
      }
      case "GET drivers/#/chargingOrders": {
        List<JsonNode> all = new ArrayList<>();
        for (Charge c : charges) {
          if (c.driver == d && c.status == 1) {
            all.add(0, pick(chargeNode(c), "chargingStationName", "startTime", "endTime", "chargingTime", "endReason", "totalPower", "totalFee"));
          }
        }
        return page(all, q, 10);
      }
      case "GET drivers/#/progressingChargingOrder":
        for (Charge c : charges) {
          if (c.driver == d && c.status == 0) {
            return pick(chargeNode(c), "id", "number", "chargingStationName", "startTime", "chargingTime", "totalFee", "totalPower", "chargingPileInfo");
          }
        }
        return null;
      case "GET drivers/#/progressingOrders": {
        ArrayNode a = M.createArrayNode();
        for (Order o : orders) {
          if (o.driver == d && refresh(o).status < 2) {
            a.add(orderNode(o, true));
          }
        }
        return a.size() == 0 ? null : a;
      }
      case "GET drivers/#/orders/#":
        return orderNode(order(d, Long.parseLong(p[3])), true);
      case "GET drivers/#/orders": {
        List<JsonNode> all = new ArrayList<>();
        for (Order o : orders) {
          if (o.driver == d && refresh(o).status == 2) {
            ObjectNode n = orderNode(o, false);
            n.remove("id");
            n.remove("status");
            n.put("payType", o.payType);
            all.add(n);
          }
        }
        all.sort(Comparator.comparingLong((JsonNode n) -> n.get("startTime").asLong()).reversed());
        return page(all, q, 10);
      }
      case "GET drivers/#/account": {
        ObjectNode n = M.createObjectNode();
        n.put("driverId", d.id);
        n.put("availableBalance", d.balance);
        return n;
      }
      case "GET drivers/#/rechargeRecords":
        return page(d.recharges, q, 10);
      case "GET drivers/#/balanceConsumptionRecords":
        return page(d.payouts, q, 10);
      case "GET drivers/#/cars":
        return M.createArrayNode().addAll(new ArrayList<JsonNode>(d.cars));
      case "POST drivers/#/cars": {
        String number = in.path("carNumber").asText().trim();
        checkPlate(d, number, null, 10201);
        if (d.cars.size() >= 3) {
          throw biz(10201, "最多绑定3辆车");
        }
        ObjectNode car = car(number);
        d.cars.add(car);
        return car;
      }
      case "PUT drivers/#/cars/#": {
        ObjectNode car = car(d, p[3], 10202);
        String number = in.path("carNumber").asText().trim();
        checkPlate(d, number, car, 10202);
        car.put("carNumber", number);
        return null;
      }
      case "DELETE drivers/#/cars/#":
        d.cars.remove(car(d, p[3], 10203));
        return null;
      case "POST drivers/#/appeals":
        d.appeals.add(multipart(type, raw));
        return null;
      case "POST feedbacks":
        if (in.path("content").asText().isEmpty()) {
          throw biz(10000003, "请输入反馈内容");
        }
        feedbacks.add(pick(in, "driverId", "content"));
        return null;
      case "POST paymentPlatform/orders": {
        Order o = order(d, in.path("orderId").asLong());
        int payType = in.path("payType").asInt(-1);
        if (refresh(o).status != 1) {
          throw biz(30000001, "订单无需支付");
        }
        if (payType < 0 || payType > 2) {
          throw biz(30000001, "不支持的支付方式");
        }
        return payData(tx(d, payType, o.charge, o), "停车费");
      }
      case "POST paymentPlatform/rechargeOrders": {
        String amount = in.path("amount").asText().trim();
        int payType = in.path("payType").asInt();
        if (!amount.matches("\\d{1,6}") || Integer.parseInt(amount) == 0 || (payType != 1 && payType != 2)) {
          throw biz(10000003, "充值金额或方式无效");
        }
        return payData(tx(d, payType, Integer.parseInt(amount), null), "账户充值");
      }
      case "GET paymentPlatform/transactionRecord": {
        Tx t = tx(d, q.get("serialNumber"));
        if (!t.paid) {
          return null;
        }
        ObjectNode n = M.createObjectNode();
        n.put("amount", t.amount);
        n.put("payType", t.payType);
        return n;
      }
      case "DELETE paymentPlatform/transactionRecord": {
        Tx t = txs.get(q.get("serialNumber"));
        if (t != null && t.driver == d && !t.paid) {
          txs.remove(t.serial);
        }
        return null;
      }
      case "POST paymentPlatform/transactionRecords": {
        Tx t = tx(d, q.get("serialNumber"));
        if (t.paid || t.payType != 0 || t.order == null || refresh(t.order).status != 1) {
          throw biz(20102, "交易状态无效");
        }
        if (d.balance < t.amount) {
          throw biz(10000003, "账户余额不足");
        }
        d.balance = round(d.balance - t.amount);
        settle(t);
        return null;
      }
      default:
        throw new Reply(404, M.createObjectNode());
    }
  }

  // ---- session ----

  private Driver auth(HttpExchange ex, String driverId) {
    Driver d = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
    if (d == null || driverId != null && !driverId.equals(String.valueOf(d.id))) {
      throw new Reply(401, M.createObjectNode());
    }
    return d;
  }

  private ObjectNode newToken(Driver d) {
    tokens.values().removeIf(x -> x == d);
    byte[] b = new byte[16];
    random.nextBytes(b);
    String token = HexFormat.of().formatHex(b);
    tokens.put(token, d);
    issued.put(token, d);
    ObjectNode n = M.createObjectNode();
    n.put("token", token);
    n.put("driverId", d.id);
    return n;
  }

  /** The app's CryptoUtil: AES/ECB/PKCS5Padding, key = first 16 bytes of SHA-256("KEY_HERE"), Base64. */
  private static String decrypt(String text) throws Exception {
    byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest("KEY_HERE".getBytes(UTF_8)), 16);
    Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
    c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
    return new String(c.doFinal(Base64.getDecoder().decode(text)), UTF_8);
  }

  private Driver driver(String phone) {
    Driver d = new Driver();
    d.id = nextId();
    d.phone = phone;
    phones.put(phone, d);
    return d;
  }

  private void seedOrders(Driver d) {
    long now = now();
    for (JsonNode s : d.seed.path("orders")) {
      Order o = new Order();
      o.id = nextId();
      o.driver = d;
      o.lot = lots.get(s.get("parkingLotId").asLong());
      o.car = s.get("carNumber").asText();
      o.start = now - s.get("startedMinutesAgo").asLong() * 60000;
      o.end = s.has("parkedMinutes") ? o.start + s.get("parkedMinutes").asLong() * 60000 : null;
      if (s.path("paid").asBoolean()) {
        o.status = 2;
        o.payType = 1;
        o.charge = parkingFee(o.lot, o.start, o.end);
      }
      orders.add(o);
    }
    d.seed = null;
  }

  // ---- parking ----

  private boolean inCity(Map<String, String> q) {
    return seed.get("city").asText().equals(q.get("city"));
  }

  private int remain(JsonNode lot) {
    int used = lot.get("berthOccupied").asInt();
    for (Order o : orders) {
      if (o.lot == lot && refresh(o).status == 0) {
        used++;
      }
    }
    return Math.max(0, lot.get("berthTotal").asInt() - used);
  }

  private Order refresh(Order o) {
    if (o.status == 0 && o.end != null && o.end <= now()) {
      o.status = 1;
    }
    if (o.status < 2) {
      o.charge = parkingFee(o.lot, o.start, o.status == 0 ? now() : o.end);
    }
    return o;
  }

  /** Each timing unit begun costs unitPrice (per hour, car type 1) * unit / 60 of the rule in force at its start. */
  private double parkingFee(JsonNode lot, long from, long to) {
    JsonNode rules = seed.get("chargingRules").get(lot.get("rules").asText()).get("timeSpanRules");
    double fee = 0;
    for (long t = from; t < to; ) {
      JsonNode r = rule(rules, t);
      double minutes = r.get("timingUnit").asDouble();
      double price = r.get("priceDetails").get(0).get("unitPrice").asDouble();
      for (JsonNode pd : r.get("priceDetails")) {
        if (pd.get("carType").asInt() == 1) {
          price = pd.get("unitPrice").asDouble();
        }
      }
      fee += price * minutes / 60;
      t += (long) (minutes * 60000);
    }
    return round(fee);
  }

  private static JsonNode rule(JsonNode rules, long time) {
    LocalTime lt = Instant.ofEpochMilli(time).atZone(ZONE).toLocalTime();
    int m = lt.getHour() * 60 + lt.getMinute();
    for (JsonNode r : rules) {
      int s = minutes(r.get("startTime").asText());
      int e = minutes(r.get("endTime").asText());
      if (s <= e ? m >= s && m < e : m >= s || m < e) {
        return r;
      }
    }
    return rules.get(0);
  }

  private static int minutes(String hhmm) {
    String[] a = hhmm.split(":");
    return Integer.parseInt(a[0]) * 60 + Integer.parseInt(a[1]);
  }

  private Order order(Driver d, long id) {
    for (Order o : orders) {
      if (o.driver == d && o.id == id) {
        return refresh(o);
      }
    }
    throw biz(30000001, "订单不存在");
  }

  private ObjectNode orderNode(Order o, boolean address) {
    ObjectNode n = M.createObjectNode();
    n.put("id", o.id);
    n.put("carNumber", o.car);
    n.put("startTime", o.start);
    if (o.status == 0) {
      n.putNull("endTime");
    } else {
      n.put("endTime", o.end);
    }
    n.put("parkingDuration", o.status == 0 ? 0 : o.end - o.start);
    n.put("charge", o.charge);
    n.put("status", o.status);
    n.put("parkingLotInfo", address ? pick(o.lot, "name", "address") : pick(o.lot, "name"));
    return n;
  }

  private JsonNode pushMessage(Driver d, long serviceId, int messageType) {
    if (messageType == 7) {
      return pick(chargeNode(charge(d, String.valueOf(serviceId))), "chargingStationName", "chargingPileInfo", "totalPower", "totalFee",
          "currentCurrent", "currentVoltage", "startTime", "endTime", "chargingTime", "status", "endReason");
    }
    Order o = order(d, serviceId);
    if (messageType == 5) {
      return orderNode(o, true);
    }
    if (messageType != 4 || o.status != 2) {
      throw biz(20102, "消息不存在");
    }
    ObjectNode n = orderNode(o, false);
    n.remove("id");
    n.remove("status");
    n.put("payType", o.paidBy);
    return n;
  }

  // ---- charging ----

  private ObjectNode pile(String code) {
    for (ObjectNode st : stations.values()) {
      for (JsonNode pl : st.get("piles")) {
        if (pl.get("code").asText().equals(code)) {
          return (ObjectNode) pl;
        }
      }
    }
    return null;
  }

  /** AC = slow piles (chargingSpeed 0), DC = the others; "able" = free. */
  private static ObjectNode counts(JsonNode st, ObjectNode n, boolean totals) {
    int ac = 0, dc = 0, acable = 0, dcable = 0;
    for (JsonNode pl : st.get("piles")) {
      boolean fast = pl.get("chargingSpeed").asInt() != 0;
      boolean free = pl.get("status").asInt() == 0;
      if (fast) {
        dc++;
        dcable += free ? 1 : 0;
      } else {
        ac++;
        acable += free ? 1 : 0;
      }
    }
    if (totals) {
      n.put("acNumber", ac);
      n.put("dcNumber", dc);
    }
    n.put("acableNumber", acable);
    n.put("dcableNumber", dcable);
    return n;
  }

  private Charge charge(Driver d, String id) {
    for (Charge c : charges) {
      if (c.driver == d && String.valueOf(c.id).equals(id)) {
        return c;
      }
    }
    throw biz(70602, "充电订单不存在");
  }

  /** Energy at the pile's rated power; each minute priced by the station rule in force. */
  private void update(Charge c) {
    long to = c.end != null ? c.end : now();
    double kw = Double.parseDouble(c.pile.get("ratedPower").asText());
    double power = 0;
    double fee = 0;
    for (long t = c.start; t < to; t += 60000) {
      double kwh = kw * Math.min(60000, to - t) / 3600000.0;
      JsonNode r = rule(c.station.get("electricChargingRules"), t);
      power += kwh;
      fee += kwh * (r.get("electricFee").asDouble() + r.get("serviceFee").asDouble());
    }
    c.power = round(power);
    c.fee = round(fee);
  }

  private ObjectNode chargeNode(Charge c) {
    if (c.status == 0) {
      update(c);
    }
    long to = c.end != null ? c.end : now();
    ObjectNode n = M.createObjectNode();
    n.put("id", c.id);
    n.put("number", "C" + c.id);
    n.put("chargingStationName", c.station.get("name").asText());
    n.put("chargingPileInfo", M.createObjectNode().putAll(c.pile));
    n.put("totalPower", c.power);
    n.put("totalFee", c.fee);
    n.put("currentCurrent", c.status == 0 ? c.pile.get("ratedCurrent").asText() : null);
    n.put("currentVoltage", c.status == 0 ? c.pile.get("ratedVoltage").asText() : null);
    n.put("startTime", c.start);
    if (c.end == null) {
      n.putNull("endTime");
    } else {
      n.put("endTime", c.end);
    }
    n.put("chargingTime", (to - c.start) / 1000);
    n.put("status", c.status);
    n.put("endReason", c.endReason);
    return n;
  }

  // ---- account ----

  private ObjectNode car(String number) {
    ObjectNode car = M.createObjectNode();
    car.put("id", nextId());
    car.put("carNumber", number);
    return car;
  }

  private ObjectNode car(Driver d, String id, int code) {
    for (ObjectNode car : d.cars) {
      if (car.get("id").asText().equals(id)) {
        return car;
      }
    }
    throw biz(code, "车辆不存在");
  }

  private void checkPlate(Driver d, String number, ObjectNode self, int code) {
    if (number.isEmpty()) {
      throw biz(code, "车牌号无效");
    }
    for (Driver x : phones.values()) {
      for (ObjectNode car : x.cars) {
        if (car != self && car.get("carNumber").asText().equals(number)) {
          throw x == d ? biz(code, "该车牌已添加") : biz(10000002, "该车牌已被其他用户绑定");
        }
      }
    }
  }

  private ObjectNode multipart(String type, byte[] raw) {
    String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
    Pattern name = Pattern.compile("name=\"([^\"]*)\"");
    ObjectNode a = M.createObjectNode();
    for (String part : new String(raw, ISO_8859_1).split(Pattern.quote(boundary))) {
      int i = part.indexOf("\r\n\r\n");
      Matcher m = name.matcher(part);
      if (i < 0 || !m.find() || m.start() > i) {
        continue;
      }
      byte[] v = part.substring(i + 4, Math.max(i + 4, part.length() - 2)).getBytes(ISO_8859_1);
      if (part.substring(0, i).contains("filename=")) {
        a.put(m.group(1), v);
      } else {
        a.put(m.group(1), new String(v, UTF_8));
      }
    }
    return a;
  }

  private ObjectNode record(List<JsonNode> list, double amount) {
    ObjectNode r = M.createObjectNode();
    r.put("amount", amount);
    r.put("time", now());
    list.add(0, r);
    return r;
  }

  // ---- payment ----

  private Tx tx(Driver d, int payType, double amount, Order o) {
    Tx t = new Tx();
    t.serial = "T" + now() + nextId();
    t.driver = d;
    t.payType = payType;
    t.amount = round(amount);
    t.order = o;
    txs.put(t.serial, t);
    return t;
  }

  private Tx tx(Driver d, String serial) {
    Tx t = txs.get(serial);
    if (t == null || t.driver != d) {
      throw biz(20102, "交易不存在");
    }
    return t;
  }

  private void settle(Tx t) {
    t.paid = true;
    if (t.order != null) {
      t.order.status = 2;
      t.order.payType = 2;
      t.order.paidBy = t.payType;
      if (t.payType == 0) {
        ObjectNode r = record(t.driver.payouts, t.amount);
        r.put("transactionType", 0);
        r.put("parkingLotName", t.order.lot.get("name").asText());
        r.put("carNumber", t.order.car);
      }
    } else {
      int first = t.driver.recharges.isEmpty() ? 2 : 1;
      t.driver.balance = round(t.driver.balance + t.amount);
      record(t.driver.recharges, t.amount).put("payType", first);
    }
  }

  /** What the app hands to the payment SDK; the WeChat and Alipay stand-ins answer unpaid. */
  private ObjectNode payData(Tx t, String subject) throws Exception {
    ObjectNode n = M.createObjectNode();
    // The sign is only a SHA-256 hex digest of the serial and amount, even where signType says
    // RSA. The WeChat and Alipay ids below are fixed values. WeChat Pay and Alipay check a real
    // merchant signature, so these requests cannot complete a real payment. Here a WeChat or
    // Alipay transaction is settled only through markPaid.
    String sign = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest((t.serial + t.amount).getBytes(UTF_8)));
    if (t.payType == 1) {
      n.put("appid", "wx0000000000000000");
      n.put("partnerid", "1900000000");
      n.put("prepayid", "wx" + t.serial);
      n.put("package_", "Sign=WXPay");
      n.put("noncestr", sign.substring(0, 32));
      n.put("timestamp", String.valueOf(now() / 1000));
      n.put("sign", sign);
    } else if (t.payType == 2) {
      n.put("partner", "2088000000000000");
      n.put("sellerid", "2088000000000000");
      n.put("subject", subject);
      n.put("body", subject);
      n.put("totalfee", t.amount);
      n.put("notifyurl", "");
      n.put("service", "mobile.securitypay.pay");
      n.put("paymenttype", "1");
      n.put("inputcharset", "utf-8");
      n.put("itbpay", "30m");
      n.put("showurl", "m.alipay.com");
      n.put("sign", sign);
      n.put("signType", "RSA");
    }
    n.put("outtradeno", t.serial);
    return n;
  }

  // ---- helpers ----

  private byte[] apk() throws IOException {
    if (apk == null) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
        // The archive holds a plain-text AndroidManifest.xml and a classes.dex of a few bytes, and
        // it is not signed. Android's package installer needs a binary manifest and a signed
        // package, so this download can be fetched but not installed.
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.write(("<manifest package=\"com.tallalio.parking\" versionName=\""
            + seed.get("upgrade").get("currentVersion").asText() + "\"/>").getBytes(UTF_8));
        zip.putNextEntry(new ZipEntry("classes.dex"));
        zip.write("dex\n035\0".getBytes(ISO_8859_1));
      }
      apk = bytes.toByteArray();
    }
    return apk;
  }

  private static ObjectNode pick(JsonNode src, String... keys) {
    ObjectNode n = M.createObjectNode();
    for (String k : keys) {
      if (src.has(k)) {
        n.put(k, src.get(k));
      }
    }
    return n;
  }

  private static ArrayNode page(List<? extends JsonNode> all, Map<String, String> q, int count) {
    int from = Integer.parseInt(q.getOrDefault("from", "0"));
    int to = from + Integer.parseInt(q.getOrDefault("count", String.valueOf(count)));
    ArrayNode a = M.createArrayNode();
    for (int i = Math.max(0, from); i < all.size() && i < to; i++) {
      a.add(all.get(i));
    }
    return a;
  }

  private static Map<String, String> query(String raw) {
    Map<String, String> q = new HashMap<>();
    for (String kv : raw == null ? new String[0] : raw.split("&")) {
      int i = kv.indexOf('=');
      if (i > 0) {
        q.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
      }
    }
    return q;
  }

  private static Reply biz(int code, String message) {
    ObjectNode n = M.createObjectNode();
    n.put("code", code);
    n.put("message", message);
    return new Reply(202, n);
  }

  private static double round(double v) {
    return Math.round(v * 100) / 100.0;
  }

  private long nextId() {
    return ++lastId;
  }

  private static long now() {
    return System.currentTimeMillis();
  }
}
