/*
 * Stand-in for the app's backend: paying (from the balance for real; WeChat, Alipay and bank
 * transfer only get an unpaid order, which nothing here ever pays), VIP cards, top-up orders,
 * the balance, withdrawals, the bill and the charge standards.
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stubserver.Backend.ok;
import static stubserver.Db.row;
import static stubserver.Db.s;

final class Money {
    private final Db db;

    Money(Db db) {
        this.db = db;
    }

    void routes(Backend b) {
        b.on("app/Welcome/MemberCardList", r -> ok("获取成功", db.refList("member_cards")));
        b.on("app/Shaping/UpdataMebcardOrder", this::buyMembership);
        b.on("app/Shaping/UpdataRechargeOrder", this::topUp);
        b.on("app/Setupapp/GetBalance", r -> ok("获取成功", row("balance", s(db.user(r), "balance"))));
        b.on("app/Shaping/getWithdrawal", r -> {
            db.user(r);
            return ok("获取成功", row("withdrawals_fee", db.ref("withdrawals_fee")));
        });
        b.on("app/Shaping/CreateWithdrawalsOrder", this::withdraw);
        b.on("app/Shaping/GetBillList", this::bill);
        b.on("app/Common/GetChargestandard", this::chargeStandard);
    }

    /**
     * Pays an amount the way paytype says. "1" (balance) deducts it with a bill line and runs
     * onPaid; "21" (WeChat), "22" (Alipay), "23" and "银行" (bank) only open an unpaid order that
     * the billing stand-in never completes.
     */
    Map<String, Object> pay(Map<String, Object> u, BigDecimal amount, String explain, String payType, Runnable onPaid) {
        String orderNo = db.sn("PAY");
        Map<String, Object> payment = db.payments.add(row("order_no", orderNo, "userid", s(u, "id"), "explain", explain,
                "price", Db.money(amount), "paytype", payType, "status", "0", "createtime", Db.now()));
        switch (payType) {
            case "1":
                if (db.balance(u).compareTo(amount) < 0) {
                    db.payments.rows.remove(payment);
                    throw new Backend.Fail("账户余额不足，请选择其他支付方式");
                }
                db.book(u, explain, amount, false);
                payment.put("status", "1");
                onPaid.run();
                return ok("支付成功", row("order_no", orderNo, "price", Db.money(amount), "balance", s(u, "balance")));
            case "21":
                return ok("订单已生成，请在微信中完成支付",
                        row("order_no", orderNo, "price", Db.money(amount), "prepayid", "wx" + orderNo));
            case "22":
                return ok("out_trade_no=" + orderNo + "&total_amount=" + Db.money(amount) + "&subject=" + explain,
                        row("order_no", orderNo, "price", Db.money(amount)));
            case "23":
            case "银行":
                return ok("订单已生成，请转账后等待确认", row("order_no", orderNo, "price", Db.money(amount)));
            default:
                db.payments.rows.remove(payment);
                throw new Backend.Fail("请选择支付方式");
        }
    }

    private Map<String, Object> buyMembership(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        Map<String, Object> card = null;
        for (Map<String, Object> c : db.refList("member_cards")) {
            if (s(c, "id").equals(r.s("mbcardid"))) {
                card = c;
            }
        }
        if (card == null) {
            throw new Backend.Fail("请选择会员卡");
        }
        final Map<String, Object> chosen = card;
        return pay(u, new BigDecimal(s(card, "sales_price")), "会员购买", r.s("paytype"), () -> {
            long from = Math.max(System.currentTimeMillis(), db.isMember(u) ? Db.millis(s(u, "member_endtime")) : 0);
            u.put("member_endtime", Db.time(from + Db.toInt(s(chosen, "day_num"), 0) * Db.DAY));
            u.put("recomm_num", String.valueOf(Db.toInt(s(u, "recomm_num"), 0) + Db.toInt(s(chosen, "recomm_num"), 0)));
            db.notice(s(u, "id"), "您已开通" + s(chosen, "title") + "会员，有效期至" + s(u, "member_endtime"));
        });
    }

    /** Opens an unpaid top-up order; the balance grows only once it is paid. */
    private Map<String, Object> topUp(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        BigDecimal amount = Db.amount(r.need("price", "请选择充值金额"), "充值金额必须大于0");
        if (r.s("paytype").equals("1")) {
            throw new Backend.Fail("请选择支付方式");
        }
        return pay(u, amount, "余额充值", r.s("paytype"), () -> { });
    }

    private Map<String, Object> withdraw(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        BigDecimal amount = Db.amount(r.need("price", "提现金额不能为空"), "请填写正确的提现金额");
        String account = r.need("cashaccount", "提现账户不能为空");
        String payee = r.need("payee", "提款人不能为空");
        if (amount.compareTo(new BigDecimal("100")) < 0) {
            throw new Backend.Fail("提现金额不能少于100元");
        }
        BigDecimal fee = amount.multiply(new BigDecimal(db.ref("withdrawals_fee")))
                .divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
        if (amount.compareTo(db.balance(u)) > 0) {
            throw new Backend.Fail("没有足够的可提现金额");
        }
        if (amount.add(fee).compareTo(db.balance(u)) > 0) {
            throw new Backend.Fail("余额不足以支付提现金额和手续费" + Db.money(fee) + "元");
        }
        db.book(u, "提现", amount, false);
        if (fee.signum() > 0) {
            db.book(u, "提现手续费", fee, false);
        }
        db.withdrawals.add(row("userid", s(u, "id"), "price", Db.money(amount), "fee", Db.money(fee),
                "cashaccount", account, "payee", payee, "status", "0", "createtime", Db.now()));
        u.put("withdrawals_name", payee);
        db.notice(s(u, "id"), "您的提现申请（¥" + Db.money(amount) + "）已提交，我们会在3-5个工作日内处理");
        return ok("提现申请已提交", row("balance", s(u, "balance"), "fee", Db.money(fee)));
    }

    private Map<String, Object> bill(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        List<Map<String, Object>> lines = db.bills.where(x -> s(x, "userid").equals(s(u, "id")));
        Collections.reverse(lines);
        return ok("获取成功", lines);
    }

    /** field: "a,b" → {charge_standard: {a: ..., b: ...}} */
    private Map<String, Object> chargeStandard(Backend.Req r) {
        db.user(r);
        Map<String, Object> all = Db.map(db.data.get("charge_standard"));
        Map<String, Object> chosen = row();
        for (String field : Db.split(r.s("field"))) {
            if (!all.containsKey(field)) {
                throw new Backend.Fail("没有该收费标准：" + field);
            }
            chosen.put(field, all.get(field));
        }
        return ok("获取成功", row("charge_standard", chosen));
    }

    BigDecimal standard(String field) {
        return new BigDecimal(s(Db.map(db.data.get("charge_standard")), field));
    }
}
