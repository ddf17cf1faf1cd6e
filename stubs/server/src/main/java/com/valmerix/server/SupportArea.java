/*
 * Stand-in for the app's backend: the support endpoints (FAQ, account removal, course-creation
 * applications, call-back requests; see StubServer).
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
}
