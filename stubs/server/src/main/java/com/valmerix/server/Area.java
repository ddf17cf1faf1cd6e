/*
 * Stand-in for the app's backend: one area's endpoints of the server replacement (see StubServer).
 */
package com.valmerix.server;

import com.google.gson.JsonElement;

import java.util.Map;

/** The endpoints of one area of the app, answered from the server's state. */
interface Area {
    /** The answer to a request for path, or null when path isn't one of this area's endpoints. */
    JsonElement answer(StubServer server, String path, Map<String, String> form);
}
