package com.landarix.reversetreasure.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The server stand-in's route table: one handler for each path the app's BaseUrl names (relative
 * to /mall-portal/), each computing its {code, message, data} from the request and the store.
 * Handlers run one at a time under the store's lock (see ShopServer).
 */
final class Routes {

    interface Handler {
        JsonObject handle(Call c) throws Exception;
    }

    /** Thrown by a member call without a known token: the reply gets the header code: 401. */
    static final class Unauthorized extends Exception {
    }

    /** One request: its (decrypted) JSON fields and the member its token names, if any. */
    static final class Call {
        final JsonObject body;
        final Store.Member member;

        Call(JsonObject body, Store.Member member) {
            this.body = body;
            this.member = member;
        }

        String str(String key) {
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        boolean blank(String key) {
            String s = str(key);
            return s == null || s.trim().isEmpty();
        }

        int num(String key, int def) {
            try {
                return blank(key) ? def : (int) Double.parseDouble(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        List<String> list(String key) {
            List<String> out = new ArrayList<>();
            JsonElement e = body.get(key);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
            }
            return out;
        }

        JsonArray array(String key) {
            JsonElement e = body.get(key);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        Store.Member member() throws Unauthorized {
            if (member == null) throw new Unauthorized();
            return member;
        }
    }

    final Map<String, Handler> table = new LinkedHashMap<>();
    private final ShopServer server;
    private final Store store;
    private final Random random = new Random();

    Routes(ShopServer server) {
        this.server = server;
        this.store = server.store;

        // 登录、账号
        table.put("sso/sendAuthCode", this::sendAuthCode);
        table.put("sso/loginByAuthCode", this::loginByAuthCode);
        table.put("sso/loginByPassword", this::loginByPassword);
        table.put("sso/resetPassword", this::resetPassword);
        table.put("sso/updatePassword", this::updatePassword);
        table.put("sso/checkHasPassword", this::checkHasPassword);
        table.put("sso/refreshToken", this::refreshToken);
        table.put("sso/logout", this::logout);
        table.put("sso/wexinLogin", this::wexinLogin);
        table.put("sso/weiboLogin", this::weiboLogin);
        table.put("sso/weixinRegister", this::weixinRegister);
        table.put("sso/weiboRegister", this::weiboRegister);
        table.put("sso/bindWeixin", this::bindWeixin);
        table.put("sso/bindWeibo", this::bindWeibo);
        table.put("sso/selectThirdId", this::selectThirdId);
        table.put("sso/unbindThirdId", this::unbindThirdId);
        // 首页
        table.put("home/selHomeNewProduct", this::selHomeNewProduct);
        table.put("home/selProductByHot", this::selProductByHot);
        table.put("home/selNav", this::selNav);
        table.put("home/selProductByNav", this::selProductByNav);
        table.put("home/navClickLog", this::navClickLog);
        // 商品
        table.put("product/getProductCategory", this::getProductCategory);
        table.put("product/selProductByCategory", this::selProductByCategory);
        table.put("product/getProductById", this::getProductById);
        table.put("product/getProductSp", this::getProductSp);
        table.put("product/getProductSkus", this::getProductSkus);
        table.put("product/guessYouLike", this::guessYouLike);
        table.put("product/collectProduct", this::collectProduct);
        table.put("product/cancelCollectProduct", this::cancelCollectProduct);
        table.put("product/selCollectProduct", this::selCollectProduct);
        table.put("product/readHistoryPageList", this::readHistoryPageList);
        table.put("product/getEvaluateByMember", this::getEvaluateByMember);
        table.put("product/goodEvaluate", this::goodEvaluate);
        table.put("product/evaluateProduct", this::evaluateProduct);
        table.put("product/selProductOrderMember", this::selProductOrderMember);
        // 搜索
        table.put("search/searchProduct", this::searchProduct);
        table.put("search/searchByMember", this::searchByMember);
        table.put("search/searchLog", this::searchLog);
        // 逆拍
        table.put("nipai/getProductWatchPriceById", this::getProductWatchPriceById);
        table.put("nipai/addNipaiPayRecord", this::addNipaiPayRecord);
        table.put("nipai/getNipaiRemainPrice", this::getNipaiRemainPrice);
        table.put("nipai/selNipaiOrder", this::selNipaiOrder);
        table.put("nipai/selWatchPriceProduct", this::selWatchPriceProduct);
        table.put("nipai/getNipaiCouponCount", this::getNipaiCouponCount);
        table.put("nipai/nipaiCouponList", this::nipaiCouponList);
        table.put("nipai/selSmsMemberNipaiCoupon", this::selSmsMemberNipaiCoupon);
        // 购物车
        table.put("cart/addCart", this::addCart);
        table.put("cart/getCartList", this::getCartList);
        table.put("cart/getCartListCnt", this::getCartListCnt);
        table.put("cart/updateCartQuantity", this::updateCartQuantity);
        table.put("cart/deleteCartItem", this::deleteCartItem);
        // 订单
        table.put("order/getOrderBefore", this::getOrderBefore);
        table.put("order/addOrderByCartItem", this::addOrderByCartItem);
        table.put("order/addOrder", this::addOrder);
        table.put("order/payProductOrder", this::payProductOrder);
        table.put("order/selProductOrderByMember", this::selProductOrderByMember);
        table.put("order/selProductOrderById", this::selProductOrderById);
        table.put("order/orderRoute", this::orderRoute);
        table.put("order/confirmOrder", this::confirmOrder);
        table.put("order/cancelOrder", this::cancelOrder);
        table.put("order/getRegulationDesc", this::getRegulationDesc);
        // 收货地址
        table.put("address/selMemberAddress", this::selMemberAddress);
        table.put("address/addMemberAddress", this::addMemberAddress);
        table.put("address/updMemberAddress", this::updMemberAddress);
        table.put("address/delMemberAddress", this::delMemberAddress);
        table.put("address/getRegionsByParentId", this::getRegionsByParentId);
        // 会员
        table.put("member/selUmsMember", this::selUmsMember);
        table.put("member/updateMemberName", this::updateMemberName);
        table.put("member/updateMemberIcon", this::updateMemberIcon);
        table.put("member/selMemberLevel", this::selMemberLevel);
        table.put("member/addMemberOrder", this::addMemberOrder);
        table.put("member/selSmsMemberCoupon", this::selSmsMemberCoupon);
        table.put("member/addMemberCouponProportion", this::addMemberCouponProportion);
        table.put("member/checkHasReceiveNewMemberCoupon", this::checkHasReceiveNewMemberCoupon);
        table.put("member/receiveNewMemberCoupon", this::receiveNewMemberCoupon);
        table.put("member/selectMyMsg", this::selectMyMsg);
        table.put("member/memberProposal", this::memberProposal);
        table.put("member/createImUser", this::createImUser);
        // 视频
        table.put("video/selVideoAll", this::selVideoAll);
        table.put("video/selVideoById", this::selVideoById);
        table.put("video/addBonusToMember", this::addBonusToMember);
        table.put("video/checkVideoVipStatus", this::checkVideoVipStatus);
        table.put("video/checkBuyVideoVipWeekStatus", this::checkBuyVideoVipWeekStatus);
        table.put("video/addVideoOrder", this::addVideoOrder);
        // 其他
        table.put("app/selectAppVersion", this::selectAppVersion);
        table.put("oss/policy", this::ossPolicy);
    }

    // =====================================================================================
    // replies and JSON
    // =====================================================================================

    static JsonObject ok(Object data) {
        return ok("操作成功", data);
    }

    static JsonObject ok(String message, Object data) {
        return reply("200", message, data);
    }

    static JsonObject fail(String code, String message) {
        return reply(code, message, null);
    }

    static JsonObject reply(String code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", el(data));
        return o;
    }

    /** A JSON object from key, value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof BigDecimal) return new JsonPrimitive(money((BigDecimal) v));
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        throw new IllegalArgumentException("not JSON: " + v.getClass());
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal dec(String s) {
        try {
            return s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** A page {pageNum, pageSize, totalPage, total, list} of all, read from pageNum / pageSize. */
    static <T> JsonObject page(List<T> all, Call c, int defaultSize, Function<T, JsonElement> f) {
        int pageNum = Math.max(1, c.num("pageNum", 1));
        int pageSize = Math.max(1, c.num("pageSize", defaultSize));
        int total = all.size();
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(total, pageNum * pageSize); i++) list.add(f.apply(all.get(i)));
        return o("pageNum", pageNum, "pageSize", pageSize, "totalPage", (total + pageSize - 1) / pageSize,
                "total", total, "list", list);
    }

    static <T> List<T> filter(Collection<T> all, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : all) if (keep.test(t)) out.add(t);
        return out;
    }

    static long time(String t) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    static String later(int field, int amount) {
        Calendar cal = Calendar.getInstance();
        cal.add(field, amount);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
    }

    /** "刚刚", "5分钟前", ... from a store time. */
    static String distanceNow(String t) {
        long s = (System.currentTimeMillis() - time(t)) / 1000;
        if (s < 60) return "刚刚";
        if (s < 3600) return s / 60 + "分钟前";
        if (s < 86400) return s / 3600 + "小时前";
        if (s < 30L * 86400) return s / 86400 + "天前";
        return t.substring(0, 10);
    }

    // =====================================================================================
    // shapes
    // =====================================================================================

    String vipBadge() {
        return server.url("static/img/vip_badge.png");
    }

    /** A product as the list cells read it. */
    JsonObject productItem(Store.Product p) {
        Store.Category cat = store.category(p.categoryId);
        return o("id", p.id, "saleType", p.saleType, "name", p.name, "subTitle", p.subTitle,
                "pic", server.url(p.pic), "brandName", p.brandName,
                "productCategoryId", p.categoryId, "productCategoryName", cat == null ? null : cat.name,
                "price", p.price, "originalPrice", p.originalPrice, "discountedPrice", p.discountedPrice,
                "memberDiscountPic", vipBadge(), "watchPrice", p.watchPrice,
                "sale", String.valueOf(p.sale), "stock", String.valueOf(p.stock()),
                "attentionCount", String.valueOf(p.attentionCount), "keywords", p.keywords,
                "sort", String.valueOf(p.sort), "newStatus", p.newStatus, "recommandStatus", p.recommandStatus,
                "publishStatus", p.publishStatus, "createTime", p.createTime);
    }

    JsonObject comment(Store.Comment cm, Store.Member viewer) {
        List<String> pics = new ArrayList<>();
        if (cm.pics != null) for (String s : cm.pics.split(",")) if (!s.trim().isEmpty()) pics.add(server.url(s.trim()));
        return o("id", cm.id, "memberId", cm.memberId, "memberNickName", cm.memberNickName, "icon", server.url(cm.icon),
                "star", cm.star, "content", cm.content, "pics", String.join(",", pics),
                "likeCount", String.valueOf(cm.likeCount),
                "showStatus", viewer != null && cm.likedBy.contains(viewer.id) ? "1" : "-1",
                "createTime", cm.createTime);
    }

    JsonObject memberShape(Store.Member m) {
        return o("id", m.id, "memberLevelId", m.memberLevelId, "username", m.username, "nickname", m.nickname,
                "phone", m.phone, "status", m.status, "createTime", m.createTime, "icon", server.url(m.icon));
    }

    /** The login reply's data: {token, auth{token, refreshToken}, member{...}}. */
    JsonObject signIn(Store.Member m) {
        String[] t = store.signIn(m);
        return o("token", t[0], "auth", o("token", t[0], "refreshToken", t[1]), "member", memberShape(m));
    }

    List<Store.Product> published() {
        return filter(store.data.products, p -> "1".equals(p.publishStatus));
    }

    /** sort: 0 default, 1 new, 2 sales, 3 price ascending, 4 price descending. */
    static void sort(List<Store.Product> list, String sort) {
        Comparator<Store.Product> cmp;
        switch (sort == null ? "0" : sort) {
            case "1":
                cmp = (a, b) -> b.createTime.compareTo(a.createTime);
                break;
            case "2":
                cmp = (a, b) -> Integer.compare(b.sale, a.sale);
                break;
            case "3":
                cmp = (a, b) -> dec(a.price).compareTo(dec(b.price));
                break;
            case "4":
                cmp = (a, b) -> dec(b.price).compareTo(dec(a.price));
                break;
            default:
                cmp = (a, b) -> Integer.compare(a.sort, b.sort);
        }
        list.sort(cmp);
    }

    static boolean saleTypeMatches(Store.Product p, String saleType) {
        return saleType == null || saleType.isEmpty() || saleType.equals(p.saleType);
    }

    // =====================================================================================
    // 登录、账号
    // =====================================================================================

    private JsonObject sendAuthCode(Call c) {
        String phone = c.str("phone");
        if (phone == null || !phone.matches("1\\d{10}")) return fail("400", "请输入正确的手机号");
        Store.SmsCode sms = new Store.SmsCode();
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.sentAt = System.currentTimeMillis();
        store.smsCodes.put(phone, sms);
        ShopServer.log("SMS to " + phone + ": 验证码 " + sms.code);
        return ok("验证码已发送", null);
    }

    /** Checks and uses up the code last sent to phone (valid 5 minutes). */
    private boolean useSmsCode(String phone, String code) {
        Store.SmsCode sms = phone == null ? null : store.smsCodes.get(phone);
        if (sms == null || code == null || !sms.code.equals(code.trim())
                || System.currentTimeMillis() - sms.sentAt > 5 * 60 * 1000) {
            return false;
        }
        store.smsCodes.remove(phone);
        return true;
    }

    private static boolean passwordOk(String pw) {
        return pw != null && pw.length() >= 6 && pw.length() <= 16;
    }

    private JsonObject loginByAuthCode(Call c) {
        String phone = c.str("phone");
        if (!useSmsCode(phone, c.str("authCode"))) return fail("400", "验证码错误或已过期");
        Store.Member m = store.memberByPhone(phone);
        if (m == null) m = store.newMember(phone);
        return ok("登录成功", signIn(m));
    }

    private JsonObject loginByPassword(Call c) {
        Store.Member m = c.str("phone") == null ? null : store.memberByPhone(c.str("phone"));
        if (m == null || m.passwordHash == null) return fail("405", "该账号未设置密码，请使用验证码登录");
        if (c.str("password") == null || !Store.hash(c.str("password")).equals(m.passwordHash)) {
            return fail("400", "手机号或密码错误");
        }
        return ok("登录成功", signIn(m));
    }

    private JsonObject resetPassword(Call c) {
        String phone = c.str("phone");
        if (!passwordOk(c.str("password"))) return fail("400", "密码为6-16位");
        if (!useSmsCode(phone, c.str("authCode"))) return fail("400", "验证码错误或已过期");
        Store.Member m = store.memberByPhone(phone);
        if (m == null) return fail("400", "该手机号尚未注册");
        m.passwordHash = Store.hash(c.str("password"));
        store.signOutEverywhere(m);
        return ok("密码已重置，请重新登录", null);
    }

    private JsonObject updatePassword(Call c) throws Unauthorized {
        Store.Member m = c.member();
        if (m.passwordHash != null && (c.str("oldPassword") == null || !Store.hash(c.str("oldPassword")).equals(m.passwordHash))) {
            return fail("400", "原密码错误");
        }
        if (!passwordOk(c.str("newPassword"))) return fail("400", "密码为6-16位");
        m.passwordHash = Store.hash(c.str("newPassword"));
        store.signOutEverywhere(m);
        return ok("密码修改成功，请重新登录", null);
    }

    private JsonObject checkHasPassword(Call c) throws Unauthorized {
        return ok(o("hasPassword", c.member().passwordHash != null));
    }

    private JsonObject refreshToken(Call c) throws Unauthorized {
        String id = c.str("refreshToken") == null ? null : store.refreshTokens.remove(c.str("refreshToken"));
        if (id == null || !store.members.containsKey(id)) throw new Unauthorized();
        return ok(signIn(store.members.get(id)));
    }

    private JsonObject logout(Call c) throws Unauthorized {
        Store.Member m = c.member();
        store.tokens.values().removeIf(id -> id.equals(m.id));
        return ok("已退出登录", null);
    }

    /** WeixinLoginModel data: {loginSuccess, memeber, token, access_token}. */
    private JsonObject thirdPartyLogin(Store.Member m, String accessToken) {
        if (m == null) return ok(o("loginSuccess", false, "access_token", accessToken));
        String[] t = store.signIn(m);
        return ok("登录成功", o("loginSuccess", true, "memeber", memberShape(m), "token", t[0], "access_token", accessToken));
    }

    /** No WeChat here: the auth code stands for the WeChat account "wx_" + code. */
    private JsonObject wexinLogin(Call c) {
        if (c.blank("code")) return fail("400", "微信授权失败");
        // WeChat gives one user the same openid whatever code the app exchanges, but here each new
        // code makes a new id, so a later sign-in with a fresh code does not find the account
        // registered with an earlier one.
        String openId = "wx_" + c.str("code");
        for (Store.Member m : store.members.values()) if (openId.equals(m.weixinId)) return thirdPartyLogin(m, null);
        String accessToken = Store.newToken();
        store.pendingThird.put(accessToken, openId);
        return thirdPartyLogin(null, accessToken);
    }

    private JsonObject weiboLogin(Call c) {
        if (c.blank("uid")) return fail("400", "微博授权失败");
        for (Store.Member m : store.members.values()) if (c.str("uid").equals(m.weiboId)) return thirdPartyLogin(m, null);
        return thirdPartyLogin(null, null);
    }

    private JsonObject weixinRegister(Call c) {
        String openId = c.str("access_token") == null ? null : store.pendingThird.get(c.str("access_token"));
        if (openId == null) return fail("400", "微信授权已失效，请重新授权");
        if (!useSmsCode(c.str("phone"), c.str("authCode"))) return fail("400", "验证码错误或已过期");
        store.pendingThird.remove(c.str("access_token"));
        Store.Member m = store.memberByPhone(c.str("phone"));
        if (m == null) m = store.newMember(c.str("phone"));
        m.weixinId = openId;
        return thirdPartyLogin(m, c.str("access_token"));
    }

    private JsonObject weiboRegister(Call c) {
        if (c.blank("uid")) return fail("400", "微博授权已失效，请重新授权");
        if (!useSmsCode(c.str("phone"), c.str("authCode"))) return fail("400", "验证码错误或已过期");
        Store.Member m = store.memberByPhone(c.str("phone"));
        if (m == null) m = store.newMember(c.str("phone"));
        m.weiboId = c.str("uid");
        return thirdPartyLogin(m, c.str("access_token"));
    }

    private JsonObject bindWeixin(Call c) throws Unauthorized {
        Store.Member m = c.member();
        if (c.blank("code")) return fail("400", "微信授权失败");
        // As in wexinLogin, the id comes from the code itself rather than from an exchange with
        // WeChat, so binding with one code and signing in with a different code do not match.
        String openId = "wx_" + c.str("code");
        for (Store.Member other : store.members.values()) {
            if (other != m && openId.equals(other.weixinId)) return fail("400", "该微信已绑定其他账号");
        }
        m.weixinId = openId;
        return ok("绑定成功", null);
    }

    private JsonObject bindWeibo(Call c) throws Unauthorized {
        Store.Member m = c.member();
        if (c.blank("uid")) return fail("400", "微博授权失败");
        for (Store.Member other : store.members.values()) {
            if (other != m && c.str("uid").equals(other.weiboId)) return fail("400", "该微博已绑定其他账号");
        }
        m.weiboId = c.str("uid");
        return ok("绑定成功", null);
    }

    private JsonObject selectThirdId(Call c) throws Unauthorized {
        Store.Member m = c.member();
        return ok(o("weixinId", m.weixinId == null ? "" : m.weixinId, "weiboId", m.weiboId == null ? "" : m.weiboId));
    }

    /** type "1" WeChat, "2" Weibo. */
    private JsonObject unbindThirdId(Call c) throws Unauthorized {
        Store.Member m = c.member();
        if ("1".equals(c.str("type"))) m.weixinId = null;
        else if ("2".equals(c.str("type"))) m.weiboId = null;
        else return fail("400", "类型错误");
        return ok("解绑成功", null);
    }

    // =====================================================================================
    // 首页
    // =====================================================================================

    /** The home banners: {id, type (1 product, 2 web page, 3 video VIP), productId, saleType, pic, h5Url}. */
    private JsonObject selHomeNewProduct(Call c) {
        List<Store.Banner> banners = new ArrayList<>(store.data.banners);
        banners.sort(Comparator.comparingInt(b -> b.sort));
        JsonArray list = new JsonArray();
        for (Store.Banner b : banners) {
            Store.Product p = b.productId == null || b.productId.isEmpty() ? null : store.product(b.productId);
            list.add(o("id", b.id, "type", b.type, "productId", b.productId, "productName", p == null ? null : p.name,
                    "saleType", p == null ? null : p.saleType, "pic", server.url(b.pic), "h5Url", server.url(b.h5Url),
                    "sort", String.valueOf(b.sort), "recommendStatus", "1"));
        }
        return ok(list);
    }

    /** Hot products of a sale type, most watched first. */
    private JsonObject selProductByHot(Call c) {
        List<Store.Product> list = filter(published(), p -> "1".equals(p.recommandStatus) && saleTypeMatches(p, c.str("saleType")));
        list.sort((a, b) -> Integer.compare(b.attentionCount, a.attentionCount));
        return ok(page(list, c, 40, this::productItem));
    }

    private JsonObject selNav(Call c) {
        List<Store.Nav> navs = new ArrayList<>(store.data.navs);
        navs.sort(Comparator.comparingInt(n -> n.sort));
        JsonArray list = new JsonArray();
        for (Store.Nav n : navs) list.add(o("id", n.id, "name", n.name));
        return ok(list);
    }

    private JsonObject selProductByNav(Call c) {
        String navId = c.str("navId");
        List<Store.Product> list = filter(published(), p -> p.navIds.contains(navId) && saleTypeMatches(p, c.str("sale_typ")));
        sort(list, "0");
        return ok(page(list, c, 20, this::productItem));
    }

    /** The scrolling notices: the latest price views and purchases. */
    private JsonObject navClickLog(Call c) {
        List<Object[]> events = new ArrayList<>(); // {time, remark}
        for (Store.Record r : store.data.watchRecords) {
            Store.Product p = store.product(r.productId);
            if (p != null) events.add(new Object[]{r.createTime, r.memberNickName + " 查看了 " + p.name + " 的价格"});
        }
        for (Store.Record r : store.data.purchaseRecords) {
            Store.Product p = store.product(r.productId);
            if (p != null) events.add(new Object[]{r.createTime, r.memberNickName + " 买下了 " + p.name});
        }
        events.sort((a, b) -> ((String) b[0]).compareTo((String) a[0]));
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(10, events.size()); i++) list.add(o("remark", events.get(i)[1]));
        return ok(list);
    }

