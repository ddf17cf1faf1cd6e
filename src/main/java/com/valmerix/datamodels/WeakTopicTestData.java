package com.valmerix.datamodels;

import java.util.ArrayList;

/** The courses whose topics the user answered wrongly, to revise. */
public class WeakTopicTestData {
    private ArrayList<RecommendedCourse> recommendedCourses;

    public ArrayList<RecommendedCourse> getRecommendedCourses() {
        return recommendedCourses == null ? new ArrayList<>() : recommendedCourses;
    }

    /** A course to revise. */
    public static class RecommendedCourse extends Course {
        public RecommendedCourse(String courseId, String courseName) {
            super(courseId, courseName);
        }
    }
}
