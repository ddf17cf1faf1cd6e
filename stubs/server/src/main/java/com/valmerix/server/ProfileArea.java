/*
 * Stand-in for the app's backend: the profile and social endpoints of the server replacement (see
 * StubServer). People follow and block each other (state arrays follows and blocks); a block
 * between two people hides each from the other's lists and timeline and stops following.
 */
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ProfileArea implements Area {
    /** Timeline entries in one answer; the next page starts after the last one's date. */
    static final int TIMELINE_PAGE = 5;

    @Override
    public JsonElement answer(StubServer server, String path, Map<String, String> form) {
        switch (path) {
            case "fetchBasicUserInfo":
                return basicInfo(server, server.requireUser(form), target(server, form.get("userid")));
            case "fetchCommonCounts":
                return counts(server, target(server, form.get("UserId")));
            case "fetchTeacherUploadedData":
                return uploads(server, target(server, form.get("userId")));
            case "otherProfileTopResult":
                return topResult(server, target(server, form.get("UserId")));
            case "userTimeline":
            case "getUserTimeline":
                return timeline(server, server.requireUser(form), target(server, form.get("userid")), form.get("EndDate"));
            case "createdCourses":
                return createdCourses(server, form.get("UserId"));
            case "getTeacherCreatedCourse": {
                JsonObject answer = new JsonObject();
                answer.add("courses", createdCourses(server, form.get("UserId")));
                return answer;
            }
            case "categoryCourses":
                return categoryCourses(server, form.get("CategoryIds"));
            case "getUploadedContent":
            case "getRatedContent":
                return documents(server, form.containsKey("userId") ? target(server, form.get("userId")) : server.requireUser(form),
                        path.equals("getRatedContent"));
            case "followUnFollow":
                return followUnFollow(server, server.requireUser(form), form.get("PeopleUserId"));
            case "followUnFollowRequest":
                return followUnFollowRequest(server, server.requireUser(form), form.get("PeopleUserId"));
            case "getFollowers":
            case "getFollowing":
                return people(server, server.requireUser(form), target(server, form.get("UserId")), path.equals("getFollowers"));
            case "searchPeople":
                return answerers(server, server.requireUser(form), form.getOrDefault("query", ""));
            case "RemoveMyFollower":
                return removeFollower(server, server.requireUser(form), form.get("RemoveUserId"));
            case "blockUser":
            case "unblockUser":
                return block(server, server.requireUser(form), target(server, form.get("RecieverId")), path.equals("blockUser"));
            case "reportUser":
                return report(server, server.requireUser(form), target(server, form.get("userId")), form.get("comment"));
            case "getUserLevelDetails":
                server.requireUser(form);
                return levelDetails(server, target(server, form.get("UserId")));
            case "saveFacebookContacts":
                return facebookContacts(server, server.requireUser(form), form.getOrDefault("contacts", ""));
            case "uploadProfileImage":
                return uploadImage(server, server.requireUser(form), form);
            case "updateProfile":
                return updateProfile(server.requireUser(form), form);
            default:
                return null;
        }
    }

    private static int id(JsonObject user) {
        return user.get("userId").getAsInt();
    }

    private static JsonObject target(StubServer server, String userId) {
        JsonObject user = userId == null ? null : server.userById(userId);
        if (user == null) {
            throw new StubServer.Refusal(404, "No user " + userId);
        }
        return user;
    }

    static boolean follows(StubServer server, int follower, int followee) {
        return indexOf(server, "follows", "follower", follower, "followee", followee) >= 0;
    }

    static boolean blocked(StubServer server, int a, int b) {
        return indexOf(server, "blocks", "blocker", a, "blocked", b) >= 0 || indexOf(server, "blocks", "blocker", b, "blocked", a) >= 0;
    }

    private static int indexOf(StubServer server, String array, String key1, int value1, String key2, int value2) {
        JsonArray list = server.state.getAsJsonArray(array);
        for (int i = 0; i < list.size(); i++) {
            JsonObject pair = list.get(i).getAsJsonObject();
            if (pair.get(key1).getAsInt() == value1 && pair.get(key2).getAsInt() == value2) {
                return i;
            }
        }
        return -1;
    }

    private static JsonObject pair(String key1, int value1, String key2, int value2) {
        JsonObject pair = new JsonObject();
        pair.addProperty(key1, value1);
        pair.addProperty(key2, value2);
        return pair;
    }

    private static JsonObject basicInfo(StubServer server, JsonObject viewer, JsonObject user) {
        JsonObject info = new JsonObject();
        for (String key : new String[] {"userId", "fullName", "imageUrl", "categoryId"}) {
            if (user.has(key)) {
                info.add(key, user.get(key));
            }
        }
        info.addProperty("isFollowing", follows(server, id(viewer), id(user)));
        info.addProperty("isFollower", follows(server, id(user), id(viewer)));
        info.addProperty("isBlocked", indexOf(server, "blocks", "blocker", id(viewer), "blocked", id(user)) >= 0);
        return info;
    }

    private static List<JsonObject> all(StubServer server, String array, String key, int userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.state.getAsJsonArray(array)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(key).getAsInt() == userId) {
                found.add(o);
            }
        }
        return found;
    }

    private static JsonObject counts(StubServer server, JsonObject user) {
        JsonObject counts = new JsonObject();
        counts.addProperty("followers", all(server, "follows", "followee", id(user)).size());
        counts.addProperty("following", all(server, "follows", "follower", id(user)).size());
        counts.addProperty("answers", all(server, "answeredQuestions", "userId", id(user)).size());
        return counts;
    }

    private static JsonObject uploads(StubServer server, JsonObject user) {
        JsonObject uploads = new JsonObject();
        uploads.addProperty("documents", all(server, "documents", "uploaderId", id(user)).size());
        uploads.addProperty("courses", createdCourses(server, String.valueOf(id(user))).size());
        return uploads;
    }

    /** The user's best-scoring test attempt, or nothing when the user attempted none. */
    private static JsonObject topResult(StubServer server, JsonObject user) {
        JsonObject best = null;
        for (JsonObject attempt : all(server, "testAttempts", "userId", id(user))) {
            if (best == null || attempt.get("score").getAsInt() > best.get("score").getAsInt()) {
                best = attempt;
            }
        }
        JsonObject result = new JsonObject();
        if (best != null) {
            result.addProperty("testName", server.find("courseTests", "guid", best.get("testGuid").getAsString()).get("title").getAsString());
            result.add("score", best.get("score"));
        }
        return result;
    }

    /** A page of the user's timeline, newest first, older than endDate when one is given; empty across a block. */
    private static JsonArray timeline(StubServer server, JsonObject viewer, JsonObject user, String endDate) {
        JsonArray page = new JsonArray();
        if (blocked(server, id(viewer), id(user))) {
            return page;
        }
        List<JsonObject> entries = all(server, "activities", "userId", id(user));
        entries.sort(Comparator.comparing((JsonObject o) -> o.get("date").getAsString()).reversed());
        for (JsonObject entry : entries) {
            boolean older = endDate == null || endDate.isEmpty() || entry.get("date").getAsString().compareTo(endDate) < 0;
            if (older && page.size() < TIMELINE_PAGE) {
                page.add(entry);
            }
        }
        return page;
    }

    private static JsonArray createdCourses(StubServer server, String userId) {
        JsonArray courses = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("courses")) {
            JsonObject course = e.getAsJsonObject();
            if (course.has("creatorId") && course.get("creatorId").getAsString().equals(userId)) {
                courses.add(course);
            }
        }
        return courses;
    }

    private static JsonArray categoryCourses(StubServer server, String categoryId) {
        JsonArray courses = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("courses")) {
            if (e.getAsJsonObject().get("categoryId").getAsString().equals(categoryId)) {
                courses.add(e);
            }
        }
        return courses;
    }

    private static JsonArray documents(StubServer server, JsonObject user, boolean rated) {
        JsonArray documents = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("documents")) {
            JsonObject document = e.getAsJsonObject();
            boolean mine = rated ? document.getAsJsonArray("ratedBy").contains(new JsonPrimitive(id(user)))
                    : document.get("uploaderId").getAsInt() == id(user);
            if (mine) {
                documents.add(document);
            }
        }
        return documents;
    }

    /** Follows the person, or stops following; why it can't be done otherwise. */
    private static String toggleFollow(StubServer server, JsonObject viewer, String peopleUserId) {
        JsonObject person = target(server, peopleUserId);
        if (id(person) == id(viewer)) {
            return "You can't follow yourself";
        }
        if (blocked(server, id(viewer), id(person))) {
            return "You can't follow " + person.get("fullName").getAsString() + " while one of you has blocked the other";
        }
        int index = indexOf(server, "follows", "follower", id(viewer), "followee", id(person));
        if (index >= 0) {
            server.state.getAsJsonArray("follows").remove(index);
            return null;
        }
        server.state.getAsJsonArray("follows").add(pair("follower", id(viewer), "followee", id(person)));
        return null;
    }

    /** The app reads an empty or numeric answer as done (1 now following, 0 not), any other text as the reason it wasn't. */
    private static JsonElement followUnFollow(StubServer server, JsonObject viewer, String peopleUserId) {
        String refusal = toggleFollow(server, viewer, peopleUserId);
        return new JsonPrimitive(refusal != null ? refusal : follows(server, id(viewer), Integer.parseInt(peopleUserId)) ? "1" : "0");
    }

    private static JsonElement followUnFollowRequest(StubServer server, JsonObject viewer, String peopleUserId) {
        String refusal = toggleFollow(server, viewer, peopleUserId);
        if (refusal != null) {
            throw new StubServer.Refusal(403, refusal);
        }
        JsonObject state = new JsonObject();
        state.addProperty("following", follows(server, id(viewer), Integer.parseInt(peopleUserId)));
        state.addProperty("follower", follows(server, Integer.parseInt(peopleUserId), id(viewer)));
        return state;
    }

    /**
     * The people, other than the viewer and those the viewer blocked or is blocked by, who answered
     * a question that shares a word of five letters or more with the query.
     */
    private static JsonArray answerers(StubServer server, JsonObject viewer, String query) {
        Set<String> words = new HashSet<>();
        for (String word : query.toLowerCase(Locale.ROOT).split("[^\\p{L}]+")) {
            if (word.length() >= 5) {
                words.add(word);
            }
        }
        Set<Integer> found = new LinkedHashSet<>();
        for (JsonElement e : server.state.getAsJsonArray("forumPosts")) {
            JsonObject answer = e.getAsJsonObject();
            String root = answer.get("rootPostId").getAsString();
            if (root.equals(answer.get("postId").getAsString())) {
                continue;
            }
            JsonObject question = server.find("forumPosts", "postId", root);
            for (String word : question.get("post").getAsString().toLowerCase(Locale.ROOT).split("[^\\p{L}]+")) {
                if (words.contains(word)) {
                    found.add(answer.get("userId").getAsInt());
                }
            }
        }
        JsonArray people = new JsonArray();
        for (int personId : found) {
            if (personId == id(viewer) || blocked(server, id(viewer), personId)) {
                continue;
            }
            people.add(person(server, viewer, personId));
        }
        return people;
    }

    /** A person as the people lists give one: name, and whether each follows the other. */
    private static JsonObject person(StubServer server, JsonObject viewer, int personId) {
        JsonObject person = new JsonObject();
        person.addProperty("userId", String.valueOf(personId));
        person.add("fullName", server.userById(String.valueOf(personId)).get("fullName"));
        person.addProperty("follower", follows(server, personId, id(viewer)));
        person.addProperty("following", follows(server, id(viewer), personId));
        return person;
    }

    /** Who follows the user (followers) or whom the user follows, less those who and the viewer blocked each other. */
    private static JsonArray people(StubServer server, JsonObject viewer, JsonObject user, boolean followers) {
        JsonArray people = new JsonArray();
        for (JsonObject follow : all(server, "follows", followers ? "followee" : "follower", id(user))) {
            int personId = follow.get(followers ? "follower" : "followee").getAsInt();
            if (blocked(server, id(viewer), personId)) {
                continue;
            }
            people.add(person(server, viewer, personId));
        }
        return people;
    }

    private static JsonElement removeFollower(StubServer server, JsonObject viewer, String followerId) {
        int index = indexOf(server, "follows", "follower", Integer.parseInt(followerId), "followee", id(viewer));
        if (index < 0) {
            return new JsonPrimitive("0");
        }
        server.state.getAsJsonArray("follows").remove(index);
        return new JsonPrimitive("1");
    }

    /** A block also ends following both ways; unblocking brings no follow back. */
    private static JsonObject block(StubServer server, JsonObject viewer, JsonObject user, boolean block) {
        int index = indexOf(server, "blocks", "blocker", id(viewer), "blocked", id(user));
        String name = user.get("fullName").getAsString();
        if (block && index < 0) {
            server.state.getAsJsonArray("blocks").add(pair("blocker", id(viewer), "blocked", id(user)));
            for (int[] way : new int[][] {{id(viewer), id(user)}, {id(user), id(viewer)}}) {
                int follow = indexOf(server, "follows", "follower", way[0], "followee", way[1]);
                if (follow >= 0) {
                    server.state.getAsJsonArray("follows").remove(follow);
                }
            }
        } else if (!block && index >= 0) {
            server.state.getAsJsonArray("blocks").remove(index);
        }
        JsonObject answer = StubServer.message(200, name + (block ? " is blocked" : " is unblocked"));
        answer.addProperty("blocked", block);
        return answer;
    }

    private static JsonObject report(StubServer server, JsonObject viewer, JsonObject user, String comment) {
        if (comment == null || comment.trim().isEmpty()) {
            throw new StubServer.Refusal(400, "Please tell us why you are reporting this user");
        }
        JsonObject report = pair("reporter", id(viewer), "reported", id(user));
        report.addProperty("comment", comment);
        server.state.getAsJsonArray("reports").add(report);
        return StubServer.message(200, "Thank you, we will review this profile");
    }

    /**
     * Level points: one for every 5 upvotes on the user's answers, one a correct test answer, one
     * for every 10 learning minutes, and 50 for joining the paid plan. The study counts (content,
     * test, correctAnswers) are the user's "studied" record when there is one, else worked out from
     * the documents read and the test attempts.
     */
    private static JsonObject levelDetails(StubServer server, JsonObject user) {
        int upvotes = 0;
        for (JsonObject answer : all(server, "answeredQuestions", "userId", id(user))) {
            upvotes += answer.get("upvotes").getAsInt();
        }
        int correct = 0;
        List<JsonObject> attempts = all(server, "testAttempts", "userId", id(user));
        for (JsonObject attempt : attempts) {
            correct += attempt.get("correct").getAsInt();
        }
        int docs = 0;
        for (JsonObject entry : all(server, "activities", "userId", id(user))) {
            docs += entry.get("contentType").getAsString().equals("doc") ? 1 : 0;
        }
        int tests = attempts.size();
        if (user.has("studied")) {
            JsonObject studied = user.getAsJsonObject("studied");
            docs = studied.get("content").getAsInt();
            tests = studied.get("test").getAsInt();
            correct = studied.get("correctAnswers").getAsInt();
        }
        int minutes = user.has("learningMinutes") ? user.get("learningMinutes").getAsInt() : 0;
        boolean bonus = user.has("joiningBonus") && user.get("joiningBonus").getAsBoolean();
        JsonObject level = new JsonObject();
        level.addProperty("upvotesNeeded", 5);
        level.addProperty("upvotePoints", upvotes / 5);
        level.addProperty("correctAnswers", correct);
        level.addProperty("correctAnswerPoints", correct);
        level.addProperty("learningMinutes", minutes);
        level.addProperty("content", docs);
        level.addProperty("test", tests);
        level.addProperty("level", upvotes / 5 + correct + minutes / 10 + (bonus ? 50 : 0));
        return level;
    }

    /** Adds to the user's learning stats the streaks of at least 3, 5 and 7 days, and the tests and documents done. */
    static void addBadgeCounts(StubServer server, JsonObject user, JsonObject stats) {
        int[] counts = new int[3];
        if (user.has("streaks")) {
            for (JsonElement streak : user.getAsJsonArray("streaks")) {
                for (int i = 0; i < 3; i++) {
                    counts[i] += streak.getAsInt() >= 3 + 2 * i ? 1 : 0;
                }
            }
        }
        JsonObject level = levelDetails(server, user);
        stats.addProperty("threeX", counts[0]);
        stats.addProperty("fiveX", counts[1]);
        stats.addProperty("sevenX", counts[2]);
        stats.add("totalTests", level.get("test"));
        stats.add("totalDocs", level.get("content"));
    }

    /** Keeps the user's Facebook friends ("id:name" pairs) and tells how many are on the app. */
    private static JsonObject facebookContacts(StubServer server, JsonObject user, String contacts) {
        JsonArray friends = new JsonArray();
        int onApp = 0;
        for (String contact : contacts.split(",")) {
            if (contact.isEmpty()) {
                continue;
            }
            String facebookId = contact.substring(0, contact.indexOf(':') < 0 ? contact.length() : contact.indexOf(':'));
            friends.add(facebookId);
            onApp += server.find("users", "facebookId", facebookId) != null ? 1 : 0;
        }
        user.add("facebookContacts", friends);
        return StubServer.message(200, onApp + " of your Facebook friends are on ValmeRix");
    }

    /** The picture is kept under the user's id; its address is the answer's message. */
    private static JsonObject uploadImage(StubServer server, JsonObject user, Map<String, String> form) {
        String name = form.get("file");
        if (name == null || name.isEmpty()) {
            throw new StubServer.Refusal(400, "No picture was sent");
        }
        String address = "https://valmerix.example/profile/" + id(user) + "/" + name;
        user.addProperty("imageUrl", address);
        return StubServer.message(200, address);
    }

    private static JsonObject updateProfile(JsonObject user, Map<String, String> form) {
        for (String key : new String[] {"fullName", "userImage", "about"}) {
            String value = form.get(key);
            if (value != null && !value.trim().isEmpty()) {
                user.addProperty(key.equals("userImage") ? "imageUrl" : key, value);
            }
        }
        return StubServer.message(200, "Profile updated");
    }
}
