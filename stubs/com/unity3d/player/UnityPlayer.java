// Stand-in for the Unity engine's UnityPlayer: UnitySendMessage writes what the game would receive to the log.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // Unity would call methodName on the scene's GameObject of that name; this only logs.
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
