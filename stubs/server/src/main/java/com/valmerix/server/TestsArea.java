/*
 * Stand-in for the app's backend: the tests and practice endpoints of the server replacement
 * (see StubServer). Tests, their questions and right options, attempts, marked questions and
 * ratings live in the server's state; every answer is computed from it.
 */
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Tests: starting one, its questions, scoring an attempt, attempt rules, links, ratings. */
final class TestsArea implements Area {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    @Override
    public JsonElement answer(StubServer server, String path, Map<String, String> form) {
        switch (path) {
            case "startQuiz":
                return startQuiz(server, form);
            case "createWebUrl":
                return createWebUrl(server, form);
            case "checkForOneTimeAttempt":
                return checkForOneTimeAttempt(server, form);
            case "getCourseNextPreviousContent":
            case "getUpNextContent":
                return courseContent(server, form.get("CourseId"));
            case "getQuizQuestions":
                return quizQuestions(server, form);
            case "submitQuiz":
                return submitQuiz(server, form);
            case "getQuizResult":
                return quizResult(server, form);
            case "getAllMarkedForReviewQuestions":
                return marked(server, form, null);
            case "getMarkedForReviewQuestionPerQuiz":
                return marked(server, form, form.get("quizId"));
            case "getMarkedForReviewTestList":
                return markedTests(server, form);
            case "markForReview":
                return markForReview(server, form);
            case "getAttemptedTest":
                return attemptedTests(server, form);
            case "getUnAttemptedTests":
                return unattemptedTests(server, form);
            case "showDynamicTest":
                return practiceSources(server, form);
            case "getTopDynamicTestAndCourseData":
                return topTests(server, form);
            case "getUserDynamicTestCount":
                return practiceCount(server, form);
            case "getSubCoursesListWithCourseId":
                return subCourses(server, form);
            case "geQuestionCountForChapter":
                return questionCounts(server, form);
            case "getAllIncorrectCountQuestions":
            case "getAllIncorrectQuestions":
                return incorrect(server, form);
            case "updateTestRating":
                return rate(server, form, "test", form.get("quizid"));
            case "updateContentRating":
                return rate(server, form, "content", form.get("fileGuid"));
            case "updateCourseRating":
                return rate(server, form, "course", form.get("CourseId"));
            default:
                return null;
        }
    }

    /** The test named by quizId, else by its guid; with markedQuestions 1, the user's marked questions (those of questionIds, when given) as one test. */
    static JsonObject test(StubServer server, Map<String, String> form) {
        if (Integer.parseInt(form.getOrDefault("count", "0")) > 0 || "practice".equals(form.get("quizId"))) {
            return practiceTest(server, form);
        }
        boolean wrong = "1".equals(form.get("incorrectQuestions")) || "incorrect".equals(form.get("quizId"));
        if (wrong || "1".equals(form.get("markedQuestions")) || "marked".equals(form.get("quizId"))) {
            JsonObject test = new JsonObject();
            test.addProperty("quizId", wrong ? "incorrect" : "marked");
            test.addProperty("quizGuid", wrong ? "incorrect" : "marked");
            test.addProperty("courseId", "0");
            test.addProperty("title", wrong ? "Incorrect questions" : "Marked for review");
            test.addProperty("paid", false);
            test.addProperty("marksPerQuestion", 1);
            JsonArray questions = new JsonArray();
            java.util.List<String> asked = java.util.Arrays.asList(form.getOrDefault("questionIds", "").split(","));
            for (JsonObject[] pair : wrong ? incorrectOf(server, server.requireUser(form)) : markedOf(server, server.requireUser(form), null)) {
                if (wrong || asked.get(0).isEmpty() || asked.contains(pair[1].get("questionId").getAsString())) {
                    questions.add(pair[1]);
                }
            }
            test.add("questions", questions);
            return test;
        }
        String id = form.getOrDefault("quizId", "");
        JsonObject test = id.isEmpty() ? null : server.find("tests", "quizId", id);
        String guid = form.getOrDefault("quizguid", "");
        return test != null || guid.isEmpty() ? test : server.find("tests", "quizGuid", guid);
    }

