/*
 * A search entry screen that fills two keyword lists from the server and opens the result screen
 * with the keyword the user picks or types. The lists live in dataLists. The adapters are built
 * around those same list objects in initViews, so each response refills a list in place and then
 * notifies its adapter. Because the callbacks call notifyDataSetChanged, the adapters must already
 * exist when a response arrives. The keyboard search action, a history tap and a popular tap all
 * go through openResult, which passes the keyword on to SerachResultActivity.
 */
package com.landarix.reversetreasure.modular.serach;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.serach.adapter.EverybodySearchAdapter;
import com.landarix.reversetreasure.modular.serach.adapter.HistorySearchAdapter;
import com.landarix.reversetreasure.modular.serach.model.EverybodySearchModel;
import com.landarix.reversetreasure.modular.serach.model.SearchByMemberModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as click listener only for the cancel button, so onClick handles just that id.
 */
public class SerachActivity extends ReverseTreasureBaseActivity implements View.OnClickListener {
    public RecyclerView historyRecycler;
    public RecyclerView everybodyRecycler;
    public TextView cancelButton;
    public EditText searchEdit;

    public HistorySearchAdapter historyAdapter;
    public EverybodySearchAdapter everybodyAdapter;
    // [0]: history search keywords, [1]: popular search keywords
    public Object[] dataLists = new Object[]{new ArrayList<SearchByMemberModel.SearchByMemberData>(), new ArrayList<String>()};

    @Override
    public void initListeners() {

    }

    @Override
    public void initArguments() {

    }

    @Override
    public void initHeader() {

    }

    @Override
    public void initViews() {
        searchEdit = findViewById(R.id.et_search);
        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        // Both lists are built here, which creates the adapters the load callbacks later notify.
        initHistoryList();
        initEverybodyList();
        // Focuses the search field and asks for the soft keyboard so typing can start at once.
        showKeyboard(searchEdit);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action opens results, and returning true consumes it.
                // Any other action returns false and keeps its default handling. An empty field is
                // passed on as an empty keyword.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = v.getText().toString();
                    openResult(key);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activtiy_serach);
    }

    @Override
    public void initData() {
        loadHistorySearch();
        loadEverybodySearch();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                closeActivity();
                break;
        }
    }

    public final void loadHistorySearch() {
        // The response is used only when its code is "200". Any other code returns early, leaving
        // the list unchanged and the adapter not notified.
        Controller.getMemberOrderCount(this, new CallBackWrapper<SearchByMemberModel>(this) {
            @Override
            public void onSuccess(SearchByMemberModel searchByMemberModel) {
                super.onSuccess(searchByMemberModel);
                String code = searchByMemberModel.getCode();
                searchByMemberModel.getMessage();
                if (!"200".equals(code)) {
                    return;
                }
                List<SearchByMemberModel.SearchByMemberData> list = searchByMemberModel.getData();
                if (list != null) {
                    // The list the adapter already holds is cleared and refilled rather than
                    // replaced, so the adapter sees the new items. When the response data is null
                    // the old items stay, but the adapter is still notified.
                    List<SearchByMemberModel.SearchByMemberData> dataList = (List<SearchByMemberModel.SearchByMemberData>) dataLists[0];
                    if (dataList != null) {
                        dataList.clear();
                    }
                    dataList.addAll(list);
                }
                historyAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(ApiException apiException) {
                super.onError(apiException);
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    public final void loadEverybodySearch() {
        // Same flow as loadHistorySearch, but for the second list in dataLists, which holds plain
        // strings.
        Controller.getHomeBanners(new CallBackWrapper<EverybodySearchModel>(this) {
            @Override
            public void onSuccess(EverybodySearchModel everybodySearchModel) {
                super.onSuccess(everybodySearchModel);
                String code = everybodySearchModel.getCode();
                everybodySearchModel.getMessage();
                if (!"200".equals(code)) {
                    return;
                }
                List<String> list = everybodySearchModel.getData();
                if (list != null) {
                    List<String> dataList = (List<String>) dataLists[1];
                    if (dataList != null) {
                        dataList.clear();
                    }
                    dataList.addAll(list);
                }
                everybodyAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(ApiException apiException) {
                super.onError(apiException);

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    public void showKeyboard(EditText editText) {
        // The field has to be focusable and focused before showSoftInput, because the input method
        // shows only for the focused view; flag 0 requests no special behavior.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    public final void initEverybodyList() {
        everybodyRecycler = (RecyclerView) findViewById(R.id.rv_everybody);
        everybodyAdapter = new EverybodySearchAdapter(this, (List<String>) dataLists[1], everybodyItemClickListener);
        // A two-column grid. Nested scrolling is off so the list scrolls with its parent instead
        // of on its own.
        GridLayoutManager gm = new GridLayoutManager(this, 2);
        everybodyRecycler.setLayoutManager(gm);
        everybodyRecycler.setHasFixedSize(true);
        everybodyRecycler.setNestedScrollingEnabled(false);
        everybodyRecycler.setAdapter(everybodyAdapter);
        everybodyAdapter.notifyDataSetChanged();
    }

    public final void initHistoryList() {
        historyRecycler = (RecyclerView) findViewById(R.id.rv_history);
        // A row-direction flexbox with wrap and start alignment: items flow left to right and move
        // to a new line when a row fills.
        FlexboxLayoutManager mFlexboxLayoutManager = new FlexboxLayoutManager(this);
        mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        mFlexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        historyAdapter = new HistorySearchAdapter(this, (List<SearchByMemberModel.SearchByMemberData>) dataLists[0], historyItemClickListener);
        historyRecycler.setLayoutManager(mFlexboxLayoutManager);
        historyRecycler.setHasFixedSize(true);
        historyRecycler.setNestedScrollingEnabled(false);
        historyRecycler.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
    }

    public HistorySearchAdapter.OnItemClickLister historyItemClickListener = new HistorySearchAdapter.OnItemClickLister() {
        @Override
        public void onItemClick(SearchByMemberModel.SearchByMemberData data) {
            // Appending "" makes a String even from a null keyword, which becomes the text "null".
            String key = data.getKeyword() + "";
            openResult(key);
        }
    };

    public EverybodySearchAdapter.OnItemClickLister everybodyItemClickListener = new EverybodySearchAdapter.OnItemClickLister() {
        @Override
        public void onItemClick(String data) {
            String key = data + "";
            openResult(key);
        }
    };

    public final void openResult(String keywoed) {
        Bundle bundle = new Bundle();
        // "keyword" is the extra SerachResultActivity.initArguments reads. After launching,
        // closeActivity is called on this screen.
        bundle.putString("keyword", keywoed);
        launchActivity(SerachResultActivity.class, bundle);
        closeActivity();
    }
}
