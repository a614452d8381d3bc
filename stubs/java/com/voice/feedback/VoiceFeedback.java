// Stand-in for the Xiri voice assistant's feedback channel (com.voice.feedback, an outside SDK): the
// app tells the assistant what it did with a command; the assistant would speak or show the text.
// Here the last intent and the replies are kept, for the assistant side (and tests) to read.
package com.voice.feedback;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class VoiceFeedback {
    private static final List<String> sReplies = new ArrayList<>();
    private static Intent sLastIntent;

    public VoiceFeedback(Context context) {
    }

    public void recordIntent(Intent intent) {
        synchronized (sReplies) {
            sLastIntent = intent;
        }
    }

    public void sendFeedback(String text, int type) {
        synchronized (sReplies) {
            sReplies.add(text);
        }
    }

    /** What the app has replied so far (the assistant side's view). */
    public static List<String> getReplies() {
        synchronized (sReplies) {
            return new ArrayList<>(sReplies);
        }
    }

    public static Intent getLastIntent() {
        synchronized (sReplies) {
            return sLastIntent;
        }
    }
}