    /** The test the request names; a test that isn't there is refused. */
    private static JsonObject requireTest(StubServer server, Map<String, String> form) {
        JsonObject test = test(server, form);
        if (test == null) {
            throw new StubServer.Refusal(404, "This test is no longer available.");
        }
        return test;
    }

    static boolean subscribed(JsonObject user) {
        return user.has("premium") && user.get("premium").getAsBoolean();
    }

    static int attemptCount(StubServer server, JsonObject user, String quizId) {
        int count = 0;
        for (JsonElement e : server.state.getAsJsonArray("attempts")) {
            JsonObject a = e.getAsJsonObject();
            count += a.get("userId").equals(user.get("userId")) && a.get("quizId").getAsString().equals(quizId) ? 1 : 0;
        }
        return count;
    }

    private static boolean isPast(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).parse(date).before(new Date());
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /** A test as the instructions screen shows it, with what this user may do with it. */
    private JsonElement startQuiz(StubServer server, Map<String, String> form) {
        JsonObject user = server.requireUser(form);
        JsonObject test = requireTest(server, form);
        int questions = test.getAsJsonArray("questions").size();
        String start = test.get("startDate").getAsString();
        String end = test.get("endDate").getAsString();
        JsonObject quiz = new JsonObject();
        quiz.add("quizId", test.get("quizId"));
        quiz.add("quizGuid", test.get("quizGuid"));
        quiz.add("courseId", test.get("courseId"));
        quiz.add("subCourseId", test.get("subCourseId"));
        quiz.add("title", test.get("title"));
        quiz.addProperty("questionCount", questions);
        quiz.addProperty("totalMarks", String.valueOf(questions * test.get("marksPerQuestion").getAsInt()));
        quiz.add("duration", test.get("duration"));
        quiz.addProperty("startDate", start);
        quiz.addProperty("endDate", end);
        quiz.add("paid", test.get("paid"));
        quiz.addProperty("purchased", subscribed(user));
        quiz.addProperty("started", start.isEmpty() || isPast(start));
        quiz.addProperty("expired", !end.isEmpty() && isPast(end));
        quiz.add("unrestricted", test.get("unrestricted"));
        quiz.addProperty("attempted", attemptCount(server, user, test.get("quizId").getAsString()) > 0);
        quiz.addProperty("infinity", subscribed(user));
        quiz.add("bundleId", test.get("bundleId"));
        return quiz;
    }

    /** A link to the content (type 3 a test, 5 a result, 7 an answer, 1 a document) that carries the sharer as referrer. */
    private JsonElement createWebUrl(StubServer server, Map<String, String> form) {
        JsonObject user = server.requireUser(form);
        String link = "https://valmerix.example/c/" + form.get("type") + "/" + form.get("Id")
                + "?ref=" + user.get("userId").getAsString() + "&l=" + form.get("linkType");
        JsonObject answer = StubServer.message(200, link);
        answer.addProperty("url", link);
        return answer;
    }

    /** A test marked one-time may be taken once; others may be taken again. */
    private JsonElement checkForOneTimeAttempt(StubServer server, Map<String, String> form) {
        JsonObject user = server.requireUser(form);
        JsonObject test = requireTest(server, form);
        boolean once = test.get("oneTimeAttempt").getAsBoolean()
                && attemptCount(server, user, test.get("quizId").getAsString()) > 0;
        JsonObject answer = new JsonObject();
        answer.addProperty("canAttempt", !once);
        answer.addProperty("message", once ? "This test can be attempted only once." : "You may attempt this test again.");
        return answer;
    }

    private static JsonElement courseContent(StubServer server, String courseId) {
        JsonObject content = server.find("courseContent", "courseId", courseId);
        if (content == null) {
            throw new StubServer.Refusal(404, "No content for course " + courseId);
        }
        return content.get("content");
    }

