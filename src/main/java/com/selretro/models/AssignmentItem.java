package com.selretro.models;

/**
 * One entry of a download tab (assignment, study material, syllabus or other download); the date
 * is already in the user's format. Natural order: newest upload (highest id) first.
 */
public class AssignmentItem implements Comparable<AssignmentItem> {
    /**
     * id is numeric text; it is parsed only for ordering.
     */
    private String id, title, note, date, file;

    public AssignmentItem(String id, String title, String note, String date, String file) {
        this.id = id;
        this.title = title;
        this.note = note;
        this.date = date;
        this.file = file;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getDate() {
        return date;
    }

    public String getFile() {
        return file;
    }

    @Override
    public int compareTo(AssignmentItem other) {
        // Arguments are swapped to sort in descending order: ids "12" and "9" put 12 first. An id
        // that is not a number throws NumberFormatException during sorting.
        return Long.compare(Long.parseLong(other.id), Long.parseLong(id));
    }
}
