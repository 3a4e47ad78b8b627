// Stand-in for the BJY live SDK's constants (com.baijiayun.livecore, not served here).
package com.baijiayun.livecore.context;

public class LPConstants {
    public enum LPUserType {
        Student(0), Teacher(1), Assistant(2);
        private final int type;

        LPUserType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum MessageType {Text, Image, Emoji}

    public enum VoiceType {VOICE_MEDIA, VOICE_CALL}
}
