/*
 * Defines a startup step and the continuation it calls to pass control and context onward.
 */
package app.core.home.chain;

public interface StartupStep {

    /**
     * 派发入口
     *
     */
    void process(Continuation continuation);

    interface Continuation {

        /**
         * 开始调用下一个
         */
        void proceed(StartupContext activity);

        StartupContext getContext();
    }
}
