/*
 * Shows chapters in a RecyclerView through ListAdapter, which diffs each submitted list on its
 * own. Each row gets the chapter title, plus a background and text colour that depend on the
 * item's selected flag. Each click sends that row's ChapterItem to the onItemClick function.
 * submitList keeps a reference to the latest list in items before handing it to ListAdapter, so
 * items matches the last submission.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

import data.ChapterItem;
import databinding.ItemChapterBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import vn.app.mellarex.R;

public final class ChapterAdapter
        extends ListAdapter<ChapterItem, ChapterAdapter.ChapterViewHolder> {

    /**
     * Chapters are treated as the same row when their titles are equal, and as unchanged when the
     * whole items are equal by equals. For example, two items both titled "Ep 3" whose selected
     * flag differs keep their row position but are rebound, which updates the highlight.
     */
    public static final DiffUtil.ItemCallback<ChapterItem> diffCallback =
            new DiffUtil.ItemCallback<ChapterItem>() {

                @Override
                public final boolean areItemsTheSame(ChapterItem oldItem, ChapterItem newItem) {
                    ChapterItem oldI = (ChapterItem) oldItem;
                    ChapterItem newI = (ChapterItem) newItem;
                    Intrinsics.checkNotNullParameter(oldI, "oldItem");
                    Intrinsics.checkNotNullParameter(newI, "newItem");
                    return Intrinsics.areEqual(oldI.title, newI.title);
                }

                @Override
                public final boolean areContentsTheSame(ChapterItem oldItem, ChapterItem newItem) {
                    ChapterItem oldI = (ChapterItem) oldItem;
                    ChapterItem newI = (ChapterItem) newItem;
                    Intrinsics.checkNotNullParameter(oldI, "oldItem");
                    Intrinsics.checkNotNullParameter(newI, "newItem");
                    return Intrinsics.areEqual(oldI, newI);
                }
            };

    /**
     * Holds the list last passed to submitList, or null before the first submission. ListAdapter's
     * own copy is what getItem reads.
     */
    public List<ChapterItem> items;

    /**
     * Receives the ChapterItem of the clicked row. It is set once in the constructor and shared by
     * every row's listener.
     */
    public final Function1<ChapterItem, Unit> onItemClick;

    /**
     * Creates a new [ChapterAdapter] instance.
     *
     * @param onItemClick A function to invoke when an item is clicked, taking a [ChapterItem] as a
     *     parameter.
     */
    public ChapterAdapter(OpenTypeAction onItemClick) {
        super(diffCallback);
        this.onItemClick = onItemClick;
    }

    /**
     * Called to have the [ChapterViewHolder] bind the data to its view.
     *
     * @param viewHolder The [ChapterViewHolder] to bind the data to.
     * @param position The position of the data item in the list.
     */
    @Override
    public final void onBindViewHolder(ChapterViewHolder viewHolder, int position) {
        ChapterItem currentItem = this.getItem(position);
        Intrinsics.checkNotNullExpressionValue(currentItem, "currentItem");
        ViewBinding binding = viewHolder.binding;
        // Styling runs only when the holder's binding is an ItemChapterBinding. The click listener
        // below is set either way.
        if (binding instanceof ItemChapterBinding) {
            ItemChapterBinding chapterBinding = (ItemChapterBinding) binding;
            chapterBinding.title.setText(currentItem.title);
            Drawable drawable;
            // An unselected item gets the plain primary border and black text. A selected item
            // gets the selected border and colorPrimary text. Both branches must run on every bind
            // because recycled views keep the previous row's styling.
            if (!currentItem.selected) {
                drawable =
                        ContextCompat.getDrawable(
                                chapterBinding.title.getContext(), R.drawable.border_bt_primary);
            } else {
                drawable =
                        ContextCompat.getDrawable(
                                chapterBinding.title.getContext(),
                                R.drawable.border_bt_primary_selected);
            }
            chapterBinding.container.setBackground(drawable);
            int color;
            if (!currentItem.selected) {
                color = ContextCompat.getColor(chapterBinding.title.getContext(), R.color.black);
            } else {
                color =
                        ContextCompat.getColor(
                                chapterBinding.title.getContext(), R.color.colorPrimary);
            }

            chapterBinding.title.setTextColor(color);
        }

        // A new listener is attached on every bind, so a recycled view always reports the item it
        // currently shows.
        viewHolder.itemView.setOnClickListener(new ChapterClickListener(this, currentItem));
    }

    @Override
    public final ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemChapterBinding binding = ItemChapterBinding.inflate(layoutInflater, parent);
        return new ChapterViewHolder(binding);
    }

    @Override
    public final void submitList(List list) {
        // The reference is stored before the super call, so items is already updated when
        // ListAdapter starts its asynchronous diff.
        this.items = list;
        super.submitList(list);
    }

    /**
     * A ViewHolder that holds the binding of a chapter item.
     *
     * @param binding The ViewBinding for the chapter layout.
     */
    public final class ChapterViewHolder extends RecyclerView.ViewHolder {

        public final ViewBinding binding;

        public ChapterViewHolder(ItemChapterBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
