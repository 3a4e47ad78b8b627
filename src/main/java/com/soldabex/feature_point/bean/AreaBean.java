/*
 * A three-level region tree in which a province holds cities and each city holds districts, and
 * every level has an int id and a name. Only the province level implements IPickerViewData, so it
 * alone gives its label to a picker, while cities and districts give theirs through getName. No
 * setters exist, so the fields are filled from outside.
 */
package com.soldabex.feature_point.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 服务端的省市区（getArea）：省、市、区县各带 id 和名称
 */
public class AreaBean implements IPickerViewData {
    private int id;
    private String name;
    private List<CityBean> cityList;

    public int getId() {
        return id;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private int id;
        private String name;
        private List<DistrictBean> districtList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<DistrictBean> getDistrictList() {
            return districtList;
        }
    }

    public static class DistrictBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
