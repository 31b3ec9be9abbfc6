/*
 * Lists the valid cart items inside the outer adapter's first row. Each row has a selection mark,
 * picture, name, specifications, quantity, price and buy count, plus minus and plus controls.
 * Binding reads one item, fills the views from it and chooses the selection icon from isChecked.
 * Row taps, long presses and taps on the mark, minus and plus are each forwarded to
 * OnItemClickLister along with the whole list and the item. The adapter changes no data itself, so
 * the display only follows once the model is updated and the rows are bound again.
 */
package com.landarix.reversetreasure.modular.shoppingcart.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.component.utils.ImageLoader;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.shoppingcart.model.ShoppingCartListModel;

import java.util.List;

public class ShoppingCartEffectiveAdapter extends RecyclerView.Adapter<ShoppingCartEffectiveAdapter.VisitorItemHolder> {

    public Context context;
    public OnItemClickLister listener;

    /**
     * The same list object the outer adapter took from groups[0]; getItemCount reads its size
     * directly.
     */
    public List<ShoppingCartListModel.ShoppingCartList> items;

    public ShoppingCartEffectiveAdapter(Context context, OnItemClickLister listener, List<ShoppingCartListModel.ShoppingCartList> items){
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public VisitorItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int postion) {
        // Swaps in the parent's context, which bind uses for the image load and for the currency
        // string.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_cart_effective, viewGroup, false);
        return new VisitorItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitorItemHolder viewHolder, int position) {
        // Returns before indexing when the list is null or empty.
        if (items == null || items.isEmpty()){
            return;
        }
        final ShoppingCartListModel.ShoppingCartList item = items.get(position);  //获取购物车记录
        boolean checked = item.isChecked();
        String productName = StringUtils.nullToEmpty(item.getProductName());
        String sp1 = StringUtils.nullToEmpty(item.getSp1());
        String sp2 = StringUtils.nullToEmpty(item.getSp2());
        int guessNum = item.getQuantity();
        String price = StringUtils.nullToEmpty(item.getPrice());
        // The icon reflects the flag only at bind time; tapping the mark changes nothing here
        // until a later bind sees a different isChecked value.
        if (!checked){  //未选中
            viewHolder.getCheckBox().setImageResource(R.drawable.ic_red_oval_nor);
        }else {  //已选中
            viewHolder.getCheckBox().setImageResource(R.drawable.ic_red_oval_pressed);
        }
        ImageLoader.getInstance().loadImage(context, viewHolder.getProductPic(), item.getProductPic(), R.drawable.bg_defult_proult);
        viewHolder.getProductName().setText(productName);
        // Joins the two spec strings with no separator, so sp1 "Red" and sp2 "XL" show as "RedXL".
        viewHolder.getSpecText().setText(sp1+sp2);
        // A quantity of 3 shows here as "数量  x3" and as plain "3" in the buy count below.
        viewHolder.getQuantityText().setText("数量  x"+guessNum);
        // Prefixes the rmb_no string resource to the raw price string from the model; no number
        // formatting or rounding is done here.
        viewHolder.getPriceText().setText(context.getString(R.string.rmb_no)+price);
        viewHolder.getBuyNumText().setText(guessNum+"");

        /******************************点击事件****************************/
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {  //点击
            @Override
            public void onClick(View view) {
                // Each listener captures this bind's item and is replaced when the row is rebound,
                // so a recycled row reports the item now at its position.
                listener.onItemClick(items, item);
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {  //长按
            @Override
            public boolean onLongClick(View view) {
                listener.onItemLongClick(items, item);
                // Returning true consumes the long press, so the item's tap listener does not
                // also fire on release.
                return true;
            }
        });
        viewHolder.getCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reports the tap; the mark's icon is not changed here.
                listener.onCheckClick(items, item);
            }
        });
        // Neither minus nor plus changes the quantity here; the row shows whatever quantity the
        // item holds the next time it is bound.
        viewHolder.getReduceButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onReduceClick(items, item);
            }
        });
        viewHolder.getAddButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAddClick(items, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holder caching every view a valid row needs, looked up once when the row is inflated; the
     * minus and plus controls are RelativeLayouts used as buttons.
     */
    class VisitorItemHolder extends RecyclerView.ViewHolder {
        public ImageView checkBox;
        public ImageView productPic;
        public TextView productName;
        public TextView specText;
        public TextView quantityText;
        public TextView buyNumText;
        public RelativeLayout reduceButton;
        public RelativeLayout addButton;
        public TextView priceText;

        public VisitorItemHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.iv_checked);
            productPic = itemView.findViewById(R.id.iv_product_pic);
            productName = itemView.findViewById(R.id.tv_produc_name);
            specText = itemView.findViewById(R.id.tv_specifications);
            quantityText = itemView.findViewById(R.id.tv_quantity);
            buyNumText = itemView.findViewById(R.id.tv_buy_num);
            priceText = itemView.findViewById(R.id.tv_price);
            reduceButton = itemView.findViewById(R.id.btn_reduce);
            addButton = itemView.findViewById(R.id.btn_add);
        }

        public ImageView getCheckBox() {
            return checkBox;
        }

        public ImageView getProductPic() {
            return productPic;
        }

        public TextView getProductName() {
            return productName;
        }

        public TextView getSpecText() {
            return specText;
        }

        public TextView getQuantityText() {
            return quantityText;
        }

        public TextView getPriceText() {
            return priceText;
        }

        public TextView getBuyNumText() {
            return buyNumText;
        }

        public RelativeLayout getReduceButton() {
            return reduceButton;
        }

        public RelativeLayout getAddButton() {
            return addButton;
        }
    }

    /**
     * Callback contract for valid rows. Every method receives the backing list and the item of the
     * row that was touched.
     */
    public interface OnItemClickLister {
        void onItemClick(List<ShoppingCartListModel.ShoppingCartList> items, ShoppingCartListModel.ShoppingCartList item);
        void onItemLongClick(List<ShoppingCartListModel.ShoppingCartList> items, ShoppingCartListModel.ShoppingCartList item);
        void onCheckClick(List<ShoppingCartListModel.ShoppingCartList> items, ShoppingCartListModel.ShoppingCartList item);
        void onReduceClick(List<ShoppingCartListModel.ShoppingCartList> items, ShoppingCartListModel.ShoppingCartList item);
        void onAddClick(List<ShoppingCartListModel.ShoppingCartList> items, ShoppingCartListModel.ShoppingCartList item);
    }
}
