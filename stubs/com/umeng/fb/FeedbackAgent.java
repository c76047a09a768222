// Stand-in for Umeng's feedback service (an outside service, not available here).
// It sends nothing: every message handed to it is kept in sentReplies.
package com.umeng.fb;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * All instances share one static list, never cleared.
 */
public class FeedbackAgent {
    public static final List<String> sentReplies = new ArrayList<String>();

    public FeedbackAgent(Context context) {
    }

    public void sendUserReply(String content) {
        sentReplies.add(content);
    }
}
