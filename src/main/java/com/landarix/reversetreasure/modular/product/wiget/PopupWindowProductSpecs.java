/*
 * Shows a full-screen popup where the user picks a product colour and, when the product offers
 * any, a size, sets a quantity, and then passes the chosen SKU and quantity to a caller-supplied
 * listener for buy-now or add-to-cart. The caller constructs it with an Activity, calls bindData
 * with the option lists, base stock, price and image, and then calls showAt. Each tap on an
 * in-stock option chip asks Controller for matching SKUs by colour, size or both. The response
 * rewrites the stock and check flags on the shared ProductSpInfo lists that the two adapters draw
 * from. resolveSelection then copies the checked names into selectedColour and selectedSize and
 * clears selectedSku, and showSku sets selectedSku again only when the first returned SKU has
 * stock. The action buttons do nothing but toast until selectedSku is set, and the host window
 * stays dimmed from construction until dismiss.
 */
package com.landarix.reversetreasure.modular.product.wiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.component.component.toast.EasyToast;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.ImageLoader;
import com.easy.component.utils.StringUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.product.model.ProductSkusModel;
import com.landarix.reversetreasure.modular.product.model.ProductSpInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * desc:选择商品颜色、尺寸、数量等的弹出popupwindow
 * <p>
 */
public class PopupWindowProductSpecs extends PopupWindow {
    /**
     * Cast to Activity for window dimming and to ReverseTreasureBaseActivity for the loading
     * dialog and request callbacks, so any other Context type fails with ClassCastException.
     */
    public Context context;
    public View rootView;

    //商品颜色
    public RecyclerView coloursRecycler;
    //商品尺寸
    public RecyclerView sizeRecycler;
    //颜色数据
    public List<ProductSpInfo> colours = new ArrayList<>();
    //尺寸数据
    public List<ProductSpInfo> sizes = new ArrayList<>();
    //当前商品id
    public String productId;
    //当前商品库存
    public int stock;
    //当前商品价格
    public String price;
    //当前商品图片
    public String picUrl;
    //选择的颜色
    public String selectedColour;
    //选择的尺寸
    public String selectedSize;
    //当前商品使用的sku数据
    public ProductSkusModel.ProductSkusData selectedSku;
    //是否有尺寸可选
    public boolean hasSizes;
    /**
     * The views below are looked up once in initViews from rootView and are non-null only if the
     * inflated layout contains the matching ids.
     */
    public ImageView productImage;
    public TextView priceText;
    public TextView stockText;
    /**
     * The purchase quantity is kept only as this view's text, and every handler re-parses it as an
     * int.
     */
    public TextView buyNumText;
    public RelativeLayout reduceButton;
    public RelativeLayout addButton;
    public TextView buyNowButton;
    public TextView addToCartButton;
    /**
     * Holds the size section; bindData hides it when hasSizes is false.
     */
    public LinearLayout sp2Layout;
    /**
     * Set only by bindData; it is called only after selectedSku is non-null, and that requires a
     * server response handled by showSku.
     */
    public ReslutOnClickLister listener;
    /**
     * Both adapters are inner classes that read the outer colours and sizes fields on every call,
     * so replacing those lists and notifying is enough to redraw.
     */
    public ColoursAdapter coloursAdapter;
    public SizeAdapter sizeAdapter;

