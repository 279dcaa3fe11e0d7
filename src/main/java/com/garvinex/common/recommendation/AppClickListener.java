package com.garvinex.common.recommendation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens an app's download link. A tap on an ad is left to its ad network.
 */
class AppClickListener implements View.OnClickListener {
    final Context context;
    final RecommendedAppModel model;

    AppClickListener(Context _context, RecommendedAppModel _model) {
        context = _context;
        model = _model;
    }

    @Override
    public void onClick(View view) {
        if (!"ads_click".equals(model.getItemType())) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getDownloadUrl())));
        }
    }
}
