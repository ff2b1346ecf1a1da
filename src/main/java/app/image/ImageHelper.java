/*
 * Empty public class; it holds no state and defines no methods.
 */
package app.image;

public class ImageHelper {
}
