package com.kwai.logger.model;

import java.util.List;

/**
 * The log SDK's pushed config ("obiwan"): upload settings and the upload tasks the server asks for.
 * Read from JSON with Gson.
 */
public class ObiwanConfig {
    public Config config;
    public Action action;

    public static class Config {
        /** Seconds between checks for new tasks. */
        public long checkInterval = 60;
        /** Seconds before a failed upload is tried again. */
        public long retryDelay = 5;
        /** How many times a failed upload is tried again. */
        public int retryCount = 3;
    }

    public static class Action {
        public List<Task> taskList;
    }

    /** One log upload the server asks for. */
    public static class Task {
        public String taskId;
        public String extraInfo;
    }
}
