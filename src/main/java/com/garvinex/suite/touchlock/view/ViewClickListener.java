/*
 * Click callback; RadioGroupTableLayout passes it the RadioButton just checked.
 */
package com.garvinex.suite.touchlock.view;

import android.view.View;

public interface ViewClickListener {
    void onClick(View view);
}
