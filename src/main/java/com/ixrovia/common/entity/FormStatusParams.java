/*
 * Request values for a form task in one of two shapes: a status choice or an address. Each
 * constructor sets form_id and task_id plus one of the two, leaving the other at its default.
 */
package com.ixrovia.common.entity;

/**
 * 表单任务状态：选择结果或确认的收货地址
 */
public class FormStatusParams {

    private int form_id;
    private int task_id;
    private int status;
    private Address address;

    /**
     * Leaves address null; for example new FormStatusParams(5, 9, 1) carries status 1 and no
     * address.
     */
    public FormStatusParams(int form_id, int task_id, int status) {
        this.form_id = form_id;
        this.task_id = task_id;
        this.status = status;
    }

    /**
     * Leaves status at 0, so an address request also carries status 0.
     */
    public FormStatusParams(int form_id, int task_id, Address address) {
        this.form_id = form_id;
        this.task_id = task_id;
        this.address = address;
    }

    /**
     * Recipient address; the two constructors differ only by the id.
     */
    public static class Address {

        private int id;
        private String name;
        private String mobile;
        private String province;
        private String city;
        private String district;
        private String detail;

        public Address(int id, String name, String mobile, String province, String city, String district, String detail) {
            this.id = id;
            this.name = name;
            this.mobile = mobile;
            this.province = province;
            this.city = city;
            this.district = district;
            this.detail = detail;
        }

        /**
         * Leaves id at 0; the other six fields are set as in the first constructor.
         */
        public Address(String name, String mobile, String province, String city, String district, String detail) {
            this.name = name;
            this.mobile = mobile;
            this.province = province;
            this.city = city;
            this.district = district;
            this.detail = detail;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getDetail() {
            return detail;
        }
    }
}
