/*
 * Declares an empty public class with only the default constructor.
 */
package app.image;

public class ImageConfig {
}
