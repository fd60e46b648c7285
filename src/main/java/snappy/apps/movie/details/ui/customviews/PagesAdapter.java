/*
 * Backs a pager with a fixed number of pages whose views come from a supplied function. Each
 * position is given its own view type, so a holder is only ever reused for the same page, never
 * swapped between pages.
 */
package snappy.apps.movie.details.ui.customviews;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BiFunction;

/**
 * The pages of a screen's pager (ViewPager2): count fixed pages, each made once by page(parent, position).
 */
public class PagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int count;
    private final BiFunction<ViewGroup, Integer, View> page;

    public PagesAdapter(int count, BiFunction<ViewGroup, Integer, View> page) {
        this.count = count;
        this.page = page;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type equals the position, so the function receives the page index and not a
        // real view type.
        return new RecyclerView.ViewHolder(page.apply(parent, viewType)) {
        };
    }

    /**
     * Nothing to bind, because each page's view is complete once the function returns it.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
