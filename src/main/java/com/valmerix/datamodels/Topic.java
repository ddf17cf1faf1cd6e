package com.valmerix.datamodels;

/** A topic of the ask screen. */
public class Topic {
    private String name;
}
