// Stand-in for the BJY live SDK's signed entry (com.baijiayun.livecore, not served here).
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;

public class LPSignEnterRoomModel {
    public final long roomId;
    public final String userName, userNumber, avatar, sign;
    public final int groupId;
    public final LPConstants.LPUserType userType;

    public LPSignEnterRoomModel(long roomId, String userName, String userNumber, String avatar, int groupId,
                                LPConstants.LPUserType userType, String sign) {
        this.roomId = roomId;
        this.userName = userName;
        this.userNumber = userNumber;
        this.avatar = avatar;
        this.groupId = groupId;
        this.userType = userType;
        this.sign = sign;
    }
}
