/*
 * Plain mutable holder for one reminder: an integer id plus subject and details strings. Each is
 * read and written through a getter and setter with no checks.
 */
package app.util;

/**
 * Reminder Item model
 */

public class ReminderItem {
    /**
     * Stays 0 until setReminderId is called, and both string fields start null.
     */
    private int reminderId;
    private String subject;
    private String details;


    public int getReminderId() {
        return reminderId;
    }

    public String getSubject() {
        return subject;
    }

    public String getDetails() {
        return details;
    }

    public void setReminderId(int reminderId) {
        this.reminderId = reminderId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
