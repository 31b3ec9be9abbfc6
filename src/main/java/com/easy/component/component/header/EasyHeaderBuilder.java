/*
 * Wraps an existing header container (the view with id ll_header) and fills it in through chained
 * calls that each return this. The two add methods inflate a left-image piece or a right-text
 * piece and pass it to setLeftView or setRightView. The other methods then look up tv_title,
 * tv_rigth or ll_left inside headerView to set text, read text or attach click handlers. Those
 * lookups only find a view that sits inside headerView. When one is missing, findViewById returns
 * null and the following call throws NullPointerException.
 */
package com.easy.component.component.header;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.component.R;

public class EasyHeaderBuilder extends EaseyBaseHeader {

    /**
     * Used only as the context for LayoutInflater when the add methods inflate header pieces.
     */
    public Activity activity;

    /**
     * For layouts not set as the activity's content: ll_header is searched under root rather than
     * in the activity window.
     */
    public EasyHeaderBuilder(Activity activity, View root) {
        this.activity = activity;
        setHeaderView(root.findViewById(R.id.ll_header));
    }

    /**
     * Searches the activity's content, so call it after setContentView; before that the lookup
     * finds nothing and headerView is null.
     */
    public EasyHeaderBuilder(Activity activity) {
        this.activity = activity;
        setHeaderView(activity.findViewById(R.id.ll_header));
    }

    public EasyHeaderBuilder addLeftImageHeader() {
        // Inflating with a null parent means the root element's layout_* attributes are not
        // applied until the view is added to a parent.
        View leftHeader = LayoutInflater.from(activity).inflate(R.layout.easy_left_image_header, null);
        setLeftView(leftHeader);
        return this;
    }

    public EasyHeaderBuilder addRightTextHeader() {
        View rightTextHeader = LayoutInflater.from(activity).inflate(R.layout.easy_rigth_text_header, null);
        setRightView(rightTextHeader);
        return this;
    }

    public String getRightText() {
        // Reads the live text of tv_rigth, so it reflects any earlier setRightText call or the
        // layout's default text.
        TextView rightText = (TextView) headerView.findViewById(R.id.tv_rigth);
        return rightText.getText().toString();
    }

    public EasyHeaderBuilder setLeftOnClickListener(final View.OnClickListener clickListener) {
        LinearLayout linearLayout = (LinearLayout) headerView.findViewById(R.id.ll_left);
        // Wrapping lets a null listener be passed: the row still gets a click handler, but a click
        // does nothing.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        return this;
    }

    public EasyHeaderBuilder setTitleText(CharSequence title) {
        TextView titleTextView = (TextView) headerView.findViewById(R.id.tv_title);
        titleTextView.setText(title);
        return this;
    }

    public EasyHeaderBuilder setRightText(CharSequence rightText) {
        TextView rightTextView = (TextView) headerView.findViewById(R.id.tv_rigth);
        rightTextView.setText(rightText);
        return this;
    }

    public EasyHeaderBuilder setRightOnClickListener(final View.OnClickListener clickListener) {
        TextView rightTextView = (TextView) headerView.findViewById(R.id.tv_rigth);
        // As on the left, the wrapper makes a null listener a no-op instead of clearing the
        // handler.
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        return this;
    }

}
