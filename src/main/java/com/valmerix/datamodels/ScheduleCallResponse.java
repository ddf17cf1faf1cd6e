package com.valmerix.datamodels;

import java.util.List;

/** What a call-back request may be about, numbered from 1 in this order. */
public class ScheduleCallResponse {
    private List<String> purposes;

    public List<String> getPurposes() {
        return purposes;
    }
}
