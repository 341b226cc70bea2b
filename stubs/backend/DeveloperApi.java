package backend;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Backend stand-in, developer group: a developer's income (one bill a day of the scripts' market
 * settlement, with a line per script), balance and monthly bills; payout accounts (one default);
 * withdrawal applications, which lower the balance at once and wait for review; points withdrawal
 * (the points that VipApi keeps, for real-name users only) into the same records; and wishes (a game
 * that users ask scripts for), each user's wish with its praises, ranked by the users who wished.
 * Amounts are kept in cents. Only a user whose account record says developerStatus 1 has income;
 * the market settlement is settle(), which a test calls as a payment would be marked paid.
 */
public final class DeveloperApi {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int MIN_BALANCE = 100;
    /** The answer's status when a points withdrawal needs the real-name check first. */
    static final int REAL_NAME_NEEDED = 23907009;

    /** A day's settlement: a bill of the income list, its lines by script name. */
    static final class Bill {
        int id;
        LocalDateTime time;
        final Map<String, Integer> lines = new LinkedHashMap<>();

        int amount() {
            return lines.values().stream().mapToInt(Integer::intValue).sum();
        }
    }

    static final class Account {
        int id;
        int userId;
        String accountNo;
    }

    static final class Withdrawal {
        int userId;
        int amount;
        boolean points;
        String createTime;
    }

    static final class Wish {
        int id;
        String name;
        final List<Entry> entries = new ArrayList<>();

        long users() {
            return entries.stream().map(e -> e.userId).distinct().count();
        }
    }

    static final class Entry {
        int id;
        int userId;
        String content;
        String createTime;
        final Set<Integer> praisers = new HashSet<>();
    }

    private static final Map<Integer, Integer> BALANCES = new HashMap<>();
    private static final Map<Integer, List<Bill>> BILLS = new HashMap<>();
    private static final List<Account> ACCOUNTS = new ArrayList<>();
    /** The default account of each user, by account id. */
    private static final Map<Integer, Integer> DEFAULTS = new HashMap<>();
    private static final List<Withdrawal> WITHDRAWALS = new ArrayList<>();
    private static final List<Wish> WISHES = new ArrayList<>();
    private static int lastId;

    private DeveloperApi() {
    }

