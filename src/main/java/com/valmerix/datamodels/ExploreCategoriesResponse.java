package com.valmerix.datamodels;

import java.util.List;

/** The explore screen's categories: the main ones first, then groups of exams, and the user's country. */
public class ExploreCategoriesResponse {
    private List<CategoryGroup> groups;
    private String countryCode;

    public List<CategoryGroup> getGroups() {
        return groups;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
