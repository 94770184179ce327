// Stand-in for the merchant server (which cannot be had): a small working replacement on
// com.sun.net.httpserver, bound to 127.0.0.1, holding its store in memory, seeded from
// stubs/server/seed.json. It speaks the app's protocol: POST <name>.action with the DES request in
// "data" (query string or form body) or a multipart upload, and answers {"data": ...} encrypted
// as ApiHelper.decryptData reads it. The SMS code endpoint prints the code it issues (it stands for
// the SMS gateway).
package com.cydador.server;

import com.cydador.util.ApiRequests;
import com.cydador.util.DesCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Serves the app's merchant API from an in-memory JSON store on a loopback port. Each request goes
 * through handle. On GET it serves stored files. On POST .action it runs dispatch under the
 * server's lock and wraps the encrypted reply in a data field. dispatch decrypts the request and
 * answers in three stages: first actions that need no login, then those needing a merchant whose
 * number and password match the head, then those needing that merchant's salesman record. The
 * constructor calls reset, which builds the store the handlers read.
 */
public class MerchantServer {
    static final int PAGE_SIZE = 10;
    static final String REPLY_KEY = "YOUR_DES_KEY_HEX";

    private final HttpServer http;
    private final DesCipher cipher = new DesCipher();
    private final Random random = new Random();
    public final String baseUrl;
    /** The store: merchants, regions, clauses, app version, opinions. */
    public JSONObject store;
    /** SMS codes issued per phone number. */
    public final Map<String, String> codes = new HashMap<String, String>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** While set, every request fails with 503, as an unreachable server would. */
    public volatile boolean down;

    public MerchantServer() throws IOException, JSONException {
        // Port 0 asks the system for a free port, so baseUrl is known only after binding.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        reset();
        http.createContext("/", this::handle);
    }

