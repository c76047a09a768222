// Stand-in for the app's own backend, which can't be had here: a small working server on the JDK's com.sun.net.httpserver.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本机上的替代后台。账号、会话、测量记录、日记、照片、头像、邀请码都保存在内存里，
 * 疾病和药品库读自 library.json（系统属性 backend.library 可改路径）。
 * 接口都在根路径下（如 POST /user/userLogin），回答一律 HTTP 200 + JSON，retcode 为字符串。
 * 上传的文件在 /files/名字，药品图片在 /library/名字，URL 按请求的 Host 头拼成。
 */
public class BackendServer {

    private static final String[] PROFILE_FIELDS = {"uname", "upetname", "usex", "ubirthday", "uheight", "uweight"};
    private static final String[] RECORD_VALUES = {"etemperature", "bg", "tg", "ch", "ua"};
    private static final String[] DIARY_FIELDS = {"bp_high", "bp_low", "hr", "bg", "ch", "tg", "ua", "takingDrugs", "remark"};
    private static final String[] ILLNESS_FIELDS = {"introduce", "sd", "examine", "remedyss", "prevent"};
    private static final String[] DRUG_FIELDS = {"price", "treat", "purpose", "cc", "pa", "mna", "reserve", "taboo", "ar"};
    private static final int PAGE_SIZE = 20;   // MainLog.DiaryPageHandler: 不足20条就关掉上拉
    private static final int MAX_PHOTOS = 6;   // NewMyLog 每篇日记最多6张

    private interface Call {
        JSONObject run(Req r) throws Exception;
    }

    private interface UserCall {
        JSONObject run(Req r, String phone, User u) throws Exception;
    }

    private static class User {
        String pwd;
        final Map<String, String> profile = new HashMap<>();
        String heading;   // 头像的文件名
        String invite;

        User(String pwd) {
            this.pwd = pwd;
        }
    }

    private static class Diary {
        final Map<String, String> text = new HashMap<>();
        final List<String> photos = new ArrayList<>();   // 文件名
    }

    private static class Upload {
        final String filename;
        final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    private static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        final List<String> cookies = new ArrayList<>();
        HttpExchange ex;
        String base;   // http://host:port

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Call> openCalls = new HashMap<>();
    private final Map<String, UserCall> userCalls = new HashMap<>();

    // 状态
    private final Map<String, User> users = new HashMap<>();                           // 手机号 -> 账号
    private final Map<String, String> sessions = new HashMap<>();                      // cookie值 -> 手机号
    private final Map<String, TreeMap<String, JSONObject>> records = new HashMap<>();  // 手机号 -> "日期 状态" -> 记录
    private final Map<String, TreeMap<String, Diary>> diaries = new HashMap<>();       // 手机号 -> 日期 -> 日记
    private final Map<String, String> pageEnds = new HashMap<>();                      // 手机号 -> 上一满页最后的日期
    private final Map<String, byte[]> files = new HashMap<>();                         // 文件名 -> 内容
    private int nextUid = 1;

    private JSONObject library;   // {"illness":[...],"drug":[...]}，读不到时为null
    private File libraryDir;

    private BackendServer(int port) throws IOException {
        loadLibrary(new File(System.getProperty("backend.library", "stubs/backend/library.json")));

        openCalls.put("user/userLogin", this::login);
        openCalls.put("user/userRegist", this::regist);
        openCalls.put("user/resetPwd", this::resetPwd);
        openCalls.put("user/logout", this::logout);
        openCalls.put("illness/huntAll", this::huntAll);
        openCalls.put("illness/queryIllnessIntroduce", this::queryIntroduce);
        openCalls.put("illness/queryIllnessAll", this::queryAll);

        userCalls.put("user/updatePwd", this::updatePwd);
        userCalls.put("user/queryUserInfo", this::queryUserInfo);
        userCalls.put("user/userinfo", this::userinfo);
        userCalls.put("user/uploadfile", this::uploadfile);
        userCalls.put("user/invitationCode", this::invitationCode);
        userCalls.put("user/inviteInsert", this::inviteInsert);
        userCalls.put("element/insetElement", this::insetElement);
        userCalls.put("element/queryElement", this::queryElement);
        userCalls.put("diary/queryDiary", this::queryDiary);
        userCalls.put("diary/queryDateDiary", this::queryDateDiary);
        userCalls.put("diary/insertDiary", this::insertDiary);
        userCalls.put("diary/photoDiary", this::photoDiary);
        userCalls.put("diary/deletePhoto", this::deletePhoto);

        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        System.out.println("Hbox backend running at http://localhost:" + s.getPort() + "/");
    }

