/*
 * Single-method callback receiving one string, passed to createPanel as its click handler.
 */
package app.share.platform3;

public interface StringConsumer {

	void accept(String str);
}
