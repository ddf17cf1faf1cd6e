/*
 * Stand-in for the app's backend: the study log, streaks and study history (see StubServer).
 */
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Every day a user studies (opens a document, watches a video, finishes a test) is an entry of
 * the state's studyLog; streaks and the study history are computed from it. A seed entry may give
 * daysAgo instead of a date, so the seeded history always ends near today.
 */
final class StreakArea implements Area {
    /** How many items of one day a page of the study history holds. */
    static final int PAGE_SIZE = 5;
    private static final DateTimeFormatter DAY_TITLE = DateTimeFormatter.ofPattern("EEEE, d MMM yyyy", Locale.US);
    private static final DateTimeFormatter SHOWN_DATE = DateTimeFormatter.ofPattern("dd-MM-yy", Locale.US);

    @Override
    public JsonElement answer(StubServer server, String path, Map<String, String> form) {
        switch (path) {
            case "getStreakDataForDates":
                return streakData(server, server.requireUser(form), form);
            case "getLearningStatsNew":
                return learningStats(server, server.requireUser(form));
            case "getUserAnalyticsCounts":
                return analyticsCounts(server, server.requireUser(form));
            case "getOtherProfileBasicCounts":
                return profileCounts(server, form);
            case "getStudyContent":
                return studyContent(server, server.requireUser(form), form);
            default:
                return null;
        }
    }

    /**
     * Records that the user studied item today, once a day an item: kind is "Doc", "Video" or
     * "Test"; the item's title (or name) and minutes, when it has them, are kept.
     */
    static void recordStudy(StubServer server, JsonObject user, String kind, JsonObject item) {
        JsonObject entry = new JsonObject();
        entry.add("userId", user.get("userId"));
        entry.addProperty("date", LocalDate.now().toString());
        entry.addProperty("kind", kind);
        for (String key : new String[] {"title", "name", "docName", "testName"}) {
            if (item.has(key) && !entry.has("title")) {
                entry.add("title", item.get(key));
            }
        }
        entry.addProperty("minutes", item.has("minutes") ? item.get("minutes").getAsInt() : 0);
        for (JsonObject e : entries(server, user)) {
            if (e.get("date").equals(entry.get("date")) && e.get("kind").equals(entry.get("kind"))
                    && e.get("title").equals(entry.get("title"))) {
                return;
            }
        }
        log(server).add(entry);
    }

    private static JsonArray log(StubServer server) {
        if (!server.state.has("studyLog")) {
            server.state.add("studyLog", new JsonArray());
        }
        return server.state.getAsJsonArray("studyLog");
    }

