/*
 * Shows the cart as a two-row outer list. Row 0 holds a nested RecyclerView of the valid items and
 * row 1 one of the expired items. The constructor takes a groups array whose index 0 and index 1
 * hold those two item lists. getItemCount fixes the count at 2, getItemViewType maps each position
 * to a row type, and onCreateViewHolder inflates one layout per type. onBindViewHolder then builds
 * a fresh inner adapter around the matching list, and both inner adapters report taps through the
 * listeners passed in here.
 */
package com.landarix.reversetreasure.modular.shoppingcart.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.shoppingcart.model.ShoppingCartListModel;

import java.util.List;

public class ShoppingCartAdapter extends RecyclerView.Adapter<ViewHolder> {

    public Context context;
    public ShoppingCartEffectiveAdapter.OnItemClickLister effectiveListener;
    public ShoppingCartDieAdapter.OnItemClickLister dieListener;
    /**
     * Needs at least two elements, each a list of ShoppingCartListModel.ShoppingCartList, because
     * bind casts groups[0] and groups[1] without checking their type.
     */
    public Object[] groups;

    /**
     * Row type ids returned by getItemViewType. onCreateViewHolder compares only against
     * effectiveViewType, so any other type gets the expired layout.
     */
    public int effectiveViewType = 1;
    public int dieViewType = 2;

    public ShoppingCartAdapter(Context context, ShoppingCartEffectiveAdapter.OnItemClickLister effectiveListener, ShoppingCartDieAdapter.OnItemClickLister dieListener, Object[] groups){
        this.context = context;
        this.groups = groups;
        this.effectiveListener = effectiveListener;
        this.dieListener = dieListener;
    }

    /**
     * Position 0 gives effectiveViewType and position 1 gives dieViewType. Because getItemCount is
     * always 2, the super fallback is never reached.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position){
            case 0:
                return effectiveViewType;
            case 1:
                return dieViewType;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Replaces the context field with the parent's, so the bind that follows passes this
        // context to the inner adapters.
        context = viewGroup.getContext();
        if (viewType == effectiveViewType){ //有效
            View view = LayoutInflater.from(context).inflate(R.layout.item_shop_cart, viewGroup, false);
            return new EffectiveItemHolder(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_shop_cart_die, viewGroup, false);
            return new DieItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int positoon) {

        // Each bind creates a new inner adapter, replacing whatever the nested list showed before.
        // Binding again after the groups lists change therefore shows their current contents.
        if (viewHolder instanceof EffectiveItemHolder){ //有效商品

            ShoppingCartEffectiveAdapter adapter = new ShoppingCartEffectiveAdapter(context, effectiveListener,(List<ShoppingCartListModel.ShoppingCartList>) groups[0]);
            ((EffectiveItemHolder) viewHolder).getGoodsRecyclerView().setAdapter(adapter);
            ((EffectiveItemHolder) viewHolder).getGoodsRecyclerView().setLayoutManager(new LinearLayoutManager(context));
            adapter.notifyDataSetChanged();
        }else if (viewHolder instanceof DieItemHolder){ //失效商品
            List<ShoppingCartListModel.ShoppingCartList> list = (List<ShoppingCartListModel.ShoppingCartList>) groups[1];
            // With no expired items, the row's view and its nested list are hidden rather than
            // removed, since the outer count stays at 2.
            if (list != null && !list.isEmpty()){
                viewHolder.itemView.setVisibility(View.VISIBLE);
                ((DieItemHolder) viewHolder).getGoodsRecyclerView().setVisibility(View.VISIBLE);
                ShoppingCartDieAdapter adapter = new ShoppingCartDieAdapter(context, dieListener,(List<ShoppingCartListModel.ShoppingCartList>) groups[1]);
                ((DieItemHolder) viewHolder).getGoodsRecyclerView().setAdapter(adapter);
                ((DieItemHolder) viewHolder).getGoodsRecyclerView().setLayoutManager(new LinearLayoutManager(context));
                adapter.notifyDataSetChanged();
            }else {
                viewHolder.itemView.setVisibility(View.GONE);
                ((DieItemHolder) viewHolder).getGoodsRecyclerView().setVisibility(View.GONE);
            }
        }

    }

    /**
     * Stays at two rows whatever the list sizes are; an empty expired list is handled by hiding
     * that row in bind.
     */
    @Override
    public int getItemCount() {
        return 2;
    }

    /**
     * Both holders look up the same id, rv_goods, each in its own inflated layout.
     */
    class EffectiveItemHolder extends ViewHolder {

        public RecyclerView goodsRecyclerView;

        public EffectiveItemHolder(@NonNull View itemView) {
            super(itemView);
            goodsRecyclerView = itemView.findViewById(R.id.rv_goods);
        }
        public RecyclerView getGoodsRecyclerView() {
            return goodsRecyclerView;
        }

    }

    class DieItemHolder extends ViewHolder {

        public RecyclerView goodsRecyclerView;

        public DieItemHolder(@NonNull View itemView) {
            super(itemView);
            goodsRecyclerView = itemView.findViewById(R.id.rv_goods);
        }
        public RecyclerView getGoodsRecyclerView() {
            return goodsRecyclerView;
        }
    }

}
