/*
 * Declares a final class with no members, which no other class can extend.
 */
package app.barcode.meta;

public final class BarcodeMeta {
}
