package lib.shared.logger.service;

import com.kwai.logger.model.ObiwanConfig;

import java.util.List;

/**
 * Takes the upload tasks that a pushed config carries.
 */
public interface TextSegment {
    void onTasks(List<ObiwanConfig.Task> tasks);
}
