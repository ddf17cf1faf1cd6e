package com.valmerix.datamodels;

import java.io.Serializable;
import java.util.List;

/** A course the user can open, as the server's course lists carry it. */
public class Course implements Serializable {
    private String courseId;
    private String courseName;
    private String imageUrl;
    private int progress;
    private String categoryId;
    private String categoryName;
    private String examName;
    private List<CourseCategory> categories;
    private int docsCount;
    private int videosCount;
    private boolean marked;
    private boolean locked;
    private boolean showDivider = true;
    private int bundleId;
    private boolean loadMore;

    public Course(String courseId, String courseName) {
        this.courseId = courseId;
        this.courseName = courseName;
    }

    public String getId() {
        return courseId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTitle() {
        return courseName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImage() {
        return imageUrl;
    }

    public int getProgress() {
        return progress;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getExamName() {
        return examName;
    }

    /** The category's name, under the name the partner store uses. */
    public String getCategory() {
        return categoryName;
    }

    /** The bundle that sells the course (a partner course), 0 for none. */
    public int getBundleId() {
        return bundleId;
    }

    /** Whether the row is followed by more rows of its list. */
    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /** The categories the course is tagged with, each with its sub-categories. */
    public List<CourseCategory> getCategories() {
        return categories;
    }

    public int getDocsCount() {
        return docsCount;
    }

    public int getVideosCount() {
        return videosCount;
    }

    /** Whether none of the course's content opens for the user, who hasn't paid. */
    public boolean isLocked() {
        return locked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    /** A category a course is tagged with. */
    public static class CourseCategory implements Serializable {
        private String id;
        private List<CourseCategory> subCategories;

        public String getId() {
            return id;
        }

        public List<CourseCategory> getSubCategories() {
            return subCategories;
        }
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
