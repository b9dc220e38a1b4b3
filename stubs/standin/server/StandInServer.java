// Stand-in server for the hosts that can't be had here: the study, word-study, api and chat hosts
// the services post to (their BASE_URLs). One small program on this machine, JDK HttpServer + Gson.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Answers every endpoint the app's services post to, from the state it keeps in memory.
 * <p>
 * Requests: a JSON body POSTed to the service's path (the "/qml" prefix of the BASE_URLs is
 * optional; hosts are ignored, the four hosts share no path). Answers: the envelope OKHttpHelper
 * reads, {@code {"code", "message", "msg", "result"}}, code 0 = success.
 * <p>
 * Study side (word token in header "wordtoken"): image captcha (base64 PNG) → 4-digit SMS code
 * (printed, {@link #smsCode}) → login issuing a word token; word books and words from
 * {@code words.json}; per user collected and studied ("mastered") words, chosen book, sign-in
 * days, study time, today's count and last word. A user's study endpoint without a known word
 * token, or with another user's id, answers code 401.
 * <p>
 * Api and chat side: init config pointing at pages served here, secret-account binding and
 * password login (code 20 wrong password, 23 VIP expired), user settings, chat backgrounds,
 * online flag, user info, friend and not-disturb lists, closing an account, clearing messages,
 * points, albums and pictures (query, page, add, delete, share, send), upload token and copy.
 * <p>
 * Files (GET): /files/&lt;key&gt; uploaded or copied files (POST /media/upload with the raw bytes,
 * headers X-File-Name / X-Media-Type), /img/&lt;name&gt;.png generated pictures (covers, banners,
 * portraits), /audio/&lt;wordId&gt;-uk.wav or -us.wav generated pronunciation tones,
 * /pages/&lt;name&gt;.html the pages the init config names.
 */
public class StandInServer {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final long SMS_VALID_MS = 5 * 60 * 1000L;
    private static final int SCOPE_CONVERSATION_SILENT = 3;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();

    // ---- word data (read-only after start) ----
    private final List<Book> books = new ArrayList<>();
    private final Map<String, Book> booksById = new HashMap<>();
    private final Map<String, Word> wordsById = new LinkedHashMap<>();
    private final Map<String, Word> wordsBySpelling = new HashMap<>();

    // ---- study state ----
    private final Map<String, StudyUser> studyByMobile = new HashMap<>();
    private final Map<String, StudyUser> studyById = new HashMap<>();
    private final Map<String, String> wordTokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsExpiry = new HashMap<>();
    private volatile String lastCaptcha;
    private int nextStudyId = 10001;

    // ---- chat / api state ----
    private final Map<String, ChatUser> chatByMobile = new HashMap<>();
    private final Map<String, ChatUser> chatById = new LinkedHashMap<>();
    private final Map<String, String> chatTokens = new HashMap<>();
    private final Map<String, Album> albums = new LinkedHashMap<>();
    private final Map<String, Picture> pictures = new LinkedHashMap<>();
    private final Map<String, Background> backgrounds = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Set<String> uploadTokens = new LinkedHashSet<>();
    private int nextChatId = 20001;
    private int nextAlbumId = 1;
    private int nextPictureId = 1;
    private int statEvents;

    // ---------------------------------------------------------------------------------------
    // Public API

    /** Starts a server on 127.0.0.1, port {@code port} (0 = a free port). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    /** The port it listens on. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** Stops listening and ends its threads. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code issued for this mobile, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The answer of the last captcha drawn, or null. */
    public String captchaCode() {
        return lastCaptcha;
    }

    /** Runs the server: port from args[0] (default 8099); prints the base URL and every code issued. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        StandInServer server = start(port);
        System.out.println("[stand-in] listening on http://127.0.0.1:" + server.port()
                + "  (run the app with -Dqml.server=http://127.0.0.1:" + server.port() + ")");
        CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            done.countDown();
        }));
        done.await();
    }

    // ---------------------------------------------------------------------------------------
    // Setup and HTTP plumbing

    private StandInServer(int port) throws IOException {
        loadWords();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        registerRoutes();
        addServerUsers();
        http.start();
    }

    /** One request: its JSON body, the "wordtoken" header and the base URL it reached us by. */
    private static final class Req {
        JsonObject body;
        String wordToken;
        String base;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = normalize(ex.getRequestURI().getPath());
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host);
            if ("GET".equals(method) || "HEAD".equals(method)) {
                serveFile(ex, path, base);
                return;
            }
            byte[] raw = readAll(ex.getRequestBody());
            if ("/media/upload".equals(path)) {
                JsonObject answer;
                synchronized (this) {
                    answer = upload(ex, raw, base);
                }
                sendJson(ex, 200, answer);
                return;
            }
            Function<Req, JsonObject> route = routes.get(path);
            if (route == null) {
                sendJson(ex, 404, fail(404, "没有这个接口：" + path));
                return;
            }
            Req req = new Req();
            req.body = parseObject(new String(raw, StandardCharsets.UTF_8));
            req.wordToken = ex.getRequestHeaders().getFirst("wordtoken");
            req.base = base;
            JsonObject answer;
            synchronized (this) {
                answer = route.apply(req);
            }
            sendJson(ex, 200, answer);
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, fail(500, "服务器异常：" + e));
        } finally {
            ex.close();
        }
    }

    /** Drops a trailing slash and the services' "/qml" prefix, so "/qml/sys/init" routes as "/sys/init". */
    private static String normalize(String path) {
        if (path == null || path.isEmpty()) {
            return "/";
        }
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        if (path.startsWith("/qml/")) {
            path = path.substring(4);
        }
        return path;
    }

    private static JsonObject parseObject(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e != null && e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // an empty or unreadable body counts as no parameters
        }
        return new JsonObject();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void sendJson(HttpExchange ex, int status, JsonObject answer) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private JsonObject ok(Object result) {
        return envelope(0, "成功", result);
    }

    private JsonObject fail(int code, String message) {
        return envelope(code, message, null);
    }

    private JsonObject envelope(int code, String message, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("msg", message);
        o.add("result", result == null ? JsonNull.INSTANCE
                : result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
        return o;
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String str(JsonObject b, String key, String def) {
        String v = str(b, key);
        return v == null ? def : v;
    }

    private static int num(JsonObject b, String key, int def) {
        String v = str(b, key);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        if (pageSize <= 0) {
            pageSize = 20;
        }
        pageSize = Math.min(pageSize, 100);
        int from = Math.max(pageIndex, 0) * pageSize;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private static String now() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date());
    }

    private String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private void registerRoutes() {
        // word-study host: login and word lists
        routes.put("/study/word/getCode", this::getCaptcha);
        routes.put("/study/word/sendCode", this::sendCode);
        routes.put("/study/word/login", this::studyLogin);
        routes.put("/study/word/getUserData", this::userData);
        routes.put("/study/word/search", this::search);
        routes.put("/study/word/getColletWord", r -> myWords(r, true));
        routes.put("/study/word/getStudyWord", r -> myWords(r, false));
        routes.put("/study/word/getCatagoryWord", this::catalogWords);
        // study host: books, word details, collecting, studying, sign-in
        routes.put("/study/word/getCatagory", this::catalogs);
        routes.put("/study/word/restStudy", this::restStudy);
        routes.put("/study/word/studying", this::chooseBook);
        routes.put("/study/word/getWordStr", this::wordDetails);
        routes.put("/study/word/addCollet", this::collect);
        routes.put("/study/word/addStudyTime", this::addStudyTime);
        routes.put("/study/word/pushDay", this::signIn);
        // api host
        routes.put("/sys/init", this::init);
        routes.put("/loginPretend", this::bindSecret);
        routes.put("/getUserPretend", this::getBound);
        routes.put("/login", this::chatLogin);
        routes.put("/v2/pic/query", this::queryAlbums);
        routes.put("/v2/pic/getId", this::albumPictures);
        routes.put("/v2/pic/add", this::addPictures);
        routes.put("/v2/pic/delete", this::deletePictures);
        routes.put("/v2/pic/enpic", this::sharePictures);
        routes.put("/v2/pic/getPicFriend", this::albumFriends);
        routes.put("/v2/sendUserPrivate", this::sendPictures);
        routes.put("/v2/qiniu/getToken", this::uploadToken);
        routes.put("/v2/qiniu/copy", this::copyFile);
        // chat host
        routes.put("/getUserSettings", this::getSettings);
        routes.put("/setUserSettings", this::setSetting);
        routes.put("/getUser", this::userInfo);
        routes.put("/getUidInfo", this::userInfo);
        routes.put("/getFriendList", this::friendList);
        routes.put("/getUserNotDisturb", this::notDisturb);
        routes.put("/v2/cancellation", this::closeChatAccount);
        routes.put("/message/clear", this::clearMessages);
        routes.put("/upPoint", this::addPoints);
        routes.put("/getFriend", this::getBackground);
        routes.put("/setFriendImage", this::setBackground);
        routes.put("/v2/getUserOnline", this::online);
        // statistics uploads (the init config's point_server)
        routes.put("/stat/report", r -> {
            statEvents++;
            return ok(statEvents);
        });
    }

    // ---------------------------------------------------------------------------------------
    // Word data

    private static final class Book {
        String id;
        String name;
        String descs;
        String remark;
        String createtime;
        List<Word> words = new ArrayList<>();
    }

    private static final class Word {
        String id;
        String word;
        String uk;
        String us;
        List<JsonObject> analysis = new ArrayList<>();
        Book book;

        String summary() {
            StringBuilder sb = new StringBuilder();
            for (JsonObject a : analysis) {
                if (sb.length() > 0) {
                    sb.append("；");
                }
                sb.append(str(a, "explain", ""));
            }
            return sb.toString();
        }
    }

    private void loadWords() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("words.json");
        if (in == null) {
            File f = new File("stubs/standin/server/words.json");
            if (!f.exists()) {
                throw new IOException("words.json not found on the classpath (standin/server) or in " + f);
            }
            in = new FileInputStream(f);
        }
        JsonObject root;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement be : root.getAsJsonArray("books")) {
            JsonObject bo = be.getAsJsonObject();
            Book book = new Book();
            book.id = str(bo, "id");
            book.name = str(bo, "name");
            book.descs = str(bo, "descs", "");
            book.remark = str(bo, "remark", "");
            book.createtime = str(bo, "createtime", "");
            for (JsonElement we : bo.getAsJsonArray("words")) {
                JsonObject wo = we.getAsJsonObject();
                Word w = new Word();
                w.id = str(wo, "id");
                w.word = str(wo, "word");
                w.uk = str(wo, "uk", "");
                w.us = str(wo, "us", w.uk);
                for (JsonElement ae : wo.getAsJsonArray("analysis")) {
                    w.analysis.add(ae.getAsJsonObject());
                }
                w.book = book;
                book.words.add(w);
                wordsById.put(w.id, w);
                wordsBySpelling.put(w.word.toLowerCase(Locale.ROOT), w);
            }
            books.add(book);
            booksById.put(book.id, book);
        }
    }

    private String audioUrl(String base, Word w, String accent) {
        return base + "/audio/" + w.id + "-" + accent + ".wav";
    }

    /** A LearnWordsModel.DataBean (also SearchWordModel's): id, word, analysis, url, craetetime. */
    private JsonObject wordItem(String base, Word w, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("id", w.id);
        o.addProperty("word", w.word);
        o.addProperty("analysis", w.summary());
        o.addProperty("url", audioUrl(base, w, "uk"));
        o.addProperty("craetetime", time == null ? w.book.createtime : time);
        return o;
    }

    /** A LearnWordsModel: {total, data: one page}. */
    private JsonObject wordPage(String base, List<Word> all, Map<String, String> times, int pageIndex, int pageSize) {
        JsonArray data = new JsonArray();
        for (Word w : page(all, pageIndex, pageSize)) {
            JsonObject item = wordItem(base, w, times == null ? null : times.get(w.id));
            item.addProperty("pageIndex", pageIndex);
            item.addProperty("pageSize", pageSize);
            data.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.add("data", data);
        return o;
    }

    // ---------------------------------------------------------------------------------------
    // Study side: accounts, captcha, SMS codes, login

    private static final class StudyUser {
        String id;
        String mobile;
        String token;
        String bookId;
        /** word id → time collected / studied, in order. */
        Map<String, String> collected = new LinkedHashMap<>();
        Map<String, String> studied = new LinkedHashMap<>();
        /** word id → day studied (yyyy-MM-dd), for today's count. */
        Map<String, String> studiedDay = new HashMap<>();
        Set<String> signDays = new LinkedHashSet<>();
        long studySeconds;
        long lastStudyEnd;
        String lastWord;
        String createtime;
    }

    /** The user whose word token the request carries, or null (missing or unknown token). */
    private StudyUser wordUser(Req r) {
        if (empty(r.wordToken)) {
            return null;
        }
        String id = wordTokens.get(r.wordToken.trim());
        return id == null ? null : studyById.get(id);
    }

    /** The token's user when the request's "userid" (if any) is that user; else null → 401. */
    private StudyUser authorized(Req r) {
        StudyUser u = wordUser(r);
        String userid = str(r.body, "userid");
        if (u != null && !empty(userid) && !userid.equals(u.id)) {
            return null;
        }
        return u;
    }

    private JsonObject unauthorized() {
        return fail(401, "登录已失效，请重新登录");
    }

    /** /study/word/getCode {mobile}: draws a 4-digit captcha for this mobile; result = base64 PNG. */
    private JsonObject getCaptcha(Req r) {
        String key = str(r.body, "mobile", "");
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(random.nextInt(10));
        }
        captchas.put(key, code.toString());
        lastCaptcha = code.toString();
        System.out.println("[stand-in] captcha for " + key + ": " + code);
        return ok(java.util.Base64.getEncoder().encodeToString(captchaPng(code.toString())));
    }

    /**
     * /study/word/sendCode. With "code" (the captcha answer): checks and uses up the captcha, then
     * issues a 4-digit SMS code for the mobile. Without "code": closes the mobile's study account.
     */
    private JsonObject sendCode(Req r) {
        String mobile = str(r.body, "mobile", "").trim();
        if (!r.body.has("code")) {
            StudyUser u = studyByMobile.remove(mobile);
            if (u == null) {
                return fail(1, "账号不存在");
            }
            studyById.remove(u.id);
            wordTokens.values().removeIf(id -> id.equals(u.id));
            System.out.println("[stand-in] study account closed: " + mobile);
            return ok(null);
        }
        if (!isMobile(mobile)) {
            return fail(1, "请输入正确的手机号码");
        }
        String expected = captchas.remove(mobile);
        String given = str(r.body, "code", "").trim();
        if (expected == null) {
            return fail(1, "请先获取图形验证码");
        }
        if (!expected.equalsIgnoreCase(given)) {
            return fail(21, "图形验证码错误");
        }
        String sms = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile, sms);
        smsExpiry.put(mobile, System.currentTimeMillis() + SMS_VALID_MS);
        System.out.println("[stand-in] SMS code for " + mobile + ": " + sms);
        return ok(null);
    }

    /** /study/word/login {mobile, code, platform, clientId}: SMS code → account (made on first login), new word token. */
    private JsonObject studyLogin(Req r) {
        String mobile = str(r.body, "mobile", "").trim();
        String code = str(r.body, "code", "").trim();
        if (!isMobile(mobile)) {
            return fail(1, "请输入正确的手机号码");
        }
        String sms = smsCodes.get(mobile);
        Long until = smsExpiry.get(mobile);
        if (sms == null || until == null || until < System.currentTimeMillis()) {
            return fail(22, "验证码已失效，请重新获取");
        }
        if (!sms.equals(code)) {
            return fail(22, "验证码错误");
        }
        smsExpiry.remove(mobile);
        StudyUser u = studyByMobile.get(mobile);
        if (u == null) {
            u = new StudyUser();
            u.id = String.valueOf(nextStudyId++);
            u.mobile = mobile;
            u.bookId = books.isEmpty() ? null : books.get(0).id;
            u.createtime = now();
            studyByMobile.put(mobile, u);
            studyById.put(u.id, u);
        }
        if (u.token != null) {
            wordTokens.remove(u.token);
        }
        u.token = randomToken(16);
        wordTokens.put(u.token, u.id);
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("mobile", u.mobile);
        o.addProperty("token", u.token);
        return ok(o);
    }

    // ---------------------------------------------------------------------------------------
    // Study side: books and words

    private int studiedIn(StudyUser u, Book b) {
        int n = 0;
        for (String id : u.studied.keySet()) {
            Word w = wordsById.get(id);
            if (w != null && w.book == b) {
                n++;
            }
        }
        return n;
    }

    /** /study/word/getUserData {userid}: the home screen's HomeStudyModel. */
    private JsonObject userData(Req r) {
        StudyUser u = authorized(r);
        if (u == null) {
            return unauthorized();
        }
        Book b = u.bookId == null ? null : booksById.get(u.bookId);
        String today = LocalDate.now().toString();
        int todayCount = 0;
        for (String day : u.studiedDay.values()) {
            if (today.equals(day)) {
                todayCount++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", b == null ? 0 : b.words.size());
        o.addProperty("utotal", b == null ? 0 : studiedIn(u, b));
        o.addProperty("todayCount", todayCount);
        o.addProperty("pushday", u.signDays.size());
        o.addProperty("studytime", (int) (u.studySeconds / 60));
        o.addProperty("category", b == null ? null : b.id);
        o.addProperty("name", b == null ? null : b.name);
        o.addProperty("uword", u.lastWord);
        return ok(o);
    }

    /** /study/word/search {word, pageIndex, pageSize}: spelling prefix matches first, then spelling or meaning containing it. */
    private JsonObject search(Req r) {
        String q = str(r.body, "word", "").trim().toLowerCase(Locale.ROOT);
        List<Word> prefix = new ArrayList<>();
        List<Word> rest = new ArrayList<>();
        if (!q.isEmpty()) {
            for (Word w : wordsById.values()) {
                String s = w.word.toLowerCase(Locale.ROOT);
                if (s.startsWith(q)) {
                    prefix.add(w);
                } else if (s.contains(q) || w.summary().toLowerCase(Locale.ROOT).contains(q)) {
                    rest.add(w);
                }
            }
        }
        prefix.addAll(rest);
        return ok(wordPage(r.base, prefix, null, num(r.body, "pageIndex", 0), num(r.body, "pageSize", 20)));
    }

    /** Words of the map whose book is catalogid (all books when empty), in the order added. */
    private List<Word> wordsOf(Map<String, String> marks, String catalogid) {
        List<Word> list = new ArrayList<>();
        for (String id : marks.keySet()) {
            Word w = wordsById.get(id);
            if (w != null && (empty(catalogid) || w.book.id.equals(catalogid))) {
                list.add(w);
            }
        }
        return list;
    }

    /** /study/word/getColletWord and getStudyWord {userid, catalogid, pageIndex, pageSize}: collected / studied words of a book. */
    private JsonObject myWords(Req r, boolean collectedWords) {
        StudyUser u = authorized(r);
        if (u == null) {
            return unauthorized();
        }
        Map<String, String> marks = collectedWords ? u.collected : u.studied;
        List<Word> list = wordsOf(marks, str(r.body, "catalogid"));
        return ok(wordPage(r.base, list, marks, num(r.body, "pageIndex", 0), num(r.body, "pageSize", 20)));
    }

    /** /study/word/getCatagoryWord {userid, catalogid, pageIndex, pageSize}: a book's words (the chosen book when none named). */
    private JsonObject catalogWords(Req r) {
        StudyUser u = authorized(r);
        if (u == null) {
            return unauthorized();
        }
        String id = str(r.body, "catalogid");
        Book b = booksById.get(empty(id) ? String.valueOf(u.bookId) : id);
        if (b == null) {
            return fail(1, "词库不存在");
        }
        return ok(wordPage(r.base, b.words, null, num(r.body, "pageIndex", 0), num(r.body, "pageSize", 20)));
    }

    /** /study/word/getCatagory [catalogid]: the word books (LexiconModel list); per-user counts when a word token is carried. */
    private JsonObject catalogs(Req r) {
        String parent = str(r.body, "catalogid");
        JsonArray list = new JsonArray();
        if (empty(parent)) {
            StudyUser u = wordUser(r);
            for (Book b : books) {
                JsonObject o = new JsonObject();
                o.addProperty("id", b.id);
                o.addProperty("name", b.name);
                o.addProperty("descs", b.descs);
                o.addProperty("remark", b.remark);
                o.addProperty("img", r.base + "/img/cover-" + b.id + ".png");
                o.addProperty("total", b.words.size());
                o.addProperty("createtime", b.createtime);
                o.addProperty("updatetime", b.createtime);
                o.addProperty("deft", b == books.get(0) ? 1 : 0);
                o.addProperty("studayCount", u == null ? 0 : studiedIn(u, b));
                o.addProperty("studyflag", u != null && b.id.equals(u.bookId) ? 1 : 0);
                list.add(o);
            }
        }
        // the books have no sub-catalogs: a parent id lists none
        return ok(list);
    }

    /** /study/word/restStudy {catalogid, userid}: forgets the studied words of that book. */
    private JsonObject restStudy(Req r) {
        StudyUser u = authorized(r);
        if (u == null) {
            return unauthorized();
        }
        Book b = booksById.get(str(r.body, "catalogid", ""));
        if (b == null) {
            return fail(1, "词库不存在");
        }
        for (Word w : b.words) {
            u.studied.remove(w.id);
            u.studiedDay.remove(w.id);
        }
        return ok(null);
    }

    /** /study/word/studying {catalogid, userid}: makes that book the one being studied. */
    private JsonObject chooseBook(Req r) {
        StudyUser u = authorized(r);
        if (u == null) {
            return unauthorized();
        }
        Book b = booksById.get(str(r.body, "catalogid", ""));
        if (b == null) {
            return fail(1, "词库不存在");
        }
        u.bookId = b.id;
        return ok(null);
    }

    /** /study/word/getWordStr {word}: LearnWordDetailsModel; colletflag for the token's user. */
    private JsonObject wordDetails(Req r) {
        Word w = wordsBySpelling.get(str(r.body, "word", "").trim().toLowerCase(Locale.ROOT));
        if (w == null) {
            return fail(1, "没有找到这个单词");
        }
        StudyUser u = wordUser(r);
        JsonArray analysis = new JsonArray();
        int n = 0;
        for (JsonObject a : w.analysis) {
            JsonObject o = new JsonObject();
            o.addProperty("explain", str(a, "explain", ""));
            o.addProperty("remark", "");
            if (a.has("sentence")) {
                JsonObject s = new JsonObject();
                s.addProperty("id", w.id + "-" + (++n));
                s.addProperty("wordid", w.id);
                s.addProperty("sentence", str(a, "sentence"));
                s.addProperty("meaning", str(a, "meaning"));
                s.addProperty("remark", "");
                s.addProperty("type", 1);
                s.addProperty("typename", "例句");
                o.add("sentence", s);
            }
            analysis.add(o);
        }
        JsonArray audio = new JsonArray();
        String[][] accents = {{"uk", "英", w.uk}, {"us", "美", w.us}};
        for (int i = 0; i < accents.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", w.id + "-" + accents[i][0]);
            o.addProperty("wordid", w.id);
            o.addProperty("symbols", accents[i][2]);
            o.addProperty("type", i + 1);
            o.addProperty("typename", accents[i][1]);
            o.addProperty("url", audioUrl(r.base, w, accents[i][0]));
            audio.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", w.id);
        o.addProperty("word", w.word);
        o.addProperty("url", audioUrl(r.base, w, "uk"));
        o.addProperty("colletflag", u != null && u.collected.containsKey(w.id) ? 1 : 0);
        o.add("analysis", analysis);
        o.add("audio", audio);
        return ok(o);
    }

    /** /study/word/addCollet {userid, wordid, categoryid, status}: status "1" collects, "2" removes. */
    private JsonObject collect(Req r) {
        StudyUser u = authorized(r);
        if (u == null) {
            return unauthorized();
        }
        Word w = wordsById.get(str(r.body, "wordid", ""));
        if (w == null) {
            return fail(1, "单词不存在");
        }
        String status = str(r.body, "status", "");
        if ("1".equals(status)) {
            u.collected.putIfAbsent(w.id, now());
            return envelope(0, "收藏成功", null);
        } else if ("2".equals(status)) {
            u.collected.remove(w.id);
            return envelope(0, "取消收藏成功", null);
        }
        return fail(1, "状态不正确");
    }

    /**
     * /study/word/addStudyTime {userid, catalogid, word, starttime, eventtime}: marks the word
     * studied today, makes it the last word, and adds the part of starttime..eventtime not yet
     * counted to the study time.
     */
    private JsonObject addStudyTime(Req r) {
        StudyUser u = authorized(r);
        if (u == null) {
            return unauthorized();
        }
        Word w = wordsBySpelling.get(str(r.body, "word", "").trim().toLowerCase(Locale.ROOT));
        if (w == null) {
            return fail(1, "单词不存在");
        }
        u.studied.putIfAbsent(w.id, now());
        u.studiedDay.put(w.id, LocalDate.now().toString());
        u.lastWord = w.word;
        long start = parseTime(str(r.body, "starttime"));
        long end = parseTime(str(r.body, "eventtime"));
        if (start > 0 && end > start) {
            long from = Math.max(start, u.lastStudyEnd);
            if (end > from) {
                u.studySeconds += (end - from) / 1000;
            }
            u.lastStudyEnd = Math.max(u.lastStudyEnd, end);
        }
        return ok(null);
    }

    private static long parseTime(String s) {
        if (empty(s)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(s.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** /study/word/pushDay {userid}: signs in for today (once a day); SignInModel with the day count. */
    private JsonObject signIn(Req r) {
        StudyUser u = authorized(r);
        if (u == null) {
            return unauthorized();
        }
        u.signDays.add(LocalDate.now().toString());
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id + "-" + LocalDate.now());
        o.addProperty("userid", u.id);
        o.addProperty("pushday", String.valueOf(u.signDays.size()));
        o.addProperty("createtime", now());
        return ok(o);
    }

    // ---------------------------------------------------------------------------------------
    // Api side: init config

    /** /sys/init: pages, agreements, share text, statistics URL, banners and the service accounts. */
    private JsonObject init(Req r) {
        String p = r.base + "/pages/";
        JsonObject qml = new JsonObject();
        String[][] pages = {
                {"toPay", "pay"}, {"about", "about"}, {"hyb_h5_loading", "loading"}, {"hyb_h5_pay", "vip-pay"},
                {"hyb_h5_share", "share"}, {"hyb_h5_vip", "vip"}, {"hyb_h5_usercenter", "user-center"},
                {"hyb_to_share", "to-share"}, {"hyb_h5_downapp", "download"}, {"hyb_h5_personal", "personal"},
                {"hyb_h5_userCenterspw", "user-center-password"}, {"hyb_h5_question", "question"},
                {"hyb_h5_noviceguide", "novice-guide"}, {"hyb_h5_setting", "setting"}};
        for (String[] page : pages) {
            qml.add(page[0], value(p + page[1] + ".html"));
        }
        JsonObject share = value(p + "invite.html");
        share.addProperty("title", "你我的亲密空间");
        share.addProperty("msg", "亲密聊APP，和亲密的人一起用！");
        qml.add("share", share);
        JsonObject agree = new JsonObject();
        agree.add("agreeREG", value(p + "register-agreement.html"));
        agree.add("agreeYS", value(p + "privacy.html"));
        agree.add("agreeYS_show", value(p + "privacy-notice.html"));
        agree.add("sagree", value(p + "privacy-summary.html"));
        JsonArray active = new JsonArray();
        active.add(banner(r.base, "active-1", p + "activity.html", null, null));
        JsonArray discover = new JsonArray();
        discover.add(banner(r.base, "discover-1", p + "discover-1.html", "1", "每日一词"));
        discover.add(banner(r.base, "discover-2", p + "discover-2.html", "1", "学习打卡"));
        JsonArray serverUsers = new JsonArray();
        for (ChatUser u : chatById.values()) {
            if (u.server) {
                serverUsers.add(userJson(r, u));
            }
        }
        JsonObject o = new JsonObject();
        o.add("qmlpage", qml);
        o.add("agree", agree);
        o.addProperty("app_share_dx", "你的好友邀请你使用亲密聊APP，点击" + p + "invite.html 立即开始你们的亲密聊天。");
        o.addProperty("point_server", r.base + "/stat/report");
        o.add("app_active_list", active);
        o.add("app_f_active_list", discover);
        o.add("serverUser", serverUsers);
        return ok(o);
    }

    private static JsonObject value(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("value", url);
        return o;
    }

    private static JsonObject banner(String base, String img, String url, String type, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("img", base + "/img/" + img + ".png");
        o.addProperty("tourl", url);
        if (type != null) {
            o.addProperty("type", type);
            o.addProperty("title", title);
        }
        return o;
    }

    // ---------------------------------------------------------------------------------------
    // Chat side: accounts, binding, login

    private static final class ChatUser {
        String uid;
        String mobile;
        String password;
        String displayName;
        boolean server;
        boolean online;
        long vipUntil;
        /** AppConstant.VipType of the account; nothing here sells VIP, so every account stays unpaid. */
        int viptype;
        boolean trial;
        int points;
        String token;
        /** scope + "/" + key → setting. */
        Map<String, JsonObject> settings = new LinkedHashMap<>();
        /** other uid → relation type (0 = friend). */
        Map<String, Integer> friends = new LinkedHashMap<>();
    }

    private void addServerUsers() {
        String[][] service = {{"10000", "定制服务"}, {"10001", "意见反馈"}, {"10002", "投诉建议"}};
        for (String[] s : service) {
            ChatUser u = new ChatUser();
            u.uid = s[0];
            u.displayName = s[1];
            u.server = true;
            chatById.put(u.uid, u);
        }
    }

    private ChatUser chatUser(JsonObject body, String key) {
        String uid = str(body, key);
        return uid == null ? null : chatById.get(uid.trim());
    }

    private JsonObject noUser() {
        return fail(1, "用户不存在");
    }

    private boolean vipValid(ChatUser u) {
        return u.vipUntil > System.currentTimeMillis();
    }

    private static JsonObject bindUser(ChatUser u) {
        JsonObject o = new JsonObject();
        o.addProperty("accountid", u.uid);
        o.addProperty("mobile", u.mobile);
        return o;
    }

    /**
     * /loginPretend {mobile, code, platform, clientId}: binds the secret account of this mobile.
     * The first bind creates it with the 6-digit code as its password (unpaid: no VIP);
     * later binds must give that password (code 20 otherwise). Result: BindUser.
     */
    private JsonObject bindSecret(Req r) {
        String mobile = str(r.body, "mobile", "").trim();
        String code = str(r.body, "code", "").trim();
        if (!isMobile(mobile)) {
            return fail(1, "请输入正确的手机号码");
        }
        if (!code.matches("\\d{6}")) {
            return fail(1, "请输入6位数字密码");
        }
        ChatUser u = chatByMobile.get(mobile);
        if (u == null) {
            u = new ChatUser();
            u.uid = String.valueOf(nextChatId++);
            u.mobile = mobile;
            u.password = code;
            u.displayName = "用户" + mobile.substring(7);
            chatByMobile.put(mobile, u);
            chatById.put(u.uid, u);
            ensureAlbums(u);
            System.out.println("[stand-in] secret account " + u.uid + " bound to " + mobile);
        } else if (!u.password.equals(code)) {
            return fail(20, "密码错误");
        }
        return ok(bindUser(u));
    }

    /** /getUserPretend {accountid}: the bound account (BindUser). */
    private JsonObject getBound(Req r) {
        ChatUser u = chatUser(r.body, "accountid");
        if (u == null || u.server) {
            return fail(1, "账号不存在");
        }
        return ok(bindUser(u));
    }

    /**
     * /login {mobile, password, platform, clientId}: the chat side's password login. Code 1 unbound
     * mobile, 20 wrong password, 23 VIP expired; else LoginResult with a fresh token.
     */
    private JsonObject chatLogin(Req r) {
        String mobile = str(r.body, "mobile", "").trim();
        String pwd = str(r.body, "password", "");
        ChatUser u = chatByMobile.get(mobile);
        if (u == null) {
            return fail(1, "该手机号还没有绑定账号");
        }
        if (!u.password.equals(pwd.trim())) {
            return fail(20, "密码错误");
        }
        if (!vipValid(u)) {
            return fail(23, "您的VIP已过期，请续费后使用");
        }
        if (u.token != null) {
            chatTokens.remove(u.token);
        }
        u.token = randomToken(16);
        chatTokens.put(u.token, u.uid);
        u.online = true;
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.uid);
        o.addProperty("token", u.token);
        o.addProperty("socketToekn", randomToken(12));
        o.addProperty("viptype", u.viptype);
        o.addProperty("testFlag", u.trial ? 1 : 0);
        o.addProperty("validityFlag", vipValid(u) ? 1 : 0);
        return ok(o);
    }

    /** /v2/cancellation {uid}: closes the chat account and everything it owns. */
    private JsonObject closeChatAccount(Req r) {
        ChatUser u = chatUser(r.body, "uid");
        if (u == null || u.server) {
            return noUser();
        }
        chatById.remove(u.uid);
        chatByMobile.remove(u.mobile);
        if (u.token != null) {
            chatTokens.remove(u.token);
        }
        albums.values().removeIf(a -> a.owner.equals(u.uid));
        pictures.values().removeIf(p -> !albums.containsKey(p.albumId));
        for (Album a : albums.values()) {
            a.sharedWith.remove(u.uid);
        }
        for (ChatUser other : chatById.values()) {
            other.friends.remove(u.uid);
        }
        backgrounds.keySet().removeIf(k -> k.startsWith(u.uid + "|") || k.endsWith("|" + u.uid));
        messages.removeIf(m -> m.from.equals(u.uid) || m.to.equals(u.uid));
        System.out.println("[stand-in] secret account " + u.uid + " closed");
        return envelope(0, "注销成功", null);
    }

    // ---------------------------------------------------------------------------------------
    // Chat side: user info, settings, lists, backgrounds, points, messages

    private JsonObject userJson(Req r, ChatUser u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("name", u.server ? u.uid : u.mobile);
        o.addProperty("displayName", u.displayName);
        o.addProperty("portrait", r.base + "/img/portrait-" + u.uid + ".png");
        o.addProperty("mobile", u.mobile);
        return o;
    }

    /** /getUser {userid, flag} and /getUidInfo {userid}: UserInfo. */
    private JsonObject userInfo(Req r) {
        ChatUser u = chatUser(r.body, "userid");
        return u == null ? noUser() : ok(userJson(r, u));
    }

    /** /getUserSettings {uid, scopes[]}: the stored settings of those scopes (UserSettingModel list). */
    private JsonObject getSettings(Req r) {
        ChatUser u = chatUser(r.body, "uid");
        if (u == null) {
            return noUser();
        }
        Set<Integer> scopes = new LinkedHashSet<>();
        JsonElement e = r.body.get("scopes");
        if (e != null && e.isJsonArray()) {
            for (JsonElement s : e.getAsJsonArray()) {
                scopes.add(s.getAsInt());
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : u.settings.values()) {
            if (scopes.isEmpty() || scopes.contains(s.get("scope").getAsInt())) {
                list.add(s);
            }
        }
        return ok(list);
    }

    /** /setUserSettings {uid, scope, key, value}: stores one setting. */
    private JsonObject setSetting(Req r) {
        ChatUser u = chatUser(r.body, "uid");
        if (u == null) {
            return noUser();
        }
        int scope = num(r.body, "scope", -1);
        String key = str(r.body, "key", "");
        JsonObject s = new JsonObject();
        s.addProperty("scope", scope);
        s.addProperty("key", key);
        s.addProperty("value", str(r.body, "value", ""));
        u.settings.put(scope + "/" + key, s);
        return ok(null);
    }

    /** /getFriendList {userId, type}: the users related to userId with that relation type (BlackUserModel list). */
    private JsonObject friendList(Req r) {
        ChatUser u = chatUser(r.body, "userId");
        if (u == null) {
            return noUser();
        }
        int type = num(r.body, "type", 0);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> f : u.friends.entrySet()) {
            ChatUser other = chatById.get(f.getKey());
            if (other != null && f.getValue() == type) {
                list.add(userJson(r, other));
            }
        }
        return ok(list);
    }

    /**
     * /getUserNotDisturb {uid}: the conversations set silent, i.e. the user's settings of scope 3
     * (conversation silent; key = the other party's id) whose value is "1" (SingleModel list).
     */
    private JsonObject notDisturb(Req r) {
        ChatUser u = chatUser(r.body, "uid");
        if (u == null) {
            return noUser();
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : u.settings.values()) {
            if (s.get("scope").getAsInt() == SCOPE_CONVERSATION_SILENT && "1".equals(str(s, "value"))) {
                JsonObject o = new JsonObject();
                o.addProperty("uid", u.uid);
                o.addProperty("targetId", str(s, "key"));
                list.add(o);
            }
        }
        return ok(list);
    }

    /** /v2/getUserOnline {uid}: UserOnlineModel, online 1 after a chat login. */
    private JsonObject online(Req r) {
        ChatUser u = chatUser(r.body, "uid");
        if (u == null) {
            return noUser();
        }
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("online", u.online || u.server ? 1 : 0);
        return ok(o);
    }

    /** /upPoint {userid, type (amount), business}: adds points; result = the new total. */
    private JsonObject addPoints(Req r) {
        ChatUser u = chatUser(r.body, "userid");
        if (u == null) {
            return noUser();
        }
        u.points += num(r.body, "type", 0);
        return ok(u.points);
    }

    private static final class Message {
        String from;
        String to;
        String content;
        String time;
    }

    /** /message/clear {userId, targetId}: deletes the messages between the two; result = how many. */
    private JsonObject clearMessages(Req r) {
        ChatUser u = chatUser(r.body, "userId");
        if (u == null) {
            return noUser();
        }
        String target = str(r.body, "targetId", "");
        int before = messages.size();
        messages.removeIf(m -> (m.from.equals(u.uid) && m.to.equals(target)) || (m.from.equals(target) && m.to.equals(u.uid)));
        return ok(before - messages.size());
    }

    private static final class Background {
        String image;
        int status;
    }

    private static JsonObject backgroundJson(String userId, String friendId, Background b) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("friendId", friendId);
        o.addProperty("image", b == null ? "" : b.image);
        o.addProperty("status", b == null ? 0 : b.status);
        return o;
    }

    /** /getFriend {userId, friendId}: the chat background userId sees with friendId (ChatBackgroundModel). */
    private JsonObject getBackground(Req r) {
        String userId = str(r.body, "userId", "");
        String friendId = str(r.body, "friendId", "");
        if (!chatById.containsKey(userId)) {
            return noUser();
        }
        return ok(backgroundJson(userId, friendId, backgrounds.get(userId + "|" + friendId)));
    }

    /**
     * /setFriendImage {userId, status, friendId, image}: status 1 sets the image for userId only,
     * 2 for both sides, 0 restores the default (removes userId's). Answers userId's background.
     */
    private JsonObject setBackground(Req r) {
        String userId = str(r.body, "userId", "");
        String friendId = str(r.body, "friendId", "");
        int status = num(r.body, "status", 0);
        if (!chatById.containsKey(userId)) {
            return noUser();
        }
        String key = userId + "|" + friendId;
        if (status == 0) {
            backgrounds.remove(key);
        } else {
            String image = str(r.body, "image", "");
            if (empty(image)) {
                return fail(1, "请先选择背景图片");
            }
            Background b = new Background();
            b.image = image;
            b.status = status;
            backgrounds.put(key, b);
            if (status == 2) {
                Background other = new Background();
                other.image = image;
                other.status = status;
                backgrounds.put(friendId + "|" + userId, other);
            }
        }
        return ok(backgroundJson(userId, friendId, backgrounds.get(key)));
    }

    // ---------------------------------------------------------------------------------------
    // Albums and pictures

    private static final class Album {
        String id;
        String owner;
        String name;
        /** The name the users it is shared with see; null = "<owner>的<name>". */
        String sharedName;
        int type;
        Set<String> sharedWith = new LinkedHashSet<>();
        List<String> pictureIds = new ArrayList<>();
    }

    private static final class Picture {
        String id;
        String albumId;
        String url;
        String createtime;
    }

    /** Every account has a privacy album (type 1) and a VIP share album (type 2). */
    private void ensureAlbums(ChatUser u) {
        for (Album a : albums.values()) {
            if (a.owner.equals(u.uid)) {
                return;
            }
        }
        newAlbum(u.uid, "私密相册", 1);
        newAlbum(u.uid, "共享相册", 2);
    }

    private Album newAlbum(String owner, String name, int type) {
        Album a = new Album();
        a.id = "a" + nextAlbumId++;
        a.owner = owner;
        a.name = name;
        a.type = type;
        albums.put(a.id, a);
        return a;
    }

    private Picture newPicture(Album a, String url) {
        Picture p = new Picture();
        p.id = "p" + nextPictureId++;
        p.albumId = a.id;
        p.url = url;
        p.createtime = now();
        pictures.put(p.id, p);
        a.pictureIds.add(p.id);
        return p;
    }

    /** A HomePhotoModel.PicModel. */
    private JsonObject albumJson(Album a, boolean mine) {
        ChatUser owner = chatById.get(a.owner);
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("name", mine || owner == null ? a.name
                : a.sharedName != null ? a.sharedName : owner.displayName + "的" + a.name);
        o.addProperty("type", a.type);
        int size = a.pictureIds.size();
        o.addProperty("psize", String.valueOf(size));
        o.addProperty("cover", size == 0 ? "" : pictures.get(a.pictureIds.get(size - 1)).url);
        boolean expired = owner != null && !owner.server && !vipValid(owner);
        int overFlag = 0;
        String msg = "";
        if (a.type == 2 && expired) {
            overFlag = 1;
            msg = "VIP已过期，请先开通VIP";
        } else if (!mine && size == 0) {
            msg = "好友还没有在这个相册里放照片";
        }
        o.addProperty("overFlag", overFlag);
        o.addProperty("msg", msg);
        return o;
    }

    /** /v2/pic/query {uid}: HomePhotoModel, the user's albums (mypics) and those shared with the user (enpics). */
    private JsonObject queryAlbums(Req r) {
        ChatUser u = chatUser(r.body, "uid");
        if (u == null || u.server) {
            return noUser();
        }
        ensureAlbums(u);
        JsonArray mine = new JsonArray();
        JsonArray shared = new JsonArray();
        for (Album a : albums.values()) {
            if (a.owner.equals(u.uid)) {
                mine.add(albumJson(a, true));
            } else if (a.sharedWith.contains(u.uid)) {
                shared.add(albumJson(a, false));
            }
        }
        JsonObject o = new JsonObject();
        o.add("mypics", mine);
        o.add("enpics", shared);
        return ok(o);
    }

    /** /v2/pic/getId {picid, pageIndex (from 0), pageSize}: one page of an album's pictures (PrivacyPhotoModel list), newest first. */
    private JsonObject albumPictures(Req r) {
        Album a = albums.get(str(r.body, "picid", ""));
        if (a == null) {
            return fail(1, "相册不存在");
        }
        List<String> ids = new ArrayList<>(a.pictureIds);
        java.util.Collections.reverse(ids);
        JsonArray list = new JsonArray();
        for (String id : page(ids, num(r.body, "pageIndex", 0), num(r.body, "pageSize", 20))) {
            Picture p = pictures.get(id);
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("picid", p.albumId);
            o.addProperty("url", p.url);
            o.addProperty("createtime", p.createtime);
            list.add(o);
        }
        return ok(list);
    }

    /** /v2/pic/add {pics: JSON text of [{picid, url}]}: adds the uploaded pictures to their albums. */
    private JsonObject addPictures(Req r) {
        JsonElement pics;
        try {
            pics = JsonParser.parseString(str(r.body, "pics", "[]"));
        } catch (RuntimeException e) {
            return fail(1, "pics 格式不正确");
        }
        if (!pics.isJsonArray() || pics.getAsJsonArray().size() == 0) {
            return fail(1, "没有要添加的照片");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : pics.getAsJsonArray()) {
            JsonObject item = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            if (!albums.containsKey(str(item, "picid", "")) || empty(str(item, "url"))) {
                return fail(1, "相册不存在或照片地址为空");
            }
            items.add(item);
        }
        for (JsonObject item : items) {
            newPicture(albums.get(str(item, "picid")), str(item, "url"));
        }
        return ok(items.size());
    }

    /** /v2/pic/delete {ids: "p1,p2"}: deletes those pictures. */
    private JsonObject deletePictures(Req r) {
        int n = 0;
        for (String id : str(r.body, "ids", "").split(",")) {
            Picture p = pictures.remove(id.trim());
            if (p != null) {
                Album a = albums.get(p.albumId);
                if (a != null) {
                    a.pictureIds.remove(p.id);
                }
                n++;
            }
        }
        return n == 0 ? fail(1, "照片不存在") : ok(n);
    }

    /**
     * /v2/pic/enpic {picrel: JSON text of [{uid, picid, pid}]}: an empty pid shares album picid
     * with all of uid's friends; otherwise picture pid (one of uid's) is put into album picid.
     */
    private JsonObject sharePictures(Req r) {
        JsonElement rel;
        try {
            rel = JsonParser.parseString(str(r.body, "picrel", "[]"));
        } catch (RuntimeException e) {
            return fail(1, "picrel 格式不正确");
        }
        if (!rel.isJsonArray() || rel.getAsJsonArray().size() == 0) {
            return fail(1, "没有要分享的内容");
        }
        int done = 0;
        for (JsonElement e : rel.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String uid = str(item, "uid", "");
            Album a = albums.get(str(item, "picid", ""));
            ChatUser u = chatById.get(uid);
            if (a == null || u == null || !a.owner.equals(uid)) {
                return fail(1, "相册不存在");
            }
            String pid = str(item, "pid", "");
            if (empty(pid)) {
                for (Map.Entry<String, Integer> f : u.friends.entrySet()) {
                    if (f.getValue() == 0) {
                        a.sharedWith.add(f.getKey());
                    }
                }
                done++;
                continue;
            }
            Picture p = pictures.get(pid);
            Album from = p == null ? null : albums.get(p.albumId);
            if (from == null || !from.owner.equals(uid)) {
                return fail(1, "照片不存在");
            }
            if (from != a) {
                newPicture(a, p.url);
            }
            done++;
        }
        return ok(done);
    }

    /** /v2/pic/getPicFriend {uid, picid}: the friends album picid is shared with (raw envelope, result = [{uid, displayName, portrait}]). */
    private JsonObject albumFriends(Req r) {
        Album a = albums.get(str(r.body, "picid", ""));
        if (a == null || !a.owner.equals(str(r.body, "uid", ""))) {
            return fail(1, "相册不存在");
        }
        JsonArray list = new JsonArray();
        for (String uid : a.sharedWith) {
            ChatUser u = chatById.get(uid);
            if (u != null) {
                list.add(userJson(r, u));
            }
        }
        return ok(list);
    }

    /**
     * /v2/sendUserPrivate {fromuid, touid, imgids: "p1,p2"}: sends the pictures to touid: they go
     * into an album of fromuid's shared with touid, the two become friends, and a message is kept.
     */
    private JsonObject sendPictures(Req r) {
        ChatUser from = chatUser(r.body, "fromuid");
        ChatUser to = chatUser(r.body, "touid");
        if (from == null || to == null || from == to) {
            return noUser();
        }
        List<Picture> send = new ArrayList<>();
        for (String id : str(r.body, "imgids", "").split(",")) {
            Picture p = pictures.get(id.trim());
            if (p == null || !albums.get(p.albumId).owner.equals(from.uid)) {
                return fail(1, "照片不存在");
            }
            send.add(p);
        }
        String name = "给" + to.displayName + "的照片";
        Album target = null;
        for (Album a : albums.values()) {
            if (a.owner.equals(from.uid) && a.type == 0 && a.sharedWith.contains(to.uid) && a.name.equals(name)) {
                target = a;
            }
        }
        if (target == null) {
            target = newAlbum(from.uid, name, 0);
            target.sharedName = from.displayName + "发来的照片";
            target.sharedWith.add(to.uid);
        }
        for (Picture p : send) {
            newPicture(target, p.url);
        }
        from.friends.putIfAbsent(to.uid, 0);
        to.friends.putIfAbsent(from.uid, 0);
        Message m = new Message();
        m.from = from.uid;
        m.to = to.uid;
        m.content = "[照片] " + send.size() + "张";
        m.time = now();
        messages.add(m);
        return ok(send.size());
    }

    // ---------------------------------------------------------------------------------------
    // Files: upload, token, copy, downloads

    private static final class StoredFile {
        byte[] bytes;
        String type;
    }

    /** /v2/qiniu/getToken: a new upload token (result), accepted by /media/upload?token=. */
    private JsonObject uploadToken(Req r) {
        String token = "up-" + randomToken(12);
        uploadTokens.add(token);
        return ok(token);
    }

    private static String extension(String name, String contentType) {
        if (name != null) {
            int dot = name.lastIndexOf('.');
            if (dot >= 0 && dot < name.length() - 1) {
                String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
                if (ext.matches("[a-z0-9]{1,5}")) {
                    return ext;
                }
            }
        }
        if (contentType != null) {
            if (contentType.contains("png")) {
                return "png";
            }
            if (contentType.contains("jpeg") || contentType.contains("jpg")) {
                return "jpg";
            }
            if (contentType.contains("gif")) {
                return "gif";
            }
        }
        return "jpg";
    }

    private static String contentType(String ext) {
        switch (ext) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "gif":
                return "image/gif";
            case "wav":
                return "audio/wav";
            case "mp3":
                return "audio/mpeg";
            case "mp4":
                return "video/mp4";
            case "html":
                return "text/html; charset=utf-8";
            case "txt":
                return "text/plain; charset=utf-8";
            default:
                return "application/octet-stream";
        }
    }

    private String storeFile(byte[] bytes, String ext) {
        String key = randomToken(8) + "." + ext;
        StoredFile f = new StoredFile();
        f.bytes = bytes;
        f.type = contentType(ext);
        files.put(key, f);
        return key;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    /** POST /media/upload: the raw bytes become a file served at /files/&lt;key&gt;; result = its URL. */
    private JsonObject upload(HttpExchange ex, byte[] raw, String base) {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String token = q.get("token");
        if (token != null && !uploadTokens.contains(token)) {
            return fail(401, "上传凭证无效");
        }
        if (raw.length == 0) {
            return fail(1, "文件为空");
        }
        String name = ex.getRequestHeaders().getFirst("X-File-Name");
        if (name == null) {
            name = q.get("name");
        }
        String key = storeFile(raw, extension(name, ex.getRequestHeaders().getFirst("Content-Type")));
        return ok(base + "/files/" + key);
    }

    /** /v2/qiniu/copy {key, fileType}: copies a stored file (key or its URL); result = the copy's URL. */
    private JsonObject copyFile(Req r) {
        String key = str(r.body, "key", "").trim();
        int slash = key.lastIndexOf('/');
        if (slash >= 0) {
            key = key.substring(slash + 1);
        }
        StoredFile f = files.get(key);
        if (f == null) {
            return fail(1, "文件不存在");
        }
        String copy = storeFile(f.bytes.clone(), extension(key, f.type));
        return ok(r.base + "/files/" + copy);
    }

    /** GET: /files/, /img/, /audio/, /pages/ (with Content-Length, so downloads can show progress). */
    private void serveFile(HttpExchange ex, String path, String base) throws IOException {
        if (path.startsWith("/files/")) {
            StoredFile f;
            synchronized (this) {
                f = files.get(path.substring(7));
            }
            if (f != null) {
                send(ex, 200, f.type, f.bytes);
                return;
            }
        } else if (path.startsWith("/img/") && path.endsWith(".png") && path.length() > 9) {
            send(ex, 200, "image/png", picturePng(path.substring(5, path.length() - 4)));
            return;
        } else if (path.startsWith("/audio/") && path.endsWith(".wav")) {
            String name = path.substring(7, path.length() - 4);
            int dash = name.lastIndexOf('-');
            Word w = dash < 0 ? null : wordsById.get(name.substring(0, dash));
            if (w != null) {
                send(ex, 200, "audio/wav", tone(w.word, "us".equals(name.substring(dash + 1))));
                return;
            }
        } else if (path.startsWith("/pages/") && path.endsWith(".html")) {
            String name = path.substring(7, path.length() - 5);
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                    + "<body><h1>" + name + "</h1><p>" + base + path + "</p>"
                    + "<a href=\"hqml://setStorage?key=h5_privacy_agree&value=1\">同意</a> "
                    + "<a href=\"hqml://closeWindow\">关闭</a></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        sendJson(ex, 404, fail(404, "文件不存在：" + path));
    }

    // ---------------------------------------------------------------------------------------
    // Drawing: PNG encoder, captcha, generated pictures, pronunciation tones

    private static byte[] png(int w, int h, int[] rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = rgb[y * w + x];
                raw.write((c >> 16) & 0xff);
                raw.write((c >> 8) & 0xff);
                raw.write(c & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, w);
        putInt(ihdr, 4, h);
        ihdr[8] = 8;   // bit depth
        ihdr[9] = 2;   // truecolour RGB
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c, 0, 4);
    }

    /** 5x7 digit glyphs, one row of 5 bits per entry. */
    private static final int[][] DIGITS = {
            {14, 17, 19, 21, 25, 17, 14}, {4, 12, 4, 4, 4, 4, 14}, {14, 17, 1, 2, 4, 8, 31},
            {31, 2, 4, 2, 1, 17, 14}, {2, 6, 10, 18, 31, 2, 2}, {31, 16, 30, 1, 1, 17, 14},
            {6, 8, 16, 30, 17, 17, 14}, {31, 1, 2, 4, 8, 8, 8}, {14, 17, 17, 14, 17, 17, 14},
            {14, 17, 17, 15, 1, 2, 12}};

    /** The captcha picture: the digits at jittered places and colours, with noise lines and dots. */
    private byte[] captchaPng(String code) {
        int w = 120;
        int h = 44;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xF2F4F8);
        for (int i = 0; i < 3; i++) {
            line(px, w, h, random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h),
                    0x808080 + random.nextInt(0x7f7f7f));
        }
        int scale = 4;
        for (int i = 0; i < code.length(); i++) {
            int[] glyph = DIGITS[code.charAt(i) - '0'];
            int ox = 6 + i * 28 + random.nextInt(5);
            int oy = 4 + random.nextInt(10);
            int color = (random.nextInt(0x70) << 16) | (random.nextInt(0x70) << 8) | random.nextInt(0x90);
            for (int row = 0; row < 7; row++) {
                for (int col = 0; col < 5; col++) {
                    if ((glyph[row] >> (4 - col) & 1) == 0) {
                        continue;
                    }
                    for (int dy = 0; dy < scale; dy++) {
                        for (int dx = 0; dx < scale; dx++) {
                            int x = ox + col * scale + dx;
                            int y = oy + row * scale + dy;
                            if (x < w && y < h) {
                                px[y * w + x] = color;
                            }
                        }
                    }
                }
            }
        }
        for (int i = 0; i < 150; i++) {
            px[random.nextInt(w * h)] = random.nextInt(0xffffff);
        }
        return png(w, h, px);
    }

    private static void line(int[] px, int w, int h, int x0, int y0, int x1, int y1, int color) {
        int dx = Math.abs(x1 - x0);
        int dy = -Math.abs(y1 - y0);
        int sx = x0 < x1 ? 1 : -1;
        int sy = y0 < y1 ? 1 : -1;
        int err = dx + dy;
        while (true) {
            if (x0 >= 0 && x0 < w && y0 >= 0 && y0 < h) {
                px[y0 * w + x0] = color;
            }
            if (x0 == x1 && y0 == y1) {
                return;
            }
            int e2 = 2 * err;
            if (e2 >= dy) {
                err += dy;
                x0 += sx;
            }
            if (e2 <= dx) {
                err += dx;
                y0 += sy;
            }
        }
    }

    /** A 96x96 picture for a name (cover, banner, portrait): a colour of its own with a lighter band. */
    private static byte[] picturePng(String name) {
        int hash = name.hashCode();
        int color = 0x404040 | (hash & 0xbfbfbf);
        int light = color | 0x606060;
        int size = 96;
        int[] px = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                px[y * size + x] = (y > 56 && y < 76) ? light : color;
            }
        }
        return png(size, size, px);
    }

    /** A short 16-bit mono WAV: two notes whose pitch comes from the word (lower for the US accent). */
    private static byte[] tone(String word, boolean us) {
        int rate = 8000;
        int samples = rate * 6 / 10;
        double f1 = 330 + Math.abs(word.hashCode() % 300) * (us ? 0.8 : 1.0);
        double f2 = f1 * (1 + word.length() % 4 / 8.0);
        byte[] wav = new byte[44 + samples * 2];
        System.arraycopy("RIFF".getBytes(StandardCharsets.US_ASCII), 0, wav, 0, 4);
        putIntLE(wav, 4, 36 + samples * 2);
        System.arraycopy("WAVEfmt ".getBytes(StandardCharsets.US_ASCII), 0, wav, 8, 8);
        putIntLE(wav, 16, 16);
        wav[20] = 1;                // PCM
        wav[22] = 1;                // mono
        putIntLE(wav, 24, rate);
        putIntLE(wav, 28, rate * 2);
        wav[32] = 2;                // block align
        wav[34] = 16;               // bits per sample
        System.arraycopy("data".getBytes(StandardCharsets.US_ASCII), 0, wav, 36, 4);
        putIntLE(wav, 40, samples * 2);
        for (int i = 0; i < samples; i++) {
            double t = (double) i / rate;
            double f = i < samples / 2 ? f1 : f2;
            double env = Math.sin(Math.PI * (i % (samples / 2)) / (samples / 2.0));
            short s = (short) (Math.sin(2 * Math.PI * f * t) * env * 12000);
            wav[44 + i * 2] = (byte) s;
            wav[45 + i * 2] = (byte) (s >> 8);
        }
        return wav;
    }

    private static void putIntLE(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >>> 8);
        b[at + 2] = (byte) (v >>> 16);
        b[at + 3] = (byte) (v >>> 24);
    }
}
