/*
 * Records a NEXT or CANCEL task event name through the shared LogManager instance.
 */
package app.talrolia.nav;

import app.evmero.log.LogManager;

public class PickNavActions {
    public static void next() {
        LogManager.getInstance().addTaskEventName("NEXT");
    }

    public static void cancel() {
        LogManager.getInstance().addTaskEventName("CANCEL");
    }

}
