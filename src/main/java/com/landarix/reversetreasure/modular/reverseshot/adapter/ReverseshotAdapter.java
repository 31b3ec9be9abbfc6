/*
 * Builds a product list whose position 0 is a header holding a banner carousel and a category
 * grid, with the products from goods in the positions after it, shifted by one. Header data
 * arrives through bindBanner and bindCategories. Each stores its data in banners or categories and
 * fills the holder only if one exists. When the header is created, onCreateViewHolder applies the
 * stored data again, so data that arrives before layout still appears. onBindViewHolder only
 * records the header holder; bindGoods fills product rows. getBandHolder exposes the latest header
 * holder so callers can pass it to the bind methods.
 */
package com.landarix.reversetreasure.modular.reverseshot.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.easy.component.component.CustomRoundAngleImageView;
import com.easy.component.component.bander.BanderView;
import com.easy.component.component.bander.model.AdResult;
import com.easy.component.utils.ImageLoader;
import com.easy.component.utils.StringUtils;
import com.easy.component.webview.WebViewActivity;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.ReverseTreasureApplication;
import com.landarix.reversetreasure.modular.activity.videovip.VideoVipActivity;
import com.landarix.reversetreasure.modular.classify.model.CategoryModel;
import com.landarix.reversetreasure.modular.main.MainActivity;
import com.landarix.reversetreasure.modular.reverseshot.model.HomeNewProductModel;
import com.landarix.reversetreasure.modular.reverseshot.model.ProductByHotModel;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.wiget.fonts.PingFangSCRegularTextView;

import java.util.ArrayList;
import java.util.List;

