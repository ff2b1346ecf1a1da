/*
 * Holds one immutable set of element parameters, built through a nested builder whose setters
 * store ElementParams properties under different field names. For example, setPageName stores
 * eventId and getPageName returns it. autoBuild checks the six required properties, then passes
 * everything to the constructor. equals and hashCode compare and mix the same ten fields, treating
 * eventId, params, details and createDuration as nullable and dereferencing the rest.
 */
package app.debug.params;

/**
 * Fields are assigned without checks. A caller of the constructor must pass non-null name,
 * identity, actionType, status and commonParams, because equals and hashCode dereference them.
 */
public final class Metadata extends ElementParams {
    public final String eventId;
    public final String name;
    public final String identity;
    public final String params;
    public final String details;
    public final Integer actionType;
    public final Integer status;
    /**
     * Primitive here, so the value object always has a pageType, while the builder keeps it boxed
     * to detect an unset value.
     */
    public final int pageType;
    public final Long createDuration;
    public final CommonParams commonParams;

    public Metadata(
            String eventId,
            String name,
            String identity,
            String params,
            String details,
            Integer actionType,
            Integer status,
            int pageType,
            Long createDuration,
            CommonParams commonParams) {
        this.eventId = eventId;
        this.name = name;
        this.identity = identity;
        this.params = params;
        this.details = details;
        this.actionType = actionType;
        this.status = status;
        this.pageType = pageType;
        this.createDuration = createDuration;
        this.commonParams = commonParams;
    }

    @Override
    public String getPageName() {
        return eventId;
    }

    @Override
    public String getContentType() {
        return name;
    }

    @Override
    public String getTitle() {
        return identity;
    }

    @Override
    public String getRefer() {
        return params;
    }

    @Override
    public String getElementId() {
        return details;
    }

    @Override
    public Integer getIndex() {
        return actionType;
    }

    @Override
    public Integer getCount() {
        return status;
    }

    @Override
    public int getPosition() {
        return pageType;
    }

    @Override
    public Long getDuration() {
        return createDuration;
    }

    @Override
    public CommonParams getCommonParams() {
        return commonParams;
    }

