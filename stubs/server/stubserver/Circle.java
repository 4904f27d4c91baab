/*
 * Stand-in for the app's backend: the shoes circle (industry tabs, posts paid or free, who
 * browsed), circle ads, ad-group messages sent to other industries, the system message list,
 * push notices and the unread count.
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stubserver.Backend.ok;
import static stubserver.Db.row;
import static stubserver.Db.s;
import static stubserver.Db.split;

final class Circle {
    private final Db db;
    private final Shop shop;
    private final Money money;
    private final Orders orders;

    Circle(Db db, Shop shop, Money money, Orders orders) {
        this.db = db;
        this.shop = shop;
        this.money = money;
        this.orders = orders;
    }

    void routes(Backend b) {
        b.on("app/Shaping/GetShoecircleCategory", this::categories);
        b.on("app/Shaping/SetCircleCategory", this::setCategoryOrder);
        b.on("app/Shaping/GetShoecircleList", this::feed);
        b.on("app/Shaping/AddShoecircle", this::post);
        b.on("app/Shaping/MyCircle", this::myPosts);
        b.on("app/Shaping/DelCircle", this::deletePost);
        b.on("app/Shaping/MyCircleBrowse", this::browses);
        b.on("app/Shaping/GetCircleLabel", r -> ok("获取成功", db.refList("labels")));
        b.on("app/Shaping/GetShoecircleAds", this::buyAd);
        b.on("app/Shaping/ShoecircleAdsDetail", this::adDetail);
        b.on("app/Shaping/GetMyAds", this::myAds);
        b.on("app/Welcome/get_reid_all", r -> ok("获取成功", db.refList("ad_group_industries")));
        b.on("app/Shaping/OtherIndustry", this::otherIndustries);
        b.on("app/Shaping/AddMessage", this::sendMessage);
        b.on("app/Shaping/MessageList", this::messageList);
        b.on("app/Shaping/MessageDetail", this::messageDetail);
        b.on("app/Shaping/getNotice", this::notices);
        b.on("app/Shaping/getMessageNoticeNum", this::unread);
    }

    // ---- industries ----------------------------------------------------------------------

    /** The circle's industries in the order the user saved. */
    private Map<String, Object> categories(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        List<Map<String, Object>> all = db.refList("circle_categories");
        List<Map<String, Object>> ordered = new ArrayList<>();
        for (String id : split(s(u, "circle_order"))) {
            for (Map<String, Object> c : all) {
                if (s(c, "id").equals(id)) {
                    ordered.add(c);
                }
            }
        }
        for (Map<String, Object> c : all) {
            if (!ordered.contains(c)) {
                ordered.add(c);
            }
        }
        return ok("获取成功", ordered);
    }

    private Map<String, Object> setCategoryOrder(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        List<String> ids = split(r.need("category_displayorder", "请设置排序"));
        u.put("circle_order", String.join(",", ids));
        return ok("设置成功", null);
    }

    /** The ad-group industries other than the user's own. */
    private Map<String, Object> otherIndustries(Backend.Req r) {
        List<String> mine = db.groupsOf(db.user(r));
        List<Map<String, Object>> others = new ArrayList<>();
        for (Map<String, Object> c : db.refList("ad_group_industries")) {
            if (!mine.contains(s(c, "id"))) {
                others.add(c);
            }
        }
        return ok("获取成功", others);
    }

    // ---- posts ---------------------------------------------------------------------------

    private Map<String, Object> postView(Map<String, Object> p) {
        String label = "";
        for (Map<String, Object> l : db.refList("labels")) {
            if (s(l, "id").equals(s(p, "label_id"))) {
                label = s(l, "name");
            }
        }
        return row("id", s(p, "id"), "description", s(p, "description"), "label_name", label,
                "createtime", s(p, "createtime"), "reading", Db.toInt(s(p, "reading"), 0) + "", "thumbs", p.get("photos"),
                "industry_sort", String.join(",", Db.strings(p.get("industry_sort"))), "attribute", s(p, "attribute"),
                "merch", db.merch(db.user(s(p, "userid"))));
    }

    private List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        rows.sort(Shop.NEWEST_FIRST);
        return rows;
    }

    /** One industry's paid posts, newest first, with the industry's current ad (or null) in front. */
    private Map<String, Object> feed(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        String industry = r.s("industry_sort");
        List<Map<String, Object>> found = newestFirst(db.posts.where(p -> s(p, "paid").equals("1")
                && Db.strings(p.get("industry_sort")).contains(industry)));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> p : Db.page(found, r)) {
            if (!s(p, "userid").equals(s(u, "id"))) {
                shop.browse(p, "2", s(u, "id"));
            }
            items.add(postView(p));
        }
        String now = Db.now();
        List<Map<String, Object>> running = newestFirst(db.ads.where(a -> s(a, "paid").equals("1")
                && Db.strings(a.get("industry_sort")).contains(industry) && s(a, "endtime").compareTo(now) > 0));
        Map<String, Object> ad = running.isEmpty() ? null
                : row("id", s(running.get(0), "id"), "thumb", s(running.get(0), "thumb"), "description", s(running.get(0), "description"));
        return ok("获取成功", row("circle_goods", items, "circle_ads", ad));
    }

    /** paytype "99" uses a free post; otherwise the post goes up once it is paid. */
    private Map<String, Object> post(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        String description = r.need("description", "请填写这一刻的想法");
        List<String> photos = split(r.s("photos"));
        if (photos.isEmpty()) {
            throw new Backend.Fail("请至少上传一张图片");
        }
        List<String> industries = split(r.need("industry_sort", "请选择您想要发布到"));
        String attribute = r.need("attribute", "请选择男女童段");
        String label = r.s("label_id");
        if (!label.isEmpty() && db.refList("labels").stream().noneMatch(l -> s(l, "id").equals(label))) {
            throw new Backend.Fail("标签不存在");
        }
        Map<String, Object> p = row("userid", s(u, "id"), "description", description, "photos", photos,
                "industry_sort", industries, "attribute", attribute, "label_id", label, "paid", "0",
                "reading", "0", "createtime", Db.now());
        if (r.s("paytype").equals("99")) {
            int free = Db.toInt(s(u, "circle_num"), 0);
            if (free <= 0) {
                throw new Backend.Fail("免费发布次数已用完");
            }
            u.put("circle_num", String.valueOf(free - 1));
            p.put("paid", "1");
            db.posts.add(p);
            u.put("release_time", s(p, "createtime"));
            return ok("发布成功", row("id", s(p, "id"), "circle_num", s(u, "circle_num")));
        }
        Map<String, Object> answer = money.pay(u, money.standard("shoe_price"), "鞋样圈发布", r.s("paytype"), () -> {
            p.put("paid", "1");
            p.put("createtime", Db.now());
            u.put("release_time", s(p, "createtime"));
        });
        db.posts.add(p);
        return answer;
    }

    private Map<String, Object> myPosts(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> p : Db.page(newestFirst(db.posts.where(p -> s(p, "userid").equals(s(u, "id"))
                && s(p, "paid").equals("1"))), r)) {
            items.add(postView(p));
        }
        return ok("获取成功", items);
    }

    private Map<String, Object> deletePost(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        Map<String, Object> p = db.posts.get(r.s("id"));
        if (p == null || !s(p, "userid").equals(s(u, "id"))) {
            throw new Backend.Fail("该动态不存在");
        }
        db.posts.rows.remove(p);
        db.browses.rows.removeIf(v -> s(v, "type").equals("2") && s(v, "target").equals(s(p, "id")));
        return ok("删除成功", null);
    }

    /** Who browsed one's own goods item (type "1") or post (type "2"), latest first. */
    private Map<String, Object> browses(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        String type = r.s("type").equals("1") ? "1" : "2";
        String target = r.s("goodid");
        Map<String, Object> record = type.equals("1") ? db.goods.get(target) : db.posts.get(target);
        if (record == null || !s(record, "userid").equals(s(u, "id"))) {
            throw new Backend.Fail("只能查看自己发布内容的浏览记录");
        }
        List<Map<String, Object>> seen = db.browses.where(v -> s(v, "type").equals(type) && s(v, "target").equals(target));
        seen.sort((a, b) -> s(b, "createtime").compareTo(s(a, "createtime")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> v : Db.page(seen, r)) {
            Map<String, Object> viewer = db.users.get(s(v, "userid"));
            if (viewer != null) {
                rows.add(row("uid", s(viewer, "id"), "thumb", db.abs(s(viewer, "thumb")),
                        "vendors_name", s(viewer, "vendors_name"), "createtime", s(v, "createtime")));
            }
        }
        return ok("获取成功", rows);
    }

    // ---- ads -----------------------------------------------------------------------------

    /** Buys an ad for days days; it runs from the moment it is paid. */
    private Map<String, Object> buyAd(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        String description = r.need("description", "请填写广告内容");
        String thumb = r.need("thumb", "请上传广告图片");
        List<String> industries = split(r.need("industry_sort", "请选择行业分类"));
        int days = Db.toInt(r.s("days"), 0);
        if (days <= 0) {
            throw new Backend.Fail("请填写投放时长");
        }
        String attribute = r.need("attribute", "请选择男女童段");
        BigDecimal price = money.standard("top_adv_price").multiply(new BigDecimal(days))
                .divide(new BigDecimal(7), 2, RoundingMode.HALF_UP);
        Map<String, Object> ad = row("userid", s(u, "id"), "description", description, "thumb", thumb,
                "industry_sort", industries, "attribute", attribute, "days", String.valueOf(days),
                "price", Db.money(price), "paid", "0", "createtime", Db.now(), "endtime", "");
        Map<String, Object> answer = money.pay(u, price, "广告发布", r.s("paytype"), () -> {
            long now = System.currentTimeMillis();
            ad.put("paid", "1");
            ad.put("createtime", Db.time(now));
            ad.put("endtime", Db.time(now + days * Db.DAY));
        });
        db.ads.add(ad);
        return answer;
    }

    private Map<String, Object> adDetail(Backend.Req r) {
        db.user(r);
        Map<String, Object> ad = db.ads.get(r.s("id"));
        if (ad == null || !s(ad, "paid").equals("1")) {
            throw new Backend.Fail("广告不存在");
        }
        return ok("获取成功", row("circle_ads", row("id", s(ad, "id"), "thumb", s(ad, "thumb"),
                "description", s(ad, "description"), "createtime", s(ad, "createtime"), "endtime", s(ad, "endtime")),
                "user", db.profile(db.user(s(ad, "userid")))));
    }

    /** type "1": running ads, "2": expired ones. */
    private Map<String, Object> myAds(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        boolean running = !r.s("type").equals("2");
        String now = Db.now();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> ad : Db.page(newestFirst(db.ads.where(a -> s(a, "userid").equals(s(u, "id"))
                && s(a, "paid").equals("1") && (s(a, "endtime").compareTo(now) > 0) == running)), r)) {
            rows.add(row("id", s(ad, "id"), "thumb", s(ad, "thumb"), "description", s(ad, "description"),
                    "createtime", s(ad, "createtime"), "endtime", s(ad, "endtime"), "days", s(ad, "days")));
        }
        return ok("获取成功", rows);
    }

    // ---- ad-group messages, notices ------------------------------------------------------

    /** Sends an ad to the users of the chosen industries and segments, once it is paid. */
    private Map<String, Object> sendMessage(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        String description = r.need("description", "请填写发布的描述");
        String thumb = r.need("thumb", "请上传图片");
        List<String> industries = split(r.need("industry_sort", "请选择发布的行业分类"));
        String attribute = r.need("attribute", "请选择男女童段");
        BigDecimal price = money.standard("mass_price")
                .add(money.standard("mass_jia_price").multiply(new BigDecimal(industries.size())));
        Map<String, Object> m = row("userid", s(u, "id"), "description", description, "thumb", thumb,
                "industry_sort", industries, "attribute", attribute, "name", r.s("name"), "addressid", r.s("addressid"),
                "price", Db.money(price), "paid", "0", "createtime", Db.now(), "seq", "0");
        Map<String, Object> answer = money.pay(u, price, "广告群发", r.s("paytype"), () -> {
            m.put("paid", "1");
            m.put("createtime", Db.now());
            m.put("seq", db.seq());
        });
        db.messages.add(m);
        return answer;
    }

    /** Paid ad-group messages meant for this user (channel "0") and their shipped orders (channel "3"). */
    private List<Map<String, Object>> inbox(Map<String, Object> u) {
        List<String> groups = db.groupsOf(u);
        List<String> segments = split(s(u, "attribute"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : db.messages.rows) {
            if (s(m, "paid").equals("1") && !s(m, "userid").equals(s(u, "id"))
                    && !Collections.disjoint(groups, Db.strings(m.get("industry_sort")))
                    && !Collections.disjoint(segments, split(s(m, "attribute")))) {
                rows.add(row("id", s(m, "id"), "channel", "0", "createtime", s(m, "createtime"),
                        "thumb", s(m, "thumb"), "description", s(m, "description"), "seq", s(m, "seq")));
            }
        }
        rows.addAll(orders.shippedOf(u));
        rows.sort((a, b) -> Integer.compare(Db.toInt(s(b, "seq"), 0), Db.toInt(s(a, "seq"), 0)));
        return rows;
    }

    private List<Map<String, Object>> noticesOf(Map<String, Object> u) {
        List<Map<String, Object>> mine = db.notices.where(n -> s(n, "userid").isEmpty() || s(n, "userid").equals(s(u, "id")));
        Collections.reverse(mine);
        return mine;
    }

    private static int newest(List<Map<String, Object>> rows) {
        int max = 0;
        for (Map<String, Object> x : rows) {
            max = Math.max(max, Db.toInt(s(x, "seq"), 0));
        }
        return max;
    }

    private Map<String, Object> messageList(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        List<Map<String, Object>> all = inbox(u);
        if (Db.toInt(r.s("page"), 1) <= 1) {
            u.put("message_seen", String.valueOf(Math.max(newest(all), Db.toInt(s(u, "message_seen"), 0))));
        }
        return ok("获取成功", Db.page(all, r));
    }

    private Map<String, Object> messageDetail(Backend.Req r) {
        db.user(r);
        Map<String, Object> m = db.messages.get(r.s("messageid"));
        if (m == null || !s(m, "paid").equals("1")) {
            throw new Backend.Fail("消息不存在");
        }
        return ok("获取成功", row("circle_ads", row("id", s(m, "id"), "thumb", s(m, "thumb"),
                "description", s(m, "description"), "createtime", s(m, "createtime")),
                "user", db.profile(db.user(s(m, "userid")))));
    }

    private Map<String, Object> notices(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        List<Map<String, Object>> mine = noticesOf(u);
        u.put("notice_seen", String.valueOf(Math.max(newest(mine), Db.toInt(s(u, "notice_seen"), 0))));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> n : mine) {
            rows.add(row("id", s(n, "id"), "content", s(n, "content"), "creation_time", s(n, "creation_time")));
        }
        return ok("获取成功", row("list", rows));
    }

    /** Unread system messages and unread notices: {message_num, notice_num}. */
    private Map<String, Object> unread(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        int messages = 0;
        for (Map<String, Object> m : inbox(u)) {
            messages += Db.toInt(s(m, "seq"), 0) > Db.toInt(s(u, "message_seen"), 0) ? 1 : 0;
        }
        int notices = 0;
        for (Map<String, Object> n : noticesOf(u)) {
            notices += Db.toInt(s(n, "seq"), 0) > Db.toInt(s(u, "notice_seen"), 0) ? 1 : 0;
        }
        return ok("获取成功", row("message_num", String.valueOf(messages), "notice_num", String.valueOf(notices)));
    }
}
