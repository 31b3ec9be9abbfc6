package com.landarix.reversetreasure.server;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The server stand-in's in-memory store: the catalogue read at start from store.json (beside this
 * class, read as a class-path resource, else from stubs/server/... under the working folder), and
 * the state that requests build up (members, tokens, SMS codes, carts, orders, ...). Not thread
 * safe: ShopServer runs every request under the store's lock.
 */
public class Store {

    public static final String DATA_RESOURCE = "/com/landarix/reversetreasure/server/store.json";
    public static final String DATA_FILE = "stubs/server" + DATA_RESOURCE;

    // ---- catalogue (store.json) ----

    public static class Category {
        public String id, parentId, name, icon, bannerPic;
        public int sort;
    }

    public static class Nav {
        public String id, name;
        public int sort;
    }

    public static class Sku {
        public String id, sp1, sp2, price, skuCode;
        public int stock, sale;
    }

    public static class Product {
        public String id, name, subTitle, brandName, saleType, categoryId;
        public List<String> navIds = new ArrayList<>();
        public String price, originalPrice, discountedPrice, watchPrice, pic;
        public List<String> albumPics = new ArrayList<>();
        public String description, keywords, createTime;
        public int sort, sale, attentionCount;
        public String recommandStatus, newStatus, publishStatus, portionMoneypay;
        public List<Sku> skus = new ArrayList<>();

        public int stock() {
            int n = 0;
            for (Sku s : skus) n += s.stock;
            return n;
        }
    }

    public static class Banner {
        public String id, type, productId, pic, h5Url;
        public int sort;
    }

    public static class Region {
        public String regionId, parentId, localName, cod;
        public int grade;
    }

    public static class Video {
        public String id, title, detail, coverPic, url, productId, createTime;
        public int duration, bonus, sort;
    }

    public static class Message {
        public String id, title, content, iconPic, h5Url, createTime;
    }

    public static class Comment {
        public String id, productId, memberId, memberNickName, icon, content, pics, createTime, orderId;
        public int star, likeCount;
        public Set<String> likedBy = new LinkedHashSet<>();
    }

    /** Someone paid to see a nipai price, or bought a product (the "recent" lists). */
    public static class Record {
        public String productId, memberId, memberNickName, icon, price, createTime;
    }

    public static class MemberLevel {
        public String id, name, memberAmount, memberAmountFirst;
        public int months;
    }

    public static class VideoVip {
        public String bannerId, productId;
        public int watchesPerWeek;
    }

    /** The shape of store.json. */
    public static class Data {
        public List<Category> categories = new ArrayList<>();
        public List<Nav> navs = new ArrayList<>();
        public List<Product> products = new ArrayList<>();
        public List<Banner> banners = new ArrayList<>();
        public List<String> popularSearches = new ArrayList<>();
        public List<Region> regions = new ArrayList<>();
        public List<Video> videos = new ArrayList<>();
        public List<Message> messages = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
        public List<Record> watchRecords = new ArrayList<>();
        public List<Record> purchaseRecords = new ArrayList<>();
        public List<MemberLevel> memberLevels = new ArrayList<>();
        public List<String> deliveryCompanies = new ArrayList<>();
        public Map<String, String> texts = new HashMap<>();
        public VideoVip videoVip = new VideoVip();
        public int newMemberBonus;
    }

    // ---- state built up by requests ----

    public static class Member {
        public String id, phone, username, nickname, icon, memberLevelId = "4", status = "1", createTime;
        public String passwordHash, levelExpire, weixinId, weiboId;
        public BigDecimal balance = BigDecimal.ZERO;
        /** 鱼饼 */
        public int fishCakes;
        public boolean firstPayDone, newMemberCouponReceived;
        public Set<String> collects = new LinkedHashSet<>();
        public Set<String> watchedVideos = new LinkedHashSet<>();
        public List<String[]> searches = new ArrayList<>(); // {keyword, time}
        public LinkedHashMap<String, String> readHistory = new LinkedHashMap<>(); // productId -> time
        public List<String> proposals = new ArrayList<>();
        public List<Ledger> ledger = new ArrayList<>();
        public int critUsed;
    }

    public static class CartItem {
        public String id, memberId, productId, productSkuId, createDate;
        public int quantity;
    }

    public static class Address {
        public String id, memberId, name, phoneNumber, postCode, province, city, region, detailAddress, defaultStatus;
    }

    public static class OrderItem {
        public String orderId, productId, productSkuId, productName, productPic, sp1, sp2, productPrice;
        public String commentStatus = "0";
        public int productQuantity;
    }

    public static class Order {
        public String id, orderSn, memberId, status, createTime, endTime, payType, deliveryCompany, note;
        public String receiverName, receiverPhone, address, niPaiPriceOrPrice, memberCouponId;
        /** totalAmount: the whole order; payAmount: due now (the deposit of a deposit order). */
        public BigDecimal totalAmount, payAmount, freightAmount;
        public int fishCakesUsed;
        public List<OrderItem> items = new ArrayList<>();
        public List<String[]> route = new ArrayList<>(); // {time, title, remark}
    }

