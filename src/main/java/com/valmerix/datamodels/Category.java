package com.valmerix.datamodels;

/** A category of courses. */
public class Category {
    private String id;
    private String name;
}
