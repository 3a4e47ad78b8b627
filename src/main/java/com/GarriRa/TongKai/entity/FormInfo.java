/*
 * Models a Gson-parsed list of form tasks. Each ListInfo holds a task's ids, name, type, close
 * flag and push count, the Form to fill and an OrderDesc with address and goods. Form carries its
 * texts, two button labels and the Options to answer. Each Option is a MultiItemEntity whose item
 * type is its option_type, and it stores the user's input: answer text, chosen pictures and a
 * selected flag on each OptionValue. OrderDesc's address fields have setters so edits can be kept
 * on the same object.
 */
package com.GarriRa.TongKai.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.luck.picture.lib.entity.LocalMedia;
import java.util.List;

/**
 * 表单（考试信息、准考证、收货地址）任务列表
 */
public class FormInfo {

    private List<ListInfo> list;

    public List<ListInfo> getList() {
        return list;
    }

    /**
     * One task, with getters only.
     */
    public static class ListInfo {

        private int id;
        private int form_id;
        private String task_name;
        private int task_type;
        /**
         * is_close and push_num stay ints as given, not booleans.
         */
        private int is_close;
        private int push_num;
        private Form form;
        /**
         * form and order_desc are left null by Gson when the JSON omits them.
         */
        private OrderDesc order_desc;

        public int getId() {
            return id;
        }

        public int getForm_id() {
            return form_id;
        }

        public String getTask_name() {
            return task_name;
        }

        public int getTask_type() {
            return task_type;
        }

        public int getIs_close() {
            return is_close;
        }

        public int getPush_num() {
            return push_num;
        }

        public Form getForm() {
            return form;
        }

        public OrderDesc getOrder_desc() {
            return order_desc;
        }

        public static class Form {

            private String form_name;
            private String form_desc;
            private int form_type;
            private String button_one;
            private String button_two;
            private List<Options> options;

            public String getForm_name() {
                return form_name;
            }

            public String getForm_desc() {
                return form_desc;
            }

            public int getForm_type() {
                return form_type;
            }

            public String getButton_one() {
                return button_one;
            }

            public String getButton_two() {
                return button_two;
            }

            public List<Options> getOptions() {
                return options;
            }

            /**
             * Implements MultiItemEntity, so a BaseRecyclerViewAdapterHelper multi-type adapter
             * can pick a layout per option from getItemType.
             */
            public static class Options implements MultiItemEntity {

                private int id;
                private String option_title;
                private int option_type;
                private List<OptionValue> option_value;
                /**
                 * answer and selectPicList hold the user's input on the option itself; they stay
                 * null unless the JSON carries them or their setters run.
                 */
                private String answer;
                private List<LocalMedia> selectPicList;

                public int getId() {
                    return id;
                }

                public String getOption_title() {
                    return option_title;
                }

                public int getOption_type() {
                    return option_type;
                }

                // the form list shows each option by its type
                @Override
                public int getItemType() {
                    return option_type;
                }

                public List<OptionValue> getOption_value() {
                    return option_value;
                }

                public String getAnswer() {
                    return answer;
                }

                public void setAnswer(String answer) {
                    this.answer = answer;
                }

                public List<LocalMedia> getSelectPicList() {
                    return selectPicList;
                }

                /**
                 * Stores the given list reference; it does not copy it.
                 */
                public void setSelectPicList(List<LocalMedia> selectPicList) {
                    this.selectPicList = selectPicList;
                }

                public static class OptionValue {

                    private int id;
                    private String value;
                    /**
                     * Each value keeps its own flag; nothing here clears the other values when one
                     * is selected.
                     */
                    private boolean selected;

                    public int getId() {
                        return id;
                    }

                    public String getValue() {
                        return value;
                    }

                    public boolean getSelected() {
                        return selected;
                    }

                    public void setSelected(boolean selected) {
                        this.selected = selected;
                    }
                }
            }
        }

        public static class OrderDesc {

            /**
             * The JSON key is id; the field is idX and is read through getIdX.
             */
            @SerializedName("id")
            private int idX;
            private String user_name;
            private String mobile;
            private String province;
            private String city;
            private String district;
            private String detail;
            private String picture;
            private String goods_name;
            private int goods_num;
            /**
             * The price stays a string as received, not a number.
             */
            private String goods_order_price;

            public String getGoods_name() {
                return goods_name;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public String getGoods_order_price() {
                return goods_order_price;
            }

            public int getIdX() {
                return idX;
            }

            public String getUser_name() {
                return user_name;
            }

            /**
             * Only the name, mobile and address fields have setters; picture and the goods fields
             * are read-only.
             */
            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public String getPicture() {
                return picture;
            }
        }
    }
}
