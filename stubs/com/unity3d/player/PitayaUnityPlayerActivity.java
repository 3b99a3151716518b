// Stand-in for the game's Unity player activity (PitayaUnityPlayerActivity): a plain Activity that
// makes its UnityPlayer in onCreate.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class PitayaUnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
    }
}
