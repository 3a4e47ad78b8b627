// Stand-in for the CC live SDK: the player the replay screens seek, pause and read.
package com.bokecc.sdk.mobile.live.replay;

public class DWReplayPlayer extends DWPlayer {
}
