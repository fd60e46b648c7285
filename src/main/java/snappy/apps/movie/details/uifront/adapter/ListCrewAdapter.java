package snappy.apps.movie.details.uifront.adapter;

import android.content.Context;

import java.util.ArrayList;

import snappy.apps.movie.details.uifront.model.DataModel;

/**
 * Crew rows are cast rows whose role line holds the job.
 */
public class ListCrewAdapter extends ListCastAdapter {

    public ListCrewAdapter(Context context, ArrayList<DataModel> arrayList) {
        super(context, arrayList);
    }
}
