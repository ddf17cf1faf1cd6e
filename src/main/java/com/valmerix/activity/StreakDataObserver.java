package com.valmerix.activity;

import com.valmerix.adapter.StudyActivityAdapter;
import com.valmerix.datamodels.StreakDay;
import com.valmerix.datamodels.StudyActivityItem;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * The streak days of the window StudyActivity just loaded: each shown day of the window learns
 * which day of its streak it was; then the list shows what is loaded, with or without them.
 */
public class StreakDataObserver implements Observer<ArrayList<StreakDay>> {
    private final StudyActivity activity;

    public StreakDataObserver(StudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ArrayList<StreakDay> days) {
        for (StreakDay day : days) {
            try {
                String shownDate = activity.displayDateFormat.format(activity.apiDateFormat.parse(day.getDate()));
                for (StudyActivityItem item : activity.studyItems) {
                    if (shownDate.equals(item.getDate())) {
                        item.setStreakCount(day.getStreakCount());
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        showItems();
    }

    @Override
    public void onError(Throwable e) {
        showItems();
    }

    @Override
    public void onComplete() {
    }

    private void showItems() {
        if (activity.adapter == null) {
            activity.adapter = new StudyActivityAdapter(activity, activity.studyItems);
            activity.binding.rvStudyHistory.setAdapter(activity.adapter);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
