/*
 * Stand-in for the app's backend: the discussion area of the server replacement (see StubServer).
 * Forum posts (questions and their answers), chat groups, contacts and the tests a question can
 * be discussed from live in the seeded state; every answer is computed from it and the request.
 */
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** The discussion endpoints: forum, feeds, messaging hub, test discussions, editor helpers (links: TestsArea). */
final class DiscussArea implements Area {
    /** Items in a page of a paged list. */
    static final int PAGE_SIZE = 5;
    private static final String SITE = "http://localhost:8089/";
    private static final List<String> REPORT_TYPES = Arrays.asList("spam", "abusive", "irrelevant", "other");

    @Override
    public JsonElement answer(StubServer server, String path, Map<String, String> form) {
        switch (path) {
            case "getChatGroupList":
                server.requireUser(form);
                return server.state.getAsJsonArray("chatGroups");
            case "saveForumPost":
                return saveForumPost(server, server.requireUser(form), form);
            case "getForumPost":
                return thread(server, server.requireUser(form), form.get("ForumId"));
            case "updateForumPost":
                return updateForumPost(server, server.requireUser(form), form);
            case "reportForumPost":
                return report(server, server.requireUser(form), form);
            case "discussContent":
                return record(server, "contentQuestions", server.requireUser(form), form, "Your question was posted");
            case "saveDemand":
                return record(server, "demands", server.requireUser(form), form, "Thanks, we noted your request");
            case "getDifficultQuestions":
                server.requireUser(form);
                return feed(server, q -> q.has("difficult") && q.get("difficult").getAsBoolean());
            case "getRecentQuestions":
                server.requireUser(form);
                return feed(server, q -> answers(server, id(q)).isEmpty());
            case "getRecentAnsweredQuestions":
                server.requireUser(form);
                return feed(server, q -> !answers(server, id(q)).isEmpty());
            case "getUserProfileTimelineForum":
                return timeline(server, server.requireUser(form), form);
            case "getAttemptedTestFilters":
                return attemptedTests(server, server.requireUser(form));
            case "getAttemptedTestFiltersQuestions":
                return testQuestions(server, server.requireUser(form), form);
            case "discussQuestion":
                return discussQuestion(server, server.requireUser(form), form);
            case "getDiscuss":
                return discussions(server, server.requireUser(form), form);
            case "getUserLevelDetails":
                return level(server.requireUser(form));
            case "getChatPeopleList":
                return contacts(server, server.requireUser(form));
            case "getRecommendedPeople":
                return recommended(server, server.requireUser(form));
            case "getYouTubeVideoTitle":
                return videoTitle(server, server.requireUser(form), form.get("VideoId"));
            case "uploadImage":
                return upload(server, server.requireUser(form), form);
            default:
                return null;
        }
    }

    private static String id(JsonObject post) {
        return post.get("postId").getAsString();
    }

    private static JsonArray posts(StubServer server) {
        return server.state.getAsJsonArray("forumPosts");
    }

    private static List<JsonObject> questions(StubServer server) {
        List<JsonObject> questions = new ArrayList<>();
        for (JsonElement e : posts(server)) {
            JsonObject post = e.getAsJsonObject();
            if (id(post).equals(post.get("rootPostId").getAsString())) {
                questions.add(post);
            }
        }
        questions.sort((a, b) -> b.get("createdAt").getAsInt() - a.get("createdAt").getAsInt());
        return questions;
    }

    private static List<JsonObject> answers(StubServer server, String questionId) {
        List<JsonObject> answers = new ArrayList<>();
        for (JsonElement e : posts(server)) {
            JsonObject post = e.getAsJsonObject();
            if (post.get("rootPostId").getAsString().equals(questionId) && !id(post).equals(questionId)) {
                answers.add(post);
            }
        }
        return answers;
    }

