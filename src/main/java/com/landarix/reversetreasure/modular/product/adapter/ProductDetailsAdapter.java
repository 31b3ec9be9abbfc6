/*
 * Renders a product detail page as a vertical list of up to five rows: the product header,
 * transaction records, comments, an HTML details body and recommended products. getItemViewType
 * maps a position to one of the type constants, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder fills that holder from the first element of dataList. The
 * transaction, comment and recommend rows each build a nested RecyclerView adapter on every bind.
 * Clicks either go to the OnItemOnClickLister or cast the context to ProductDetailsActivtiy to
 * open a full list screen, passing productId in a Bundle. mode decides whether the transaction row
 * shows auction price records or recent purchases.
 */
package com.landarix.reversetreasure.modular.product.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.component.utils.EasyUtils;
import com.easy.component.utils.ImageLoader;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.product.ProductDetailsActivtiy;
import com.landarix.reversetreasure.modular.product.ProductDetailsCommentListActivtiy;
import com.landarix.reversetreasure.modular.product.ProductDetailsNipaiCheckPriceListActivtiy;
import com.landarix.reversetreasure.modular.product.ProductDetailsRecentPurchasesListActivtiy;
import com.landarix.reversetreasure.modular.product.model.ProductDetailModel.ProductDetailData;
import com.landarix.reversetreasure.modular.product.model.ProductDetailModel.ProductDetailPmsProduct;
import com.landarix.reversetreasure.modular.product.model.ProductDetailModel.ProductDetailPmsProduct.ProductHotProduct;
import com.landarix.reversetreasure.modular.product.model.ProductDetailModel.ProductDetailPmsProduct.ProductOmsNipaiPayList;
import com.landarix.reversetreasure.modular.product.model.ProductDetailModel.ProductDetailPmsProduct.ProductPmsCommentList;
import com.landarix.reversetreasure.modular.product.model.ProductDetailModel.ProductDetailPmsProduct.SelProductOrderMemberResultList;
import com.landarix.reversetreasure.wiget.fonts.PingFangSCRegularTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class ProductDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are the link between getItemViewType and onCreateViewHolder, so the two must
     * agree and each constant must stay distinct from the others.
     */
    private int typeProduct = 1;
    private int typeTransaction = 2;
    private int typeComment = 3;
    private int typeDetails = 4;
    private int typeRecommend = 5;

    /**
     * May be null: the product row checks it before calling, and it is handed unchanged to the
     * comment list's adapter.
     */
    private OnItemOnClickLister listener;

    /**
     * Only the length of this array is read; it sets the row count, and its contents are never
     * used here.
     */
    private String[] sections;
    // 商品数据源
    private List<ProductDetailData> dataList;
    // 商品模式，1为竞拍
    private String mode;
    // 商品id
    private String productId;

    /**
     * Callbacks the hosting screen supplies; onProductClick fires from the spec row of the product
     * header, and the same listener object is passed on to the comment list's adapter.
     */
    public interface OnItemOnClickLister {
        /**
         * 商品规格点击
         *
         * @param item product
         */
        void onProductClick(ProductDetailPmsProduct item);

        /**
         * 商品评论点击
         *
         * @param item comment
         */
        void onCommentClick(ProductPmsCommentList item);
    }

    /**
     * Used for inflation, string resources and image loading; the click handlers cast it to
     * ProductDetailsActivtiy, so any other Context type throws ClassCastException on those clicks.
     */
    private Context context;

    /**
     * The list and array are kept as given rather than copied, so later changes to them by the
     * caller show up on the next bind.
     */
    public ProductDetailsAdapter(Context context, String mode,
                                 OnItemOnClickLister listener,
                                 String[] sections,
                                 List<ProductDetailData> dataList,
                                 String productId) {
        this.sections = sections;
        this.dataList = dataList;
        this.mode = mode;
        this.listener = listener;
        this.context = context;
        this.productId = productId;
    }

    @Override
    public int getItemCount() {
        // The row count depends only on sections, not on dataList, so rows are created even when
        // there is no data and the bind step then leaves them unfilled.
        return sections.length;
    }

    /**
     * Every mode shows product, transaction, comment, details, recommend at positions 0 to 4. The
     * transaction row lists price records in mode "1" (auction) and recent purchases otherwise.
     * sections must list rows in this same order.
     */
    @Override
    public int getItemViewType(int position) {
        if ("1".equals(mode)) {
            if (position == 0) {
                return typeProduct;
            } else if (position == 1) {
                return typeTransaction;
            } else if (position == 2) {
                return typeComment;
            } else if (position == 3) {
                return typeDetails;
            } else if (position == 4) {
                return typeRecommend;
            }
        } else {
            if (position == 0) {
                return typeProduct;
            } else if (position == 1) {
                return typeTransaction;
            } else if (position == 2) {
                return typeComment;
            } else if (position == 3) {
                return typeDetails;
            } else if (position == 4) {
                return typeRecommend;
            }
        }
        // Positions outside the table fall back to the default type 0. None of the type constants
        // is 0, so onCreateViewHolder maps no holder to it. sections.length must therefore not
        // exceed 5.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every row binds from dataList.get(0) only; with a null or empty list, or a null first
        // element, the holder is left as it was, showing layout defaults or whatever a previous
        // bind put there.
        if (dataList != null && !dataList.isEmpty()) {
            final ProductDetailData data = dataList.get(0);
            if (data == null) {
                return;
            }
            if (holder instanceof ProductItemHolder) {
                // 商品
                final ProductDetailPmsProduct pmsProduct = data.getPmsProduct();
                // 1为竞拍，2为一口价
                String saleType = pmsProduct.getSaleType();
                // 商品图片
                String albumPics = pmsProduct.getAlbumPics();
                // 价格
                String price = StringUtils.nullToEmpty(pmsProduct.getPrice());
                // 市场价
                String originalPrice = StringUtils.nullToEmpty(pmsProduct.getOriginalPrice());
                // 折后一口价
                String discountedPrice = StringUtils.nullToEmpty(pmsProduct.getDiscountedPrice());
                // skuSp 颜色
                String sku_sp = "";
                // 商品vip折扣标识
                String memberDiscountPic = StringUtils.nullToEmpty(pmsProduct.getMemberDiscountPic());
                // 商品名称
                String name = StringUtils.nullToEmpty(pmsProduct.getName());
                // 品牌名称
                String brandName = StringUtils.nullToEmpty(pmsProduct.getBrandName());
                // 发售时间
                String createTime = StringUtils.nullToEmpty(pmsProduct.getCreateTime());
                // The offer text formats the price through a resource pattern; pmsProduct is
                // dereferenced above without a null check, so a product entry must be present for
                // this row.
                String offerPriceString = context.getString(R.string.offer_price_formach);
                String offerPrice = String.format(offerPriceString, StringUtils.nullToEmpty(pmsProduct.getPrice()));

                // saleType "1" is auction and "2" is fixed price; any other value sets none of the
                // visibility states, so the header keeps those of the layout or of an earlier bind
                // of this recycled holder.
                if ("1".equals(saleType)) {
                    // 竞拍
                    ((ProductItemHolder) holder).norms.setVisibility(View.GONE);
                    ((ProductItemHolder) holder).colorMatchingLayout.setVisibility(View.VISIBLE);
                    ((ProductItemHolder) holder).priceFlag.setText(context.getText(R.string.latest_bidding_price));
                    // The colour text comes from the top-level data, not from pmsProduct, and only
                    // this branch supplies it; the other branches end with empty colour text after
                    // the null-to-empty step below.
                    sku_sp = data.getSkuSp();
                    // Loads a local drawable rather than a URL into the arrow view.
                    ImageLoader.getInstance().loadResourceImage(context, ((ProductItemHolder) holder).priceReductionArrow, R.drawable.ic_price_reduction_arrow, 0);
                    ((ProductItemHolder) holder).topNipai.setVisibility(View.VISIBLE);
                    ((ProductItemHolder) holder).topDiscount.setVisibility(View.GONE);
                    ((ProductItemHolder) holder).bottomDiscount.setVisibility(View.GONE);
                    ((ProductItemHolder) holder).nipaiOriginalPrice.setVisibility(View.VISIBLE);
                    // 市场价
                    ((ProductItemHolder) holder).nipaiOriginalPrice.setText(String.format(context.getString(R.string.original_price), originalPrice));
                } else if ("2".equals(saleType)) {
                    // 一口价
                    ((ProductItemHolder) holder).norms.setVisibility(View.VISIBLE);
                    ((ProductItemHolder) holder).colorMatchingLayout.setVisibility(View.GONE);
                    ((ProductItemHolder) holder).topDiscount.setVisibility(View.VISIBLE);
                    ((ProductItemHolder) holder).bottomDiscount.setVisibility(View.VISIBLE);
                    ((ProductItemHolder) holder).topNipai.setVisibility(View.GONE);
                    ((ProductItemHolder) holder).nipaiOriginalPrice.setVisibility(View.GONE);

                    // 一口价
                    String rMBFommach = context.getString(R.string.rmb_no) + price;
                    // The 0.8 relative size on indices 0 to 1 shrinks just the first character,
                    // which is the currency prefix as long as the rmb_no string is a single
                    // character.
                    SpannableString sP = new SpannableString(rMBFommach);
                    sP.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    ((ProductItemHolder) holder).discountNipaiPrice.setText(sP);
                    // 市场价
                    ((ProductItemHolder) holder).discountMarketPrice.setText(context.getString(R.string.rmb_no) + originalPrice);
                    // 添加删除线
                    ((ProductItemHolder) holder).discountMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    ((ProductItemHolder) holder).discountMarketPrice.getPaint().setAntiAlias(true);// 抗锯齿
                    // 折后价
                    String rMBFommach1 = context.getString(R.string.rmb_no) + discountedPrice;
                    SpannableString sP1 = new SpannableString(rMBFommach1);
                    sP1.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // If the string has no ".", no decimal span is set.
                    // With a one-character prefix and "12.50",
                    // the text is 6 characters long, the dot sits at index 3, and the span covers
                    // "50" at indices 4 to 6.
                    if (rMBFommach1.indexOf(".") >= 0) {
                        sP1.setSpan(new RelativeSizeSpan(0.8f), rMBFommach1.indexOf(".") + 1, rMBFommach1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    ((ProductItemHolder) holder).vipPrice.setText(sP1);
                    // memberDiscountPic was turned into an empty string if null, so the loader
                    // always receives a non-null value.
                    ImageLoader.getInstance().loadImage(context, ((ProductItemHolder) holder).vipPriceIcon, memberDiscountPic, 0);
                } else {
                    // Other sale types end with empty colour text once nullToEmpty runs below.
                    sku_sp = null;
                }
                String colorMatchingText = StringUtils.nullToEmpty(sku_sp);
                String productSnText = StringUtils.nullToEmpty(pmsProduct.getProductSn());
                String guigeText = StringUtils.nullToEmpty(pmsProduct.getGuige());

                // 轮播图片
                String[] split = new String[3];
                // If albumPics is null the split throws, the exception is swallowed, and split
                // keeps its three null entries, so three dots and three null entries reach the
                // banner adapter; an empty albumPics instead splits into one empty entry.
                try {
                    split = albumPics.split(",");
                } catch (Exception e) {
                    // 暂无图片
                }

                ((ProductItemHolder) holder).bannerIndex.removeAllViews();
                // 添加轮播后的小圆点
                if (split != null && split.length > 0) {
                    // 小圆点
                    final ImageView[] dots = new ImageView[split.length];

                    // One dot per picture, rebuilt from scratch on each bind after removeAllViews
                    // above, with only the first drawn as selected to match the banner's starting
                    // page.
                    for (int i = 0; i < dots.length; i++) {
                        // 定义小圆点
                        ImageView dot = new ImageView(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (i == 0) {
                            // 第一个设置为选中状态
                            dot.setImageResource(R.drawable.index_image_select);
                        } else {
                            dot.setImageResource(R.drawable.index_image_defult);
                        }
                        // setMargins takes raw pixels, so the 24 gap between dots is not scaled
                        // for screen density.
                        params.setMargins(24, 0, 0, 0);
                        dot.setLayoutParams(params);
                        // 存入数组
                        dots[i] = dot;
                        // 添加到布局
                        ((ProductItemHolder) holder).bannerIndex.addView(dots[i]);
                    }

                    // A new banner adapter is made on every bind; the listeners are cleared next
                    // so that a listener from an earlier bind, holding an older dots array, no
                    // longer fires for this holder.
                    BandrProductDetailsAdapter bandrAdapter = new BandrProductDetailsAdapter(context, split);
                    ((ProductItemHolder) holder).banner.setAdapter(bandrAdapter);
                    ((ProductItemHolder) holder).banner.clearOnPageChangeListeners();
                    ((ProductItemHolder) holder).banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Marks the dot whose index equals the selected page and resets all
                            // others; this lines up only because both the banner pages and the
                            // dots come from the same split array.
                            for (int j = 0; j < dots.length; j++) {
                                if (position == j) {
                                    // 当前页设置为选中状态
                                    dots[j].setImageResource(R.drawable.index_image_select);
                                } else {
                                    dots[j].setImageResource(R.drawable.index_image_defult);
                                }
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // Called right after setAdapter, so the banner already reads the new array.
                    bandrAdapter.notifyDataSetChanged();
                }

                // Paint.setFlags replaces the whole flag set instead of adding one, and this
                // strike-through is set only in the auction case.
                if ("1".equals(saleType)) {
                    // price中划线
                    ((ProductItemHolder) holder).latestBiddingPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
                ((ProductItemHolder) holder).latestBiddingPrice.setText(price);
                ((ProductItemHolder) holder).productName.setText(name);
                ((ProductItemHolder) holder).brandName.setText(brandName);
                ((ProductItemHolder) holder).createTime.setText(createTime);
                ((ProductItemHolder) holder).offerPrice.setText(offerPrice);
                ((ProductItemHolder) holder).colorMatching.setText(colorMatchingText);
                ((ProductItemHolder) holder).productSn.setText(productSnText);
                ((ProductItemHolder) holder).guige.setText(guigeText);
                ((ProductItemHolder) holder).norms.setOnClickListener(new View.OnClickListener() {
                    // pmsProduct is captured as a final local, so the click reports the product of
                    // the bind that set this listener.
                    @Override
                    public void onClick(View view) {
                        // A missing listener turns the spec click into a no-op.
                        if (listener != null) {
                            // 商品规格
                            listener.onProductClick(pmsProduct);
                        }
                    }
                });
            } else if (holder instanceof TransactionItemHolder) {
                // The transaction row is chosen by the adapter-wide mode, not by the product's
                // saleType, so the two can differ.
                if ("1".equals(mode)) {
                    // For mode "1", the title puts the bid count into the view_price_records
                    // pattern, with a null count shown as empty text.
                    String transactionRecordsTtile = String.format(context.getString(R.string.view_price_records), StringUtils.nullToEmpty(data.getNipaiPayCount()));
                    List<ProductOmsNipaiPayList> omsNipaiPayList = data.getOmsNipaiPayList();
                    // A null list becomes an empty one so the nested adapter always gets a
                    // non-null list.
                    if (omsNipaiPayList == null) {
                        omsNipaiPayList = new ArrayList<>();
                    }
                    ((TransactionItemHolder) holder).recordsTitle.setText(transactionRecordsTtile);
                    // 实例化Adapter
                    ProductDetailsPriceRecordAdapter priceRecordAdapter = new ProductDetailsPriceRecordAdapter(context, omsNipaiPayList);
                    // 设置线性布局管理器
                    ((TransactionItemHolder) holder).recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    // 设置adapt
                    ((TransactionItemHolder) holder).recyclerView.setAdapter(priceRecordAdapter);
                    // 获取数据刷新
                    priceRecordAdapter.notifyDataSetChanged();
                } else {
                    // Any mode other than "1" shows recent purchases, titled with the count of
                    // purchasing members.
                    String recentPurchasesTtile = String.format(context.getString(R.string.view_recent_purchases), StringUtils.nullToEmpty(data.getProductOrderMemberCount()));
                    List<SelProductOrderMemberResultList> selProductOrderMemberResultList = data.getSelProductOrderMemberResultList();
                    // Same null guard as the price records list.
                    if (selProductOrderMemberResultList == null) {
                        selProductOrderMemberResultList = new ArrayList<>();
                    }
                    ((TransactionItemHolder) holder).recordsTitle.setText(recentPurchasesTtile);
                    // 实例化Adapter
                    ProductDetailsRecentPurchasesAdapter recentPurchasesAdapter = new ProductDetailsRecentPurchasesAdapter(context, selProductOrderMemberResultList);
                    // 设置线性布局管理器
                    ((TransactionItemHolder) holder).recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    // 设置adapt
                    ((TransactionItemHolder) holder).recyclerView.setAdapter(recentPurchasesAdapter);
                    // 获取数据刷新
                    recentPurchasesAdapter.notifyDataSetChanged();
                }
                ((TransactionItemHolder) holder).checkAllButton.setOnClickListener(new View.OnClickListener() {
                    // Registered anew on each bind; it replaces the previous click listener of
                    // this recycled button.
                    @Override
                    public void onClick(View view) {
                        // The product is read from the captured data when the click happens, not
                        // when the row is bound.
                        ProductDetailPmsProduct detailProduct = data.getPmsProduct();
                        Bundle bundle = new Bundle();
                        bundle.putString("productId", productId);
                        // putSerializable accepts only Serializable values, so
                        // ProductDetailPmsProduct must implement it for this call to compile.
                        bundle.putSerializable("productDetailPmsProduct", detailProduct);

                        // The target screen follows the same mode test as the row content, so the
                        // full list opened matches the preview shown.
                        if ("1".equals(mode)) {
                            // 竞拍
                            ((ProductDetailsActivtiy) context).launchActivity(ProductDetailsNipaiCheckPriceListActivtiy.class, bundle);
                        } else {
                            // 一口价
                            ((ProductDetailsActivtiy) context).launchActivity(ProductDetailsRecentPurchasesListActivtiy.class, bundle);
                        }
                    }
                });
            } else if (holder instanceof CommentItemHolder) {
                // The heading shows the comment count through the comment string pattern; a null
                // count shows as empty text.
                String commentString = String.format(context.getString(R.string.comment), StringUtils.nullToEmpty(data.getCommentCount()));
                List<ProductPmsCommentList> pmsCommentList = data.getPmsCommentList();
                // A null comment list becomes an empty one before it reaches the nested adapter.
                if (pmsCommentList == null) {
                    pmsCommentList = new ArrayList<>();
                }
                ((CommentItemHolder) holder).countText.setText(commentString);
                ((CommentItemHolder) holder).recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // The outer listener is passed through so the comment list can report item clicks.
                ProductDetailsCommentAdapter commentAdapter = new ProductDetailsCommentAdapter(context, pmsCommentList, listener);
                ((CommentItemHolder) holder).recyclerView.setAdapter(commentAdapter);
                // 获取数据刷新
                commentAdapter.notifyDataSetChanged();

                ((CommentItemHolder) holder).checkAllButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the product id is passed to the full comment list, unlike the
                        // transaction screens, which also get the product object.
                        Bundle bundle = new Bundle();
                        bundle.putString("productId", productId);
                        ((ProductDetailsActivtiy) context).launchActivity(ProductDetailsCommentListActivtiy.class, bundle);
                    }
                });
            } else if (holder instanceof DetailsItemHolder) {
                // A null HTML body is shown as empty text instead of
                // throwing. The details page is loaded with an empty base URL.
                final String content = data.getPmsProduct().getDetailMobileHtml();
                ((DetailsItemHolder) holder).webView.loadDataWithBaseURL("", EasyUtils.getHtmlData(StringUtils.nullToEmpty(content)), "text/html", "utf-8", "");
            } else if (holder instanceof RecommendItemHolder) {
                // Unlike the other nested lists, this one goes to its adapter without any null
                // replacement.
                List<ProductHotProduct> hotProductList = data.getHotProduct();

                ((RecommendItemHolder) holder).recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                // Recommendations are laid out in a two-column grid set on the line above.
                ProductDetailsRecommendListAdapter recommendListAdapter = new ProductDetailsRecommendListAdapter(context, hotProductList);
                ((RecommendItemHolder) holder).recyclerView.setAdapter(recommendListAdapter);
                // 获取数据刷新
                recommendListAdapter.notifyDataSetChanged();
            }
        }
    }

    /*
     * 按类型创建holder
     * */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type constant inflates its own layout with parent given but attachToRoot false, as
        // RecyclerView requires.
        if (viewType == typeProduct) {
            return new ProductItemHolder(LayoutInflater.from(context).inflate(R.layout.item_product_details_product, parent, false));
        } else if (viewType == typeTransaction) {
            return new TransactionItemHolder(LayoutInflater.from(context).inflate(R.layout.item_product_details_transaction, parent, false));
        } else if (viewType == typeComment) {
            return new CommentItemHolder(LayoutInflater.from(context).inflate(R.layout.item_product_details_comment, parent, false));
        } else if (viewType == typeDetails) {
            return new DetailsItemHolder(LayoutInflater.from(context).inflate(R.layout.item_product_details_details, parent, false));
        } else if (viewType == typeRecommend) {
            return new RecommendItemHolder(LayoutInflater.from(context).inflate(R.layout.item_product_details_recommend, parent, false));
        }
        // Reached only for a view type that matches none of the five constants.
        return null;
    }

    // 商品holder
    public class ProductItemHolder extends RecyclerView.ViewHolder {
        /**
         * All views are looked up once when the holder is created, so each bind reuses these
         * references instead of searching the layout again.
         */
        ViewPager banner;
        LinearLayout bannerIndex;
        LinearLayout auction;
        LinearLayout norms;
        TextView priceFlag;
        TextView latestBiddingPrice;
        TextView nipaiOriginalPrice;
        TextView productName;
        TextView brandName;
        TextView createTime;
        TextView offerPrice;
        TextView colorMatching;
        RelativeLayout colorMatchingLayout;
        TextView productSn;
        TextView guige;
        LinearLayout topNipai;
        LinearLayout topDiscount;
        LinearLayout bottomDiscount;
        TextView discountNipaiPrice;
        TextView discountMarketPrice;
        TextView vipPrice;
        ImageView vipPriceIcon;
        ImageView priceReductionArrow;

        /**
         * Each findViewById result is assigned to a typed field, so a layout whose view has a
         * different class fails here with ClassCastException.
         */
        public ProductItemHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.vp_bander);
            bannerIndex = itemView.findViewById(R.id.ll_bander_index);
            auction = itemView.findViewById(R.id.ll_auction);
            norms = itemView.findViewById(R.id.ll_norms);

            priceFlag = itemView.findViewById(R.id.tv_price_flag);
            latestBiddingPrice = itemView.findViewById(R.id.tv_latest_bidding_price);
            // 市场价
            nipaiOriginalPrice = itemView.findViewById(R.id.tv_nipai_original_price);
            // 商品标题
            productName = itemView.findViewById(R.id.tv_produc_name);
            // 品牌名称
            brandName = itemView.findViewById(R.id.tv_brand_name);
            // 发售时间
            createTime = itemView.findViewById(R.id.tv_create_time);
            // 报价
            offerPrice = itemView.findViewById(R.id.tv_offer_price);
            // 颜色
            colorMatching = itemView.findViewById(R.id.tv_color_matching);
            // 颜色布局
            colorMatchingLayout = itemView.findViewById(R.id.rl_color_matching);

            // 商品货号
            productSn = itemView.findViewById(R.id.tv_product_sn);
            // 规格
            guige = itemView.findViewById(R.id.tv_guige);

            // 竞拍
            topNipai = itemView.findViewById(R.id.ll_top_nipai);
            // 折扣
            topDiscount = itemView.findViewById(R.id.ll_top_discount);
            // 底部折扣
            bottomDiscount = itemView.findViewById(R.id.ll_buttom_discount);
            // 一口价
            discountNipaiPrice = itemView.findViewById(R.id.tv_zhekou_yikou_price);
            // 市场价
            discountMarketPrice = itemView.findViewById(R.id.tv_zhekou_market_price);
            // 一口价
            discountNipaiPrice = itemView.findViewById(R.id.tv_zhekou_yikou_price);
            // 折扣vip价
            vipPrice = itemView.findViewById(R.id.tv_zhikou_vip_price);
            // 折扣vip标识
            vipPriceIcon = itemView.findViewById(R.id.iv_zhekou_vip_price_ic);

            // nipai 上下箭头
            priceReductionArrow = itemView.findViewById(R.id.iv_nipai_price_reduction_arrow);
        }
    }

    // 成交记录holder
    public class TransactionItemHolder extends RecyclerView.ViewHolder {
        /**
         * The title view must be a PingFangSCRegularTextView in the layout, or the assignment in
         * the constructor throws.
         */
        PingFangSCRegularTextView recordsTitle;
        RecyclerView recyclerView;
        TextView checkAllButton;

        /**
         * Holds the title, nested list and view-all button that onBindViewHolder fills in both
         * modes.
         */
        public TransactionItemHolder(@NonNull View itemView) {
            super(itemView);
            recordsTitle = itemView.findViewById(R.id.tv_view_price_records);
            recyclerView = itemView.findViewById(R.id.rv_price_record);
            checkAllButton = itemView.findViewById(R.id.btn_jiaoyi_check_all);
        }
    }

    // 商品评论holder
    public class CommentItemHolder extends RecyclerView.ViewHolder {
        /**
         * Shows the formatted comment count heading.
         */
        PingFangSCRegularTextView countText;
        RecyclerView recyclerView;
        TextView checkAllButton;

        /**
         * Looks up the count heading, nested comment list and view-all button of the comment row.
         */
        public CommentItemHolder(@NonNull View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.tv_comment_count);
            recyclerView = itemView.findViewById(R.id.rv_comment);
            checkAllButton = itemView.findViewById(R.id.btn_comm_check_all);
        }
    }

    // 商品详情holder
    public class DetailsItemHolder extends RecyclerView.ViewHolder {
        /**
         * Receives the product's HTML body, reloaded with loadDataWithBaseURL on every bind.
         */
        WebView webView;

        public DetailsItemHolder(@NonNull View itemView) {
            super(itemView);
            webView = itemView.findViewById(R.id.web_view);
        }
    }

    // 商品推荐holder
    public class RecommendItemHolder extends RecyclerView.ViewHolder {
        /**
         * Gets a two-column grid layout manager and a fresh adapter on each bind.
         */
        RecyclerView recyclerView;

        /**
         * Looks up the single nested list used for recommended products.
         */
        public RecommendItemHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_recommend);
        }
    }
}
