package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.imageio.ImageIO;

/**
 * Backend stand-in, VIP group: VIP and SVIP terms with end dates (mirrored into the account's
 * vipStatus/vipEndTime), membership cards and the VIP-to-SVIP upgrade, pay channels and orders,
 * activation records, exchange codes (each usable once), points (balance, history, the points mall,
 * points bought with money; a points order's pay address is a QR code image of its pay page), daily
 * sign-in with streaks, invite codes and promotion income.
 * Orders stay unpaid: the stand-in takes no payment; only markPaid (a test's own call) pays one.
 */
public final class VipApi {
    static final long DAY = 24 * 3600 * 1000L;
    /** Points a bought yuan brings, the least custom amount (cents), points per VIP / SVIP day. */
    static final int POINTS_PER_YUAN = 100;
    static final int MIN_AMOUNT = 1000;
    static final int VIP_DAY_POINTS = 100;
    static final int SVIP_DAY_POINTS = 200;
    /** Sign-in: points a day, and the bonus on every 7th day of a streak. */
    static final int SIGN_POINTS = 10;
    static final int SIGN_BONUS = 50;
    static final int STREAK = 7;
    /** Promotion: points for an invited friend, and per yuan the friend pays. */
    static final int INVITE_POINTS = 100;
    static final int INVITE_POINTS_PER_YUAN = 10;
    /** Upgrade prices (cents): the SVIP month less the VIP month, and a thirtieth of it a day. */
    static final int UPGRADE_MONTH = 2000;
    static final int UPGRADE_DAY = 67;

    /** A membership card: vipType 1 VIP, 2 SVIP. */
    static final class Card {
        final int id;
        final int vipType;
        final String name;
        final int days;
        final int price;
        final int totalPrice;

        Card(int id, int vipType, String name, int days, int price, int totalPrice) {
            this.id = id;
            this.vipType = vipType;
            this.name = name;
            this.days = days;
            this.price = price;
            this.totalPrice = totalPrice;
        }
    }

    static final Card[] CARDS = {
            new Card(1, 1, "VIP月卡", 30, 1990, 2990), new Card(2, 1, "VIP季卡", 90, 4990, 8970),
            new Card(3, 1, "VIP年卡", 365, 16800, 35880), new Card(4, 2, "SVIP月卡", 30, 3990, 5990),
            new Card(5, 2, "SVIP季卡", 90, 9990, 17970), new Card(6, 2, "SVIP年卡", 365, 29800, 71880),
    };
    /** Points cards: id, points, price (cents). */
    static final int[][] POINT_CARDS = {{1, 1000, 1000}, {2, 5000, 4500}, {3, 10000, 8800}};

    /** What the VIP group keeps of one user. */
    static final class Member {
        long vipEnd;
        long svipEnd;
        int points;
        String inviteCode;
        Integer inviter;
        final Set<Integer> boughtCards = new HashSet<>();
        final List<Map<String, Object>> activations = new ArrayList<>();
        final List<Map<String, Object>> pointHistory = new ArrayList<>();
        final List<Map<String, Object>> mallRecords = new ArrayList<>();
        final List<Map<String, Object>> promoteIncome = new ArrayList<>();
        final Map<Integer, Map<String, Object>> invitees = new LinkedHashMap<>();
        final List<String> signDays = new ArrayList<>();
    }

    /** An order: a card, an upgrade or points; paid only through markPaid. */
    static final class Order {
        String orderNo;
        int userId;
        int amount;
        Card card;
        int upgradeDays;
        int points;
        boolean paid;
    }

    /** An exchange code: its owner, what it grants, and who used it when. */
    static final class Code {
        String code;
        int owner;
        int vipType;
        int days;
        String createTime;
        Integer usedBy;
        String useTime;
    }

    private static final Map<Integer, Member> MEMBERS = new HashMap<>();
    private static final Map<String, Order> ORDERS = new HashMap<>();
    private static final Map<String, Code> CODES = new LinkedHashMap<>();

    private VipApi() {
    }

