/*
 * Stand-in for the AndroidX Navigation library (see NavDestination). A graph read from an XML
 * resource: <navigation app:startDestination> holding <fragment android:id android:name> with
 * <action android:id app:destination>.
 */
package androidx.navigation;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.util.LinkedHashMap;
import java.util.Map;

public class NavGraph extends NavDestination {
    public static final Companion Companion = new Companion();
    final Map<Integer, NavDestination> nodes = new LinkedHashMap<>();
    int startDestination;

    NavGraph(int id) {
        super(id, null);
    }

    public int getStartDestination() {
        return startDestination;
    }

    NavDestination findNode(int id) {
        return nodes.get(id);
    }

    public static final class Companion {
        public NavDestination findStartDestination(NavGraph graph) {
            return graph.findNode(graph.startDestination);
        }
    }

    static NavGraph inflate(Resources resources, int graphResId) {
        try (XmlResourceParser parser = resources.getXml(graphResId)) {
            NavGraph graph = null;
            NavDestination current = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                AttributeSet attrs = Xml.asAttributeSet(parser);
                int id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0);
                // Only navigation, fragment and action tags are read; a nested navigation tag
                // replaces the whole graph here, unlike AndroidX, which adds it as a node of the
                // outer graph.
                if (parser.getName().equals("navigation")) {
                    graph = new NavGraph(id);
                    graph.startDestination = appReference(attrs, "startDestination");
                } else if (parser.getName().equals("fragment")) {
                    current = new NavDestination(id, attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "name"));
                    graph.nodes.put(id, current);
                } else if (parser.getName().equals("action")) {
                    current.actions.put(id, appReference(attrs, "destination"));
                }
            }
            return graph;
        } catch (Exception e) {
            throw new IllegalStateException("Bad navigation graph " + resources.getResourceName(graphResId), e);
        }
    }

    /** The id that an app: attribute of this name refers to. */
    static int appReference(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }
}
