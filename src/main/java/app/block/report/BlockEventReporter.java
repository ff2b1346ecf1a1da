/*
 * Turns a BlockEventInfo into a ClientStat.MainThreadBlockEvent and hands it to the listener held
 * by MonitorManager. reportBlockEvent copies the plain fields, builds the stack-sample array with
 * countStackSamples and buildStackSamples and the system-trace array with buildSystemSamples, then
 * logs and forwards the event. The single instance from ReporterHolder keeps the counter that
 * limits how many events go out.
 */
package app.block.report;

import com.kuaishou.protobuf.log.stat.nano.ClientStat;

import app.block.BlockEventInfo;
import app.block.stack.StackSample;
import app.block.trace.frame.TraceEvent;
import app.monitor.MonitorManager;
import perf.common.PerfLog;
import perf.common.StackTraces;

public class BlockEventReporter {

    /**
     * Counted up after each forwarded event; reportBlockEvent stops forwarding once it passes 200.
     */
    public int uploadCount = 0;


    public static BlockEventReporter getInstance() {
        return ReporterHolder.instance;
    }

    /**
     * Returns MonitorManager's timeout value, not a clock reading.
     */
    public long getTimestamp(){
        return MonitorManager.getInstance().getTimeoutMillis();
    }

    public long getStartTime(){
        return MonitorManager.getInstance().getTimeLimit();
    }

    /**
     * Always returns false.
     */
    public boolean isEnabled(){
        return false;
    }


    /**
     * Counts the samples whose stack hash is not -1; buildStackSamples uses this count as its
     * array length.
     */
    public final int countStackSamples(BlockEventInfo blockEventInfo) {
        int count = 0;
        for (int i = 0; i < blockEventInfo.stackTraceSamples.size(); i++) {
            if (blockEventInfo.stackTraceSamples.get(i).stackHash() != -1) {
                count ++;
            }
        }
        return count;
    }

    // Consecutive samples with the same stack are merged into one entry.
    public final ClientStat.StackTraceSample[] buildStackSamples(BlockEventInfo blockEventInfo) {
        ClientStat.StackTraceSample[] samples = new ClientStat.StackTraceSample[countStackSamples(blockEventInfo)];
        // Starting sampleHash at -1 makes the first sample with any other hash open entry 0.
        int sampleHash = -1;
        int samplePos = -1;
        for (int i = 0; i < blockEventInfo.stackTraceSamples.size(); i++) {
            StackSample stackSample = blockEventInfo.stackTraceSamples.get(i);
            int hash = stackSample.stackHash();
            // Only neighbours merge: hashes A, A, B, A give three entries, A with repeatCount 2
            // ending at the second sample's time, then B, then A again.
            if (hash != sampleHash) {
                ++samplePos;
                samples[samplePos] = new ClientStat.StackTraceSample();
                samples[samplePos].repeatCount = 1;
                samples[samplePos].startTimestamp = stackSample.timestamp;
                samples[samplePos].endTimestamp = stackSample.timestamp;
                samples[samplePos].runIdle = stackSample.isIdle();
                samples[samplePos].stackTraceDetail = StackTraces.format(stackSample.stackTrace);
                sampleHash = hash;
            } else {
                samples[samplePos].endTimestamp = stackSample.timestamp;
                samples[samplePos].repeatCount ++;
            }
        }
        return samples;
    }

    /**
     * Builds one SystemTraceSample per trace event in list order; category 1 maps to systraceType
     * 0 and category 2 to 1, while any other category leaves systraceType unset.
     */
    public final ClientStat.SystemTraceSample[] buildSystemSamples( final BlockEventInfo blockEventInfo) {
        ClientStat.SystemTraceSample[] samples = new ClientStat.SystemTraceSample[blockEventInfo.systemTraceSamples.size()];
        for (int i = 0; i < blockEventInfo.systemTraceSamples.size(); i++) {
            TraceEvent event = blockEventInfo.systemTraceSamples.get(i);
            samples[i] = new ClientStat.SystemTraceSample();
            samples[i].type = event.getType();
            if (event.getCategory() == 1) {
                samples[i].systraceType = 0;
            } else if (event.getCategory() == 2) {
                samples[i].systraceType = 1;
            }
            samples[i].type = event.getType();
            samples[i].endTimestamp = event.getEndTimestamp();
            samples[i].startTimestamp = event.getStartTimestamp();
            // traceDetail uses the event's own toString, for a FrameStage the stage name followed
            // by its formatted stack.
            samples[i].traceDetail = event.toString();
        }
        return samples;
    }

    public void reportBlockEvent(final BlockEventInfo blockEventInfo) {

        // Calls 1 to 201 go through; from the 202nd call on, uploadCount is above 200 and events
        // are dropped without notice.
        if (uploadCount > 200) {
            return;
        }
        ClientStat.MainThreadBlockEvent event = new ClientStat.MainThreadBlockEvent();
        event.messageWhat = blockEventInfo.messageWhat;
        event.messageRunnable = blockEventInfo.messageRunnable;
        // A null handler class name becomes an empty string; the other strings are copied as they
        // are.
        event.handlerClassName = blockEventInfo.handlerClassName != null ? blockEventInfo.handlerClassName : "";
        event.blockDuration = blockEventInfo.blockCost;
        event.calcBlockOverhead = blockEventInfo.overhead;
        event.stackTraceSample = buildStackSamples(blockEventInfo);
        event.systemTraceSample = buildSystemSamples(blockEventInfo);
        event.processName = blockEventInfo.processName;
        // getSerializedSize is logged to show the encoded size of the event.
        PerfLog.warning("blockEvent: %s, size:  %s ", event.toString(), event.getSerializedSize());

        uploadCount ++;
        PerfLog.verbose("block event upload");
        System.err.println("==BLOCK== event detect, details as follow :\n " + event.toString());
        MonitorManager.getInstance().getMonitorListener().onMainThreadBlock(event);
    }

    /**
     * Passes the exception straight to the same listener, with no upload limit.
     */
    public void reportException(Exception exception) {
        MonitorManager.getInstance().getMonitorListener().onException(exception);
    }

    /**
     * The shared instance is created when this holder class is initialized.
     */
    public static class ReporterHolder {

        public static BlockEventReporter instance = new BlockEventReporter();
    }
}
