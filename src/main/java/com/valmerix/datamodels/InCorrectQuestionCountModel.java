package com.valmerix.datamodels;

/** A count the server computes for the user's practice (the wrongly answered questions), as DynamicTestCount. */
public class InCorrectQuestionCountModel extends DynamicTestCount {
}
