package com.valmerix.datamodels.recommendation;

import com.valmerix.datamodels.Test;

/** A recommended test as the recommendation lists carry it. */
public class RecommendedCourse extends Test {
}
