/*
 * Callbacks through which the preview task reports its result and then completion.
 */
package org.reactnative.camera.tasks;

public interface PreviewScannerAsyncTaskDelegate {
  void onPreviewRead(PreviewResult result);
  void onPreviewTaskCompleted();
}
