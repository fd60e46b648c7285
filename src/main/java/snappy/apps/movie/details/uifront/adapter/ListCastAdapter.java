/*
 * Fills each cast row from a DataModel, loading the photo with Glide, and gives each row a click
 * that starts PersonDetailsActivity with the row's id. The adapter keeps the caller's list by
 * reference, so the count and the bound rows reflect whatever that list holds at bind time. Each
 * row's views are looked up once in MyViewHolder and reused when rows are recycled.
 */
package snappy.apps.movie.details.uifront.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.uifront.activity.PersonDetailsActivity;
import snappy.apps.movie.details.uifront.model.DataModel;

/**
 * Cast rows: photo, name and character. A row opens that person's details.
 */
public class ListCastAdapter extends RecyclerView.Adapter<ListCastAdapter.MyViewHolder> {

    /**
     * Used to inflate rows, as Glide's lifecycle scope and to start the details screen.
     */
    Context context;
    /**
     * Same list object the caller passed in; positions index into it directly.
     */
    ArrayList<DataModel> arrayList;

    public ListCastAdapter(Context context, ArrayList<DataModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_cast, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listener below can capture this row's model.
        final DataModel dataModel = arrayList.get(position);
        // The name comes from original_title and the role from title, so a row whose fields are
        // swapped shows them swapped.
        holder.name.setText(dataModel.getOriginal_title());
        holder.role.setText(dataModel.getTitle());
        // The launcher icon shows while the image loads and stays if the load fails.
        Glide.with(context).load(dataModel.getPoster_path()).placeholder(R.mipmap.ic_launcher).into(holder.photo);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonDetailsActivity.class);
                // The id travels as a string extra under PERSON_ID.
                intent.putExtra(PersonDetailsActivity.PERSON_ID, dataModel.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches the three child views so binding skips findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView name, role;

        public MyViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.image_cast);
            name = itemView.findViewById(R.id.text_cast_name);
            role = itemView.findViewById(R.id.text_cast_role);
        }
    }
}
