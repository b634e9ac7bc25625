/*
 * Immutable payload for a feedback submission, made of three optional strings. It is assembled
 * with the nested Builder, whose setters store values as given (null included) and return the
 * builder for chaining.
 */
package com.fenrizo.ads;

public final class AdFeedbackSubmitRequest {

    private final String feedbackContent;
    private final String contact;
    private final String adIssue;

    /**
     * Copies the builder's three references. Strings are immutable, so later builder changes do
     * not affect a request that is already built.
     */
    private AdFeedbackSubmitRequest(Builder builder) {
        this.feedbackContent = builder.feedbackContent;
        this.contact = builder.contact;
        this.adIssue = builder.adIssue;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public String getContact() {
        return contact;
    }

    public String getAdIssue() {
        return adIssue;
    }

    public static final class Builder {
        private String feedbackContent;
        private String contact;
        private String adIssue;

        public Builder setFeedbackContent(String feedbackContent) {
            this.feedbackContent = feedbackContent;
            return this;
        }

        public Builder setContact(String contact) {
            this.contact = contact;
            return this;
        }

        public Builder setAdIssue(String adIssue) {
            this.adIssue = adIssue;
            return this;
        }

        public AdFeedbackSubmitRequest build() {
            return new AdFeedbackSubmitRequest(this);
        }
    }
}
