/*
 * One mall section: a goods type code and the exam-type groups under it, each group holding a name
 * and its Goods list. Goods inherits every GoodsBean field, so each item carries its own goodsType
 * beside the section's.
 */
package com.soldabex.feature_point.bean;

import java.util.List;

/**
 * 积分商城的一类商品（goodsType 1 知识，2 实物，3 资料），按考试类型分组
 */
public class MallBean {
    private int goodsType;
    private List<ExamType> examTypeList;

    public int getGoodsType() {
        return goodsType;
    }

    public List<ExamType> getExamTypeList() {
        return examTypeList;
    }

    public static class ExamType {
        private String examTypeName;
        private List<Goods> goodsList;

        public String getExamTypeName() {
            return examTypeName;
        }

        public List<Goods> getGoodsList() {
            return goodsList;
        }

        /**
         * 商品：热门商品的字段加已兑换人数
         */
        public static class Goods extends GoodsBean {
            private int exchangeNumber;

            public int getExchangeNumber() {
                return exchangeNumber;
            }
        }
    }
}
