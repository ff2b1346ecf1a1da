/*
 * Tracks the camera's lifecycle state and when it was entered, and reports each change to a
 * listener. It then runs any tasks queued for the new state. setState checks each state's expected
 * predecessor, but it only logs a mismatch and makes the move anyway. The listener and the queued
 * tasks run on the caller's thread after the lock is released. The enter, resume and return
 * helpers just call setState, and onFailure forces the idle state.
 */
package app.camera.session;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.CameraSession;

import java.util.HashMap;
import java.util.List;

public class CameraStateHolder {
  public interface DeferredTask {
    void execute();
  }

  public final CameraController.CameraStateListener callback;
  /**
   * Per-state FIFO queues of tasks, guarded by the map itself; a state's queue is drained each
   * time that state is entered.
   */
  public HashMap<CameraController.CameraState, List<DeferredTask>> stateListeners;
  public CameraController.CameraState currentState;
  /**
   * Wall-clock milliseconds of the last real transition; a same-state setState leaves it
   * unchanged.
   */
  public long stateTime;

  public CameraStateHolder(CameraController.CameraStateListener callback) {
    stateListeners = new HashMap<>();
    currentState = CameraController.CameraState.IdleState;
    stateTime = System.currentTimeMillis();
    this.callback = callback;
  }

  public synchronized CameraController.CameraState getState() {
    return this.currentState;
  }

  public synchronized long getStateTime() {
    return this.stateTime;
  }

  /**
   * True for preview, recording and capturing; opening and closing do not count as running.
   */
  public synchronized boolean isRunning() {
    return (this.currentState == CameraController.CameraState.PreviewState) ||
            (this.currentState == CameraController.CameraState.RecordingState) ||
            (this.currentState == CameraController.CameraState.CapturingState);
  }

  public synchronized boolean isClosing() {
    return this.currentState == CameraController.CameraState.ClosingState;
  }

  public synchronized boolean isIdle() {
    return this.currentState == CameraController.CameraState.IdleState;
  }

  public synchronized boolean isNotPreview() {
    return this.currentState != CameraController.CameraState.PreviewState;
  }

  public synchronized boolean isOpening() {
    return this.currentState == CameraController.CameraState.OpeningState;
  }

  public synchronized boolean isPreview() {
    return this.currentState == CameraController.CameraState.PreviewState;
  }

  public synchronized boolean isRecording() {
    return this.currentState == CameraController.CameraState.RecordingState;
  }

  /**
   * Only logs when the current state is none of the given states; the caller is never stopped. It
   * does not lock on its own, and setState calls it while holding the lock.
   */
  public final void assertCurrentState(CameraController.CameraState... states) {
    boolean inState = false;
    for (CameraController.CameraState state : states) {
      if (this.currentState.equals(state)) {
        inState = true;
        break;
      }
    }
    if (!inState) {
      StringBuilder stringBuilder = new StringBuilder();
      for (CameraController.CameraState state : states) {
        if (stringBuilder.length() > 0) {
          stringBuilder.append(" || ");
        }
        stringBuilder.append(state);
      }
      Log.e("CameraStateHolder",
              "error assertCurrentState : currentState = " + currentState + " assertStates = " + stringBuilder.toString());
    }
  }



  public final DeferredTask pollDeferred(CameraController.CameraState state) {
    synchronized (stateListeners) {
      List<DeferredTask> deferredTasks = stateListeners.get(state);
      if ((deferredTasks == null) || (deferredTasks.size() == 0)) {
        return null;
      }
      // Removes from the front, so tasks run in the order they were queued.
      return deferredTasks.remove(0);
    }
  }

  public final void runDeferred(CameraController.CameraState state) {
    // Polls one task at a time and does not hold the map lock while it runs. A task may therefore
    // queue more tasks for the same state, and this same loop runs them too.
    while (true) {
      DeferredTask deferredTask = pollDeferred(state);
      if (deferredTask == null) {
        break;
      }
      Log.d("CameraStateHolder", "runDeferExecute : state = " + state);
      deferredTask.execute();
    }
  }

  public final boolean setState(CameraController.CameraState newState) {
    CameraController.CameraState oldState;
    synchronized (this) {
      Log.d("CameraStateHolder",
              "setState : currentState = " + this.currentState + " newState = " + newState);
      // Re-entering the current state returns true without notifying the listener or running
      // queued tasks.
      if (newState == this.currentState) {
        return true;
      }

      // Allowed predecessors: opening from idle; idle from opening or closing; preview from
      // opening, recording or capturing; recording and capturing from preview; closing from
      // preview, recording or capturing. Example: idle to preview is logged as an error but still
      // applied.
      switch (newState) {
        case OpeningState:
          assertCurrentState(CameraController.CameraState.IdleState);
          break;
        case IdleState:
          assertCurrentState(CameraController.CameraState.OpeningState,
                  CameraController.CameraState.ClosingState);
          break;
        case PreviewState:
          assertCurrentState(CameraController.CameraState.OpeningState, CameraController.CameraState.RecordingState, CameraController.CameraState.CapturingState);
          break;
        case RecordingState:
          assertCurrentState(CameraController.CameraState.PreviewState);
          break;
        case CapturingState:
          assertCurrentState(CameraController.CameraState.PreviewState);
          break;
        case ClosingState:
          assertCurrentState(CameraController.CameraState.PreviewState, CameraController.CameraState.RecordingState, CameraController.CameraState.CapturingState);
          break;
      }

      oldState = this.currentState;
      this.currentState = newState;
      this.stateTime = System.currentTimeMillis();
    }

    // Runs after the synchronized block, so the listener does not hold this holder's lock while it
    // runs.
    if (callback != null) {
      callback.onStateChanged(oldState, newState);
    }
    runDeferred(newState);
    return true;
  }

  public void notifyStateChanged() {
    if (callback != null) {
      // Reports the current state as both old and new, so listeners can refresh without a
      // transition.
      CameraController.CameraState state = this.currentState;
      this.callback.onStateChanged(state, state);
    }
  }

  public void enterPreview() {
    setState(CameraController.CameraState.PreviewState);
  }

  public void enterIdle() {
    setState(CameraController.CameraState.IdleState);
  }

  public void resumePreview() {
    setState(CameraController.CameraState.PreviewState);
  }

  public void onFailure(CameraSession.FailureType failureType, ErrorCode errorCode, Exception e) {
    // Every failure returns to idle; only FailureType.ERROR also reaches onError.
    setState(CameraController.CameraState.IdleState);
    if (failureType == CameraSession.FailureType.ERROR && callback != null) {
      callback.onError(errorCode, e);
    }
  }

  public void enterClosing() {
    setState(CameraController.CameraState.ClosingState);
  }

  public void enterOpening() {
    setState(CameraController.CameraState.OpeningState);
  }

  public void enterRecording() {
    setState(CameraController.CameraState.RecordingState);
  }

  public void returnToPreview() {
    setState(CameraController.CameraState.PreviewState);
  }
}
