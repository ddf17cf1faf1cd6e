package com.valmerix.datamodels;

import java.util.ArrayList;

/** One page of the questions a user has answered. */
public class TimelineResponse {
    private ArrayList<AnsweredQuestion> list;

    public ArrayList<AnsweredQuestion> getList() {
        return list;
    }
}
