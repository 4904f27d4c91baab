/*
 * Stand-in for the app's backend: stores, goods published by shoe-pattern stores, soles that
 * sole factories offer for a goods item, favourite stores, who browsed, promotions, and the cart.
 */
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Backend.ok;
import static stubserver.Db.list;
import static stubserver.Db.row;
import static stubserver.Db.s;
import static stubserver.Db.split;
import static stubserver.Db.strings;

final class Shop {
    private final Db db;

    Shop(Db db) {
        this.db = db;
    }

    void routes(Backend b) {
        b.on("app/Shaping/shops", this::stores);
        b.on("app/Shaping/ShopgoodList", this::newGoods);
        b.on("app/Shaping/shops_detail", this::storeDetail);
        b.on("app/Shaping/goods_detail", this::goodsDetail);
        b.on("app/Shaping/add_goods", this::addGoods);
        b.on("app/Shaping/delgoods", this::deleteGoods);
        b.on("app/Shaping/delMonGoods", this::deleteOldGoods);
        b.on("app/Shaping/favorite", this::favorite);
        b.on("app/Shaping/MyFavorite", this::favorites);
        b.on("app/Shaping/AddSolegoods", this::addSole);
        b.on("app/Shaping/GetSolegoods", this::soles);
        b.on("app/Shaping/isrecommend", this::isMember);
        b.on("app/Shaping/getRecommNum", r -> ok("获取成功", row("new_recomm", s(db.user(r), "recomm_num"))));
        b.on("app/Shaping/addcart", this::addToCart);
        b.on("app/Shaping/mycart", this::cart);
        b.on("app/Shaping/updatecart", this::updateCart);
        b.on("app/Shaping/delcart", this::deleteFromCart);
    }

    // ---- goods helpers -------------------------------------------------------------------

    static final Comparator<Map<String, Object>> NEWEST_FIRST = (a, b) -> {
        int byTime = s(b, "createtime").compareTo(s(a, "createtime"));
        return byTime != 0 ? byTime : Integer.compare(Db.toInt(s(b, "id"), 0), Db.toInt(s(a, "id"), 0));
    };

    List<Map<String, Object>> goodsOf(String userId) {
        List<Map<String, Object>> found = db.goods.where(g -> s(g, "userid").equals(userId));
        found.sort(NEWEST_FIRST);
        return found;
    }

    Map<String, Object> goods(String id) {
        Map<String, Object> g = db.goods.get(id);
        if (g == null) {
            throw new Backend.Fail("商品不存在或已下架");
        }
        return g;
    }

