package com.valmerix.datamodels;

import java.util.List;

/** The plan screen's data: the main category's bundles to choose from and the chosen bundle's courses. */
public class ViewMorePlansModel {
    private List<Filterforcourse> filterforcourse;
    private List<Course> courses;

    public List<Filterforcourse> getFilterforcourse() {
        return filterforcourse;
    }

    public List<Course> getCourses() {
        return courses;
    }

    /** A bundle that the plan screen offers. */
    public static class Filterforcourse {
        private Integer bundleId;
        private String bundleTitle;

        public Integer getBundleId() {
            return bundleId;
        }

        public String getBundleTitle() {
            return bundleTitle;
        }
    }
}
