package com.valmerix.datamodels;

/** A class group the user belongs to. */
public class ClassGroup {
    private int classId;
    private String className;
    private int members;

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getMembers() {
        return members;
    }
}
