/*
 * Empty base type that bounds the parameter objects LogUploader subclasses turn into stored
 * records.
 */
package app.realtimelog.cache;

public abstract class LogParams {
}
