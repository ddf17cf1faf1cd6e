/*
 * Holds one test for the discussions filter: its id and name, read-only, and a selected flag that
 * callers change through setSelected.
 */
package com.valmerix.datamodels;

/** A test of the discussions filter. */
public class TestItem {
    private String testId;
    private String testName;
    private boolean selected;

    public String getTestId() {
        return testId;
    }

    public String getTestName() {
        return testName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
