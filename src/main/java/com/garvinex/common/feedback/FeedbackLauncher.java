package com.garvinex.common.feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FeedbackLauncher {

    /**
     * Opens an email to the feedback address, with the app's name as its subject.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        context.startActivity(intent);
    }
}
