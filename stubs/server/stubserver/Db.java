/*
 * Stand-in for the app's backend: its in-memory state (one Table per kind of record, every value
 * a String or a list), the fixed reference data read from /stubserver/data.json, and the helpers
 * the API classes share (users, money, time, bills, notices, images).
 */
package stubserver;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Db {

    /** Records of one kind; each gets a String "id" in insertion order. */
    static final class Table {
        final List<Map<String, Object>> rows = new ArrayList<>();
        private int next = 1;

        Map<String, Object> add(Map<String, Object> row) {
            row.put("id", String.valueOf(next++));
            rows.add(row);
            return row;
        }

        Map<String, Object> get(String id) {
            for (Map<String, Object> row : rows) {
                if (row.get("id").equals(id)) {
                    return row;
                }
            }
            return null;
        }

        List<Map<String, Object>> where(Predicate<Map<String, Object>> test) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                if (test.test(row)) {
                    found.add(row);
                }
            }
            return found;
        }

        Map<String, Object> first(Predicate<Map<String, Object>> test) {
            List<Map<String, Object>> found = where(test);
            return found.isEmpty() ? null : found.get(0);
        }
    }

    static final long DAY = 24L * 3600 * 1000;

    final String baseUrl;
    final Map<String, Object> data;
    final Table users = new Table();
    final Table goods = new Table();
    final Table soles = new Table();
    final Table browses = new Table();
    final Table favorites = new Table();
    final Table carts = new Table();
    final Table addresses = new Table();
    final Table orders = new Table();
    final Table orderGoods = new Table();
    final Table payments = new Table();
    final Table bills = new Table();
    final Table withdrawals = new Table();
    final Table posts = new Table();
    final Table ads = new Table();
    final Table messages = new Table();
    final Table notices = new Table();
    final Table feedback = new Table();
    /** SMS codes issued by sendsms, by mobile. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded and seed images, by their path relative to the base URL. */
    final Map<String, byte[]> files = new HashMap<>();
    /** Leaf category id → {name, group id, second-level id}. */
    private final Map<String, String[]> leaves = new HashMap<>();
    final Random random = new Random();
    private long seq;

    Db(String baseUrl) {
        this.baseUrl = baseUrl;
        data = load();
        indexCategories();
        seed();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> load() {
        try (InputStream in = Db.class.getResourceAsStream("/stubserver/data.json")) {
            if (in == null) {
                throw new IllegalStateException("/stubserver/data.json is not on the class path");
            }
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- small helpers -------------------------------------------------------------------

    static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    static String s(Map<String, ?> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? "" : v.toString();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o;
    }

    @SuppressWarnings("unchecked")
    static List<String> strings(Object o) {
        return o == null ? new ArrayList<>() : (List<String>) o;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    /** "a, b,,c" → [a, b, c] */
    static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        for (String part : csv.split(",")) {
            if (!part.trim().isEmpty() && !part.trim().equals("null")) {
                out.add(part.trim());
            }
        }
        return out;
    }

    static <T> List<T> page(List<T> all, Backend.Req r) {
        int page = Math.max(1, toInt(r.s("page"), 1));
        int limit = Math.max(1, toInt(r.s("limit"), 10));
        int from = Math.min(all.size(), (page - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim().replaceAll("\\.0+$", ""));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A positive amount, or a failure with this reason. */
    static BigDecimal amount(String s, String reason) {
        try {
            BigDecimal v = new BigDecimal(s.replace("¥", "").replace("￥", "").trim());
            if (v.signum() <= 0) {
                throw new Backend.Fail(reason);
            }
            return v;
        } catch (NumberFormatException e) {
            throw new Backend.Fail(reason);
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String money(String s) {
        return s.isEmpty() ? "" : money(new BigDecimal(s));
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A growing number that orders events (for unread counts). */
    String seq() {
        return String.valueOf(++seq);
    }

    String sn(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                + String.format("%04d", random.nextInt(10000));
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An absolute URL for a path relative to the base URL; absolute URLs and "" stay. */
    String abs(String url) {
        return url.isEmpty() || url.startsWith("http://") || url.startsWith("https://") ? url : baseUrl + url;
    }

    String ref(String key) {
        return s(data, key);
    }

    List<Map<String, Object>> refList(String key) {
        return list(data.get(key));
    }

    // ---- users -----------------------------------------------------------------------------

    Map<String, Object> userByMobile(String mobile) {
        return users.first(u -> s(u, "mobile").equals(mobile));
    }

    /** The user named by the "userid" parameter, or a failure. */
    Map<String, Object> user(Backend.Req r) {
        return user(r.s("userid"));
    }

    Map<String, Object> user(String id) {
        Map<String, Object> u = users.get(id);
        if (u == null) {
            throw new Backend.Fail("用户不存在，请重新登录");
        }
        return u;
    }

    boolean isMember(Map<String, Object> u) {
        String end = s(u, "member_endtime");
        return !end.isEmpty() && millis(end) > System.currentTimeMillis();
    }

    BigDecimal balance(Map<String, Object> u) {
        return new BigDecimal(s(u, "balance"));
    }

    /** {id, thumb, vendors_name}: how other records show a user as a store. */
    Map<String, Object> merch(Map<String, Object> u) {
        return row("id", s(u, "id"), "thumb", abs(s(u, "thumb")), "vendors_name", s(u, "vendors_name"));
    }

    /** The public profile: merch plus mobile and address. */
    Map<String, Object> profile(Map<String, Object> u) {
        Map<String, Object> p = merch(u);
        for (String k : new String[]{"mobile", "province", "city", "area", "region", "street", "address"}) {
            p.put(k, s(u, k));
        }
        return p;
    }

    /** The user as login and register hand it to the app. */
    Map<String, Object> account(Map<String, Object> u) {
        Map<String, Object> a = row("id", s(u, "id"), "mobile", s(u, "mobile"), "paypassword", s(u, "paypassword"),
                "sale", "0", "attribute", s(u, "attribute"));
        String[] industry = industry(s(u, "tcates"), s(u, "isshoepattern"));
        a.put("pcates", industry[0]);
        a.put("ccates", industry[1]);
        a.put("tcates", s(u, "tcates"));
        a.put("industry_sort", industry[2]);
        a.put("thumb", abs(s(u, "thumb")));
        a.put("vendors_name", s(u, "vendors_name"));
        a.put("ismember", isMember(u) ? "1" : "0");
        a.put("member_endtime", s(u, "member_endtime"));
        a.put("isshow", "1");
        a.put("createtime", s(u, "createtime"));
        a.put("balance", s(u, "balance"));
        a.put("release_time", s(u, "release_time"));
        a.put("isonly", s(u, "isonly"));
        a.put("left_price", s(u, "left_price"));
        a.put("right_price", s(u, "right_price"));
        a.put("deleted", "0");
        a.put("isshoepattern", s(u, "isshoepattern"));
        a.put("issole", split(industry[0]).contains(ref("sole_group_id")) ? "1" : "0");
        for (String k : new String[]{"isnotdisturb", "isfree", "token", "province", "city", "region", "area",
                "street", "address", "withdrawals_name", "circle_num"}) {
            a.put(k, s(u, k));
        }
        return a;
    }

    Map<String, Object> newUser(String mobile, String password) {
        return row("mobile", mobile, "password", password, "paypassword", "", "attribute", "",
                "isshoepattern", "0", "tcates", "", "vendors_name", "", "thumb", "", "balance", "0.00",
                "member_endtime", "", "recomm_num", "0", "circle_num", ref("free_circle_num"),
                "isonly", "0", "left_price", "0", "right_price", "0", "isnotdisturb", "0", "isfree", "0",
                "token", "", "province", "", "city", "", "area", "", "region", "", "street", "", "address", "",
                "withdrawals_name", "", "release_time", "", "phone_model", "", "circle_order", "",
                "message_seen", "0", "notice_seen", "0", "createtime", now());
    }

    // ---- categories ------------------------------------------------------------------------

    private void indexCategories() {
        for (Map<String, Object> group : refList("categories")) {
            String groupId = s(group, "id");
            for (Map<String, Object> leaf : list(group.get("jialist"))) {
                leaves.put(s(leaf, "id"), new String[]{s(leaf, "name"), groupId, ""});
            }
            for (Map<String, Object> second : list(group.get("children_2"))) {
                for (Map<String, Object> leaf : list(second.get("children_3"))) {
                    leaves.put(s(leaf, "id"), new String[]{s(leaf, "name"), groupId, s(second, "id")});
                }
            }
        }
    }

    boolean isLeaf(String id) {
        return leaves.containsKey(id);
    }

    /**
     * For chosen leaf ids: {group ids, second-level ids, leaf names}, each comma-joined. A
     * shoe-pattern user belongs to the shoe-pattern group.
     */
    String[] industry(String tcates, String isShoePattern) {
        Set<String> groups = new LinkedHashSet<>();
        Set<String> seconds = new LinkedHashSet<>();
        List<String> names = new ArrayList<>();
        if (isShoePattern.equals("1")) {
            groups.add(ref("pattern_group_id"));
        }
        for (String id : split(tcates)) {
            String[] leaf = leaves.get(id);
            if (leaf != null) {
                names.add(leaf[0]);
                groups.add(leaf[1]);
                if (!leaf[2].isEmpty()) {
                    seconds.add(leaf[2]);
                }
            }
        }
        return new String[]{String.join(",", groups), String.join(",", seconds), String.join(",", names)};
    }

    List<String> groupsOf(Map<String, Object> u) {
        return split(industry(s(u, "tcates"), s(u, "isshoepattern"))[0]);
    }

    // ---- money and notices -----------------------------------------------------------------

    /** Adds (income) or takes (expense) an amount from a balance and writes the bill line. */
    void book(Map<String, Object> u, String explain, BigDecimal amount, boolean income) {
        BigDecimal after = income ? balance(u).add(amount) : balance(u).subtract(amount);
        u.put("balance", money(after));
        bills.add(row("userid", s(u, "id"), "explain", explain, "create_time", now(),
                "price_type", income ? "1" : "2", "price", money(amount)));
    }

    /** A push notice for one user, or for everyone when userId is "". */
    void notice(String userId, String content) {
        notices.add(row("userid", userId, "content", content, "creation_time", now(), "seq", seq()));
    }

    // ---- images ----------------------------------------------------------------------------

    /** Keeps image bytes and answers their path relative to the base URL. */
    String saveImage(byte[] bytes, String folder) {
        String ext = imageType(bytes).equals("image/png") ? ".png" : ".jpg";
        String path = "attachment/" + folder + "/"
                + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + "/"
                + Long.toString(System.nanoTime(), 36) + random.nextInt(1000) + ext;
        files.put(path, bytes);
        return path;
    }

    static String imageType(byte[] bytes) {
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return "image/png";
        }
        if (bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            return "image/gif";
        }
        return "application/octet-stream";
    }

    /** A small PNG in one colour with a lighter band, for the seed records. */
    private String seedImage(String colour) {
        int size = 240;
        int rgb = Integer.parseInt(colour.replace("#", ""), 16);
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            pixels.write(0);
            for (int x = 0; x < size; x++) {
                boolean band = Math.abs(x - y) < 40;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int c = (rgb >> shift) & 0xff;
                    pixels.write(band ? (c + 255) / 2 : c);
                }
            }
        }
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(png, "IHDR", header.toByteArray());
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(packed)) {
                z.write(pixels.toByteArray());
            }
            chunk(png, "IDAT", packed.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return abs(saveImage(png.toByteArray(), "seed"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] body) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeInt(body.length);
        out.write(name);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }

    private List<String> seedImages(Map<String, Object> rec) {
        List<String> urls = new ArrayList<>();
        for (String colour : strings(rec.get("colours"))) {
            urls.add(seedImage(colour));
        }
        return urls;
    }

    // ---- seed records ----------------------------------------------------------------------

    /** Demo accounts with their stores, goods, soles and running circle ads, from data.json "seed". */
    private void seed() {
        Map<String, Object> seed = map(data.get("seed"));
        if (seed == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (Map<String, Object> rec : list(seed.get("users"))) {
            Map<String, Object> u = newUser(s(rec, "mobile"), s(rec, "password"));
            for (String k : new String[]{"attribute", "isshoepattern", "tcates", "vendors_name", "province", "city",
                    "area", "region", "street", "address", "token"}) {
                u.put(k, s(rec, k));
            }
            u.put("balance", money(s(rec, "balance")));
            if (!s(rec, "paypassword").isEmpty()) {
                u.put("paypassword", md5(md5(s(rec, "paypassword"))));
            }
            u.put("createtime", time(now - 60 * DAY));
            users.add(u);
        }
        for (Map<String, Object> rec : list(seed.get("goods"))) {
            Map<String, Object> g = row("userid", s(userByMobile(s(rec, "mobile")), "id"), "photos", seedImages(rec));
            for (String k : new String[]{"description", "marketprice", "goodssn", "isonly", "shoesizeboy",
                    "shoesizegirl", "shoesizechild", "isrecommend", "left_price", "right_price"}) {
                g.put(k, s(rec, k));
            }
            g.put("createtime", time(now - toInt(s(rec, "days_ago"), 0) * DAY - 3600 * 1000));
            goods.add(g);
        }
        for (Map<String, Object> rec : list(seed.get("soles"))) {
            Map<String, Object> sole = row("userid", s(userByMobile(s(rec, "mobile")), "id"),
                    "goods_id", s(rec, "goods_id"), "photos", seedImages(rec));
            for (String k : new String[]{"description", "marketprice", "goodssn", "attribute"}) {
                sole.put(k, s(rec, k));
            }
            sole.put("createtime", time(now - DAY));
            soles.add(sole);
        }
        for (Map<String, Object> rec : list(seed.get("ads"))) {
            Map<String, Object> ad = row("userid", s(userByMobile(s(rec, "mobile")), "id"), "thumb", seedImages(rec).get(0),
                    "industry_sort", split(s(rec, "industry_sort")), "paid", "1", "createtime", time(now - DAY),
                    "endtime", time(now - DAY + toInt(s(rec, "days"), 0) * DAY));
            for (String k : new String[]{"description", "attribute", "days"}) {
                ad.put(k, s(rec, k));
            }
            ads.add(ad);
        }
        for (Map<String, Object> rec : refList("notices")) {
            notices.add(row("userid", "", "content", s(rec, "content"), "creation_time", s(rec, "creation_time"), "seq", seq()));
        }
    }
}
