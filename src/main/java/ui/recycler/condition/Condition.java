/*
 * A check on one list position that passes by returning true.
 */
package ui.recycler.condition;

public interface Condition {

    // 满足条件，返回真，不满足返回假
    boolean test(int position);

}
