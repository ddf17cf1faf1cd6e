/*
 * Stand-in for the app's backend: the support endpoints (FAQ, account removal, course-creation
 * applications, call-back requests; see StubServer) and the AI answers, which come from the
 * server's own data: no language model is called.
 */
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

final class SupportArea implements Area {
    @Override
    public JsonElement answer(StubServer server, String path, Map<String, String> form) {
        switch (path) {
            case "getFaqCategories":
                return server.state.getAsJsonArray("faqCategories");
            case "getFaqData":
                return faqs(server, form.get("catId"));
            case "removeAccount":
                return removeAccount(server, form);
            case "applyForCourseCreation":
                return keep(server, "courseApplications", form,
                        "Thank you for applying. Our team will contact you at " + form.get("emailId"));
            case "getScheduleCallData": {
                server.requireUser(form);
                JsonObject data = new JsonObject();
                data.add("purposes", server.state.getAsJsonArray("callBackPurposes"));
                return data;
            }
            case "scheduleCallApi":
                return scheduleCall(server, form);
            case "forumPostAi":
                return forumAnswer(server, form);
            case "getSolutionAI":
                return solution(server, form);
            default:
                return null;
        }
    }

    /** The questions and answers of the category of that name. */
    private static JsonElement faqs(StubServer server, String category) {
        if (server.find("faqCategories", "name", String.valueOf(category)) == null) {
            throw new StubServer.Refusal(404, "No FAQ category " + category);
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("faqs")) {
            if (e.getAsJsonObject().get("category").getAsString().equals(category)) {
                list.add(e);
            }
        }
        return list;
    }

    /** Nothing is deleted yet: the user is emailed a link that confirms the removal. */
    private static JsonElement removeAccount(StubServer server, Map<String, String> form) {
        JsonObject user = server.requireUser(form);
        JsonObject mail = new JsonObject();
        mail.add("to", user.get("email"));
        mail.addProperty("text", "Confirm deleting your ValmeRix account: https://valmerix.example/delete/" + UUID.randomUUID());
        server.state.getAsJsonArray("outbox").add(mail);
        return StubServer.message(200, "A verification link has been sent to " + user.get("email").getAsString());
    }

    /** A call back needs a number, one of the purposes (from 1) and details of 15 characters or more. */
    private static JsonElement scheduleCall(StubServer server, Map<String, String> form) {
        server.requireUser(form);
        int purpose = Integer.parseInt(form.getOrDefault("purpose", "0"));
        if (form.getOrDefault("phone", "").isEmpty()
                || purpose < 1 || purpose > server.state.getAsJsonArray("callBackPurposes").size()
                || form.getOrDefault("details", "").trim().length() < 15) {
            throw new StubServer.Refusal(400, "Please give your number, the purpose and some details");
        }
        return keep(server, "callBackRequests", form, "Thank you. We will call you back at " + form.get("phone") + " soon.");
    }

    /** Keeps a request with its sender, less the keys. */
    static JsonElement keep(StubServer server, String array, Map<String, String> form, String reply) {
        JsonObject entry = new JsonObject();
        entry.add("userId", server.requireUser(form).get("userId"));
        form.forEach(entry::addProperty);
        entry.remove("token");
        entry.remove("apiKey");
        server.state.getAsJsonArray(array).add(entry);
        return StubServer.message(200, reply);
    }

    private static JsonObject aiAnswer(String answer) {
        JsonObject reply = new JsonObject();
        reply.addProperty("found", answer != null);
        reply.addProperty("answer", answer == null ? "Sorry, I have no answer to this question yet." : answer);
        return reply;
    }

    /** The first reply to the forum question sharing the most words (two at least, of five letters or more) with the post. */
    private static JsonElement forumAnswer(StubServer server, Map<String, String> form) {
        server.requireUser(form);
        java.util.Set<String> words = new java.util.HashSet<>();
        for (String w : String.valueOf(form.get("Post")).toLowerCase().split("[^a-z0-9]+")) {
            if (w.length() >= 5) {
                words.add(w);
            }
        }
        String best = null;
        int bestShared = 1;
        for (JsonElement e : server.state.getAsJsonArray("forumPosts")) {
            JsonObject post = e.getAsJsonObject();
            if (!post.get("postId").equals(post.get("rootPostId"))) {
                continue;
            }
            java.util.Set<String> postWords = new java.util.HashSet<>(
                    java.util.Arrays.asList(post.get("post").getAsString().toLowerCase().split("[^a-z0-9]+")));
            postWords.retainAll(words);
            int shared = postWords.size();
            if (shared > bestShared) {
                bestShared = shared;
                best = post.get("postId").getAsString();
            }
        }
        JsonObject reply = null;
        for (JsonElement e : server.state.getAsJsonArray("forumPosts")) {
            JsonObject post = e.getAsJsonObject();
            if (best != null && post.get("rootPostId").getAsString().equals(best) && !post.get("postId").getAsString().equals(best)
                    && (reply == null || post.get("createdAt").getAsLong() < reply.get("createdAt").getAsLong())) {
                reply = post;
            }
        }
        return aiAnswer(reply == null ? null : reply.get("post").getAsString());
    }

    /** The right option of a test's question. */
    private static JsonElement solution(StubServer server, Map<String, String> form) {
        server.requireUser(form);
        JsonObject test = server.find("tests", "quizId", String.valueOf(form.get("quizId")));
        if (test != null) {
            for (JsonElement e : test.getAsJsonArray("questions")) {
                JsonObject question = e.getAsJsonObject();
                if (question.get("questionId").getAsString().equals(form.get("questionId"))) {
                    int right = question.get("rightOption").getAsInt();
                    return aiAnswer("The answer is " + question.getAsJsonArray("options").get(right).getAsString() + ".");
                }
            }
        }
        return aiAnswer(null);
    }
}
