/*
 * Runs a list of startup steps in order. Each proceed call hands the current step a new chain
 * pointing at the next index, so a step continues the sequence only by calling proceed on what it
 * receives. Once the index reaches the list size, proceed does nothing.
 */
package app.core.home.chain;

import java.util.List;

public class ProcessorChain implements StartupStep.Continuation {

  /**
   * 所有的任务
   */
  public List<StartupStep> steps;

  /**
   * 当前执行的任务索引
   */
  public int index;

  /**
   * 传递的任务上下文
   */
  public StartupContext context;

  public ProcessorChain(List<StartupStep> steps, int index, StartupContext context) {
    this.steps = steps;
    this.index = index;
    this.context = context;
  }

  @Override
  public void proceed(StartupContext context) {
    //尝试回调下一个
    if (steps.size() > index) {
      // The new chain carries the context passed to proceed, which may differ from this chain's
      // own context.
      StartupStep.Continuation next = new ProcessorChain(steps, index + 1, context);
      StartupStep step = steps.get(index);
      step.process(next);
    }
  }

  @Override
  public StartupContext getContext() {
    return context;
  }
}
