package com.valmerix.datamodels;

import java.util.ArrayList;

/** The user's enrolled courses and the categories (exams, classes) they follow. */
public class CourseDictionary {
    private ArrayList<Course> enrolledCourses;
    private ArrayList<UserCategoriesOfInterest> userCategoriesOfInterest;

    public ArrayList<Course> getEnrolledCourses() {
        return enrolledCourses;
    }

    public ArrayList<UserCategoriesOfInterest> getUserCategoriesOfInterest() {
        return userCategoriesOfInterest;
    }

    /** A category the user follows. */
    public static class UserCategoriesOfInterest {
        private String categoryId;
        private String categoryName;
        private String imageUrl;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        /** The category's id, as a package of courses names it. */
        public String getId() {
            return categoryId;
        }

        public String getName() {
            return categoryName;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
