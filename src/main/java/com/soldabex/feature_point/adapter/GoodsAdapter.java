/*
 * Binds goods cards with a picture, a type badge, a name, and the bonus-point price followed by
 * the points unit.
 */
package com.soldabex.feature_point.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrovia.common.utils.GlideHelper;
import com.soldabex.feature_point.R;
import com.soldabex.feature_point.bean.GoodsBean;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    public GoodsAdapter(List<GoodsBean> data) {
        super(R.layout.hot_goods_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        GlideHelper.loadBitmap(getContext(), item.getPicture(), helper.getView(R.id.iv_goods_logo), GlideHelper.getBannerOptions());

        setImage(helper.getView(R.id.iv_goods_tip), item.getGoodsType());

        // The price is concatenated as a number, so 300 becomes "300积分".
        helper.setText(R.id.tv_goods_name, item.getName())
                .setText(R.id.tv_goods_price, item.getBonusPoint() + "积分");
    }

    /**
     * Picks the badge image by goods type. Types 1, 2 and 3 each have their own image, and any
     * other value, such as 0 or 4, falls back to the type-1 image, so a recycled row never keeps a
     * stale badge.
     */
    public void setImage(ImageView iv_goods_tip, int goodsType) {
        switch (goodsType) {
            case 1:
                iv_goods_tip.setImageResource(R.mipmap.knowledge_tilte);
                break;
            case 2:
                iv_goods_tip.setImageResource(R.mipmap.object_title);
                break;
            case 3:
                iv_goods_tip.setImageResource(R.mipmap.data_title);
                break;
            default:
                iv_goods_tip.setImageResource(R.mipmap.knowledge_tilte);
        }
    }

}
