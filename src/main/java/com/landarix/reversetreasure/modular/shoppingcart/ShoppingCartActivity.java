/*
 * Shows the member's shopping cart as one list split into still-valid and no-longer-valid items,
 * and lets the user check items, change quantities, delete items and go to checkout. The shared
 * lists array is handed to ShoppingCartAdapter in initData, and loadCart refills its two lists in
 * place from the server before adapter.notifyDataSetChanged redraws. Quantity changes, deletes and
 * clearing all send a Controller request. Deletes reload the whole cart, while a quantity change
 * copies only the server's returned quantity into the item. Check state lives on each item, and
 * isAllChecked, updateCheckIcon and updateTotalAmount are re-run after each change to keep the
 * footer in step.
 */
package com.landarix.reversetreasure.modular.shoppingcart;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.component.toast.EasyToast;
import com.easy.component.loadingpage.LoadingPageView;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.order.model.PreOrdersModel;
import com.landarix.reversetreasure.modular.order.task.QueryOrderBeforeTask;
import com.landarix.reversetreasure.modular.order.utils.OrderUtils;
import com.landarix.reversetreasure.modular.shoppingcart.adapter.ShoppingCartAdapter;
import com.landarix.reversetreasure.modular.shoppingcart.adapter.ShoppingCartDieAdapter;
import com.landarix.reversetreasure.modular.shoppingcart.adapter.ShoppingCartEffectiveAdapter;
import com.landarix.reversetreasure.modular.shoppingcart.model.DelShopCartModel;
import com.landarix.reversetreasure.modular.shoppingcart.model.ModifyNumModel;
import com.landarix.reversetreasure.modular.shoppingcart.model.ShoppingCartListModel;
import com.landarix.reversetreasure.modular.shoppingcart.model.ShoppingCartListModel.ShoppingCartData;
import com.landarix.reversetreasure.modular.shoppingcart.model.ShoppingCartListModel.ShoppingCartList;
import com.landarix.reversetreasure.modular.shoppingcart.wiget.ShopCartDelDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车页面  Shopping cart page
 */
public class ShoppingCartActivity extends ReverseTreasureBaseActivity implements View.OnClickListener
{;
	public LoadingPageView loadingPage;
	public EasyHeaderBuilder headerBuilder;
	public RecyclerView goodsRecycler;
	public LinearLayout allCheckedButton;
	public ImageView checkedIcon;
	public TextView totalAmountView;
	public TextView settlementButton;
	public TextView deleteButton;
	public TextView clearInvalidButton;
	public LinearLayout settlementLayout;
	public LinearLayout deleteLayout;
	/**
	 * Built in initData over the same lists array, so it must exist before loadCart or any click
	 * handler calls notifyDataSetChanged.
	 */
	public ShoppingCartAdapter adapter;
	// lists[0]:有效商品 lists[1]:失效的商品 lists[0]: effective items lists[1]: invalid items
	public Object[] lists = {new ArrayList<>(), new ArrayList<>(),};

	/**
	 * The header's right text doubles as the edit-mode flag: editLabel means the settlement footer
	 * is showing, doneLabel means the delete footer is showing, and the click handler compares
	 * against these exact strings.
	 */
	public static String editLabel = "编辑";
	public static String doneLabel = "完成";

	@Override
	public void initArguments()
	{

	}

