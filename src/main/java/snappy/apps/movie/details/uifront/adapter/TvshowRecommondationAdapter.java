/*
 * Reuses the trailer rows but overrides open(), so a click starts TvshowDetailsActivity with the
 * row's id.
 */
package snappy.apps.movie.details.uifront.adapter;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import snappy.apps.movie.details.uifront.activity.TvshowDetailsActivity;
import snappy.apps.movie.details.uifront.model.DataModel;

/**
 * Recommendation rows: poster and name. A row opens that show's details.
 */
public class TvshowRecommondationAdapter extends MovieTrailerAdapter {

    public TvshowRecommondationAdapter(Context context, ArrayList<DataModel> arrayList) {
        super(context, arrayList);
    }

    @Override
    Intent open(DataModel dataModel) {
        // An explicit Intent, so the click always stays inside the app rather than going to a
        // system handler.
        Intent intent = new Intent(context, TvshowDetailsActivity.class);
        intent.putExtra(TvshowDetailsActivity.Tvshow_ID, dataModel.getId());
        return intent;
    }
}