    // =====================================================================================
    // 商品
    // =====================================================================================

    /** The children of parentId ("0": the top level), paged. */
    private JsonObject getProductCategory(Call c) {
        String parentId = c.blank("parentId") ? "0" : c.str("parentId");
        List<Store.Category> cats = filter(store.data.categories, x -> parentId.equals(x.parentId));
        cats.sort(Comparator.comparingInt(x -> x.sort));
        int pageNum = Math.max(1, c.num("pageNum", 1));
        int pageSize = Math.max(1, c.num("pageSize", 100));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(cats.size(), pageNum * pageSize); i++) {
            Store.Category x = cats.get(i);
            list.add(o("id", x.id, "parentId", x.parentId, "name", x.name, "icon", server.url(x.icon),
                    "level", "0".equals(x.parentId) ? 0 : 1, "sort", String.valueOf(x.sort)));
        }
        return ok(list);
    }

    private JsonObject selProductByCategory(Call c) {
        Store.Category cat = c.blank("categoryId") ? null : store.category(c.str("categoryId"));
        if (cat == null) return fail("400", "分类不存在");
        Set<String> ids = store.categoryAndChildren(cat.id);
        List<Store.Product> list = filter(published(), p -> ids.contains(p.categoryId) && saleTypeMatches(p, c.str("sale_typ")));
        sort(list, c.str("sort"));
        return ok(o("pmsNipaiCategory", o("id", cat.id, "name", cat.name, "bannerPic", server.url(cat.bannerPic)),
                "commonPage", page(list, c, 20, this::productItem)));
    }