    // ---------------------------------------------------------------- 账号

    private JSONObject login(Req r) throws JSONException {
        String phone = r.get("uphone");
        User u = users.get(phone);
        if (u == null) {
            return ret("5000", "用户不存在");
        }
        if (!u.pwd.equals(r.get("upwd"))) {
            return ret("0003", "用户名或密码错误");
        }
        String token = newId(16);
        sessions.put(token, phone);
        r.ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + token + "; Path=/");
        JSONObject data = new JSONObject()
                .put("uphone", phone)
                .put("upetname", u.profile.getOrDefault("upetname", ""))
                .put("uheading", fileUrl(r, u.heading));
        return ret("0000", "登录成功").put("data", data);
    }

    private JSONObject regist(Req r) throws JSONException {
        String phone = r.get("uphone");
        String pwd = r.get("upwd");
        if (phone.isEmpty() || pwd.isEmpty()) {
            return ret("0006", "手机号和密码不能为空");
        }
        if (users.containsKey(phone)) {
            return ret("0008", "该手机号已注册");
        }
        users.put(phone, new User(pwd));
        return ret("0000", "注册成功");
    }

    private JSONObject resetPwd(Req r) throws JSONException {
        String phone = r.get("uphone");
        User u = users.get(phone);
        if (u == null) {
            return ret("5000", "用户不存在");
        }
        if (r.get("upwd").isEmpty()) {
            return ret("0006", "密码不能为空");
        }
        u.pwd = r.get("upwd");
        sessions.values().removeIf(phone::equals);   // 旧的登录作废
        return ret("0000", "密码已重置");
    }

    private JSONObject logout(Req r) throws JSONException {
        for (String c : r.cookies) {
            sessions.remove(c);
        }
        return ret("0000", "已退出登录");
    }

    private JSONObject updatePwd(Req r, String phone, User u) throws JSONException {
        if (!u.pwd.equals(r.get("oldpwd"))) {
            return ret("0003", "原密码错误");
        }
        if (r.get("upwd").isEmpty()) {
            return ret("0006", "密码不能为空");
        }
        u.pwd = r.get("upwd");
        return ret("0000", "密码修改成功");
    }

    private JSONObject queryUserInfo(Req r, String phone, User u) throws JSONException {
        JSONObject data = new JSONObject().put("uphone", phone);
        for (String f : PROFILE_FIELDS) {
            data.put(f, u.profile.getOrDefault(f, ""));
        }
        if (u.heading != null) {
            data.put("uheading", fileUrl(r, u.heading));   // PDocument 一拿到就去下载，没有头像就不给
        }
        return ret("0000", "ok").put("data", data);
    }

    private JSONObject userinfo(Req r, String phone, User u) throws JSONException {
        for (String f : PROFILE_FIELDS) {
            if (r.params.containsKey(f)) {
                u.profile.put(f, r.get(f));
            }
        }
        JSONObject data = new JSONObject()
                .put("upetname", u.profile.getOrDefault("upetname", ""))
                .put("uheading", fileUrl(r, u.heading));
        return ret("0000", "用户资料已更新").put("data", data);
    }

    private JSONObject uploadfile(Req r, String phone, User u) throws JSONException {
        Upload f = r.files.get("uheading_file");
        if (f == null || f.data.length == 0) {
            return ret("0007", "头像修改失败");
        }
        if (u.heading != null) {
            files.remove(u.heading);
        }
        u.heading = saveFile(f);
        String url = fileUrl(r, u.heading);
        // PDocument 读的是最外层的 uheading
        return ret("0000", "头像修改成功").put("uheading", url).put("data", new JSONObject().put("uheading", url));
    }

    private JSONObject invitationCode(Req r, String phone, User u) throws JSONException {
        if (u.invite == null) {
            return ret("0014", "尚未设置邀请码");
        }
        return ret("0000", "ok").put("data", new JSONObject().put("invite", u.invite));
    }

    private JSONObject inviteInsert(Req r, String phone, User u) throws JSONException {
        if (u.invite != null) {
            return ret("0015", "已经设置过邀请码");
        }
        String code = r.get("invite").trim();
        if (code.length() < 6) {
            return ret("0016", "邀请码无效");
        }
        u.invite = code;
        return ret("0000", "邀请码设置成功");
    }

