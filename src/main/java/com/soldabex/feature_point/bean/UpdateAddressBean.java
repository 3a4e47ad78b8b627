/*
 * A mutable address holder that setters fill before it is sent and getters read when it comes
 * back. Two region schemes sit side by side: int ids, typed like AreaBean's ids, and string ids
 * with matching names, typed like AreaBlhBean's ids. The int region ids and qq have setters but no
 * getters, so in this class they only travel outward.
 */
package com.soldabex.feature_point.bean;

/**
 * 收货地址，既是请求体也是 getUserBlhAddress 的回复。普通地址用 provinceID/cityID/districtID，
 * 盲盒（百里）地址用 province_id/city_id/county_id/town_id 和省市区镇名称。id 为 0 表示还没有地址
 */
public class UpdateAddressBean {
    private int id;
    private String name;
    private String mobile;
    private String phone;
    private String detail;
    private String qq;
    /**
     * These are only set, so a level the caller leaves unset keeps the int default 0.
     */
    private int provinceID;
    private int cityID;
    private int districtID;
    private String province;
    private String city;
    private String county;
    private String town;
    /**
     * These underscore-named ids travel as strings and pair with the province, city, county and
     * town names above.
     */
    private String province_id;
    private String city_id;
    private String county_id;
    private String town_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public void setDistrictID(int districtID) {
        this.districtID = districtID;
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

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCounty_id() {
        return county_id;
    }

    public void setCounty_id(String county_id) {
        this.county_id = county_id;
    }

    public String getTown_id() {
        return town_id;
    }

    public void setTown_id(String town_id) {
        this.town_id = town_id;
    }

    public void setTown_id(int town_id) {
        // String.valueOf turns 1024 into "1024" and 0 into "0", so even a zero id leaves a
        // non-null string in the field.
        this.town_id = String.valueOf(town_id);
    }
}
