package com.valmerix.datamodels;

/** A FAQ category, or one question of a category with its answer (HTML). */
public class FaqCategory {
    private String name;
    private String answer;

    public String getName() {
        return name;
    }

    public String getAnswer() {
        return answer;
    }
}
