/*
 * Binds leaderboard rows of bonus points. Ranks 1 to 3 get a coloured card and a medal image, and
 * every other rank shows its number as text. The row whose user ID equals the one set through
 * setUserId is then recoloured on top of that. Each bind sets every view state in both branches,
 * so a recycled row never keeps the look of the item it showed before.
 */
package com.soldabex.feature_point.adapter;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrovia.common.utils.GlideHelper;
import com.soldabex.feature_point.R;
import com.soldabex.feature_point.bean.BonusPointRankInfo;
import com.soldabex.feature_point.view.CircleImageView;

import java.util.List;

public class BonusPointRankingAdapter extends BaseQuickAdapter<BonusPointRankInfo.RankListBean, BaseViewHolder> {

    /**
     * Until setUserId is called this stays 0, so only an item whose user ID is 0 is highlighted.
     */
    private int userId = 0;

    public BonusPointRankingAdapter(List<BonusPointRankInfo.RankListBean> data) {
        super(R.layout.adapter_bonus_point_ranking, data);
    }

    /**
     * Only stores the ID; rows already on screen keep their colours until they are bound again.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, BonusPointRankInfo.RankListBean item) {
        CardView cardView = helper.getView(R.id.cardView);
        if (item.getRank() == 1) {
            cardView.setCardBackgroundColor(getContext().getColor(R.color.color_EFD365));
            helper.setGone(R.id.iv_ranking, false)
                    .setGone(R.id.tv_ranking, true)
                    .setImageResource(R.id.iv_ranking, R.mipmap.icon_rank_one);
        } else if (item.getRank() == 2) {
            cardView.setCardBackgroundColor(getContext().getColor(R.color.color_D6D5D3));
            helper.setGone(R.id.iv_ranking, false)
                    .setGone(R.id.tv_ranking, true)
                    .setImageResource(R.id.iv_ranking, R.mipmap.icon_rank_two);
        } else if (item.getRank() == 3) {
            cardView.setCardBackgroundColor(getContext().getColor(R.color.color_EDAB71));
            helper.setGone(R.id.iv_ranking, false)
                    .setGone(R.id.tv_ranking, true)
                    .setImageResource(R.id.iv_ranking, R.mipmap.icon_rank_three);
        } else {
            // For example, rank 5 gets a white card, the medal hidden and "5" as text.
            cardView.setCardBackgroundColor(getContext().getColor(R.color.white));
            helper.setGone(R.id.iv_ranking, true)
                    .setGone(R.id.tv_ranking, false)
                    .setText(R.id.tv_ranking, item.getRank() + "");
        }
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_income_point, item.getIncomeBonusPoint() + "");

        CircleImageView imageView = helper.getView(R.id.iv_head_photo);
        GlideHelper.loadBitmap(getContext(), item.getAvatar(), imageView, GlideHelper.getCommonOptions());

        // Runs after the rank branch, so the current user's colour replaces the rank colour; a
        // rank-2 user gets the highlight card instead of the rank-2 one.
        if (item.getUserID() == userId) {
            cardView.setCardBackgroundColor(getContext().getColor(R.color.color_FFF5E7));
            helper.setBackgroundColor(R.id.root, getContext().getColor(R.color.color_FFF5E7))
                    .setTextColor(R.id.tv_ranking, getContext().getColor(R.color.color_FF9B1A))
                    .setTextColor(R.id.tv_income_point, getContext().getColor(R.color.color_FF9B1A));
        } else {
            // Resets the root and text colours that the highlight branch changes on recycled rows.
            helper.setBackgroundColor(R.id.root, getContext().getColor(R.color.white))
                    .setTextColor(R.id.tv_ranking, getContext().getColor(R.color.color_7A818D))
                    .setTextColor(R.id.tv_income_point, getContext().getColor(R.color.color_2B2B2B));
        }
    }
}
