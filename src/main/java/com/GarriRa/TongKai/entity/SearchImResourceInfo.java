/*
 * Holds message-centre search results grouped by resource type. Each ListBean carries a count, the
 * type and its ResourceListBean items. An item ties a resource to the message it was found in
 * (group, message id and time), naming sender and receiver both by int ids and by nested FromUser
 * and ToUser objects. Every class is read-only.
 */
package com.GarriRa.TongKai.entity;

import java.util.List;

/**
 * 消息中心搜索结果，按资源类型分组
 */
public class SearchImResourceInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * count is a separate field; nothing here ties it to the size of resourceList.
         */
        private int count;
        private int resourceType;
        private List<ResourceListBean> resourceList;

        public int getCount() {
            return count;
        }

        public int getResourceType() {
            return resourceType;
        }

        public List<ResourceListBean> getResourceList() {
            return resourceList;
        }

        public static class ResourceListBean {

            private int resourceID;
            private String resourceKey;
            private String resourceName;
            private String resourceImage;
            private int resourceType;
            /**
             * The group the message belongs to, given both as an id and as a name.
             */
            private int groupId;
            private String groupName;
            private String msgId;
            private long msgTime;
            private int fromUserId;
            private int toUserId;
            /**
             * Null unless populated, like the nested fromUser and toUser objects.
             */
            private List<String> tags;
            private FromUser fromUser;
            private ToUser toUser;

            public int getResourceID() {
                return resourceID;
            }

            public String getResourceKey() {
                return resourceKey;
            }

            public String getResourceName() {
                return resourceName;
            }

            public String getResourceImage() {
                return resourceImage;
            }

            public int getResourceType() {
                return resourceType;
            }

            public int getGroupId() {
                return groupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public String getMsgId() {
                return msgId;
            }

            public long getMsgTime() {
                return msgTime;
            }

            public int getFromUserId() {
                return fromUserId;
            }

            public int getToUserId() {
                return toUserId;
            }

            public List<String> getTags() {
                return tags;
            }

            public FromUser getFromUser() {
                return fromUser;
            }

            public ToUser getToUser() {
                return toUser;
            }

            public static class FromUser {

                /**
                 * A boxed Integer, so it can be null, unlike the int fromUserId on the item;
                 * unboxing a null here into an int throws NullPointerException.
                 */
                private Integer userId;
                private String name;
                private String nickname;

                public Integer getUserId() {
                    return userId;
                }

                public String getName() {
                    return name;
                }

                public String getNickname() {
                    return nickname;
                }
            }

            /**
             * Carries only names; the receiver's id is the int toUserId on the item.
             */
            public static class ToUser {

                private String name;
                private String nickname;

                public String getName() {
                    return name;
                }

                public String getNickname() {
                    return nickname;
                }
            }
        }
    }
}