    private JsonObject getProductById(Call c) {
        Store.Product p = c.blank("productId") ? null : store.product(c.str("productId"));
        if (p == null) return fail("600", "商品不存在");
        if (!"1".equals(p.publishStatus)) return fail("601", "商品已下架");
        Store.Member m = c.member;
        if (m != null) {
            m.readHistory.remove(p.id);
            m.readHistory.put(p.id, Store.now());
        }
        Store.Sku sku = null;
        for (Store.Sku s : p.skus) if (s.stock > 0 && sku == null) sku = s;
        if (sku == null && !p.skus.isEmpty()) sku = p.skus.get(0);

        Set<String> sp1 = new LinkedHashSet<>(), sp2 = new LinkedHashSet<>();
        for (Store.Sku s : p.skus) {
            sp1.add(s.sp1);
            sp2.add(s.sp2);
        }
        List<String> album = new ArrayList<>();
        for (String a : p.albumPics) album.add(server.url(a));
        StringBuilder html = new StringBuilder("<p>" + p.description + "</p>");
        for (String a : album) html.append("<p><img src=\"").append(a).append("\" style=\"width:100%\"/></p>");

        JsonObject pms = productItem(p);
        pms.addProperty("stock", p.stock());
        pms.addProperty("albumPics", String.join(",", album));
        pms.addProperty("description", p.description);
        pms.addProperty("detailMobileHtml", html.toString());
        pms.addProperty("detailHtml", html.toString());
        pms.addProperty("productSn", "NO" + p.id);
        pms.addProperty("unit", "件");
        pms.addProperty("guige", "颜色：" + String.join("/", sp1) + "  规格：" + String.join("/", sp2));
        if (m != null && paidWatch(m, p.id) != null) pms.addProperty("nipaiPrice", p.price);

        List<Store.Record> watches = watchRecords(p.id);
        List<Store.Record> purchases = records(store.data.purchaseRecords, p.id);
        List<Store.Comment> comments = comments(p.id);
        JsonArray watchList = new JsonArray();
        for (int i = 0; i < Math.min(3, watches.size()); i++) watchList.add(watchShape(watches.get(i)));
        JsonArray buyList = new JsonArray();
        for (int i = 0; i < Math.min(3, purchases.size()); i++) buyList.add(purchaseShape(purchases.get(i)));
        JsonArray commentList = new JsonArray();
        for (int i = 0; i < Math.min(2, comments.size()); i++) commentList.add(comment(comments.get(i), m));
        List<Store.Product> hot = filter(published(), x -> !x.id.equals(p.id) && x.saleType.equals(p.saleType) && "1".equals(x.recommandStatus));
        hot.sort((a, b) -> Integer.compare(b.attentionCount, a.attentionCount));
        JsonArray hotList = new JsonArray();
        for (int i = 0; i < Math.min(6, hot.size()); i++) hotList.add(productItem(hot.get(i)));

        return ok(o("isCollectProduct", m != null && m.collects.contains(p.id) ? "1" : "0",
                "portionMoneypay", p.portionMoneypay, "attrNames", "颜色,规格",
                "skuSp", sku == null ? "" : sku.sp1 + " " + sku.sp2,
                "nipaiPayCount", String.valueOf(watches.size()),
                "productOrderMemberCount", String.valueOf(purchases.size()),
                "commentCount", String.valueOf(comments.size()),
                "pmsProduct", pms,
                "pmsSkuStock", sku == null ? null : skuShape(p, sku),
                "omsNipaiPayList", watchList, "selProductOrderMemberResultList", buyList,
                "pmsCommentList", commentList, "hotProduct", hotList));
    }

    JsonObject skuShape(Store.Product p, Store.Sku s) {
        return o("id", s.id, "productId", p.id, "sp1", s.sp1, "sp2", s.sp2, "stock", s.stock, "price", s.price,
                "pic", server.url(p.pic), "skuCode", s.skuCode, "sale", String.valueOf(s.sale), "lockStock", "0");
    }

    /** The colours (sp1) and sizes (sp2) of a product. */
    private JsonObject getProductSp(Call c) {
        Store.Product p = c.blank("productId") ? null : store.product(c.str("productId"));
        if (p == null) return fail("600", "商品不存在");
        Set<String> sp1 = new LinkedHashSet<>(), sp2 = new LinkedHashSet<>();
        for (Store.Sku s : p.skus) {
            sp1.add(s.sp1);
            sp2.add(s.sp2);
        }
        return ok(o("sp1", new ArrayList<>(sp1), "sp2", new ArrayList<>(sp2)));
    }

    /** The SKUs matching the chosen colour and / or size. */
    private JsonObject getProductSkus(Call c) {
        Store.Product p = c.blank("productId") ? null : store.product(c.str("productId"));
        if (p == null) return fail("600", "商品不存在");
        JsonArray list = new JsonArray();
        for (Store.Sku s : p.skus) {
            if ((c.blank("sp1") || c.str("sp1").equals(s.sp1)) && (c.blank("sp2") || c.str("sp2").equals(s.sp2))) {
                list.add(skuShape(p, s));
            }
        }
        return ok(list);
    }