    /** A question as the feeds carry it: its text, its first answer, who asked. */
    private static JsonObject feedItem(StubServer server, JsonObject question) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id(question));
        item.addProperty("question", question.get("post").getAsString());
        item.addProperty("userName", question.get("userName").getAsString());
        List<JsonObject> answers = answers(server, id(question));
        if (!answers.isEmpty()) {
            item.addProperty("answer", answers.get(0).get("post").getAsString());
        }
        return item;
    }

    private static JsonArray feed(StubServer server, Predicate<JsonObject> filter) {
        JsonArray feed = new JsonArray();
        for (JsonObject question : questions(server)) {
            if (filter.test(question)) {
                feed.add(feedItem(server, question));
            }
        }
        return feed;
    }

    private static int nextCreatedAt(StubServer server) {
        int max = 0;
        for (JsonElement e : posts(server)) {
            max = Math.max(max, e.getAsJsonObject().get("createdAt").getAsInt());
        }
        return max + 1;
    }

    private static JsonObject newPost(StubServer server, JsonObject user, String text, String rootPostId) {
        JsonObject post = new JsonObject();
        String postId = "p" + (posts(server).size() + 1);
        post.addProperty("postId", postId);
        post.addProperty("rootPostId", rootPostId == null ? postId : rootPostId);
        post.addProperty("post", text);
        post.addProperty("userId", user.get("userId").getAsString());
        post.addProperty("userName", user.get("fullName").getAsString());
        post.addProperty("createdAt", nextCreatedAt(server));
        posts(server).add(post);
        return post;
    }

    private static String normalized(String question) {
        return question.trim().replaceAll("\\s+", " ").toLowerCase();
    }

    /**
     * A question (forumType 1) must be 15 to 499 characters and new: a repeat is refused with a
     * link to the one that exists. An answer (forumType 2) joins the question RootPostId.
     */
    private static JsonObject saveForumPost(StubServer server, JsonObject user, Map<String, String> form) {
        String text = form.getOrDefault("Post", "").trim();
        if ("2".equals(form.get("forumType"))) {
            JsonObject question = server.find("forumPosts", "postId", String.valueOf(form.get("RootPostId")));
            if (question == null) {
                throw new StubServer.Refusal(404, "No question " + form.get("RootPostId"));
            }
            if (text.isEmpty()) {
                return refused("Your answer is empty");
            }
            newPost(server, user, text, id(question));
            JsonObject answer = StubServer.message(1, "Answer posted");
            answer.addProperty("id", id(question));
            return answer;
        }
        if (text.length() < 15 || text.length() >= 500) {
            return refused("A question must be 15 to 499 characters long");
        }
        for (JsonObject question : questions(server)) {
            if (normalized(question.get("post").getAsString()).equals(normalized(text))) {
                return refused("This question already exists. <a href=\"" + SITE + "question/" + id(question)
                        + "\">View its solution</a>");
            }
        }
        JsonObject post = newPost(server, user, text, null);
        post.addProperty("tags", form.get("Tags"));
        post.addProperty("categoryId", form.get("ChatForumCategoryId"));
        JsonObject answer = StubServer.message(1, "Question posted");
        answer.addProperty("id", id(post));
        answer.addProperty("alreadyExist", false);
        return answer;
    }

    private static JsonObject refused(String message) {
        JsonObject answer = StubServer.message(0, message);
        answer.addProperty("error", true);
        return answer;
    }

    /** The question ForumId and its answers, each with its comment. */
    private static JsonArray thread(StubServer server, JsonObject viewer, String forumId) {
        JsonObject question = server.find("forumPosts", "postId", String.valueOf(forumId));
        if (question == null) {
            throw new StubServer.Refusal(404, "This question no longer exists");
        }
        JsonArray thread = new JsonArray();
        JsonObject asked = question.deepCopy();
        asked.addProperty("following", ProfileArea.follows(server, viewer.get("userId").getAsInt(), asked.get("userId").getAsInt()));
        thread.add(asked);
        answers(server, forumId).forEach(thread::add);
        return thread;
    }

    /** Sets the comment of post PostId; a comment with a web link is refused with status 406. */
    private static JsonObject updateForumPost(StubServer server, JsonObject user, Map<String, String> form) {
        JsonObject post = server.find("forumPosts", "postId", String.valueOf(form.get("PostId")));
        if (post == null) {
            throw new StubServer.Refusal(404, "No post " + form.get("PostId"));
        }
        String comment = form.getOrDefault("ForumComment", "");
        if (comment.contains("http://") || comment.contains("https://") || comment.contains("www.")) {
            JsonObject refusal = refused("Links are not allowed in comments");
            refusal.addProperty("status", 406);
            return refusal;
        }
        post.addProperty("comment", comment);
        post.addProperty("commentBy", user.get("userId").getAsString());
        return StubServer.message(1, "Comment saved");
    }

    /** Records a report of a post for one of the known reasons, once per user and post. */
    private static JsonObject report(StubServer server, JsonObject user, Map<String, String> form) {
        String forumId = String.valueOf(form.get("ForumId"));
        if (server.find("forumPosts", "postId", forumId) == null) {
            throw new StubServer.Refusal(404, "No post " + forumId);
        }
        if (!REPORT_TYPES.contains(form.get("ForumReportType"))) {
            throw new StubServer.Refusal(400, "Unknown report reason");
        }
        String userId = user.get("userId").getAsString();
        for (JsonElement e : server.state.getAsJsonArray("forumReports")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("forumId").getAsString().equals(forumId) && r.get("userId").getAsString().equals(userId)) {
                throw new StubServer.Refusal(409, "You have already reported this post");
            }
        }
        JsonObject report = new JsonObject();
        report.addProperty("forumId", forumId);
        report.addProperty("userId", userId);
        report.addProperty("type", form.get("ForumReportType"));
        server.state.getAsJsonArray("forumReports").add(report);
        return StubServer.message(1, "Report received");
    }

    /** Keeps the request's fields (less token and key) in the state's array, by the user. */
    private static JsonObject record(StubServer server, String array, JsonObject user, Map<String, String> form,
            String message) {
        JsonObject item = new JsonObject();
        form.forEach(item::addProperty);
        item.remove("token");
        item.remove("apiKey");
        item.addProperty("userId", user.get("userId").getAsString());
        if (!server.state.has(array)) {
            server.state.add(array, new JsonArray());
        }
        server.state.getAsJsonArray(array).add(item);
        return StubServer.message(1, message);
    }

    /** The questions userid has answered, newest first, a page at a time. */
    private static JsonObject timeline(StubServer server, JsonObject user, Map<String, String> form) {
        String userId = form.getOrDefault("userid", user.get("userId").getAsString());
        List<JsonObject> answered = new ArrayList<>();
        for (JsonObject question : questions(server)) {
            for (JsonObject answer : answers(server, id(question))) {
                if (answer.get("userId").getAsString().equals(userId)) {
                    answered.add(question);
                    break;
                }
            }
        }
        int page = Integer.parseInt(form.getOrDefault("page", "0"));
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(answered.size(), (page + 1) * PAGE_SIZE); i++) {
            list.add(feedItem(server, answered.get(i)));
        }
        JsonObject timeline = new JsonObject();
        timeline.add("list", list);
        return timeline;
    }

    private static boolean attempted(JsonObject test, JsonObject user) {
        return test.getAsJsonArray("attemptedBy").contains(user.get("userId"));
    }

    /** The names of the tests the user has attempted. */
    private static JsonArray attemptedTests(StubServer server, JsonObject user) {
        JsonArray names = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("discussTests")) {
            if (attempted(e.getAsJsonObject(), user)) {
                names.add(e.getAsJsonObject().get("testName"));
            }
        }
        return names;
    }

    /** A test by its id or its name. */
    private static JsonObject test(StubServer server, String idOrName) {
        JsonObject test = server.find("discussTests", "testId", String.valueOf(idOrName));
        return test != null ? test : server.find("discussTests", "testName", String.valueOf(idOrName));
    }

    /** A page of the questions of an attempted test. */
    private static JsonObject testQuestions(StubServer server, JsonObject user, Map<String, String> form) {
        JsonObject test = test(server, form.get("testId"));
        if (test == null || !attempted(test, user)) {
            throw new StubServer.Refusal(404, "You haven't attempted this test");
        }
        JsonArray all = test.getAsJsonArray("questions");
        int page = Integer.parseInt(form.getOrDefault("pageNumber", "0"));
        JsonArray questions = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
            questions.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("questions", questions);
        answer.addProperty("hasMore", all.size() > (page + 1) * PAGE_SIZE);
        return answer;
    }

    /** The forum thread of a test question, opened the first time it is discussed. */
    private static JsonObject discussQuestion(StubServer server, JsonObject user, Map<String, String> form) {
        JsonObject test = test(server, form.get("QuizId"));
        test = test != null ? test : server.find("tests", "quizId", String.valueOf(form.get("QuizId")));
        String questionId = String.valueOf(form.get("QuestionId"));
        JsonObject question = null;
        for (JsonElement e : test == null ? new JsonArray() : test.getAsJsonArray("questions")) {
            if (e.getAsJsonObject().get("questionId").getAsString().equals(questionId)) {
                question = e.getAsJsonObject();
            }
        }
        if (question == null) {
            throw new StubServer.Refusal(404, "No question " + questionId + " in this test");
        }
        JsonObject thread = server.find("forumPosts", "questionId", questionId);
        if (thread == null) {
            thread = newPost(server, user, question.get("question").getAsString(), null);
            thread.addProperty("questionId", questionId);
            thread.addProperty("testId", test.get("testId").getAsString());
        }
        JsonObject answer = StubServer.message(1, "Discussion opened");
        answer.addProperty("id", id(thread));
        return answer;
    }

    /**
     * The discussions of a course's tests (or of one chapter or test), a page at a time, with the
     * course's tests to filter by. A test the user hasn't attempted shows no discussions.
     */
    private static JsonObject discussions(StubServer server, JsonObject user, Map<String, String> form) {
        String courseId = form.getOrDefault("courseid", "");
        String chapterId = form.getOrDefault("chapterid", "");
        String testId = form.getOrDefault("testid", "");
        JsonArray tests = new JsonArray();
        List<String> testIds = new ArrayList<>();
        boolean testAttempted = true;
        for (JsonElement e : server.state.getAsJsonArray("discussTests")) {
            JsonObject test = e.getAsJsonObject();
            if (!test.get("courseId").getAsString().equals(courseId)
                    || !chapterId.isEmpty() && !test.get("chapterId").getAsString().equals(chapterId)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("testId", test.get("testId"));
            item.add("testName", test.get("testName"));
            tests.add(item);
            if (testId.isEmpty() || test.get("testId").getAsString().equals(testId)) {
                testIds.add(test.get("testId").getAsString());
                testAttempted &= testId.isEmpty() || attempted(test, user);
            }
        }
        List<JsonObject> threads = new ArrayList<>();
        for (JsonObject question : questions(server)) {
            if (question.has("testId") && testIds.contains(question.get("testId").getAsString())) {
                threads.add(question);
            }
        }
        int page = Integer.parseInt(form.getOrDefault("pageNumber", "0"));
        JsonArray discussions = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(threads.size(), (page + 1) * PAGE_SIZE); i++) {
            discussions.add(feedItem(server, threads.get(i)));
        }
        JsonObject answer = new JsonObject();
        answer.add("tests", tests);
        answer.add("discussions", discussions);
        answer.addProperty("testAttempted", testAttempted);
        answer.addProperty("hasMore", threads.size() > (page + 1) * PAGE_SIZE);
        return answer;
    }

    /** How much the user has studied. */
    private static JsonObject level(JsonObject user) {
        JsonObject level = new JsonObject();
        JsonObject studied = user.has("studied") ? user.getAsJsonObject("studied") : new JsonObject();
        for (String key : new String[] {"content", "test", "correctAnswers"}) {
            level.addProperty(key, studied.has(key) ? studied.get(key).getAsInt() : 0);
        }
        return level;
    }

    private static JsonObject person(JsonObject user) {
        JsonObject person = new JsonObject();
        person.addProperty("userId", user.get("userId").getAsString());
        person.addProperty("userName", user.get("fullName").getAsString());
        return person;
    }

    /** The user's contacts, each with the last message between the two, if any. */
    private static JsonArray contacts(StubServer server, JsonObject user) {
        String me = user.get("userId").getAsString();
        JsonArray contacts = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("contacts")) {
            JsonObject link = e.getAsJsonObject();
            if (!link.get("owner").getAsString().equals(me)) {
                continue;
            }
            String other = link.get("userId").getAsString();
            JsonObject contact = person(server.userById(other));
            contact.addProperty("blockSetting", "0");
            for (JsonElement m : server.state.getAsJsonArray("messages")) {
                JsonObject message = m.getAsJsonObject();
                String from = message.get("from").getAsString();
                String to = message.get("to").getAsString();
                if (from.equals(me) && to.equals(other) || from.equals(other) && to.equals(me)) {
                    contact.add("lastMessage", message.get("text"));
                    contact.add("lastMessageTime", message.get("time"));
                }
            }
            contacts.add(contact);
        }
        return contacts;
    }

    /** Everyone who is neither the user nor one of the user's contacts. */
    private static JsonArray recommended(StubServer server, JsonObject user) {
        List<String> known = new ArrayList<>();
        known.add(user.get("userId").getAsString());
        for (JsonElement e : contacts(server, user)) {
            known.add(e.getAsJsonObject().get("userId").getAsString());
        }
        JsonArray people = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("users")) {
            if (!known.contains(e.getAsJsonObject().get("userId").getAsString())) {
                JsonObject person = person(e.getAsJsonObject());
                boolean following = ProfileArea.follows(server, user.get("userId").getAsInt(), person.get("userId").getAsInt());
                person.addProperty("followStatus", following ? "1" : "-1");
                people.add(person);
            }
        }
        return people;
    }

    /** The title of a YouTube video the server knows, by the id taken from its link. */
    /** A video's title; for an image file (a link the editor inserts as an image) its name, in words. */
    private static JsonObject videoTitle(StubServer server, JsonObject user, String videoId) {
        JsonObject video = server.find("youtubeVideos", "videoId", String.valueOf(videoId));
        if (video != null) {
            return StubServer.message(1, video.get("title").getAsString());
        }
        if (String.valueOf(videoId).matches("(?i).+\\.(png|jpe?g|gif|webp)")) {
            return StubServer.message(1, videoId.substring(0, videoId.lastIndexOf('.')).replaceAll("[-_]+", " "));
        }
        throw new StubServer.Refusal(404, "No video " + videoId);
    }

    /** Keeps an uploaded image's name and size; the answer's message is the image's address. */
    private static JsonObject upload(StubServer server, JsonObject user, Map<String, String> form) {
        if (form.get("file") == null || "0".equals(form.get("file.size"))) {
            throw new StubServer.Refusal(400, "No image received");
        }
        JsonObject upload = new JsonObject();
        String name = server.state.getAsJsonArray("uploads").size() + 1 + "-" + form.get("file");
        upload.addProperty("name", name);
        upload.addProperty("size", Integer.parseInt(form.get("file.size")));
        upload.addProperty("userId", user.get("userId").getAsString());
        server.state.getAsJsonArray("uploads").add(upload);
        return StubServer.message(1, SITE + "files/uploads/" + name);
    }
}