    /** A question as it is asked: without its right option. */
    private static JsonObject asked(JsonObject question, String quizId) {
        JsonObject copy = question.deepCopy();
        copy.remove("rightOption");
        copy.remove("difficulty");
        copy.addProperty("quizId", quizId);
        return copy;
    }

    /** The questions of a test, a paid one only for a subscriber. */
    private JsonElement quizQuestions(StubServer server, Map<String, String> form) {
        JsonObject user = server.requireUser(form);
        JsonObject test = requireTest(server, form);
        if (test.get("paid").getAsBoolean() && !subscribed(user)) {
            throw new StubServer.Refusal(402, "This test is part of a paid plan.");
        }
        JsonObject quiz = new JsonObject();
        quiz.add("quizId", test.get("quizId"));
        quiz.add("quizGuid", test.get("quizGuid"));
        quiz.add("courseId", test.get("courseId"));
        quiz.add("title", test.get("title"));
        JsonArray questions = new JsonArray();
        for (JsonElement q : test.getAsJsonArray("questions")) {
            questions.add(asked(q.getAsJsonObject(), test.get("quizId").getAsString()));
        }
        quiz.add("questions", questions);
        return quiz;
    }

    /**
     * Scores the answers ("questionId:option,...") against the right options: each right answer
     * earns the test's marks per question, a wrong or missing one earns nothing. The attempt is
     * kept for the attempted-tests list.
     */
    private JsonElement submitQuiz(StubServer server, Map<String, String> form) {
        JsonObject user = server.requireUser(form);
        JsonObject test = requireTest(server, form);
        Map<String, Integer> chosen = new HashMap<>();
        for (String pair : form.getOrDefault("answers", "").split(",")) {
            int colon = pair.indexOf(':');
            if (colon > 0) {
                chosen.put(pair.substring(0, colon), Integer.parseInt(pair.substring(colon + 1)));
            }
        }
        int marks = test.get("marksPerQuestion").getAsInt();
        int correct = 0;
        int incorrect = 0;
        JsonArray questions = new JsonArray();
        for (JsonElement e : test.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject item = asked(q, test.get("quizId").getAsString());
            item.add("rightOption", q.get("rightOption"));
            Integer option = chosen.get(q.get("questionId").getAsString());
            if (option != null) {
                item.addProperty("selectedOption", option);
                if (option == q.get("rightOption").getAsInt()) {
                    correct++;
                } else {
                    incorrect++;
                }
            }
            questions.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("quizId", test.get("quizId"));
        result.add("quizGuid", test.get("quizGuid"));
        result.add("courseId", test.get("courseId"));
        result.add("title", test.get("title"));
        result.addProperty("score", correct * marks);
        result.addProperty("totalMarks", questions.size() * marks);
        result.addProperty("correctCount", correct);
        result.addProperty("incorrectCount", incorrect);
        result.addProperty("unattemptedCount", questions.size() - correct - incorrect);
        result.add("questions", questions);
        JsonObject attempt = result.deepCopy();
        attempt.add("userId", user.get("userId"));
        attempt.addProperty("attemptDate", System.currentTimeMillis());
        StreakArea.recordStudy(server, user, "Test", test);
        server.state.getAsJsonArray("attempts").add(attempt);
        return result;
    }

    /** The user's attempt of quizId (the one made at attemptDate, else the newest) as submitQuiz scored it: score, counts and questions with the options chosen and the right ones. */
    private JsonElement quizResult(StubServer server, Map<String, String> form) {
        JsonObject user = server.requireUser(form);
        JsonObject result = null;
        for (JsonElement e : server.state.getAsJsonArray("attempts")) {
            JsonObject a = e.getAsJsonObject();
            if (mine(a, user) && a.has("questions") && a.get("quizId").getAsString().equals(form.get("quizId"))
                    && form.getOrDefault("attemptDate", a.get("attemptDate").getAsString()).equals(a.get("attemptDate").getAsString())
                    && (result == null || a.get("attemptDate").getAsLong() > result.get("attemptDate").getAsLong())) {
                result = a;
            }
        }
        if (result == null) {
            throw new StubServer.Refusal(404, "No attempt of this test was found.");
        }
        return result;
    }

    /** Keeps a like (islike 1) or not with its feedback, by the signed-in user. */
    private JsonElement rate(StubServer server, Map<String, String> form, String kind, String id) {
        JsonObject user = server.requireUser(form);
        JsonObject rating = new JsonObject();
        rating.addProperty("kind", kind);
        rating.addProperty("id", id);
        rating.add("userId", user.get("userId"));
        rating.addProperty("like", "1".equals(form.get("islike")));
        rating.addProperty("feedback", form.getOrDefault("message", form.getOrDefault("feedback", "")));
        server.state.getAsJsonArray("ratings").add(rating);
        return StubServer.message(200, "Thank you for your feedback");
    }

    /** The user's marked questions (of one test, or all) as pairs of test and question, in the order marked. */
    private static java.util.List<JsonObject[]> markedOf(StubServer server, JsonObject user, String quizId) {
        java.util.List<JsonObject[]> pairs = new java.util.ArrayList<>();
        for (JsonElement e : server.state.getAsJsonArray("markedQuestions")) {
            JsonObject mark = e.getAsJsonObject();
            if (!mark.get("userId").getAsString().equals(user.get("userId").getAsString())
                    || quizId != null && !mark.get("quizId").getAsString().equals(quizId)) {
                continue;
            }
            JsonObject test = server.find("tests", "quizId", mark.get("quizId").getAsString());
            for (JsonElement q : test == null ? new JsonArray() : test.getAsJsonArray("questions")) {
                if (q.getAsJsonObject().get("questionId").getAsString().equals(mark.get("questionId").getAsString())) {
                    pairs.add(new JsonObject[]{test, q.getAsJsonObject()});
                }
            }
        }
        return pairs;
    }

    /** The marked questions with their right options, as the review list shows them. */
    private JsonElement marked(StubServer server, Map<String, String> form, String quizId) {
        JsonArray questions = new JsonArray();
        for (JsonObject[] pair : markedOf(server, server.requireUser(form), quizId)) {
            JsonObject item = asked(pair[1], pair[0].get("quizId").getAsString());
            item.add("rightOption", pair[1].get("rightOption"));
            item.addProperty("markedForReview", "1");
            questions.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", questions.size());
        answer.add("questions", questions);
        return answer;
    }

    /** Each test that holds a marked question, once. */
    private JsonElement markedTests(StubServer server, Map<String, String> form) {
        JsonArray tests = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonObject[] pair : markedOf(server, server.requireUser(form), null)) {
            if (seen.add(pair[0].get("quizId").getAsString())) {
                JsonObject test = new JsonObject();
                test.add("id", pair[0].get("quizId"));
                test.add("guid", pair[0].get("quizGuid"));
                test.add("title", pair[0].get("title"));
                test.add("courseId", pair[0].get("courseId"));
                tests.add(test);
            }
        }
        return tests;
    }

    /** Marks a question for review, or unmarks it when it is marked; id answers "1" when it is now marked. */
    private JsonElement markForReview(StubServer server, Map<String, String> form) {
        JsonObject user = server.requireUser(form);
        String quizId = form.get("quizid");
        String questionId = form.get("QuestionId");
        JsonArray marks = server.state.getAsJsonArray("markedQuestions");
        for (int i = 0; i < marks.size(); i++) {
            JsonObject mark = marks.get(i).getAsJsonObject();
            if (mark.get("userId").getAsString().equals(user.get("userId").getAsString())
                    && mark.get("quizId").getAsString().equals(quizId) && mark.get("questionId").getAsString().equals(questionId)) {
                marks.remove(i);
                JsonObject answer = StubServer.message(200, "Removed from marked for review");
                answer.addProperty("id", "0");
                return answer;
            }
        }
        JsonObject mark = new JsonObject();
        mark.add("userId", user.get("userId"));
        mark.addProperty("quizId", quizId);
        mark.addProperty("questionId", questionId);
        marks.add(mark);
        JsonObject answer = StubServer.message(200, "Marked for review");
        answer.addProperty("id", "1");
        return answer;
    }

    private static boolean mine(JsonObject item, JsonObject user) {
        return item.has("userId") && item.get("userId").getAsString().equals(user.get("userId").getAsString());
    }

    /** The user's attempts as the attempted-tests list shows them, newest first, ten a page, each with its rank among the test's attempts. */
    private JsonElement attemptedTests(StubServer server, Map<String, String> form) {
        JsonObject user = server.requireUser(form);
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonElement e : server.state.getAsJsonArray("attempts")) {
            if (mine(e.getAsJsonObject(), user) && e.getAsJsonObject().has("score")) {
                mine.add(e.getAsJsonObject());
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("attemptDate").getAsLong(), a.get("attemptDate").getAsLong()));
        int page = Integer.parseInt(form.getOrDefault("page", "0"));
        JsonArray tests = new JsonArray();
        for (JsonObject a : mine.subList(Math.min(page * 10, mine.size()), Math.min(page * 10 + 10, mine.size()))) {
            int rank = 1;
            for (JsonElement e : server.state.getAsJsonArray("attempts")) {
                JsonObject other = e.getAsJsonObject();
                rank += other.has("score") && other.get("quizId").equals(a.get("quizId"))
                        && other.get("score").getAsInt() > a.get("score").getAsInt() ? 1 : 0;
            }
            JsonObject test = new JsonObject();
            test.add("id", a.get("quizId"));
            test.add("guid", a.get("quizGuid"));
            test.add("title", a.get("title"));
            test.add("courseId", a.get("courseId"));
            test.addProperty("score", a.get("score").getAsInt() + "/" + a.get("totalMarks").getAsInt());
            test.addProperty("rank", rank);
            test.add("attemptDate", a.get("attemptDate"));
            test.add("correctCount", a.get("correctCount"));
            test.add("incorrectCount", a.get("incorrectCount"));
            test.add("unattemptedCount", a.get("unattemptedCount"));
            JsonObject seeded = server.find("tests", "quizId", a.get("quizId").getAsString());
            test.add("bundleId", seeded == null ? null : seeded.get("bundleId"));
            test.add("subCourseId", seeded == null ? null : seeded.get("subCourseId"));
            tests.add(test);
        }
        JsonObject answer = StubServer.message(200, tests.size() + " attempted tests");
        answer.add("test", tests);
        answer.addProperty("hasMore", page * 10 + 10 < mine.size());
        return answer;
    }

