// Stand-in for the CC live SDK: the replay core's player type.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.player.DWBasePlayer;

public class DWPlayer extends DWBasePlayer {
}
