/*
 * Source that hands MODEL values to an Observer and can be destroyed.
 */
package ui.recycler.observer;

public interface ObservableSource<MODEL> {

    void observe(Observer<MODEL> observer);

    void destroy();

}
