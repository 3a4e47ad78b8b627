package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * Stand-in for TUIKit's MessageCustom (TUIKit is not served): the JSON body of the app's custom
 * messages (group notice, question, contract sign, learning report, collected item), read with Gson.
 */
public class MessageCustom {

    private String type;
    private String content;
    private int resourceID;
    private Infos info;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getResourceID() {
        return resourceID;
    }

    public Infos getInfo() {
        return info;
    }

    public static class Infos {
        private int recordId;
        private int otherUserId;
        private int csubjectId;
        private int esubjectId;
        private int cdateType;
        private int edateType;
        private int catId;

        public int getRecordId() {
            return recordId;
        }

        public int getOtherUserId() {
            return otherUserId;
        }

        public int getCsubjectId() {
            return csubjectId;
        }

        public int getEsubjectId() {
            return esubjectId;
        }

        public int getCdateType() {
            return cdateType;
        }

        public int getEdateType() {
            return edateType;
        }

        public int getCatId() {
            return catId;
        }
    }
}