public class ReverseshotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Set when the header is created and again whenever position 0 is bound; it is null until
     * then.
     */
    public BandHolder bandHolder;
    public List<ProductByHotModel.ListData> goods;
    /**
     * getItemViewType returns these two values, and onCreateViewHolder switches on them.
     */
    public final int bandViewType = 1;
    public final int goodsViewType = 2;
    /**
     * The header's data as last given to bindBanner and bindCategories, kept so that a header
     * created after the data arrived is filled when it is created.
     */
    public List<HomeNewProductModel.HomeNewProductData> banners;
    public List<CategoryModel.CategoryListData> categories;

    public ReverseshotAdapter(Context context, List<ProductByHotModel.ListData> goods) {
        this.context = context;
        this.goods = goods;
    }

    /**
     * Builds a new HomeClassifyAdapter on each call, in a four-column grid; six categories, for
     * example, fill one row of four and a second row of two. Nested scrolling is turned off, so
     * the inner grid does not take part in the outer list's nested scrolling.
     */
    public void bindCategories(BandHolder holder, List<CategoryModel.CategoryListData> categorises) {
        categories = categorises;
        if (holder == null) return; // not laid out yet: onCreateViewHolder binds it
        HomeClassifyAdapter goodsAdapter = new HomeClassifyAdapter(context, categorises);
        holder.classifyList.setLayoutManager(new GridLayoutManager(context, 4));
        holder.classifyList.setAdapter(goodsAdapter);
        holder.classifyList.setHasFixedSize(true);
        holder.classifyList.setNestedScrollingEnabled(false);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty goods list still shows the header alone; goods
        // must not be null.
        return goods.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header's content is filled by bindBanner and bindCategories, not here, so binding it
        // only refreshes the stored reference.
        if (holder instanceof BandHolder) {
            bandHolder = (BandHolder) holder;
        } else if (holder instanceof GoodsHolder) {
            bindGoods((GoodsHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The stored context is replaced by the parent's context, which the bind methods and
        // banner clicks then use.
        context = parent.getContext();
        switch (viewType) {
            case bandViewType:
                bandHolder = new BandHolder(LayoutInflater.from(context).inflate(R.layout.item_reverseshot_bander, parent, false));
                // Applies any header data that arrived before this holder existed.
                if (banners != null) bindBanner(bandHolder, banners);
                if (categories != null) bindCategories(bandHolder, categories);
                return bandHolder;
            case goodsViewType:
                return new GoodsHolder(LayoutInflater.from(context).inflate(R.layout.item_reverseshot_goods, parent, false));
            default:
                // getItemViewType only yields the two types above, so this branch is not reached.
                return null;
        }
    }

    /**
     * Returns null before the header is created; the bind methods accept that and only store the
     * data.
     */
    public BandHolder getBandHolder() {
        return bandHolder;
    }

    /**
     * Wraps each entry in an AdResult whose data is the entry itself and whose ad URL is its pic.
     * The carousel receives the whole list and a listener for loading images and handling clicks.
     */
    public void bindBanner(BandHolder holder, List<HomeNewProductModel.HomeNewProductData> dataList) {
        banners = dataList;
        if (holder == null) return; // not laid out yet: onCreateViewHolder binds it
        List<AdResult> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            HomeNewProductModel.HomeNewProductData resultBean = dataList.get(i);
            String pic = resultBean.getPic();
            AdResult adResult = new AdResult();
            adResult.setData(resultBean);
            adResult.setAdUrl(pic);
            list.add(adResult);
        }
        if (dataList == null || dataList.isEmpty()) {
        }
        holder.banner.setAdList(list, new BanderView.ImageCycleViewListener() {
            @Override
            public void loadImage(Object context, Object image, ImageView sdv) {
                // Images are loaded with the application context rather than the adapter's stored
                // context.
                ImageLoader.getInstance().loadImage(ReverseTreasureApplication.context, sdv, image.toString(), R.drawable.bg_defult_proult);
            }

            @Override
            public void onItemClick(AdResult result, int position, View imageView) {
                // The cast holds because every AdResult built above carries a HomeNewProductData.
                HomeNewProductModel.HomeNewProductData bean = (HomeNewProductModel.HomeNewProductData) result.getData();
                String id = bean.getId();
                String type = bean.getType();
                Bundle bundle = new Bundle();
                // Type "1" opens product details using the entry's sale type and product id rather
                // than its own id. Type "3" launches VideoVipActivity with the banner id. Any
                // other type launches WebViewActivity with the entry's H5 URL. The last two
                // require context to be a MainActivity.
                if (type.equals("1")) {
                    String saleType = bean.getSaleType();
                    String productId = bean.getProductId();
                    Utils.openProductDetails(context, saleType, productId);
                } else if (type.equals("3")) {
                    bundle.putString("bannerId", id);
                    ((MainActivity) context).launchActivity(VideoVipActivity.class, bundle);
                } else {
                    bundle.putString("url", bean.getH5Url());
                    ((MainActivity) context).launchActivity(WebViewActivity.class, bundle);
                }
            }

            // Page changes in the carousel trigger nothing.
            @Override
            public void onPageSelected2(List<AdResult> bannerList, int position) {

            }
        });
    }

    /**
     * Maps the adapter position to a product index by dropping the header. Position 1 gives pos 0
     * (even), so left 30 and right 5; position 2 gives pos 1, so left 5 and right 30. Because
     * parity follows the product index, the margins alternate as they do in GoodsAdapter.
     */
    public final void bindGoods(GoodsHolder holder, int position) {
        int pos = position - 1;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bgLayout.getLayoutParams();
        if (pos % 2 == 1) {
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 30;
        } else {
            layoutParams.leftMargin = 30;
            layoutParams.rightMargin = 5;
        }

        ProductByHotModel.ListData listData = goods.get(pos);
        String saleType = listData.getSaleType();
        String id = listData.getId();
        String attentionCount = StringUtils.nullToEmpty(listData.getAttentionCount());
        String name = StringUtils.nullToEmpty(listData.getName());
        String originalPrice = StringUtils.nullToEmpty(listData.getOriginalPrice());
        String pic = listData.getPic();
        // The value returned here is compared to "1" below as a flag, not used as a price.
        String abatePrice = StringUtils.nullToEmpty(listData.getLoactionAbatePrice());

        holder.concernsText.setText(String.format(context.getString(R.string.number_concerns), attentionCount));
        holder.nameText.setText(name);
        holder.priceText.setText(String.format(context.getString(R.string.official_price), originalPrice));
        holder.marketValueText.setText("???");
        ImageLoader.getInstance().loadImage(context, holder.picImage, pic, R.drawable.bg_defult_proult);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openProductDetails(context, saleType, id);
            }
        });
        ImageLoader.getInstance().loadResourceImage(context, holder.hotImage, R.drawable.ic_hot_new3, 0);

        // the cut-price badge is shown only when the flag is "1"
        if (abatePrice.equals("1")) {
            holder.cutPriceImage.setVisibility(View.VISIBLE);
        } else {
            holder.cutPriceImage.setVisibility(View.GONE);
        }
        // The badge drawable is loaded on every bind, whether the badge is visible or gone.
        ImageLoader.getInstance().loadResourceImage(context, holder.cutPriceImage, R.drawable.ic_cut_price, 0);
    }

    /**
     * Public so that code outside the adapter can reach the banner and category grid through
     * getBandHolder.
     */
    public class BandHolder extends RecyclerView.ViewHolder {
        public BanderView banner;
        public RecyclerView classifyList;

        public BandHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.bv_bander);
            classifyList = itemView.findViewById(R.id.rv_classify);
        }
    }

    /**
     * Holds the same row views as GoodsAdapter's holder, plus the cut-price badge.
     */
    public class GoodsHolder extends RecyclerView.ViewHolder {
        public LinearLayout bgLayout;
        public CustomRoundAngleImageView hotImage;
        public PingFangSCRegularTextView concernsText, nameText, priceText, marketValueText;
        public ImageView picImage, cutPriceImage;

        public GoodsHolder(@NonNull View itemView) {
            super(itemView);
            bgLayout = itemView.findViewById(R.id.ll_bg);
            hotImage = itemView.findViewById(R.id.iv_hot);
            concernsText = itemView.findViewById(R.id.tv_number_concerns);
            nameText = itemView.findViewById(R.id.tv_produc_name);
            priceText = itemView.findViewById(R.id.tv_official_price);
            marketValueText = itemView.findViewById(R.id.tv_market_value);
            picImage = itemView.findViewById(R.id.iv_pic);
            cutPriceImage = itemView.findViewById(R.id.iv_cut_price);
        }
    }

    /**
     * Only position 0 is the header; every later position is a product row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return bandViewType;
        } else {
            return goodsViewType;
        }
    }
}
