/*
 * Connects the publish lifecycle to UselessResourceManager so a task's leftover files can be
 * deleted. Only two callbacks act: task removal consumes resources flagged with bit 4 and upload
 * cancellation those flagged with bit 2, both looked up by the task id. Every other callback
 * forwards to the interface default.
 */
package app.publish;

public final class UselessResourceListener implements PublishManager.PublishListener {
   public final UselessResourceManager manager;

   public UselessResourceListener(UselessResourceManager manager) {
      this.manager = manager;
   }

   @Override
   public void onEncodeCanceled(PublishTask task) {
      PublishManager.PublishListener.super.onEncodeCanceled(task);
   }

   @Override
   public void onEncodePaused(PublishTask task) {
      PublishManager.PublishListener.super.onEncodePaused(task);
   }

   @Override
   public void onEncodeProgressChanged(PublishTask task) {
      PublishManager.PublishListener.super.onEncodeProgressChanged(task);
   }

   @Override
   public void onEncodeStart(PublishTask task) {
      PublishManager.PublishListener.super.onEncodeStart(task);
   }

   @Override
   public boolean accepts(int state) {
      return PublishManager.PublishListener.super.accepts(state);
   }

   @Override
   public void onPublishSucceeded(PublishTask task) {
      PublishManager.PublishListener.super.onPublishSucceeded(task);
   }

   @Override
   public void onTaskCreated(PublishTask task) {
      PublishManager.PublishListener.super.onTaskCreated(task);
   }

   @Override
   public void onTaskFailed(PublishTask task) {
      PublishManager.PublishListener.super.onTaskFailed(task);
   }

   @Override
   public void onTaskQueued(PublishTask task) {
      PublishManager.PublishListener.super.onTaskQueued(task);
   }

   @Override
   public void onTaskRefreshed(PublishTask task) {
      PublishManager.PublishListener.super.onTaskRefreshed(task);
   }

   @Override
   public void onTaskRemoved(PublishTask task) {
      // Deletes resources whose opportunity has bit 4 set; a resource flagged 6 also matches on
      // upload cancel, but whichever callback comes first removes it from the pending list, so its
      // file is handled only once.
      this.manager.consumeResources(task.taskId, 4);
   }

   @Override
   public void onTaskUpdated(PublishTask task) {
      PublishManager.PublishListener.super.onTaskUpdated(task);
   }

   @Override
   public void onUploadCanceled(PublishTask task) {
      // Bit 2 selects resources to drop when an upload is cancelled; a resource flagged only 4
      // stays pending until the task is removed.
      this.manager.consumeResources(task.taskId, 2);
   }

   @Override
   public void onUploadPaused(PublishTask task) {
      PublishManager.PublishListener.super.onUploadPaused(task);
   }

   @Override
   public void onUploadStart(PublishTask task) {
      PublishManager.PublishListener.super.onUploadStart(task);
   }
}
