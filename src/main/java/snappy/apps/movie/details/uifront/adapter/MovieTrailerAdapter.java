/*
 * Binds trailer rows (name plus thumbnail loaded by Glide) from a DataModel list held by
 * reference. A click on a row asks open() for the Intent to start, so subclasses change where a
 * row leads by overriding that one method.
 */
package snappy.apps.movie.details.uifront.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.uifront.model.DataModel;

/**
 * Trailer rows: thumbnail and name. A row opens the video, whose key is the row's id.
 */
public class MovieTrailerAdapter extends RecyclerView.Adapter<MovieTrailerAdapter.MyViewHolder> {

    Context context;
    ArrayList<DataModel> arrayList;

    public MovieTrailerAdapter(Context context, ArrayList<DataModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_trailer, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listener can capture the row's model.
        final DataModel dataModel = arrayList.get(position);
        holder.name.setText(dataModel.getTitle());
        Glide.with(context).load(dataModel.getPoster_path()).placeholder(R.mipmap.ic_launcher).into(holder.image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through open() so an override decides the destination.
                context.startActivity(open(dataModel));
            }
        });
    }

    /**
     * The screen a row opens.
     */
    Intent open(DataModel dataModel) {
        // The row's id is appended as the v query parameter: id "abc" gives a URL ending
        // "watch?v=abc". ACTION_VIEW leaves the choice of handler to the system.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + dataModel.getId()));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_trailer);
            name = itemView.findViewById(R.id.text_trailer_name);
        }
    }
}
