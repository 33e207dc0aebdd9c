package com.pelratra.managers.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Shares a text through the system share sheet: {@code new Builder(activity).setTitle(text).build().show()}.
 */
public class PelratraSharer {

    private final Activity activity;
    private final String title;

    private PelratraSharer(Activity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    public void show() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, title);
        Intent chooser = Intent.createChooser(send, title);
        if (activity != null) {
            activity.startActivity(chooser);
        } else {
            Context context = PelratraSocialManager.getAppContext();
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        }
    }

    public static class Builder {

        private final Activity activity;
        private String title;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PelratraSharer build() {
            return new PelratraSharer(activity, title);
        }
    }
}
