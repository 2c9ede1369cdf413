/*
 * Handle, Start and Load hold one class-wide lock, so requests run one at a time against the
 * single in-memory db. Each Start reloads the seed and clears every session, but it binds the port
 * only on the first call, so a later Start with another port keeps serving the first one.
 */
package platform;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the GPS tracking platform that the app's Net_bll talks to (the platform, and the
 * trackers it commands, can't be had here). It answers every call the app makes, as HttpHelp speaks:
 * POST base URL + method, a JSON body, an answer {StateCode, Msg, Data}. Its data is the seed in
 * platform_seed.json (stubs/data), changed in memory as the app writes; device commands change the
 * device's record and answer with a message, nothing goes to a tracker.
 * Run alone: mvn -q compile exec:java [-Dexec.args=PORT] (default port 18080, on 127.0.0.1).
 */
public class GpsPlatform {
    static HttpServer server;
    static JsonObject db;
    static final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    static final Gson gson = new Gson();
    static final SimpleDateFormat ISO = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
    static final SimpleDateFormat TEXT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");
    static final String[] WEATHERS = {"晴", "多云", "阴", "小雨", "中雨", "大雨", "雪"};
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==");
    static int ids;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Start(port);
        System.out.println("GPS platform stand-in on http://127.0.0.1:" + port + "/");
    }

    /**
     * Starts the server once on 127.0.0.1:port, and loads the seed data anew.
     */
    public static synchronized void Start(int port) throws IOException {
        Load();
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    Handle(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                    Send(ex, 200, "application/json", Answer(103, e.toString(), null));
                }
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /**
     * The seed data, with its times counted back from now.
     */
    public static synchronized void Load() {
        db = JsonParser.parseReader(new InputStreamReader(GpsPlatform.class.getClassLoader()
                .getResourceAsStream("platform_seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        sessions.clear();
        long now = System.currentTimeMillis();
        for (JsonElement e : db.getAsJsonArray("devices")) {
            JsonObject l = e.getAsJsonObject().getAsJsonObject("LastLocation");
            Date t = new Date(now - l.get("MinutesAgo").getAsLong() * 60000);
            l.addProperty("GpsTime", ISO.format(t));
            l.addProperty("GpsTimeText", TEXT.format(t));
            l.addProperty("LastActivityTimeText", TEXT.format(t));
        }
        for (JsonElement e : db.getAsJsonArray("alarms")) {
            JsonObject a = e.getAsJsonObject();
            Date t = new Date(now - a.get("MinutesAgo").getAsLong() * 60000);
            a.addProperty("Time", t.getTime());
            a.addProperty("Alarm_TimeText", TEXT.format(t));
            a.addProperty("GpsTimeText", TEXT.format(t));
        }
        for (JsonElement e : db.getAsJsonArray("maintains")) {
            JsonObject m = e.getAsJsonObject();
            m.addProperty("Time_Str", DAY.format(new Date(now - m.get("DaysAgo").getAsLong() * 86400000L)));
        }
    }

    /**
     * The device record of that serial number, as the platform holds it now.
     */
    public static JsonObject Device(String serialNumber) {
        return Find("devices", "SerialNumber", serialNumber);
    }

    /**
     * The records of one kind ("users", "devices", "alarms", "geofences", "maintains").
     */
    public static JsonArray Table(String name) {
        return db.getAsJsonArray(name);
    }

    static JsonObject Find(String table, String key, String value) {
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String Str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static boolean IsUnder(String user, String ancestor) {
        for (JsonObject u = Find("users", "_id", user); u != null; u = Find("users", "_id", Str(u, "Parent"))) {
            if (Str(u, "_id").equals(ancestor)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject Page(List<JsonObject> rows, JsonObject p) {
        int offset = p.get("offset").getAsInt(), size = p.get("PageSize").getAsInt();
        JsonObject page = new JsonObject();
        page.addProperty("Total", rows.size());
        page.add("Rows", gson.toJsonTree(rows.subList(Math.min(offset, rows.size()), Math.min(offset + size, rows.size()))));
        return page;
    }

    static String Answer(int code, String msg, Object data) {
        JsonObject a = new JsonObject();
        a.addProperty("StateCode", code);
        a.addProperty("Msg", msg);
        a.add("Data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return a.toString();
    }

    static void Send(HttpExchange ex, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    static String Query(HttpExchange ex, String key) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        for (String kv : q == null ? new String[0] : q.split("&")) {
            if (kv.startsWith(key + "=")) {
                return URLDecoder.decode(kv.substring(key.length() + 1), "utf-8");
            }
        }
        return "";
    }

    static synchronized void Handle(HttpExchange ex) throws Exception {
        String method = ex.getRequestURI().getPath().substring(1);
        if (method.equals("img_tianqi")) {
            // Each of the seven names in WEATHERS gets the same fixed image bytes; any other name
            // gets an empty 404.
            boolean known = java.util.Arrays.asList(WEATHERS).contains(Query(ex, "name"));
            Send(ex, known ? 200 : 404, "image/png", known ? PNG : new byte[0]);
            return;
        }
        if (method.startsWith("Webapp/")) {
            Send(ex, 200, "text/html; charset=utf-8", Page(method.substring(7), Query(ex, "_id")));
            return;
        }
        JsonObject p = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        String me = cookie == null ? null : sessions.get(cookie.trim());
        String answer;
        if (method.equals("Login")) {
            JsonObject u = Find("users", "_id", Str(p, "LoginName"));
            if (u == null || !Str(u, "Password").equals(Str(p, "Password"))) {
                answer = Answer(104, "用户名或者是密码错误", null);
            } else {
                String sid = "sid=" + UUID.randomUUID();
                sessions.put(sid, Str(u, "_id"));
                ex.getResponseHeaders().add("Set-Cookie", sid + "; Path=/");
                answer = Answer(200, "", UserOut(u));
            }
        } else if (me == null) {
            answer = Answer(102, "未登录或登录已过期", null);
        } else {
            answer = Call(method, p, me, "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
        }
        Send(ex, 200, "application/json; charset=utf-8", answer);
    }

    static JsonObject UserOut(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"_id", "Username", "RoleId", "Phone"}) {
            o.add(k, u.get(k));
        }
        return o;
    }

    static List<JsonObject> DevicesOf(String owner, boolean includeLow) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : db.getAsJsonArray("devices")) {
            String o = Str(e.getAsJsonObject(), "Owner");
            if (o.equals(owner) || (includeLow && IsUnder(o, owner))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    static String Call(String method, JsonObject p, String me, String base) throws Exception {
        if (method.equals("SearchDevice")) {
            String par = Str(p, "ParLoginName").isEmpty() ? me : Str(p, "ParLoginName");
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject d : IsUnder(par, me) ? DevicesOf(par, p.get("IsIncludeLow").getAsBoolean()) : new ArrayList<JsonObject>()) {
                if (Str(d, "SerialNumber").contains(Str(p, "SerialNumber")) && Str(d, "DeviceName").contains(Str(p, "Name"))
                        && Str(d, "TelPhoneNum").contains(Str(p, "Tel"))) {
                    rows.add(d);
                }
            }
            return Answer(200, "", Page(rows, p));
        }
        if (method.equals("SearchUserList")) {
            String par = Str(p, "ParLoginName").isEmpty() ? me : Str(p, "ParLoginName");
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonElement e : db.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                boolean below = p.get("IsIncludeLow").getAsBoolean() ? IsUnder(Str(u, "_id"), par) && !Str(u, "_id").equals(par)
                        : Str(u, "Parent").equals(par);
                if (below && IsUnder(par, me) && Str(u, "Username").contains(Str(p, "Username")) && Str(u, "Phone").contains(Str(p, "Phone"))) {
                    rows.add(UserOut(u));
                }
            }
            return Answer(200, "", Page(rows, p));
        }
        if (method.equals("Get_ParentUserInfo")) {
            JsonObject parent = Find("users", "_id", Str(Find("users", "_id", me), "Parent"));
            JsonObject o = null;
            if (parent != null) {
                o = new JsonObject();
                for (String k : new String[]{"Address", "Phone", "BX_ContactPerson", "BX_phone", "BX_Email", "BX_address"}) {
                    o.addProperty(k, Str(parent, k));
                }
            }
            return Answer(200, "", o);
        }
        if (method.equals("Get_AppConfig")) {
            JsonObject c = new JsonObject();
            c.addProperty("D_1_url", base + "Webapp/Weizhang");
            for (int i = 1; i <= 4; i++) {
                c.addProperty("U_" + i + "_url", base + "Webapp/Help?n=" + i);
            }
            return Answer(200, "", c);
        }
        if (method.equals("UpdateUserpwd")) {
            JsonObject u = Find("users", "_id", Str(p, "loginName"));
            if (u == null || !IsUnder(Str(u, "_id"), me)) {
                return Answer(200, "", "用户不存在");
            }
            if (!Str(u, "Password").equals(Str(p, "oldpwd"))) {
                return Answer(200, "", "原密码错误");
            }
            if (Str(p, "newpwd1").isEmpty()) {
                return Answer(200, "", "新密码不能为空");
            }
            if (!Str(p, "newpwd1").equals(Str(p, "newpwd2"))) {
                return Answer(200, "", "两次输入的新密码不一致");
            }
            u.addProperty("Password", Str(p, "newpwd1"));
            return Answer(200, "", "密码修改成功");
        }
        if (method.equals("getDev_Alarm_Count")) {
            int n = 0;
            for (JsonObject d : DevicesOf(me, true)) {
                for (JsonElement a : db.getAsJsonArray("alarms")) {
                    if (Str(a.getAsJsonObject(), "Serialnumber").equals(Str(d, "SerialNumber")) && !a.getAsJsonObject().get("Process").getAsBoolean()) {
                        n++;
                    }
                }
            }
            return Answer(200, "", n);
        }
        if (method.equals("ProcessAlarm") || method.equals("DeleteAlarm")) {
            for (JsonElement id : p.getAsJsonArray("_ids")) {
                JsonObject a = Find("alarms", "_id", id.getAsString());
                if (a != null && IsUnder(Str(Device(Str(a, "Serialnumber")), "Owner"), me)) {
                    if (method.equals("ProcessAlarm")) {
                        a.addProperty("Process", true);
                    } else {
                        db.getAsJsonArray("alarms").remove(a);
                    }
                }
            }
            return Answer(200, "", method.equals("ProcessAlarm") ? "处理成功" : "删除成功");
        }
        if (method.equals("Geofence_Remove")) {
            for (JsonElement id : p.getAsJsonArray("_ids")) {
                JsonObject g = Find("geofences", "_id", id.getAsString());
                if (g != null && IsUnder(Str(Find("devices", "_id", Str(g, "Deviceid")), "Owner"), me)) {
                    db.getAsJsonArray("geofences").remove(g);
                }
            }
            return Answer(200, "", "ok");
        }
        // the calls below act on one device of the session's user
        String key = p.has("Deviceid") ? "Deviceid" : p.has("DeviceId") ? "DeviceId" : p.has("DID") ? "DID" : "_id";
        JsonObject d = p.has("Serialnumber") ? Device(Str(p, "Serialnumber")) : Find("devices", "_id", Str(p, key));
        if (d == null || !IsUnder(Str(d, "Owner"), me)) {
            return Answer(107, "设备不存在或无权操作", null);
        }
        return DeviceCall(method, p, d);
    }

    static String DeviceCall(String method, JsonObject p, JsonObject d) throws Exception {
        int type = d.get("DeviceTypeID").getAsInt();
        if (method.equals("SearchOneDevice")) {
            return Answer(200, "", d);
        }
        if (method.equals("Trace")) {
            return Answer(200, "", Trace(d, TEXT.parse(Str(p, "StartDate")), TEXT.parse(Str(p, "EndDate")),
                    p.get("MinSpeed").getAsDouble(), p.get("MaxSpeed").getAsDouble()));
        }
        if (method.equals("Search_Alarm")) {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonElement e : db.getAsJsonArray("alarms")) {
                JsonObject a = e.getAsJsonObject();
                if (Str(a, "Serialnumber").equals(Str(d, "SerialNumber")) && (Str(p, "AlarmType").equals("-1") || Str(a, "AlarmType").equals(Str(p, "AlarmType")))) {
                    rows.add(a);
                }
            }
            Collections.sort(rows, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Long.compare(b.get("Time").getAsLong(), a.get("Time").getAsLong());
                }
            });
            return Answer(200, "", Page(rows, p));
        }
        if (method.equals("Geofence_Add")) {
            if (Str(p, "Name").isEmpty()) {
                return Answer(200, "", "请填写名称");
            }
            if (Str(p, "Geography").split(";").length < 3) {
                return Answer(200, "", "围栏至少需要三个点");
            }
            JsonObject g = new JsonObject();
            g.addProperty("_id", "g" + (++ids) + System.currentTimeMillis());
            for (String k : new String[]{"Deviceid", "Name", "Geography", "Type", "In"}) {
                g.add(k, p.get(k));
            }
            g.addProperty("CreateTime", ISO.format(new Date()));
            db.getAsJsonArray("geofences").add(g);
            return Answer(200, "", "ok");
        }
        if (method.equals("Search_Device_Geography")) {
            JsonArray list = new JsonArray();
            for (JsonElement g : db.getAsJsonArray("geofences")) {
                if (Str(g.getAsJsonObject(), "Deviceid").equals(Str(d, "_id"))) {
                    list.add(g);
                }
            }
            return Answer(200, "", list);
        }
        if (method.equals("Get_Dev_Alarm_seting")) {
            JsonObject s = new JsonObject();
            s.add("DisableAlarm", d.get("DisableAlarm"));
            return Answer(200, "", s);
        }
        if (method.equals("Set_Dev_Alarm_set")) {
            d.add("DisableAlarm", p.get("DisableAlarm"));
            return Answer(200, "", "报警设置已保存");
        }
        if (method.equals("Get_Device_Maintain")) {
            return Answer(200, "", Maintain(d));
        }
        if (method.equals("Add_Device_Maintain")) {
            DAY.parse(Str(p, "time"));
            JsonObject m = Str(p, "HistoryId").isEmpty() ? null : Find("maintains", "_id", Str(p, "HistoryId"));
            if (m == null) {
                m = new JsonObject();
                m.addProperty("_id", "m" + (++ids) + System.currentTimeMillis());
                m.addProperty("DeviceId", Str(d, "_id"));
                db.getAsJsonArray("maintains").add(m);
            }
            m.addProperty("Time_Str", Str(p, "time"));
            m.add("Mil", p.get("mil"));
            m.add("Jiange_time", p.get("jiange_time"));
            m.add("Jiange_mil", p.get("jiange_mil"));
            for (String k : new String[]{"name", "tel", "shouhou", "address"}) {
                m.addProperty("T4s_" + k, Str(p, "t4s_" + k));
            }
            return Answer(200, "", "保存成功");
        }
        return Answer(200, "", Command(method, p, d, type));
    }

    /**
     * Device commands: the device's record changes; the answer says what happened or why not.
     */
    static String Command(String method, JsonObject p, JsonObject d, int type) {
        boolean gt08 = type == 3 || type == 17 || type == 103 || type == 104;
        if (method.equals("shefang") || method.equals("chefang")) {
            d.addProperty("GF_Width", method.equals("shefang") ? 300 : 0);
            return method.equals("shefang") ? "设防成功" : "撤防成功";
        }
        if (method.equals("request_location")) {
            return "定位指令已发送,请稍后查看位置";
        }
        if (method.equals("Set_DEV_SOSPhoneNum")) {
            d.addProperty("SOSPhoneNum", Str(p, "SOSPhoneNum"));
            return "紧急联系人号码设置成功";
        }
        boolean open = Str(p, "opt").equals("open");
        if (method.equals("Dev_608_PowerControl") && type == 101) {
            d.addProperty("EleOpen", open);
            return open ? "恢复供电指令已发送" : "断电指令已发送";
        }
        if ((method.equals("Dev_008_PowerControl") && (type == 3 || type == 103)) || (method.equals("Dev_008_SetSOS") && gt08)) {
            if (!Str(d.getAsJsonObject("SGT06_Config"), "PWD").equals(Str(p, method.equals("Dev_008_SetSOS") ? "Password" : "pwd"))) {
                return "设备密码错误";
            }
            if (method.equals("Dev_008_PowerControl")) {
                d.addProperty("EleOpen", open);
                return open ? "恢复油电指令已发送" : "断油电指令已发送";
            }
            JsonObject c = d.getAsJsonObject("SGT06_Config");
            for (int i = 1; i <= 3; i++) {
                c.addProperty("SOSNum" + i, Str(p, "SOSNum" + i));
            }
            c.addProperty("ListenNumber", Str(p, "Listen"));
            return "号码设置成功";
        }
        if (method.equals("Dev_008_SetCenter") && gt08) {
            d.getAsJsonObject("SGT06_Config").addProperty("CenterNum", Str(p, "CenterNum"));
            return "主控号码设置成功";
        }
        if (method.equals("Dev_007_SetCenter") && type == 126) {
            d.getAsJsonObject("SHX007Device_Config").addProperty("KeySOSCallNo", Str(p, "SOS"));
            return "主控号码设置成功";
        }
        return "该设备不支持此指令";
    }

    /**
     * The track over the day before the last fix: a point every 10 minutes, ending at the last fix,
     * those in the time range whose speed lies in the range, with the distance covered in km.
     */
    static JsonObject Trace(JsonObject d, Date start, Date end, double minSpeed, double maxSpeed) throws Exception {
        JsonObject l = d.getAsJsonObject("LastLocation");
        long last = ISO.parse(Str(l, "GpsTime")).getTime();
        JsonArray points = new JsonArray();
        double almi = 0, plat = 0, plng = 0;
        // The track is made up from the last fix, not read from stored fixes: 144 points ten
        // minutes apart, reaching back 1430 minutes. Each step back moves 0.0003° south and
        // 0.0002° west. The speed is (i*7)%100; for example i = 20 gives 40 and i = 143 gives 1.
        // Time and speed filters only drop points from this fixed line. Almi sums the haversine
        // metres between kept points and gives km to three decimals.
        for (int i = 143; i >= 0; i--) {
            Date t = new Date(last - i * 600000L);
            double speed = (i * 7) % 100;
            if (t.before(start) || t.after(end) || speed < minSpeed || speed > maxSpeed) {
                continue;
            }
            double lat = l.get("OffsetLat").getAsDouble() - i * 0.0003, lng = l.get("OffsetLng").getAsDouble() - i * 0.0002;
            if (points.size() > 0) {
                almi += Distance(plat, plng, lat, lng);
            }
            plat = lat;
            plng = lng;
            JsonObject pt = new JsonObject();
            pt.addProperty("DID", Str(d, "_id"));
            pt.addProperty("Ti", ISO.format(t));
            pt.addProperty("TiText", TEXT.format(t));
            pt.addProperty("Oat", lat);
            pt.addProperty("Ong", lng);
            pt.addProperty("at", lat + 0.0021);
            pt.addProperty("ng", lng - 0.0223);
            pt.addProperty("SP", speed);
            points.add(pt);
        }
        JsonObject trace = new JsonObject();
        trace.add("Data", points);
        trace.addProperty("Almi", Math.round(almi) / 1000.0);
        if (points.size() > 0) {
            trace.add("Starttime", points.get(0).getAsJsonObject().get("Ti"));
            trace.add("Endtime", points.get(points.size() - 1).getAsJsonObject().get("Ti"));
        }
        return trace;
    }

    static double Distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /**
     * The newest maintenance record, with its next date and mileage and what remains from today.
     */
    static JsonObject Maintain(JsonObject d) throws Exception {
        JsonObject newest = null;
        for (JsonElement e : db.getAsJsonArray("maintains")) {
            JsonObject m = e.getAsJsonObject();
            if (Str(m, "DeviceId").equals(Str(d, "_id")) && (newest == null || Str(m, "Time_Str").compareTo(Str(newest, "Time_Str")) >= 0)) {
                newest = m;
            }
        }
        if (newest == null) {
            return null;
        }
        JsonObject o = newest.deepCopy();
        Calendar next = Calendar.getInstance();
        next.setTime(DAY.parse(Str(o, "Time_Str")));
        next.add(Calendar.MONTH, o.get("Jiange_time").getAsInt());
        int nextMil = o.get("Mil").getAsInt() + o.get("Jiange_mil").getAsInt();
        int cur = d.get("Mileage").getAsInt();
        Date today = DAY.parse(DAY.format(new Date()));
        o.addProperty("HistoryId", Str(o, "_id"));
        o.addProperty("Next_time_Str", DAY.format(next.getTime()));
        o.addProperty("Next_mil", nextMil);
        o.addProperty("Cur_mil", cur);
        o.addProperty("Cur_leiji", cur - o.get("Mil").getAsInt());
        o.addProperty("Shengyu_time", (next.getTimeInMillis() - today.getTime()) / 86400000L);
        o.addProperty("Shengyu_mil", nextMil - cur);
        return o;
    }

    /**
     * The car-life pages of Get_AppConfig, and the alarm message page.
     */
    static String Page(String name, String user) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        if (name.equals("Message_Home")) {
            html.append("<h3>报警消息</h3><ul>");
            for (JsonObject d : DevicesOf(user, true)) {
                for (JsonElement e : db.getAsJsonArray("alarms")) {
                    JsonObject a = e.getAsJsonObject();
                    if (Str(a, "Serialnumber").equals(Str(d, "SerialNumber"))) {
                        html.append("<li>").append(Str(d, "DeviceName")).append(" ").append(Str(a, "AlarmTypeStr")).append(" ")
                                .append(Str(a, "Alarm_TimeText")).append(" ").append(Str(a, "Address")).append("</li>");
                    }
                }
            }
            html.append("</ul>");
        } else {
            // Weizhang and every Help page give only a heading; the n parameter is never read.
            html.append("<h3>").append(name.equals("Weizhang") ? "违章查询" : "自助服务").append("</h3>");
        }
        return html.append("</body></html>").toString();
    }
}
