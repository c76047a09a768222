// Stand-in for Umeng's feedback service (an outside service, not available here).
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }
}
