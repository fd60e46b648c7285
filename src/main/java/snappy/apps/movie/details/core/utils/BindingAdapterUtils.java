package snappy.apps.movie.details.core.utils;

import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;

public class BindingAdapterUtils {

    /**
     * date is in milliseconds since the epoch.
     */
    @BindingAdapter("formatDate")
    public static void formatDate(@NonNull TextView view, long date) {
        view.setText(DateUtils.formatDateTime(view.getContext(), date,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR));
    }

    /**
     * Shows size in readable units; a format string, when given, takes that text as its argument.
     */
    @BindingAdapter(value = {"fileSize", "formatFileSize"}, requireAll = false)
    public static void formatFileSize(@NonNull TextView view, long size, String format) {
        String sizeStr = Formatter.formatFileSize(view.getContext(), size);
        view.setText(format == null ? sizeStr : String.format(format, sizeStr));
    }
}