	@Override
	public void initHeader()
	{
		headerBuilder = new EasyHeaderBuilder(this);
		// Left branch interface
		headerBuilder.addLeftImageHeader();
		headerBuilder.setTitleText("购物车");
		headerBuilder.setLeftOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				closeActivity();
			}
		});

		// Right branch interface
		headerBuilder.addRightTextHeader();
		// Starts empty, so a right-side click matches neither label and does nothing until a
		// successful loadCart sets editLabel.
		headerBuilder.setRightText("");
		headerBuilder.setRightOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Each click swaps the two footers and flips the label to the other state.
				if (headerBuilder.getRightText().equals(editLabel))
				{
					settlementLayout.setVisibility(View.GONE);
					deleteLayout.setVisibility(View.VISIBLE);

					headerBuilder.setRightText(doneLabel);
				}
				else if (headerBuilder.getRightText().equals(doneLabel))
				{
					settlementLayout.setVisibility(View.VISIBLE);
					deleteLayout.setVisibility(View.GONE);

					headerBuilder.setRightText(editLabel);
				}
			}
		});
	}

	@Override
	public void initViews()
	{
		loadingPage = findViewById(R.id.lv_loading_page);
		goodsRecycler = findViewById(R.id.rv_goods);
		allCheckedButton = findViewById(R.id.btn_all_checked);
		checkedIcon = findViewById(R.id.iv_checked);
		totalAmountView = findViewById(R.id.tv_total_amount);
		settlementButton = findViewById(R.id.btn_settlement);
		deleteButton = findViewById(R.id.btn_del);
		clearInvalidButton = findViewById(R.id.btn_clear_invalid);
		settlementLayout = findViewById(R.id.ll_settlement);
		deleteLayout = findViewById(R.id.ll_del);

		allCheckedButton.setOnClickListener(this);
		settlementButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		clearInvalidButton.setOnClickListener(this);
	}

	@Override
	public void initContentView()
	{
		setContentView(R.layout.activtiy_shop_cart);
	}

	@Override
	public void initData()
	{
		// Receives the same lists array that loadCart clears and refills in place.
		adapter = new ShoppingCartAdapter(ShoppingCartActivity.this, effectiveClickLister, dieClickLister, lists);
		goodsRecycler.setLayoutManager(new LinearLayoutManager(this));
		goodsRecycler.setAdapter(adapter);
		// Both lists are still empty here, so the total reads ¥0.00 until the cart loads.
		updateTotalAmount();

		// Retry on the error page re-runs the full cart request.
		loadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener()
		{
			@Override
			public void onRetry(View view)
			{
				refreshCart();
			}
		});

		refreshCart();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * 删除勾选的商品
	 * Delete checked items
	 */
	public final void deleteChecked()
	{
		// Only checked valid items are sent; with nothing checked a toast is shown and no request
		// is made.
		List<String> relationIds = new ArrayList<>();
		List<ShoppingCartList> checkedItems = getCheckedItems();
		for (ShoppingCartList item : checkedItems)
		{
			relationIds.add(item.getId());
		}

		if (relationIds.isEmpty())
		{
			EasyToast.showShort(ShoppingCartActivity.this, "请选择要删除的商品");
			return;
		}

		deleteItems(relationIds);
	}

	/**
	 * 清理失效商品
	 */
	public final void clearInvalid()
	{
		// Sends every invalid item's id in one request; an empty invalid list stops with a toast
		// instead.
		List<String> relationIds = new ArrayList<>();
		List<ShoppingCartList> dieItems = getDieItems();
		for (ShoppingCartList item : dieItems)
		{
			relationIds.add(item.getId());
		}

		if (relationIds.isEmpty())
		{
			EasyToast.showShort(ShoppingCartActivity.this, "没有发现失效商品");
			return;
		}

		deleteItems(relationIds);
	}

	/**
	 * 获取选中的商品
	 * @return 返回选中的商品 Return selected items
	 */
	public final List<ShoppingCartList> getCheckedItems()
	{
		// The returned list is new, but its elements are the same objects held in lists[0], so
		// changes made through them show in the cart.
		List<ShoppingCartList> checkedItems = new ArrayList<>();
		List<ShoppingCartList> items = getEffectiveItems();
		for (ShoppingCartList item : items)
		{
			if (item.isChecked())
			{
				checkedItems.add(item);
			}
		}
		return checkedItems;
	}

	/**
	 * 获取失效的商品
	 * @return 返回失效的商品 Return failed commodity
	 */
	public final List<ShoppingCartList> getDieItems()
	{
		// Unchecked cast: lists is an Object[], so this relies on lists[1] holding only
		// ShoppingCartList elements, as loadCart fills it.
		return (List<ShoppingCartList>) lists[1];
	}

	public final List<ShoppingCartList> getEffectiveItems()
	{
		return (List<ShoppingCartList>) lists[0];
	}

	/**
	 * Called from initData and from the retry button; it simply runs loadCart.
	 */
	public final void refreshCart()
	{
		loadCart();
	}

	public final void loadCart()
	{
		// 展示加载动画 Show loading animation
		loadingPage.showLoading();
		// Only a "200" code counts as success; any other code shows the page's error state with
		// the server message.
		Controller.getMemberInfo(this, new CallBackWrapper<ShoppingCartListModel>(this)
		{
			@Override
			public void onFinish()
			{
				super.onFinish();
				loadingPage.showError();
				EasyToast.showShortResource(ShoppingCartActivity.this, R.string.network_error);
			}

			@Override
			public void onSuccess(ShoppingCartListModel response)
			{
				super.onSuccess(response);
				loadingPage.dismiss();
				String code = response.getCode();
				String message = response.getMessage();
				if ("200".equals(code))
				{
					// The response data carries two lists: omsCartItemList fills the valid items
					// and omsCartItemListDie fills the invalid ones.
					ShoppingCartData data = response.getData();
					List<ShoppingCartList> cartItems = data.getOmsCartItemList();
					if (cartItems != null)
					{
						// The existing list is cleared and refilled rather than replaced, so the
						// array shared with the adapter stays current; if the server sends null,
						// the previous contents stay as they were.
						List<ShoppingCartList> items = (List<ShoppingCartList>) lists[0];
						if (items != null)
						{
							items.clear();
						}
						items.addAll(cartItems);
					}
					List<ShoppingCartList> failureCartItems = data.getOmsCartItemListDie();
					if (failureCartItems != null)
					{
						List<ShoppingCartList> failureItems = (List<ShoppingCartList>) lists[1];
						if (failureItems != null)
						{
							failureItems.clear();
						}
						failureItems.addAll(failureCartItems);
					}

					// Edit mode is reset to the settlement footer only when the server returned
					// both lists.
					if (cartItems != null && failureCartItems != null)
					{
						settlementLayout.setVisibility(View.VISIBLE);
						deleteLayout.setVisibility(View.GONE);

						headerBuilder.setRightText(editLabel);
					}

					updateTotalAmount();

					// The select-all icon is reset to unselected after every reload, without
					// consulting isAllChecked.
					checkedIcon.setImageResource(R.drawable.ic_red_oval_nor);
					adapter.notifyDataSetChanged();
				}
				else
				{
					loadingPage.showError();
					EasyToast.showShort(ShoppingCartActivity.this, message + "");
				}
			}

			@Override
			public void onError(ApiException e)
			{
				super.onError(e);
				loadingPage.showError();
				EasyToast.showShortResource(ShoppingCartActivity.this, R.string.network_error);
			}
		});
	}

	/**
	 * 购物车内的商品全选/取消全选
	 * All the goods in the shopping cart choose / cancel all
	 */
	public final void toggleAllChecked()
	{
		List<ShoppingCartList> items = getEffectiveItems();
		// Reads the state before changing anything: if every valid item is checked, all are
		// unchecked, otherwise all are checked; for example, 2 of 3 checked leads to all 3
		// checked.
		boolean allChecked = isAllChecked();
		for (ShoppingCartList item : items)
		{
			item.setChecked(!allChecked);
		}
		// Recomputed instead of passing !allChecked, so an empty list still shows the unselected
		// icon.
		updateCheckIcon(isAllChecked());
		updateTotalAmount();
		adapter.notifyDataSetChanged();
	}

	public final boolean isAllChecked()
	{
		List<ShoppingCartList> items = getEffectiveItems();
		List<ShoppingCartList> checkedItems = new ArrayList<>();
		for (ShoppingCartList item : items)
		{
			if (item.isChecked())
			{
				checkedItems.add(item);
			}
		}
		// An empty valid list counts as not all checked.
		return items != null && !items.isEmpty() && checkedItems.size() == items.size();
	}

	/**
	 * 更新商品总价格
	 * Update total commodity price
	 */
	public final void updateTotalAmount()
	{
		List<ShoppingCartList> list = getEffectiveItems();
		// Starting from "0.00" gives scale 2, so nothing checked prints ¥0.00. Each checked line
		// adds price times quantity; for example, price 12.50 with quantity 3 adds 37.50.
		BigDecimal totalPrice = new BigDecimal("0.00");
		for (ShoppingCartList model : list)
		{
			if (model.isChecked())
			{
				totalPrice = totalPrice.add(new BigDecimal(model.getPrice()).multiply(new BigDecimal(model.getQuantity())));
			}
		}

		totalAmountView.setText("¥" + totalPrice);
	}

	/**
	 * 更新全选多选框的状态
	 * Update state of all check boxes
	 *
	 * @param checkAll 是否全选 Whether to select all
	 */
	public final void updateCheckIcon(boolean checkAll)
	{
		if (checkAll)
		{
			checkedIcon.setImageResource(R.drawable.ic_red_oval_pressed);
		}
		else
		{
			checkedIcon.setImageResource(R.drawable.ic_red_oval_nor);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_all_checked:
				// Select / deselect all items
				toggleAllChecked();
				break;
			// Settlement sends the checked items with no address and coupon id "-1".
			case R.id.btn_settlement:
				// Settlement
				checkout(null, "-1", false);
				break;
			case R.id.btn_del:
				// Remove items
				deleteChecked();
				break;
			case R.id.btn_clear_invalid:
				// Clear invalid commodity
				clearInvalid();
				break;
			default:
		}
	}

	@Override
	public void initListeners()
	{

	}

	/**
	 * Field initializers run at construction, before initData, so this listener already exists
	 * when the adapter is built there.
	 */
	public ShoppingCartEffectiveAdapter.OnItemClickLister effectiveClickLister = new ShoppingCartEffectiveAdapter.OnItemClickLister()
	{
		@Override
		public void onItemClick(List<ShoppingCartList> mList, ShoppingCartList cartModel)
		{

		}

		@Override
		public void onCheckClick(List<ShoppingCartList> mList, ShoppingCartList cartModel)
		{
			// Flips only this item's check state, then recomputes the select-all icon and the
			// total so the footer matches.
			cartModel.setChecked(!cartModel.isChecked());
			updateCheckIcon(isAllChecked());
			updateTotalAmount();
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onItemLongClick(List<ShoppingCartList> mList, final ShoppingCartList cartModel)
		{
			// A long press asks for confirmation in a dialog, and only its confirm callback
			// deletes the item.
			ShopCartDelDialog.Builder builder = new ShopCartDelDialog.Builder();
			builder.setContext(ShoppingCartActivity.this).setListener(new ShopCartDelDialog.OnItemOnClikLister()
			{
				@Override
				public void onItemClick()
				{
					removeItem(cartModel);
				}
			}).build().show();
		}

		@Override
		public void onReduceClick(List<ShoppingCartList> mList, final ShoppingCartList cartModel)
		{
			String relationId = cartModel.getId();
			int quantity = cartModel.getQuantity();
			// This button never takes the quantity below 1; removing an item goes through the
			// long-press dialog instead.
			if (quantity <= 1)
			{
				EasyToast.showShort(ShoppingCartActivity.this, getString(R.string.not_reduce));
				return;
			}
			// The decrement changes only the local copy; cartModel changes when the server reply
			// arrives in modifyQuantity.
			modifyQuantity(relationId, --quantity, cartModel);
		}

		@Override
		public void onAddClick(List<ShoppingCartList> mList, final ShoppingCartList cartModel)
		{
			String relationId = cartModel.getId();
			int quantity = cartModel.getQuantity();
			// Keeps the incremented value within int range, so the largest quantity ever requested
			// is Integer.MAX_VALUE - 1.
			if (quantity >= Integer.MAX_VALUE - 1)
			{
				EasyToast.showShort(ShoppingCartActivity.this, getString(R.string.not_buy_more));
				return;
			}
			modifyQuantity(relationId, ++quantity, cartModel);
		}
	};

	/**
	 * Invalid items offer only the long-press delete; a plain tap does nothing.
	 */
	public ShoppingCartDieAdapter.OnItemClickLister dieClickLister = new ShoppingCartDieAdapter.OnItemClickLister()
	{
		@Override
		public void onItemLongClick(List<ShoppingCartList> mList, final ShoppingCartList cartModel)
		{

			ShopCartDelDialog.Builder builder = new ShopCartDelDialog.Builder();
			builder.setContext(ShoppingCartActivity.this).setListener(new ShopCartDelDialog.OnItemOnClikLister()
			{
				@Override
				public void onItemClick()
				{
					removeItem(cartModel);
				}
			}).build().show();

		}

		@Override
		public void onItemClick(List<ShoppingCartList> mList, ShoppingCartList cartModel)
		{

		}
	};

	/**
	 * 删除商品
	 * Delete goods
	 *
	 * @param cartModel 要删除的商品 Item to delete
	 */
	public final void removeItem(ShoppingCartList cartModel)
	{
		// Wraps the single id in a list so deleteItems handles it, which also reloads the cart
		// after a successful delete.
		List<String> relationIds = new ArrayList<>();
		relationIds.add(cartModel.getId());
		deleteItems(relationIds);
	}

	/**
	 * 修改商品数量
	 * Modify the quantity of goods
	 *
	 * @param relationId 关联Id Associated Id
	 * @param quantity   商品数量 Commodity quantity
	 * @param cartModel  要更新的商品 Item to update
	 */
	public final void modifyQuantity(String relationId, final int quantity, final ShoppingCartList cartModel)
	{
		showLoadingDialog();
		Controller.updateCartQuantity(relationId, quantity, new CallBackWrapper<ModifyNumModel>(this)
		{
			@Override
			public void onFinish()
			{
				super.onFinish();
				dismissLoadingDialog();
				EasyToast.showShortResource(ShoppingCartActivity.this, R.string.network_error);
			}

			@Override
			public void onSuccess(ModifyNumModel response)
			{
				super.onSuccess(response);
				dismissLoadingDialog();

				String code = response.getCode();
				String message = response.getMessage();
				if ("200".equals(code))
				{
					// The item takes the quantity returned by the server rather than the value
					// requested, so it holds whatever the server confirms.
					int mQuantity = response.getData();
					cartModel.setQuantity(mQuantity);
					updateTotalAmount();
					adapter.notifyDataSetChanged();
				}
				else
				{
					EasyToast.showShort(ShoppingCartActivity.this, message + "");
				}
			}

			@Override
			public void onError(ApiException e)
			{
				super.onError(e);
				dismissLoadingDialog();
				EasyToast.showShortResource(ShoppingCartActivity.this, R.string.network_error);
			}
		});
	}

	/**
	 * 请求订单前调用接口
	 * Queries the order before it is placed
	 *
	 * @param addressId 地址Id Location Id
	 * @param couponId  优惠券Id Coupon ID
	 */
	public final void checkout(final String addressId, final String couponId, final boolean flag)
	{
		showLoadingDialog();
		// Final because the success callback passes these same ids on to the pre-order screen.
		final List<String> relationIds = new ArrayList<>();
		List<ShoppingCartList> checkedItems = getCheckedItems();
		for (ShoppingCartList item : checkedItems)
		{
			relationIds.add(item.getId());
		}

		// The bonus amount is always sent as "0" from the cart.
		String bonusStr = "0";

		// Query the order before placing it
		QueryOrderBeforeTask.getInstance().queryOrderBefore(this, null, "0", null, couponId, addressId, bonusStr, true, relationIds, new QueryOrderBeforeTask.QueryOrderBeforeCallBackLister()
		{

			@Override
			public void onSuccess(PreOrdersModel response)
			{
				dismissLoadingDialog();
				String code = response.getCode();
				String message = response.getMessage();
				if ("200".equals(code))
				{
					String portionMoneyPayLabel = response.getData().getPortionMoneypay();
					// A portionMoneypay value of "1" becomes true for the pre-order screen, and
					// any other value, including null, gives false; the cart then closes itself.
					OrderUtils.openPreOrders(ShoppingCartActivity.this, addressId, couponId, null, true, relationIds, "1".equals(portionMoneyPayLabel), response.getData());
					closeActivity();
				}
				else
				{
					EasyToast.showShort(ShoppingCartActivity.this, message + "");
				}
			}

			@Override
			public void onError(ApiException e)
			{
				dismissLoadingDialog();
				EasyToast.showShortResource(ShoppingCartActivity.this, R.string.network_error);
			}

			@Override
			public void onFinish()
			{
				dismissLoadingDialog();
				EasyToast.showShortResource(ShoppingCartActivity.this, R.string.network_error);
			}
		});
	}

	public final void deleteItems(List<String> list)
	{
		// The request carries all ids at once, so one call serves single deletes, checked deletes
		// and clearing invalid items.
		showLoading(false);
		Controller.removeCartItems(list, new CallBackWrapper<DelShopCartModel>(this)
		{
			@Override
			public void onFinish()
			{
				super.onFinish();
				dismissLoadingDialog();
				EasyToast.showShort(ShoppingCartActivity.this, getString(R.string.network_error));
			}

			@Override
			public void onSuccess(DelShopCartModel response)
			{
				super.onSuccess(response);
				dismissLoadingDialog();

				String code = response.getCode();
				String message = response.getMessage();

				// The server message is shown on success and failure alike, with null turned into
				// empty text; only a "200" code goes on to reload the cart.
				EasyToast.showShort(ShoppingCartActivity.this, StringUtils.nullToEmpty(message));

				if (!"200".equals(code))
				{
					return;
				}
				// Refresh shopping cart
				loadCart();
			}

			@Override
			public void onError(ApiException e)
			{
				super.onError(e);
				dismissLoadingDialog();
				EasyToast.showShort(ShoppingCartActivity.this, getString(R.string.network_error));
			}
		});
	}
}