    @Override
    public String toString() {
        // The output starts with the prefix Page{ rather than the class name, so log searches must
        // use that prefix. A null field prints as the text null.
        return "Page{" +
                "eventId=" + eventId +
                ", name=" + name +
                ", identity=" + identity +
                ", params=" + params +
                ", details=" + details +
                ", actionType=" + actionType +
                ", status=" + status +
                ", pageType=" + pageType +
                ", createDuration=" + createDuration +
                ", commonParams=" + commonParams +
                "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any ElementParams, not only Metadata, and reads the other side through its
        // getters.
        if (o instanceof ElementParams) {
            ElementParams that = (ElementParams) o;
            // actionType and status are compared with Integer.equals rather than ==, so two
            // Integers of the same value match even outside the small cached range.
            return ((this.eventId == null) ? (that.getPageName() == null) : this.eventId.equals(that.getPageName()))
                    && (this.name.equals(that.getContentType()))
                    && (this.identity.equals(that.getTitle()))
                    && ((this.params == null) ? (that.getRefer() == null) : this.params.equals(that.getRefer()))
                    && ((this.details == null) ? (that.getElementId() == null) : this.details.equals(that.getElementId()))
                    && (this.actionType.equals(that.getIndex()))
                    && (this.status.equals(that.getCount()))
                    && (this.pageType == that.getPosition())
                    && ((this.createDuration == null) ? (that.getDuration() == null) : this.createDuration.equals(that.getDuration()))
                    && (this.commonParams.equals(that.getCommonParams()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same 1000003 multiply-and-XOR scheme as the equals fields in the same order. A
        // null nullable field counts as 0, and pageType contributes its int value directly.
        int h = 1;
        h *= 1000003;
        h ^= (this.eventId == null) ? 0 : this.eventId.hashCode();
        h *= 1000003;
        h ^= this.name.hashCode();
        h *= 1000003;
        h ^= this.identity.hashCode();
        h *= 1000003;
        h ^= (this.params == null) ? 0 : this.params.hashCode();
        h *= 1000003;
        h ^= (this.details == null) ? 0 : this.details.hashCode();
        h *= 1000003;
        h ^= this.actionType.hashCode();
        h *= 1000003;
        h ^= this.status.hashCode();
        h *= 1000003;
        h ^= this.pageType;
        h *= 1000003;
        h ^= (this.createDuration == null) ? 0 : this.createDuration.hashCode();
        h *= 1000003;
        h ^= this.commonParams.hashCode();
        return h;
    }

    /**
     * 用于构建{@link ElementParams}实例
     */
    public static final class Builder extends ElementParamsBuilder {
        public String eventId;
        public String name;
        public String identity;
        public String params;
        public String details;
        public Integer actionType;
        public Integer status;
        /**
         * Boxed, unlike the int in Metadata, so autoBuild can tell that setPosition was never
         * called.
         */
        public Integer pageType;
        public Long createDuration;
        public CommonParams commonParams;

        public Builder() {
        }

        @Override
        public ElementParamsBuilder setPageName(String pageName) {
            this.eventId = pageName;
            return this;
        }

        /**
         * May return null, since eventId is optional.
         */
        @Override
        public String getPageName() {
            return this.eventId;
        }

        @Override
        public ElementParamsBuilder setContentType(String contentType) {
            if (contentType == null) {
                throw new NullPointerException("Null name");
            }
            this.name = contentType;
            return this;
        }

        @Override
        public ElementParamsBuilder setTitle(String title) {
            if (title == null) {
                throw new NullPointerException("Null identity");
            }
            this.identity = title;
            return this;
        }

        @Override
        public String getElementId() {
            return this.details;
        }

        @Override
        public ElementParamsBuilder setRefer(String refer) {
            this.params = refer;
            return this;
        }

        @Override
        public ElementParamsBuilder setElementId(String elementId) {
            this.details = elementId;
            return this;
        }

        /**
         * Rejects null immediately, although autoBuild would also report an unset actionType.
         */
        @Override
        public ElementParamsBuilder setIndex(Integer index) {
            if (index == null) {
                throw new NullPointerException("Null actionType");
            }
            this.actionType = index;
            return this;
        }

        @Override
        public ElementParamsBuilder setCount(Integer count) {
            if (count == null) {
                throw new NullPointerException("Null status");
            }
            this.status = count;
            return this;
        }

        @Override
        public ElementParamsBuilder setPosition(int position) {
            this.pageType = position;
            return this;
        }

        @Override
        public ElementParamsBuilder setDuration(Long duration) {
            this.createDuration = duration;
            return this;
        }

        @Override
        public ElementParamsBuilder setCommonParams(CommonParams commonParams) {
            if (commonParams == null) {
                throw new NullPointerException("Null commonParams");
            }
            this.commonParams = commonParams;
            return this;
        }

        /**
         * eventId, params, details and createDuration are optional and may reach the constructor
         * as null. If status and commonParams were both unset, the message would be Missing
         * required properties: status commonParams.
         */
        @Override
        public ElementParams autoBuild() {
            String missing = "";
            if (name == null) {
                missing += " name";
            }
            if (identity == null) {
                missing += " identity";
            }
            if (actionType == null) {
                missing += " actionType";
            }
            if (status == null) {
                missing += " status";
            }
            if (pageType == null) {
                missing += " pageType";
            }
            if (commonParams == null) {
                missing += " commonParams";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // pageType is unboxed here, and the check above guarantees it is non-null.
            return new Metadata(
                    eventId,
                    name,
                    identity,
                    params,
                    details,
                    actionType,
                    status,
                    pageType,
                    createDuration,
                    commonParams);
        }
    }
}
