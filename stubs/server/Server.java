// Stand-in for the app's server (the real one cannot be had): answers the app's form POSTs with {code, msg, data} from an in-memory store and seed.json, and serves the pages and images it names.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.imageio.ImageIO;

public class Server {
    /** SMS codes and captcha answers, shared by every copy of this class in the JVM (Robolectric loads its own). */
    @SuppressWarnings("unchecked")
    private static final Map<String, String> CODES = (Map<String, String>) System.getProperties()
            .computeIfAbsent("server.codes", k -> new ConcurrentHashMap<String, String>());
    private static final Pattern SESSION = Pattern.compile("PHPSESSID=([^;]+)");
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final int NOT_LOGGED_IN = 10003;

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final long start = System.currentTimeMillis() / 1000;
    private final JsonObject seed;
    private final Map<String, JsonObject> users = new LinkedHashMap<>(); // by phone
    private final Map<String, String> sessions = new HashMap<>(); // PHPSESSID -> phone
    private final List<JsonObject> comments = new ArrayList<>();
    private final Set<String> marks = new LinkedHashSet<>(); // "fav|follow|like|dislike|read|share <member> <id>"
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18790;
        start(port);
        System.out.println("Server on http://127.0.0.1:" + port + "/");
    }

    /** Starts the server on 127.0.0.1:18790 once per JVM. */
    public static void ensureStarted() throws IOException {
        if (System.getProperties().putIfAbsent("server.started", "1") == null) {
            start(18790);
        }
    }

    public static String smsCode(String phone) {
        return CODES.get("sms " + phone);
    }

    public static String captchaAnswer(String id) {
        return CODES.get("captcha " + id);
    }

    static void start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        Server s = new Server();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", s::handle);
        http.start();
    }

    private Server() {
        seed = JsonParser.parseReader(new InputStreamReader(Server.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // 账号
        routes.put("index/captcha/getImgCaptcha", r -> {
            String id = Long.toHexString(random.nextLong()), answer = code();
            CODES.put("captcha " + id, answer);
            JsonObject c = new JsonObject();
            c.addProperty("id", id);
            c.addProperty("data", Base64.getEncoder().encodeToString(png(answer, 0xE8EEF4, 100, 40)));
            return c;
        });
        routes.put("index/captcha/getSmsCaptcha", r -> {
            if (!r.get("img_captcha").equalsIgnoreCase(String.valueOf(CODES.remove("captcha " + r.get("img_captcha_id"))))) {
                throw new Err(1002, "图形验证码错误");
            }
            if ("1".equals(r.get("use_way")) && users.containsKey(r.get("telephone"))) {
                throw new Err(1003, "该手机号已注册");
            }
            String code = code();
            CODES.put("sms " + r.get("telephone"), code);
            // The code is only printed to the console and kept in CODES, where tests read it
            // through smsCode; no text message is sent, as a real SMS captcha service would.
            System.out.println("SMS " + r.get("telephone") + ": " + code);
            return new JsonArray();
        });
        routes.put("index/captcha/checkSmsCaptcha", r -> {
            checkSms(r);
            return new JsonArray();
        });
        routes.put("index/member/checkPhone", r -> Collections.singletonMap("exist", users.containsKey(r.get("telephone")) ? 1 : 0));
        routes.put("index/member/register", r -> {
            String phone = r.get("telephone");
            if (users.containsKey(phone)) {
                throw new Err(1003, "该手机号已注册");
            }
            checkSms(r);
            CODES.remove("sms " + phone);
            JsonObject u = new JsonObject();
            u.addProperty("member_id", String.valueOf(users.size() + 1));
            u.addProperty("nickname", "点友" + (users.size() + 1));
            u.addProperty("avatar", "~/img/avatar" + (users.size() + 1) + ".png");
            u.addProperty("sex", 1);
            u.addProperty("coin", 0);
            u.addProperty("balance", "0.00");
            u.addProperty("is_bind_wx", 0);
            u.addProperty("phone", phone);
            u.addProperty("password", r.get("password"));
            users.put(phone, u);
            sessions.put(r.session, phone);
            JsonObject view = user(u);
            view.addProperty("is_first", 1);
            return view;
        });
        routes.put("index/member/login", r -> {
            JsonObject u = users.get(r.get("telephone"));
            if (u == null || !s(u, "password").equals(r.get("password"))) {
                throw new Err(1005, "手机号或密码错误");
            }
            sessions.put(r.session, r.get("telephone"));
            return user(u);
        });
        routes.put("index/member/logout", r -> {
            r.user();
            sessions.remove(r.session);
            return new JsonArray();
        });
        routes.put("index/member/info", r -> user(r.user()));
        routes.put("index/member/update", r -> {
            JsonObject u = r.user();
            if (!r.get("nickname").isEmpty()) {
                u.addProperty("nickname", r.get("nickname"));
            }
            if (!r.get("sex").isEmpty()) {
                u.addProperty("sex", num(r.get("sex")));
            }
            return user(u);
        });
        routes.put("index/member/password", r -> {
            JsonObject u = r.user();
            if (!s(u, "password").equals(r.get("old_password"))) {
                throw new Err(1006, "原密码错误");
            }
            u.addProperty("password", r.get("password"));
            return new JsonArray();
        });
        routes.put("index/member/bindWx", r -> {
            r.user().addProperty("is_bind_wx", r.get("openid").isEmpty() ? 0 : 1);
            return new JsonArray();
        });
        routes.put("index/config/index", r -> {
            JsonObject h5 = new JsonObject();
            seed.getAsJsonObject("h5").keySet().forEach(k -> h5.addProperty(k, "~/h5/" + k + ".html"));
            return Collections.singletonMap("h5_url", h5);
        });
        // 内容
        routes.put("index/channel/news", r -> seed.get("channels"));
        routes.put("index/channel/video", r -> seed.get("video_channels"));
        routes.put("index/content/list", r -> {
            if (Stream.concat(stream("channels"), stream("video_channels")).noneMatch(c -> s(c, "id").equals(r.get("channel_id")))) {
                throw new Err(1009, "频道不存在");
            }
            List<Object> page = new ArrayList<>(page(contents(r, n -> s(n, "channel").equals(r.get("channel_id"))), r));
            if (page.size() > 2) {
                page.add(2, Collections.singletonMap("ad", true)); // the app fills this slot with a GDT ad
            }
            return data("data", page);
        });
        routes.put("index/content/hour", r -> data("data", page(contents(r, n -> s(n, "content_type").equals("1")), r)));
        routes.put("index/content/search", r -> data("data", page(contents(r, n -> s(n, "title").contains(r.get("keyword"))
                && (r.get("content_type").isEmpty() || s(n, "content_type").equals(r.get("content_type")))), r)));
        routes.put("index/content/recommend", r -> data("data", contents(r, n -> s(n, "content_type").equals(r.get("content_type"))).stream().limit(4).collect(Collectors.toList())));
        routes.put("index/content/author", r -> group(contents(r, n -> s(n, "author_id").equals(r.get("author_id")) && s(n, "content_type").equals(r.get("content_type"))), r));
        routes.put("index/content/favorites", r -> {
            String m = s(r.user(), "member_id");
            return group(contents(r, n -> marks.contains("fav " + m + " " + s(n, "id"))), r);
        });
        routes.put("index/content/detail", r -> Collections.singletonList(news(content(r.get("content_id")), r.member())));
        routes.put("index/content/video", r -> {
            JsonObject n = news(content(r.get("content_id"))), v = new JsonObject(), share = new JsonObject(), a = author(s(n, "author_id"));
            String id = s(n, "id"), cover = n.getAsJsonArray("cover").get(0).getAsString();
            for (String k : new String[]{"id", "title"}) {
                v.add(k, n.get(k));
            }
            v.addProperty("cover", cover);
            v.addProperty("create_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(s(n, "publish_time")) * 1000)));
            v.addProperty("has_like", marks.contains("fav " + r.member() + " " + id) ? 1 : 0);
            v.addProperty("has_follow", marks.contains("follow " + r.member() + " " + s(a, "id")) ? 1 : 0);
            v.add("comment_num", n.get("comment_count"));
            v.addProperty("collect_num", marks.stream().filter(k -> k.startsWith("fav ") && k.endsWith(" " + id)).count());
            v.add("member", a);
            v.add("addresses", gson.toJsonTree(Collections.singletonMap("hd", Collections.singletonMap("url", "~/video/" + id + ".mp4"))));
            share.add("share_url", n.get("share_url"));
            share.add("share_title", n.get("title"));
            share.add("share_desc", n.get("description"));
            share.addProperty("cover", cover);
            v.add("share_config", gson.toJsonTree(Collections.singletonMap("wb", share)));
            return v;
        });
        routes.put("index/content/favorite", r -> mark("fav", r, !"cancel".equals(r.get("action")), content(r.get("content_id"))));
        routes.put("index/content/share", r -> mark("share", r, true, content(r.get("content_id"))));
        routes.put("index/content/dislike", r -> mark("dislike", r, true, content(r.get("content_id"))));
        routes.put("index/content/view", r -> {
            mark("view", r, true, content(r.get("cid")));
            return new JsonObject();
        });
        routes.put("index/content/read", r -> {
            String key = "read " + s(r.user(), "member_id") + " " + s(content(r.get("cid")), "id");
            int amount = marks.add(key) ? 10 : 0;
            r.user().addProperty("coin", r.user().get("coin").getAsInt() + amount);
            return Collections.singletonMap("amount", String.valueOf(amount));
        });
        // 评论
        routes.put("index/comment/list", r -> {
            List<JsonObject> all = thread(r.get("content_id"), 0);
            Collections.reverse(all);
            Map<String, Object> g = new HashMap<>();
            g.put("hot", "1".equals(r.get("page")) ? all.stream().filter(c -> c.get("like_num").getAsInt() > 0)
                    .sorted((a, b) -> b.get("like_num").getAsInt() - a.get("like_num").getAsInt()).limit(3).map(c -> comment(c, r, 2)).collect(Collectors.toList()) : new ArrayList<>());
            g.put("recent", page(all, r).stream().map(c -> comment(c, r, 2)).collect(Collectors.toList()));
            return g;
        });
        routes.put("index/comment/replies", r -> {
            JsonObject c = comment(r.get("comment_id"));
            List<JsonObject> replies = thread(s(c, "content_id"), c.get("id").getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("unfold_type", replies.size() <= 10 ? 1 : 2);
            o.add("reply_list", gson.toJsonTree(replies.stream().skip(2).map(x -> comment(x, r, 0)).collect(Collectors.toList())));
            return o;
        });
        routes.put("index/comment/detail", r -> {
            JsonObject c = comment(r.get("comment_id")), n = news(content(s(c, "content_id")));
            JsonObject o = comment(c, r, 0);
            o.add("reply_list", gson.toJsonTree(page(thread(s(c, "content_id"), c.get("id").getAsInt()), r).stream().map(x -> comment(x, r, 0)).collect(Collectors.toList())));
            o.add("content_title", n.get("title"));
            o.add("content_cover", n.getAsJsonArray("cover").size() > 0 ? n.getAsJsonArray("cover").get(0) : null);
            return o;
        });
        routes.put("index/comment/add", r -> {
            JsonObject u = r.user(), c = new JsonObject();
            String ref = r.get("ref_comment_id").matches("[1-9]\\d*") ? r.get("ref_comment_id") : r.get("comment_id");
            if (r.get("comment").trim().isEmpty()) {
                throw new Err(1007, "请输入评论");
            }
            c.addProperty("id", comments.size() + 1);
            c.addProperty("content_id", s(content(r.get("content_id")), "id"));
            c.addProperty("ref_comment_id", ref.matches("[1-9]\\d*") ? comment(ref).get("id").getAsInt() : 0);
            c.addProperty("member_id", s(u, "member_id"));
            c.addProperty("reply_member_id", r.get("reply_member_id"));
            c.addProperty("comment", r.get("comment"));
            c.addProperty("time", System.currentTimeMillis());
            c.addProperty("like_num", 0);
            comments.add(c);
            return comment(c, r, 0);
        });
        routes.put("index/comment/like", r -> {
            JsonObject c = comment(r.get("comment_id"));
            if (!"add".equals(r.get("action")) || marks.contains("like " + s(r.user(), "member_id") + " " + s(c, "id"))) {
                throw new Err(1008, "您已经点过赞了");
            }
            c.addProperty("like_num", c.get("like_num").getAsInt() + 1);
            return mark("like", r, true, c);
        });
        // 关注、活动、广告
        routes.put("index/follow/add", r -> mark("follow", r, true, author(r.get("member_id"))));
        routes.put("index/follow/cancel", r -> mark("follow", r, false, author(r.get("member_id"))));
        routes.put("index/follow/list", r -> {
            String m = s(r.user(), "member_id");
            return page(authors(r, a -> marks.contains("follow " + m + " " + s(a, "id"))), r);
        });
        routes.put("index/follow/search", r -> page(authors(r, a -> s(a, "nickname").contains(r.get("keyword"))), r));
        routes.put("index/activity/cards", r -> Collections.singletonMap("all", seed.get("cards")));
        routes.put("index/activity/user", r -> {
            r.user();
            return seed.get("user_activities");
        });
        routes.put("index/ad/get", r -> Collections.singletonMap("content", data("title", "广告位" + r.get("slot_id"))));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1), base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            if (path.endsWith(".png")) {
                send(ex, "image/png", png("", path.hashCode() & 0x7F7F7F | 0x808080, 160, 90));
                return;
            }
            if (path.endsWith(".html")) {
                send(ex, "text/html; charset=utf-8", page(path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Matcher m = SESSION.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
            boolean sent = m.find();
            String session = sent ? m.group(1) : Long.toHexString(random.nextLong());
            if (!sent) {
                ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + session + "; Path=/");
            }
            Map<String, String> params = new HashMap<>();
            Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            for (String kv : (in.hasNext() ? in.next() : "").split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    params.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
            JsonObject out = new JsonObject();
            try {
                Function<Req, Object> route = routes.get(path);
                if (route == null) {
                    throw new Err(404, "接口不存在");
                }
                JsonElement data = gson.toJsonTree(route.apply(new Req(params, session)));
                out.addProperty("code", 0);
                out.addProperty("msg", "成功");
                out.add("data", data);
            } catch (Err e) {
                out.addProperty("code", e.code);
                out.addProperty("msg", e.getMessage());
            }
            send(ex, "application/json; charset=utf-8", gson.toJson(out).replace("\"~/", "\"" + base).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    /** An h5 page named by the config or the menu, or the article page of a news item. */
    private String page(String path) {
        String title, text;
        if (path.startsWith("article/")) {
            JsonObject n = content(path.replaceAll("\\D", ""));
            title = s(n, "title");
            text = s(n, "description");
        } else {
            String name = path.replaceAll("^h5/|\\.html$", "");
            title = seed.getAsJsonObject("h5").has(name) ? s(seed.getAsJsonObject("h5"), name) : name;
            text = "";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
    }

    /** A PNG of one colour, with digits drawn in seven segments (no fonts needed). */
    private static byte[] png(String digits, int rgb, int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0x203040));
        for (int i = 0; i < digits.length(); i++) {
            int s = SEGMENTS[digits.charAt(i) - '0'], x = 12 + i * 22, y = 8;
            int[][] r = {{x, y, 14, 3}, {x + 12, y, 3, 13}, {x + 12, y + 12, 3, 13}, {x, y + 22, 14, 3}, {x, y + 12, 3, 13}, {x, y, 3, 13}, {x, y + 11, 14, 3}};
            for (int k = 0; k < 7; k++) {
                if ((s >> k & 1) == 1) {
                    g.fillRect(r[k][0], r[k][1], r[k][2], r[k][3]);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private String code() {
        return String.format("%04d", random.nextInt(10000));
    }

    private void checkSms(Req r) {
        if (!r.get("sms_captcha").equals(smsCode(r.get("telephone")))) {
            throw new Err(1004, "短信验证码错误");
        }
    }

    /** The user as the app sees it, with the rows and pictures of the mine page. */
    private JsonObject user(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("phone");
        v.addProperty("total_balance", s(u, "balance"));
        JsonArray menu = seed.getAsJsonArray("menu").deepCopy();
        if (u.get("is_bind_wx").getAsInt() == 1) {
            menu.get(0).getAsJsonArray().remove(0);
        }
        v.add("menu", menu);
        v.add("loop_pic", seed.get("loop_pic"));
        return v;
    }

    private JsonObject content(String id) {
        return stream("content").filter(n -> s(n, "id").equals(id)).findFirst().orElseThrow(() -> new Err(1001, "内容不存在"));
    }

    private JsonObject author(String id) {
        return stream("authors").filter(a -> s(a, "id").equals(id)).findFirst().orElseThrow(() -> new Err(1001, "作者不存在"));
    }

    private JsonObject comment(String id) {
        return comments.stream().filter(c -> s(c, "id").equals(id)).findFirst().orElseThrow(() -> new Err(1001, "评论不存在"));
    }

    private Stream<JsonObject> stream(String name) {
        return StreamSupport.stream(seed.getAsJsonArray(name).spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    /** The content the user has not marked "not interested", newest first. */
    private List<JsonObject> contents(Req r, Predicate<JsonObject> filter) {
        return stream("content").filter(n -> filter.test(n) && !marks.contains("dislike " + r.member() + " " + s(n, "id")))
                .map(n -> news(n, r.member())).collect(Collectors.toList());
    }

    private JsonObject news(JsonObject n) {
        return news(n, "");
    }

    private JsonObject news(JsonObject n, String member) {
        JsonObject o = n.deepCopy(), a = author(s(n, "author_id"));
        String id = s(n, "id");
        JsonArray cover = new JsonArray();
        for (int i = 0, count = n.get("cover_show_type").getAsInt() == 3 ? 3 : n.get("cover_show_type").getAsInt() == 6 ? 0 : 1; i < count; i++) {
            cover.add("~/img/" + id + "_" + i + ".png");
        }
        o.add("cover", cover);
        o.addProperty("key", "c" + id);
        o.addProperty("cid", id);
        o.addProperty("pv_id", "");
        o.addProperty("url", "~/article/" + id + ".html");
        o.addProperty("share_url", "~/article/" + id + ".html");
        o.add("source", a.get("nickname"));
        o.add("avatar", a.get("avatar"));
        // Publish times are made up from the server's start time, half an hour earlier per id (id
        // 4 is two hours before start), rather than stored with the content.
        o.addProperty("publish_time", String.valueOf(start - Integer.parseInt(id) * 1800L));
        o.addProperty("comment_count", comments.stream().filter(c -> s(c, "content_id").equals(id)).count());
        o.addProperty("is_favorite", marks.contains("fav " + member + " " + id));
        return o;
    }

    private List<JsonObject> authors(Req r, Predicate<JsonObject> filter) {
        return stream("authors").filter(filter).map(a -> {
            JsonObject f = a.deepCopy();
            f.addProperty("is_follow", marks.contains("follow " + r.member() + " " + s(a, "id")) ? 1 : 0);
            f.addProperty("has_article", stream("content").anyMatch(n -> s(n, "author_id").equals(s(a, "id")) && s(n, "content_type").equals("1")) ? 1 : 0);
            f.addProperty("has_video", stream("content").anyMatch(n -> s(n, "author_id").equals(s(a, "id")) && s(n, "content_type").equals("3")) ? 1 : 0);
            return f;
        }).collect(Collectors.toList());
    }

    /** Comments of a content that belong to the comment refId (0: the comments themselves), oldest first. */
    private List<JsonObject> thread(String contentId, int refId) {
        return comments.stream().filter(c -> s(c, "content_id").equals(contentId) && c.get("ref_comment_id").getAsInt() == refId).collect(Collectors.toList());
    }

    /** A comment as the app sees it, with its first replies (up to inline). */
    private JsonObject comment(JsonObject c, Req r, int inline) {
        JsonObject o = c.deepCopy(), u = member(s(c, "member_id")), to = member(s(c, "reply_member_id"));
        List<JsonObject> replies = thread(s(c, "content_id"), c.get("id").getAsInt());
        o.add("comment_id", c.get("id"));
        o.add("nickname", u.get("nickname"));
        o.add("avatar", u.get("avatar"));
        o.add("ref_nickname", to.get("nickname"));
        o.addProperty("prov", "");
        o.addProperty("update_time", new SimpleDateFormat("MM-dd HH:mm").format(new Date(c.get("time").getAsLong())));
        o.addProperty("has_liked", marks.contains("like " + r.member() + " " + s(c, "id")) ? 1 : 0);
        o.addProperty("reply_number", replies.size());
        o.add("reply_list", gson.toJsonTree(replies.stream().limit(inline).map(x -> comment(x, r, 0)).collect(Collectors.toList())));
        o.addProperty("more_reply", replies.size() > inline && inline > 0);
        return o;
    }

    private JsonObject member(String id) {
        return users.values().stream().filter(u -> s(u, "member_id").equals(id)).findFirst().orElse(new JsonObject());
    }

    /** Sets or clears the user's mark on a content, comment or author. */
    private JsonArray mark(String kind, Req r, boolean on, JsonObject target) {
        String key = kind + " " + s(r.user(), "member_id") + " " + s(target, "id");
        if (on) {
            marks.add(key);
        } else {
            marks.remove(key);
        }
        return new JsonArray();
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int from = Math.min(all.size(), (Math.max(1, num(r.get("page"))) - 1) * 10);
        return all.subList(from, Math.min(all.size(), from + 10));
    }

    private static Map<String, Object> group(List<JsonObject> all, Req r) {
        Map<String, Object> g = data("list", page(all, r));
        g.put("total_page", Math.max(1, (all.size() + 9) / 10));
        return g;
    }

    private static Map<String, Object> data(String key, Object value) {
        Map<String, Object> m = new HashMap<>();
        m.put(key, value);
        return m;
    }

    private static int num(String s) {
        return s.matches("\\d{1,9}") ? Integer.parseInt(s) : 0;
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private class Req {
        final Map<String, String> params;
        final String session;

        Req(Map<String, String> params, String session) {
            this.params = params;
            this.session = session;
        }

        String get(String key) {
            return params.containsKey(key) ? params.get(key) : "";
        }

        JsonObject user() {
            JsonObject u = users.get(sessions.get(session));
            if (u == null) {
                throw new Err(NOT_LOGGED_IN, "请登录");
            }
            return u;
        }

        String member() {
            return sessions.containsKey(session) ? s(users.get(sessions.get(session)), "member_id") : "";
        }
    }

    private static class Err extends RuntimeException {
        final int code;

        Err(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
