/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server (JDK httpserver +
 * Gson) that answers the endpoints the app calls from its own in-memory state, seeded from
 * stubs/server/seed.json. Tests and the start command run it in-process on the base_url port.
 */
package com.valmerix.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class StubServer {
    public static final int PORT = 8089;
    private static final Path HOME = Paths.get(System.getProperty("stub.home", "stubs/server"));

    /** The server's data; tests may change it between requests. */
    public final JsonObject state;
    /** Every request received, as "path form-fields", oldest first. */
    public final List<String> received = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final HttpServer http;
    /** The other areas' endpoints, one class an area. */
    private static final Area[] AREAS = {
            new ProfileArea(),
            new ClassArea(),
            new DiscussArea(),
            new ExploreArea(),
            new TestsArea(),
            new StreakArea(),
            new ContentArea(),
            new PayArea(),
            new SupportArea(),
    };
    final Gson gson = new Gson();
    private final Random random = new Random();

    private StubServer(JsonObject state, HttpServer http) {
        this.state = state;
        this.http = http;
    }

    public static StubServer start() throws IOException {
        JsonObject seed = JsonParser.parseString(
                Files.readString(HOME.resolve("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        StubServer server = new StubServer(seed, http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith("files/")) {
                serveFile(exchange, path.substring("files/".length()));
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> form = type.startsWith("multipart/form-data")
                    ? parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()))
                    : parseForm(new String(body, StandardCharsets.UTF_8));
            received.add(path + " " + form);
            JsonElement answer;
            try {
                synchronized (state) {
                    answer = answer(path, form, exchange);
                }
            } catch (Refusal r) {
                send(exchange, r.status, "application/json", gson.toJson(error(r.getMessage())).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (answer == null) {
                send(exchange, 404, "application/json", "{\"message\":\"unknown endpoint\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json", gson.toJson(error(e.toString())).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement answer(String path, Map<String, String> form, HttpExchange exchange) {
        switch (path) {
            case "checkAppUpdates":
                return checkAppUpdates(form, exchange);
            case "tokenLogin":
                return tokenLogin(form);
            case "getAllCourseDetails":
                return courseDetails(form);
            case "sendFeedback":
                return sendFeedback(form);
            case "signIn":
                return signIn(form);
            case "socialLogin":
                return socialLogin(form);
            case "signUp":
                return signUp(form);
            case "forgotPassword":
                return forgotPassword(form);
            case "insertDeviceInfo":
                requireUser(form).add("device", gson.toJsonTree(form));
                return message(1, "saved");
            case "getSharedPreferences": {
                JsonObject user = requireUser(form);
                return user.has("savedPreferences") ? user.get("savedPreferences") : new JsonObject();
            }
            case "getChapterPercentage": {
                JsonObject user = requireUser(form);
                return user.has("chapterPercentages") ? user.get("chapterPercentages") : new JsonArray();
            }
            case "generateOTPForLogin":
                return sendOtp(userByPhone(form.get("phoneNumber"), form.get("countryCode")),
                        form.get("phoneNumber"), form.get("countryCode"), form.get("hashKey"), "login");
            case "generateCode":
                return sendOtp(requireUser(form), decode(form.get("ab_aa")), decode(form.get("ab_bb")),
                        form.get("hashKey"), "verify");
            case "loginWithPhone":
                return loginWithPhone(form);
            case "validateOTP":
                return validateOtp(form);
            case "updateUserPhone":
                return updateUserPhone(form);
            case "getUserCurrencyTypeAndSymbol":
                return currency(requireUser(form));
            case "changePassword":
                return changePassword(form);
            case "getUserInfo":
                return publicUser(requireUser(form));
            case "enrollCategoryCourses":
                return enrollCategoryCourses(form);
            case "getNotifications":
                return notifications(form);
            case "markNotificationRead":
                return markNotificationsRead(form);
            case "saveNotificationClick":
                return saveNotificationClick(form);
            default:
                for (Area area : AREAS) {
                    JsonElement answer = area.answer(this, path, form);
                    if (answer != null) {
                        return answer;
                    }
                }
                return null;
        }
    }

    /** The newest version for the caller's vendor; forced when the caller is below the supported minimum. */
    private JsonElement checkAppUpdates(Map<String, String> form, HttpExchange exchange) {
        JsonObject latest = null;
        for (JsonElement e : state.getAsJsonArray("appVersions")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("vendorId").getAsString().equals(form.get("VendorId"))
                    && (latest == null || v.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt())) {
                latest = v;
            }
        }
        if (latest == null) {
            return error("no version for vendor " + form.get("VendorId"));
        }
        int callerVersion = Integer.parseInt(form.getOrDefault("AppVersion", "0"));
        JsonObject info = new JsonObject();
        info.addProperty("versionCode", latest.get("versionCode").getAsInt());
        info.addProperty("forceUpdate", callerVersion < latest.get("minSupportedVersion").getAsInt());
        info.addProperty("playStoreVersionUrl", latest.get("playStoreVersionUrl").getAsString());
        info.addProperty("downloadUrl", "http://" + exchange.getRequestHeaders().getFirst("Host")
                + "/files/" + latest.get("file").getAsString());
        return info;
    }

    /** The user whose token the request carries, as the app caches it. */
    private JsonElement tokenLogin(Map<String, String> form) {
        JsonObject user = userByToken(form.get("token"));
        return user == null ? error("Invalid token") : publicUser(user);
    }

    /** A course with its chapters; courseList names its sub-courses. Needs a signed-in user. */
    private JsonElement courseDetails(Map<String, String> form) {
        return courseDetails(form.get("courseId"), requireUser(form));
    }

    /**
     * A course with its chapters, its contents (locked or not for user, who may be null) and the
     * user's study plan; courseList names its sub-courses.
     */
    JsonObject courseDetails(String courseId, JsonObject user) {
        JsonObject course = find("courses", "courseId", courseId);
        if (course == null) {
            throw new Refusal(404, "No course " + courseId);
        }
        JsonObject details = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement id : course.getAsJsonArray("subCourseIds")) {
            JsonObject sub = find("courses", "courseId", id.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("courseId", sub.get("courseId").getAsString());
            item.addProperty("courseName", sub.get("courseName").getAsString());
            list.add(item);
        }
        details.add("courseList", list);
        details.addProperty("courseName", course.get("courseName").getAsString());
        details.add("chapters", course.get("chapters"));
        details.add("contents", ContentArea.courseContents(this, courseId, user));
        if (user != null && user.has("planners") && user.getAsJsonObject("planners").has(courseId)) {
            details.add("plannerEndDate", user.getAsJsonObject("planners").get(courseId));
        }
        return details;
    }

    /** Keeps the feedback the app sends, with the sender when signed in. */
    private JsonElement sendFeedback(Map<String, String> form) {
        JsonObject entry = new JsonObject();
        JsonObject user = userByToken(form.get("token"));
        entry.addProperty("userId", user == null ? "" : user.get("userId").getAsString());
        form.forEach(entry::addProperty);
        state.getAsJsonArray("feedback").add(entry);
        return message(1, "Thank you for your feedback");
    }

    private JsonElement signIn(Map<String, String> form) {
        JsonObject user = find("users", "email", String.valueOf(form.get("userName")).toLowerCase());
        if (user == null) {
            throw new Refusal(404, "No account found for this email");
        }
        if (!user.get("password").getAsString().equals(form.get("Password"))) {
            throw new Refusal(401, "Incorrect password");
        }
        return publicUser(user);
    }

    /** A Google account signs in to the account of its email, made on first use. */
    private JsonElement socialLogin(Map<String, String> form) {
        JsonObject user = find("users", "email", String.valueOf(form.get("email")).toLowerCase());
        if (user == null) {
            user = newUser((form.getOrDefault("first_name", "") + " " + form.getOrDefault("last_name", "")).trim(),
                    form.get("email"), null);
        }
        return publicUser(user);
    }

    private JsonElement signUp(Map<String, String> form) {
        String email = String.valueOf(form.get("email")).toLowerCase();
        if (find("users", "email", email) != null) {
            throw new Refusal(409, "An account with this email already exists");
        }
        return publicUser(newUser(form.get("fullName"), email, form.get("password")));
    }

    private JsonObject newUser(String fullName, String email, String password) {
        int id = 100 + state.getAsJsonArray("users").size() + 1;
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("userId", id);
        user.addProperty("email", email.toLowerCase());
        if (password != null) {
            user.addProperty("password", password);
        }
        user.addProperty("fullName", fullName);
        user.addProperty("token", "tk-" + UUID.randomUUID());
        user.add("courses", new JsonArray());
        state.getAsJsonArray("users").add(user);
        return user;
    }

    private JsonElement forgotPassword(Map<String, String> form) {
        String email = String.valueOf(form.get("email")).toLowerCase();
        if (find("users", "email", email) == null) {
            throw new Refusal(404, "No account found for this email");
        }
        send(email, "Reset your ValmeRix password: https://valmerix.example/reset/" + UUID.randomUUID());
        return message(200, "We have emailed a link to reset your password to " + email);
    }

    /** Texts a fresh six-digit code to the number; the answer's message is the key of this send. */
    private JsonElement sendOtp(JsonObject user, String phone, String countryCode, String hashKey, String purpose) {
        if (user == null) {
            return message(404, "No account is registered with this number");
        }
        JsonObject owner = userByPhone(phone, countryCode);
        if (purpose.equals("verify") && owner != null && owner != user) {
            return message(400, "This number belongs to another account");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        JsonObject pending = new JsonObject();
        pending.addProperty("securityKey", UUID.randomUUID().toString());
        pending.addProperty("code", code);
        pending.addProperty("purpose", purpose);
        pending.addProperty("userId", user.get("userId").getAsInt());
        pending.addProperty("phoneNumber", phone);
        pending.addProperty("countryCode", countryCode);
        state.getAsJsonArray("pendingOtps").add(pending);
        send("+" + countryCode + phone, code + " is your ValmeRix verification code. " + hashKey);
        return message(200, pending.get("securityKey").getAsString());
    }

    /** The pending code of that key and purpose: used up when the right code comes, else null. */
    private JsonObject checkOtp(Map<String, String> form, String purpose) {
        JsonObject pending = find("pendingOtps", "securityKey", form.get("securityKey"));
        if (pending == null || !pending.get("purpose").getAsString().equals(purpose)) {
            throw new Refusal(404, "This code has expired, please ask for a new one");
        }
        if (!pending.get("code").getAsString().equals(form.get("otp"))) {
            return null;
        }
        state.getAsJsonArray("pendingOtps").remove(pending);
        return pending;
    }

    private JsonElement loginWithPhone(Map<String, String> form) {
        JsonObject pending = checkOtp(form, "login");
        if (pending == null) {
            JsonObject wrong = new JsonObject();
            wrong.addProperty("statusCode", 402);
            wrong.addProperty("message", "Wrong OTP");
            return wrong;
        }
        JsonObject user = publicUser(userById(pending.get("userId").getAsString()));
        user.addProperty("statusCode", 200);
        return user;
    }

    /** A right code proves the number: the user may then save it as theirs. */
    private JsonElement validateOtp(Map<String, String> form) {
        JsonObject user = requireUser(form);
        JsonObject pending = checkOtp(form, "verify");
        if (pending == null) {
            return message(402, "Wrong OTP");
        }
        user.addProperty("verifiedPhone", pending.get("countryCode").getAsString() + "-" + pending.get("phoneNumber").getAsString());
        return message(200, "Phone number verified");
    }

    private JsonObject userByPhone(String phone, String countryCode) {
        for (JsonElement e : state.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.has("phoneNumber") && user.get("phoneNumber").getAsString().equals(phone)
                    && user.get("countryCode").getAsString().equals("+" + countryCode)) {
                return user;
            }
        }
        return null;
    }

    /** Adds a text message or email to the outbox, where tests read what was sent. */
    private void send(String to, String text) {
        JsonObject sent = new JsonObject();
        sent.addProperty("to", to);
        sent.addProperty("text", text);
        state.getAsJsonArray("outbox").add(sent);
    }

    private static String decode(String base64) {
        return base64 == null ? null : new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    /** An Indian number ("91-...") must have been proved by a code first; others are taken as given. */
    private JsonElement updateUserPhone(Map<String, String> form) {
        JsonObject user = requireUser(form);
        String phone = String.valueOf(form.get("Phone"));
        int dash = phone.indexOf('-');
        if (dash < 0) {
            return message(400, "The number must be given as code-number");
        }
        String code = phone.substring(0, dash);
        if (code.equals("91") && !(user.has("verifiedPhone") && user.get("verifiedPhone").getAsString().equals(phone))) {
            return message(403, "Please verify this number with the code we texted first");
        }
        for (JsonElement e : state.getAsJsonArray("users")) {
            JsonObject other = e.getAsJsonObject();
            if (other != user && other.has("phoneNumber") && other.get("phoneNumber").getAsString().equals(phone.substring(dash + 1))
                    && other.get("countryCode").getAsString().equals("+" + code)) {
                return message(400, "This number belongs to another account");
            }
        }
        user.addProperty("countryCode", "+" + code);
        user.addProperty("phoneNumber", phone.substring(dash + 1));
        user.addProperty("phoneVerified", true);
        return message(200, "Phone number updated");
    }

    /** Prices are in rupees for an Indian number, in dollars otherwise. */
    private static JsonElement currency(JsonObject user) {
        boolean india = !user.has("countryCode") || user.get("countryCode").getAsString().equals("+91");
        JsonObject answer = new JsonObject();
        answer.addProperty("currencyType", india ? "INR" : "USD");
        answer.addProperty("currencySymbol", india ? "\u20b9" : "$");
        return answer;
    }

    private JsonElement changePassword(Map<String, String> form) {
        JsonObject user = requireUser(form);
        if (!user.has("password") || !user.get("password").getAsString().equals(form.get("oldPassword"))) {
            return message(401, "Your old password is not correct");
        }
        String newPassword = String.valueOf(form.get("newPassword"));
        if (newPassword.length() < 6) {
            return message(400, "The new password must be at least 6 characters long");
        }
        user.addProperty("password", newPassword);
        return message(200, "Password changed");
    }

    /** Enrols the user in every course of the category that the user doesn't have yet. */
    private JsonElement enrollCategoryCourses(Map<String, String> form) {
        JsonObject user = requireUser(form);
        if (find("categories", "catId", form.get("catId")) == null) {
            throw new Refusal(404, "No category " + form.get("catId"));
        }
        JsonArray enrolled = user.getAsJsonArray("courses");
        int added = 0;
        for (JsonElement e : state.getAsJsonArray("courses")) {
            JsonObject course = e.getAsJsonObject();
            boolean has = false;
            for (JsonElement mine : enrolled) {
                has |= mine.getAsJsonObject().get("courseId").equals(course.get("courseId"));
            }
            if (!has && course.get("categoryId").getAsString().equals(form.get("catId"))) {
                JsonObject item = new JsonObject();
                item.add("courseId", course.get("courseId"));
                item.add("courseName", course.get("courseName"));
                enrolled.add(item);
                added++;
            }
        }
        return message(1, added + " courses added");
    }

    /** The user's notifications, newest first. */
    private JsonElement notifications(Map<String, String> form) {
        JsonObject user = requireUser(form);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("notifications")) {
            if (e.getAsJsonObject().get("userId").equals(user.get("userId"))) {
                mine.add(e.getAsJsonObject());
            }
        }
        mine.sort((a, b) -> b.get("receivedDateTime").getAsString().compareTo(a.get("receivedDateTime").getAsString()));
        JsonArray list = new JsonArray();
        mine.forEach(list::add);
        return list;
    }

    private JsonElement markNotificationsRead(Map<String, String> form) {
        JsonObject user = requireUser(form);
        int marked = 0;
        for (JsonElement e : state.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("userId").equals(user.get("userId")) && !n.get("read").getAsBoolean()) {
                n.addProperty("read", true);
                marked++;
            }
        }
        return message(1, marked + " marked read");
    }

    /** Records that a notification was opened, by whom when signed in. */
    private JsonElement saveNotificationClick(Map<String, String> form) {
        JsonObject click = new JsonObject();
        JsonObject user = userByToken(form.get("token"));
        click.addProperty("userId", user == null ? "" : user.get("userId").getAsString());
        form.forEach(click::addProperty);
        click.remove("token");
        click.remove("apiKey");
        state.getAsJsonArray("notificationClicks").add(click);
        return message(1, "saved");
    }

    static JsonObject message(int status, String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", text);
        return answer;
    }

    JsonObject requireUser(Map<String, String> form) {
        JsonObject user = userByToken(form.get("token"));
        if (user == null) {
            throw new Refusal(401, "Invalid token");
        }
        return user;
    }

    /** The first object of the state's array whose field key equals value. */
    public JsonObject find(String array, String key, String value) {
        for (JsonElement e : state.getAsJsonArray(array)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public JsonObject userByToken(String token) {
        return token == null ? null : find("users", "token", token);
    }

    public JsonObject userById(String userId) {
        return find("users", "userId", userId);
    }

    /** A user as the app sees it: everything but the password. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        Path file = HOME.resolve("files").resolve(name).normalize();
        if (!file.startsWith(HOME.resolve("files")) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        received.add("files/" + name);
        send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
    }

    /** A request the server turns down with an HTTP status. */
    static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        if (body.startsWith("--")) {
            // a multipart upload: each text part's value, and each file part's file name
            String boundary = body.substring(0, body.indexOf("\r\n"));
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int headersEnd = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
                if (headersEnd >= 0 && name.find()) {
                    form.put(name.group(1), name.group(3) != null ? name.group(3)
                            : part.substring(headersEnd + 4, part.length() - 2));
                }
            }
            return form;
        }
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /**
     * The fields of a multipart form; a file field holds the file's name, and "<field>.size" its
     * length in bytes.
     */
    private static Map<String, String> parseMultipart(byte[] body, String boundary) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (file.find()) {
                form.put(name.group(1), file.group(1));
                form.put(name.group(1) + ".size", String.valueOf(value.length()));
            } else {
                form.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server alone until the process is stopped. */
    public static void main(String[] args) throws IOException {
        start();
        System.out.println("server replacement listening on http://localhost:" + PORT + "/");
    }
}