    /**
     * One handler serves all four buttons, which are told apart by view id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //减少
                case R.id.btn_reduce:
                    // The count never drops below 1: a value of 3 becomes 2, and a tap at 1 leaves
                    // it at 1.
                    int reduceNum = Integer.parseInt(buyNumText.getText().toString());
                    if (reduceNum > 1) {
                        buyNumText.setText((reduceNum - 1) + "");
                    }

                    break;
                //增加
                case R.id.btn_add:
                    int addNum = Integer.parseInt(buyNumText.getText().toString());
                    // Adds one to the parsed count, so 4 becomes 5.
                    buyNumText.setText((addNum + 1) + "");
                    break;
                case R.id.btn_buy_now:
                case R.id.btn_add_shop_cart:

                    // Buy-now and add-to-cart share these checks; selectedSku is non-null only
                    // after showSku found a first SKU with stock above zero.
                    if (selectedSku == null) {
                        EasyToast.showShort(context, context.getString(R.string.please_select_commodity_attributes));
                        return;
                    }

                    // If the text can't be parsed, buyNum stays 0, and the next check rejects it
                    // with a toast.
                    int buyNum = 0;
                    try {
                        buyNum = Integer.parseInt(buyNumText.getText().toString());
                    } catch (Exception e) {
                    }
                    if (buyNum < 1) {
                        EasyToast.showShort(context, context.getString(R.string.please_select_purchase_quantity));
                        return;
                    }

                    // The quantity passed on is at least 1 and the SKU is non-null, both
                    // guaranteed by the returns above.
                    if (v.getId() == R.id.btn_add_shop_cart) {
                        listener.addToCart(buyNum, selectedSku);
                    } else if (v.getId() == R.id.btn_buy_now) {
                        listener.buyNow(buyNum, selectedSku);
                    }
                    // Goes through the overridden dismiss, so the host window's alpha is restored
                    // as well.
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Inflates with a null parent because the view becomes the popup's whole content; initViews
     * runs immediately and dims the host window before the popup is ever shown.
     */
    public PopupWindowProductSpecs(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.popup_window_product_specs, null);
        initViews();
    }

    @Override
    public void dismiss() {
        // Resets alpha to exactly 1, which makes setWindowAlpha clear the dim flag and undoes the
        // 0.5 set in initViews.
        PopupWindowProductSpecs.setWindowAlpha((Activity) context, 1f);
        super.dismiss();
    }

    /**
     * Must run after rootView is inflated, because every lookup and the content view depend on it.
     */
    public final void initViews() {
        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup fills the screen, so taps outside the visible panel land on rootView and are
        // handled by the touch listener below, not by PopupWindow's own outside-touch logic.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        //设置可触
        this.setFocusable(true);
        //动画
        this.setAnimationStyle(R.style.myTranslate);
        //支持点击外部退出
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // The dim is applied here at construction, not in showAt, so building an instance without
        // showing it still leaves the host window dimmed.
        PopupWindowProductSpecs.setWindowAlpha((Activity) context, 0.5f);

        // Treats a release above the content panel as a tap outside. For example, if
        // ll_contentView starts at y=800 in rootView, lifting the finger at y=300 dismisses and
        // lifting it at y=900 does nothing. Returning true consumes every touch on the root, and
        // failures such as a missing panel are only logged.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                try {
                    int height = PopupWindowProductSpecs.this.rootView.findViewById(R.id.ll_contentView).getTop();
                    int y = (int) event.getY();
                    // Only ACTION_UP is checked, so a press that starts inside the panel and is
                    // released above it still dismisses.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        });

        productImage = (ImageView) rootView.findViewById(R.id.iv_product);
        priceText = (TextView) rootView.findViewById(R.id.tv_price);
        stockText = (TextView) rootView.findViewById(R.id.tv_stock);
        buyNumText = (TextView) rootView.findViewById(R.id.tv_buy_num);

        reduceButton = (RelativeLayout) rootView.findViewById(R.id.btn_reduce);
        addButton = (RelativeLayout) rootView.findViewById(R.id.btn_add);
        buyNowButton = (TextView) rootView.findViewById(R.id.btn_buy_now);
        addToCartButton = (TextView) rootView.findViewById(R.id.btn_add_shop_cart);

        sp2Layout = (LinearLayout) rootView.findViewById(R.id.ll_sp2);

        // All four buttons share clickListener, which branches on the clicked view's id.
        reduceButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        buyNowButton.setOnClickListener(clickListener);
        addToCartButton.setOnClickListener(clickListener);

        // The option chips flow left to right and wrap onto new rows. Each RecyclerView gets its
        // own FlexboxLayoutManager because a layout manager can be attached to only one
        // RecyclerView.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        // 设置RecyclerView
        coloursRecycler = (RecyclerView) rootView.findViewById(R.id.rv_colour);
        coloursAdapter = new ColoursAdapter();
        coloursRecycler.setLayoutManager(manager);
        coloursRecycler.setHasFixedSize(true);
        // Nested scrolling is turned off, so the chip list doesn't take part in a parent's nested
        // scroll.
        coloursRecycler.setNestedScrollingEnabled(false);
        coloursRecycler.setAdapter(coloursAdapter);

        FlexboxLayoutManager manager1 = new FlexboxLayoutManager(context);
        manager1.setFlexDirection(FlexDirection.ROW);
        manager1.setFlexWrap(FlexWrap.WRAP);
        manager1.setJustifyContent(JustifyContent.FLEX_START);
        // 设置RecyclerView
        sizeRecycler = (RecyclerView) rootView.findViewById(R.id.rv_size);
        sizeAdapter = new SizeAdapter();
        sizeRecycler.setLayoutManager(manager1);
        sizeRecycler.setHasFixedSize(true);
        sizeRecycler.setNestedScrollingEnabled(false);
        sizeRecycler.setAdapter(sizeAdapter);
    }

    /**
     * Stores the option lists by reference. Later server responses change their ProductSpInfo
     * flags in place, so the caller's lists reflect the selection.
     */
    public void bindData(List<ProductSpInfo> colours, List<ProductSpInfo> sizes, String productId, int stock
            , String price, String picUrl, ReslutOnClickLister listener) {
        this.colours = colours;
        this.sizes = sizes;
        this.productId = productId;
        this.stock = stock;
        this.price = price;
        this.picUrl = picUrl;
        this.listener = listener;
        if (coloursAdapter != null)
            coloursAdapter.notifyDataSetChanged();
        if (sizeAdapter != null)
            sizeAdapter.notifyDataSetChanged();

        // A null or empty size list counts as having no sizes. The size section is then hidden,
        // and in selectColour a colour alone is enough to pick a SKU.
        hasSizes = sizes != null && !sizes.isEmpty();
        sp2Layout.setVisibility(!hasSizes ? View.GONE : View.VISIBLE);

        // Shows the base stock passed in, together with the price and picUrl fields set just
        // above.
        updateDisplay(stock + "");
    }


    /**
     * Price and image always come from the fields set in bindData, and only the stock text comes
     * from the argument. showSku relies on this to fall back to the base price and image when the
     * chosen SKU is out of stock.
     */
    public final void updateDisplay(String s) {
        priceText.setText(String.format(context.getString(R.string.rmb), price));
        stockText.setText(String.format(context.getString(R.string.stock_formach), s));
        ImageLoader.getInstance().loadImage(context, productImage, picUrl, R.drawable.bg_defult_proult);
    }

    /**
     * Anchors the popup to the bottom of the window that holds the given view, with no offset.
     */
    public void showAt(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置手机屏幕透明度
     *
     * @param activity
     * @param bgAlpha
     */
    public static void setWindowAlpha(Activity activity, float bgAlpha) {
        // The alpha applies to the host activity's whole window. Exactly 1 clears FLAG_DIM_BEHIND
        // and any other value adds it. setAttributes must run last, because changing the
        // LayoutParams object alone has no effect.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Both callbacks receive a quantity of at least 1 and the non-null selected SKU, and the popup
     * dismisses itself after either one.
     */
    public interface ReslutOnClickLister {
        void buyNow(int buyNum, ProductSkusModel.ProductSkusData sku);

        void addToCart(int buyNum, ProductSkusModel.ProductSkusData sku);
    }

    /**
     * Draws the colour chips from the outer colours list, so bindData must have supplied a
     * non-null list before the RecyclerView lays out.
     */
    public class ColoursAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return colours.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ColoursItemHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_product_specifications, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            // Null entries return before any view is bound.
            ProductSpInfo productSpInfo = colours.get(i);
            if (productSpInfo == null) return;
            final String label = StringUtils.nullToEmpty(productSpInfo.getSkuName());
            // A chip has one of three looks: in stock and checked uses the highlighted background
            // and text colour; in stock and unchecked uses the normal background; out of stock
            // keeps the normal background with a third text colour and ignores taps.
            final boolean hasStock = productSpInfo.isHashStock();
            boolean ischeck = productSpInfo.isCheck();
            if (hasStock) {
                if (ischeck) {
                    ((ColoursItemHolder) holder).label.setBackgroundResource(R.drawable.bg_shape_product_popup_specifications_pre);
                    ((ColoursItemHolder) holder).label.setTextColor(ContextCompat.getColor(context, R.color.color_fa5555));
                } else {
                    ((ColoursItemHolder) holder).label.setBackgroundResource(R.drawable.bg_shape_product_popup_specifications_nor);
                    ((ColoursItemHolder) holder).label.setTextColor(ContextCompat.getColor(context, R.color.color_606266));
                }
            } else {
                ((ColoursItemHolder) holder).label.setBackgroundResource(R.drawable.bg_shape_product_popup_specifications_nor);
                ((ColoursItemHolder) holder).label.setTextColor(ContextCompat.getColor(context, R.color.color_dcdfe6));
            }

            ((ColoursItemHolder) holder).label.setText(label);

            ((ColoursItemHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on an out-of-stock colour does nothing. If a size was picked earlier,
                    // both are queried together; otherwise only the colour is queried.
                    if (hasStock) {
                        if (!TextUtils.isEmpty(selectedSize)) {
                            selectColourAndSize(label, selectedSize, true);
                        } else {
                            selectColour(label);
                        }
                    }
                }
            });
        }

        /**
         * Caches the tv_spec label so binding doesn't search the view each time.
         */
        public class ColoursItemHolder extends RecyclerView.ViewHolder {
            public TextView label;

            public ColoursItemHolder(@NonNull View itemView) {
                super(itemView);
                this.label = itemView.findViewById(R.id.tv_spec);
            }
        }
    }

    /**
     * Mirrors ColoursAdapter for the outer sizes list, but a tap sends the label as the size.
     */
    public class SizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return sizes.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new SizeItemHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_product_specifications, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            ProductSpInfo productSpInfo = sizes.get(i);
            if (productSpInfo == null) return;
            final String label = StringUtils.nullToEmpty(productSpInfo.getSkuName());
            final boolean hasStock = productSpInfo.isHashStock();
            boolean ischeck = productSpInfo.isCheck();
            if (hasStock) {
                if (ischeck) {
                    ((SizeItemHolder) holder).label.setBackgroundResource(R.drawable.bg_shape_product_popup_specifications_pre);
                    ((SizeItemHolder) holder).label.setTextColor(ContextCompat.getColor(context, R.color.color_fa5555));
                } else {
                    ((SizeItemHolder) holder).label.setBackgroundResource(R.drawable.bg_shape_product_popup_specifications_nor);
                    ((SizeItemHolder) holder).label.setTextColor(ContextCompat.getColor(context, R.color.color_606266));
                }
            } else {
                ((SizeItemHolder) holder).label.setBackgroundResource(R.drawable.bg_shape_product_popup_specifications_nor);
                ((SizeItemHolder) holder).label.setTextColor(ContextCompat.getColor(context, R.color.color_dcdfe6));
            }
            ((SizeItemHolder) holder).label.setText(label);

            ((SizeItemHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasStock) {
                        // Queries colour and size together once a colour has been picked;
                        // otherwise only the size is queried.
                        if (!TextUtils.isEmpty(selectedColour)) {
                            selectColourAndSize(selectedColour, label, false);
                        } else {
                            selectSize(label);
                        }
                    }
                }
            });
        }

        /**
         * Caches the tv_spec label so binding doesn't search the view each time.
         */
        public class SizeItemHolder extends RecyclerView.ViewHolder {
            public TextView label;

            public SizeItemHolder(@NonNull View itemView) {
                super(itemView);
                this.label = itemView.findViewById(R.id.tv_spec);
            }
        }
    }

    /**
     * Shows the loading dialog and asks for SKUs matching this colour with no size. The callbacks
     * run later, so the flags and selection change only after the response arrives.
     */
    public final void selectColour(String colour) {
        ((ReverseTreasureBaseActivity) context).showLoading(false);
        Controller.getProductSkuInfo(productId, colour, null, new CallBackWrapper<String>((ReverseTreasureBaseActivity) context) {
            @Override
            public void onFinish() {
                // Hides the loading dialog when the request completes; onSuccess and onError also
                // hide it.
                super.onFinish();
                ((ReverseTreasureBaseActivity) context).dismissLoadingDialog();
                EasyToast.showShort(context, context.getString(R.string.network_error));
            }

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                ((ReverseTreasureBaseActivity) context).dismissLoadingDialog();
                // The body is parsed with Gson, and only a code equal to the string "200" counts
                // as success; otherwise the server message, or an empty string, is toasted.
                ProductSkusModel model = new Gson().fromJson(responseString, ProductSkusModel.class);

                String code = model.getCode();
                String msg = model.getMessage();

                if (!"200".equals(code)) {
                    EasyToast.showShort(context, StringUtils.nullToEmpty(msg));
                    return;
                }

                List<ProductSkusModel.ProductSkusData> catListData = model.getData();

                // A successful reply with no SKUs is treated like a failure, and nothing is
                // changed.
                if (catListData == null || catListData.isEmpty()) {
                    EasyToast.showShort(context, context.getString(R.string.network_error));
                    return;
                }
                // Each colour takes its stock flag from the SKUs whose sp1 equals its name: 0
                // means out of stock, any other value means in stock. If several SKUs match, the
                // colour is in stock when any of them is. Colours with no matching SKU keep their
                // earlier flag.
                for (ProductSpInfo colourData : colours) {//颜色
                    String colourKey = colourData.getSkuName();
                    boolean anyInStock = false;
                    for (ProductSkusModel.ProductSkusData cat : catListData) {
                        String sp1 = cat.getSp1();
                        int stock = cat.getStock();
                        if (colourKey.equals(sp1)) {
                            if (stock == 0 && !anyInStock) {
                                colourData.setHashStock(false);
                            } else {
                                anyInStock = true;
                                colourData.setHashStock(true);
                            }
                        }
                    }
                }

                // The tapped colour is checked only if it is still in stock after the update
                // above; every other colour is unchecked.
                for (ProductSpInfo colourData : colours) {//颜色
                    String colourKey = colourData.getSkuName();
                    boolean isStock = colourData.isHashStock();

                    if (colourKey.equals(colour) && isStock) {
                        colourData.setCheck(true);
                    } else {
                        colourData.setCheck(false);
                    }
                }

                // Runs before the redraw so selectedColour matches the checked chip. It also
                // clears selectedSku, which showSku below may set again.
                resolveSelection();
                coloursAdapter.notifyDataSetChanged();

                // Redraws the size chips as well, although this response doesn't change the size
                // flags.
                sizeAdapter.notifyDataSetChanged();
                // With no sizes, the first returned SKU becomes the candidate. With sizes,
                // selectedSku stays null until a size is picked too.
                if (!hasSizes)
                    showSku(catListData);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ((ReverseTreasureBaseActivity) context).dismissLoadingDialog();
                EasyToast.showShort(context, context.getString(R.string.network_error));
            }
        });
    }

    /**
     * Asks for SKUs matching this size with no colour. showSku is never called here, so
     * selectedSku remains null after resolveSelection.
     */
    public final void selectSize(String size) {
        ((ReverseTreasureBaseActivity) context).showLoading(false);
        Controller.getProductSkuInfo(productId, null, size, new CallBackWrapper<String>((ReverseTreasureBaseActivity) context) {
            @Override
            public void onFinish() {
                super.onFinish();
                ((ReverseTreasureBaseActivity) context).dismissLoadingDialog();
                EasyToast.showShort(context, context.getString(R.string.network_error));
            }

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                ProductSkusModel model = new Gson().fromJson(responseString, ProductSkusModel.class);
                ((ReverseTreasureBaseActivity) context).dismissLoadingDialog();
                String code = model.getCode();
                String msg = model.getMessage();

                if (!"200".equals(code)) {
                    EasyToast.showShort(context, StringUtils.nullToEmpty(msg));
                    return;
                }

                List<ProductSkusModel.ProductSkusData> catListData = model.getData();

                if (catListData == null || catListData.isEmpty()) {
                    EasyToast.showShort(context, context.getString(R.string.network_error));
                    return;
                }

                // Checks the tapped size by name before stock is considered, so it stays checked
                // even if this response marks it out of stock.
                for (ProductSpInfo sizeData : sizes) {//尺寸
                    if (sizeData.getSkuName().equals(size)) {
                        sizeData.setCheck(true);
                    } else {
                        sizeData.setCheck(false);
                    }
                }

                // Uses the same rule as the colour update in selectColour. A size is in stock if
                // any SKU whose sp2 matches it has non-zero stock: matching stocks [0, 5] and [5,
                // 0] both give in stock, while [0, 0] gives out of stock. Sizes with no matching
                // SKU keep their previous flag.
                for (ProductSpInfo sizeData : sizes) {//尺寸
                    String sizeKey = sizeData.getSkuName();
                    boolean anyInStock = false;
                    for (ProductSkusModel.ProductSkusData cat : catListData) {
                        String sp2 = cat.getSp2();
                        int stock = cat.getStock();
                        if (sizeKey.equals(sp2)) {
                            if (stock == 0 && !anyInStock) {
                                sizeData.setHashStock(false);
                            } else {
                                anyInStock = true;
                                sizeData.setHashStock(true);
                            }
                        }
                    }
                }

                // Refreshes selectedSize from the new check marks and clears selectedSku, which
                // this method never sets again.
                resolveSelection();
                coloursAdapter.notifyDataSetChanged();
                sizeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ((ReverseTreasureBaseActivity) context).dismissLoadingDialog();
                EasyToast.showShort(context, context.getString(R.string.network_error));
            }
        });
    }

    /**
     * Asks for SKUs matching both the colour and the size. It is the only path that always ends in
     * showSku.
     */
    public final void selectColourAndSize(String colour, String size, boolean isClickColour) {
        ((ReverseTreasureBaseActivity) context).showLoading(false);
        Controller.getProductSkuInfo(productId, colour, size, new CallBackWrapper<String>((ReverseTreasureBaseActivity) context) {
            @Override
            public void onFinish() {
                super.onFinish();
                ((ReverseTreasureBaseActivity) context).dismissLoadingDialog();
                EasyToast.showShort(context, context.getString(R.string.network_error));
            }

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                ProductSkusModel model = new Gson().fromJson(responseString, ProductSkusModel.class);

                ((ReverseTreasureBaseActivity) context).dismissLoadingDialog();
                String code = model.getCode();
                String msg = model.getMessage();

                if (!"200".equals(code)) {
                    EasyToast.showShort(context, StringUtils.nullToEmpty(msg));
                    return;
                }

                List<ProductSkusModel.ProductSkusData> catListData = model.getData();

                if (catListData == null || catListData.isEmpty()) {
                    EasyToast.showShort(context, context.getString(R.string.network_error));
                    return;
                }

                //第一个循环，处理颜色库存
                for (ProductSpInfo colourData : colours) {//颜色
                    String colourKey = colourData.getSkuName();
                    for (ProductSkusModel.ProductSkusData cat : catListData) {
                        String sp1 = cat.getSp1();
                        int stock = cat.getStock();
                        if (colourKey.equals(sp1)) {
                            if (stock == 0) {
                                colourData.setHashStock(false);
                            } else {
                                colourData.setHashStock(true);
                            }
                        }
                    }
                }

                //第二个循环，应用颜色选择
                for (ProductSpInfo colourData : colours) {//颜色
                    String colourKey = colourData.getSkuName();
                    boolean isStock = colourData.isHashStock();

                    // The colour is checked only when it matches and is still in stock, so an
                    // out-of-stock pick leaves no colour checked.
                    if (colourKey.equals(colour) && isStock) {
                        colourData.setCheck(true);
                    } else {
                        colourData.setCheck(false);
                    }
                }

                //第三个循环，应用尺寸选择
                for (ProductSpInfo sizeData : sizes) {//尺寸
                    if (sizeData.getSkuName().equals(size)) {
                        sizeData.setCheck(true);
                    } else {
                        sizeData.setCheck(false);
                    }
                }

                //第四个循环，处理尺寸库存
                for (ProductSpInfo sizeData : sizes) {//尺寸
                    String sizeKey = sizeData.getSkuName();
                    for (ProductSkusModel.ProductSkusData cat : catListData) {
                        String sp2 = cat.getSp2();
                        int stock = cat.getStock();
                        if (sizeKey.equals(sp2)) {
                            if (stock == 0) {
                                sizeData.setHashStock(false);
                            } else {
                                sizeData.setHashStock(true);
                            }
                        }
                    }
                }
                // The order matters: resolveSelection clears selectedSku and showSku may then set
                // it. Swapping the two would always wipe out the SKU that was just chosen.
                resolveSelection();
                showSku(catListData);
                coloursAdapter.notifyDataSetChanged();
                sizeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ((ReverseTreasureBaseActivity) context).dismissLoadingDialog();
                EasyToast.showShort(context, context.getString(R.string.network_error));
            }
        });
    }

    /**
     * 重新处理用户选择的数据
     */
    public final void resolveSelection() {
        // Clears the SKU first, so any change in selection needs a new showSku before buying.
        // Names are set only for checked entries, so if none is checked the previous
        // selectedColour or selectedSize is kept, and if several are checked the last one wins.
        selectedSku = null;
        for (ProductSpInfo p : colours) {
            if (p.isCheck()) {
                setSelectedColour(p.getSkuName());
            }
        }

        for (ProductSpInfo p : sizes) {
            if (p.isCheck()) {
                setSelectedSize(p.getSkuName());
            }
        }
    }

    public final void showSku(List<ProductSkusModel.ProductSkusData> catListData) {
        // Reads only the first SKU, so the list must be non-empty; every caller returns earlier
        // when it is empty.
        ProductSkusModel.ProductSkusData skuData = catListData.get(0);
        String price = StringUtils.nullToEmpty(skuData.getPrice());
        int stock = skuData.getStock();
        String picUrl = skuData.getPic();
        // Example: a first SKU with stock 3 shows its own price, a stock of "3" and its picture,
        // and becomes selectedSku. With stock 0, updateDisplay("0") shows the base price and
        // image, and selectedSku stays null from resolveSelection.
        if (stock > 0) {
            priceText.setText(String.format(context.getString(R.string.rmb), price));
            stockText.setText(String.format(context.getString(R.string.stock_formach), stock + ""));
            ImageLoader.getInstance().loadImage(context, productImage, picUrl, R.drawable.bg_defult_proult);
            selectedSku = skuData;
        } else {
            updateDisplay(stock + "");
        }
    }

    /**
     * Called only from resolveSelection, so the field follows the last checked colour chip.
     */
    public final void setSelectedColour(String selectedColour) {
        this.selectedColour = selectedColour;
    }

    public final void setSelectedSize(String selectedSize) {
        // Written only through resolveSelection; the colour adapter reads it to decide whether a
        // colour tap also sends the size.
        this.selectedSize = selectedSize;
    }
}
