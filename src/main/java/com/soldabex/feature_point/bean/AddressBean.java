/*
 * Read-only holder for one province's cities, each city with a name and its district names as
 * plain strings; there are no setters, so the fields are filled from outside.
 */
package com.soldabex.feature_point.bean;

import java.util.List;

/**
 * assets/city.json 中的一个省：城市列表，每个城市带区县名
 */
public class AddressBean {
    private String name;
    private List<CityBean> cityList;

    public List<CityBean> getCityList() {
        return cityList;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
