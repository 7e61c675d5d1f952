// Stands in for the lottery operation's central server (a real back end would outgrow this app), for local runs and the tests.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.*;
import java.util.function.Function;

public class OperationServer {
    static class User { String code, name, pass; char level, flag; int start, end; }
    static class Account { String code, name, pass; char flag; double balance; }
    record Writer(String code, String name, char flag, double percent) {}
    record House(String code, String name, String time) {}
    record Ticket(String id, String date, String writer, String house, double amount, double won) {}
    record Result(String date, String house, String numbers) {}

    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US);

    // The state of one server; each started server has its own.
    final Map<String, User> users = new TreeMap<>();
    final Map<String, Account> accounts = new TreeMap<>();
    final Map<String, Writer> writers = new TreeMap<>();
    final Map<String, House> houses = new TreeMap<>();
    final List<Ticket> tickets = new ArrayList<>();
    final List<Result> results = new ArrayList<>();

    public static HttpServer start(int port, String seedFile) throws IOException {
        OperationServer s = new OperationServer();
        s.load(Path.of(seedFile));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/manager.php", ex -> s.reply(ex, "text/plain", s.manager(query(ex))));
        http.createContext("/winners.php", ex -> s.reply(ex, "text/html", s.winnersPage(query(ex).get("Date"))));
        http.createContext("/apn.php", ex -> s.reply(ex, "text/html", s.postedPage()));
        http.start();
        return http;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seed = args.length > 1 ? args[1] : "stubs/data/seed.txt";
        HttpServer http = start(port, seed);
        System.out.println("listening on http://127.0.0.1:" + http.getAddress().getPort());
    }

    void load(Path file) throws IOException {
        int n = 0;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            n++;
            if (line.isBlank() || line.trim().startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            try {
                switch (f[0].trim()) {
                    case "USER" -> {
                        User u = new User();
                        u.code = f[1].trim().toUpperCase(); u.name = f[2].trim(); u.pass = f[3].trim();
                        u.level = f[4].trim().charAt(0); u.flag = f[5].trim().charAt(0);
                        u.start = Integer.parseInt(f[6].trim()); u.end = Integer.parseInt(f[7].trim());
                        users.put(u.code, u);
                    }
                    case "ACCOUNT" -> {
                        Account a = new Account();
                        a.code = f[1].trim(); a.name = f[2].trim(); a.pass = f[3].trim();
                        a.flag = f[4].trim().charAt(0); a.balance = Double.parseDouble(f[5].trim());
                        accounts.put(a.code, a);
                    }
                    case "WRITER" -> writers.put(f[1].trim(), new Writer(f[1].trim(), f[2].trim(), f[3].trim().charAt(0), Double.parseDouble(f[4].trim())));
                    case "HOUSE" -> houses.put(f[1].trim(), new House(f[1].trim(), f[2].trim(), f[3].trim()));
                    case "TICKET" -> tickets.add(new Ticket(f[1].trim(), f[2].trim(), f[3].trim(), f[4].trim(),
                            Double.parseDouble(f[5].trim()), Double.parseDouble(f[6].trim())));
                    case "RESULT" -> results.add(new Result(f[1].trim(), f[2].trim(), f[3].trim()));
                    default -> throw new IllegalArgumentException("unknown record " + f[0]);
                }
            } catch (RuntimeException e) {
                throw new IOException(file + " line " + n + ": " + e.getMessage(), e);
            }
        }
    }

    // ---- HTTP plumbing ----

    void reply(HttpExchange ex, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq < 0) q.put(decode(part), "");
            else q.put(decode(part.substring(0, eq)), decode(part.substring(eq + 1)));
        }
        return q;
    }

    // Decodes %XX only; '+' stays a '+'.
    static String decode(String s) { return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8); }

    // ---- formatting helpers ----

    static String text(String s, int width) {
        if (s == null) s = "";
        return s.length() >= width ? s.substring(0, width) : s + " ".repeat(width - s.length());
    }
    static String amt(double v, int width) { return String.format(Locale.US, "%" + width + ".2f", v); }
    static String money(double v) { return String.format(Locale.US, "%.2f", v); }
    static String shown(LocalDate d) { return d.format(SHOWN); }
    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
    static LocalDate date(String s) {
        if (s == null) return null;
        try { return LocalDate.parse(s.trim(), YMD); } catch (DateTimeParseException e) { return null; }
    }
    String houseName(String code) { House h = houses.get(code); return h == null ? code : h.name(); }
    double commission(Ticket t) { Writer w = writers.get(t.writer()); return w == null ? 0 : t.amount() * w.percent() / 100; }

    // Sales, commission and wins of a group of tickets.
    static class Sums { double sales, comm, wins; double profit() { return sales - comm - wins; } }

    <K> TreeMap<K, Sums> sum(List<Ticket> list, Function<Ticket, K> key) {
        TreeMap<K, Sums> m = new TreeMap<>();
        for (Ticket t : list) {
            Sums s = m.computeIfAbsent(key.apply(t), k -> new Sums());
            s.sales += t.amount(); s.comm += commission(t); s.wins += t.won();
        }
        return m;
    }

    List<Ticket> between(LocalDate from, LocalDate to, String writer) {
        List<Ticket> list = new ArrayList<>();
        for (Ticket t : tickets) {
            LocalDate d = date(t.date());
            if (d == null || d.isBefore(from) || d.isAfter(to)) continue;
            if (writer != null && !writer.isEmpty() && !writer.equals(t.writer())) continue;
            list.add(t);
        }
        return list;
    }

    // ---- /manager.php ----

    synchronized String manager(Map<String, String> q) {
        String id = q.getOrDefault("userId", "").trim(), pw = q.getOrDefault("passWord", "").trim();
        boolean ok = false;
        for (User u : users.values())
            if (u.flag == '0' && u.code.equalsIgnoreCase(id) && u.pass.trim().equalsIgnoreCase(pw)) ok = true;
        if (!ok) return "Invalid User ID or Password";
        String action = q.getOrDefault("akShun", "");
        String code = q.getOrDefault("Code", "").trim(), duser = q.getOrDefault("DUser", "").trim();
        StringBuilder sb = new StringBuilder();
        switch (action) {
            case "ListAccounts" -> {
                sb.append("ACK");
                for (Account a : accounts.values())
                    sb.append(text(a.code, 8)).append(text(a.name, 40)).append(text(a.pass, 8)).append(a.flag).append(amt(a.balance, 10));
            }
            case "PutAccounts3" -> {
                if (code.isEmpty() || code.length() > 8) return "Invalid account number";
                Account a = accounts.get(code);
                if (a == null) { a = new Account(); a.code = code; a.flag = '0'; accounts.put(code, a); }
                a.name = q.getOrDefault("Name", "").trim();
                a.pass = q.getOrDefault("UserPassWord", "").trim();
                sb.append("ACK");
            }
            case "AccountDisable", "AccountEnable", "AccountDeposit" -> {
                Account a = accounts.get(duser);
                if (a == null) return "Account " + duser + " not found";
                if (action.equals("AccountDeposit")) {
                    String s = q.getOrDefault("DAmount", "").trim();
                    if (!s.matches("-?(\\d+\\.?\\d*|\\.\\d+)")) return "Invalid amount";
                    double balance = a.balance + Double.parseDouble(s);
                    if (amt(balance, 10).length() > 10) return "Invalid amount";
                    a.balance = balance;
                } else {
                    a.flag = action.equals("AccountDisable") ? '1' : '0';
                }
                sb.append("ACK");
            }
            case "ListUsers3" -> {
                sb.append("ACK");
                for (User u : users.values()) sb.append(text(u.code, 8)).append(userRecord(u));
            }
            case "GetUsers" -> {
                User u = users.get(code.toUpperCase());
                if (u == null) return "User " + code + " not found";
                sb.append("ACK").append(userRecord(u));
            }
            case "PutUsers" -> {
                String level = q.getOrDefault("Level", "").trim();
                String rs = q.getOrDefault("RangeS", "").trim(), re = q.getOrDefault("RangeE", "").trim();
                if (code.isEmpty() || code.length() > 8) return "Invalid user ID";
                if (!level.matches("[SMA]")) return "Invalid level";
                if (!rs.matches("\\d{1,4}") || !re.matches("\\d{1,4}") || Integer.parseInt(rs) > Integer.parseInt(re))
                    return "Invalid range";
                User u = users.get(code.toUpperCase());
                if (u == null) { u = new User(); u.code = code.toUpperCase(); u.flag = '0'; users.put(u.code, u); }
                u.name = q.getOrDefault("Name", "").trim();
                u.pass = q.getOrDefault("UserPassWord", "").trim();
                u.level = level.charAt(0);
                u.start = Integer.parseInt(rs); u.end = Integer.parseInt(re);
                sb.append("ACK");
            }
            case "DisABullUser", "NABullUser" -> {
                User u = users.get(duser.toUpperCase());
                if (u == null) return "User " + duser + " not found";
                u.flag = action.equals("DisABullUser") ? '1' : '0';
                sb.append("ACK");
            }
            case "ListWritersV5" -> {
                sb.append("WRITERS");
                for (Writer w : writers.values()) sb.append(text(w.code(), 4)).append(text(w.name(), 40)).append(w.flag());
            }
            case "CashierSalesReport3", "DetailedWinnings4", "DailySummary", "UserSummary" -> {
                LocalDate from = date(q.get("From")), to = date(q.get("To"));
                if (from == null || to == null) return "Invalid date";
                return switch (action) {
                    case "CashierSalesReport3" -> commissions(from, to, q.getOrDefault("TrxUser", "").trim());
                    case "DetailedWinnings4" -> winnings(from, to);
                    case "DailySummary" -> summary("DSR", sum(between(from, to, null), Ticket::date), d -> text(shown(date(d)), 15));
                    default -> summary("USR", sum(between(from, to, null), Ticket::writer), w -> text(w, 4));
                };
            }
            case "SalesActivityUsers", "SalesActivityTotal" -> {
                LocalDate day = date(q.get("Date"));
                if (day == null) return "Invalid date";
                List<Ticket> list = between(day, day, null);
                sb.append("ACK");
                if (action.equals("SalesActivityUsers"))
                    sum(list, t -> text(t.writer(), 4) + text(t.house(), 8)).forEach((k, s) -> sb.append(k).append(amt(s.sales, 8)));
                else
                    sum(list, t -> text(t.house(), 8)).forEach((k, s) -> sb.append(k).append(amt(s.sales, 8)));
            }
            default -> { return "Unknown action " + action; }
        }
        return sb.toString();
    }

    static String userRecord(User u) {
        return text(u.name, 40) + text(u.pass, 8) + u.level + u.flag
                + String.format(Locale.US, "%04d", u.start) + String.format(Locale.US, "%04d", u.end);
    }

    String summary(String tag, TreeMap<String, Sums> rows, Function<String, String> label) {
        StringBuilder sb = new StringBuilder(tag);
        rows.forEach((k, s) -> sb.append(label.apply(k)).append(amt(s.sales, 10)).append(amt(s.comm, 10))
                .append(amt(s.wins, 10)).append(amt(s.profit(), 10)));
        return sb.toString();
    }

    static String td(String s, boolean right) { return "<td align=" + (right ? "right" : "left") + ">" + s + "</td>"; }

    String commissions(LocalDate from, LocalDate to, String writer) {
        String who = "All Writers";
        if (!writer.isEmpty()) {
            Writer w = writers.get(writer);
            if (w == null) return "Writer " + writer + " not found";
            who = "Writer " + w.code() + " " + w.name();
        }
        StringBuilder sb = new StringBuilder("CSR<table width=500 align=center cellspacing=2 cellpadding=2 style='border:solid'>");
        sb.append("<tr style='background: #0000ff; color: white;'><td align=center colspan=5><br>Commission Report<br>")
          .append(esc(who)).append("<br>").append(shown(from)).append(" to ").append(shown(to)).append("<br><br></td></tr>");
        sb.append("<tr style='background: #ff0000; color: white;'>").append(td("Date", false)).append(td("Sales", true))
          .append(td("Commission", true)).append(td("Wins", true)).append(td("Net", true)).append("</tr>");
        Sums total = new Sums();
        for (Map.Entry<String, Sums> e : sum(between(from, to, writer), Ticket::date).entrySet()) {
            Sums s = e.getValue();
            total.sales += s.sales; total.comm += s.comm; total.wins += s.wins;
            sb.append("<tr>").append(td(shown(date(e.getKey())), false)).append(td(money(s.sales), true))
              .append(td(money(s.comm), true)).append(td(money(s.wins), true)).append(td(money(s.profit()), true)).append("</tr>");
        }
        sb.append("<tr style='background: #00ff00;'>").append(td("*** TOTAL", false)).append(td(money(total.sales), true))
          .append(td(money(total.comm), true)).append(td(money(total.wins), true)).append(td(money(total.profit()), true))
          .append("</tr></table>");
        return sb.toString();
    }

    String winnings(LocalDate from, LocalDate to) {
        StringBuilder sb = new StringBuilder("DPR<table width=500 align=center cellspacing=2 cellpadding=2 style='border:solid'>");
        sb.append("<tr style='background: #0000ff; color: white;'><td align=center colspan=6><br>Detailed Winnings<br>")
          .append(shown(from)).append(" to ").append(shown(to)).append("<br><br></td></tr>");
        sb.append("<tr style='background: #ff0000; color: white;'>").append(td("Date", false)).append(td("Ticket", false))
          .append(td("Writer", false)).append(td("House", false)).append(td("Amount", true)).append(td("Won", true)).append("</tr>");
        List<Ticket> wins = new ArrayList<>(between(from, to, null));
        wins.removeIf(t -> t.won() <= 0);
        wins.sort(Comparator.comparing(Ticket::date).thenComparing(Ticket::id));
        double total = 0;
        for (Ticket t : wins) {
            total += t.won();
            sb.append("<tr>").append(td(shown(date(t.date())), false)).append(td(esc(t.id()), false))
              .append(td(esc(t.writer()), false)).append(td(esc(houseName(t.house())), false))
              .append(td(money(t.amount()), true)).append(td(money(t.won()), true)).append("</tr>");
        }
        sb.append("<tr style='background: #00ff00;'><td align=right colspan=5>*** TOTAL WON</td>")
          .append(td(money(total), true)).append("</tr></table>");
        return sb.toString();
    }

    // ---- /winners.php and /apn.php ----

    synchronized String winnersPage(String param) {
        LocalDate day = param == null || param.isBlank() ? LocalDate.now() : date(param);
        if (day == null) return "<html><body>Invalid date</body></html>";
        String ymd = day.format(YMD);
        StringBuilder sb = new StringBuilder("<html><head><title>Winners " + shown(day) + "</title></head><body>");
        sb.append("<h3>Winners for ").append(shown(day)).append("</h3>");
        List<Result> res = results.stream().filter(r -> r.date().equals(ymd)).sorted(Comparator.comparing(Result::house)).toList();
        List<Ticket> won = tickets.stream().filter(t -> t.date().equals(ymd) && t.won() > 0).sorted(Comparator.comparing(Ticket::id)).toList();
        if (res.isEmpty() && won.isEmpty()) return sb.append("<p>No results for ").append(shown(day)).append("</p></body></html>").toString();
        sb.append("<table border=1><tr><th>House</th><th>Numbers</th></tr>");
        for (Result r : res) sb.append("<tr><td>").append(esc(houseName(r.house()))).append("</td><td>").append(esc(r.numbers())).append("</td></tr>");
        sb.append("</table><br><table border=1><tr><th>Ticket</th><th>Writer</th><th>House</th><th>Won</th></tr>");
        for (Ticket t : won)
            sb.append("<tr><td>").append(esc(t.id())).append("</td><td>").append(esc(t.writer())).append("</td><td>")
              .append(esc(houseName(t.house()))).append("</td><td align=right>").append(money(t.won())).append("</td></tr>");
        return sb.append("</table></body></html>").toString();
    }

    synchronized String postedPage() {
        StringBuilder sb = new StringBuilder("<html><head><title>Posted Numbers</title></head><body><h3>Posted Numbers</h3>");
        List<Result> res = new ArrayList<>(results);
        res.sort(Comparator.comparing(Result::date).reversed().thenComparing(Result::house));
        if (res.isEmpty()) return sb.append("<p>No results posted</p></body></html>").toString();
        sb.append("<table border=1><tr><th>Date</th><th>House</th><th>Numbers</th></tr>");
        for (Result r : res) {
            LocalDate d = date(r.date());
            sb.append("<tr><td>").append(d == null ? esc(r.date()) : shown(d)).append("</td><td>")
              .append(esc(houseName(r.house()))).append("</td><td>").append(esc(r.numbers())).append("</td></tr>");
        }
        return sb.append("</table></body></html>").toString();
    }
}
