package app.main.core;

/**
 * Where feedback goes, as the hot-start config's feedback_platform gives it: 1 opens the web
 * feedback form, any other value the support requests. Until a config arrives it is the web form.
 */
public final class FeedbackConfig {
    private static volatile int feedbackChannel = 1;

    public static int getFeedbackChannel() {
        return feedbackChannel;
    }

    public static void setFeedbackChannel(int channel) {
        feedbackChannel = channel;
    }
}