    static void register() {
        Backend.on("api/script/v1/user-income/info", r -> {
            AccountApi.Account a = developer(r);
            LocalDateTime now = LocalDateTime.now();
            int total = 0;
            int today = 0;
            for (Bill bill : bills(a)) {
                total += bill.amount();
                today += bill.time.toLocalDate().equals(now.toLocalDate()) ? bill.amount() : 0;
            }
            Map<String, Object> income = new LinkedHashMap<>();
            income.put("balance", balance(a));
            income.put("balanceStr", yuan(balance(a)));
            income.put("totalAmount", total);
            income.put("totalAmountStr", yuan(total));
            income.put("todayAmount", today);
            income.put("todayAmountStr", yuan(today));
            return income;
        });
        Backend.on("api/script/v1/user-income/bill-details", r -> {
            AccountApi.Account a = developer(r);
            String month = r.need("date");
            List<Map<String, Object>> rows = new ArrayList<>();
            int total = 0;
            for (Bill bill : bills(a)) {
                if (bill.time.toString().startsWith(month)) {
                    total += bill.amount();
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", bill.id);
                    row.put("userId", a.userId);
                    row.put("transFlag", 1);
                    row.put("transType", 1);
                    row.put("transName", "脚本收益");
                    row.put("amount", String.valueOf(bill.amount()));
                    row.put("amountStr", yuan(bill.amount()));
                    row.put("createTime", bill.time.format(TIME));
                    rows.add(0, row);
                }
            }
            int withdrawn = 0;
            for (Withdrawal w : WITHDRAWALS) {
                withdrawn += w.userId == a.userId && !w.points && w.createTime.startsWith(month) ? w.amount : 0;
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("totalAmount", total);
            page.put("totalAmountStr", yuan(total));
            page.put("totalWithdrawalAmount", yuan(withdrawn));
            page.put("totalWithdrawalAmountStr", yuan(withdrawn));
            page.put("userIncomeExpends", page(rows, r));
            return page;
        });
        Backend.on("api/script/v1/user-income/bill-details-more", r -> {
            AccountApi.Account a = developer(r);
            int id = number(r, "id");
            for (Bill bill : bills(a)) {
                if (bill.id == id) {
                    List<Map<String, Object>> lines = new ArrayList<>();
                    bill.lines.forEach((script, cents) -> {
                        Map<String, Object> line = new LinkedHashMap<>();
                        line.put("scriptName", script);
                        line.put("amount", cents);
                        line.put("amountStr", yuan(cents));
                        lines.add(line);
                    });
                    return page(lines, r);
                }
            }
            throw new Backend.Fail("账单不存在");
        });

        Backend.on("api/script/v1/user-withdrawal/account-list", r -> {
            AccountApi.Account a = AccountApi.current(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Account account : ACCOUNTS) {
                if (account.userId == a.userId) {
                    list.add(account(account));
                }
            }
            return list;
        });
        Backend.on("api/script/v1/user-withdrawal/add-account", r -> {
            AccountApi.Account a = AccountApi.current(r);
            String accountNo = r.need("account");
            if (!accountNo.matches("[a-zA-Z0-9@._]+")) {
                throw new Backend.Fail("账号只能包含字母、数字和@._");
            }
            for (Account account : ACCOUNTS) {
                if (account.userId == a.userId && account.accountNo.equals(accountNo)) {
                    throw new Backend.Fail("该账户已添加");
                }
            }
            Account account = new Account();
            account.id = ++lastId;
            account.userId = a.userId;
            account.accountNo = accountNo;
            ACCOUNTS.add(account);
            DEFAULTS.putIfAbsent(a.userId, account.id);
            return null;
        });
        Backend.on("api/script/v1/user-withdrawal/set-default", r -> {
            Account account = ownAccount(AccountApi.current(r), number(r, "id"));
            DEFAULTS.put(account.userId, account.id);
            return null;
        });
        Backend.on("api/script/v1/user-withdrawal/remove", r -> {
            Account account = ownAccount(AccountApi.current(r), number(r, "id"));
            ACCOUNTS.remove(account);
            if (Integer.valueOf(account.id).equals(DEFAULTS.get(account.userId))) {
                DEFAULTS.remove(account.userId);
                ACCOUNTS.stream().filter(o -> o.userId == account.userId).findFirst()
                        .ifPresent(o -> DEFAULTS.put(o.userId, o.id));
            }
            return null;
        });
        Backend.on("api/script/v1/user-withdrawal/page", r -> {
            AccountApi.Account a = developer(r);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("balance", balance(a));
            page.put("balanceStr", yuan(balance(a)));
            page.put("userWithdrawalAccount", defaultAccount(a));
            return page;
        });
        Backend.on("api/script/v1/user-withdrawal/apply", r -> {
            AccountApi.Account a = developer(r);
            ownAccount(a, number(r, "accountId"));
            int amount = number(r, "amount") * 100;
            if (balance(a) <= MIN_BALANCE) {
                throw new Backend.Fail("当前余额不足以提现");
            }
            if (amount < 100) {
                throw new Backend.Fail("单笔提现金额不得低于1元");
            }
            if (amount > balance(a)) {
                throw new Backend.Fail("提现金额超过当前余额");
            }
            BALANCES.put(a.userId, balance(a) - amount);
            withdrawal(a, amount, false);
            return null;
        });
        Backend.on("api/script/v1/user-withdrawal/record", r -> {
            AccountApi.Account a = AccountApi.current(r);
            List<Map<String, Object>> rows = new ArrayList<>();
            int total = 0;
            for (Withdrawal w : WITHDRAWALS) {
                if (w.userId == a.userId) {
                    total += w.amount;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("userId", w.userId);
                    row.put("amount", w.amount);
                    row.put("amountStr", yuan(w.amount) + "元");
                    row.put("auditState", 0);
                    row.put("auditStateStr", "待审核");
                    row.put("remark", "");
                    row.put("createTime", w.createTime);
                    rows.add(0, row);
                }
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("totalAmount", total);
            page.put("totalAmountStr", yuan(total));
            page.put("userWithdrawals", page(rows, r));
            return page;
        });

        Backend.on("api/integral/v1/integral/withdrawal-page", r -> {
            AccountApi.Account a = AccountApi.current(r);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("withdrawalRules", "1. " + VipApi.POINTS_PER_YUAN + "积分可提现1元，单笔不得低于1元；\n"
                    + "2. 提现需先完成实名认证，实名信息需与到账账户一致；\n3. 提现申请提交后扣除积分，审核通过后转入到账账户。");
            // in hundredths of a point
            page.put("withdrawal", VipApi.member(a.userId).points * 100);
            page.put("proportionIntegral", 1.0 / VipApi.POINTS_PER_YUAN);
            page.put("userWithdrawalAccount", defaultAccount(a));
            return page;
        });
        Backend.on("api/integral/v1/integral/withdrawal-apply", r -> {
            AccountApi.Account a = AccountApi.current(r);
            ownAccount(a, number(r, "accountId"));
            if (a.realNameAuthentication != 1) {
                throw new Backend.Fail("提现需先完成实名认证", REAL_NAME_NEEDED);
            }
            int points = number(r, "amount");
            VipApi.Member m = VipApi.member(a.userId);
            if (points < VipApi.POINTS_PER_YUAN) {
                throw new Backend.Fail("单笔提现金额不得低于1元");
            }
            if (points > m.points) {
                throw new Backend.Fail("输入积分已超过当前积分");
            }
            VipApi.points(m, -points, "积分提现");
            withdrawal(a, points * 100 / VipApi.POINTS_PER_YUAN, true);
            return null;
        });

        Backend.on("api/script/v1/wish/submit", r -> {
            AccountApi.Account a = AccountApi.current(r);
            String name = r.need("gameName");
            Entry entry = new Entry();
            entry.id = ++lastId;
            entry.userId = a.userId;
            entry.content = r.need("content");
            entry.createTime = LocalDateTime.now().format(TIME);
            Wish wish = WISHES.stream().filter(w -> w.name.equalsIgnoreCase(name)).findFirst().orElse(null);
            if (wish == null) {
                wish = new Wish();
                wish.id = ++lastId;
                wish.name = name;
                WISHES.add(wish);
            }
            wish.entries.add(entry);
            return null;
        });
        Backend.on("api/script/v1/wish/list", r -> page(wishes(""), r));
        Backend.on("api/script/v1/wish/search", r -> wishes(r.need("name")));
        Backend.on("api/script/v1/wish/details", r -> {
            int id = number(r, "id");
            Wish wish = WISHES.stream().filter(w -> w.id == id).findFirst()
                    .orElseThrow(() -> new Backend.Fail("许愿不存在"));
            int userId = r.token() == null ? 0 : AccountApi.current(r).userId;
            List<Map<String, Object>> list = new ArrayList<>();
            wish.entries.stream().sorted(Comparator.comparingInt((Entry e) -> -e.praisers.size())).forEach(e -> {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", e.id);
                row.put("content", e.content);
                row.put("createTime", e.createTime);
                row.put("praiseNum", e.praisers.size());
                row.put("praiseState", e.praisers.contains(userId) ? 1 : 0);
                list.add(row);
            });
            return list;
        });
        Backend.on("api/script/v1/wish/praise", r -> {
            AccountApi.Account a = AccountApi.current(r);
            if (!entry(number(r, "id")).praisers.add(a.userId)) {
                throw new Backend.Fail("已经点过赞了");
            }
            return null;
        });
        Backend.on("api/script/v1/wish/clean-praise", r -> {
            AccountApi.Account a = AccountApi.current(r);
            if (!entry(number(r, "id")).praisers.remove(a.userId)) {
                throw new Backend.Fail("还没有点赞");
            }
            return null;
        });
    }

    /** Test hook: makes the account (user name or phone) a developer. */
    public static void makeDeveloper(String account) {
        synchronized (Backend.class) {
            AccountApi.find(account).developerStatus = 1;
        }
    }

    /**
     * The scripts' market settlement (test hook): credits a developer's script with income, on
     * today's bill, and raises the balance.
     */
    public static void settle(String account, String scriptName, int cents) {
        synchronized (Backend.class) {
            AccountApi.Account a = AccountApi.find(account);
            if (a.developerStatus != 1) {
                throw new IllegalStateException(account + " is no developer");
            }
            LocalDateTime now = LocalDateTime.now();
            List<Bill> bills = BILLS.computeIfAbsent(a.userId, k -> new ArrayList<>());
            Bill bill = bills.isEmpty() ? null : bills.get(bills.size() - 1);
            if (bill == null || !bill.time.toLocalDate().equals(now.toLocalDate())) {
                bill = new Bill();
                bill.id = ++lastId;
                bill.time = now;
                bills.add(bill);
            }
            bill.lines.merge(scriptName, cents, Integer::sum);
            BALANCES.merge(a.userId, cents, Integer::sum);
        }
    }

    private static AccountApi.Account developer(Backend.Request r) {
        AccountApi.Account a = AccountApi.current(r);
        if (a.developerStatus != 1) {
            throw new Backend.Fail("您还不是开发者");
        }
        return a;
    }

    private static int balance(AccountApi.Account a) {
        return BALANCES.getOrDefault(a.userId, 0);
    }

    private static List<Bill> bills(AccountApi.Account a) {
        return BILLS.getOrDefault(a.userId, new ArrayList<>());
    }

    static Map<String, Object> defaultAccount(AccountApi.Account a) {
        Integer id = DEFAULTS.get(a.userId);
        return id == null ? null : account(ownAccount(a, id));
    }

    static Account ownAccount(AccountApi.Account a, int id) {
        for (Account account : ACCOUNTS) {
            if (account.id == id && account.userId == a.userId) {
                return account;
            }
        }
        throw new Backend.Fail("请先设置到账账户");
    }

    private static Map<String, Object> account(Account account) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", account.id);
        row.put("type", 1);
        row.put("accountNo", account.accountNo);
        row.put("state", Integer.valueOf(account.id).equals(DEFAULTS.get(account.userId)) ? 1 : 0);
        return row;
    }

    /** Records a withdrawal application of this many cents (of points or of the balance), waiting for review. */
    static void withdrawal(AccountApi.Account a, int cents, boolean points) {
        Withdrawal w = new Withdrawal();
        w.userId = a.userId;
        w.amount = cents;
        w.points = points;
        w.createTime = LocalDateTime.now().format(TIME);
        WITHDRAWALS.add(w);
        Backend.log("withdrawal of " + yuan(cents) + " yuan by user " + a.userId + " waits for review");
    }

    /** The wishes whose game name holds the term, ranked by the users who wished, then the oldest first. */
    private static List<Map<String, Object>> wishes(String term) {
        List<Map<String, Object>> list = new ArrayList<>();
        WISHES.stream()
                .filter(w -> w.name.toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT)))
                .sorted(Comparator.comparingLong((Wish w) -> -w.users()).thenComparingInt(w -> w.id))
                .forEach(w -> {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", w.id);
                    row.put("name", w.name);
                    row.put("userNum", w.users());
                    list.add(row);
                });
        return list;
    }

    private static Entry entry(int id) {
        for (Wish wish : WISHES) {
            for (Entry e : wish.entries) {
                if (e.id == id) {
                    return e;
                }
            }
        }
        throw new Backend.Fail("许愿不存在");
    }

    static int number(Backend.Request r, String name) {
        try {
            return Integer.parseInt(r.need(name));
        } catch (NumberFormatException e) {
            throw new Backend.Fail(name + "格式不正确");
        }
    }

    /** The page pageNum (from 1) of pageSize rows; all rows when the call names no page. */
    static <T> List<T> page(List<T> rows, Backend.Request r) {
        if (r.get("pageNum") == null) {
            return rows;
        }
        int size = number(r, "pageSize");
        int from = Math.min(rows.size(), (number(r, "pageNum") - 1) * size);
        return new ArrayList<>(rows.subList(Math.max(0, from), Math.min(rows.size(), from + size)));
    }

    static String yuan(int cents) {
        return String.format(Locale.ROOT, "%.2f", cents / 100.0);
    }
}