    /** Products from the categories the member looked at or collected, else the hot ones. */
    private JsonObject guessYouLike(Call c) throws Unauthorized {
        Store.Member m = c.member();
        Set<String> cats = new LinkedHashSet<>();
        List<String> seen = new ArrayList<>(m.readHistory.keySet());
        Collections.reverse(seen);
        seen.addAll(m.collects);
        for (String id : seen) {
            Store.Product p = store.product(id);
            if (p != null) cats.add(p.categoryId);
        }
        List<Store.Product> list = filter(published(), p -> cats.contains(p.categoryId) && !m.collects.contains(p.id));
        List<Store.Product> hot = filter(published(), p -> "1".equals(p.recommandStatus));
        hot.sort((a, b) -> Integer.compare(b.attentionCount, a.attentionCount));
        for (Store.Product p : hot) if (!list.contains(p)) list.add(p);
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(10, list.size()); i++) out.add(productItem(list.get(i)));
        return ok(out);
    }

    private JsonObject collectProduct(Call c) throws Unauthorized {
        Store.Member m = c.member();
        Store.Product p = c.blank("productId") ? null : store.product(c.str("productId"));
        if (p == null) return reply("400", "商品不存在", false);
        if (!m.collects.add(p.id)) return reply("200", "已收藏", true);
        p.attentionCount++;
        return reply("200", "收藏成功", true);
    }

    private JsonObject cancelCollectProduct(Call c) throws Unauthorized {
        Store.Member m = c.member();
        if (c.blank("productId") || !m.collects.remove(c.str("productId"))) return reply("400", "未收藏该商品", false);
        Store.Product p = store.product(c.str("productId"));
        if (p != null && p.attentionCount > 0) p.attentionCount--;
        return reply("200", "已取消收藏", true);
    }

    private JsonObject selCollectProduct(Call c) throws Unauthorized {
        Store.Member m = c.member();
        List<Store.Product> list = new ArrayList<>();
        for (String id : m.collects) {
            Store.Product p = store.product(id);
            if (p != null) list.add(0, p);
        }
        return ok(page(list, c, 20, this::productItem));
    }

    /** Browsing history, newest first, grouped by day: {pageNum, totalPage, total, map{day: [...]}}. */
    private JsonObject readHistoryPageList(Call c) throws Unauthorized {
        Store.Member m = c.member();
        List<Map.Entry<String, String>> entries = new ArrayList<>(m.readHistory.entrySet());
        Collections.reverse(entries);
        JsonObject page = page(entries, c, 50, e -> o("productId", e.getKey(), "time", e.getValue()));
        JsonObject map = new JsonObject();
        for (JsonElement e : page.getAsJsonArray("list")) {
            Store.Product p = store.product(e.getAsJsonObject().get("productId").getAsString());
            if (p == null) continue;
            String day = e.getAsJsonObject().get("time").getAsString().substring(0, 10);
            if (!map.has(day)) map.add(day, new JsonArray());
            map.getAsJsonArray(day).add(o("productId", p.id, "productPic", server.url(p.pic), "saleType", p.saleType,
                    "productName", p.name, "price", p.price));
        }
        page.remove("list");
        page.add("map", map);
        return ok(page);
    }

    List<Store.Comment> comments(String productId) {
        List<Store.Comment> list = filter(store.data.comments, x -> x.productId.equals(productId));
        list.sort((a, b) -> b.createTime.compareTo(a.createTime));
        return list;
    }

    private JsonObject getEvaluateByMember(Call c) {
        return ok(page(comments(c.str("productId")), c, 20, x -> comment(x, c.member)));
    }

    /** Likes or un-likes a comment: {isGood "1" liked / "-1", likeCount}. */
    private JsonObject goodEvaluate(Call c) throws Unauthorized {
        Store.Member m = c.member();
        for (Store.Comment cm : store.data.comments) {
            if (cm.id.equals(c.str("commentId"))) {
                if (cm.likedBy.remove(m.id)) cm.likeCount--;
                else if (cm.likedBy.add(m.id)) cm.likeCount++;
                boolean liked = cm.likedBy.contains(m.id);
                return ok(liked ? "点赞成功" : "已取消点赞", o("isGood", liked ? "1" : "-1", "likeCount", String.valueOf(cm.likeCount)));
            }
        }
        return fail("400", "评论不存在");
    }

    private JsonObject evaluateProduct(Call c) throws Unauthorized {
        Store.Member m = c.member();
        Store.Order order = c.blank("orderId") ? null : store.order(c.str("orderId"));
        if (order == null || !order.memberId.equals(m.id)) return fail("400", "订单不存在");
        if (!"3".equals(order.status)) return fail("400", "订单完成后才能评价");
        Store.OrderItem item = null;
        for (Store.OrderItem i : order.items) if (i.productId.equals(c.str("productId"))) item = i;
        if (item == null) return fail("400", "订单中没有该商品");
        if ("1".equals(item.commentStatus)) return fail("400", "已评价过该商品");
        int star = Math.max(1, Math.min(5, c.num("star", 5)));
        if (c.blank("content")) return fail("400", "请填写评价内容");
        Store.Comment cm = new Store.Comment();
        cm.id = "c" + store.newId();
        cm.productId = item.productId;
        cm.orderId = order.id;
        cm.memberId = m.id;
        cm.memberNickName = m.nickname;
        cm.icon = m.icon;
        cm.star = star;
        cm.content = c.str("content");
        cm.pics = c.str("pics");
        cm.createTime = Store.now();
        store.data.comments.add(cm);
        item.commentStatus = "1";
        return ok("评价成功", null);
    }

    List<Store.Record> records(List<Store.Record> all, String productId) {
        List<Store.Record> list = filter(all, r -> r.productId.equals(productId));
        list.sort((a, b) -> b.createTime.compareTo(a.createTime));
        return list;
    }

    /** Price views: the store's and the members' paid ones. */
    List<Store.Record> watchRecords(String productId) {
        return records(store.data.watchRecords, productId);
    }

    JsonObject watchShape(Store.Record r) {
        return o("memberId", r.memberId, "memberNickName", r.memberNickName, "icon", server.url(r.icon),
                "distanceNowTime", distanceNow(r.createTime));
    }

    JsonObject purchaseShape(Store.Record r) {
        return o("memberId", r.memberId, "memberNickName", r.memberNickName, "icon", server.url(r.icon),
                "price", r.price, "distanceNowTime", distanceNow(r.createTime));
    }

    private JsonObject selProductOrderMember(Call c) {
        return ok(page(records(store.data.purchaseRecords, c.str("productId")), c, 20, this::purchaseShape));
    }

    // =====================================================================================
    // 搜索
    // =====================================================================================

    /** By keyword (name, brand, keywords, category) or by category, with sale type and sort. */
    private JsonObject searchProduct(Call c) {
        String keyword = c.blank("keyword") ? null : c.str("keyword").trim().toLowerCase(Locale.ROOT);
        Set<String> cats = c.blank("productCategoryId") ? null : store.categoryAndChildren(c.str("productCategoryId"));
        List<Store.Product> list = filter(published(), p -> {
            if (!saleTypeMatches(p, c.str("saleType"))) return false;
            if (cats != null && !cats.contains(p.categoryId)) return false;
            if (keyword == null) return true;
            Store.Category cat = store.category(p.categoryId);
            String text = (p.name + " " + p.brandName + " " + p.keywords + " " + (cat == null ? "" : cat.name)).toLowerCase(Locale.ROOT);
            return text.contains(keyword);
        });
        sort(list, c.str("sort"));
        if (keyword != null && c.member != null) {
            c.member.searches.add(new String[]{c.str("keyword").trim(), Store.now()});
        }
        return ok(page(list, c, 20, this::productItem));
    }

    /** The member's own recent keywords, newest first, each once. */
    private JsonObject searchByMember(Call c) throws Unauthorized {
        Store.Member m = c.member();
        JsonArray list = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (int i = m.searches.size() - 1; i >= 0 && seen.size() < 10; i--) {
            String[] s = m.searches.get(i);
            if (seen.add(s[0])) {
                list.add(o("id", String.valueOf(i + 1), "memberId", m.id, "keyword", s[0], "createTime", s[1]));
            }
        }
        return ok(list);
    }

    /** What everybody searches: members' keywords by count, then the store's popular ones. */
    private JsonObject searchLog(Call c) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Store.Member m : store.members.values()) {
            for (String[] s : m.searches) counts.merge(s[0], 1, Integer::sum);
        }
        List<String> words = new ArrayList<>(counts.keySet());
        words.sort((a, b) -> counts.get(b) - counts.get(a));
        for (String w : store.data.popularSearches) if (!words.contains(w)) words.add(w);
        return ok(words.subList(0, Math.min(10, words.size())));
    }

    // =====================================================================================
    // 逆拍 (pay to see the price) and 鱼饼
    // =====================================================================================

    Store.Payment paidWatch(Store.Member m, String productId) {
        for (Store.Payment p : store.payments) {
            if (p.paid && "watch".equals(p.kind) && p.memberId.equals(m.id) && p.ref.equals(productId)) return p;
        }
        return null;
    }

    /** The price of seeing a nipai product's price. */
    private JsonObject getProductWatchPriceById(Call c) throws Unauthorized {
        c.member();
        Store.Product p = c.blank("productId") ? null : store.product(c.str("productId"));
        if (p == null) return fail("600", "商品不存在");
        if (!"1".equals(p.saleType)) return fail("400", "该商品无需查看价格");
        return ok(p.watchPrice);
    }

    /** payInfo for a payment: an Alipay order string ("1") or WeChat pay parameters ("2"). */
    Object payInfo(Store.Payment pay) {
        if ("1".equals(pay.payType)) {
            // A real Alipay app-pay order string carries out_trade_no, total_amount and subject
            // inside biz_content, along with timestamp, version, sign_type and a sign; this one
            // puts them at the top level, unsigned, with a fixed app_id.
            return "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + pay.id
                    + "&total_amount=" + pay.amount + "&subject=" + pay.kind;
        }
        // WeChat Pay's app parameters also hold an appid, a prepayid issued by WeChat, and a sign
        // made with the merchant key over all the fields; here appid is absent, prepayid is "wx" +
        // the payment id, and sign is the first 32 characters of Store.hash over the id, nonce and
        // timestamp only.
        String nonce = Store.newToken().substring(0, 16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        return o("parameterMap", o("partnerid", "stand-in", "prepayid", "wx" + pay.id, "noncestr", nonce,
                "timestamp", timestamp, "sign", Store.hash(pay.id + nonce + timestamp).substring(0, 32), "package", "Sign=WXPay"));
    }

    Store.Payment newPayment(Store.Member m, String kind, String ref, String payType, BigDecimal amount) {
        Store.Payment pay = new Store.Payment();
        pay.id = "P" + store.newId();
        pay.kind = kind;
        pay.memberId = m.id;
        pay.ref = ref;
        pay.payType = payType;
        pay.amount = money(amount);
        pay.createTime = Store.now();
        store.payments.add(pay);
        return pay;
    }

    private static boolean payTypeOk(String payType) {
        return "1".equals(payType) || "2".equals(payType);
    }

    private JsonObject addNipaiPayRecord(Call c) throws Unauthorized {
        Store.Member m = c.member();
        Store.Product p = c.blank("productId") ? null : store.product(c.str("productId"));
        if (p == null || !"1".equals(p.saleType)) return fail("400", "商品不存在");
        if (!payTypeOk(c.str("payType"))) return fail("400", "请选择支付方式");
        Store.Payment pay = newPayment(m, "watch", p.id, c.str("payType"), dec(p.watchPrice));
        return ok(o("orderId", pay.id, "payInfo", payInfo(pay)));
    }

    /** After the price view is paid: {portionMoney: the deposit, or "-1" without one; auction: the price}. */
    private JsonObject getNipaiRemainPrice(Call c) throws Unauthorized {
        Store.Member m = c.member();
        Store.Payment pay = c.blank("orderId") ? null : store.payment(c.str("orderId"));
        if (pay == null || !"watch".equals(pay.kind) || !pay.memberId.equals(m.id)) return fail("400", "订单不存在");
        if (!pay.paid) return fail("400", "订单尚未支付");
        Store.Product p = store.product(pay.ref);
        return ok(o("portionMoney", "1".equals(p.portionMoneypay) ? money(deposit(dec(p.price))) : "-1", "auction", p.price));
    }

    static BigDecimal deposit(BigDecimal total) {
        return total.multiply(new BigDecimal("0.2")).setScale(2, RoundingMode.HALF_UP);
    }

    private JsonObject selNipaiOrder(Call c) {
        return ok(page(watchRecords(c.str("productId")), c, 20, this::watchShape));
    }

    /** The products whose price the member paid to see. */
    private JsonObject selWatchPriceProduct(Call c) throws Unauthorized {
        Store.Member m = c.member();
        List<Store.Product> list = new ArrayList<>();
        for (Store.Payment pay : store.payments) {
            Store.Product p = store.product(pay.ref);
            if (pay.paid && "watch".equals(pay.kind) && pay.memberId.equals(m.id) && p != null && !list.contains(p)) list.add(0, p);
        }
        return ok(page(list, c, 20, this::productItem));
    }

    private JsonObject getNipaiCouponCount(Call c) throws Unauthorized {
        Store.Member m = c.member();
        return ok("您有 " + m.fishCakes + " 个鱼饼，下单时每个鱼饼可抵扣 1 元");
    }

    /** The 鱼饼 ledger of a month (default: this month), with its spent and earned sums. */
    private JsonObject nipaiCouponList(Call c) throws Unauthorized {
        Store.Member m = c.member();
        if (c.blank("year")) {
            Calendar now = Calendar.getInstance();
            c.body.addProperty("year", String.valueOf(now.get(Calendar.YEAR)));
            c.body.addProperty("month", String.valueOf(now.get(Calendar.MONTH) + 1));
        }
        String prefix = c.str("year") + (c.blank("month") ? "" : "-" + String.format("%02d", c.num("month", 1)));
        List<Store.Ledger> list = filter(m.ledger, l -> l.createTime.startsWith(prefix));
        int pay = 0, income = 0;
        for (Store.Ledger l : list) {
            if ("1".equals(l.type)) pay += l.num;
            else income += l.num;
        }
        return ok(o("year", c.str("year"), "month", c.str("month"), "paySum", String.valueOf(pay), "incomeSum", String.valueOf(income),
                "commonPage", page(list, c, 20, l -> o("orderId", l.orderId, "pic", server.url(l.pic == null ? "static/img/fishcake.png" : l.pic),
                        "title", l.title, "num", String.valueOf(l.num), "createTime", l.createTime, "type", l.type,
                        "money", String.valueOf(l.num)))));
    }

    private JsonObject selSmsMemberNipaiCoupon(Call c) throws Unauthorized {
        return ok(String.valueOf(c.member().fishCakes));
    }

    // =====================================================================================
    // 购物车
    // =====================================================================================

    private Store.CartItem cartItem(Store.Member m, String id) {
        for (Store.CartItem i : store.cart) if (i.id.equals(id) && i.memberId.equals(m.id)) return i;
        return null;
    }

    private JsonObject addCart(Call c) throws Unauthorized {
        Store.Member m = c.member();
        Store.Sku sku = c.blank("productSkuId") ? null : store.sku(c.str("productSkuId"));
        Store.Product p = sku == null ? null : store.productOfSku(sku.id);
        if (p == null || !"1".equals(p.publishStatus)) return reply("400", "商品不存在", false);
        int qty = Math.max(1, c.num("quantity", 1));
        Store.CartItem item = null;
        for (Store.CartItem i : store.cart) if (i.memberId.equals(m.id) && i.productSkuId.equals(sku.id)) item = i;
        int wanted = qty + (item == null ? 0 : item.quantity);
        if (wanted > sku.stock) return reply("400", "库存不足", false);
        if (item == null) {
            item = new Store.CartItem();
            item.id = "ci" + store.newId();
            item.memberId = m.id;
            item.productId = p.id;
            item.productSkuId = sku.id;
            item.createDate = Store.now();
            store.cart.add(item);
        }
        item.quantity = wanted;
        return reply("200", "已加入购物车", true);
    }

    JsonObject cartShape(Store.CartItem i) {
        Store.Product p = store.product(i.productId);
        Store.Sku s = store.sku(i.productSkuId);
        boolean valid = p != null && s != null && "1".equals(p.publishStatus) && s.stock > 0;
        return o("id", i.id, "productId", i.productId, "productSkuId", i.productSkuId, "memberId", i.memberId,
                "quantity", i.quantity, "price", s == null ? "0.00" : s.price, "productName", p == null ? "" : p.name,
                "productSkuCode", s == null ? "" : s.skuCode, "sp1", s == null ? "" : s.sp1, "sp2", s == null ? "" : s.sp2,
                "productPic", p == null ? null : server.url(p.pic), "createDate", i.createDate, "status", valid ? "1" : "0");
    }

    /** The member's cart: valid items, and those no longer on sale or out of stock. */
    private JsonObject getCartList(Call c) throws Unauthorized {
        Store.Member m = c.member();
        JsonArray valid = new JsonArray(), die = new JsonArray();
        for (Store.CartItem i : store.cart) {
            if (!i.memberId.equals(m.id)) continue;
            JsonObject shape = cartShape(i);
            ("1".equals(shape.get("status").getAsString()) ? valid : die).add(shape);
        }
        return ok(o("omsCartItemList", valid, "omsCartItemListDie", die));
    }

    private JsonObject getCartListCnt(Call c) throws Unauthorized {
        Store.Member m = c.member();
        return ok(filter(store.cart, i -> i.memberId.equals(m.id)).size());
    }

    /** Sets a cart line's quantity (1 up to the stock); data: the quantity now. */
    private JsonObject updateCartQuantity(Call c) throws Unauthorized {
        Store.Member m = c.member();
        Store.CartItem item = c.blank("cartItemId") ? null : cartItem(m, c.str("cartItemId"));
        if (item == null) return fail("400", "购物车中没有该商品");
        Store.Sku s = store.sku(item.productSkuId);
        int qty = c.num("quantity", item.quantity);
        if (qty < 1) return reply("400", "数量不能少于1件", item.quantity);
        if (s == null || qty > s.stock) return reply("400", "库存不足", item.quantity);
        item.quantity = qty;
        return ok(item.quantity);
    }

    private JsonObject deleteCartItem(Call c) throws Unauthorized {
        Store.Member m = c.member();
        List<String> ids = c.list("cartItemIdList");
        if (ids.isEmpty()) return fail("400", "请选择商品");
        int before = store.cart.size();
        store.cart.removeIf(i -> i.memberId.equals(m.id) && ids.contains(i.id));
        return ok("已删除" + (before - store.cart.size()) + "件商品", null);
    }

    // =====================================================================================
    // 订单
    // =====================================================================================

    /** Order lines from [{productSkuId, productQuantity}] or from cart item ids; null if one is bad. */
    private List<Store.OrderItem> orderItems(Store.Member m, Call c) {
        List<Store.OrderItem> items = new ArrayList<>();
        if (c.body.has("cartItemIdList") && !c.list("cartItemIdList").isEmpty()) {
            for (String id : c.list("cartItemIdList")) {
                Store.CartItem ci = cartItem(m, id);
                if (ci == null) return null;
                Store.OrderItem oi = orderItem(ci.productSkuId, ci.quantity);
                if (oi == null) return null;
                items.add(oi);
            }
        } else {
            for (JsonElement e : c.array("orderItemList")) {
                JsonObject x = e.getAsJsonObject();
                String skuId = x.has("productSkuId") && !x.get("productSkuId").isJsonNull() ? x.get("productSkuId").getAsString() : null;
                int qty = x.has("productQuantity") && !x.get("productQuantity").isJsonNull() ? (int) Double.parseDouble(x.get("productQuantity").getAsString()) : 1;
                Store.OrderItem oi = skuId == null ? null : orderItem(skuId, qty);
                if (oi == null) return null;
                items.add(oi);
            }
        }
        return items.isEmpty() ? null : items;
    }

    private Store.OrderItem orderItem(String skuId, int qty) {
        Store.Sku s = store.sku(skuId);
        Store.Product p = store.productOfSku(skuId);
        if (s == null || p == null || !"1".equals(p.publishStatus) || qty < 1) return null;
        Store.OrderItem oi = new Store.OrderItem();
        oi.productId = p.id;
        oi.productSkuId = s.id;
        oi.productName = p.name;
        oi.productPic = server.url(p.pic);
        oi.sp1 = s.sp1;
        oi.sp2 = s.sp2;
        oi.productPrice = s.price;
        oi.productQuantity = qty;
        return oi;
    }

    JsonObject orderItemShape(Store.OrderItem i) {
        return o("orderId", i.orderId, "productId", i.productId, "productSkuId", i.productSkuId, "productName", i.productName,
                "productPic", i.productPic, "sp1", i.sp1, "sp2", i.sp2, "productPrice", i.productPrice,
                "productQuantity", String.valueOf(i.productQuantity), "commentStatus", i.commentStatus);
    }

    JsonObject addressShape(Store.Address a) {
        return o("id", a.id, "memberId", a.memberId, "name", a.name, "phoneNumber", a.phoneNumber, "postCode", a.postCode,
                "province", a.province, "city", a.city, "region", a.region, "detailAddress", a.detailAddress,
                "defaultStatus", a.defaultStatus);
    }

    /** The amounts of an order: {goods, member discount, postage, coupon, 鱼饼, total, due now}. */
    private final class Bill {
        BigDecimal goods = BigDecimal.ZERO, vipSaving = BigDecimal.ZERO, postage, coupon = BigDecimal.ZERO, total, due;
        int fishCakes;
        boolean portionAllowed, portion;
        Store.Coupon usedCoupon;

        Bill(Store.Member m, List<Store.OrderItem> items, Call c) {
            boolean vip = store.isVip(m);
            for (Store.OrderItem i : items) {
                Store.Product p = store.product(i.productId);
                BigDecimal line = dec(i.productPrice).multiply(BigDecimal.valueOf(i.productQuantity));
                goods = goods.add(line);
                if ("2".equals(p.saleType)) {
                    BigDecimal off = dec(p.price).subtract(dec(p.discountedPrice)).max(BigDecimal.ZERO).multiply(BigDecimal.valueOf(i.productQuantity));
                    if (vip) {
                        vipSaving = vipSaving.add(off);
                        i.productPrice = money(dec(i.productPrice).subtract(dec(p.price).subtract(dec(p.discountedPrice)).max(BigDecimal.ZERO)));
                    }
                }
                if ("1".equals(p.portionMoneypay)) portionAllowed = true;
            }
            BigDecimal net = goods.subtract(vipSaving);
            postage = net.compareTo(new BigDecimal("99")) >= 0 ? BigDecimal.ZERO : new BigDecimal("10");
            if (!c.blank("memberCouponId")) {
                for (Store.Coupon cp : store.coupons) {
                    if (cp.id.equals(c.str("memberCouponId")) && cp.memberId.equals(m.id) && !cp.used && cp.endTime.compareTo(Store.now()) > 0) {
                        usedCoupon = cp;
                        coupon = dec(cp.amount).min(net);
                    }
                }
            }
            if ("1".equals(c.str("isSouponSmount"))) {
                fishCakes = Math.min(m.fishCakes, net.subtract(coupon).max(BigDecimal.ZERO).intValue());
            }
            total = net.subtract(coupon).subtract(BigDecimal.valueOf(fishCakes)).add(postage).max(BigDecimal.ZERO);
            portion = portionAllowed && "1".equals(c.str("isPortionMoney"));
            due = portion ? deposit(total) : total;
        }
    }

    private JsonObject preOrder(Call c) throws Unauthorized {
        Store.Member m = c.member();
        List<Store.OrderItem> items = orderItems(m, c);
        if (items == null) return fail("400", "商品不存在或已下架");
        Bill bill = new Bill(m, items, c);
        Store.Address address = null;
        for (Store.Address a : store.addresses) {
            if (a.memberId.equals(m.id) && (address == null || "1".equals(a.defaultStatus))) address = a;
        }
        JsonArray lines = new JsonArray();
        for (Store.OrderItem i : items) lines.add(orderItemShape(i));
        BigDecimal couldSave = BigDecimal.ZERO;
        for (Store.OrderItem i : items) {
            Store.Product p = store.product(i.productId);
            if ("2".equals(p.saleType)) couldSave = couldSave.add(dec(p.price).subtract(dec(p.discountedPrice)).max(BigDecimal.ZERO).multiply(BigDecimal.valueOf(i.productQuantity)));
        }
        boolean vip = store.isVip(m);
        return ok(o("portionMoneypay", bill.portionAllowed ? "1" : "0", "vipStatus", vip ? "1" : "0",
                "umsMemberReceiveAddress", address == null ? null : addressShape(address),
                "orderItemList", lines, "postagePrice", money(bill.postage),
                "totalAmount", money(bill.total), "payAmount", money(bill.due),
                "discountsDesc", vip ? "会员已优惠 ¥" + money(bill.vipSaving) : "开通会员本单可省 ¥" + money(couldSave),
                "memberDiscountDesc", vip ? "-¥" + money(bill.vipSaving) : "¥" + money(couldSave),
                "nipaiAmountDesc", bill.fishCakes > 0 ? "-¥" + bill.fishCakes : "可用鱼饼 " + m.fishCakes + " 个",
                "souponDesc", bill.usedCoupon == null ? "未使用优惠券" : "-¥" + money(bill.coupon),
                "deliveryCompanyArray", store.data.deliveryCompanies));
    }

    private JsonObject getOrderBefore(Call c) throws Unauthorized {
        return preOrder(c);
    }

    private JsonObject addOrderByCartItem(Call c) throws Unauthorized {
        if (c.list("cartItemIdList").isEmpty()) return fail("400", "请选择要结算的商品");
        return preOrder(c);
    }

    /** Places the order (status 0, unpaid): {id, endTime (pay before)}. */
    private JsonObject addOrder(Call c) throws Unauthorized {
        Store.Member m = c.member();
        List<Store.OrderItem> items = orderItems(m, c);
        if (items == null) return fail("400", "商品不存在或已下架");
        Store.Address address = null;
        for (Store.Address a : store.addresses) if (a.id.equals(c.str("memberAddressId")) && a.memberId.equals(m.id)) address = a;
        if (address == null) return fail("400", "请选择收货地址");
        if (c.blank("deliveryCompany")) return fail("400", "请选择配送方式");
        for (Store.OrderItem i : items) {
            if (store.sku(i.productSkuId).stock < i.productQuantity) return fail("400", i.productName + " 库存不足");
        }
        Bill bill = new Bill(m, items, c);
        Store.Order order = new Store.Order();
        order.id = "O" + store.newId();
        order.orderSn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + order.id;
        order.memberId = m.id;
        order.status = "0";
        order.payType = "0";
        order.createTime = Store.now();
        order.endTime = later(Calendar.MINUTE, 30);
        order.deliveryCompany = c.str("deliveryCompany");
        order.note = c.str("note");
        order.niPaiPriceOrPrice = c.str("niPaiPriceOrPrice");
        order.receiverName = address.name;
        order.receiverPhone = address.phoneNumber;
        order.address = address.province + address.city + address.region + address.detailAddress;
        order.totalAmount = bill.total;
        order.payAmount = bill.due;
        order.freightAmount = bill.postage;
        order.fishCakesUsed = bill.fishCakes;
        for (Store.OrderItem i : items) {
            i.orderId = order.id;
            store.sku(i.productSkuId).stock -= i.productQuantity;
        }
        order.items = items;
        if (bill.usedCoupon != null) {
            bill.usedCoupon.used = true;
            order.memberCouponId = bill.usedCoupon.id;
        }
        store.addFishCakes(m, -bill.fishCakes, "订单抵扣", items.get(0).productPic, order.id);
        order.route.add(new String[]{order.createTime, "订单已提交", "等待付款"});
        store.orders.add(order);
        List<String> cartIds = c.list("cartItemIdList");
        store.cart.removeIf(i -> i.memberId.equals(m.id) && cartIds.contains(i.id));
        return ok("下单成功", o("id", order.id, "endTime", order.endTime, "orderSn", order.orderSn, "payAmount", money(order.payAmount)));
    }

    private Store.Order memberOrder(Store.Member m, Call c) {
        Store.Order order = c.blank("orderId") ? null : store.order(c.str("orderId"));
        return order == null || !order.memberId.equals(m.id) ? null : order;
    }

    /** Starts paying an order: the deposit or the whole (status 0), or the rest (status 6). */
    private JsonObject payProductOrder(Call c) throws Unauthorized {
        Store.Member m = c.member();
        Store.Order order = memberOrder(m, c);
        if (order == null) return fail("400", "订单不存在");
        if (!payTypeOk(c.str("payType"))) return fail("400", "请选择支付方式");
        BigDecimal amount;
        if ("0".equals(order.status)) amount = order.payAmount;
        else if ("6".equals(order.status)) amount = order.totalAmount.subtract(order.payAmount);
        else return fail("400", "订单无需支付");
        Store.Payment pay = newPayment(m, "order", order.id, c.str("payType"), amount);
        return ok(o("orderId", order.id, "payInfo", payInfo(pay)));
    }

    /** payAmount: what is due now, the balance once the deposit is paid (status 6). */
    JsonObject orderShape(Store.Order o) {
        JsonArray items = new JsonArray();
        for (Store.OrderItem i : o.items) items.add(orderItemShape(i));
        BigDecimal due = "6".equals(o.status) ? o.totalAmount.subtract(o.payAmount) : o.payAmount;
        return o("id", o.id, "orderSn", o.orderSn, "memberId", o.memberId, "status", o.status, "createTime", o.createTime,
                "endTime", o.endTime, "totalAmount", money(o.totalAmount), "payAmount", money(due),
                "freightAmount", money(o.freightAmount), "payType", o.payType, "deliveryCompany", o.deliveryCompany,
                "note", o.note, "receiverName", o.receiverName, "receiverPhone", o.receiverPhone, "address", o.address,
                "orderItemList", items);
    }

    /** status (the tab): -1 all, 0 to pay (0, 6), 1 to receive (1, 2), 2 done (3), 3 cancelled (5). */
    private JsonObject selProductOrderByMember(Call c) throws Unauthorized {
        Store.Member m = c.member();
        String tab = c.blank("status") ? "-1" : c.str("status");
        Map<String, List<String>> tabs = new HashMap<>();
        tabs.put("0", java.util.Arrays.asList("0", "6"));
        tabs.put("1", java.util.Arrays.asList("1", "2"));
        tabs.put("2", Collections.singletonList("3"));
        tabs.put("3", Collections.singletonList("5"));
        List<Store.Order> list = filter(store.orders, o -> o.memberId.equals(m.id) && (!tabs.containsKey(tab) || tabs.get(tab).contains(o.status)));
        Collections.reverse(list);
        return ok(page(list, c, 10, this::orderShape));
    }

    private JsonObject selProductOrderById(Call c) throws Unauthorized {
        Store.Order order = memberOrder(c.member(), c);
        return order == null ? fail("400", "订单不存在") : ok(orderShape(order));
    }

    /** The order's progress, newest first: [{day, minute, title, remark}]. */
    private JsonObject orderRoute(Call c) throws Unauthorized {
        Store.Order order = memberOrder(c.member(), c);
        if (order == null) return fail("400", "订单不存在");
        JsonArray list = new JsonArray();
        for (int i = order.route.size() - 1; i >= 0; i--) {
            String[] r = order.route.get(i);
            list.add(o("day", r[0].substring(5, 10), "minute", r[0].substring(11, 16), "title", r[1], "remark", r[2]));
        }
        return ok(list);
    }

    private JsonObject confirmOrder(Call c) throws Unauthorized {
        Store.Order order = memberOrder(c.member(), c);
        if (order == null) return reply("400", "订单不存在", false);
        if (!"1".equals(order.status) && !"2".equals(order.status)) return reply("400", "当前订单不能确认收货", false);
        order.status = "3";
        order.route.add(new String[]{Store.now(), "已签收", "感谢您的购买"});
        return reply("200", "已确认收货", true);
    }

    private JsonObject cancelOrder(Call c) throws Unauthorized {
        Store.Member m = c.member();
        Store.Order order = memberOrder(m, c);
        if (order == null) return fail("400", "订单不存在");
        if (!"0".equals(order.status) && !"6".equals(order.status)) return fail("400", "当前订单不能取消");
        order.status = "5";
        for (Store.OrderItem i : order.items) {
            Store.Sku s = store.sku(i.productSkuId);
            if (s != null) s.stock += i.productQuantity;
        }
        store.addFishCakes(m, order.fishCakesUsed, "订单取消退回", order.items.get(0).productPic, order.id);
        for (Store.Coupon cp : store.coupons) if (cp.id.equals(order.memberCouponId)) cp.used = false;
        order.route.add(new String[]{Store.now(), "订单已取消", ""});
        return ok("订单已取消", null);
    }

    private JsonObject getRegulationDesc(Call c) {
        return ok(store.data.texts.get("regulationDesc"));
    }

    // =====================================================================================
    // 收货地址
    // =====================================================================================

    private JsonObject selMemberAddress(Call c) throws Unauthorized {
        Store.Member m = c.member();
        JsonArray list = new JsonArray();
        for (Store.Address a : store.addresses) if (a.memberId.equals(m.id)) list.add(addressShape(a));
        return ok(list);
    }

    private JsonObject saveAddress(Call c, Store.Address a) {
        if (c.blank("name") || c.blank("phoneNumber") || c.blank("province") || c.blank("city") || c.blank("detailAddress")) {
            return fail("400", "请填写完整的收货信息");
        }
        a.name = c.str("name");
        a.phoneNumber = c.str("phoneNumber");
        a.postCode = c.str("postCode");
        a.province = c.str("province");
        a.city = c.str("city");
        a.region = c.str("region") == null ? "" : c.str("region");
        a.detailAddress = c.str("detailAddress");
        boolean first = filter(store.addresses, x -> x.memberId.equals(a.memberId) && x != a).isEmpty();
        a.defaultStatus = "1".equals(c.str("defaultStatus")) || first ? "1" : "0";
        if ("1".equals(a.defaultStatus)) {
            for (Store.Address x : store.addresses) if (x.memberId.equals(a.memberId) && x != a) x.defaultStatus = "0";
        }
        if (!store.addresses.contains(a)) store.addresses.add(a);
        return ok("保存成功", addressShape(a));
    }

    private JsonObject addMemberAddress(Call c) throws Unauthorized {
        Store.Address a = new Store.Address();
        a.id = "a" + store.newId();
        a.memberId = c.member().id;
        return saveAddress(c, a);
    }

    private JsonObject updMemberAddress(Call c) throws Unauthorized {
        Store.Member m = c.member();
        for (Store.Address a : store.addresses) if (a.id.equals(c.str("id")) && a.memberId.equals(m.id)) return saveAddress(c, a);
        return fail("400", "地址不存在");
    }

    private JsonObject delMemberAddress(Call c) throws Unauthorized {
        Store.Member m = c.member();
        Store.Address gone = null;
        for (Store.Address a : store.addresses) if (a.id.equals(c.str("addressId")) && a.memberId.equals(m.id)) gone = a;
        if (gone == null) return fail("400", "地址不存在");
        store.addresses.remove(gone);
        if ("1".equals(gone.defaultStatus)) {
            for (Store.Address a : store.addresses) {
                if (a.memberId.equals(m.id)) {
                    a.defaultStatus = "1";
                    break;
                }
            }
        }
        return ok("删除成功", null);
    }

    /** Provinces (parentRegionId "0"), then a province's cities, then a city's districts. */
    private JsonObject getRegionsByParentId(Call c) {
        String parent = c.blank("parentRegionId") ? "0" : c.str("parentRegionId");
        JsonArray list = new JsonArray();
        for (Store.Region r : store.data.regions) {
            if (!parent.equals(r.parentId)) continue;
            StringBuilder path = new StringBuilder(r.regionId);
            for (Store.Region up = store.region(r.parentId); up != null; up = store.region(up.parentId)) path.insert(0, up.regionId + ",");
            list.add(o("regionId", r.regionId, "pRegionId", r.parentId, "regionPath", "," + path + ",",
                    "regionGrade", String.valueOf(r.grade), "localName", r.localName, "cod", r.cod));
        }
        return ok(list);
    }

    // =====================================================================================
    // 会员
    // =====================================================================================

    private JsonObject selUmsMember(Call c) throws Unauthorized {
        Store.Member m = c.member();
        if (!"4".equals(m.memberLevelId) && !store.isVip(m)) m.memberLevelId = "4"; // the level ran out
        JsonObject data = memberShape(m);
        data.addProperty("balance", money(m.balance));
        data.addProperty("levelExpire", m.levelExpire == null ? "" : m.levelExpire.substring(0, 10));
        for (Store.MemberLevel l : store.data.memberLevels) if (l.id.equals(m.memberLevelId)) data.addProperty("levelName", l.name);
        return ok(data);
    }

    private JsonObject updateMemberName(Call c) throws Unauthorized {
        Store.Member m = c.member();
        String name = c.str("nickname") == null ? "" : c.str("nickname").trim();
        if (name.isEmpty() || name.length() > 16) return fail("400", "昵称为1-16个字");
        m.nickname = name;
        return ok("修改成功", null);
    }

    private JsonObject updateMemberIcon(Call c) throws Unauthorized {
        Store.Member m = c.member();
        if (c.blank("memberIcon")) return fail("400", "请选择头像");
        m.icon = c.str("memberIcon");
        return ok("修改成功", null);
    }

    /** The paid levels; isFirstPay "1" while the member has never bought one (the first-pay price). */
    private JsonObject selMemberLevel(Call c) throws Unauthorized {
        Store.Member m = c.member();
        String first = m.firstPayDone ? "0" : "1";
        JsonArray list = new JsonArray();
        for (Store.MemberLevel l : store.data.memberLevels) {
            if (l.months <= 0) continue;
            list.add(o("id", l.id, "name", l.name, "memberAmount", l.memberAmount, "memberAmountFirst", l.memberAmountFirst,
                    "isFirstPay", first, "defaultStatus", "1".equals(l.id) ? "1" : "0"));
        }
        return ok(o("isFirstPay", first, "umsMemberLevelList", list));
    }

    private JsonObject addMemberOrder(Call c) throws Unauthorized {
        Store.Member m = c.member();
        Store.MemberLevel level = null;
        for (Store.MemberLevel l : store.data.memberLevels) if (l.id.equals(c.str("memberLevelId")) && l.months > 0) level = l;
        if (level == null) return fail("400", "请选择会员类型");
        if (!payTypeOk(c.str("payType"))) return fail("400", "请选择支付方式");
        Store.Payment pay = newPayment(m, "level", level.id, c.str("payType"), dec(m.firstPayDone ? level.memberAmount : level.memberAmountFirst));
        return ok(o("orderId", pay.id, "payInfo", payInfo(pay)));
    }

    /** The wallet: the 鱼饼 row (type "1") and the member's coupons (type "2"). */
    private JsonObject selSmsMemberCoupon(Call c) throws Unauthorized {
        Store.Member m = c.member();
        JsonArray list = new JsonArray();
        list.add(o("id", "fishcake", "memberId", m.id, "type", "1", "amount", String.valueOf(m.fishCakes), "status", "0",
                "startTime", "", "endTime", "", "expire", "0"));
        String now = Store.now();
        for (Store.Coupon cp : store.coupons) {
            if (!cp.memberId.equals(m.id) || cp.used) continue;
            list.add(o("id", cp.id, "memberId", m.id, "type", "2", "amount", cp.amount, "status", "0",
                    "startTime", cp.startTime.substring(0, 10), "endTime", cp.endTime.substring(0, 10),
                    "expire", cp.endTime.compareTo(now) <= 0 ? "1" : "0", "createTime", cp.startTime));
        }
        return ok(o("balance", money(m.balance), "smsMemberCouponList", list));
    }

    /** 暴击: +10% 鱼饼, twice per member: {result, couponAddCount (uses left)}. */
    private JsonObject addMemberCouponProportion(Call c) throws Unauthorized {
        Store.Member m = c.member();
        if (m.critUsed >= 2) return ok("暴击次数已用完", o("result", "false", "couponAddCount", "0"));
        int extra = (int) Math.ceil(m.fishCakes * 0.1);
        if (extra == 0) return ok("暂无鱼饼可暴击", o("result", "false", "couponAddCount", String.valueOf(2 - m.critUsed)));
        m.critUsed++;
        store.addFishCakes(m, extra, "鱼饼暴击", null, null);
        return ok("暴击成功，鱼饼 +" + extra, o("result", "true", "couponAddCount", String.valueOf(2 - m.critUsed)));
    }

    private JsonObject checkHasReceiveNewMemberCoupon(Call c) throws Unauthorized {
        return ok(c.member().newMemberCouponReceived);
    }

    private JsonObject receiveNewMemberCoupon(Call c) throws Unauthorized {
        Store.Member m = c.member();
        if (m.newMemberCouponReceived) return reply("400", "已领取过新人优惠券", false);
        m.newMemberCouponReceived = true;
        for (String amount : new String[]{"10", "20"}) {
            Store.Coupon cp = new Store.Coupon();
            cp.id = "cp" + store.newId();
            cp.memberId = m.id;
            cp.amount = amount;
            cp.startTime = Store.now();
            cp.endTime = later(Calendar.DAY_OF_MONTH, 30);
            store.coupons.add(cp);
        }
        return reply("200", store.data.texts.get("newMemberCoupon"), true);
    }

    private JsonObject selectMyMsg(Call c) throws Unauthorized {
        c.member();
        List<Store.Message> list = new ArrayList<>(store.data.messages);
        list.sort((a, b) -> b.createTime.compareTo(a.createTime));
        return ok(page(list, c, 10, msg -> o("id", msg.id, "title", msg.title, "content", msg.content,
                "iconPic", server.url(msg.iconPic), "h5Url", server.url(msg.h5Url), "createTime", msg.createTime)));
    }

    private JsonObject memberProposal(Call c) throws Unauthorized {
        Store.Member m = c.member();
        if (c.blank("content")) return fail("400", "请填写您的意见");
        m.proposals.add(c.str("content"));
        ShopServer.log("feedback from member " + m.id + ": " + c.str("content"));
        return ok("感谢您的反馈", null);
    }

    /** The customer-service chat account of the member. */
    private JsonObject createImUser(Call c) throws Unauthorized {
        Store.Member m = c.member();
        return ok(o("id", m.id, "memberId", m.id, "username", "member_" + m.id, "password", Store.hash("im" + m.id).substring(0, 12),
                "nickname", m.nickname, "icon", server.url(m.icon), "imUuid", Store.hash("uuid" + m.id).substring(0, 32),
                "activated", "1", "createTime", m.createTime));
    }

    // =====================================================================================
    // 视频
    // =====================================================================================

    private JsonObject selVideoAll(Call c) {
        List<Store.Video> list = new ArrayList<>(store.data.videos);
        list.sort(Comparator.comparingInt(v -> v.sort));
        return ok(page(list, c, 10, v -> videoShape(v, c.member)));
    }

    JsonObject videoShape(Store.Video v, Store.Member m) {
        return o("id", v.id, "title", v.title, "detail", v.detail, "coverPic", server.url(v.coverPic), "url", server.url(v.url),
                "duration", v.duration, "bonus", String.valueOf(v.bonus), "createTime", v.createTime,
                "isWatch", m != null && m.watchedVideos.contains(v.id) ? "1" : "-1");
    }

    private JsonObject selVideoById(Call c) {
        Store.Video v = c.blank("id") ? null : store.video(c.str("id"));
        if (v == null) return fail("400", "视频不存在");
        JsonObject data = videoShape(v, c.member);
        Store.Product p = store.product(v.productId);
        if (p != null) {
            data.addProperty("productId", p.id);
            data.addProperty("productPic", server.url(p.pic));
            data.addProperty("productTitle", p.name);
            data.addProperty("productSubtitle", p.subTitle);
            data.addProperty("productPrice", p.price);
            data.addProperty("productSaletype", p.saleType);
        }
        return ok(data);
    }

    /** A watched video pays its 鱼饼 once: data "0" paid now, "1" paid before. */
    private JsonObject addBonusToMember(Call c) throws Unauthorized {
        Store.Member m = c.member();
        Store.Video v = c.blank("videoId") ? null : store.video(c.str("videoId"));
        if (v == null) return fail("400", "视频不存在");
        if (!m.watchedVideos.add(v.id)) return ok("该视频已领取过奖励", "1");
        store.addFishCakes(m, v.bonus, "观看视频奖励", v.coverPic, null);
        return ok("观看完成，获得 " + v.bonus + " 个鱼饼", "0");
    }

    /** Whether the video VIP offer shows on the mine tab: {bannerId, isExist, productId}. */
    private JsonObject checkVideoVipStatus(Call c) {
        String bannerId = store.data.videoVip.bannerId;
        boolean exists = false;
        for (Store.Banner b : store.data.banners) if (b.id.equals(bannerId) && "3".equals(b.type)) exists = true;
        return ok(o("bannerId", bannerId, "isExist", exists ? 1 : 0, "productId", store.data.videoVip.productId));
    }

    /**
     * The week's video VIP state per site: "1" first see a nipai price this week (the product
     * dialog), "2" can buy, "3" bought this week.
     */
    private JsonObject checkBuyVideoVipWeekStatus(Call c) throws Unauthorized {
        Store.Member m = c.member();
        String weekAgo = later(Calendar.DAY_OF_MONTH, -7);
        int watches = 0;
        for (Store.Payment p : store.payments) {
            if (p.paid && "watch".equals(p.kind) && p.memberId.equals(m.id) && p.createTime.compareTo(weekAgo) > 0) watches++;
        }
        String[] state = new String[4];
        for (int type = 1; type <= 3; type++) {
            state[type] = watches == 0 ? "1" : "2";
            for (Store.Payment p : store.payments) {
                if (p.paid && "video".equals(p.kind) && p.memberId.equals(m.id) && p.ref.equals(String.valueOf(type))
                        && p.createTime.compareTo(weekAgo) > 0) state[type] = "3";
            }
        }
        Store.Product p = store.product(store.data.videoVip.productId);
        return ok(o("canBuyTenxun", state[1], "canBuyYouku", state[2], "canBuyAiqiyi", state[3],
                "todayWatchPriceCnt", String.valueOf(watches), "needWatchPrice", p == null ? null : p.watchPrice,
                "productId", p == null ? null : p.id, "productName", p == null ? null : p.name,
                "productPic", p == null ? null : server.url(p.pic)));
    }

    /** videoType 1 Tencent, 2 Youku, 3 iQiyi. */
    private JsonObject addVideoOrder(Call c) throws Unauthorized {
        Store.Member m = c.member();
        String type = c.str("videoType");
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) return fail("400", "视频会员类型错误");
        if (!payTypeOk(c.str("payType"))) return fail("400", "请选择支付方式");
        Store.Payment pay = newPayment(m, "video", type, c.str("payType"), new BigDecimal("19.80"));
        return ok(o("orderId", pay.id, "payInfo", payInfo(pay)));
    }

    // =====================================================================================
    // 其他
    // =====================================================================================

    private JsonObject selectAppVersion(Call c) {
        String latest = store.data.texts.get("appVersion");
        boolean newer = c.str("appVersion") != null && compareVersions(latest, c.str("appVersion")) > 0;
        return ok(o("appVersion", latest, "isUpdate", newer ? "1" : "0", "url", newer ? server.url("static/app.apk") : ""));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An upload policy for the member's folder; the upload goes to this server's oss/upload. */
    private JsonObject ossPolicy(Call c) throws Exception {
        Store.Member m = c.member();
        String dir = "member/" + m.id;
        // An OSS post policy is Base64 of JSON with an ISO 8601 expiration and a conditions list;
        // this one holds only dir and an expiration in epoch milliseconds 30 minutes ahead, and
        // host points the upload at this server's oss/upload rather than at a bucket.
        String policy = java.util.Base64.getEncoder().encodeToString(
                o("dir", dir, "expiration", System.currentTimeMillis() + 30 * 60 * 1000).toString().getBytes("UTF-8"));
        return ok(o("accessKeyId", "stand-in", "policy", policy, "signature", server.sign(policy), "dir", dir,
                "host", server.url("oss/upload"), "callback", "", "fileNamePrefix", m.id));
    }
}
