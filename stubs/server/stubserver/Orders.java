/*
 * Stand-in for the app's backend: receive addresses and orders. An order belongs to one store;
 * status "0" to pay, "1" to ship, "2" shipped, "3" received, "-1" cancelled. The buyer pays from
 * the balance, the store ships with a courier and waybill, and the store is paid when the buyer
 * confirms receipt.
 */
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Backend.ok;
import static stubserver.Db.row;
import static stubserver.Db.s;
import static stubserver.Db.split;

final class Orders {
    private static final String[] ADDRESS_KEYS = {"realname", "mobile", "province", "city", "area", "region", "street", "address"};

    private final Db db;
    private final Shop shop;
    private final Money money;

    Orders(Db db, Shop shop, Money money) {
        this.db = db;
        this.shop = shop;
        this.money = money;
    }

    void routes(Backend b) {
        b.on("app/Shaping/myress", this::addresses);
        b.on("app/Shaping/address", this::addAddress);
        b.on("app/Shaping/updateress", this::updateAddress);
        b.on("app/Shaping/updateress_isdefault", this::setDefaultAddress);
        b.on("app/Shaping/delress", this::deleteAddress);
        b.on("app/Shaping/GetDefaultRess", this::defaultAddress);
        b.on("app/Shaping/createorder", this::createOrder);
        b.on("app/Shaping/Updateorder", this::payOrder);
        b.on("app/Shaping/GetOrderList", r -> orderList(r, "userid"));
        b.on("app/Shaping/GetMyOrders", r -> orderList(r, "merchid"));
        b.on("app/Shaping/GetOrders", this::orderDetail);
        b.on("app/Shaping/getOrderStatus", r -> ok("获取成功", row("order_status", s(visible(db.user(r), r.s("orderid")), "status"))));
        b.on("app/Shaping/CancelMyOrder", this::buyerCancel);
        b.on("app/Shaping/CancelOrder", this::storeCancel);
        b.on("app/Shaping/TiXin", this::remind);
        b.on("app/Shaping/Confirm_Receipt", r -> ok("确认收货成功", confirm(db.user(r), r.s("order_id"))));
        b.on("app/Shaping/UpdateOrderstatus", this::updateStatus);
        b.on("app/Shaping/GetLogistics", this::logistics);
        b.on("app/Shaping/UpdateOrderPrice", this::changePrice);
        b.on("app/Shaping/GetDelivery", this::deliveryAddress);
        b.on("app/Shaping/delivery", this::ship);
        b.on("app/Common/getExpress", r -> ok("获取成功", db.data.get("couriers")));
    }

    // ---- addresses -----------------------------------------------------------------------

    private List<Map<String, Object>> addressesOf(Map<String, Object> u) {
        List<Map<String, Object>> mine = db.addresses.where(a -> s(a, "userid").equals(s(u, "id")));
        Collections.reverse(mine);
        mine.sort((a, b) -> s(b, "isdefault").compareTo(s(a, "isdefault")));
        return mine;
    }

    private Map<String, Object> ownAddress(Map<String, Object> u, String id) {
        Map<String, Object> a = db.addresses.get(id);
        if (a == null || !s(a, "userid").equals(s(u, "id"))) {
            throw new Backend.Fail("收货地址不存在");
        }
        return a;
    }

    private static Map<String, Object> addressView(Map<String, Object> a) {
        Map<String, Object> v = row("id", s(a, "id"));
        for (String k : ADDRESS_KEYS) {
            v.put(k, s(a, k));
        }
        v.put("isdefault", s(a, "isdefault"));
        return v;
    }

    private static void fillAddress(Map<String, Object> a, Backend.Req r) {
        r.need("realname", "请填写完整的信息");
        String mobile = r.need("mobile", "请填写完整的信息");
        if (!mobile.matches("1\\d{10}")) {
            throw new Backend.Fail("请输入正确的手机号码");
        }
        r.need("province", "请选择所在地区");
        r.need("street", "请选择具体的地区");
        r.need("address", "请填写完整的信息");
        for (String k : ADDRESS_KEYS) {
            a.put(k, r.s(k));
        }
    }

