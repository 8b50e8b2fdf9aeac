/*
 * Stand-in for the JobPortal web API (https://jobs.example/JobPortal/api/...) and the AppCenter
 * version service (http://apps.example/AppCenter/api/...), which can't be had here. It answers just
 * the calls the app makes, from the seed data in stubs/data, and keeps its state in memory.
 * The app reaches it under its own host names through the hosts file stubs/hosts (given to the JVM
 * as -Djdk.net.hosts.file) and a certificate for jobs.example made by keytool at build time.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class JobPortalServer {
    /** Every key JsonParser.parseAccount reads; the strings among them default to "". */
    private static final String[] ACCOUNT_TEXTS = {"identityCardNumber", "userName", "dateOfBirth",
            "mobilePhoneNumber", "emailAddress", "appQQNumber", "appWeChatNumber", "employeeId",
            "positiveBase64IdCardImage", "negativeBase64IdCardImage", "accountName", "password"};
    private static final String[] ACCOUNT_NUMBERS = {"id", "type", "gender", "ethnic", "ValidationType"};

    private static Path data;
    private static JsonArray jobs;
    private static JsonArray announcements;
    /** Version numbers of the app, as text, the newest last. */
    public static List<String> versions;
    private static final Map<Integer, JsonObject> accounts = new LinkedHashMap<>();
    private static final List<Map<String, String>> loginLog = new ArrayList<>();
    /** While true every call answers 503, as a server that is down. */
    public static volatile boolean down;
    /** While true every call answers 200 with an empty body. */
    public static volatile boolean blank;

    /** Starts both servers once per JVM (Robolectric may load this class more than once). */
    public static synchronized void ensureStarted() throws Exception {
        if (System.getProperty("stubs.started") != null) return;
        reset();

        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore", "target/tls/server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer jobPortal = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        jobPortal.setHttpsConfigurator(new HttpsConfigurator(tls));
        jobPortal.createContext("/JobPortal/api/", JobPortalServer::handle);
        jobPortal.createContext("/JobPortal/images/", JobPortalServer::image);
        jobPortal.start();
        HttpServer appCenter = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        appCenter.createContext("/AppCenter/api/AndroidAppVersion/JobPortal", JobPortalServer::handle);
        appCenter.start();
        System.setProperty("stubs.started", "true");
    }

    /** Loads the seed data again, dropping what the calls changed, and answers again. */
    public static synchronized void reset() throws IOException {
        data = Paths.get(System.getProperty("stubs.data", "stubs/data"));
        jobs = read("jobs.json").getAsJsonArray();
        announcements = read("announcements.json").getAsJsonArray();
        versions = new ArrayList<>();
        read("versions.json").getAsJsonArray().forEach(v -> versions.add(v.getAsString()));
        accounts.clear();
        for (JsonElement e : read("accounts.json").getAsJsonArray()) {
            JsonObject account = complete(e.getAsJsonObject());
            accounts.put(account.get("id").getAsInt(), account);
        }
        loginLog.clear();
        down = false;
        blank = false;
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("JobPortal stand-in on https://127.0.0.1:443 and http://127.0.0.1:80");
    }

    /** The stored account with this id, or null. */
    public static synchronized JsonObject account(int id) {
        return accounts.get(id);
    }

    /** The login log entries recorded so far. */
    public static synchronized List<Map<String, String>> loginLog() {
        return new ArrayList<>(loginLog);
    }

    private static JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(data.resolve(name)));
    }

    private static void image(HttpExchange exchange) throws IOException {
        Path file = data.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
        byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, body == null ? 404 : 200, body);
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String call = path.substring(path.indexOf("/api/") + 5);
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String reply = down ? null : blank ? "" : answer(call, query, body);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, reply == null ? (down ? 503 : 404) : 200, reply == null ? null : reply.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 400, null);
        }
    }

    private static String answer(String call, Map<String, String> query, String body) {
        switch (call) {
            case "JobPosition/getAll":
                return openJobs().toString();
            case "Announcement/GetAll":
                return announcements(false).toString();
            case "Announcement/GetAllHistory":
                return announcements(true).toString();
            case "AndroidAppVersion/JobPortal":
                return versions.isEmpty() ? "0" : versions.get(versions.size() - 1);
            case "Account/create":
                return String.valueOf(create(JsonParser.parseString(body).getAsJsonObject()));
            case "Account/isIdCardExists":
                return String.valueOf(find("identityCardNumber", query.get("identityCardNumber")) != null);
            case "Account/getByAccountNameAndPassword": {
                JsonObject account = find("accountName", query.get("accountName"));
                boolean match = account != null && account.get("password").getAsString().equals(query.get("password"));
                return match ? account.toString() : "null";
            }
            case "Account/getById":
                return String.valueOf(accounts.get(Integer.valueOf(query.get("accountId"))));
            case "Account/getValidationTypeByAccountId": {
                JsonObject account = accounts.get(Integer.valueOf(query.get("accountId")));
                return account == null ? "0" : account.get("ValidationType").getAsString();
            }
            case "Account/sendPassword":
                return sendPassword(query.get("accountName"));
            case "Account/updateRealNameAuthentication": {
                JsonObject submission = JsonParser.parseString(body).getAsJsonObject();
                JsonObject account = accounts.get(submission.get("accountId").getAsInt());
                if (account == null) return "false";
                account.addProperty("positiveBase64IdCardImage", submission.get("positiveBase64IdCardImage").getAsString());
                account.addProperty("negativeBase64IdCardImage", submission.get("negativeBase64IdCardImage").getAsString());
                account.add("bankAccount", submission.get("bankAccount"));
                account.addProperty("ValidationType", 2);
                return "true";
            }
            case "Account/updateBankAuthentication": {
                JsonObject bankAccount = JsonParser.parseString(body).getAsJsonObject();
                JsonObject account = accounts.get(bankAccount.get("accountId").getAsInt());
                if (account == null) return "false";
                account.add("bankAccount", bankAccount);
                return "true";
            }
            case "LoginLog/insertLoginLog":
                loginLog.add(query);
                System.out.println("login log: " + query);
                return "true";
            default:
                return null;
        }
    }

    /** Positions neither expired nor full, with the counts and days left worked out for today. */
    private static JsonArray openJobs() {
        JsonArray open = new JsonArray();
        for (JsonElement e : jobs) {
            JsonObject job = e.getAsJsonObject().deepCopy();
            int available = job.get("totalHeadCount").getAsInt() - job.get("registrationCount").getAsInt();
            long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(job.get("expirationDate").getAsString()));
            if (available <= 0 || days < 0) continue;
            job.addProperty("availableCount", available);
            job.addProperty("expirationDays", days);
            job.addProperty("detailUrl", URLEncoder.encode(job.get("detailUrl").getAsString(), StandardCharsets.UTF_8));
            open.add(job);
        }
        return open;
    }

    /** Newest first; without history only those whose end date has not passed. */
    private static JsonArray announcements(boolean history) {
        List<JsonObject> list = new ArrayList<>();
        String today = LocalDate.now().toString();
        for (JsonElement e : announcements) {
            JsonObject a = e.getAsJsonObject();
            if (history || a.get("endDate").getAsString().compareTo(today) >= 0) list.add(a);
        }
        list.sort(Comparator.comparing((JsonObject a) -> a.get("publishDate").getAsString()).reversed());
        return new Gson().toJsonTree(list).getAsJsonArray();
    }

    /** The new account's id, or 0 when its account name is taken. */
    private static int create(JsonObject account) {
        if (find("accountName", account.get("accountName").getAsString()) != null) return 0;
        int id = accounts.keySet().stream().max(Integer::compare).orElse(0) + 1;
        account.addProperty("id", id);
        account.addProperty("ValidationType", 1);
        account.addProperty("isValid", true);
        accounts.put(id, complete(account));
        return id;
    }

    private static String sendPassword(String accountName) {
        JsonObject account = find("accountName", accountName);
        if (account == null) return "账号不存在";
        String phone = account.get("mobilePhoneNumber").getAsString();
        System.out.println("SMS to " + phone + ": 您的密码是 " + account.get("password").getAsString());
        return "密码已发送至手机 " + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static JsonObject find(String key, String value) {
        for (JsonObject account : accounts.values()) {
            if (account.get(key).getAsString().equals(value)) return account;
        }
        return null;
    }

    private static JsonObject complete(JsonObject account) {
        for (String key : ACCOUNT_TEXTS) if (!account.has(key)) account.addProperty(key, "");
        for (String key : ACCOUNT_NUMBERS) if (!account.has(key)) account.addProperty(key, 0);
        if (!account.has("isValid")) account.addProperty("isValid", true);
        return account;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) exchange.getResponseBody().write(body);
        exchange.close();
    }
}