    /** Loads the seed data afresh. */
    public synchronized void reset() throws IOException, JSONException {
        store = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8));
        codes.clear();
        down = false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        JSONArray merchants = store.getJSONArray("merchants");
        for (int i = 0; i < merchants.length(); i++) {
            JSONArray orders = merchants.getJSONObject(i).getJSONArray("orders");
            for (int j = 0; j < orders.length(); j++) {
                JSONObject o = orders.getJSONObject(j);
                Calendar day = Calendar.getInstance();
                // Each seeded order's day field is an offset from today, so dates follow the run.
                // For example, day -1 gives yesterday's date, and hours 9 with minutes 5 makes
                // time that date plus " 09:05".
                day.add(Calendar.DAY_OF_YEAR, o.getInt("day"));
                o.put("date", format.format(day.getTime()));
                o.put("time", o.getString("date") + String.format(" %02d:%02d", o.getInt("hours"), o.getInt("minutes")));
            }
        }
        // The served package is 4096 random bytes, drawn afresh on each reset, so only its size
        // and download path mean anything.
        byte[] apk = new byte[4096];
        random.nextBytes(apk);
        files.put("app.apk", apk);
        store.getJSONObject("app").put("apkurl", baseUrl + "files/app.apk");
    }

    /** Starts the server and points the app at it (the merchant.server setting). */
    public static MerchantServer start() throws Exception {
        MerchantServer server = new MerchantServer();
        server.http.start();
        System.setProperty("merchant.server", server.baseUrl);
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] out;
        String contentType = "application/json; charset=UTF-8";
        try {
            // The down flag is checked first, so a simulated outage answers 503 before the body is
            // read or the store is touched.
            if (down) {
                throw new IOException("server down");
            }
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body = readAll(exchange.getRequestBody());
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("files/") && files.containsKey(path.substring(6))) {
                out = files.get(path.substring(6));
                contentType = "application/octet-stream";
            } else if ("POST".equals(exchange.getRequestMethod()) && path.endsWith(".action")) {
                JSONObject reply;
                // dispatch runs under the same lock as reset, so the store and codes see one
                // dispatch at a time.
                synchronized (this) {
                    reply = dispatch(path.substring(0, path.length() - 7), exchange, body);
                }
                out = new JSONObject().put("data", cipher.process(reply.toString(), "DECODE", REPLY_KEY))
                        .toString().getBytes(StandardCharsets.UTF_8);
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (Exception e) {
            if (!down) e.printStackTrace();
            exchange.sendResponseHeaders(down ? 503 : 500, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private JSONObject dispatch(String name, HttpExchange exchange, byte[] raw) throws Exception {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            return upload(multipart(raw, type.substring(type.indexOf("boundary=") + 9)));
        }
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(raw, StandardCharsets.UTF_8)));
        JSONObject request = new JSONObject(cipher.process(params.get("data"), "ENCODE", ApiRequests.key));
        JSONObject head = request.getJSONArray("head").getJSONObject(0);
        JSONObject b = request.getJSONArray("body").getJSONObject(0);
        JSONObject m = merchant(head.optString("usernumber", null), head.optString("password", null));
        // Actions in this first switch need no login; m may still be null here.
        switch (name) {
            case "getCode": {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(b.getString("number"), code);
                System.out.println("SMS code for " + b.getString("number") + ": " + code);
                return ok();
            }
            case "merchantRegistration": {
                if (!b.getString("safetycode").equals(codes.get(b.getString("usernumber")))) return error(1, "验证码错误");
                if (byNumber(b.getString("usernumber")) != null) return error(1, "该手机号已注册");
                JSONObject n = new JSONObject(store.getJSONObject("newMerchant").toString());
                n.put("id", String.valueOf(store.getInt("nextId")));
                store.put("nextId", store.getInt("nextId") + 1);
                n.put("number", b.getString("usernumber")).put("password", b.getString("password")).put("name", b.getString("name"));
                store.getJSONArray("merchants").put(n);
                codes.remove(b.getString("usernumber"));
                return ok(new JSONObject().put("id", n.getString("id")));
            }
            case "merchantLogin": {
                JSONObject who = merchant(b.getString("number"), b.getString("password"));
                if (who == null) return error(1, "账号或密码错误");
                return ok(new JSONObject().put("id", who.getString("id")).put("headimg", who.getString("headimg"))
                        .put("nickname", who.getString("name")));
            }
            case "resetMerchantpwd": {
                JSONObject who = byNumber(b.getString("number"));
                if (!b.getString("safetycode").equals(codes.get(b.getString("number")))) return error(1, "验证码错误");
                if (who == null) return error(1, "该手机号未注册");
                who.put("password", b.getString("password"));
                codes.remove(b.getString("number"));
                return ok();
            }
            case "updateMerchantApp":
                return ok(store.getJSONObject("app"));
            case "getCityList":
                return ok().put("body", children("cities", "provinceid", b.getString("provinceid")));
            case "getAreaList": {
                JSONArray areas = children("areas", "cityid", b.getString("cityid"));
                JSONObject first = areas.length() > 0 ? areas.getJSONObject(0) : new JSONObject().put("carprice", "0").put("suvprice", "0");
                return ok(new JSONObject().put("carprice", first.getString("carprice")).put("suvprice", first.getString("suvprice")).put("list", areas));
            }
            case "getwashcarprice": {
                JSONArray areas = children("areas", "areaid", b.getString("areaid"));
                return areas.length() == 0 ? error(1, "没有该区域") : ok(areas.getJSONObject(0));
            }
            case "getjingduandweidu": {
                JSONArray areas = store.getJSONArray("areas");
                String address = b.getString("address");
                for (int i = 0; i < areas.length(); i++) {
                    if (address.contains(areas.getJSONObject(i).getString("areaname"))) return ok(areas.getJSONObject(i));
                }
                return error(1, "无法定位该地址");
            }
            case "getcommonclause": {
                String text = store.getJSONObject("clauses").optString(String.valueOf(b.getInt("type")), null);
                return text == null ? error(1, "没有该条款") : ok(new JSONObject().put("agreement", text));
            }
            default:
                break;
        }
        // Every action past the first switch gets error code -3 when the head's number and
        // password match no merchant.
        if (m == null) return error(-3, "请重新登录");
        JSONObject s = m.optJSONObject("salesman");
        switch (name) {
            case "modifyMerchantpwd":
                if (!b.getString("oldpassword").equals(m.getString("password"))) return error(1, "原密码错误");
                m.put("password", b.getString("password"));
                return ok();
            case "getMerchantInfo": {
                JSONObject info = new JSONObject();
                for (String k : new String[]{"id", "isrenzheng", "isyewuyuan", "merchantprice", "pingjia", "yewuyuanprice", "name", "headimg"}) {
                    info.put(k, m.get(k));
                }
                info.put("merchantnumber", m.getString("number"));
                return ok(new JSONObject().put("merchantInfo", info).put("todayprice", m.getString("todayprice"))
                        .put("todaywashcarsum", m.getString("todaywashcarsum")).put("version", store.getJSONObject("app").getString("version")));
            }
            case "MerchantRenzheng":
                m.put("profile", b);
                m.put("isrenzheng", "1");
                return ok();
            case "getMCollection": {
                JSONObject area = m.optJSONObject("profile") == null ? null : children("areas", "areaid", m.getJSONObject("profile").getString("areaid")).optJSONObject(0);
                JSONArray trades = m.getJSONArray("trades");
                JSONObject t = new JSONObject().put("id", store.getInt("nextId")).put("user_number", b.getString("usernumber"))
                        .put("user_id", "u" + b.getString("usernumber")).put("user_headimg", "").put("state", "0")
                        .put("price", area == null ? "0" : area.getString("1".equals(b.getString("type")) ? "suvprice" : "carprice"))
                        .put("starttime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()))
                        .put("watercode", "W" + System.currentTimeMillis()).put("isgo", b.getString("isgo")).put("isvip", "0").put("type", b.getString("type"));
                store.put("nextId", store.getInt("nextId") + 1);
                prepend(trades, t);
                return ok();
            }
            case "getMerchantAccount":
                return ok(new JSONObject(m.getJSONObject("account").toString()).put("merchant_id", m.getString("id")));
            case "getMerchantPayList":
                return page(m.getJSONArray("payouts"), b, "merchantPayDetailList", null);
            case "getMerchantTradeList":
                return page(m.getJSONArray("trades"), b, "merchantTradeList", null);
            case "getMerchantTradeDetail":
                return byId(m.getJSONArray("trades"), String.valueOf(b.get("id")));
            case "merchantOrderList":
                return page(m.getJSONArray("orders"), b, "merchantOrderList", "0");
            case "getcancleorderlist":
                return page(m.getJSONArray("orders"), b, "merchantOrderList", "4");
            case "merchantOrderedList": {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_YEAR, b.getInt("index"));
                String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
                JSONArray list = new JSONArray(), orders = m.getJSONArray("orders");
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject o = orders.getJSONObject(i);
                    if (date.equals(o.getString("date")) && !"4".equals(o.getString("state"))) list.put(o);
                }
                return ok(new JSONObject().put("time", date).put("list", list));
            }
            case "getMerchantOraderDetail":
                return byId(m.getJSONArray("orders"), String.valueOf(b.get("id")));
            case "merchantchgOdState": {
                JSONObject o = find(m.getJSONArray("orders"), b.getString("id"));
                if (o == null) return error(1, "没有该订单");
                if (!"0".equals(o.getString("state"))) return error(1, "订单状态已改变");
                o.put("state", "1".equals(b.getString("state")) ? "1" : "4");
                return ok();
            }
            case "getMerchantPingjia":
                return page(m.getJSONArray("comments"), b, "merchantPingjiaList", null);
            case "OpenYewuyuan":
                m.put("salesman", new JSONObject().put("id", "y" + m.getString("id")).put("name", b.getString("name"))
                        .put("peoplenumber", b.getString("peoplenumber")).put("banknumber", b.getString("banknumber"))
                        .put("banktype", b.getString("banktype")).put("price", "0").put("addtime", "")
                        .put("payouts", new JSONArray()).put("tuijian", new JSONArray()));
                m.put("isyewuyuan", "1");
                return ok();
            case "modifyMerchantName":
                m.put("name", b.getString("name"));
                return ok();
            case "modifyMerchantPhone":
                m.put("phone", b.getString("phone"));
                return ok();
            case "modifyMerchantJianjie":
                m.put("jianjie", b.getString("jianjie"));
                return ok();
            case "modifyMerchantIsgo":
                m.put("isgo", b.getString("isgo"));
                return ok();
            case "getAppOpinion":
                store.getJSONArray("opinions").put(new JSONObject().put("merchant", m.getString("id")).put("content", b.getString("content")));
                return ok();
            default:
                break;
        }
        // Salesman actions need the salesman object that OpenYewuyuan creates.
        if (s == null) return error(1, "您还不是业务员");
        switch (name) {
            case "getMYewuyuanInfo": {
                JSONObject info = new JSONObject();
                for (String k : new String[]{"addtime", "banknumber", "banktype", "name", "peoplenumber", "price", "id"}) info.put(k, s.get(k));
                return ok(info);
            }
            case "isExistTypassword":
                return ok(new JSONObject().put("isempty", s.has("typassword") ? "1" : "0"));
            case "settypassword":
                s.put("typassword", b.getString("password"));
                return ok();
            case "updateYwyPwd":
                if (!b.getString("oldpassword").equals(s.optString("typassword", null))) return error(1, "原提现密码错误");
                s.put("typassword", b.getString("password"));
                return ok();
            case "backtypwd":
                if (!b.getString("usernumber").equals(m.getString("number")) || !b.getString("peoplenumber").equals(s.getString("peoplenumber"))) {
                    return error(1, "账号或身份证号错误");
                }
                s.put("typassword", b.getString("password"));
                return ok();
            case "payYwyPrice": {
                if (!b.getString("password").equals(s.optString("typassword", null))) return error(1, "提现密码错误");
                double price = Double.parseDouble(b.getString("price")), balance = Double.parseDouble(s.getString("price"));
                if (price > balance) return error(1, "余额不足");
                s.put("price", String.valueOf(balance - price));
                prepend(s.getJSONArray("payouts"), new JSONObject().put("id", String.valueOf(store.getInt("nextId")))
                        .put("banknumber", s.getString("banknumber")).put("banktype", s.getString("banktype")).put("price", b.getString("price"))
                        .put("starttime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()))
                        .put("watercode", "T" + System.currentTimeMillis()).put("state", "0"));
                store.put("nextId", store.getInt("nextId") + 1);
                return ok();
            }
            case "yewuyuanPayDetailList":
                return page(s.getJSONArray("payouts"), b, "yewuyuanPayDetailList", null);
            case "getYewuyuanTuijianList":
                return page(s.getJSONArray("tuijian"), b, "tuijianuserList", null);
            case "modifyYwyBankInfo":
                s.put("banktype", b.getString("banktype")).put("banknumber", b.getString("banknumber"));
                return ok();
            default:
                return error(1, "unknown action " + name);
        }
    }

    private JSONObject upload(Map<String, Object> fields) throws JSONException {
        JSONObject m = merchant((String) fields.get("number"), (String) fields.get("password"));
        if (m == null) return error(-3, "请重新登录");
        if (!(fields.get("img") instanceof byte[])) return error(1, "请选择图片");
        String file = m.getString("id") + "_" + fields.get("type") + "_" + System.nanoTime() + ".jpg";
        files.put(file, (byte[]) fields.get("img"));
        String url = baseUrl + "files/" + file;
        m.getJSONObject("images").put(String.valueOf(fields.get("type")), url);
        if ("2".equals(fields.get("type"))) m.put("headimg", url);
        return ok(new JSONObject().put("headimg", url));
    }

    JSONObject merchant(String number, String password) throws JSONException {
        JSONObject m = byNumber(number);
        return m != null && password != null && password.equals(m.getString("password")) ? m : null;
    }

    public JSONObject byNumber(String number) throws JSONException {
        JSONArray merchants = store.getJSONArray("merchants");
        for (int i = 0; i < merchants.length(); i++) {
            if (merchants.getJSONObject(i).getString("number").equals(number)) return merchants.getJSONObject(i);
        }
        return null;
    }

    static JSONObject find(JSONArray rows, String id) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("id").equals(id)) return rows.getJSONObject(i);
        }
        return null;
    }

    private JSONArray children(String table, String key, String value) throws JSONException {
        JSONArray rows = store.getJSONArray(table), out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(key).equals(value)) out.put(rows.getJSONObject(i));
        }
        return out;
    }

    private static JSONObject byId(JSONArray rows, String id) throws JSONException {
        JSONObject row = find(rows, id);
        return row == null ? error(1, "没有该记录") : ok(row);
    }

    private static JSONObject page(JSONArray rows, JSONObject body, String key, String state) throws JSONException {
        JSONArray chosen = new JSONArray(), pageRows = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (state == null || state.equals(rows.getJSONObject(i).getString("state"))) chosen.put(rows.getJSONObject(i));
        }
        // index is one-based: index 2 gives rows 10 to 19 of the filtered list. Index 0 or less
        // yields an empty page, because the loop's end stays at or below zero.
        int from = (body.getInt("index") - 1) * PAGE_SIZE;
        for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, chosen.length()); i++) pageRows.put(chosen.get(i));
        return ok(new JSONObject().put("count", chosen.length()).put("size", PAGE_SIZE).put(key, pageRows));
    }

    /**
     * Shifts every row up one, starting from the end, then writes the new row at 0, so the newest
     * rows come first.
     */
    private static void prepend(JSONArray rows, JSONObject row) throws JSONException {
        for (int i = rows.length(); i > 0; i--) rows.put(i, rows.get(i - 1));
        rows.put(0, row);
    }

    static JSONObject ok(JSONObject... rows) throws JSONException {
        JSONArray body = new JSONArray();
        for (JSONObject row : rows) body.put(row);
        // With no rows the body still holds one empty object, the same shape error uses.
        if (rows.length == 0) body.put(new JSONObject());
        return new JSONObject().put("head", new JSONArray().put(new JSONObject().put("errorcode", 0).put("errormsg", "")))
                .put("body", body);
    }

    static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("head", new JSONArray().put(new JSONObject().put("errorcode", code).put("errormsg", message)))
                .put("body", new JSONArray().put(new JSONObject()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    /** Text parts as Strings, file parts as bytes. */
    private static Map<String, Object> multipart(byte[] raw, String boundary) {
        Map<String, Object> fields = new HashMap<String, Object>();
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        // Decoding as ISO-8859-1 maps each byte to one char, so file bytes survive the split and
        // the getBytes round trip.
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.contains("name=\"")) continue;
            String headers = part.substring(0, split);
            String name = headers.substring(headers.indexOf("name=\"") + 6);
            name = name.substring(0, name.indexOf('"'));
            // The last two chars cut here are the CRLF that precedes the next boundary.
            byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            fields.put(name, headers.contains("filename=") ? value : new String(value, StandardCharsets.UTF_8));
        }
        return fields;
    }
}