    private Map<String, Object> addresses(Backend.Req r) {
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> a : addressesOf(db.user(r))) {
            views.add(addressView(a));
        }
        return ok("获取成功", views);
    }

    private Map<String, Object> addAddress(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        Map<String, Object> a = row("userid", s(u, "id"));
        fillAddress(a, r);
        a.put("isdefault", addressesOf(u).isEmpty() ? "1" : "0");
        db.addresses.add(a);
        return ok("添加成功", addressView(a));
    }

    private Map<String, Object> updateAddress(Backend.Req r) {
        Map<String, Object> a = ownAddress(db.user(r), r.s("ress_id"));
        fillAddress(a, r);
        return ok("修改成功", addressView(a));
    }

    private Map<String, Object> setDefaultAddress(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        Map<String, Object> chosen = ownAddress(u, r.s("ress_id"));
        for (Map<String, Object> a : addressesOf(u)) {
            a.put("isdefault", a == chosen ? "1" : "0");
        }
        return ok("设置成功", addressView(chosen));
    }

    private Map<String, Object> deleteAddress(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        Map<String, Object> a = ownAddress(u, r.s("id"));
        db.addresses.rows.remove(a);
        List<Map<String, Object>> rest = addressesOf(u);
        if (s(a, "isdefault").equals("1") && !rest.isEmpty()) {
            rest.get(0).put("isdefault", "1");
        }
        return ok("删除成功", null);
    }

    /** The default address, or {} when there is none. */
    private Map<String, Object> defaultAddress(Backend.Req r) {
        List<Map<String, Object>> mine = addressesOf(db.user(r));
        return ok("获取成功", mine.isEmpty() ? row() : addressView(mine.get(0)));
    }

    // ---- orders --------------------------------------------------------------------------

    private List<Map<String, Object>> lines(Map<String, Object> order) {
        return db.orderGoods.where(l -> s(l, "orderid").equals(s(order, "id")));
    }

    private void reprice(Map<String, Object> order) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> l : lines(order)) {
            sum = sum.add(new BigDecimal(s(l, "price")).multiply(new BigDecimal(s(l, "total"))));
        }
        order.put("price", Db.money(sum));
    }

    private static BigDecimal due(Map<String, Object> order) {
        return new BigDecimal(s(order, "price")).add(new BigDecimal(s(order, "dispatchprice")));
    }

    /** A new unpaid order of one store, to the given address. */
    private Map<String, Object> newOrder(Map<String, Object> u, String storeId, Map<String, Object> address, Backend.Req r, String paySn) {
        String dispatch = r.s("dispatchprice").matches("\\d+(\\.\\d+)?") ? Db.money(r.s("dispatchprice")) : "0.00";
        return db.orders.add(row("ordersn", db.sn("SN"), "paysn", paySn, "userid", s(u, "id"), "merchid", storeId,
                "status", "0", "price", "0.00", "dispatchprice", dispatch, "remark", r.s("remark"),
                "ordertype", r.s("ordertype"), "consignee", s(address, "realname"), "receiving_call", s(address, "mobile"),
                "receiving_address", s(address, "region") + s(address, "street") + s(address, "address"),
                "address", addressView(address), "createtime", Db.now(), "paytime", "", "sendtime", "",
                "finishtime", "", "canceltime", "", "cancelreason", "", "expresscom", "", "express", "", "expresssn", "",
                "send_seq", "0"));
    }

    private void addLine(Map<String, Object> order, Map<String, Object> g, String type, String sex, String size,
                         String colour, String total) {
        db.orderGoods.add(row("orderid", s(order, "id"), "goodsid", s(g, "id"), "description", s(g, "description"),
                "goodssn", s(g, "goodssn"), "colour", colour, "sex", sex, "type", type, "size", size,
                "price", Shop.unitPrice(g, type), "total", total));
    }

    /** mode "1": one item (goodsid, type, size, sex, colour, total); mode "2": cart lines (card_ids). */
    private Map<String, Object> createOrder(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        if (r.s("addressid").isEmpty()) {
            throw new Backend.Fail("请选择收货地址");
        }
        Map<String, Object> address = ownAddress(u, r.s("addressid"));
        List<Map<String, Object>> made = new ArrayList<>();
        String paySn = db.sn("PS");
        if (r.s("mode").equals("2")) {
            List<String> ids = split(r.s("card_ids"));
            if (ids.isEmpty()) {
                throw new Backend.Fail("请选择要结算的商品");
            }
            Map<String, List<Map<String, Object>>> byStore = new LinkedHashMap<>();
            for (String id : ids) {
                Map<String, Object> c = shop.ownCart(u, id);
                byStore.computeIfAbsent(s(shop.goods(s(c, "goodsid")), "userid"), k -> new ArrayList<>()).add(c);
            }
            for (Map.Entry<String, List<Map<String, Object>>> e : byStore.entrySet()) {
                Map<String, Object> order = newOrder(u, e.getKey(), address, r, paySn);
                for (Map<String, Object> c : e.getValue()) {
                    addLine(order, shop.goods(s(c, "goodsid")), s(c, "type"), s(c, "sex"), s(c, "size"), s(c, "colour"), s(c, "total"));
                }
                reprice(order);
                made.add(order);
            }
            db.carts.rows.removeIf(c -> ids.contains(s(c, "id")));
        } else {
            Map<String, Object> g = shop.goods(r.s("goodsid"));
            shop.checkChoice(u, g, r);
            Map<String, Object> order = newOrder(u, s(g, "userid"), address, r, paySn);
            addLine(order, g, r.s("type"), r.s("sex"), r.s("size"), r.s("colour"), String.valueOf(Db.toInt(r.s("total"), 1)));
            reprice(order);
            made.add(order);
        }
        BigDecimal sum = BigDecimal.ZERO;
        List<String> orderIds = new ArrayList<>();
        for (Map<String, Object> o : made) {
            sum = sum.add(due(o));
            orderIds.add(s(o, "id"));
        }
        String sn = made.size() == 1 ? s(made.get(0), "ordersn") : paySn;
        return ok("下单成功", row("ordersn", sn, "price", Db.money(sum), "order_ids", String.join(",", orderIds)));
    }

    /** The orders an ordersn (or a cart's pay sn) names, for their buyer. */
    private List<Map<String, Object>> byNumber(Map<String, Object> u, String number) {
        List<Map<String, Object>> found = db.orders.where(o -> s(o, "userid").equals(s(u, "id"))
                && (s(o, "ordersn").equals(number) || s(o, "paysn").equals(number)));
        if (found.isEmpty()) {
            throw new Backend.Fail("订单不存在");
        }
        return found;
    }

    /** Updateorder?status=1: pays the unpaid orders of an ordersn. */
    private Map<String, Object> payOrder(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        List<Map<String, Object>> unpaid = new ArrayList<>();
        for (Map<String, Object> o : byNumber(u, r.s("ordersn"))) {
            if (s(o, "status").equals("0")) {
                unpaid.add(o);
            }
        }
        if (unpaid.isEmpty()) {
            throw new Backend.Fail("订单已支付或已取消");
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> o : unpaid) {
            sum = sum.add(due(o));
        }
        return money.pay(u, sum, "订单支付", r.s("paytype"), () -> {
            for (Map<String, Object> o : unpaid) {
                o.put("status", "1");
                o.put("paytime", Db.now());
            }
        });
    }

    /** The order, when the user is its buyer or its store. */
    private Map<String, Object> visible(Map<String, Object> u, String orderId) {
        Map<String, Object> o = db.orders.get(orderId);
        if (o == null || !(s(o, "userid").equals(s(u, "id")) || s(o, "merchid").equals(s(u, "id")))) {
            throw new Backend.Fail("订单不存在");
        }
        return o;
    }

    private Map<String, Object> owned(Map<String, Object> u, String orderId, String side) {
        Map<String, Object> o = visible(u, orderId);
        if (!s(o, side).equals(s(u, "id"))) {
            throw new Backend.Fail("订单不存在");
        }
        return o;
    }

    private Map<String, Object> person(String userId) {
        Map<String, Object> p = db.merch(db.user(userId));
        p.put("mobile", s(db.user(userId), "mobile"));
        return p;
    }

    private List<Map<String, Object>> lineViews(Map<String, Object> order) {
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> l : lines(order)) {
            views.add(row("id", s(l, "id"), "goodsid", s(l, "goodsid"), "colour", s(l, "colour"),
                    "description", s(l, "description"), "goodssn", s(l, "goodssn"), "sex", s(l, "sex"),
                    "type", s(l, "type"), "size", s(l, "size"), "price", s(l, "price"), "total", s(l, "total")));
        }
        return views;
    }

    private String count(Map<String, Object> order) {
        int n = 0;
        for (Map<String, Object> l : lines(order)) {
            n += Db.toInt(s(l, "total"), 0);
        }
        return String.valueOf(n);
    }

    /** The buyer's (side "userid") or the store's (side "merchid") orders with a status, newest first. */
    private Map<String, Object> orderList(Backend.Req r, String side) {
        Map<String, Object> u = db.user(r);
        String status = r.s("status");
        List<Map<String, Object>> found = db.orders.where(o -> s(o, side).equals(s(u, "id"))
                && (status.isEmpty() || s(o, "status").equals(status)));
        Collections.reverse(found);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> o : Db.page(found, r)) {
            Map<String, Object> group = row("merch", person(s(o, "merchid")), "user", person(s(o, "userid")),
                    "order_goods", lineViews(o));
            items.add(row("id", s(o, "id"), "ordersn", s(o, "ordersn"), "order_status", s(o, "status"),
                    "price", s(o, "price"), "dispatchprice", s(o, "dispatchprice"), "total_num", count(o),
                    "createtime", s(o, "createtime"), "goodslist", Collections.singletonList(group)));
        }
        return ok("获取成功", row("orders_list", items));
    }

    private Map<String, Object> orderDetail(Backend.Req r) {
        Map<String, Object> o = visible(db.user(r), r.s("orders_id"));
        Map<String, Object> head = row("id", s(o, "id"), "ordersn", s(o, "ordersn"), "order_status", s(o, "status"),
                "consignee", s(o, "consignee"), "receiving_call", s(o, "receiving_call"),
                "receiving_address", s(o, "receiving_address"), "dispatchprice", s(o, "dispatchprice"),
                "remark", s(o, "remark").isEmpty() ? null : s(o, "remark"), "price", s(o, "price"),
                "createtime", s(o, "createtime"), "paytime", s(o, "paytime"), "sendtime", s(o, "sendtime"),
                "expresscom", s(o, "expresscom"), "expresssn", s(o, "expresssn"), "cancelreason", s(o, "cancelreason"));
        return ok("获取成功", row("orders", head, "merch", person(s(o, "merchid")), "user", person(s(o, "userid")),
                "order_goods", lineViews(o)));
    }

    private Map<String, Object> buyerCancel(Backend.Req r) {
        Map<String, Object> o = owned(db.user(r), r.s("order_id"), "userid");
        if (!s(o, "status").equals("0")) {
            throw new Backend.Fail(s(o, "status").equals("-1") ? "订单已取消" : "订单已付款，不能取消");
        }
        cancel(o, r.s("cancelreason").isEmpty() ? "买家取消" : r.s("cancelreason"));
        return ok("订单已取消", null);
    }

    /** The store cancels an unpaid order, or a paid one not yet shipped (the buyer is refunded). */
    private Map<String, Object> storeCancel(Backend.Req r) {
        Map<String, Object> o = owned(db.user(r), r.s("order_id"), "merchid");
        String reason = r.need("cancelreason", "请选择取消原因");
        switch (s(o, "status")) {
            case "0":
                break;
            case "1":
                db.book(db.user(s(o, "userid")), "订单退款", due(o), true);
                break;
            case "-1":
                throw new Backend.Fail("订单已取消");
            default:
                throw new Backend.Fail("订单已发货，不能取消");
        }
        cancel(o, reason);
        db.notice(s(o, "userid"), "您的订单" + s(o, "ordersn") + "已被卖家取消，原因：" + reason);
        return ok("订单已取消", null);
    }

    private void cancel(Map<String, Object> o, String reason) {
        o.put("status", "-1");
        o.put("cancelreason", reason);
        o.put("canceltime", Db.now());
    }

    private Map<String, Object> remind(Backend.Req r) {
        Map<String, Object> o = owned(db.user(r), r.s("orderid"), "userid");
        if (!s(o, "status").equals("1")) {
            throw new Backend.Fail("订单当前状态不能提醒发货");
        }
        db.notice(s(o, "merchid"), "买家提醒您尽快发货，订单号：" + s(o, "ordersn"));
        return ok("已提醒卖家发货", null);
    }

    /** The buyer confirms receipt; the store gets the money. */
    private Map<String, Object> confirm(Map<String, Object> u, String orderId) {
        Map<String, Object> o = owned(u, orderId, "userid");
        if (!s(o, "status").equals("2")) {
            throw new Backend.Fail("订单当前状态不能确认收货");
        }
        o.put("status", "3");
        o.put("finishtime", Db.now());
        db.book(db.user(s(o, "merchid")), "订单收入", due(o), true);
        return row("order_status", "3");
    }

    private Map<String, Object> updateStatus(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        switch (r.s("status")) {
            case "3":
                return ok("确认收货成功", confirm(u, r.s("orderid")));
            case "-1":
                Map<String, Object> o = owned(u, r.s("orderid"), "userid");
                if (!s(o, "status").equals("0")) {
                    throw new Backend.Fail("订单已付款，不能取消");
                }
                cancel(o, "买家取消");
                return ok("订单已取消", row("order_status", "-1"));
            default:
                throw new Backend.Fail("不能修改为该订单状态");
        }
    }

    private Map<String, Object> logistics(Backend.Req r) {
        Map<String, Object> o = visible(db.user(r), r.s("order_id"));
        if (s(o, "expresssn").isEmpty()) {
            throw new Backend.Fail("订单尚未发货，暂无物流信息");
        }
        List<Map<String, Object>> events = new ArrayList<>();
        if (!s(o, "finishtime").isEmpty()) {
            events.add(row("time", s(o, "finishtime"), "context", "已签收，买家已确认收货，感谢您的使用"));
        }
        events.add(row("time", s(o, "sendtime"), "context",
                "【" + s(o, "expresscom") + "】卖家已发货，运单号：" + s(o, "expresssn")));
        events.add(row("time", s(o, "paytime"), "context", "买家已付款，等待卖家发货"));
        events.add(row("time", s(o, "createtime"), "context", "订单已提交"));
        List<Map<String, Object>> l = lines(o);
        Map<String, Object> head = row("id", s(o, "id"), "ordersn", s(o, "ordersn"),
                "colour", l.isEmpty() ? "" : s(l.get(0), "colour"), "expresscom", s(o, "expresscom"),
                "express", s(o, "express"), "expresssn", s(o, "expresssn"));
        return ok("获取成功", row("order", head, "data", events));
    }

    /** The store changes one line's unit price of an unpaid order. */
    private Map<String, Object> changePrice(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        Map<String, Object> line = db.orderGoods.get(r.s("order_good_id"));
        if (line == null) {
            throw new Backend.Fail("订单不存在");
        }
        Map<String, Object> o = owned(u, s(line, "orderid"), "merchid");
        if (!s(o, "status").equals("0")) {
            throw new Backend.Fail("订单已付款，不能修改价格");
        }
        line.put("price", Db.money(Db.amount(r.need("newprice", "请填写价格"), "请填写正确的价格")));
        reprice(o);
        return ok("修改成功", row("price", s(o, "price"), "order_good_price", s(line, "price")));
    }

    private Map<String, Object> deliveryAddress(Backend.Req r) {
        Map<String, Object> o = owned(db.user(r), r.s("orders_id"), "merchid");
        return ok("获取成功", row("address", o.get("address"), "remark", s(o, "remark").isEmpty() ? null : s(o, "remark"),
                "order_status", s(o, "status")));
    }

    private Map<String, Object> ship(Backend.Req r) {
        Map<String, Object> o = owned(db.user(r), r.s("orders_id"), "merchid");
        if (!s(o, "status").equals("1")) {
            throw new Backend.Fail("订单当前状态不能发货");
        }
        String company = r.need("expresscom", "请选择快递公司");
        String waybill = r.need("expresssn", "请填写运单号");
        o.put("expresscom", company);
        o.put("express", r.s("express"));
        o.put("expresssn", waybill);
        o.put("status", "2");
        o.put("sendtime", Db.now());
        o.put("send_seq", db.seq());
        return ok("发货成功", row("id", s(o, "id"), "order_status", "2"));
    }

    /** The buyer's shipped orders, as logistics rows of the system messages. */
    List<Map<String, Object>> shippedOf(Map<String, Object> u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : db.orders.where(x -> s(x, "userid").equals(s(u, "id")) && !s(x, "expresssn").isEmpty())) {
            List<Map<String, Object>> l = lines(o);
            rows.add(row("id", s(o, "id"), "channel", "3", "createtime", s(o, "sendtime"),
                    "thumb", l.isEmpty() ? "" : s(l.get(0), "colour"),
                    "description", "您的订单" + s(o, "ordersn") + "已发货，" + s(o, "expresscom") + "运单号：" + s(o, "expresssn"),
                    "seq", s(o, "send_seq")));
        }
        return rows;
    }
}
