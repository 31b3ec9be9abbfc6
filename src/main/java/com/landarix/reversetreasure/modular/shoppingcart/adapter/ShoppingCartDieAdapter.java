/*
 * Lists the expired cart items inside the outer cart adapter's second row, showing only a picture
 * and a name for each. Each bind fetches the item at its position, loads its image with a
 * placeholder drawable and sets the name. It then attaches tap and long-press listeners that pass
 * both the whole list and that item to OnItemClickLister. The adapter never changes the list
 * itself, so any action on an item is left to the listener.
 */
package com.landarix.reversetreasure.modular.shoppingcart.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.component.utils.ImageLoader;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.shoppingcart.model.ShoppingCartListModel;

import java.util.List;

public class ShoppingCartDieAdapter extends RecyclerView.Adapter<ShoppingCartDieAdapter.VisitorItemHolder> {

    public Context context;
    public OnItemClickLister listener;

    /**
     * The same list object the outer adapter took from groups[1]; getItemCount reads its size
     * directly.
     */
    public List<ShoppingCartListModel.ShoppingCartList> items;

    public ShoppingCartDieAdapter(Context context, OnItemClickLister listener, List<ShoppingCartListModel.ShoppingCartList> items){
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public VisitorItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int postion) {
        // Swaps in the parent's context, which the image load in bind uses.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_cart_die_item, viewGroup, false);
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
        // Passes bg_defult_proult as the fallback drawable together with the item's picture value.
        ImageLoader.getInstance().loadImage(context, viewHolder.getProductPic(), item.getProductPic(), R.drawable.bg_defult_proult);
        viewHolder.getProductName().setText(productName);

        /******************************点击事件****************************/
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {  //点击
            @Override
            public void onClick(View view) {
                // The listener captures this bind's item and is replaced whenever the row is
                // rebound, so a recycled row view reports the item now at its position, not one it
                // showed earlier.
                listener.onItemClick(items, item);
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {  //长按
            @Override
            public boolean onLongClick(View view) {
                listener.onItemLongClick(items, item);
                // Returning true consumes the long press, so the tap listener does not also fire
                // on release.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holder for one expired row, caching the picture and name views found once when the row is
     * inflated.
     */
    class VisitorItemHolder extends RecyclerView.ViewHolder {
        public ImageView productPic;
        public TextView productName;

        public VisitorItemHolder(@NonNull View itemView) {
            super(itemView);
            productPic = itemView.findViewById(R.id.iv_product_pic);
            productName = itemView.findViewById(R.id.tv_produc_name);
        }
        public ImageView getProductPic() {
            return productPic;
        }
        public TextView getProductName() {
            return productName;
        }
    }

    /**
     * Callback contract for expired rows. Each method receives the backing list together with the
     * touched item, so the implementer has both the row's item and the list it belongs to.
     */
    public interface OnItemClickLister {
        void onItemClick(List<ShoppingCartListModel.ShoppingCartList> items, ShoppingCartListModel.ShoppingCartList item);
        void onItemLongClick(List<ShoppingCartListModel.ShoppingCartList> items, ShoppingCartListModel.ShoppingCartList item);
    }
}