    // ---------------------------------------------------------------- 测量记录

    private JSONObject insetElement(Req r, String phone, User u) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(r.get("data"));
            for (int i = 0; i < arr.length(); i++) {
                JSONObject in = arr.getJSONObject(i);
                String when = in.getString("edatetime");
                if (!when.contains(" ")) {
                    return ret("0006", "时间格式错误");
                }
                JSONObject rec = new JSONObject()
                        .put("uphone", phone)
                        .put("edatetime", when)
                        .put("efoodstate", in.getInt("efoodstate"));
                for (String k : RECORD_VALUES) {
                    double v = in.optDouble(k, 0);
                    rec.put(k, Double.isNaN(v) || Double.isInfinite(v) ? 0 : v);
                }
                items.add(rec);
            }
        } catch (JSONException e) {
            return ret("0006", "数据格式错误");
        }
        // 与本地库一样，同一天同一状态只有一条（DBManager.saveOrUpdate/syncList）
        TreeMap<String, JSONObject> mine = records.computeIfAbsent(phone, k -> new TreeMap<>());
        for (JSONObject rec : items) {
            String key = rec.getString("edatetime").split(" ")[0] + " " + rec.getInt("efoodstate");
            JSONObject old = mine.get(key);
            rec.put("uid", old != null ? old.getInt("uid") : nextUid++);
            mine.put(key, rec);
        }
        return ret("0000", "上传成功");
    }

    private JSONObject queryElement(Req r, String phone, User u) throws JSONException {
        TreeMap<String, JSONObject> mine = records.get(phone);
        if (mine == null || mine.isEmpty()) {
            return ret("0010", "云端没有数据");
        }
        return ret("0000", "ok").put("data", new JSONArray(mine.values()));
    }

    // ---------------------------------------------------------------- 日记

    private JSONObject queryDiary(Req r, String phone, User u) throws JSONException {
        String dtime = day(r.get("dtime"));
        if (dtime == null) {
            return ret("0006", "日期格式错误");
        }
        TreeMap<String, Diary> mine = diaries.get(phone);
        if (mine == null || mine.isEmpty()) {
            pageEnds.remove(phone);
            return ret("0010", "没有日记");
        }
        // 第一页含 dtime 当天；上拉时 app 送的是上一页最后一条的日期，那天已显示过，不再给
        boolean more = dtime.equals(pageEnds.remove(phone));
        JSONArray page = new JSONArray();
        for (String date : mine.headMap(dtime, !more).descendingKeySet()) {
            if (page.length() == PAGE_SIZE) {
                break;
            }
            page.put(date);
        }
        if (page.length() == 0) {
            return ret("0013", "没有更多日记");
        }
        if (page.length() == PAGE_SIZE) {
            pageEnds.put(phone, page.getString(PAGE_SIZE - 1));
        }
        return ret("0000", "ok").put("data", new JSONObject().put("queryDiary", page));
    }

    private JSONObject queryDateDiary(Req r, String phone, User u) throws JSONException {
        String date = day(r.get("dtime"));
        if (date == null) {
            return ret("0006", "日期格式错误");
        }
        Diary d = diaries.getOrDefault(phone, new TreeMap<>()).get(date);
        if (d == null) {
            return ret("0010", "当天没有日记");
        }
        return ret("0000", "ok").put("data", diaryJson(r, date, d));
    }

    private JSONObject insertDiary(Req r, String phone, User u) throws JSONException {
        String date = day(r.get("dtime"));
        if (date == null) {
            return ret("0006", "日期格式错误");
        }
        Diary d = diaries.computeIfAbsent(phone, k -> new TreeMap<>()).computeIfAbsent(date, k -> new Diary());
        for (String f : DIARY_FIELDS) {
            d.text.put(f, r.get(f));   // 整天覆盖，照片保留
        }
        return ret("0000", "保存成功").put("data", diaryJson(r, date, d));
    }

    private JSONObject photoDiary(Req r, String phone, User u) throws JSONException {
        String date = day(r.get("dtime"));
        if (date == null) {
            return ret("0006", "日期格式错误");
        }
        Upload f = r.files.get("image_file");
        if (f == null || f.data.length == 0) {
            return ret("0007", "图片上传失败");
        }
        Diary d = diaries.computeIfAbsent(phone, k -> new TreeMap<>()).computeIfAbsent(date, k -> new Diary());
        if (d.photos.size() >= MAX_PHOTOS) {
            return ret("0006", "每篇日记最多" + MAX_PHOTOS + "张图片");
        }
        String name = saveFile(f);
        d.photos.add(name);
        String url = fileUrl(r, name);
        return ret("0000", "图片上传成功").put("image", url)
                .put("data", new JSONObject().put("dtime", date).put("image", url));
    }

    private JSONObject deletePhoto(Req r, String phone, User u) throws JSONException {
        String image = r.get("image");
        String name = image.substring(image.lastIndexOf('/') + 1);   // 主机部分可能不同，按文件名找
        TreeMap<String, Diary> mine = diaries.get(phone);
        if (mine != null && !name.isEmpty()) {
            for (Diary d : mine.values()) {
                if (d.photos.remove(name)) {
                    files.remove(name);
                    return ret("0000", "图片已删除");
                }
            }
        }
        return ret("0010", "没有这张图片");
    }

    private JSONObject diaryJson(Req r, String date, Diary d) throws JSONException {
        JSONObject o = new JSONObject().put("dtime", date);
        for (String f : DIARY_FIELDS) {
            o.put(f, d.text.getOrDefault(f, ""));
        }
        JSONArray photos = new JSONArray();
        for (String name : d.photos) {
            photos.put(fileUrl(r, name));
        }
        return o.put("photo", photos);
    }

    // ---------------------------------------------------------------- 知识库（retcode 由 app 按整数解析：0 / 6 / 5000）

    private JSONObject huntAll(Req r) throws JSONException {
        if (library == null) {
            return ret("5000", "数据库访问失败");
        }
        String key = r.get("ename").trim().toLowerCase(Locale.ROOT);
        JSONArray hits = new JSONArray();
        for (String judge : new String[] {"illness", "drug"}) {
            JSONArray list = library.getJSONArray(judge);
            for (int i = 0; i < list.length() && !key.isEmpty(); i++) {
                String name = list.getJSONObject(i).getString("ename");
                if (name.toLowerCase(Locale.ROOT).contains(key)) {
                    hits.put(new JSONObject().put("ename", name).put("judge", judge));
                }
            }
        }
        if (hits.length() == 0) {
            return ret("6", "查询失败，暂无数据");
        }
        // KnowlibSerachActivity 取 data 的第0个元素作为结果数组
        return ret("0", "ok").put("data", new JSONArray().put(hits));
    }

    private JSONObject queryIntroduce(Req r) throws JSONException {
        if (library == null) {
            return ret("5000", "数据库访问失败");
        }
        String judge = r.get("judge");
        JSONObject item = findEntry(judge, r.get("ename"));
        if (item == null) {
            return ret("6", "查询失败，暂无数据");
        }
        JSONObject data = new JSONObject().put("judge", judge).put("ename", item.getString("ename"));
        if (judge.equals("illness")) {
            data.put("introduce", item.optString("introduce")).put("cure", item.optString("cure"));
        } else {
            data.put("treat", item.optString("treat")).put("relevant_drug", item.optString("relevant_drug"));
        }
        return ret("0", "ok").put("data", data);
    }

    private JSONObject queryAll(Req r) throws JSONException {
        if (library == null) {
            return ret("5000", "数据库访问失败");
        }
        String judge = r.get("judge");
        JSONObject item = findEntry(judge, r.get("ename"));
        if (item == null) {
            return ret("6", "查询失败，暂无数据");
        }
        JSONObject data = new JSONObject().put("ename", item.getString("ename"));
        for (String f : judge.equals("illness") ? ILLNESS_FIELDS : DRUG_FIELDS) {
            data.put(f, item.optString(f));
        }
        if (judge.equals("drug")) {
            String pic = item.optString("picture");
            data.put("picture", pic.isEmpty() ? "" : r.base + "/library/" + pic);
        }
        return ret("0", "ok").put("data", data);
    }

    /** judge 为 illness 或 drug，按名字精确查找 */
    private JSONObject findEntry(String judge, String ename) throws JSONException {
        if (!judge.equals("illness") && !judge.equals("drug")) {
            return null;
        }
        JSONArray list = library.getJSONArray(judge);
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("ename").equals(ename.trim())) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private void loadLibrary(File f) {
        try {
            JSONObject lib = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            lib.getJSONArray("illness");
            lib.getJSONArray("drug");
            library = lib;
            libraryDir = f.getAbsoluteFile().getParentFile();
        } catch (Exception e) {
            System.err.println("backend: cannot read library " + f.getAbsolutePath() + ": " + e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("GET") && path.startsWith("/files/")) {
                byte[] data;
                synchronized (this) {
                    data = files.get(path.substring("/files/".length()));
                }
                send(ex, data);
                return;
            }
            if (ex.getRequestMethod().equals("GET") && path.startsWith("/library/")) {
                send(ex, libraryPicture(path.substring("/library/".length())));
                return;
            }
            Req r = parse(ex);
            JSONObject out;
            synchronized (this) {
                out = dispatch(path.startsWith("/") ? path.substring(1) : path, r);
            }
            if (out == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JSONObject dispatch(String path, Req r) throws Exception {
        Call open = openCalls.get(path);
        if (open != null) {
            return open.run(r);
        }
        UserCall call = userCalls.get(path);
        if (call == null) {
            return null;
        }
        // cookie 里要有该手机号的有效会话
        String phone = r.get("uphone");
        for (String c : r.cookies) {
            if (!phone.isEmpty() && phone.equals(sessions.get(c))) {
                return call.run(r, phone, users.get(phone));
            }
        }
        return ret("2002", "未登录或登录已过期");
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = ex.getLocalAddress().getHostString();
            host = (host.contains(":") ? "[" + host + "]" : host) + ":" + ex.getLocalAddress().getPort();
        }
        r.base = "http://" + host;
        List<String> cookieHeaders = ex.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String h : cookieHeaders) {
                for (String part : h.split(";")) {
                    String c = part.trim();
                    r.cookies.add(c.substring(c.indexOf('=') + 1));   // name=value 或只有值
                }
            }
        }
        parseForm(ex.getRequestURI().getRawQuery(), r);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            parseMultipart(body, type, r);
        } else {
            // loopj 有时不带 charset，一律按 UTF-8
            parseForm(new String(body, StandardCharsets.UTF_8), r);
        }
        return r;
    }

    private static void parseForm(String text, Req r) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            r.params.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    private static void parseMultipart(byte[] body, String type, Req r) {
        Matcher m = BOUNDARY.matcher(type);
        if (!m.find()) {
            return;
        }
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;   // 跳过边界后的 CRLF（或结尾的 "--"）
            int headEnd = indexOf(body, blank, start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = PART_NAME.matcher(head);
            Matcher file = PART_FILE.matcher(head);
            if (name.find()) {
                if (file.find()) {
                    r.files.putIfAbsent(name.group(1), new Upload(file.group(1), data));
                } else {
                    r.params.putIfAbsent(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private byte[] libraryPicture(String name) throws Exception {
        synchronized (this) {
            if (library == null || name.isEmpty()) {
                return null;
            }
            JSONArray drugs = library.getJSONArray("drug");
            for (int i = 0; i < drugs.length(); i++) {
                if (name.equals(drugs.getJSONObject(i).optString("picture"))) {
                    File f = new File(libraryDir, name);
                    return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
                }
            }
            return null;
        }
    }

    private static void send(HttpExchange ex, byte[] data) throws IOException {
        String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith(".png")) {
            send(ex, 200, "image/png", data);
        } else if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            send(ex, 200, "image/jpeg", data);
        } else {
            send(ex, 200, "application/octet-stream", data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    // ---------------------------------------------------------------- 小工具

    private static JSONObject ret(String code, String msg) throws JSONException {
        return new JSONObject().put("retcode", code).put("retmsg", msg);
    }

    /** "2024-5-1" 或 "2024-05-01 08:30:00" 都变成 "2024-05-01"，不是日期时为null */
    private static String day(String s) {
        String[] p = s.trim().split(" ")[0].split("-");
        try {
            return p.length == 3 ? LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])).toString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String saveFile(Upload f) {
        String ext = "";
        int dot = f.filename.lastIndexOf('.');
        if (dot >= 0 && f.filename.substring(dot).toLowerCase(Locale.ROOT).matches("\\.[a-z0-9]{1,5}")) {
            ext = f.filename.substring(dot).toLowerCase(Locale.ROOT);
        }
        String name = newId(8) + ext;
        files.put(name, f.data);
        return name;
    }

    private static String fileUrl(Req r, String name) {
        return name == null ? "" : r.base + "/files/" + name;
    }

    private String newId(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