    /** The user's log entries, oldest first, each with its date. */
    private static List<JsonObject> entries(StubServer server, JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : log(server)) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.has("daysAgo")) {
                entry.addProperty("date", LocalDate.now().minusDays(entry.remove("daysAgo").getAsLong()).toString());
            }
            if (entry.get("userId").getAsString().equals(user.get("userId").getAsString())) {
                mine.add(entry);
            }
        }
        return mine;
    }

    private static TreeSet<LocalDate> studyDays(List<JsonObject> entries) {
        TreeSet<LocalDate> days = new TreeSet<>();
        entries.forEach(e -> days.add(LocalDate.parse(e.get("date").getAsString())));
        return days;
    }

    /** How many days in a row the user studied, up to and including day (0 if not that day). */
    static int streakEndingOn(TreeSet<LocalDate> days, LocalDate day) {
        int count = 0;
        while (days.contains(day.minusDays(count))) {
            count++;
        }
        return count;
    }

    /** Each studied day from startDate to endDate, with its minutes and the streak that it ends. */
    private static JsonArray streakData(StubServer server, JsonObject user, Map<String, String> form) {
        List<JsonObject> entries = entries(server, user);
        TreeSet<LocalDate> days = studyDays(entries);
        JsonArray answer = new JsonArray();
        for (LocalDate day : days.subSet(LocalDate.parse(form.get("startDate")), true,
                LocalDate.parse(form.get("endDate")), true)) {
            int minutes = 0;
            for (JsonObject e : entries) {
                minutes += e.get("date").getAsString().equals(day.toString()) ? e.get("minutes").getAsInt() : 0;
            }
            JsonObject item = new JsonObject();
            item.addProperty("date", day.toString());
            item.addProperty("minutes", minutes);
            item.addProperty("streakCount", streakEndingOn(days, day));
            answer.add(item);
        }
        return answer;
    }

    /** The user's tests, documents and videos studied, and all learning minutes, from the study log. */
    private static JsonObject analyticsCounts(StubServer server, JsonObject user) {
        Map<String, Integer> done = new java.util.HashMap<>();
        int minutes = 0;
        for (JsonObject e : entries(server, user)) {
            done.merge(e.get("kind").getAsString(), 1, Integer::sum);
            minutes += e.get("minutes").getAsInt();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("testsAttempted", done.getOrDefault("Test", 0));
        answer.addProperty("docsViewed", done.getOrDefault("Doc", 0));
        answer.addProperty("videosViewed", done.getOrDefault("Video", 0));
        answer.addProperty("learningTime", String.valueOf(minutes));
        return answer;
    }

    private static JsonObject learningStats(StubServer server, JsonObject user) {
        int total = 0;
        int today = 0;
        for (JsonObject e : entries(server, user)) {
            total += e.get("minutes").getAsInt();
            today += e.get("date").getAsString().equals(LocalDate.now().toString()) ? e.get("minutes").getAsInt() : 0;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("learningTime", total);
        answer.addProperty("todayMinutes", today);
        ProfileArea.addBadgeCounts(server, user, answer);
        return answer;
    }

    /**
     * The current streak runs up to today, or up to yesterday while today isn't studied yet; the
     * longest is the longest run ever.
     */
    private static JsonObject profileCounts(StubServer server, Map<String, String> form) {
        server.requireUser(form);
        JsonObject user = server.userById(form.get("userId"));
        if (user == null) {
            throw new StubServer.Refusal(404, "No user " + form.get("userId"));
        }
        TreeSet<LocalDate> days = studyDays(entries(server, user));
        LocalDate today = LocalDate.now();
        int longest = 0;
        for (LocalDate day : days) {
            longest = Math.max(longest, streakEndingOn(days, day));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("currentStreak", Math.max(streakEndingOn(days, today), streakEndingOn(days, today.minusDays(1))));
        answer.addProperty("longestStreak", longest);
        return answer;
    }

    /**
     * The studied days from startDate up to (not including) endDate, newest first, each with page
     * pageNumber of its items (newest first) whose title holds searchText when given; hasMore
     * tells whether the user studied before startDate.
     */
    private static JsonObject studyContent(StubServer server, JsonObject user, Map<String, String> form) {
        LocalDate start = LocalDate.parse(form.get("startDate"));
        LocalDate end = LocalDate.parse(form.get("endDate"));
        int page = Integer.parseInt(form.getOrDefault("pageNumber", "0"));
        String search = form.getOrDefault("searchText", "").toLowerCase(Locale.ROOT);
        List<JsonObject> entries = entries(server, user);
        JsonArray list = new JsonArray();
        int count = 0;
        for (LocalDate day : studyDays(entries).descendingSet().subSet(end, false, start, true)) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject e : entries) {
                if (e.get("date").getAsString().equals(day.toString())
                        && e.get("title").getAsString().toLowerCase(Locale.ROOT).contains(search)) {
                    items.add(0, e);
                }
            }
            List<JsonObject> pageItems = items.subList(Math.min(items.size(), page * PAGE_SIZE),
                    Math.min(items.size(), (page + 1) * PAGE_SIZE));
            if (pageItems.isEmpty()) {
                continue;
            }
            JsonObject shown = new JsonObject();
            shown.addProperty("date", day.format(SHOWN_DATE));
            shown.addProperty("title", day.format(DAY_TITLE));
            shown.addProperty("subtitle", items.size() + (items.size() == 1 ? " item studied" : " items studied"));
            shown.addProperty("totalItems", items.size());
            JsonArray content = new JsonArray();
            for (String kind : new String[] {"Doc", "Video", "Test"}) {
                int n = 0;
                for (JsonObject e : pageItems) {
                    n += e.get("kind").getAsString().equals(kind) ? 1 : 0;
                }
                shown.addProperty(kind.toLowerCase(Locale.ROOT) + "Count", n);
            }
            for (JsonObject e : pageItems) {
                JsonObject c = new JsonObject();
                c.add("kind", e.get("kind"));
                c.add("title", e.get("title"));
                content.add(c);
            }
            shown.add("contentList", content);
            list.add(shown);
            count += pageItems.size();
        }
        JsonObject answer = new JsonObject();
        answer.add("studyList", list);
        answer.addProperty("count", count);
        answer.addProperty("hasMore", !studyDays(entries).headSet(start).isEmpty());
        return answer;
    }
}