    /** Whether to offer the user a practice test of their own: count is how many tests of the user's courses it can draw on. */
    private JsonElement practiceSources(StubServer server, Map<String, String> form) {
        JsonObject user = server.requireUser(form);
        java.util.Set<String> courses = new java.util.HashSet<>();
        for (JsonElement c : user.getAsJsonArray("courses")) {
            courses.add(c.getAsJsonObject().get("courseId").getAsString());
        }
        int count = 0;
        for (JsonElement e : server.state.getAsJsonArray("tests")) {
            count += courses.contains(e.getAsJsonObject().get("courseId").getAsString()) ? 1 : 0;
        }
        JsonObject answer = StubServer.message(200, count > 0 ? "Create your own test" : "No tests to practise from");
        answer.addProperty("count", count);
        return answer;
    }

    /** The tests of the user's courses that the user hasn't attempted. */
    private JsonElement unattemptedTests(StubServer server, Map<String, String> form) {
        JsonObject user = server.requireUser(form);
        java.util.Set<String> courses = new java.util.HashSet<>();
        for (JsonElement c : user.getAsJsonArray("courses")) {
            courses.add(c.getAsJsonObject().get("courseId").getAsString());
        }
        JsonArray tests = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("tests")) {
            JsonObject t = e.getAsJsonObject();
            if (courses.contains(t.get("courseId").getAsString()) && attemptCount(server, user, t.get("quizId").getAsString()) == 0) {
                tests.add(listed(t));
            }
        }
        return tests;
    }

    /** A test as the lists carry it (the tests' and the contents' lists). */
    static JsonObject listed(JsonObject t) {
        JsonObject test = new JsonObject();
        test.add("id", t.get("quizId"));
        test.add("guid", t.get("quizGuid"));
        test.add("title", t.get("title"));
        test.add("courseId", t.get("courseId"));
        test.add("subCourseId", t.get("subCourseId"));
        test.add("bundleId", t.get("bundleId"));
        test.add("paid", t.get("paid"));
        test.addProperty("questionCount", t.getAsJsonArray("questions").size());
        test.add("chapterName", t.get("chapterName"));
        test.add("duration", t.get("duration"));
        return test;
    }

    /** The free tests, the most attempted first. */
    private JsonElement topTests(StubServer server, Map<String, String> form) {
        server.requireUser(form);
        java.util.List<JsonObject> free = new java.util.ArrayList<>();
        for (JsonElement e : server.state.getAsJsonArray("tests")) {
            if (!e.getAsJsonObject().get("paid").getAsBoolean()) {
                free.add(e.getAsJsonObject());
            }
        }
        java.util.Map<String, Integer> counts = new HashMap<>();
        for (JsonElement e : server.state.getAsJsonArray("attempts")) {
            counts.merge(e.getAsJsonObject().get("quizId").getAsString(), 1, Integer::sum);
        }
        free.sort((a, b) -> counts.getOrDefault(b.get("quizId").getAsString(), 0) - counts.getOrDefault(a.get("quizId").getAsString(), 0));
        JsonArray tests = new JsonArray();
        free.forEach(t -> tests.add(listed(t)));
        JsonObject answer = new JsonObject();
        answer.add("tests", tests);
        return answer;
    }

    /** How many practice tests (of marked or incorrect questions) the user has taken. */
    private JsonElement practiceCount(StubServer server, Map<String, String> form) {
        JsonObject user = server.requireUser(form);
        int count = attemptCount(server, user, "marked") + attemptCount(server, user, "incorrect")
                + attemptCount(server, user, "practice");
        JsonObject answer = new JsonObject();
        answer.addProperty("count", count);
        return answer;
    }

    /** Each question the user answered wrongly in a test, once, as pairs of test and question. */
    private static java.util.List<JsonObject[]> incorrectOf(StubServer server, JsonObject user) {
        java.util.List<JsonObject[]> pairs = new java.util.ArrayList<>();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonElement e : server.state.getAsJsonArray("attempts")) {
            JsonObject attempt = e.getAsJsonObject();
            JsonObject test = mine(attempt, user) ? server.find("tests", "quizId", attempt.get("quizId").getAsString()) : null;
            if (test == null || !attempt.has("questions")) {
                continue;
            }
            for (JsonElement q : attempt.getAsJsonArray("questions")) {
                JsonObject asked = q.getAsJsonObject();
                if (asked.has("selectedOption") && asked.get("selectedOption").getAsInt() != asked.get("rightOption").getAsInt()
                        && seen.add(asked.get("questionId").getAsString())) {
                    for (JsonElement full : test.getAsJsonArray("questions")) {
                        if (full.getAsJsonObject().get("questionId").equals(asked.get("questionId"))) {
                            pairs.add(new JsonObject[]{test, full.getAsJsonObject()});
                        }
                    }
                }
            }
        }
        return pairs;
    }

    /** The questions the user answered wrongly, with their count. */
    private JsonElement incorrect(StubServer server, Map<String, String> form) {
        JsonArray questions = new JsonArray();
        for (JsonObject[] pair : incorrectOf(server, server.requireUser(form))) {
            if (form.containsKey("courseId") && !pair[0].get("courseId").getAsString().equals(form.get("courseId"))) {
                continue; // a course's section asks for that course's questions only
            }
            JsonObject item = asked(pair[1], pair[0].get("quizId").getAsString());
            item.add("rightOption", pair[1].get("rightOption"));
            questions.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", questions.size());
        answer.add("questions", questions);
        return answer;
    }

    /**
     * A practice test made of count questions of the course (and sub-course, if given) at level
     * quesLevel (0 mixed, 1 easy, 2 medium, 3 hard), from the tests the user may take; kept as the
     * user's practice test until it is submitted.
     */
    private static JsonObject practiceTest(StubServer server, Map<String, String> form) {
        JsonObject user = server.requireUser(form);
        JsonArray kept = server.state.has("practiceTests") ? server.state.getAsJsonArray("practiceTests") : new JsonArray();
        server.state.add("practiceTests", kept);
        if ("practice".equals(form.get("quizId"))) {
            for (JsonElement e : kept) {
                if (mine(e.getAsJsonObject(), user)) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }
        int count = Integer.parseInt(form.get("count"));
        int level = Integer.parseInt(form.getOrDefault("quesLevel", "0"));
        java.util.List<String> subCourseIds = java.util.Arrays.asList(form.getOrDefault("subCourseId", "").split(","));
        JsonArray questions = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("tests")) {
            JsonObject t = e.getAsJsonObject();
            if (!t.get("courseId").getAsString().equals(form.get("courseId"))
                    || !subCourseIds.get(0).isEmpty() && !subCourseIds.contains(t.get("subCourseId").getAsString())
                    || t.get("paid").getAsBoolean() && !subscribed(user)) {
                continue;
            }
            for (JsonElement q : t.getAsJsonArray("questions")) {
                if (questions.size() < count && (level == 0 || q.getAsJsonObject().get("difficulty").getAsInt() == level)) {
                    questions.add(q);
                }
            }
        }
        JsonObject test = new JsonObject();
        test.add("userId", user.get("userId"));
        test.addProperty("quizId", "practice");
        test.addProperty("quizGuid", "practice");
        test.addProperty("courseId", form.get("courseId"));
        test.addProperty("title", "Practice test");
        test.addProperty("paid", false);
        test.addProperty("marksPerQuestion", 1);
        test.add("questions", questions);
        for (int i = kept.size() - 1; i >= 0; i--) {
            if (mine(kept.get(i).getAsJsonObject(), user)) {
                kept.remove(i);
            }
        }
        kept.add(test);
        return test;
    }

    /** A course's chapters: its sub-courses, each with its id and name. */
    private JsonElement subCourses(StubServer server, Map<String, String> form) {
        server.requireUser(form);
        JsonObject course = server.find("courses", "courseId", form.get("courseId"));
        if (course == null) {
            throw new StubServer.Refusal(404, "No such course.");
        }
        JsonArray chapters = new JsonArray();
        for (JsonElement id : course.getAsJsonArray("subCourseIds")) {
            JsonObject sub = server.find("courses", "courseId", id.getAsString());
            JsonObject chapter = new JsonObject();
            chapter.add("chapterId", id);
            chapter.add("chapterName", sub == null ? id : sub.get("courseName"));
            chapters.add(chapter);
        }
        return chapters;
    }

    /** How many questions the chapters or courses in Ids hold at each level, in the tests the user may take. */
    private JsonElement questionCounts(StubServer server, Map<String, String> form) {
        JsonObject user = server.requireUser(form);
        java.util.List<String> ids = java.util.Arrays.asList(form.getOrDefault("Ids", "").split(","));
        int[] counts = new int[4];
        for (JsonElement e : server.state.getAsJsonArray("tests")) {
            JsonObject t = e.getAsJsonObject();
            if (!ids.contains(t.get("courseId").getAsString()) && !ids.contains(t.get("subCourseId").getAsString())
                    || t.get("paid").getAsBoolean() && !subscribed(user)) {
                continue;
            }
            for (JsonElement q : t.getAsJsonArray("questions")) {
                counts[0]++;
                counts[q.getAsJsonObject().get("difficulty").getAsInt()]++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("mixed", counts[0]);
        answer.addProperty("easy", counts[1]);
        answer.addProperty("medium", counts[2]);
        answer.addProperty("hard", counts[3]);
        return answer;
    }
}