    static void register() {
        Backend.on("pay/api/channel/listByAppId", r -> channels());
        Backend.on("api/script/v1/vip/center", r -> center(AccountApi.current(r), "super_vip".equals(r.need("identityType"))));
        Backend.on("api/script/v1/vip/order", VipApi::vipOrder);
        Backend.on("pay/api/order/queryOrder", r -> {
            Order o = ORDERS.get(r.need("orderNo"));
            if (o == null || o.userId != AccountApi.current(r).userId) {
                throw new Backend.Fail("订单不存在");
            }
            Backend.log("order " + o.orderNo + " queried: " + (o.paid ? "paid" : "unpaid"));
            return map("payStatus", o.paid ? 1 : 0);
        });
        Backend.raw("/pay/page/", exchange -> {
            Order o = ORDERS.get(exchange.getRequestURI().getPath().substring("/pay/page/".length()));
            String body = o == null ? "订单不存在" : "订单 " + o.orderNo + "：¥" + o.amount / 100.0 + (o.paid ? "，已支付" : "，待支付");
            Backend.send(exchange, o == null ? 404 : 200, "text/html;charset=utf-8",
                    ("<html><body><p>" + body + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        Backend.raw("/pay/qrcode/", exchange -> {
            String page = Backend.start() + "pay/page/" + exchange.getRequestURI().getPath().substring("/pay/qrcode/".length());
            try {
                BitMatrix matrix = new QRCodeWriter().encode(page, BarcodeFormat.QR_CODE, 300, 300);
                BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < 300; y++) {
                    for (int x = 0; x < 300; x++) {
                        image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                Backend.send(exchange, 200, "image/png", png.toByteArray());
            } catch (WriterException e) {
                throw new IOException(e);
            }
        });
        Backend.on("api/script/v1/vip/open-record", r -> DeveloperApi.page(member(r).activations, r));
        Backend.on("api/script/v1/vip/activation-exchange-code", r -> redeem(AccountApi.current(r), r.need("exchangeCode")));
        Backend.on("api/integral/v1/integral/user-conversion-code", r -> {
            int userId = AccountApi.current(r).userId;
            boolean used = "2".equals(r.need("useStatus"));
            List<Map<String, Object>> codes = new ArrayList<>();
            for (Code c : CODES.values()) {
                if (c.owner == userId && (c.usedBy != null) == used) {
                    Map<String, Object> row = map("exchangeCode", c.code, "name", days(c.vipType, c.days), "createTime", c.createTime);
                    row.put("useTime", c.useTime);
                    codes.add(0, row);
                }
            }
            return DeveloperApi.page(codes, r);
        });

        Backend.on("api/integral/v1/integral/user-info", r -> map("amount", member(r).points));
        Backend.on("api/integral/v1/integral/integral-subsidiary", r -> {
            String flag = r.get("transFlag");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : member(r).pointHistory) {
                if (flag == null || flag.isEmpty() || flag.equals(row.get("transFlag"))) {
                    rows.add(row);
                }
            }
            return DeveloperApi.page(rows, r);
        });
        Backend.on("api/integral/v1/integral/user-for-record", r -> DeveloperApi.page(member(r).mallRecords, r));
        Backend.on("api/integral/v1/integral/member-commodity-exchange", r -> map(
                "integralUserVo", map("amount", member(r).points),
                "integralMallMap", map("vip", map("id", 1, "originalPrice", VIP_DAY_POINTS), "svip", map("id", 2, "originalPrice", SVIP_DAY_POINTS))));
        Backend.on("api/integral/v1/integral/commodity-exchange", VipApi::mallExchange);
        Backend.on("api/integral/v1/integral/recharge-card", r -> {
            List<Map<String, Object>> cards = new ArrayList<>();
            for (int[] c : POINT_CARDS) {
                cards.add(map("id", c[0], "integral", c[1] * 100, "discountPrice", c[2]));
            }
            return map("integralCards", cards, "mixAmount", MIN_AMOUNT, "moneyChang", POINTS_PER_YUAN);
        });
        Backend.on("api/integral/v1/integral/recharge-order", VipApi::pointsOrder);

        Backend.on("api/integral/v1/sign/sign-in", r -> signIn(AccountApi.current(r)));
        Backend.on("api/integral/v1/sign/record", r -> signRecord(member(r)));
        Backend.on("api/integral/v1/sign/reward-detail", r -> {
            Member m = member(r);
            int total = 0;
            for (Map<String, Object> row : m.pointHistory) {
                total += "签到".equals(row.get("remark")) || "连续签到奖励".equals(row.get("remark")) ? (int) row.get("amount") : 0;
            }
            return map("rewardCopywriter", "每日签到得" + SIGN_POINTS + "积分，连续签到" + STREAK + "天额外得" + SIGN_BONUS + "积分",
                    "totalIntegral", total * 100, "shareCount", m.invitees.size(), "linkClickCap", 10,
                    "signIsOrNot", m.signDays.contains(today()) ? 1 : 0);
        });

        Backend.on("api/integral/v1/integral/user-earnings", VipApi::promotion);
        Backend.on("api/integral/v1/integral/user-promotion-earnings", r -> map("list", member(r).promoteIncome));
        Backend.on("api/integral/v1/integral/user-promote", r -> {
            List<Map<String, Object>> users = new ArrayList<>(member(r).invitees.values());
            java.util.Collections.reverse(users);
            return users;
        });
        Backend.on("api/integral/v1/integral/user-vip-reward", r -> map(
                "promoteCopy", "好友通过您的邀请链接注册，您得" + INVITE_POINTS + "积分；好友每开通会员实付1元，您得" + INVITE_POINTS_PER_YUAN + "积分",
                "integralExchangeCopy", "积分可在积分商城兑换VIP（" + VIP_DAY_POINTS + "积分/天）或SVIP（" + SVIP_DAY_POINTS + "积分/天）",
                "integralRecommendVoList", java.util.Arrays.asList(
                        map("name", "好友注册", "remark", "通过邀请链接注册", "integral", INVITE_POINTS),
                        map("name", "好友开通会员", "remark", "每实付1元", "integral", INVITE_POINTS_PER_YUAN))));
        Backend.on("invite/", r -> {
            bindInviter(AccountApi.current(r), r.rest);
            return null;
        });
    }

    // ---- members and terms

    static Member member(int userId) {
        return MEMBERS.computeIfAbsent(userId, id -> new Member());
    }

    private static Member member(Backend.Request r) {
        return member(AccountApi.current(r).userId);
    }

    /** Extends a term by days from its end, or from now when it has ended; mirrors it into the account. */
    static void extend(AccountApi.Account a, int vipType, int days, String way, String name) {
        Member m = member(a.userId);
        long now = System.currentTimeMillis();
        if (vipType == 2) {
            m.svipEnd = Math.max(m.svipEnd, now) + days * DAY;
        } else {
            m.vipEnd = Math.max(m.vipEnd, now) + days * DAY;
        }
        m.activations.add(0, map("name", name, "way", way, "createTime", time(now)));
        long end = m.svipEnd > now ? m.svipEnd : m.vipEnd;
        a.vipStatus = m.svipEnd > now ? 2 : m.vipEnd > now ? 1 : 3;
        a.vipEndTime = time(end);
    }

    private static int remainingDays(long end) {
        long left = end - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY);
    }

    /** The VIP days SVIP does not cover yet: by month (state 4) from 31 days, else by day (state 3). */
    private static int[] upgrade(Member m) {
        int gap = remainingDays(m.vipEnd) - remainingDays(m.svipEnd);
        if (gap >= 31) {
            return new int[]{4, gap / 31};
        }
        return gap > 0 ? new int[]{3, gap} : new int[]{0, 0};
    }

    private static Object center(AccountApi.Account a, boolean svip) {
        Member m = member(a.userId);
        long now = System.currentTimeMillis();
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Card c : CARDS) {
            if (c.vipType == (svip ? 2 : 1)) {
                cards.add(map("id", c.id, "name", c.name, "vipType", c.vipType, "validDays", c.days, "discountPrice", c.price,
                        "discountPriceStr", yuan(c.price), "totalPrice", c.totalPrice, "totalPriceStr", yuan(c.totalPrice),
                        "isBuy", m.boughtCards.contains(c.id) ? 1 : 0, "beInvitedDay", 0));
            }
        }
        int[] up = upgrade(m);
        int unit = up[0] == 3 ? UPGRADE_DAY : UPGRADE_MONTH;
        Map<String, Object> info = map("vipCards", cards, "upgradeNum", up[1], "unitPrice", unit, "unitPriceStr", yuan(unit),
                "originalPrice", unit * 2, "originalPriceStr", unit * 2 / 100);
        Map<String, Object> c = map("username", a.username, "nickname", a.nickname, "avatar", a.avatar,
                "vipEndTime", m.vipEnd == 0 ? "" : time(m.vipEnd), "svipEndTime", m.svipEnd == 0 ? "" : time(m.svipEnd),
                "vipState", m.vipEnd == 0 ? 0 : m.vipEnd > now ? 2 : 1, "svipState", m.svipEnd == 0 ? 0 : m.svipEnd > now ? 2 : 1,
                "vipDayNum", remainingDays(m.vipEnd), "svipDayNum", remainingDays(m.svipEnd), "vipCardInfo", info);
        c.put("state", svip ? up[0] : a.vipStatus);
        c.put("upgrade", svip && up[1] > 0 ? 1 : 0);
        c.put("isInvitation", 0);
        c.put("gainInvitedDay", 0);
        return c;
    }

    // ---- pay channels and orders

    private static Object channels() {
        return java.util.Arrays.asList(
                map("id", 1, "identification", "alipay", "payButtonName", "支付宝", "payButtonIconUrl", ""),
                map("id", 2, "identification", "wxpay", "payButtonName", "微信支付", "payButtonIconUrl", ""));
    }

    private static void channel(Backend.Request r) {
        String id = r.need("identification");
        if (!"alipay".equals(id) && !"wxpay".equals(id)) {
            throw new Backend.Fail("不支持的支付方式");
        }
    }

    /** A VIP order: a card (type 1 buy, 2 renew) or an upgrade of VIP time to SVIP (type 3). */
    private static Object vipOrder(Backend.Request r) throws IOException {
        AccountApi.Account a = AccountApi.current(r);
        channel(r);
        Order o = new Order();
        if ("3".equals(r.need("type"))) {
            int[] up = upgrade(member(a.userId));
            int num = Integer.parseInt(r.need("upgradeNum"));
            if (num <= 0 || num > up[1]) {
                throw new Backend.Fail("可升级时长不足");
            }
            o.upgradeDays = up[0] == 3 ? num : num * 31;
            o.amount = num * (up[0] == 3 ? UPGRADE_DAY : UPGRADE_MONTH);
        } else {
            for (Card c : CARDS) {
                if (String.valueOf(c.id).equals(r.need("vipCardId"))) {
                    o.card = c;
                    o.amount = c.price;
                }
            }
            if (o.card == null) {
                throw new Backend.Fail("商品不存在");
            }
        }
        return order(o, a, r);
    }

    /** Points bought with money: a points card, or a custom amount of whole yuan from the least amount. */
    private static Object pointsOrder(Backend.Request r) throws IOException {
        AccountApi.Account a = AccountApi.current(r);
        channel(r);
        Order o = new Order();
        int cardId = Integer.parseInt(r.need("integralCardId"));
        if (cardId == 0) {
            o.amount = Integer.parseInt(r.need("totalAmount"));
            if (o.amount < MIN_AMOUNT || o.amount % 100 != 0) {
                throw new Backend.Fail("自定义金额须为不少于" + MIN_AMOUNT / 100 + "元的整数");
            }
            o.points = o.amount / 100 * POINTS_PER_YUAN;
        } else {
            for (int[] c : POINT_CARDS) {
                if (c[0] == cardId) {
                    o.points = c[1];
                    o.amount = c[2];
                }
            }
            if (o.points == 0) {
                throw new Backend.Fail("积分卡不存在");
            }
        }
        if (o.points != Integer.parseInt(r.need("integral"))) {
            throw new Backend.Fail("积分数量不符");
        }
        return order(o, a, r);
    }

    private static Object order(Order o, AccountApi.Account a, Backend.Request r) throws IOException {
        if (o.amount != Integer.parseInt(r.need("totalAmount"))) {
            throw new Backend.Fail("订单金额不符");
        }
        o.userId = a.userId;
        o.orderNo = "SH" + System.currentTimeMillis() + AccountApi.random().substring(0, 8);
        ORDERS.put(o.orderNo, o);
        Backend.log("order " + o.orderNo + " of user " + a.userId + ": " + o.amount + " cents, unpaid");
        return map("orderNo", o.orderNo, "payUrl", Backend.start() + (o.points > 0 ? "pay/qrcode/" : "pay/page/") + o.orderNo);
    }

    /** Marks an order paid and grants what it bought (once); for tests only, the stand-in takes no payment. */
    public static void markPaid(String orderNo) {
        synchronized (Backend.class) {
            Order o = ORDERS.get(orderNo);
            if (o == null || o.paid) {
                return;
            }
            o.paid = true;
            AccountApi.Account a = AccountApi.byId(o.userId);
            Member m = member(o.userId);
            if (o.points > 0) {
                points(m, o.points, "积分充值");
            } else if (o.card != null) {
                m.boughtCards.add(o.card.id);
                extend(a, o.card.vipType, o.card.days, "购买", o.card.name);
            } else {
                extend(a, 2, o.upgradeDays, "升级", "VIP升级SVIP" + o.upgradeDays + "天");
            }
            if (o.points == 0 && m.inviter != null) {
                reward(m.inviter, a, o.amount / 100 * INVITE_POINTS_PER_YUAN, "好友开通会员");
            }
        }
    }

    /** The newest order of a user (by user name), for tests; null if none. */
    public static String lastOrder(String username) {
        synchronized (Backend.class) {
            String last = null;
            for (Order o : ORDERS.values()) {
                if (AccountApi.byId(o.userId).username.equals(username) && (last == null || o.orderNo.compareTo(last) > 0)) {
                    last = o.orderNo;
                }
            }
            return last;
        }
    }

    // ---- exchange codes

    /** Issues an exchange code to a user (an operator's act; for tests): VIP (1) or SVIP (2) days. */
    public static String issueCode(String username, int vipType, int days) {
        synchronized (Backend.class) {
            Code c = new Code();
            c.code = AccountApi.random().substring(0, 12).toUpperCase(Locale.ROOT);
            c.owner = AccountApi.find(username).userId;
            c.vipType = vipType;
            c.days = days;
            c.createTime = time(System.currentTimeMillis());
            CODES.put(c.code, c);
            return c.code;
        }
    }

    private static Object redeem(AccountApi.Account a, String code) {
        Code c = CODES.get(code.trim().toUpperCase(Locale.ROOT));
        if (c == null) {
            throw new Backend.Fail("兑换码不存在");
        }
        if (c.usedBy != null) {
            throw new Backend.Fail("兑换码已被使用");
        }
        c.usedBy = a.userId;
        c.useTime = time(System.currentTimeMillis());
        extend(a, c.vipType, c.days, "兑换码", days(c.vipType, c.days));
        return map("exchangeVipTip", days(c.vipType, c.days));
    }

    // ---- points

    static void points(Member m, int amount, String remark) {
        m.points += amount;
        m.pointHistory.add(0, map("remark", remark, "amount", Math.abs(amount), "transFlag", amount >= 0 ? "income" : "expenditure",
                "createTime", time(System.currentTimeMillis())));
    }

    private static Object mallExchange(Backend.Request r) {
        AccountApi.Account a = AccountApi.current(r);
        Member m = member(a.userId);
        int vipType = Integer.parseInt(r.need("vipId"));
        int day = Integer.parseInt(r.need("day"));
        if (vipType != 1 && vipType != 2) {
            throw new Backend.Fail("商品不存在");
        }
        if (day < 7) {
            throw new Backend.Fail("兑换天数不能少于7天");
        }
        int cost = day * (vipType == 2 ? SVIP_DAY_POINTS : VIP_DAY_POINTS);
        if (cost != Integer.parseInt(r.need("consumeIntegral"))) {
            throw new Backend.Fail("消耗积分不符");
        }
        if (cost > m.points) {
            throw new Backend.Fail("积分不足");
        }
        points(m, -cost, "兑换" + days(vipType, day));
        extend(a, vipType, day, "积分兑换", days(vipType, day));
        m.mallRecords.add(0, map("name", days(vipType, day), "consumeIntegral", cost, "createTime", time(System.currentTimeMillis())));
        return map("vipType", vipType, "vipEndTime", time(vipType == 2 ? m.svipEnd : m.vipEnd));
    }

    // ---- sign-in

    private static int streak(Member m) {
        int n = 0;
        long day = System.currentTimeMillis();
        if (!m.signDays.contains(date(day))) {
            day -= DAY;
        }
        while (m.signDays.contains(date(day - n * DAY))) {
            n++;
        }
        return n;
    }

    private static Object signIn(AccountApi.Account a) {
        Member m = member(a.userId);
        if (m.signDays.contains(today())) {
            throw new Backend.Fail("今天已签到");
        }
        m.signDays.add(today());
        int streak = streak(m);
        points(m, SIGN_POINTS, "签到");
        if (streak % STREAK == 0) {
            points(m, SIGN_BONUS, "连续签到奖励");
        }
        return map("integralStr", String.valueOf(SIGN_POINTS + (streak % STREAK == 0 ? SIGN_BONUS : 0)), "sequentialDay", streak,
                "surplusDay", STREAK - streak % STREAK, "bonusPointStr", String.valueOf(SIGN_BONUS));
    }

    /** The streak and the days of the current round of seven, signed or to come. */
    private static Object signRecord(Member m) {
        int streak = streak(m);
        int done = streak % STREAK == 0 && m.signDays.contains(today()) ? STREAK : streak % STREAK;
        long first = System.currentTimeMillis() - (m.signDays.contains(today()) ? done - 1 : done) * DAY;
        List<Map<String, Object>> days = new ArrayList<>();
        for (int i = 0; i < STREAK; i++) {
            long day = first + i * DAY;
            days.add(map("date", date(day).substring(5), "integral", SIGN_POINTS + (i == STREAK - 1 ? SIGN_BONUS : 0),
                    "signStatus", i < done ? 1 : 0));
        }
        return map("userSignRecordVos", days, "totalSequentialDay", streak);
    }

    // ---- promotion

    static String inviteCode(Member m) {
        if (m.inviteCode == null) {
            m.inviteCode = AccountApi.random().substring(0, 8).toUpperCase(Locale.ROOT);
        }
        return m.inviteCode;
    }

    /** Binds a newly registered friend to the owner of the invite code; rewards the inviter once. */
    static void bindInviter(AccountApi.Account friend, String code) {
        Member f = member(friend.userId);
        if (f.inviter != null) {
            throw new Backend.Fail("已绑定邀请人");
        }
        for (Map.Entry<Integer, Member> e : MEMBERS.entrySet()) {
            if (code.equalsIgnoreCase(e.getValue().inviteCode)) {
                if (e.getKey() == friend.userId) {
                    throw new Backend.Fail("不能邀请自己");
                }
                f.inviter = e.getKey();
                reward(e.getKey(), friend, INVITE_POINTS, "邀请好友注册");
                return;
            }
        }
        throw new Backend.Fail("邀请码不存在");
    }

    private static void reward(int inviter, AccountApi.Account friend, int points, String why) {
        Member m = member(inviter);
        points(m, points, why);
        m.promoteIncome.add(0, map("remark", why + "（" + friend.username + "）", "amount", points, "createTime", time(System.currentTimeMillis())));
        Map<String, Object> row = m.invitees.computeIfAbsent(friend.userId,
                id -> map("username", friend.username, "integral", 0, "createTime", time(System.currentTimeMillis())));
        row.put("integral", (int) row.get("integral") + points);
    }

    private static Object promotion(Backend.Request r) throws IOException {
        Member m = member(r);
        String value = PublicApi.config(r.need("key"));
        if (value == null) {
            throw new Backend.Fail("配置不存在");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> config = Backend.GSON.fromJson(value, Map.class);
        config.put("inviteLink", Backend.start() + config.get("inviteLink") + inviteCode(m));
        int total = 0;
        for (Map<String, Object> row : m.promoteIncome) {
            total += (int) row.get("amount");
        }
        return map("id", AccountApi.current(r).userId, "amount", m.points, "totalAmount", total,
                "promoteNumber", m.invitees.size(), "configurationVo", config);
    }

    // ---- helpers

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    private static String days(int vipType, int days) {
        return days + "天" + (vipType == 2 ? "SVIP" : "VIP");
    }

    private static String yuan(int cents) {
        return cents % 100 == 0 ? String.valueOf(cents / 100) : String.valueOf(cents / 100.0);
    }

    static String time(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    private static String date(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    private static String today() {
        return date(System.currentTimeMillis());
    }

    private static String format(String pattern, long millis) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setTimeZone(TimeZone.getDefault());
        return f.format(new Date(millis));
    }
}
