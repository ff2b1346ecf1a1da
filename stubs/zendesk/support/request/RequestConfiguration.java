package zendesk.support.request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import zendesk.configurations.Configuration;

/**
 * Stand-in for the Zendesk support SDK (see zendesk.core.Zendesk): the settings of the new-request
 * screen, here the tags a new request carries.
 */
public class RequestConfiguration implements Configuration {
    private final List<String> tags;

    RequestConfiguration(List<String> tags) {
        this.tags = Collections.unmodifiableList(new ArrayList<>(tags));
    }

    public List<String> getTags() {
        return tags;
    }

    public static class Builder {
        private final List<String> tags = new ArrayList<>();

        public Builder withTags(List<String> tags) {
            this.tags.clear();
            if (tags != null) {
                this.tags.addAll(tags);
            }
            return this;
        }

        public Builder withTags(String... tags) {
            return withTags(Arrays.asList(tags));
        }

        public Configuration config() {
            return new RequestConfiguration(tags);
        }
    }
}
