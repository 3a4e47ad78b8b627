// Stand-in for the BJY live SDK's join-code entry (com.baijiayun.livecore, not served here).
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;

public class LPJoinCodeEnterRoomModel {
    public final String joinCode, userName, avatar;
    public final LPConstants.LPUserType userType;

    public LPJoinCodeEnterRoomModel(String joinCode, String userName, String avatar, LPConstants.LPUserType userType) {
        this.joinCode = joinCode;
        this.userName = userName;
        this.avatar = avatar;
        this.userType = userType;
    }
}
