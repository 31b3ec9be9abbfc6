/*
 * Shows category entries as an icon with a name, and a click on an entry opens that category's
 * details. ReverseshotAdapter puts it in a four-column grid inside its header. The constructor
 * stores a context, but onCreateViewHolder replaces it with the parent's context, which binding
 * and click handlers then use.
 */
package com.landarix.reversetreasure.modular.reverseshot.adapter;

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
import com.landarix.reversetreasure.modular.classify.model.CategoryModel;
import com.landarix.reversetreasure.utils.Utils;

import java.util.List;

public class HomeClassifyAdapter extends RecyclerView.Adapter<HomeClassifyAdapter.GoodsItemHolder> {

    public Context context;
    public List<CategoryModel.CategoryListData> categories;

    public HomeClassifyAdapter(Context context, List<CategoryModel.CategoryListData> categories) {
        this.context = context;
        this.categories = categories;
    }


    @Override
    public int getItemCount() {
        // The list is read without a null check here, so categories must be non-null once the
        // adapter is attached.
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsItemHolder holder, int position) {
        // With an empty list, getItemCount returns 0 and no row is bound, so this guard returns
        // early only on a null list.
        if (categories == null || categories.isEmpty()) {
            return;
        }
        final CategoryModel.CategoryListData bean = categories.get(position);
        String name = StringUtils.nullToEmpty(bean.getName());
        String iconUrl = StringUtils.nullToEmpty(bean.getIcon());

        holder.classifyText.setText(name);
        ImageLoader.getInstance().loadImage(context, holder.icon, iconUrl, R.drawable.bg_defult_proult);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click passes the category name and id captured at bind time, together with
                // the literal "1" as the third argument.
                Utils.openClassifyDetails(context, name, "1", bean.getId());
            }
        });
    }

    @NonNull
    @Override
    public GoodsItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This overrides the context given to the constructor for every later bind.
        context = parent.getContext();
        return new GoodsItemHolder(LayoutInflater.
                from(context).inflate(R.layout.item_home_classify, parent, false));
    }

    class GoodsItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView classifyText;

        public GoodsItemHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            classifyText = itemView.findViewById(R.id.tv_classify);
        }

    }
}
