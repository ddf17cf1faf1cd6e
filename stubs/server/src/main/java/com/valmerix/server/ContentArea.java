/*
 * Stand-in for the app's backend: the course content endpoints (documents, videos, the saved
 * list, the study planner) of the server replacement, answered from its state (see StubServer).
 */
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Map;

/**
 * Contents are seeded in "contents"; a piece that isn't free is locked for a user who hasn't paid
 * ("premium"). Each user keeps a saved list ("savedContent", content ids) and a study plan end
 * date per course ("planners").
 */
final class ContentArea implements Area {
    @Override
    public JsonElement answer(StubServer server, String path, Map<String, String> form) {
        switch (path) {
            case "getContentOtherDetail":
                return contentDetail(server, form);
            case "addToSavedList":
                return addToSavedList(server, form);
            case "removeFromSavedList":
                return removeFromSavedList(server, form);
            case "setPlannerEndDate":
                return setPlannerEndDate(server, form);
            case "updatePlannerDays":
                return updatePlannerDays(server, form);
            case "getCourseDetailsLogout":
                return server.courseDetails(form.get("courseId"), null);
            case "getCourseAllDoc":
                return chapterPage(server, form, true);
            case "getCourseAllVideos":
                return chapterPage(server, form, false);
            case "getCourseAllContent":
                return chapterPage(server, form, null);
            case "getUnAttemptedTestWithCourseId":
                return unattemptedTests(server, form);
            case "getDocAndVideoSavedContent":
                return savedContent(server, form);
            case "savedListDoubt":
                return savedDoubts(server.requireUser(form));
            case "getWeakTopic_Test":
                return weakTopicCourses(server, form);
            case "getSubscriptionDetailsv3":
            case "getSubscriptionDetails":
                return planPrice(server, form);
            case "getRecommendations":
                return recommendations(server, server.requireUser(form));
            case "getOldRecommendations":
                return popularTests(server, server.requireUser(form));
            case "getDataBuyTogethrContent":
                return bundlesOfCategory(server, form);
            case "getDataTopClasses":
                return topCourses(server);
            default:
                return null;
        }
    }

    static boolean paid(JsonObject user) {
        return user != null && user.has("premium") && user.get("premium").getAsBoolean();
    }

    /** A content as the user may see it: without its body (or cards) while it is locked for them. */
    static JsonObject view(JsonObject content, JsonObject user) {
        JsonObject copy = content.deepCopy();
        boolean locked = !content.get("isFree").getAsBoolean() && !paid(user);
        copy.addProperty("id", content.get("conId").getAsLong());
        copy.addProperty("locked", locked);
        copy.addProperty("saved", savedList(user).contains(content.get("conId")));
        JsonObject extra = new JsonObject();
        extra.add("baseCourseId", content.get("courseId"));
        copy.add("extra", extra);
        if (locked) {
            copy.remove("body");
            copy.remove("cards");
        }
        return copy;
    }

