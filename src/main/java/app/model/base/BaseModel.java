/*
 * Empty public class with no fields or methods beyond the default constructor.
 */
package app.model.base;

public class BaseModel {
}
