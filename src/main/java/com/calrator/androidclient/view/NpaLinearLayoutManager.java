/*
 * A horizontal, non-reversed LinearLayoutManager that reports no support for predictive item
 * animations, so RecyclerView skips predictive layout passes.
 */
package com.calrator.androidclient.view;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NpaLinearLayoutManager extends LinearLayoutManager {
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    protected NpaLinearLayoutManager() {
        super(null, HORIZONTAL, false);
    }
}
