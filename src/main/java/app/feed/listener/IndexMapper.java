/*
 * Single-method contract that maps one int index to another int.
 */
package app.feed.listener;

public interface IndexMapper {
	int mapIndex(int index);
}
