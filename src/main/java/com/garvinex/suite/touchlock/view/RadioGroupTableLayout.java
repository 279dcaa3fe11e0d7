/*
 * Builds its group once, after inflation, from the direct children of each row; clicks then run
 * through onClick, which checks one button, clears the rest and tells the listener.
 */
package com.garvinex.suite.touchlock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio group laid out as a table: the RadioButtons in its rows form one group, so a click on
 * one checks it and unchecks the others.
 */
public class RadioGroupTableLayout extends TableLayout implements View.OnClickListener {
    private final List<RadioButton> buttons = new ArrayList<RadioButton>();
    private ViewClickListener listener;

    public RadioGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // Every child of the table must be a ViewGroup, or this cast throws; buttons nested
            // deeper or added later are not grouped.
            ViewGroup row = (ViewGroup) getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (row.getChildAt(j) instanceof RadioButton) {
                    buttons.add((RadioButton) row.getChildAt(j));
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
        for (RadioButton button : buttons) {
            button.setChecked(button == view);
        }
        // The listener is called even when the clicked button was already checked.
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
