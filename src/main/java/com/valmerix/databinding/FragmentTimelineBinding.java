/*
 * Inflates fragment_timeline and caches its five filter cards and their five labels, pairing each
 * card with a TextView on the same topic. inflate is the only way in. It builds the view tree with
 * no parent, and the private constructor then resolves every id against that root once. The caller
 * attaches the view from getRoot wherever it is needed.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.valmerix.R;

/** The views of layout fragment_timeline: the five filters above the timeline. */
public final class FragmentTimelineBinding {
    public final View root;
    public final CardView cvFilterByDocVideo;
    public final CardView cvFilterByCourse;
    public final CardView cvFilterByTest;
    public final CardView cvFilterByQuestion;
    public final CardView cvFilterByAnswer;
    public final TextView tvFilterByDocVideo;
    public final TextView tvFilterByCourse;
    public final TextView tvFilterByTest;
    public final TextView tvFilterByQuestion;
    public final TextView tvFilterByAnswer;

    /**
     * Any id missing from the inflated tree leaves its field null; nothing here checks for that.
     */
    private FragmentTimelineBinding(View root) {
        this.root = root;
        cvFilterByDocVideo = root.findViewById(R.id.cvFilterByDocVideo);
        cvFilterByCourse = root.findViewById(R.id.cvFilterByCourse);
        cvFilterByTest = root.findViewById(R.id.cvFilterByTest);
        cvFilterByQuestion = root.findViewById(R.id.cvFilterByQuestion);
        cvFilterByAnswer = root.findViewById(R.id.cvFilterByAnswer);
        tvFilterByDocVideo = root.findViewById(R.id.tvFilterByDocVideo);
        tvFilterByCourse = root.findViewById(R.id.tvFilterByCourse);
        tvFilterByTest = root.findViewById(R.id.tvFilterByTest);
        tvFilterByQuestion = root.findViewById(R.id.tvFilterByQuestion);
        tvFilterByAnswer = root.findViewById(R.id.tvFilterByAnswer);
    }

    public static FragmentTimelineBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach false, the layout's own root comes back detached.
        return new FragmentTimelineBinding(inflater.inflate(R.layout.fragment_timeline, null, false));
    }

    public View getRoot() {
        return root;
    }
}
