// Stand-in for the Unity engine's UnityPlayer: UnitySendMessage prints each message on a line of
// its own to System.out and keeps (object, method, message) in sentMessages for tests to read.
package com.unity3d.player;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {

    public static final List<String[]> sentMessages = new CopyOnWriteArrayList<>();

    /**
     * Starts no engine, where Unity's constructor builds the player on this context.
     */
    public UnityPlayer(Context context) {
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        sentMessages.add(new String[]{gameObject, method, message});
        System.out.println(message);
    }

    public void quit() {
        // no engine to stop in the stand-in
    }
}
