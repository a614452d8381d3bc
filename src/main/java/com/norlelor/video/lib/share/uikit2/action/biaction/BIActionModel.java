/*
 * Holds one user action record with fixed fields, made only through its Builder. The Builder's
 * setters chain, and build() copies their current values into the model. BiActionSeqManager keeps
 * such models and writes each one as an entry of the action sequence.
 */
package com.norlelor.video.lib.share.uikit2.action.biaction;

/** One user action: its kind, what it was on (entity) and when (server time, ms). */
public class BIActionModel {
    private final BIAction action;
    private final String entity;
    private final long timestamp;

    private BIActionModel(Builder builder) {
        this.action = builder.action;
        this.entity = builder.entity;
        this.timestamp = builder.timestamp;
    }

    public BIAction getAction() {
        return action;
    }

    public String getEntity() {
        return entity;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public static class Builder {
        private BIAction action;
        /**
         * The entity defaults to empty, so an action built without one still has a string entity.
         * The timestamp stays 0 when it is never set.
         */
        private String entity = "";
        private long timestamp;

        public Builder setBIAction(BIAction action) {
            this.action = action;
            return this;
        }

        public Builder setEntity(String entity) {
            this.entity = entity;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public BIActionModel build() {
            return new BIActionModel(this);
        }
    }
}
