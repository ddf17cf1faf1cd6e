package com.valmerix.datamodels;

/** How many questions the chosen chapters hold at each level. */
public class QuestionCount {
    private int mixed;
    private int easy;
    private int medium;
    private int hard;

    public int getMixed() {
        return mixed;
    }

    public int getEasy() {
        return easy;
    }

    public int getMedium() {
        return medium;
    }

    public int getHard() {
        return hard;
    }
}