    /** A payment started by a pay call; only ShopServer.markPaid (a test's own call) settles it. */
    public static class Payment {
        public String id, kind, memberId, ref, payType, amount, createTime;
        public boolean paid;
    }

    public static class Coupon {
        public String id, memberId, amount, startTime, endTime;
        public boolean used;
    }

    /** A 鱼饼 movement: type "1" spent, "2" earned. */
    public static class Ledger {
        public String orderId, pic, title, createTime, type;
        public int num;
    }

    public static class SmsCode {
        public String code;
        public long sentAt;
    }

    public final Data data;
    public final Map<String, Member> members = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();        // token -> memberId
    public final Map<String, String> refreshTokens = new HashMap<>(); // refresh token -> memberId
    public final Map<String, SmsCode> smsCodes = new HashMap<>();     // phone -> last code sent
    public final Map<String, byte[]> files = new HashMap<>();         // uploaded OSS objects, by key
    public final Map<String, String> pendingThird = new HashMap<>();  // access token -> unbound WeChat id
    public final List<CartItem> cart = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Payment> payments = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    private int nextId = 1;

    public Store(Data data) {
        this.data = data;
    }

    public static Store load() throws IOException {
        InputStream in = Store.class.getResourceAsStream(DATA_RESOURCE);
        if (in == null) {
            in = new FileInputStream(new File(DATA_FILE));
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(new Gson().fromJson(reader, Data.class));
        }
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- look-ups ----

    public Product product(String id) {
        for (Product p : data.products) if (p.id.equals(id)) return p;
        return null;
    }

    public Category category(String id) {
        for (Category c : data.categories) if (c.id.equals(id)) return c;
        return null;
    }

    public Video video(String id) {
        for (Video v : data.videos) if (v.id.equals(id)) return v;
        return null;
    }

    public Sku sku(String skuId) {
        for (Product p : data.products) for (Sku s : p.skus) if (s.id.equals(skuId)) return s;
        return null;
    }

    public Product productOfSku(String skuId) {
        for (Product p : data.products) for (Sku s : p.skus) if (s.id.equals(skuId)) return p;
        return null;
    }

    public Region region(String id) {
        for (Region r : data.regions) if (r.regionId.equals(id)) return r;
        return null;
    }

    /** The category and, for a parent, its children. */
    public Set<String> categoryAndChildren(String id) {
        Set<String> ids = new LinkedHashSet<>();
        ids.add(id);
        for (Category c : data.categories) if (id.equals(c.parentId)) ids.add(c.id);
        return ids;
    }

    public Member memberByToken(String token) {
        if (token == null) return null;
        String id = tokens.get(token);
        return id == null ? null : members.get(id);
    }

    public Member memberByPhone(String phone) {
        for (Member m : members.values()) if (phone.equals(m.phone)) return m;
        return null;
    }

    public Member newMember(String phone) {
        Member m = new Member();
        m.id = newId();
        m.phone = phone;
        m.username = phone;
        m.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        m.icon = "static/img/avatar" + (Integer.parseInt(m.id) % 8) + ".png";
        m.createTime = now();
        members.put(m.id, m);
        addFishCakes(m, data.newMemberBonus, "新人奖励", null, null);
        return m;
    }

    /** A new sign-in: a token and a refresh token for the member. */
    public String[] signIn(Member m) {
        String token = newToken();
        String refresh = newToken();
        tokens.put(token, m.id);
        refreshTokens.put(refresh, m.id);
        return new String[]{token, refresh};
    }

    /** Adds (n > 0) or spends (n < 0) 鱼饼 and writes the ledger line. */
    public void addFishCakes(Member m, int n, String title, String pic, String orderId) {
        if (n == 0) return;
        m.fishCakes += n;
        Ledger l = new Ledger();
        l.title = title;
        l.pic = pic;
        l.orderId = orderId;
        l.num = Math.abs(n);
        l.type = n > 0 ? "2" : "1";
        l.createTime = now();
        m.ledger.add(0, l);
    }

    public Order order(String id) {
        for (Order o : orders) if (o.id.equals(id)) return o;
        return null;
    }

    public Payment payment(String id) {
        for (Payment p : payments) if (p.id.equals(id)) return p;
        return null;
    }

    /** VIP: a paid level that has not run out. */
    public boolean isVip(Member m) {
        return !"4".equals(m.memberLevelId) && m.levelExpire != null && m.levelExpire.compareTo(now()) > 0;
    }

    public void signOutEverywhere(Member m) {
        tokens.values().removeIf(id -> id.equals(m.id));
        refreshTokens.values().removeIf(id -> id.equals(m.id));
    }
}
