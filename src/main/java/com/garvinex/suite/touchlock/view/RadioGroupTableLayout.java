package com.garvinex.suite.touchlock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;

/**
 * A radio group laid out as a table: the RadioButtons in its rows form one group, so a click on
 * one checks it and unchecks the others.
 */
public class RadioGroupTableLayout extends TableLayout implements View.OnClickListener {
    private ViewClickListener listener;

    public RadioGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup row = (ViewGroup) getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (row.getChildAt(j) instanceof RadioButton) {
                    row.getChildAt(j).setOnClickListener(this);
                }
            }
        }
    }

    public void setOnCheckChangeListener(ViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup row = (ViewGroup) getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (row.getChildAt(j) instanceof RadioButton) {
                    ((RadioButton) row.getChildAt(j)).setChecked(row.getChildAt(j) == view);
                }
            }
        }
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
