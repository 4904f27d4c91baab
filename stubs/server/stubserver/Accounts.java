/*
 * Stand-in for the app's backend: accounts (SMS codes, register, login, passwords), the profile
 * and its settings, industries, uploads, fixed texts, the chat server's two user calls and the
 * test screen's two paths.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.Backend.ok;
import static stubserver.Db.row;
import static stubserver.Db.s;

final class Accounts {
    private final Db db;

    Accounts(Db db) {
        this.db = db;
    }

    void routes(Backend b) {
        b.on("app/Welcome/sendsms", this::sendSms);
        b.on("app/Welcome/register", this::register);
        b.on("app/Welcome/dologin", this::login);
        b.on("app/Welcome/ResetPassword", this::resetPassword);
        b.on("app/Welcome/ResetPayPassword", this::resetPayPassword);
        b.on("app/Welcome/category", r -> ok("获取成功", db.refList("categories")));
        b.on("app/Welcome/GetAgreement", r -> ok("获取成功", db.data.get("agreement")));
        b.on("app/Welcome/GetPrivilege", r -> ok("获取成功", row("content", db.ref("privilege"))));
        b.on("app/Welcome/GetAbout", r -> ok("获取成功", db.refList("about")));
        b.on("app/Shaping/AddChangRess", this::updateAddress);
        b.on("app/Shaping/UpVendorsName", this::setStoreName);
        b.on("app/Shaping/UpThumb", this::setThumb);
        b.on("app/Common/attrupload", this::upload);
        b.on("app/Setupapp/GetAppuser", r -> ok("获取成功", row("user", db.profile(db.user(r)))));
        b.on("app/Setupapp/UpdateToken", this::updateToken);
        b.on("app/Setupapp/SetNotDisturb", r -> toggle(r, "isnotdisturb", "已开启免打扰", "已关闭免打扰"));
        b.on("app/Setupapp/SetFree", r -> toggle(r, "isfree", "已开启小额免密支付", "已关闭小额免密支付"));
        b.on("app/Setupapp/set_singlebuy", this::setSingleBuy);
        b.on("app/Setupapp/set_price_ratio", this::setPriceRatio);
        b.on("app/Shaping/IndustryChange", this::canChangeIndustry);
        b.on("app/Shaping/NewIndustry", this::changeIndustry);
        b.on("app/Shaping/feedback", this::feedback);
        b.on("app/Shaping/getNewEdition", this::edition);
        b.on("user/getToken.json", this::chatToken);
        b.on("user/refresh.json", this::chatRefresh);
        b.on("pc-as/players", r -> echo(r, "test1"));
        b.on("shards/pc-krjp/matches/27939620-154c-49df-9d46-649c41610682", r -> echo(r, "test2"));
    }

    private static String mobile(Backend.Req r) {
        String mobile = r.need("mobile", "手机号不能为空");
        if (!mobile.matches("1\\d{10}")) {
            throw new Backend.Fail("请输入正确的手机号码");
        }
        return mobile;
    }

    private Map<String, Object> registered(Backend.Req r) {
        Map<String, Object> u = db.userByMobile(mobile(r));
        if (u == null) {
            throw new Backend.Fail("该手机号未注册");
        }
        return u;
    }

    /** Issues a 6-digit code for the mobile; the app reads it from reason.code. */
    private Map<String, Object> sendSms(Backend.Req r) {
        String mobile = mobile(r);
        String code = String.format("%06d", db.random.nextInt(1000000));
        db.smsCodes.put(mobile, code);
        Map<String, Object> answer = ok(null, null);
        answer.put("reason", row("code", code, "mobile", mobile));
        return answer;
    }

    private Map<String, Object> register(Backend.Req r) {
        String mobile = mobile(r);
        String password = r.need("password", "密码不能为空");
        if (db.userByMobile(mobile) != null) {
            throw new Backend.Fail("该手机号已注册");
        }
        if (!db.smsCodes.containsKey(mobile)) {
            throw new Backend.Fail("请先获取短信验证码");
        }
        Map<String, Object> u = db.newUser(mobile, password);
        setIndustry(u, r);
        u.put("phone_model", r.s("phone_model"));
        db.smsCodes.remove(mobile);
        db.users.add(u);
        return ok("注册成功", db.account(u));
    }

    /** attribute ("1,3"), isshoepattern ("1" or not) and industry_sort (leaf ids) onto the user. */
    private void setIndustry(Map<String, Object> u, Backend.Req r) {
        String attribute = r.need("attribute", "请选择至少一个男、女、童段");
        boolean pattern = r.s("isshoepattern").equals("1");
        StringBuilder tcates = new StringBuilder();
        for (String id : Db.split(r.s("industry_sort"))) {
            if (db.isLeaf(id)) {
                tcates.append(tcates.length() == 0 ? "" : ",").append(id);
            }
        }
        if (!pattern && tcates.length() == 0) {
            throw new Backend.Fail("请选择是否是鞋样店或者至少一个类别");
        }
        u.put("attribute", attribute);
        u.put("isshoepattern", pattern ? "1" : "0");
        u.put("tcates", pattern ? "" : tcates.toString());
    }

    private Map<String, Object> login(Backend.Req r) {
        if (r.s("mobile").isEmpty() || r.s("password").isEmpty()) {
            throw new Backend.Fail("手机号和密码不能为空");
        }
        Map<String, Object> u = registered(r);
        if (!s(u, "password").equals(r.s("password"))) {
            throw new Backend.Fail("密码错误");
        }
        return ok("登录成功", db.account(u));
    }

    private Map<String, Object> resetPassword(Backend.Req r) {
        Map<String, Object> u = registered(r);
        u.put("password", r.need("newpassword", "新密码不能为空"));
        return ok("密码修改成功", null);
    }

    /** Keeps MD5(MD5(pwd)), the form the app compares a typed pay password with. */
    private Map<String, Object> resetPayPassword(Backend.Req r) {
        Map<String, Object> u = registered(r);
        String pwd = r.need("newpaypassword", "支付密码不能为空");
        if (!pwd.matches("\\d{6}")) {
            throw new Backend.Fail("支付密码须为6位数字");
        }
        u.put("paypassword", Db.md5(Db.md5(pwd)));
        return ok("支付密码设置成功", null);
    }

    private Map<String, Object> updateAddress(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        String name = r.s("vendors_name");
        if (name.isEmpty() && s(u, "vendors_name").isEmpty()) {
            throw new Backend.Fail("请填写店铺名称");
        }
        r.need("province", "请选择所在地区");
        r.need("street", "请选择具体的地区");
        r.need("address", "请填写完整的信息");
        if (!name.isEmpty()) {
            u.put("vendors_name", name);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (String k : new String[]{"province", "city", "area", "region", "street", "address"}) {
            u.put(k, r.s(k));
            result.put(k, r.s(k));
        }
        result.put("vendors_name", s(u, "vendors_name"));
        return ok("保存成功", result);
    }

    private Map<String, Object> setStoreName(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        u.put("vendors_name", r.need("vendors_name", "店铺名称不能为空"));
        return ok("修改成功", row("vendors_name", s(u, "vendors_name")));
    }

    private Map<String, Object> setThumb(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        String thumb = r.need("thumb", "请先上传头像");
        u.put("thumb", thumb.startsWith(db.baseUrl) ? thumb.substring(db.baseUrl.length()) : thumb);
        return ok("修改成功", row("thumb", db.abs(s(u, "thumb"))));
    }

    /** Form field "code": the image as base64. Answers the image's path relative to the base URL. */
    private Map<String, Object> upload(Backend.Req r) {
        db.user(r);
        String code = r.need("code", "请选择要上传的图片");
        code = code.substring(code.indexOf(',') + 1).replace(' ', '+');
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(code);
        } catch (IllegalArgumentException e) {
            throw new Backend.Fail("图片数据有误，请重新选择");
        }
        if (bytes.length == 0) {
            throw new Backend.Fail("图片数据有误，请重新选择");
        }
        return ok("上传成功", row("url", db.saveImage(bytes, "images")));
    }

    private Map<String, Object> updateToken(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        u.put("token", r.need("token", "token不能为空"));
        return ok("更新成功", null);
    }

    private Map<String, Object> toggle(Backend.Req r, String flag, String on, String off) {
        Map<String, Object> u = db.user(r);
        u.put(flag, s(u, flag).equals("1") ? "0" : "1");
        return ok(s(u, flag).equals("1") ? on : off, row(flag, s(u, flag)));
    }

    private Map<String, Object> setSingleBuy(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        String isOnly = r.s("isonly");
        if (!isOnly.equals("0") && !isOnly.equals("1")) {
            throw new Backend.Fail("参数错误");
        }
        u.put("isonly", isOnly);
        return ok("设置成功", row("isonly", isOnly));
    }

    /** The store's left and right foot prices as percents of the pair price. */
    private Map<String, Object> setPriceRatio(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        String left = r.s("left_price").isEmpty() ? "0" : r.s("left_price");
        String right = r.s("right_price").isEmpty() ? "0" : r.s("right_price");
        for (String p : new String[]{left, right}) {
            if (!p.matches("\\d+(\\.\\d+)?") || Double.parseDouble(p) > 100) {
                throw new Backend.Fail("请填写0到100之间的比例");
            }
        }
        u.put("left_price", left);
        u.put("right_price", right);
        return ok("设置成功", row("left_price", left, "right_price", right));
    }

    private boolean hasOpenOrders(Map<String, Object> u) {
        String id = s(u, "id");
        return !db.orders.where(o -> (s(o, "userid").equals(id) || s(o, "merchid").equals(id))
                && "012".contains(s(o, "status"))).isEmpty();
    }

    /** The app lets the user on only when the reason is "可以变更". */
    private Map<String, Object> canChangeIndustry(Backend.Req r) {
        return ok(hasOpenOrders(db.user(r)) ? "还有未完成订单" : "可以变更", null);
    }

    private Map<String, Object> changeIndustry(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        if (hasOpenOrders(u)) {
            throw new Backend.Fail("还有未完成订单,不能进行行业变更");
        }
        setIndustry(u, r);
        return ok("行业变更成功", null);
    }

    private Map<String, Object> feedback(Backend.Req r) {
        Map<String, Object> u = db.user(r);
        db.feedback.add(row("userid", s(u, "id"), "remark", r.need("remark", "请填写反馈内容"), "createtime", Db.now()));
        return ok("感谢您的反馈", null);
    }

    private Map<String, Object> edition(Backend.Req r) {
        Map<String, Object> e = new LinkedHashMap<>(Db.map(db.data.get("edition")));
        e.put("app_type", r.s("app_type"));
        return ok("已是最新版本", e);
    }

    // ---- chat server ---------------------------------------------------------------------

    /** The chat server's answer: code "200", or "401" when App-Key or the signature is wrong. */
    private Map<String, Object> chatCheck(Backend.Req r) {
        Map<String, Object> chat = Db.map(db.data.get("chat"));
        String expected = sha1(s(chat, "app_secret") + r.header("Nonce") + r.header("Timestamp"));
        if (!r.header("App-Key").equals(s(chat, "app_key")) || !expected.equalsIgnoreCase(r.header("Signature"))) {
            return row("code", "401", "errorMessage", "签名验证失败");
        }
        if (r.s("userId").isEmpty()) {
            return row("code", "400", "errorMessage", "缺少参数 userId");
        }
        return null;
    }

    private Map<String, Object> chatToken(Backend.Req r) {
        Map<String, Object> refused = chatCheck(r);
        if (refused != null) {
            return refused;
        }
        String userId = r.s("userId");
        String token = Db.md5(userId + ":" + System.nanoTime() + ":" + db.random.nextLong());
        Map<String, Object> u = db.users.get(userId);
        if (u != null) {
            u.put("token", token);
            u.put("chat_name", r.s("name"));
            u.put("chat_portrait", r.s("portraitUri"));
        }
        return row("code", "200", "userId", userId, "token", token);
    }

    private Map<String, Object> chatRefresh(Backend.Req r) {
        Map<String, Object> refused = chatCheck(r);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> u = db.users.get(r.s("userId"));
        if (u != null) {
            u.put("chat_name", r.s("name"));
            u.put("chat_portrait", r.s("portraitUri"));
        }
        return row("code", "200");
    }

    private static String sha1(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** NetService's test1/test2 (the test screen's calls): the server time and what was sent, headers too. */
    private Map<String, Object> echo(Backend.Req r, String name) {
        return ok(name, row("server_time", Db.now(), "method", r.method, "path", r.path, "query", r.params,
                "authorization", r.header("Authorization"), "accept", r.header("Accept")));
    }
}
