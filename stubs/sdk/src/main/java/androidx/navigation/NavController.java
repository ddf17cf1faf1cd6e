/*
 * Stand-in for the AndroidX Navigation library (see NavDestination). Shows a graph's destinations
 * as fragments in its host's container, keeping a back stack of them.
 */
package androidx.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class NavController {
    public interface OnDestinationChangedListener {
        void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments);
    }

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<OnDestinationChangedListener> listeners = new ArrayList<>();
    private final Deque<NavDestination> backStack = new ArrayDeque<>();
    private NavGraph graph;

    NavController(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    void setGraph(NavGraph graph, Bundle startArguments) {
        this.graph = graph;
        show(NavGraph.Companion.findStartDestination(graph), startArguments, false);
    }

    public NavGraph getGraph() {
        return graph;
    }

    public NavDestination getCurrentDestination() {
        return backStack.peek();
    }

    public void addOnDestinationChangedListener(OnDestinationChangedListener listener) {
        listeners.add(listener);
        if (!backStack.isEmpty()) {
            // Arguments passed to listeners here are null, unlike AndroidX, which passes the
            // current entry's arguments.
            listener.onDestinationChanged(this, backStack.peek(), null);
        }
    }

    /** Follows an action of the current destination, or goes to a destination by its id. */
    public void navigate(int resId, Bundle args) {
        Integer target = backStack.peek().actions.get(resId);
        NavDestination destination = graph.findNode(target == null ? resId : target);
        if (destination == null) {
            throw new IllegalArgumentException("Navigation destination unknown to this NavController");
        }
        show(destination, args, true);
    }

    /** Goes back one destination; false when the start destination is showing. */
    public boolean navigateUp() {
        if (backStack.size() < 2) {
            return false;
        }
        backStack.pop();
        fragmentManager.popBackStack();
        for (OnDestinationChangedListener listener : new ArrayList<>(listeners)) {
            // The same holds after going up: listeners get null arguments here, not the shown
            // entry's.
            listener.onDestinationChanged(this, backStack.peek(), null);
        }
        return true;
    }

    private void show(NavDestination destination, Bundle args, boolean addToBackStack) {
        Fragment fragment = fragmentManager.getFragmentFactory()
                .instantiate(Thread.currentThread().getContextClassLoader(), destination.className);
        fragment.setArguments(args);
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction()
                .setReorderingAllowed(true).replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
        backStack.push(destination);
        for (OnDestinationChangedListener listener : new ArrayList<>(listeners)) {
            listener.onDestinationChanged(this, destination, args);
        }
    }
}
