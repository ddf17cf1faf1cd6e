/*
 * Stand-in for the app's backend: the explore area (enrolled courses and categories, countries, exam search,
 * the learn tab's banners, top educators) and the search of tests, docs and videos, answered from the server's state (see StubServer).
 */
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ExploreArea implements Area {
    /** Every category's picture: the plain placeholder that the server serves. */
    static final String CATEGORY_IMAGE = "http://localhost:" + StubServer.PORT + "/files/category.png";

    @Override
    public JsonElement answer(StubServer server, String path, Map<String, String> form) {
        switch (path) {
            case "getEnrolledCourses":
                return enrolledCourses(server, server.requireUser(form), "1".equals(form.get("ShowCourseProgress")));
            case "removeEnrolledCourse":
                return removeEnrolledCourse(server.requireUser(form), form.get("CourseId"));
            case "changeAddRemoveCategory":
                return changeCategories(server, server.requireUser(form), form);
            case "removeEnrolledCategoryCourse":
                form.put("removecatid", form.get("catId"));
                return changeCategories(server, server.requireUser(form), form);
            case "getExamSearch":
                server.requireUser(form);
                return examSearch(server, String.valueOf(form.get("searchtext")));
            case "getLearnTabBannerAdsList":
                server.requireUser(form);
                return server.state.getAsJsonArray("banners");
            case "searchTest":
                server.requireUser(form);
                return searchTests(server, String.valueOf(form.get("searchText")), form.getOrDefault("catName", ""));
            case "searchContent":
                server.requireUser(form);
                return searchContents(server, String.valueOf(form.get("query")), form.getOrDefault("catName", ""));
            case "getCategoriesCoursesList_Pagination":
                return coursePage(server, server.requireUser(form), ids(form.get("CategoryIds")), form.get("pageNumber"), false);
            case "getRecommendedPartnerCoursesList":
                return coursePage(server, server.requireUser(form), ids(form.get("CategoryIds")), form.get("pageNumber"), true);
            case "searchCourse":
                return searchCourses(server, server.requireUser(form), String.valueOf(form.get("query")), form.getOrDefault("catName", ""));
            case "searchAllV1":
                return searchAll(server, server.requireUser(form), String.valueOf(form.get("query")), form.getOrDefault("catName", ""));
            case "getStudyPackages":
                server.requireUser(form);
                return studyPackages(server);
            case "getExploreScreenCategories":
                server.requireUser(form);
                return exploreCategories(server, form.getOrDefault("countryCode", ""));
            case "getInternationalCountries":
                return countries(server, server.requireUser(form));
            case "getDividedSubCategoriesList":
                server.requireUser(form);
                return subCategories(server, String.valueOf(form.get("MainCategoryId")));
            case "getExploreCourseSubcategoryCourseList_Pagination":
                return coursePage(server, server.requireUser(form), ids(form.get("CategoryId")), form.get("pageNumber"), false);
            case "enrollMultipleCourses":
                return enrol(server, server.requireUser(form), ids(form.get("CourseIdListCommaSeprated")));
            case "getTopEducators":
                server.requireUser(form);
                return topEducators(server);
            default:
                return null;
        }
    }

    /** A course of the state as the app's course lists carry it, with the user's progress if asked. */
    static JsonObject course(StubServer server, JsonObject user, String courseId, boolean withProgress) {
        JsonObject c = server.find("courses", "courseId", courseId);
        JsonObject item = new JsonObject();
        item.addProperty("courseId", courseId);
        item.add("courseName", c.get("courseName"));
        item.add("imageUrl", c.get("imageUrl"));
        item.add("categoryId", c.get("categoryId"));
        item.add("examName", server.find("categories", "catId", c.get("categoryId").getAsString()).get("catName"));
        JsonObject progress = user.has("courseProgress") ? user.getAsJsonObject("courseProgress") : new JsonObject();
        item.addProperty("progress", withProgress && progress.has(courseId) ? progress.get(courseId).getAsInt() : 0);
        return item;
    }

    /** The categories the user follows: those chosen, then those of the enrolled courses. */
    static Set<String> userCategoryIds(StubServer server, JsonObject user) {
        Set<String> ids = new LinkedHashSet<>();
        if (user.has("categoryIds")) {
            user.getAsJsonArray("categoryIds").forEach(e -> ids.add(e.getAsString()));
        }
        for (JsonElement e : user.getAsJsonArray("courses")) {
            JsonObject c = server.find("courses", "courseId", e.getAsJsonObject().get("courseId").getAsString());
            if (c != null) {
                ids.add(c.get("categoryId").getAsString());
            }
        }
        return ids;
    }

    private static JsonObject enrolledCourses(StubServer server, JsonObject user, boolean withProgress) {
        JsonArray courses = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("courses")) {
            courses.add(ContentArea.withContentCounts(server,
                    course(server, user, e.getAsJsonObject().get("courseId").getAsString(), withProgress), user));
        }
        JsonArray categories = new JsonArray();
        for (String id : userCategoryIds(server, user)) {
            JsonObject cat = server.find("categories", "catId", id);
            JsonObject item = new JsonObject();
            item.addProperty("categoryId", id);
            item.add("categoryName", cat.get("catName"));
            item.addProperty("imageUrl", CATEGORY_IMAGE);
            categories.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("enrolledCourses", courses);
        answer.add("userCategoriesOfInterest", categories);
        return answer;
    }

    private static JsonObject removeEnrolledCourse(JsonObject user, String courseId) {
        JsonArray courses = user.getAsJsonArray("courses");
        for (int i = 0; i < courses.size(); i++) {
            if (courses.get(i).getAsJsonObject().get("courseId").getAsString().equals(courseId)) {
                courses.remove(i);
                return StubServer.message(200, "You have left the course");
            }
        }
        throw new StubServer.Refusal(404, "You are not enrolled in course " + courseId);
    }

    /** Drops the categories of removecatid (all of them with removeall=1) with their courses; adds those of addcatid. */
    private static JsonObject changeCategories(StubServer server, JsonObject user, Map<String, String> form) {
        Set<String> mine = userCategoryIds(server, user);
        List<String> remove = "1".equals(form.get("removeall")) ? new ArrayList<>(mine) : ids(form.get("removecatid"));
        List<String> add = ids(form.get("addcatid"));
        if (remove.isEmpty() && add.isEmpty()) {
            throw new StubServer.Refusal(400, "Nothing to change");
        }
        for (String id : add) {
            if (server.find("categories", "catId", id) == null) {
                throw new StubServer.Refusal(404, "No category " + id);
            }
        }
        mine.removeAll(remove);
        mine.addAll(add);
        JsonArray categories = new JsonArray();
        mine.forEach(categories::add);
        user.add("categoryIds", categories);
        JsonArray courses = user.getAsJsonArray("courses");
        for (int i = courses.size() - 1; i >= 0; i--) {
            JsonObject c = server.find("courses", "courseId", courses.get(i).getAsJsonObject().get("courseId").getAsString());
            if (c != null && remove.contains(c.get("categoryId").getAsString())) {
                courses.remove(i);
            }
        }
        return StubServer.message(200, "Your account has been updated");
    }

    private static List<String> ids(String commaList) {
        List<String> ids = new ArrayList<>();
        for (String id : Arrays.asList(String.valueOf(commaList == null ? "" : commaList).split(","))) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** The categories whose name holds every word of the text, in any case. */
    private static JsonArray examSearch(StubServer server, String text) {
        JsonArray found = new JsonArray();
        String[] words = text.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (JsonElement e : server.state.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            String name = cat.get("catName").getAsString().toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) {
                all &= name.contains(w);
            }
            if (all) {
                JsonObject item = new JsonObject();
                item.add("id", cat.get("catId"));
                item.add("title", cat.get("catName"));
                item.addProperty("icon", CATEGORY_IMAGE);
                item.addProperty("coursesCount", coursesOf(server, cat.get("catId").getAsString()).size());
                item.addProperty("price", lowestPrice(server, cat.get("catId").getAsString()));
                found.add(item);
            }
        }
        return found;
    }

    static final int PAGE_SIZE = 10;

    /**
     * Page pageNumber (from 0) of the courses of the given categories (only partners' courses when partners),
     * with whether another page follows.
     */
    private static JsonObject coursePage(StubServer server, JsonObject user, List<String> categoryIds, String pageNumber,
            boolean partners) {
        int page;
        try {
            page = Integer.parseInt(String.valueOf(pageNumber));
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(400, "Bad page number " + pageNumber);
        }
        List<String> found = new ArrayList<>();
        for (JsonElement e : server.state.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            boolean partner = c.has("partner") && c.get("partner").getAsBoolean();
            if (categoryIds.contains(c.get("categoryId").getAsString()) && (partner || !partners)) {
                found.add(c.get("courseId").getAsString());
            }
        }
        JsonArray courses = new JsonArray();
        for (int i = page * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), (page + 1) * PAGE_SIZE); i++) {
            courses.add(course(server, user, found.get(i), false));
        }
        JsonObject answer = new JsonObject();
        answer.add("courses", courses);
        answer.addProperty("hasMore", (page + 1) * PAGE_SIZE < found.size());
        return answer;
    }

    private static List<String> coursesOf(StubServer server, String catId) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : server.state.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("categoryId").getAsString().equals(catId)) {
                ids.add(c.get("courseId").getAsString());
            }
        }
        return ids;
    }

    /** The lowest plan price of the bundles of a category, or of one bundle; 0 when it has none. */
    private static int lowestPrice(StubServer server, String catId) {
        int lowest = 0;
        for (JsonElement e : server.state.getAsJsonArray("bundles")) {
            JsonObject bundle = e.getAsJsonObject();
            if (bundle.get("catId").getAsString().equals(catId)) {
                int price = bundlePrice(bundle);
                lowest = lowest == 0 ? price : Math.min(lowest, price);
            }
        }
        return lowest;
    }

    private static int bundlePrice(JsonObject bundle) {
        int lowest = Integer.MAX_VALUE;
        for (JsonElement p : bundle.getAsJsonArray("plans")) {
            lowest = Math.min(lowest, p.getAsJsonObject().get("price").getAsInt());
        }
        return lowest == Integer.MAX_VALUE ? 0 : lowest;
    }

    private static boolean inCategory(StubServer server, String courseId, String catName) {
        JsonObject course = server.find("courses", "courseId", courseId);
        JsonObject category = course == null ? null : server.find("categories", "catId", course.get("categoryId").getAsString());
        return catName.isEmpty() || (category != null && catName.equals(category.get("catName").getAsString()));
    }

    /** The courses whose name holds every word of the query, in the category named catName unless it is empty. */
    private static JsonArray searchCourses(StubServer server, JsonObject user, String query, String catName) {
        JsonArray found = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            String id = c.get("courseId").getAsString();
            if (inCategory(server, id, catName) && holdsEveryWord(c.get("courseName").getAsString(), query)) {
                found.add(course(server, user, id, false));
            }
        }
        return found;
    }

    /** The courses, tests and docs/videos that match the query (in catName's category unless it is empty), each with its kind. */
    private static JsonArray searchAll(StubServer server, JsonObject user, String query, String catName) {
        JsonArray found = new JsonArray();
        for (JsonElement e : searchCourses(server, user, query, catName)) {
            found.add(searchItem(e.getAsJsonObject().get("courseId"), e.getAsJsonObject().get("courseName"), "course", e.getAsJsonObject().get("courseId")));
        }
        for (JsonElement e : searchTests(server, query, catName)) {
            found.add(searchItem(e.getAsJsonObject().get("id"), e.getAsJsonObject().get("title"), "test", e.getAsJsonObject().get("courseId")));
        }
        for (JsonElement e : searchContents(server, query, catName)) {
            found.add(searchItem(e.getAsJsonObject().get("conId"), e.getAsJsonObject().get("title"), "content", e.getAsJsonObject().get("courseId")));
        }
        return found;
    }

    private static JsonObject searchItem(JsonElement id, JsonElement title, String type, JsonElement courseId) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id.getAsString());
        item.add("title", title);
        item.addProperty("type", type);
        item.add("courseId", courseId);
        return item;
    }

    /** Every bundle on sale, with its category and lowest plan price. */
    private static JsonArray studyPackages(StubServer server) {
        JsonArray packages = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("bundles")) {
            JsonObject bundle = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("bundleId", bundle.get("bundleId"));
            item.add("bundleTitle", bundle.get("bundleTitle"));
            item.add("catId", bundle.get("catId"));
            item.add("catName", server.find("categories", "catId", bundle.get("catId").getAsString()).get("catName"));
            item.addProperty("price", bundlePrice(bundle));
            packages.add(item);
        }
        return packages;
    }

    private static JsonObject category(String id, JsonElement name) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.add("name", name);
        return item;
    }

    private static JsonObject group(String title, String subtitle, JsonArray categories) {
        JsonObject group = new JsonObject();
        group.addProperty("title", title);
        group.addProperty("subtitle", subtitle);
        group.add("categories", categories);
        return group;
    }

    /** The main categories, then each one's exams as a group, then every exam; the country stays as asked (IN when none). */
    private static JsonObject exploreCategories(StubServer server, String countryCode) {
        JsonArray groups = new JsonArray();
        JsonArray mains = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("mainCategories")) {
            mains.add(category(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("name")));
        }
        groups.add(group("Explore", "", mains));
        JsonArray all = new JsonArray();
        for (JsonElement m : mains) {
            groups.add(group(m.getAsJsonObject().get("name").getAsString(), "", subCategories(server, m.getAsJsonObject().get("id").getAsString())));
            all.addAll(subCategories(server, m.getAsJsonObject().get("id").getAsString()));
        }
        groups.add(group("All exams and classes", "Pick yours", all));
        JsonObject answer = new JsonObject();
        answer.add("groups", groups);
        answer.addProperty("countryCode", countryCode.isEmpty() ? "IN" : countryCode);
        return answer;
    }

    /** The countries whose exams can be explored, the user's own (by phone code) first. */
    private static JsonArray countries(StubServer server, JsonObject user) {
        String dialCode = user.has("countryCode") ? user.get("countryCode").getAsString() : "+91";
        JsonArray own = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("countries")) {
            JsonObject country = e.getAsJsonObject().deepCopy();
            (dialCode.equals(country.remove("dialCode").getAsString()) ? own : others).add(country);
        }
        own.addAll(others);
        return own;
    }

    /** The categories under the main category with this id. */
    private static JsonArray subCategories(StubServer server, String mainId) {
        JsonObject main = server.find("mainCategories", "id", mainId);
        if (main == null) {
            throw new StubServer.Refusal(404, "No main category " + mainId);
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            if (cat.has("mainCategory") && cat.get("mainCategory").getAsString().equals(main.get("name").getAsString())) {
                found.add(category(cat.get("catId").getAsString(), cat.get("catName")));
            }
        }
        return found;
    }

    /** Enrols the user in each course (those already taken stay as they are). */
    private static JsonObject enrol(StubServer server, JsonObject user, List<String> courseIds) {
        if (courseIds.isEmpty()) {
            throw new StubServer.Refusal(400, "No course picked");
        }
        for (String id : courseIds) {
            if (server.find("courses", "courseId", id) == null) {
                throw new StubServer.Refusal(404, "No course " + id);
            }
        }
        JsonArray courses = user.getAsJsonArray("courses");
        for (String id : courseIds) {
            JsonObject c = server.find("courses", "courseId", id);
            boolean taken = false;
            for (JsonElement e : courses) {
                taken |= e.getAsJsonObject().get("courseId").getAsString().equals(id);
            }
            if (!taken) {
                JsonObject entry = new JsonObject();
                entry.addProperty("courseId", id);
                entry.add("courseName", c.get("courseName"));
                courses.add(entry);
            }
        }
        return StubServer.message(1, "You have joined " + courseIds.size() + " course(s)");
    }

    /** The users who made courses, those with the most courses first. */
    private static JsonArray topEducators(StubServer server) {
        Map<String, Integer> made = new java.util.LinkedHashMap<>();
        for (JsonElement e : server.state.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("creatorId")) {
                made.merge(c.get("creatorId").getAsString(), 1, Integer::sum);
            }
        }
        JsonArray educators = new JsonArray();
        made.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(entry -> {
            JsonObject item = new JsonObject();
            item.addProperty("userId", entry.getKey());
            item.add("name", server.find("users", "userId", entry.getKey()).get("fullName"));
            item.addProperty("coursesCount", entry.getValue());
            educators.add(item);
        });
        return educators;
    }

    /** The tests whose title holds every word of the text, in the category named catName unless it is empty. */
    private static JsonArray searchTests(StubServer server, String text, String catName) {
        JsonArray found = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("tests")) {
            JsonObject test = e.getAsJsonObject();
            JsonObject course = server.find("courses", "courseId", test.get("courseId").getAsString());
            JsonObject category = course == null ? null : server.find("categories", "catId", course.get("categoryId").getAsString());
            boolean inCategory = catName.isEmpty() || (category != null && catName.equals(category.get("catName").getAsString()));
            if (inCategory && holdsEveryWord(test.get("title").getAsString(), text)) {
                JsonObject item = new JsonObject();
                item.add("id", test.get("quizId"));
                item.add("guid", test.get("quizGuid"));
                item.add("title", test.get("title"));
                item.add("courseId", test.get("courseId"));
                found.add(item);
            }
        }
        return found;
    }

    private static boolean holdsEveryWord(String name, String text) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty() && !lower.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** The docs and videos whose title or text holds every word of the text, in the category named catName unless it is empty. */
    private static JsonArray searchContents(StubServer server, String text, String catName) {
        JsonArray found = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("contents")) {
            JsonObject content = e.getAsJsonObject();
            JsonObject course = server.find("courses", "courseId", content.get("courseId").getAsString());
            JsonObject category = course == null ? null : server.find("categories", "catId", course.get("categoryId").getAsString());
            boolean inCategory = catName.isEmpty() || (category != null && catName.equals(category.get("catName").getAsString()));
            String words = content.get("title").getAsString() + " " + (content.has("body") ? content.get("body").getAsString() : "");
            if (inCategory && holdsEveryWord(words, text)) {
                JsonObject item = new JsonObject();
                for (String key : new String[] {"conId", "contentIdText", "type", "title", "chapterName", "courseId"}) {
                    item.add(key, content.get(key));
                }
                found.add(item);
            }
        }
        return found;
    }
}
