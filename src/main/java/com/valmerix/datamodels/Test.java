package com.valmerix.datamodels;

/** A test as the lists show it. */
public class Test {
    private String testId;
    private String testGuid;
    private String testName;

    public String getTestId() {
        return testId;
    }

    public String getTestGuid() {
        return testGuid;
    }

    public String getTestName() {
        return testName;
    }
}
