/*
 * Carries one main-thread block: cost, overhead, message and handler details, trace events, stack
 * samples and process name; BlockEventReporter turns these public fields into the reported event.
 */
package app.block;

import java.util.List;

import app.block.stack.StackSample;
import app.block.trace.frame.TraceEvent;

public class BlockEventInfo {

    public long blockCost;
    public long overhead;
    public String handlerClassName;
    public String messageRunnable;
    public String messageWhat;
    public List<TraceEvent> systemTraceSamples;
    public List<StackSample> stackTraceSamples;
    public String processName;

    /**
     * Leaves overhead out, and its labels use m-prefixed names rather than the field names.
     */
    @Override
    public String toString() {
        return "MainThreadBlockEventInfo{" +
                "mProcessName=" + processName +
                ", mBlockCost=" + blockCost +
                ", mHandlerClassName='" + handlerClassName + '\'' +
                ", mMsgRunnable='" + messageRunnable + '\'' +
                ", mMsgWhat='" + messageWhat + '\'' +
                ", mSystemTraceSample=" + systemTraceSamples +
                ", mStackTraceSamples=" + stackTraceSamples +
                '}';
    }


}
