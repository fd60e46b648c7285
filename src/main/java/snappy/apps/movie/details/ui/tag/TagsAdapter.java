/*
 * Shows TagItem rows with each tag's name and colour, and reports taps to a listener supplied by
 * the caller. New lists go through ListAdapter, which diffs them with diffCallback. isSame decides
 * whether two entries are the same tag, and equals decides whether that row must be rebound.
 */
package snappy.apps.movie.details.ui.tag;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.databinding.TagsListItemBinding;

public class TagsAdapter extends ListAdapter<TagItem, TagsAdapter.ViewHolder> {
    static final DiffUtil.ItemCallback<TagItem> diffCallback = new DiffUtil.ItemCallback<TagItem>() {
        @Override
        public boolean areContentsTheSame(TagItem oldInfo, TagItem newInfo) {
            return oldInfo.equals(newInfo);
        }

        @Override
        public boolean areItemsTheSame(TagItem oldInfo, TagItem newInfo) {
            return oldInfo.isSame(newInfo);
        }
    };

    private final OnClickListener listener;

    public TagsAdapter(TagsAdapter.OnClickListener listener) {
        super(diffCallback);
        this.listener = listener;
    }

    @Override
    public TagsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TagsListItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.tags_list_item,
                parent, false);
        return new TagsAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(TagsAdapter.ViewHolder holder, int position) {
        TagItem item = getItem(position);
        // A null item leaves the row unbound, so a recycled view keeps whatever it showed before.
        if (item != null) {
            holder.bind(item, listener);
        }
    }

    public interface OnClickListener {
        public void onTagClicked(TagItem tag);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TagsListItemBinding binding;

        public ViewHolder(TagsListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(TagItem info, OnClickListener listener) {
            binding.name.setText(info.info.name);
            binding.color.setColor(info.info.color);
            // The click handler is set again on every bind, so a recycled row reports the tag it
            // now shows. With a null listener, taps do nothing.
            binding.getRoot().setOnClickListener(v -> {
                if (listener != null) listener.onTagClicked(info);
            });
        }
    }
}
