/*
 * StandInServer: one local process that answers for every remote service the app calls, so runs
 * and tests need no network. JDK only; answers are computed from the JSON files in data/ (dates
 * there are day offsets from the server's today, so "today" always has matches, news and draws).
 *
 * Stands in for (routed by the Host header, then the path):
 *   tiyu.baidu.com                 GET  /api/live/{all|hot}/date/{yyyy-MM-dd}/direction/{after|forward}
 *   sportslive.sportslivecast.net  POST /api/game/getCate, getList, getMatchDetail, getMatchStat,
 *                                       getPreComment, getMatchHistory   (form body or query)
 *   match-service.example          (C.host.JAM_SPORT_SERVICE) same routes as sportslive
 *   aliyun-news.example            GET  /news/get?channel&start&num
 *   cai-news.example               GET  /news/list?type, /news/yuce
 *   nba-race.example               GET  /nba/race
 *   welralia-open.example          GET  /open/latest?code, /open/history?code&limit
 *   welralia-circle.example        GET  /circle/boards, /circle/posts?boardId&maxId, /circle/hot
 *   img.500.com                    GET  any picture path: as /img/ below, by the file's base name
 *   zx.500.com                     GET  any path: a plain HTML page naming it
 *   every host                     GET  /img/<name>.png (img/<name>.png, else one of img/*.png
 *                                       picked by the name's hash), /article/*.html, /replay/*.html
 * JSON answers carry Access-Control-Allow-Origin: * (the trend page reads them from file://).
 * Unknown host or path: 404 {"code":404}. Bad parameter values: 400 {"code":400,"msg":...}.
 * Listens on 127.0.0.1 only: port 80 (http) and 443 (https, keystore.p12); every host is served on
 * both.
 *
 * Start by hand, as root, from the repo root:
 *     java stubs/server/StandInServer.java
 * Optional system properties (placed before the file name):
 *     -Dstandin.http=80 -Dstandin.https=443   ports
 *     -Dstandin.today=2026-12-13              pretend today is this date
 *     -Dstandin.dir=/abs/path/stubs/server    where data/, img/ and keystore.p12 are
 *                                             (default: stubs/server, or . if data/ is there)
 * Clients resolve and trust it with
 *     -Djdk.net.hosts.file=<repo>/stubs/hosts -Djavax.net.ssl.trustStore=<repo>/stubs/server/truststore.jks
 *     -Djavax.net.ssl.trustStorePassword=changeit
 *
 * Key material (regenerate from the repo root; both passwords are "changeit"; run each command on
 * one line, the SAN list has no spaces):
 *   rm -f stubs/server/keystore.p12 stubs/server/truststore.jks
 *   keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=StandInServer"
 *     -storetype PKCS12 -keystore stubs/server/keystore.p12 -storepass changeit -keypass changeit
 *     -ext SAN=dns:sportslive.sportslivecast.net,dns:match-service.example,dns:aliyun-news.example,dns:cai-news.example,dns:nba-race.example,dns:welralia-open.example,dns:welralia-circle.example,dns:tiyu.baidu.com,dns:img.500.com,dns:zx.500.com,dns:localhost,ip:127.0.0.1
 *   keytool -exportcert -alias standin -keystore stubs/server/keystore.p12 -storepass changeit -file /tmp/standin.crt
 *   keytool -importcert -noprompt -alias standin -file /tmp/standin.crt -storetype JKS
 *     -keystore stubs/server/truststore.jks -storepass changeit
 * stubs/hosts (for -Djdk.net.hosts.file) is one line: 127.0.0.1 followed by every host name above.
 */

