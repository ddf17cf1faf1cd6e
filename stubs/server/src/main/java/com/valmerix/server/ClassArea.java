/*
 * Stand-in for the app's backend: the class-group endpoints of the server replacement (see
 * StubServer). A class group has members, an invite token and the items posted to it; its test
 * leaderboard is worked out from the members' attempts (state array testAttempts).
 */
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class ClassArea implements Area {
    @Override
    public JsonElement answer(StubServer server, String path, Map<String, String> form) {
        switch (path) {
            case "getClassGroups":
                return groups(server, server.requireUser(form));
            case "createClassGroup":
                return create(server, server.requireUser(form), form.get("className"));
            case "joinClassGroup":
                return join(server, server.requireUser(form), form.get("inviteToken"));
            case "saveClassMessage":
                return post(server, server.requireUser(form), form);
            case "getAttemptedTests":
                return attemptedTests(server, server.requireUser(form));
            case "getTestFromEnrolledCourses":
                return enrolledTests(server, server.requireUser(form));
            case "getClassQuestionsAnswered":
                return answered(server, server.requireUser(form));
            case "getClassTestDetails":
                return testDetails(server, server.requireUser(form), form.get("TestGuid"), form.get("classId"));
            default:
                return null;
        }
    }

    private static int id(JsonObject user) {
        return user.get("userId").getAsInt();
    }

    private static boolean member(JsonObject group, JsonObject user) {
        return group.getAsJsonArray("members").contains(new JsonPrimitive(id(user)));
    }

    private static JsonArray groups(StubServer server, JsonObject user) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("classGroups")) {
            JsonObject group = e.getAsJsonObject();
            if (member(group, user)) {
                JsonObject item = new JsonObject();
                item.add("classId", group.get("classId"));
                item.add("className", group.get("className"));
                item.addProperty("members", group.getAsJsonArray("members").size());
                mine.add(item);
            }
        }
        return mine;
    }

    /** A new class, with its maker as the first member and a fresh invite token. */
    private static JsonObject create(StubServer server, JsonObject user, String className) {
        if (className == null || className.trim().isEmpty()) {
            throw new StubServer.Refusal(400, "Please enter a class name");
        }
        JsonArray groups = server.state.getAsJsonArray("classGroups");
        int classId = 0;
        for (JsonElement e : groups) {
            classId = Math.max(classId, e.getAsJsonObject().get("classId").getAsInt());
        }
        JsonObject group = new JsonObject();
        group.addProperty("classId", classId + 1);
        group.addProperty("className", className.trim());
        group.addProperty("ownerId", id(user));
        JsonArray members = new JsonArray();
        members.add(id(user));
        group.add("members", members);
        group.addProperty("inviteToken", "inv-" + UUID.randomUUID());
        group.add("messages", new JsonArray());
        groups.add(group);
        return StubServer.message(200, "Class " + className.trim() + " created");
    }

    private static JsonObject join(StubServer server, JsonObject user, String inviteToken) {
        JsonObject group = inviteToken == null ? null : server.find("classGroups", "inviteToken", inviteToken);
        if (group == null) {
            throw new StubServer.Refusal(404, "This invite is no longer valid");
        }
        if (!member(group, user)) {
            group.getAsJsonArray("members").add(id(user));
        }
        return StubServer.message(200, "You joined " + group.get("className").getAsString());
    }

    /** Posts a test (postType 3), a document (2) or a question (5) to a class the user belongs to. */
    private static JsonObject post(StubServer server, JsonObject user, Map<String, String> form) {
        JsonObject group = server.find("classGroups", "classId", form.get("classId"));
        if (group == null || !member(group, user)) {
            throw new StubServer.Refusal(403, "You are not a member of this class");
        }
        JsonObject message = new JsonObject();
        message.addProperty("userId", id(user));
        for (String key : new String[] {"postType", "contentId", "message"}) {
            message.addProperty(key, form.getOrDefault(key, ""));
        }
        group.getAsJsonArray("messages").add(message);
        return StubServer.message(200, "Posted to " + group.get("className").getAsString());
    }

    private static List<JsonObject> attempts(StubServer server, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.state.getAsJsonArray("testAttempts")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** The tests the user attempted, each once. */
    private static JsonArray attemptedTests(StubServer server, JsonObject user) {
        JsonArray tests = new JsonArray();
        for (JsonObject attempt : attempts(server, "userId", String.valueOf(id(user)))) {
            JsonObject test = server.find("courseTests", "guid", attempt.get("testGuid").getAsString());
            if (!tests.contains(test)) {
                tests.add(test);
            }
        }
        return tests;
    }

    /** The tests of the courses the user is enrolled in. */
    private static JsonArray enrolledTests(StubServer server, JsonObject user) {
        JsonArray tests = new JsonArray();
        for (JsonElement course : user.getAsJsonArray("courses")) {
            String courseId = course.getAsJsonObject().get("courseId").getAsString();
            for (JsonElement e : server.state.getAsJsonArray("courseTests")) {
                if (e.getAsJsonObject().get("courseId").getAsString().equals(courseId)) {
                    tests.add(e);
                }
            }
        }
        return tests;
    }

    private static JsonArray answered(StubServer server, JsonObject user) {
        JsonArray answers = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("answeredQuestions")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == id(user)) {
                answers.add(e);
            }
        }
        return answers;
    }

    private static double accuracy(JsonObject attempt) {
        int attempted = attempt.get("attempted").getAsInt();
        return attempted == 0 ? 0 : attempt.get("correct").getAsInt() * 100.0 / attempted;
    }

    /**
     * How the class's members did in a test: averages over those who attempted it, ranked by marks
     * (top scorers) and by accuracy (top accuracy); low performing are those below the class's
     * average marks, lowest first.
     */
    private static JsonObject testDetails(StubServer server, JsonObject user, String testGuid, String classId) {
        JsonObject group = server.find("classGroups", "classId", classId);
        if (group == null || !member(group, user)) {
            throw new StubServer.Refusal(403, "You are not a member of this class");
        }
        JsonObject test = testGuid == null ? null : server.find("courseTests", "guid", testGuid);
        if (test == null) {
            throw new StubServer.Refusal(404, "No test " + testGuid);
        }
        List<JsonObject> rows = new ArrayList<>();
        double accuracySum = 0;
        double minutesSum = 0;
        double scoreSum = 0;
        for (JsonObject attempt : attempts(server, "testGuid", testGuid)) {
            JsonObject attemptUser = server.userById(attempt.get("userId").getAsString());
            if (!member(group, attemptUser)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("userName", attemptUser.get("fullName"));
            row.add("score", attempt.get("score"));
            row.addProperty("accuracy", accuracy(attempt));
            rows.add(row);
            accuracySum += accuracy(attempt);
            minutesSum += attempt.get("minutes").getAsDouble();
            scoreSum += attempt.get("score").getAsDouble();
        }
        JsonObject details = new JsonObject();
        details.addProperty("students", rows.size());
        details.add("questions", test.get("questions"));
        details.addProperty("avgAccuracy", rows.isEmpty() ? 0 : accuracySum / rows.size());
        details.addProperty("avgTime", rows.isEmpty() ? 0 : minutesSum / rows.size());
        Comparator<JsonObject> byScore = Comparator.comparingInt(o -> o.get("score").getAsInt());
        rows.sort(byScore.reversed());
        details.add("topScorers", list(rows));
        List<JsonObject> byAccuracy = new ArrayList<>(rows);
        byAccuracy.sort(Comparator.comparingDouble((JsonObject o) -> o.get("accuracy").getAsDouble()).reversed());
        details.add("topAccuracy", list(byAccuracy));
        double average = rows.isEmpty() ? 0 : scoreSum / rows.size();
        List<JsonObject> low = new ArrayList<>();
        for (JsonObject row : rows) {
            if (row.get("score").getAsDouble() < average) {
                low.add(row);
            }
        }
        low.sort(byScore);
        details.add("lowPerforming", list(low));
        return details;
    }

    private static JsonArray list(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }
}
