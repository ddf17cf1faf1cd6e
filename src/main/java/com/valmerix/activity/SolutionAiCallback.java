package com.valmerix.activity;

/** The AI's solution of a test question, shown as ForumPostAiCallback shows a forum answer. */
public class SolutionAiCallback extends ForumPostAiCallback {
    public SolutionAiCallback(AskValmerixAi activity, long startTime, String params) {
        super(activity, startTime, params);
    }

    @Override
    protected String eventName() {
        return "AskAI_solution_answer";
    }
}
