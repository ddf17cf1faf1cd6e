/*
 * Stand-in for the AndroidX Navigation library, which no registry here serves: called members
 * only. A destination of a navigation graph: a fragment class and the actions that lead on.
 */
package androidx.navigation;

import java.util.HashMap;
import java.util.Map;

public class NavDestination {
    final int id;
    final String className;
    final Map<Integer, Integer> actions = new HashMap<>();

    NavDestination(int id, String className) {
        this.id = id;
        this.className = className;
    }

    public int getId() {
        return id;
    }
}
