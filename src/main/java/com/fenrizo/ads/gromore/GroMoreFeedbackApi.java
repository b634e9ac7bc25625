/*
 * Declares one Retrofit POST call that submits user feedback as a JSON body to a URL given per
 * call, returning an RxJava Single of the parsed reply. The request holds package, channel,
 * feedback text, oaid, contact and ad-issue strings, exposed through read accessors. The reply
 * carries a code, a message, free-form data and an optional timestamp.
 */
package com.fenrizo.ads.gromore;

import com.google.gson.annotations.SerializedName;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

interface GroMoreFeedbackApi {

    @POST
    Single<FeedbackResponse> submitFeedback(@Url String url, @Body FeedbackRequest request);

    final class FeedbackRequest {
        @SerializedName("packageName")
        private final String packageName;

        @SerializedName("channel")
        private final String channel;

        @SerializedName("feedbackContent")
        private final String feedbackContent;

        @SerializedName("oaid")
        private final String oaid;

        @SerializedName("contact")
        private final String contact;

        @SerializedName("adIssue")
        private final String adIssue;

        FeedbackRequest(String packageName,
                        String channel,
                        String feedbackContent,
                        String oaid,
                        String contact,
                        String adIssue) {
            this.packageName = packageName;
            this.channel = channel;
            this.feedbackContent = feedbackContent;
            this.oaid = oaid;
            this.contact = contact;
            this.adIssue = adIssue;
        }

        String packageName() {
            return packageName;
        }

        String channel() {
            return channel;
        }

        String feedbackContent() {
            return feedbackContent;
        }

        String oaid() {
            return oaid;
        }

        String contact() {
            return contact;
        }

        String adIssue() {
            return adIssue;
        }
    }

    final class FeedbackResponse {
        @SerializedName("code")
        int code;

        @SerializedName("message")
        String message;

        /**
         * Declared as Object, so Gson parses whatever JSON arrives into generic maps, lists,
         * strings, numbers or booleans.
         */
        @SerializedName("data")
        Object data;

        /**
         * Boxed, so it stays null when the reply omits timestamp.
         */
        @SerializedName("timestamp")
        Long timestamp;
    }
}
