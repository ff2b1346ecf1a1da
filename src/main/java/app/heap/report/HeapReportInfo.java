/*
 * Plain holder of three public, mutable strings: a path, a name and a type.
 */
package app.heap.report;

public class HeapReportInfo {
    public String path;
    public String name;
    public String type;
}
