package com.valmerix.datamodels;

/**
 * A row of the wider search (searchAllV1): a course, test or doc/video that matches the words, or
 * the section's header row, which the course search marks with e(), f() and g().
 */
public class SearchAllItem {
    private String id;
    private String title;
    private String type;
    private String courseId;
    private boolean header;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** course, test or content. */
    public String getType() {
        return type;
    }

    public String getCourseId() {
        return courseId;
    }

    public boolean isHeader() {
        return header;
    }

    /** Marks the row as the section's header. */
    public void e() {
        header = true;
    }

    /** A header has no item of its own. */
    public void f() {
        id = null;
    }

    /** A header's type. */
    public void g() {
        type = "header";
    }

    /** The partner store's own card, the first row of its study packages. */
    public void initStoreCardTitle() {
        title = "ValmeRix Partner Store";
    }

    public void initStoreCardDescription() {
        courseId = null;
    }

    public void initStoreCardType() {
        type = "store";
    }

    /** Study packages as rows: the package's title and price, its bundle as the row's id. */
    public static java.util.ArrayList<SearchAllItem> of(java.util.List<StudyPackage> packages) {
        java.util.ArrayList<SearchAllItem> rows = new java.util.ArrayList<>();
        if (packages != null) {
            for (StudyPackage p : packages) {
                SearchAllItem row = new SearchAllItem();
                row.id = p.getBundleId();
                row.title = p.getBundleTitle() + " \u00b7 \u20b9" + p.getPrice();
                row.type = "package";
                rows.add(row);
            }
        }
        return rows;
    }
}