    /** The course's contents in seed order, each as user may see it. */
    static JsonArray courseContents(StubServer server, String courseId, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("contents")) {
            if (e.getAsJsonObject().get("courseId").getAsString().equals(courseId)) {
                list.add(view(e.getAsJsonObject(), user));
            }
        }
        return list;
    }

    static JsonArray savedList(JsonObject user) {
        if (user == null) {
            return new JsonArray();
        }
        if (!user.has("savedContent")) {
            user.add("savedContent", new JsonArray());
        }
        return user.getAsJsonArray("savedContent");
    }

    private static JsonObject content(StubServer server, String conId) {
        JsonObject content = server.find("contents", "conId", String.valueOf(conId));
        if (content == null) {
            throw new StubServer.Refusal(404, "No content " + conId);
        }
        return content;
    }

    /** One content; a signed-out caller sees it as a user who hasn't paid. */
    /** A content opened by a signed-in user who may see it counts as a day of study. */
    private JsonElement contentDetail(StubServer server, Map<String, String> form) {
        JsonObject user = server.userByToken(form.get("token"));
        JsonObject shown = view(content(server, form.get("conId")), user);
        if (user != null && !shown.get("locked").getAsBoolean()) {
            StreakArea.recordStudy(server, user, shown.get("type").getAsString().equals("v") ? "Video" : "Doc", shown);
        }
        return shown;
    }

    private JsonElement addToSavedList(StubServer server, Map<String, String> form) {
        JsonObject user = server.requireUser(form);
        JsonObject content = content(server, form.get("ContentId"));
        JsonArray saved = savedList(user);
        if (!saved.contains(content.get("conId"))) {
            saved.add(content.get("conId"));
        }
        return StubServer.message(1, "Saved to my list");
    }

    private JsonElement removeFromSavedList(StubServer server, Map<String, String> form) {
        JsonObject user = server.requireUser(form);
        JsonObject content = content(server, form.get("ContentId"));
        return savedList(user).remove(content.get("conId"))
                ? StubServer.message(1, "Removed from my list")
                : StubServer.message(0, "This item is not in your list");
    }

    /** Stores the end date of the user's plan for the course; it must be a date after today. */
    private JsonElement setPlannerEndDate(StubServer server, Map<String, String> form) {
        JsonObject user = server.requireUser(form);
        LocalDate end;
        try {
            end = LocalDate.parse(String.valueOf(form.get("endDate")));
        } catch (DateTimeParseException e) {
            return StubServer.message(0, "Please select a date");
        }
        if (!end.isAfter(LocalDate.now())) {
            return StubServer.message(0, "The end date must be after today");
        }
        return plan(server, user, form.get("courseId"), end);
    }

    /** Plans the course anew to end the given number of days from today. */
    private JsonElement updatePlannerDays(StubServer server, Map<String, String> form) {
        JsonObject user = server.requireUser(form);
        int days = Integer.parseInt(form.getOrDefault("days", "0"));
        if (days <= 0) {
            return StubServer.message(0, "The plan needs at least one day");
        }
        return plan(server, user, form.get("courseId"), LocalDate.now().plusDays(days));
    }

    private static JsonElement plan(StubServer server, JsonObject user, String courseId, LocalDate end) {
        if (server.find("courses", "courseId", courseId) == null) {
            throw new StubServer.Refusal(404, "No course " + courseId);
        }
        if (!user.has("planners")) {
            user.add("planners", new JsonObject());
        }
        user.getAsJsonObject("planners").addProperty(courseId, end.toString());
        JsonObject answer = StubServer.message(1, "Study plan saved");
        answer.addProperty("endDate", end.toString());
        return answer;
    }

    /** A course as the documents tab needs it: its category, how many documents and videos it has, and whether all of them are locked. */
    static JsonObject withContentCounts(StubServer server, JsonObject item, JsonObject user) {
        JsonObject course = server.find("courses", "courseId", item.get("courseId").getAsString());
        int docs = 0;
        int videos = 0;
        boolean anyOpen = false;
        for (JsonElement e : courseContents(server, item.get("courseId").getAsString(), user)) {
            JsonObject content = e.getAsJsonObject();
            if (content.get("type").getAsString().equals("v")) {
                videos++;
            } else {
                docs++;
            }
            anyOpen |= !content.get("locked").getAsBoolean();
        }
        JsonObject category = new JsonObject();
        category.add("id", course.get("categoryId"));
        category.add("subCategories", new JsonArray());
        JsonArray categories = new JsonArray();
        categories.add(category);
        item.add("categories", categories);
        item.addProperty("docsCount", docs);
        item.addProperty("videosCount", videos);
        item.addProperty("locked", docs + videos > 0 && !anyOpen);
        return item;
    }

    /** The user's courses, with the categories they belong to. */
    private static final int CHAPTERS_A_PAGE = 2;

    /**
     * The chapters of a course that follow lastchapterid ("0" for the first page), a page at a
     * time, each with its documents (or videos, or with null both) as the user may see them;
     * chapter ids are the course id and the chapter's number.
     */
    static JsonElement chapterPage(StubServer server, Map<String, String> form, Boolean documents) {
        JsonObject user = server.userByToken(form.get("token"));
        String courseId = form.get("courseId");
        JsonObject course = server.find("courses", "courseId", courseId);
        if (course == null) {
            throw new StubServer.Refusal(404, "No course " + courseId);
        }
        JsonArray contents = courseContents(server, courseId, user);
        JsonArray chapters = new JsonArray();
        JsonArray names = course.getAsJsonArray("chapters");
        for (int i = 0; i < names.size(); i++) {
            JsonObject chapter = new JsonObject();
            chapter.addProperty("chapterId", courseId + String.format("%02d", i + 1));
            chapter.add("subCourseId", chapter.get("chapterId"));
            chapter.add("chapterName", names.get(i));
            JsonArray mine = new JsonArray();
            for (JsonElement e : contents) {
                JsonObject content = e.getAsJsonObject();
                if (content.get("chapterName").equals(names.get(i))
                        && (documents == null || content.get("type").getAsString().equals("v") != documents)) {
                    mine.add(content);
                }
            }
            chapter.add("contentList", mine);
            if (mine.size() > 0) {
                chapters.add(chapter);
            }
        }
        int start = 0;
        String last = form.getOrDefault("lastchapterid", "0");
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getAsJsonObject().get("chapterId").getAsString().equals(last)) {
                start = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(start + CHAPTERS_A_PAGE, chapters.size()); i++) {
            page.add(chapters.get(i));
        }
        JsonObject answer = StubServer.message(1, page.size() + " chapters");
        answer.add("chapterList", page);
        answer.addProperty("totalCount", chapters.size());
        answer.addProperty("loadMore", start + CHAPTERS_A_PAGE < chapters.size());
        return answer;
    }

    /**
     * The course's tests that the user hasn't attempted, each with its chapter's name; practice of
     * incorrect answers is offered once an attempt of one of the course's tests had some.
     */
    private static JsonElement unattemptedTests(StubServer server, Map<String, String> form) {
        JsonObject user = server.requireUser(form);
        String courseId = form.get("courseId");
        JsonArray tests = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("tests")) {
            JsonObject test = e.getAsJsonObject();
            if (!test.get("courseId").getAsString().equals(courseId)
                    || TestsArea.attemptCount(server, user, test.get("quizId").getAsString()) > 0) {
                continue;
            }
            tests.add(TestsArea.listed(test));
        }
        boolean incorrect = false;
        for (JsonElement e : server.state.getAsJsonArray("attempts")) {
            JsonObject attempt = e.getAsJsonObject();
            incorrect |= attempt.get("userId").equals(user.get("userId"))
                    && attempt.has("incorrectCount")
                    && attempt.get("courseId").getAsString().equals(courseId)
                    && attempt.get("incorrectCount").getAsInt() > 0;
        }
        JsonObject answer = StubServer.message(1, tests.size() + " tests");
        answer.add("tests", tests);
        answer.addProperty("isPracticeIncorrect", incorrect);
        return answer;
    }

    /** The categories the user follows ("categoryIds", else "categoryId"). */
    private static java.util.Set<String> categories(JsonObject user) {
        java.util.Set<String> ids = new java.util.HashSet<>();
        if (user.has("categoryIds")) {
            user.getAsJsonArray("categoryIds").forEach(id -> ids.add(id.getAsString()));
        } else if (user.has("categoryId")) {
            ids.add(user.get("categoryId").getAsString());
        }
        return ids;
    }

    /**
     * For the courses of the user's categories: their documents and videos that the user hasn't
     * saved (each as the user may see it), and their tests that the user hasn't attempted.
     */
    private static JsonElement recommendations(StubServer server, JsonObject user) {
        java.util.Set<String> courseIds = new java.util.HashSet<>();
        java.util.Set<String> categories = categories(user);
        for (JsonElement e : server.state.getAsJsonArray("courses")) {
            if (categories.contains(e.getAsJsonObject().get("categoryId").getAsString())) {
                courseIds.add(e.getAsJsonObject().get("courseId").getAsString());
            }
        }
        JsonArray contents = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("contents")) {
            JsonObject content = e.getAsJsonObject();
            if (courseIds.contains(content.get("courseId").getAsString()) && !"f".equals(content.get("type").getAsString())
                    && !savedList(user).contains(content.get("conId"))) {
                contents.add(view(content, user));
            }
        }
        JsonArray tests = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("tests")) {
            JsonObject test = e.getAsJsonObject();
            if (courseIds.contains(test.get("courseId").getAsString())
                    && TestsArea.attemptCount(server, user, test.get("quizId").getAsString()) == 0) {
                tests.add(TestsArea.listed(test));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("contents", contents);
        answer.add("tests", tests);
        return answer;
    }

    /** Every test, the most attempted by all users first; a user who hasn't paid gets the free ones only. */
    private static JsonElement popularTests(StubServer server, JsonObject user) {
        java.util.List<JsonObject> popular = new java.util.ArrayList<>();
        for (JsonElement e : server.state.getAsJsonArray("tests")) {
            if (paid(user) || !e.getAsJsonObject().get("paid").getAsBoolean()) {
                popular.add(e.getAsJsonObject());
            }
        }
        java.util.Map<String, Integer> attempts = new java.util.HashMap<>();
        for (JsonElement e : server.state.getAsJsonArray("attempts")) {
            attempts.merge(e.getAsJsonObject().get("quizId").getAsString(), 1, Integer::sum);
        }
        popular.sort(java.util.Comparator.comparing(test -> -attempts.getOrDefault(test.get("quizId").getAsString(), 0)));
        JsonArray tests = new JsonArray();
        popular.forEach(test -> tests.add(TestsArea.listed(test)));
        JsonObject answer = new JsonObject();
        answer.add("tests", tests);
        return answer;
    }

    /** The bundles of category catId ("0": the user's own), each with its course count and lowest price. */
    private static JsonElement bundlesOfCategory(StubServer server, Map<String, String> form) {
        String catId = form.getOrDefault("catId", "0");
        if (catId.equals("0")) {
            JsonObject user = server.requireUser(form);
            catId = user.has("categoryId") ? user.get("categoryId").getAsString() : "";
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("bundles")) {
            JsonObject bundle = e.getAsJsonObject();
            if (!bundle.get("catId").getAsString().equals(catId)) {
                continue;
            }
            int price = Integer.MAX_VALUE;
            for (JsonElement plan : bundle.getAsJsonArray("plans")) {
                price = Math.min(price, plan.getAsJsonObject().get("price").getAsInt());
            }
            JsonObject item = new JsonObject();
            item.addProperty("bundleId", bundle.get("bundleId").getAsInt());
            item.add("bundleTitle", bundle.get("bundleTitle"));
            item.addProperty("courseCount", bundle.getAsJsonArray("courseIds").size());
            item.addProperty("price", price);
            data.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** Every course with its category's name, the one most users are enrolled in first. */
    private static JsonElement topCourses(StubServer server) {
        java.util.Map<String, Integer> enrolled = new java.util.HashMap<>();
        for (JsonElement u : server.state.getAsJsonArray("users")) {
            if (!u.getAsJsonObject().has("courses")) {
                continue;
            }
            for (JsonElement c : u.getAsJsonObject().getAsJsonArray("courses")) {
                enrolled.merge(c.getAsJsonObject().get("courseId").getAsString(), 1, Integer::sum);
            }
        }
        java.util.List<JsonObject> courses = new java.util.ArrayList<>();
        for (JsonElement e : server.state.getAsJsonArray("courses")) {
            JsonObject course = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("courseId", course.get("courseId"));
            item.add("courseName", course.get("courseName"));
            item.add("categoryId", course.get("categoryId"));
            JsonObject category = server.find("categories", "catId", course.get("categoryId").getAsString());
            item.add("categoryName", category == null ? null : category.get("catName"));
            courses.add(item);
        }
        courses.sort(java.util.Comparator.comparing(c -> -enrolled.getOrDefault(c.get("courseId").getAsString(), 0)));
        JsonArray answer = new JsonArray();
        courses.forEach(answer::add);
        return answer;
    }

    /** The documents and videos in the user's saved list, the latest saved first. */
    private static JsonElement savedContent(StubServer server, Map<String, String> form) {
        JsonArray saved = savedList(server.requireUser(form));
        JsonArray items = new JsonArray();
        for (int i = saved.size() - 1; i >= 0; i--) {
            JsonObject content = server.find("contents", "conId", saved.get(i).getAsString());
            if (content == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", saved.get(i).getAsString());
            item.add("question", content.get("title"));
            item.add("title", content.get("title"));
            item.add("contentType", content.get("type"));
            items.add(item);
        }
        return items;
    }

    /** The doubts the user saved ("savedDoubts"). */
    private static JsonElement savedDoubts(JsonObject user) {
        return user.has("savedDoubts") ? user.get("savedDoubts") : new JsonArray();
    }

    /** The user's attempts of tests, each as the server scored it. */
    private static java.util.List<JsonObject> attempts(StubServer server, JsonObject user) {
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonElement e : server.state.getAsJsonArray("attempts")) {
            JsonObject attempt = e.getAsJsonObject();
            if (attempt.get("userId").equals(user.get("userId")) && attempt.has("incorrectCount")) {
                mine.add(attempt);
            }
        }
        return mine;
    }

    /** The courses of the tests the user answered some questions of wrongly: to revise. */
    private static JsonElement weakTopicCourses(StubServer server, Map<String, String> form) {
        JsonArray courses = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonObject attempt : attempts(server, server.requireUser(form))) {
            String courseId = attempt.get("courseId").getAsString();
            JsonObject course = server.find("courses", "courseId", courseId);
            if (attempt.get("incorrectCount").getAsInt() > 0 && course != null && seen.add(courseId)) {
                JsonObject item = new JsonObject();
                item.addProperty("courseId", courseId);
                item.add("courseName", course.get("courseName"));
                courses.add(item);
            }
        }
        JsonObject answer = StubServer.message(1, courses.size() + " courses to revise");
        answer.add("recommendedCourses", courses);
        return answer;
    }

    /** The cheapest plan of the category's bundles, and its price with the invite code's discount. */
    private static JsonElement planPrice(StubServer server, Map<String, String> form) {
        JsonObject cheapest = null;
        String title = null;
        for (JsonElement e : server.state.getAsJsonArray("bundles")) {
            JsonObject bundle = e.getAsJsonObject();
            if (!bundle.get("catId").getAsString().equals(form.get("catid"))) {
                continue;
            }
            for (JsonElement p : bundle.getAsJsonArray("plans")) {
                if (cheapest == null || p.getAsJsonObject().get("price").getAsDouble() < cheapest.get("price").getAsDouble()) {
                    cheapest = p.getAsJsonObject();
                    title = bundle.get("bundleTitle").getAsString();
                }
            }
        }
        if (cheapest == null) {
            return StubServer.message(0, "No plans for this category");
        }
        double price = cheapest.get("price").getAsDouble();
        JsonObject coupon = server.find("coupons", "code", String.valueOf(form.get("invitecode")));
        JsonObject answer = StubServer.message(1, "Plans of " + title);
        answer.addProperty("bundleTitle", title);
        answer.addProperty("price", price);
        answer.addProperty("discountedPrice", coupon == null ? price : price * (100 - coupon.get("discountPercent").getAsInt()) / 100);
        return answer;
    }
}