import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.KeyStore;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.*;
import java.util.stream.Collectors;
import javax.net.ssl.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {

    static final String BAIDU = "tiyu.baidu.com", JAM = "sportslive.sportslivecast.net", JAM2 = "match-service.example",
            ALIYUN = "aliyun-news.example", CAI = "cai-news.example", NBA = "nba-race.example",
            OPEN = "welralia-open.example", CIRCLE = "welralia-circle.example", BANNER_IMG = "img.500.com", BANNER_PAGE = "zx.500.com";
    static final String JSON = "application/json; charset=utf-8";
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static Path dir;
    static Map<String, Object> matches, news, lottery, circle;
    static List<Path> pngs;

    record Reply(int status, String type, byte[] body) {}

    static class BadRequest extends RuntimeException {
        BadRequest(String msg) { super(msg); }
    }

    public static void main(String[] args) throws Exception {
        String d = System.getProperty("standin.dir");
        dir = d != null ? Path.of(d) : Files.isDirectory(Path.of("stubs/server/data")) ? Path.of("stubs/server") : Path.of(".");
        matches = load("matches.json");
        news = load("news.json");
        lottery = load("welralia.json");
        circle = load("circle.json");
        try (var files = Files.list(dir.resolve("img"))) {
            pngs = files.filter(f -> f.toString().endsWith(".png")).sorted().collect(Collectors.toList());
        }
        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("keystore.p12"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        ssl.init(kmf.getKeyManagers(), null, null);

        int httpPort = Integer.getInteger("standin.http", 80), httpsPort = Integer.getInteger("standin.https", 443);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : List.of(http, https)) {
            s.createContext("/", StandInServer::handle);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        System.out.println("StandInServer on 127.0.0.1:" + httpPort + " (http) and :" + httpsPort + " (https), data "
                + dir.toAbsolutePath().normalize() + ", today " + today());
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static void handle(HttpExchange ex) throws IOException {
        String host = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Host"), "").replaceFirst(":\\d+$", "").toLowerCase();
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new LinkedHashMap<>();
        Reply r;
        try {
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String type = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Content-Type"), "");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length > 0 && !type.contains("json")) parseForm(new String(body, UTF_8), p);
            r = route(host, path, p);
        } catch (BadRequest e) {
            r = new Reply(400, JSON, toJson(obj("code", 400, "msg", e.getMessage())).getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            r = new Reply(500, JSON, toJson(obj("code", 500, "msg", e.toString())).getBytes(UTF_8));
        }
        System.out.println(ex.getRequestMethod() + " " + host + path + " " + p + " -> " + r.status());
        ex.getResponseHeaders().set("Content-Type", r.type());
        if (r.type().equals(JSON)) ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        ex.sendResponseHeaders(r.status(), r.body().length);
        try (OutputStream out = ex.getResponseBody()) { out.write(r.body()); }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
    }

    static Reply route(String host, String path, Map<String, String> p) throws IOException {
        if (path.startsWith("/img/") && path.endsWith(".png")) return image(path.substring(5, path.length() - 4));
        Object body = null;
        switch (host) {
            case BAIDU -> { return baidu(path); }
            case BANNER_IMG -> { return image(path.replaceAll("^.*/|\\.\\w+$", "")); }
            case BANNER_PAGE -> {
                String title = host + path;
                return new Reply(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(UTF_8));
            }
            case JAM, JAM2 -> body = switch (path) {
                case "/api/game/getCate" -> cate();
                case "/api/game/getList" -> matchList(p);
                case "/api/game/getMatchDetail", "/api/game/getMatchStat", "/api/game/getPreComment",
                        "/api/game/getMatchHistory" -> matchData(path.substring(10), p.get("mid"));
                default -> null;
            };
            case ALIYUN -> body = path.equals("/news/get") ? aliyunNews(p) : null;
            case CAI -> body = path.equals("/news/list") ? sportNews(p) : path.equals("/news/yuce") ? yuce() : null;
            case NBA -> body = path.equals("/nba/race") ? nbaRaces() : null;
            case OPEN -> body = path.equals("/open/latest") ? openLatest(p) : path.equals("/open/history") ? openHistory(p) : null;
            case CIRCLE -> body = switch (path) {
                case "/circle/boards" -> boards();
                case "/circle/posts" -> posts(p);
                case "/circle/hot" -> hot();
                default -> null;
            };
            default -> { }
        }
        if (body != null) return new Reply(200, JSON, toJson(body).getBytes(UTF_8));
        String page = page("https://" + host + path);
        if (page != null) return new Reply(200, "text/html; charset=utf-8", page.getBytes(UTF_8));
        return new Reply(404, JSON, "{\"code\":404}".getBytes(UTF_8));
    }

    static Reply image(String name) throws IOException {
        if (!name.matches("[A-Za-z0-9_-]+")) return new Reply(404, JSON, "{\"code\":404}".getBytes(UTF_8));
        Path own = dir.resolve("img").resolve(name + ".png");
        // A name with no picture file of its own still gets a 200 answer with an unrelated stored
        // picture. A wrong image URL therefore never shows up as a failed load, as it would on a
        // real image host.
        Path f = Files.exists(own) ? own : pngs.get(Math.floorMod(name.hashCode(), pngs.size()));
        return new Reply(200, "image/png", Files.readAllBytes(f));
    }

    // ---------------------------------------------------------------- dates and small helpers

    static LocalDate today() {
        return System.getProperty("standin.today") != null ? LocalDate.parse(System.getProperty("standin.today")) : LocalDate.now();
    }

    /** "<day offset> HH:mm" from today, e.g. "-1 09:30". */
    static LocalDateTime when(String s) {
        String[] parts = s.split(" ");
        return today().plusDays(Integer.parseInt(parts[0])).atTime(LocalTime.parse(parts[1]));
    }

    static LocalDate date(String s, String what) {
        try {
            return LocalDate.parse(s);
        } catch (Exception e) {
            throw new BadRequest(what + " must be yyyy-MM-dd, got " + s);
        }
    }

    static int intParam(Map<String, String> p, String key, int def) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new BadRequest(key + " must be an integer, got " + v);
        }
    }

    static String img(String host, String name) {
        return name == null || name.isEmpty() ? "" : (host.equals(BAIDU) ? "http://" : "https://") + host + "/img/" + name + ".png";
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> fail(String msg) { return obj("code", 1, "msg", msg); }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Map<String, Object> m, String key) { return (List<Map<String, Object>>) m.get(key); }

    static String str(Map<String, Object> m, String key) { return Objects.toString(m.get(key), ""); }

    static int num(Map<String, Object> m, String key) { return m.get(key) == null ? 0 : ((Number) m.get(key)).intValue(); }

    static Map<String, Object> find(Map<String, Object> src, String listKey, String key, String value) {
        return maps(src, listKey).stream().filter(x -> str(x, key).equals(value)).findFirst().orElse(null);
    }

    // ---------------------------------------------------------------- matches (jam + baidu)

    static Map<String, Object> league(Map<String, Object> m) { return find(matches, "leagues", "columnid", str(m, "league")); }

    static Map<String, Object> team(String name) { return find(matches, "teams", "name", name); }

    static LocalDateTime start(Map<String, Object> m) {
        return today().plusDays(num(m, "day")).atTime(LocalTime.parse(str(m, "time")));
    }

    static int[] goals(Map<String, Object> m) {
        return Arrays.stream(str(m, "score").split("-")).mapToInt(Integer::parseInt).toArray();
    }

    /** Same rule as the app: "0" not started, a minute over 90 or a word like 完场 finished, else live. */
    static String state(Map<String, Object> m) {
        // The state comes only from the stored qt text and never from the clock. A match keeps the
        // same state whatever its computed start time, unlike a live feed, where the state moves
        // on as the game is played.
        String qt = str(m, "qt").replace("'", "");
        if (!qt.matches("\\d+")) return qt.contains("完") || qt.contains("结束") ? "finished" : "live";
        int min = Integer.parseInt(qt);
        return min == 0 ? "upcoming" : min > 90 ? "finished" : "live";
    }

    static List<Map<String, Object>> football() {
        return maps(matches, "matches").stream().filter(m -> num(league(m), "matchType") == 1).collect(Collectors.toList());
    }

    static Object cate() {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> lg : maps(matches, "leagues")) {
            groups.computeIfAbsent(str(lg, "group"), k -> new ArrayList<>())
                    .add(obj("columnid", str(lg, "columnid"), "icon", img(JAM, str(lg, "icon")), "name", str(lg, "name")));
        }
        List<Object> data = new ArrayList<>();
        groups.forEach((title, columns) -> data.add(obj("title", title, "columns", columns)));
        return obj("code", 0, "data", data);
    }

    static Map<String, Object> jamMatch(Map<String, Object> m) {
        Map<String, Object> lg = league(m);
        int[] g = goals(m);
        String desc = str(lg, "name") + (num(m, "round") > 0 ? " 第" + num(m, "round") + "轮" : "");
        return obj("mid", str(m, "mid"), "matchDesc", desc, "matchType", num(lg, "matchType"),
                "leftName", str(m, "home"), "leftBadge", img(JAM, str(team(str(m, "home")), "badge")), "leftGoal", "" + g[0],
                "rightName", str(m, "away"), "rightBadge", img(JAM, str(team(str(m, "away")), "badge")), "rightGoal", "" + g[1],
                "startTime", start(m).format(MINUTE), "quarterTime", str(m, "qt"));
    }

    /** getList: the matches of each day from startTime to endTime, of one league or all. */
    static Object matchList(Map<String, String> p) {
        String column = p.getOrDefault("columnId", "");
        column = column.isEmpty() ? "all" : column;
        if (p.get("startTime") == null) throw new BadRequest("startTime is required");
        LocalDate from = date(p.get("startTime"), "startTime");
        LocalDate to = p.containsKey("endTime") && !p.get("endTime").isEmpty() ? date(p.get("endTime"), "endTime") : from;
        if (to.isBefore(from) || to.isAfter(from.plusDays(31))) return fail("endTime must be 0..31 days after startTime");
        if (!column.equals("all") && find(matches, "leagues", "columnid", column) == null) return fail("no such column");
        Map<String, Object> data = new LinkedHashMap<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            LocalDate day = d;
            String col = column;
            data.put(d.toString(), maps(matches, "matches").stream()
                    .filter(m -> start(m).toLocalDate().equals(day) && (col.equals("all") || str(m, "league").equals(col)))
                    .sorted(Comparator.comparing(StandInServer::start)).map(StandInServer::jamMatch).collect(Collectors.toList()));
        }
        return obj("code", 0, "data", data);
    }

    static Object matchData(String kind, String mid) {
        Map<String, Object> m = mid == null ? null : find(matches, "matches", "mid", mid);
        if (m == null) return fail("no such match");
        Object data = switch (kind) {
            case "getMatchDetail" -> obj("matchInfo", matchInfo(m));
            case "getMatchStat" -> obj("squard", List.of(squad(m, "home"), squad(m, "away")), "footballEvents", events(m));
            case "getPreComment" -> preComment(m);
            default -> history(m);
        };
        return obj("code", 0, "data", data);
    }

    static Map<String, Object> matchInfo(Map<String, Object> m) {
        Map<String, Object> j = jamMatch(m);
        return obj("leftName", j.get("leftName"), "leftBadge", j.get("leftBadge"), "leftGoal", j.get("leftGoal"),
                "rightName", j.get("rightName"), "rightBadge", j.get("rightBadge"), "rightGoal", j.get("rightGoal"),
                "matchDesc", j.get("matchDesc"), "startTime", j.get("startTime"), "quarterTime", j.get("quarterTime"),
                "venue", str(team(str(m, "home")), "venue"));
    }

    static final String[] FOOT_POS = {"门将", "后卫", "后卫", "后卫", "后卫", "中场", "中场", "中场", "中场", "前锋", "前锋", "后卫", "中场", "前锋"};
    static final int[] FOOT_NO = {1, 2, 4, 5, 3, 6, 8, 10, 7, 9, 11, 15, 18, 19};
    static final String[] BASKET_POS = {"后卫", "后卫", "前锋", "前锋", "中锋"};

    /** Player i of a team: a name built from the name parts, stable per team. i >= 11 are substitutes. */
    static String player(String team, int i) {
        // Names are built from the stored surname and given-name lists, indexed by the team's
        // position in teams and the player's slot. They are invented, yet the same on every
        // request for the same team and slot.
        int t = maps(matches, "teams").indexOf(team(team));
        List<?> sur = (List<?>) matches.get("surnames"), given = (List<?>) matches.get("givenNames");
        return "" + sur.get(Math.floorMod(7 * t + 3 * i, sur.size())) + given.get(Math.floorMod(11 * t + 7 * i, given.size()));
    }

    static Map<String, Object> squad(Map<String, Object> m, String side) {
        String name = str(m, side);
        boolean basket = num(league(m), "matchType") == 2;
        List<Object> players = new ArrayList<>();
        for (int i = 0; i < (basket ? 5 : 11); i++) {
            players.add(obj("number", "" + (basket ? 3 + 7 * i : FOOT_NO[i]), "name", player(name, i), "position", basket ? BASKET_POS[i] : FOOT_POS[i]));
        }
        return obj("team", side, "teamName", name, "players", players);
    }

    /** Goals matching the score, cards and substitutions up to the minute played; none before kickoff. */
    static List<Object> events(Map<String, Object> m) {
        List<Map<String, Object>> ev = new ArrayList<>();
        String st = state(m);
        if (num(league(m), "matchType") != 1 || st.equals("upcoming")) return new ArrayList<>(ev);
        int played = st.equals("finished") ? 90 : Integer.parseInt(str(m, "qt").replace("'", ""));
        // The events are invented. A Random seeded with the mid's hashCode gives the same list on
        // every request for a match. Only the number of goals per side follows the stored score;
        // minutes, scorers, cards and substitutions are made up.
        Random r = new Random(str(m, "mid").hashCode());
        int[] g = goals(m);
        String[] sides = {"home", "away"};
        for (int s = 0; s < 2; s++) {
            String team = str(m, sides[s]);
            for (int i = 0; i < g[s]; i++) {
                ev.add(obj("minute", 1 + r.nextInt(played), "team", sides[s], "type", "goal", "player", player(team, 5 + r.nextInt(6)), "detail", "助攻：" + player(team, 1 + r.nextInt(8))));
            }
            for (int i = 0, yellows = played > 20 ? 1 + r.nextInt(2) : 0; i < yellows; i++) {
                ev.add(obj("minute", 10 + r.nextInt(played - 9), "team", sides[s], "type", "yellow", "player", player(team, 1 + r.nextInt(8)), "detail", "犯规"));
            }
            if (r.nextInt(4) == 0 && played > 30) {
                ev.add(obj("minute", 30 + r.nextInt(played - 29), "team", sides[s], "type", "red", "player", player(team, 1 + r.nextInt(4)), "detail", "直接红牌"));
            }
            for (int i = 0; i < 2 && played >= 60; i++) {
                ev.add(obj("minute", 60 + r.nextInt(Math.min(played, 88) - 59), "team", sides[s], "type", "sub", "player", player(team, 11 + i), "detail", "换下 " + player(team, 9 - 2 * i)));
            }
        }
        ev.sort(Comparator.comparingInt(e -> (Integer) e.get("minute")));
        return new ArrayList<>(ev);
    }

    /** W/D/L of a team's last 5 finished games before a time, newest first; older ones are made up from the team name. */
    static List<String> form(String team, LocalDateTime before) {
        List<String> f = maps(matches, "matches").stream()
                .filter(x -> state(x).equals("finished") && start(x).isBefore(before) && (str(x, "home").equals(team) || str(x, "away").equals(team)))
                .sorted(Comparator.comparing(StandInServer::start).reversed())
                .map(x -> {
                    int[] g = goals(x);
                    int diff = str(x, "home").equals(team) ? g[0] - g[1] : g[1] - g[0];
                    return diff > 0 ? "W" : diff == 0 ? "D" : "L";
                }).collect(Collectors.toList());
        // Missing results are padded with letters drawn from "WWDL" by a Random seeded with the
        // team name. The invented part of the form is therefore fixed per team and leans towards
        // wins.
        Random r = new Random(team.hashCode());
        while (f.size() < 5) f.add("WWDL".charAt(r.nextInt(4)) + "");
        return f.subList(0, 5);
    }

    static Object preComment(Map<String, Object> m) {
        String home = str(m, "home"), away = str(m, "away");
        List<String> hf = form(home, start(m)), af = form(away, start(m));
        int hp = points(hf), ap = points(af);
        String prediction = hp >= ap + 3 ? "主胜，参考比分 2-1" : ap >= hp + 3 ? "客胜，参考比分 1-2" : "平局，参考比分 1-1";
        String summary = home + "近5场" + count(hf, "W") + "胜" + count(hf, "D") + "平" + count(hf, "L") + "负，" + away + "近5场"
                + count(af, "W") + "胜" + count(af, "D") + "平" + count(af, "L") + "负；本场在" + str(team(home), "venue") + "进行。";
        return obj("summary", summary, "homeForm", hf, "awayForm", af, "prediction", prediction);
    }

    static int points(List<String> form) { return 3 * count(form, "W") + count(form, "D"); }

    static int count(List<String> form, String x) { return Collections.frequency(form, x); }

    /** Head to head: finished meetings in the data, then 5 older ones made up from the pair of names. */
    static Object history(Map<String, Object> m) {
        String home = str(m, "home"), away = str(m, "away"), leagueName = str(league(m), "name");
        boolean basket = num(league(m), "matchType") == 2;
        List<Map<String, Object>> list = maps(matches, "matches").stream()
                .filter(x -> x != m && state(x).equals("finished") && start(x).isBefore(start(m))
                        && Set.of(home, away).equals(Set.of(str(x, "home"), str(x, "away"))))
                .sorted(Comparator.comparing(StandInServer::start).reversed())
                .map(x -> obj("date", start(x).toLocalDate().toString(), "home", str(x, "home"), "away", str(x, "away"), "score", str(x, "score"), "league", leagueName))
                .collect(Collectors.toList());
        String a = home.compareTo(away) < 0 ? home : away, b = a.equals(home) ? away : home;
        Random r = new Random((a + "|" + b).hashCode());
        // Five invented meetings are always appended, so total is at least 5 even for teams that
        // never met in the data. Each date lies 120·k days plus 0 to 29 more before the match day.
        // Home and away alternate between the two names ordered by compareTo: for k=1 the later
        // name is home, for k=2 the earlier.
        for (int k = 1; k <= 5; k++) {
            int x = basket ? 90 + r.nextInt(30) : r.nextInt(4), y = basket ? 90 + r.nextInt(30) : r.nextInt(3);
            list.add(obj("date", start(m).toLocalDate().minusDays(120L * k + r.nextInt(30)).toString(), "home", k % 2 == 0 ? a : b,
                    "away", k % 2 == 0 ? b : a, "score", x + "-" + y, "league", leagueName));
        }
        int hw = 0, dr = 0, aw = 0;
        for (Map<String, Object> x : list) {
            String[] s = str(x, "score").split("-");
            int diff = Integer.parseInt(s[0]) - Integer.parseInt(s[1]);
            if (str(x, "away").equals(home)) diff = -diff;
            if (diff > 0) hw++; else if (diff == 0) dr++; else aw++;
        }
        return obj("total", list.size(), "homeWins", hw, "draws", dr, "awayWins", aw, "matches", list);
    }

    /** Baidu: all/after = unfinished from the date on; all/forward = finished up to the date; hot/after = that date. */
    static Reply baidu(String path) {
        Matcher mm = Pattern.compile("/api/live/(all|hot)/date/([^/]+)/direction/(after|forward)").matcher(path);
        if (!mm.matches() || mm.group(1).equals("hot") && mm.group(3).equals("forward")) {
            return new Reply(404, JSON, "{\"code\":404}".getBytes(UTF_8));
        }
        LocalDate d = date(mm.group(2), "date");
        Comparator<Map<String, Object>> byStart = Comparator.comparing(StandInServer::start);
        List<Map<String, Object>> list = switch (mm.group(1) + "/" + mm.group(3)) {
            case "all/after" -> football().stream().filter(m -> !state(m).equals("finished") && !start(m).toLocalDate().isBefore(d)).sorted(byStart).collect(Collectors.toList());
            case "all/forward" -> football().stream().filter(m -> state(m).equals("finished") && !start(m).toLocalDate().isAfter(d)).sorted(byStart.reversed()).collect(Collectors.toList());
            default -> football().stream().filter(m -> start(m).toLocalDate().equals(d)).sorted(byStart).collect(Collectors.toList());
        };
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> m : list) {
            String st = state(m);
            items.add(obj("matchName", str(league(m), "name"),
                    "leftLogo", obj("name", str(m, "home"), "logo", img(BAIDU, str(team(str(m, "home")), "badge"))),
                    "rightLogo", obj("name", str(m, "away"), "logo", img(BAIDU, str(team(str(m, "away")), "badge"))),
                    "vsLine", st.equals("upcoming") ? "VS" : str(m, "score"),
                    "statusText", st.equals("finished") ? "集锦回放" : st.equals("live") ? "正在直播" : "未开始"));
        }
        return new Reply(200, JSON, toJson(obj("status", 0, "data", obj("list", items))).getBytes(UTF_8));
    }

    // ---------------------------------------------------------------- news and NBA

    static Object aliyunNews(Map<String, String> p) {
        String channel = p.get("channel");
        if (channel == null || channel.isEmpty()) return obj("status", 201, "msg", "channel is required");
        Map<String, Object> ch = find(news, "channels", "name", channel);
        if (ch == null) return obj("status", 202, "msg", "no such channel");
        int start = intParam(p, "start", 0), num = intParam(p, "num", 10);
        if (start < 0 || num < 1 || num > 40) throw new BadRequest("start must be >= 0 and num 1..40");
        List<Map<String, Object>> items = maps(ch, "items");
        List<Object> list = new ArrayList<>();
        for (int i = start; i < Math.min(start + num, items.size()); i++) {
            Map<String, Object> it = items.get(i);
            list.add(obj("title", str(it, "title"), "time", when(str(it, "when")).format(SECOND), "pic", img(ALIYUN, str(it, "pic")),
                    "content", str(it, "content"), "weburl", "https://" + ALIYUN + "/article/" + str(ch, "slug") + "-" + (i + 1) + ".html"));
        }
        return obj("status", 0, "msg", "ok", "result", obj("channel", channel, "num", num, "total", items.size(), "list", list));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> sportItems(int type) {
        return (List<Map<String, Object>>) ((Map<String, Object>) news.get("sport")).getOrDefault("" + type, List.of());
    }

    /** One item of the cai-news feeds (same keys for sport news and forecasts). */
    static Map<String, Object> caiItem(Map<String, Object> it, String url) {
        return obj("url", url, "title", str(it, "title"), "pubdate", when(str(it, "when")).format(MINUTE),
                "image", img(CAI, str(it, "image")), "contents", str(it, "contents"));
    }

    static Object sportNews(Map<String, String> p) {
        int type = intParam(p, "type", 0);
        List<Map<String, Object>> items = sportItems(type);
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) data.add(caiItem(items.get(i), "https://" + CAI + "/article/s" + type + "-" + (i + 1) + ".html"));
        return obj("code", 0, "data", data);
    }

    static Object yuce() {
        List<Map<String, Object>> items = maps(news, "yuce");
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) data.add(caiItem(items.get(i), "https://" + CAI + "/article/" + (i + 1) + ".html"));
        return obj("code", 0, "data", data);
    }

    static Object nbaRaces() {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> g : maps(matches, "nba")) {
            // Status and time come straight from the stored status and day offset. A game
            // therefore never moves from preview to live to replay on its own; the replay link
            // exists only for status 2.
            int status = num(g, "status");
            data.add(obj("player1", str(g, "home"), "player1logo", img(NBA, str(g, "homeLogo")), "player2", str(g, "away"),
                    "player2logo", img(NBA, str(g, "awayLogo")), "score", str(g, "score"),
                    "m_link1url", status == 2 ? "https://" + NBA + "/replay/" + num(g, "id") + ".html" : "",
                    "time", today().plusDays(num(g, "day")).atTime(LocalTime.parse(str(g, "time"))).format(DateTimeFormatter.ofPattern("MM-dd HH:mm")),
                    "link1text", status == 1 ? "视频直播" : status == 2 ? "全场回放" : "赛前前瞻", "status", status));
        }
        return obj("code", 0, "data", data);
    }

    /** Tiny HTML pages behind the article and replay links, or null if the URL names none. */
    static String page(String url) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> ch : maps(news, "channels")) {
            List<Map<String, Object>> items = maps(ch, "items");
            for (int i = 0; i < items.size(); i++) {
                if (url.equals("https://" + ALIYUN + "/article/" + str(ch, "slug") + "-" + (i + 1) + ".html")) {
                    found.add(obj("title", str(items.get(i), "title"), "body", str(items.get(i), "content")));
                }
            }
        }
        Matcher m = Pattern.compile("https://" + Pattern.quote(CAI) + "/article/(?:s(\\d+)-)?(\\d+)\\.html").matcher(url);
        if (m.matches()) {
            List<Map<String, Object>> items = m.group(1) == null ? maps(news, "yuce") : sportItems(Integer.parseInt(m.group(1)));
            int i = Integer.parseInt(m.group(2)) - 1;
            if (i >= 0 && i < items.size()) found.add(obj("title", str(items.get(i), "title"), "body", "<p>" + str(items.get(i), "contents") + "</p>"));
        }
        Matcher r = Pattern.compile("https://" + Pattern.quote(NBA) + "/replay/(\\d+)\\.html").matcher(url);
        if (r.matches()) {
            Map<String, Object> g = find(matches, "nba", "id", r.group(1));
            if (g != null && num(g, "status") == 2) found.add(obj("title", str(g, "home") + " vs " + str(g, "away") + " 全场回放", "body", "<p>比分 " + str(g, "score") + "</p>"));
        }
        if (found.isEmpty()) return null;
        // The page is built on the fly from the feed item's own title and text, so it carries
        // nothing beyond what the list answer already held.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + found.get(0).get("title") + "</title></head><body><h1>"
                + found.get(0).get("title") + "</h1>" + found.get(0).get("body") + "</body></html>";
    }

    // ---------------------------------------------------------------- lottery draws

    static Map<String, Object> game(String code) {
        Map<?, ?> aliases = (Map<?, ?>) lottery.getOrDefault("aliases", Map.of());
        return find(lottery, "games", "code", Objects.toString(aliases.get(code), code));
    }

    static boolean drawDay(Map<String, Object> game, LocalDate d) {
        return ((List<?>) game.get("days")).stream().anyMatch(x -> ((Number) x).intValue() == d.getDayOfWeek().getValue());
    }

    /** The newest draws before today: draw day, its number in the year (expect) and the stored numbers picked by that number. */
    static List<Object> draws(String code, int limit) {
        Map<String, Object> game = game(code);
        List<?> codes = (List<?>) game.get("draws");
        List<Object> rows = new ArrayList<>();
        LocalDate d = today();
        // Rows stop at the smaller of limit and the number of stored codes, so a history holds at
        // most as many draws as there are stored combinations. Every draw is dated before today,
        // skipping days not listed in the game's days.
        while (rows.size() < Math.min(limit, codes.size())) {
            d = d.minusDays(1);
            if (!drawDay(game, d)) continue;
            int n = 0;
            // expect counts the game's draw days from 1 January up to d. opencode is then picked
            // from the stored list by that count modulo its size, so the numbers cycle through the
            // list rather than coming from any real draw.
            for (LocalDate x = d.withDayOfYear(1); !x.isAfter(d); x = x.plusDays(1)) if (drawDay(game, x)) n++;
            rows.add(obj("code", code, "name", str(game, "name"), "expect", d.getYear() + String.format("%03d", n),
                    "opentime", d + " " + str(game, "time"), "opencode", codes.get(n % codes.size())));
        }
        return rows;
    }

    static Object openLatest(Map<String, String> p) {
        String codes = p.get("code");
        if (codes == null || codes.isBlank()) return fail("code is required");
        List<Object> data = new ArrayList<>();
        for (String c : codes.split(",")) {
            if (!c.isBlank() && game(c.trim()) != null) data.addAll(draws(c.trim(), 1));
        }
        return obj("code", 0, "data", data);
    }

    static Object openHistory(Map<String, String> p) {
        String code = Objects.requireNonNullElse(p.get("code"), "").trim();
        if (code.isEmpty()) return fail("code is required");
        if (game(code) == null) return fail("no such lottery");
        int limit = intParam(p, "limit", 20);
        if (limit < 1) throw new BadRequest("limit must be >= 1");
        return obj("code", 0, "data", draws(code, limit));
    }

    // ---------------------------------------------------------------- circle

    static List<Map<String, Object>> boardPosts(String boardId, boolean pinned) {
        return maps(circle, "posts").stream().filter(x -> str(x, "board").equals(boardId) && Boolean.TRUE.equals(x.get("pinned")) == pinned)
                .sorted(Comparator.comparingInt((Map<String, Object> x) -> num(x, "id")).reversed()).collect(Collectors.toList());
    }

    static Map<String, Object> post(Map<String, Object> x) {
        List<Object> images = ((List<?>) x.get("images")).stream().map(n -> obj("thumbnailUrl", img(CIRCLE, n.toString()))).collect(Collectors.toList());
        return obj("id", num(x, "id"), "boardId", str(x, "board"), "boardName", str(find(circle, "boards", "boardId", str(x, "board")), "boardName"),
                "avatarUrl", img(CIRCLE, str(x, "avatar")), "nickName", str(x, "nick"), "text", str(x, "text"),
                "createTime", when(str(x, "when")).format(MINUTE), "imageList", images);
    }

    static Object boards() {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> b : maps(circle, "boards")) {
            String id = str(b, "boardId");
            data.add(obj("boardId", id, "boardName", str(b, "boardName"), "boardIconUrl", img(CIRCLE, str(b, "icon")),
                    "peopleNum", num(b, "peopleNum"), "postsNum", boardPosts(id, true).size() + boardPosts(id, false).size()));
        }
        return obj("code", 0, "data", data);
    }

    /** maxId 0: the 4 pinned posts, then the 10 newest regular ones; maxId > 0: the next 10 regular posts with id < maxId. */
    static Object posts(Map<String, String> p) {
        String boardId = Objects.requireNonNullElse(p.get("boardId"), "");
        if (boardId.isEmpty()) return fail("boardId is required");
        if (find(circle, "boards", "boardId", boardId) == null) return fail("no such board");
        int maxId = intParam(p, "maxId", 0);
        List<Map<String, Object>> page = new ArrayList<>(maxId <= 0 ? boardPosts(boardId, true) : List.of());
        boardPosts(boardId, false).stream().filter(x -> maxId <= 0 || num(x, "id") < maxId).limit(10).forEach(page::add);
        return obj("code", 0, "data", page.stream().map(StandInServer::post).collect(Collectors.toList()));
    }

    /** The 6 regular posts with the most likes, over all boards. */
    static Object hot() {
        return obj("code", 0, "data", maps(circle, "posts").stream().filter(x -> !Boolean.TRUE.equals(x.get("pinned")))
                .sorted(Comparator.comparingInt((Map<String, Object> x) -> num(x, "likes")).reversed()).limit(6)
                .map(StandInServer::post).collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- minimal JSON

    @SuppressWarnings("unchecked")
    static Map<String, Object> load(String name) throws IOException {
        return (Map<String, Object>) new JsonReader(Files.readString(dir.resolve("data").resolve(name))).value();
    }

    static class JsonReader {
        final String s;
        int i;

        JsonReader(String s) { this.s = s; }

        Object value() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                i++;
                Map<String, Object> map = c == '{' ? new LinkedHashMap<>() : null;
                List<Object> list = c == '[' ? new ArrayList<>() : null;
                while (true) {
                    while (Character.isWhitespace(s.charAt(i)) || s.charAt(i) == ',') i++;
                    if (s.charAt(i) == '}' || s.charAt(i) == ']') { i++; return map != null ? map : list; }
                    if (map == null) { list.add(value()); continue; }
                    String key = (String) value();
                    while (s.charAt(i) != ':') i++;
                    i++;
                    map.put(key, value());
                }
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch != '\\') { b.append(ch); continue; }
                    char e = s.charAt(++i);
                    if (e == 'u') { b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
                    else b.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e);
                }
                i++;
                return b.toString();
            }
            int st = i;
            while (i < s.length() && "+-.0123456789eEtruefalsn".indexOf(s.charAt(i)) >= 0) i++;
            String w = s.substring(st, i);
            switch (w) {
                case "true": return true;
                case "false": return false;
                case "null": return null;
                default: return w.matches("-?\\d+") ? (Object) Long.parseLong(w) : (Object) Double.parseDouble(w);
            }
        }
    }

    static String toJson(Object o) {
        if (o instanceof Map<?, ?> m) {
            return m.entrySet().stream().map(e -> toJson(e.getKey().toString()) + ":" + toJson(e.getValue())).collect(Collectors.joining(",", "{", "}"));
        }
        if (o instanceof Collection<?> c) return c.stream().map(StandInServer::toJson).collect(Collectors.joining(",", "[", "]"));
        if (!(o instanceof String str)) return String.valueOf(o);
        StringBuilder b = new StringBuilder("\"");
        for (char c : str.toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : "" + c);
        return b.append('"').toString();
    }
}
