/*
 * Mutable holder for a title string and a Throwable, both initially null.
 */
package app.feed.model;

public class ErrorResult {
    public String title;
    public Throwable error;
}
