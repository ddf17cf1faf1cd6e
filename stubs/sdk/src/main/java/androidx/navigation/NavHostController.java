/*
 * Stand-in for the AndroidX Navigation library (see NavDestination): the controller that a
 * NavHostFragment owns.
 */
package androidx.navigation;

import androidx.fragment.app.FragmentManager;

public class NavHostController extends NavController {
    public NavHostController(FragmentManager fragmentManager, int containerId) {
        super(fragmentManager, containerId);
    }

    /** Reads the graph resource and shows its start destination. */
    public void setGraph(int graphResId, android.content.res.Resources resources) {
        setGraph(NavGraph.inflate(resources, graphResId), null);
    }
}
