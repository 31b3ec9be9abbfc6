/*
 * Shows a product's comments in a RecyclerView, one row per comment with avatar, nickname, star
 * rating, like icon and count, text, time and an optional picture grid. Each bound row splits the
 * comma-separated picture string and builds a nested ProductDetailsCommentPicAdapter, laid out in
 * two or three columns. Tapping the like icon hands that row's comment object to the listener
 * supplied by the caller. The row itself keeps no like state; the icon only reflects showStatus at
 * bind time.
 */
package com.landarix.reversetreasure.modular.product.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.easy.component.component.RatingBar;
import com.easy.component.utils.ImageLoader;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.product.model.ProductDetailModel;
import com.landarix.reversetreasure.wiget.fonts.PingFangSCRegularTextView;

import java.util.List;

public class ProductDetailsCommentAdapter extends RecyclerView.Adapter<ProductDetailsCommentAdapter.GoodsItemHolder> {

    /**
     * Replaced by the parent's context whenever a holder is created; used for image loading and
     * for the nested picture grid.
     */
    public Context context;
    /**
     * Backing rows. The constructor keeps the list object it is given, and getItemCount reads its
     * size directly.
     */
    public List<ProductDetailModel.ProductDetailPmsProduct.ProductPmsCommentList> comments;
    /**
     * Receives onCommentClick with the comment whose like icon was tapped.
     */
    public ProductDetailsAdapter.OnItemOnClickLister listener;

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsItemHolder holder, int position) {
        // Returns without touching the row's views when there is nothing to show.
        if (comments == null || comments.isEmpty()) {
            return;
        }

        final ProductDetailModel.ProductDetailPmsProduct.ProductPmsCommentList comment = comments.get(position);

        // Every text field goes through nullToEmpty, so the views and loaders receive an empty
        // string instead of null.
        String icon = StringUtils.nullToEmpty(comment.getIcon());
        int star = comment.getStar();
        String showStatus = StringUtils.nullToEmpty(comment.getShowStatus());
        String memberNickName = StringUtils.nullToEmpty(comment.getMemberNickName());
        String likeCount = StringUtils.nullToEmpty(comment.getLikeCount());
        String content = StringUtils.nullToEmpty(comment.getContent());
        String createTime = StringUtils.nullToEmpty(comment.getCreateTime());
        String picList = StringUtils.nullToEmpty(comment.getPics());

        //头像
        ImageLoader.getInstance().loadCircleImage(context, holder.headerImage, icon, R.drawable.bg_defult_header);

        //昵称
        holder.nickNameView.setText(memberNickName);

        //星级
        holder.ratingBar.setSelectedNumber(star);

        //点赞数量
        if (!"-1".equals(showStatus)) {
            // Any status other than "-1" shows the pressed icon. This includes a missing status,
            // because null becomes "" above and "" does not equal "-1".
            holder.statusImage.setImageResource(R.drawable.ic_zan_press);
        } else {
            holder.statusImage.setImageResource(R.drawable.ic_zan_nor);
        }
        holder.likeCountView.setText(likeCount);

        //内容
        holder.contentView.setText(content);

        //createTime
        holder.createTimeView.setText(createTime);

        //picList
        if (TextUtils.isEmpty(picList)) {
            // The grid is hidden explicitly because holders are reused, and a row that last showed
            // pictures would otherwise keep them visible.
            holder.picList.setVisibility(View.GONE);
        } else {
            // String.split drops trailing empty pieces, so "a.jpg,b.jpg," yields two entries, not
            // three.
            String[] picArray = picList.split(",");
            int spanCount = 3;
            // Fewer than three pictures use two columns, and three or more use three. For example,
            // "a,b,c,d" splits into four entries and fills three columns, wrapping onto a second
            // grid row.
            if (picArray.length < 3) {
                spanCount = 2;
            }
            holder.picList.setVisibility(View.VISIBLE);
            // A new picture adapter and layout manager are set on every bind, replacing whatever a
            // recycled holder carried.
            ProductDetailsCommentPicAdapter picAdapter = new ProductDetailsCommentPicAdapter(context, picArray);
            holder.picList.setLayoutManager(new GridLayoutManager(context, spanCount));
            holder.picList.setAdapter(picAdapter);
            picAdapter.notifyDataSetChanged();
        }

        // The click listener is set again on each bind, so a reused holder reports the comment it
        // now shows, not an earlier one.
        holder.statusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentClick(comment);
            }
        });
    }

    @NonNull
    @Override
    public ProductDetailsCommentAdapter.GoodsItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The field is overwritten with the parent's context before inflating, so later binds use
        // this context.
        context = parent.getContext();
        return new GoodsItemHolder(LayoutInflater.from(context).inflate(R.layout.item_product_details_comment_list, parent, false));
    }

    public ProductDetailsCommentAdapter(Context context, List<ProductDetailModel.ProductDetailPmsProduct.ProductPmsCommentList> comments, ProductDetailsAdapter.OnItemOnClickLister listener) {
        this.context = context;
        this.comments = comments;
        this.listener = listener;
    }

    /**
     * Looks up the row's child views once per inflated item_product_details_comment_list layout,
     * so binding does not search the view tree again.
     */
    class GoodsItemHolder extends RecyclerView.ViewHolder {

        public ImageView headerImage;
        public PingFangSCRegularTextView nickNameView;
        public RatingBar ratingBar;
        public ImageView statusImage;
        public PingFangSCRegularTextView likeCountView;
        public PingFangSCRegularTextView contentView;
        public PingFangSCRegularTextView createTimeView;
        public RecyclerView picList;

        public GoodsItemHolder(@NonNull View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.iv_header);
            statusImage = itemView.findViewById(R.id.iv_show_status);
            nickNameView = itemView.findViewById(R.id.tv_nick_name);
            likeCountView = itemView.findViewById(R.id.tv_like_count);
            contentView = itemView.findViewById(R.id.tv_content);
            createTimeView = itemView.findViewById(R.id.tv_createTime);
            picList = itemView.findViewById(R.id.rv_comment_pic);
            ratingBar = itemView.findViewById(R.id.rb);
        }
    }

}