    /** A store as the lists show it: {id, thumb, vendors_name, count, goods[{url, goodsid}]}. */
    private Map<String, Object> storeCard(Map<String, Object> store) {
        List<Map<String, Object>> all = goodsOf(s(store, "id"));
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> g : all.subList(0, Math.min(3, all.size()))) {
            shown.add(row("url", strings(g.get("photos")).get(0), "goodsid", s(g, "id")));
        }
        Map<String, Object> card = db.merch(store);
        card.put("count", String.valueOf(all.size()));
        card.put("goods", shown);
        return card;
    }

    private static String hasSide(Map<String, Object> g, String price) {
        return s(g, "isonly").equals("1") && !s(g, price).isEmpty() && new BigDecimal(s(g, price)).signum() > 0 ? "1" : "0";
    }

    /** "35,36" → [{val:"35"},{val:"36"}]; none → "". */
    private static Object sizes(String csv) {
        List<Map<String, Object>> vals = new ArrayList<>();
        for (String v : split(csv)) {
            vals.add(row("val", v));
        }
        return vals.isEmpty() ? "" : vals;
    }

    /**
     * Remembers that a user looked at a goods item ("1", each opening counts) or a shoes-circle
     * post shown in the feed ("2", each viewer counts once).
     */
    void browse(Map<String, Object> record, String type, String viewerId) {
        String targetId = s(record, "id");
        Map<String, Object> seen = db.browses.first(v -> s(v, "type").equals(type)
                && s(v, "target").equals(targetId) && s(v, "userid").equals(viewerId));
        if (seen == null || type.equals("1")) {
            record.put("reading", String.valueOf(Db.toInt(s(record, "reading"), 0) + 1));
        }
        if (seen == null) {
            db.browses.add(row("userid", viewerId, "type", type, "target", targetId, "createtime", Db.now()));
        } else {
            seen.put("createtime", Db.now());
        }
    }

    // ---- stores and goods ----------------------------------------------------------------

    /**
     * Stores that have goods, other than the caller's: those sharing one of the trade groups in
     * oneid first, then by their newest goods. The first page (no oneid sent) answers
     * {oneid, twoid, other}; later pages answer the list.
     */
    private Map<String, Object> stores(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        boolean firstCall = !r.params.containsKey("oneid");
        String[] industry = db.industry(s(u, "tcates"), s(u, "isshoepattern"));
        String oneId = firstCall ? industry[0] : r.s("oneid");
        String twoId = firstCall ? industry[1] : r.s("twoid");
        List<String> near = split(oneId);
        List<Map<String, Object>> stores = db.users.where(o -> !s(o, "id").equals(s(u, "id")) && !goodsOf(s(o, "id")).isEmpty());
        stores.sort((a, b) -> {
            boolean na = !Collections.disjoint(near, db.groupsOf(a));
            boolean nb = !Collections.disjoint(near, db.groupsOf(b));
            if (na != nb) {
                return na ? -1 : 1;
            }
            return NEWEST_FIRST.compare(goodsOf(s(a, "id")).get(0), goodsOf(s(b, "id")).get(0));
        });
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map<String, Object> store : Db.page(stores, r)) {
            cards.add(storeCard(store));
        }
        if (!firstCall) {
            return ok("获取成功", cards);
        }
        return ok("获取成功", row("oneid", oneId, "twoid", twoId, "other", cards));
    }

    private Map<String, Object> newGoods(Backend.Req r) {
        db.user(r);
        List<Map<String, Object>> all = new ArrayList<>(db.goods.rows);
        all.sort(NEWEST_FIRST);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> g : Db.page(all, r)) {
            List<Map<String, Object>> thumbs = new ArrayList<>();
            for (String url : strings(g.get("photos"))) {
                thumbs.add(row("url", url, "goodsid", s(g, "id")));
            }
            items.add(row("id", s(g, "id"), "description", s(g, "description"), "createtime", s(g, "createtime"),
                    "reading", Db.toInt(s(g, "reading"), 0) + "", "isrecommend", s(g, "isrecommend"),
                    "thumbs", thumbs, "merch", db.merch(db.user(s(g, "userid")))));
        }
        return ok("获取成功", items);
    }

    /** One store's goods grouped by day, newest day first, ten days a page. */
    private Map<String, Object> storeDetail(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        Map<String, Object> store = db.users.get(r.s("shops_id"));
        if (store == null) {
            throw new Backend.Fail("店铺不存在");
        }
        Map<String, List<Map<String, Object>>> byDay = new LinkedHashMap<>();
        for (Map<String, Object> g : goodsOf(s(store, "id"))) {
            byDay.computeIfAbsent(s(g, "createtime").substring(0, 10), k -> new ArrayList<>())
                    .add(row("id", s(g, "id"), "description", s(g, "description"), "thumbs", g.get("photos"),
                            "createtime", s(g, "createtime")));
        }
        List<Map<String, Object>> days = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byDay.entrySet()) {
            String date = e.getKey();
            days.add(row("date", date, "day", String.valueOf(Integer.parseInt(date.substring(8, 10))),
                    "month", Integer.parseInt(date.substring(5, 7)) + "月", "item", e.getValue()));
        }
        boolean collected = favoriteOf(s(u, "id"), s(store, "id")) != null;
        return ok("获取成功", row("favorite", collected ? "1" : "0", "merch", db.merch(store), "goods", Db.page(days, r)));
    }

    private Map<String, Object> goodsDetail(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        Map<String, Object> g = goods(r.s("goodsid"));
        Map<String, Object> owner = db.user(s(g, "userid"));
        if (!s(owner, "id").equals(s(u, "id"))) {
            browse(g, "1", s(u, "id"));
        }
        List<Map<String, Object>> thumbs = new ArrayList<>();
        for (String url : strings(g.get("photos"))) {
            thumbs.add(row("url", url));
        }
        Map<String, Object> view = row("id", s(g, "id"), "userid", s(g, "userid"), "thumbs", thumbs,
                "description", s(g, "description"), "marketprice", s(g, "marketprice"), "goodssn", s(g, "goodssn"),
                "shoesizeboy", sizes(s(g, "shoesizeboy")), "shoesizegirl", sizes(s(g, "shoesizegirl")),
                "shoesizechild", sizes(s(g, "shoesizechild")), "isonly", s(g, "isonly"),
                "isleft", hasSide(g, "left_price"), "isright", hasSide(g, "right_price"),
                "left_price", s(g, "left_price"), "right_price", s(g, "right_price"),
                "isrecommend", s(g, "isrecommend"), "reading", Db.toInt(s(g, "reading"), 0) + "",
                "createtime", s(g, "createtime"));
        return ok("获取成功", row("goods", view, "mobile", s(owner, "mobile"), "merch", db.merch(owner)));
    }

    private Map<String, Object> addGoods(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        if (!s(u, "isshoepattern").equals("1")) {
            throw new Backend.Fail("只有鞋样店才能发布新款");
        }
        String description = r.need("description", "请填写这一刻的想法");
        List<String> photos = split(r.s("photos"));
        if (photos.isEmpty()) {
            throw new Backend.Fail("请至少上传一张图片");
        }
        BigDecimal price = Db.amount(r.need("marketprice", "请填写上新的价格"), "请填写正确的价格");
        String goodsSn = r.need("goodssn", "请填写商品的型号");
        if (split(r.s("shoesizeboy") + "," + r.s("shoesizegirl") + "," + r.s("shoesizechild")).isEmpty()) {
            throw new Backend.Fail("请选择鞋子码数");
        }
        boolean single = r.s("isonly").equals("1");
        String left = "";
        String right = "";
        if (single) {
            left = Db.money(Db.amount(r.need("left_price", "请填写左右脚价格"), "请填写正确的左右脚价格"));
            right = Db.money(Db.amount(r.need("right_price", "请填写左右脚价格"), "请填写正确的左右脚价格"));
        }
        boolean promote = r.s("isrecommend").equals("1");
        if (promote) {
            if (!db.isMember(u)) {
                throw new Backend.Fail("请先开通会员");
            }
            int left2 = Db.toInt(s(u, "recomm_num"), 0);
            if (left2 <= 0) {
                throw new Backend.Fail("推广次数已用完");
            }
            u.put("recomm_num", String.valueOf(left2 - 1));
        }
        Map<String, Object> g = db.goods.add(row("userid", s(u, "id"), "photos", photos, "description", description,
                "marketprice", Db.money(price), "goodssn", goodsSn, "isonly", single ? "1" : "0",
                "shoesizeboy", r.s("shoesizeboy"), "shoesizegirl", r.s("shoesizegirl"),
                "shoesizechild", r.s("shoesizechild"), "isrecommend", promote ? "1" : "0",
                "left_price", left, "right_price", right, "reading", "0", "createtime", Db.now()));
        u.put("release_time", s(g, "createtime"));
        return ok("发布成功", row("id", s(g, "id")));
    }

    private void removeGoods(Map<String, Object> g) {
        String id = s(g, "id");
        db.goods.rows.remove(g);
        db.carts.rows.removeIf(c -> s(c, "goodsid").equals(id));
        db.browses.rows.removeIf(v -> s(v, "type").equals("1") && s(v, "target").equals(id));
    }

    private Map<String, Object> deleteGoods(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        List<String> ids = split(r.s("goods_ids"));
        if (ids.isEmpty()) {
            throw new Backend.Fail("请选择要删除的商品");
        }
        for (String id : ids) {
            Map<String, Object> g = goods(id);
            if (!s(g, "userid").equals(s(u, "id"))) {
                throw new Backend.Fail("只能删除自己店铺的商品");
            }
        }
        for (String id : ids) {
            removeGoods(db.goods.get(id));
        }
        return ok("删除成功", row("count", String.valueOf(ids.size())));
    }

    private Map<String, Object> deleteOldGoods(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        long limit = System.currentTimeMillis() - 30 * Db.DAY;
        List<Map<String, Object>> old = db.goods.where(g -> s(g, "userid").equals(s(u, "id"))
                && Db.millis(s(g, "createtime")) < limit);
        for (Map<String, Object> g : old) {
            removeGoods(g);
        }
        return ok(old.isEmpty() ? "没有30天前发布的商品" : "已删除" + old.size() + "件商品",
                row("count", String.valueOf(old.size())));
    }

    // ---- favourites ------------------------------------------------------------------------

    private Map<String, Object> favoriteOf(String userId, String storeId) {
        return db.favorites.first(f -> s(f, "userid").equals(userId) && s(f, "shops_id").equals(storeId));
    }

    private Map<String, Object> favorite(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        Map<String, Object> store = db.users.get(r.s("shops_id"));
        if (store == null) {
            throw new Backend.Fail("店铺不存在");
        }
        if (s(store, "id").equals(s(u, "id"))) {
            throw new Backend.Fail("不能收藏自己的店铺");
        }
        Map<String, Object> f = favoriteOf(s(u, "id"), s(store, "id"));
        if (f != null) {
            db.favorites.rows.remove(f);
            return ok("已取消收藏", row("state", "0"));
        }
        db.favorites.add(row("userid", s(u, "id"), "shops_id", s(store, "id"), "createtime", Db.now()));
        return ok("收藏成功", row("state", "1"));
    }

    private Map<String, Object> favorites(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        List<Map<String, Object>> mine = db.favorites.where(f -> s(f, "userid").equals(s(u, "id")));
        Collections.reverse(mine);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> f : Db.page(mine, r)) {
            Map<String, Object> store = db.users.get(s(f, "shops_id"));
            if (store != null) {
                items.add(row("id", s(f, "id"), "createtime", s(f, "createtime"), "merch", storeCard(store)));
            }
        }
        return ok("获取成功", items);
    }

    // ---- soles ---------------------------------------------------------------------------

    private Map<String, Object> addSole(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        if (!db.groupsOf(u).contains(db.ref("sole_group_id"))) {
            throw new Backend.Fail("只有鞋底厂家才能发布鞋底");
        }
        Map<String, Object> g = goods(r.s("goods_id"));
        List<String> photos = split(r.s("photos"));
        if (photos.isEmpty()) {
            throw new Backend.Fail("请至少上传一张图片");
        }
        String goodsSn = r.need("goodssn", "请填写商品的型号");
        String attribute = r.need("attribute", "请填写男/女/童段");
        String price = r.s("marketprice").isEmpty() ? "" : Db.money(Db.amount(r.s("marketprice"), "请填写正确的价格"));
        Map<String, Object> sole = db.soles.add(row("userid", s(u, "id"), "goods_id", s(g, "id"), "photos", photos,
                "description", r.s("description"), "marketprice", price, "goodssn", goodsSn,
                "attribute", attribute, "createtime", Db.now()));
        return ok("发布成功", row("id", s(sole, "id")));
    }

    private Map<String, Object> soles(Backend.Req r) {
        db.user(r);
        String goodsId = r.s("goods_id");
        List<Map<String, Object>> found = db.soles.where(x -> s(x, "goods_id").equals(goodsId));
        found.sort(NEWEST_FIRST);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> sole : found) {
            items.add(row("id", s(sole, "id"), "merch", db.merch(db.user(s(sole, "userid"))),
                    "description", s(sole, "description"), "thumbs", sole.get("photos"),
                    "marketprice", s(sole, "marketprice"), "goodssn", s(sole, "goodssn"),
                    "attribute", s(sole, "attribute"), "createtime", s(sole, "createtime")));
        }
        return ok("获取成功", row("sole_goods", items));
    }

    /** error_code "0" means the caller is a member. */
    private Map<String, Object> isMember(Backend.Req r) {
        if (!db.isMember(db.user(r))) {
            throw new Backend.Fail("未开通会员");
        }
        return ok("已开通会员", null);
    }

    // ---- cart ----------------------------------------------------------------------------

    /** The price of one unit: the pair price, or the left or right foot's price. */
    static String unitPrice(Map<String, Object> g, String type) {
        switch (type) {
            case "2":
                return s(g, "left_price");
            case "3":
                return s(g, "right_price");
            default:
                return s(g, "marketprice");
        }
    }

    /** Checks a choice of type, sex, size, colour and count for a goods item the caller may buy. */
    void checkChoice(Map<String, Object> u, Map<String, Object> g, Backend.Req r) {
        if (s(g, "userid").equals(s(u, "id"))) {
            throw new Backend.Fail("不能购买自家商品");
        }
        String type = r.s("type");
        if (!type.matches("[123]")) {
            throw new Backend.Fail("请选择类型");
        }
        if ((type.equals("2") && hasSide(g, "left_price").equals("0"))
                || (type.equals("3") && hasSide(g, "right_price").equals("0"))) {
            throw new Backend.Fail("该商品不支持单只购买");
        }
        if (!r.s("sex").matches("[123]")) {
            throw new Backend.Fail("请选择男/女/童鞋");
        }
        r.need("size", "请选择鞋子码数");
        r.need("colour", "请选择颜色和款式");
        if (Db.toInt(r.s("total"), 0) < 1) {
            throw new Backend.Fail("购买数量不能少于1");
        }
    }

    private Map<String, Object> addToCart(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        Map<String, Object> g = goods(r.s("goodsid"));
        checkChoice(u, g, r);
        int total = Db.toInt(r.s("total"), 1);
        Map<String, Object> same = db.carts.first(c -> s(c, "userid").equals(s(u, "id"))
                && s(c, "goodsid").equals(s(g, "id")) && s(c, "type").equals(r.s("type"))
                && s(c, "sex").equals(r.s("sex")) && s(c, "size").equals(r.s("size"))
                && s(c, "colour").equals(r.s("colour")));
        if (same != null) {
            same.put("total", String.valueOf(Db.toInt(s(same, "total"), 0) + total));
        } else {
            same = db.carts.add(row("userid", s(u, "id"), "goodsid", s(g, "id"), "type", r.s("type"),
                    "sex", r.s("sex"), "size", r.s("size"), "colour", r.s("colour"),
                    "total", String.valueOf(total), "createtime", Db.now()));
        }
        return ok("加入购物车成功", row("id", s(same, "id"), "total", s(same, "total")));
    }

    /** A cart line as the cart and order screens read it. */
    Map<String, Object> cartLine(Map<String, Object> c) {
        Map<String, Object> g = goods(s(c, "goodsid"));
        String thumb = s(c, "colour").isEmpty() ? strings(g.get("photos")).get(0) : s(c, "colour");
        return row("id", s(c, "id"), "goodsid", s(g, "id"), "total", s(c, "total"),
                "unit_price", unitPrice(g, s(c, "type")), "sex", s(c, "sex"), "type", s(c, "type"),
                "size", s(c, "size"), "colour", s(c, "colour"),
                "goods", row("id", s(g, "id"), "description", s(g, "description"), "goodssn", s(g, "goodssn"), "thumb", thumb));
    }

    /** The caller's cart by store, the store with the latest addition first. */
    private Map<String, Object> cart(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        List<Map<String, Object>> mine = db.carts.where(c -> s(c, "userid").equals(s(u, "id")));
        Collections.reverse(mine);
        Map<String, Map<String, Object>> byStore = new LinkedHashMap<>();
        for (Map<String, Object> c : mine) {
            String storeId = s(goods(s(c, "goodsid")), "userid");
            Map<String, Object> group = byStore.computeIfAbsent(storeId,
                    k -> row("merch", db.merch(db.user(k)), "cart", new ArrayList<Map<String, Object>>()));
            list(group.get("cart")).add(cartLine(c));
        }
        return ok("获取成功", new ArrayList<>(byStore.values()));
    }

    Map<String, Object> ownCart(Map<String, Object> u, String cartId) {
        Map<String, Object> c = db.carts.get(cartId);
        if (c == null || !s(c, "userid").equals(s(u, "id"))) {
            throw new Backend.Fail("购物车中没有该商品");
        }
        return c;
    }

    private Map<String, Object> updateCart(Backend.Req r) {
        Map<String, Object> c = ownCart(db.user(r), r.s("cart_id"));
        int total = Db.toInt(r.s("total"), 0);
        if (total < 1) {
            throw new Backend.Fail("购买数量不能少于1");
        }
        c.put("total", String.valueOf(total));
        return ok("修改成功", row("id", s(c, "id"), "total", s(c, "total")));
    }

    private Map<String, Object> deleteFromCart(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        List<String> ids = split(r.s("ids"));
        if (ids.isEmpty()) {
            throw new Backend.Fail("请选择要删除的商品");
        }
        for (String id : ids) {
            ownCart(u, id);
        }
        db.carts.rows.removeIf(c -> ids.contains(s(c, "id")));
        return ok("删除成功", null);
    }
}
