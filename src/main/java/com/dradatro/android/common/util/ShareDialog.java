/*
 * Builds an intent that sends a subject and body to a mail app and wraps it in the system's app
 * picker, which show then starts from the activity. The Builder gathers title, subject and body,
 * and build fixes them into the intent, so setter calls after build leave an existing dialog
 * unchanged.
 */
package com.dradatro.android.common.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Lets the user pick a mail app for a text: the system's app picker with the subject and body.
 */
public final class ShareDialog {
    private final Activity activity;
    private final Intent chooser;

    private ShareDialog(Activity activity, Intent chooser) {
        this.activity = activity;
        this.chooser = chooser;
    }

    public void show() {
        activity.startActivity(chooser);
    }

    public static final class Builder {
        private final Activity activity;
        private String title;
        private String body;
        private String subject;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public ShareDialog build() {
            // The message/rfc822 type limits the picker to apps that handle mail; an unset subject
            // or body is put as a null extra.
            Intent mail = new Intent(Intent.ACTION_SEND).setType("message/rfc822")
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, body);
            // The title becomes the heading of the picker; the chooser intent is created here, not
            // when show is called.
            return new ShareDialog(activity, Intent.createChooser(mail, title));
        }
    }
}
