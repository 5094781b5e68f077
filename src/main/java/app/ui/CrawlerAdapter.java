/*
 * Shows crawled items in a RecyclerView backed by a plain ArrayList that the adapter owns and
 * mutates directly. Each row loads the item's image with Glide and shows its title and chapter
 * label. The row's delete button removes that position from the list, and a tap on the row sends
 * the item to onItemClick. View holders are built with a hand-written binding that requires every
 * child view to be present.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

import data.CrawlItem;
import databinding.ItemCrawlerBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import vn.app.mellarex.R;
import vn.app.mellarex.ui.AspectRatioView;

public final class CrawlerAdapter extends RecyclerView.Adapter<CrawlerAdapter.CrawlerViewHolder> {

    /**
     * Called with the CrawlItem of the tapped row. It is fixed at construction.
     */
    public final Function1<CrawlItem, Unit> onItemClick;

    /**
     * Backing data for the adapter. It starts empty, and callers and RemoveItemListener change it
     * in place, after which the adapter must be notified for the list to redraw.
     */
    public ArrayList<CrawlItem> items;

    static {
        new DiffUtil.ItemCallback<CrawlItem>() {

            @Override
            public final boolean areItemsTheSame(CrawlItem oldItem, CrawlItem newItem) {
                CrawlItem oldI = (CrawlItem) oldItem;
                CrawlItem newI = (CrawlItem) newItem;
                Intrinsics.checkNotNullParameter(oldI, "oldItem");
                Intrinsics.checkNotNullParameter(newI, "newItem");
                return Intrinsics.areEqual(oldI.id, newI.id);
            }

            @Override
            public final boolean areContentsTheSame(CrawlItem oldItem, CrawlItem newItem) {
                CrawlItem oldI = (CrawlItem) oldItem;
                CrawlItem newI = (CrawlItem) newItem;
                Intrinsics.checkNotNullParameter(oldI, "oldItem");
                Intrinsics.checkNotNullParameter(newI, "newItem");
                return Intrinsics.areEqual(oldI, newI);
            }
        };
    }

    /**
     * Constructs a new [CrawlerAdapter] instance.
     *
     * @param onItemClick A function to be called when an item is clicked.
     */
    public CrawlerAdapter(CrawlItemAction onItemClick) {
        super();
        this.onItemClick = onItemClick;
        this.items = new ArrayList<>();
    }

    /**
     * Gets the total number of items in the adapter.
     *
     * @return The total number of items in the adapter.
     */
    @Override
    public final int getItemCount() {
        // The count is read straight from items, so it changes as soon as the list is mutated,
        // even before a notify call.
        return this.items.size();
    }

    /**
     * Binds a [CrawlerViewHolder] instance with the data at the given position.
     *
     * @param viewHolder The [CrawlerViewHolder] to bind with the data.
     * @param position The position of the data item in the list.
     */
    @Override
    public final void onBindViewHolder(CrawlerViewHolder viewHolder, int position) {
        // position must be inside items. A list changed without notifying the adapter can make
        // this get throw IndexOutOfBoundsException.
        Object entry = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(entry, "data.get(position)");
        CrawlItem item = (CrawlItem) entry;
        ViewBinding binding = viewHolder.binding;
        if (binding instanceof ItemCrawlerBinding) {
            ItemCrawlerBinding crawlerBinding = (ItemCrawlerBinding) binding;
            // The image is centre-cropped into ivHomeItem with animation disabled, so a recycled
            // row switches images without a fade.
            Glide.with(viewHolder.itemView)
                    .asDrawable()
                    .load(item.imageUrl)
                    .centerCrop()
                    .dontAnimate()
                    .into(crawlerBinding.ivHomeItem);
            crawlerBinding.title.setText(item.title);
            TextView chapterView = crawlerBinding.chapterTxt;
            String chapterText = item.chapterText;
            // A null chapterText throws here, so every CrawlItem must carry a non-null chapter
            // label.
            Intrinsics.checkNotNullParameter(chapterText, "values");
            // Both strings are lowercased with Locale.ROOT so the comparison ignores case the same
            // way on every device locale. For example, "CHAPTER 0" and "chapter 0" match and the
            // label is cleared, while "Chapter 10" is shown as is.
            String lowerChapter = chapterText.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(
                    lowerChapter, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            String emptyChapter = "Chapter 0".toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(
                    emptyChapter, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            chapterView.setText(
                    (Intrinsics.areEqual(lowerChapter, emptyChapter) ? "" : chapterText));
            // The delete listener captures the position at bind time, not the item itself.
            crawlerBinding.delete.setOnClickListener(new RemoveItemListener(this, position));
        }

        // This listener is set on every bind, even when the binding is not an ItemCrawlerBinding,
        // and it captures the item object rather than its position.
        viewHolder.itemView.setOnClickListener(new ItemClickListener(this, item));
    }

    /**
     * Creates a new [CrawlerViewHolder] for the given parent view group and view type.
     *
     * @param parent The parent view group that the new [CrawlerViewHolder] will be attached to.
     * @param viewType The view type of the new [CrawlerViewHolder].
     */
    @Override
    public final CrawlerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The layout is inflated against the parent for layout parameters but not attached, since
        // RecyclerView attaches rows itself.
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_crawler_adapter, parent, false);
        // missingId follows each lookup in turn, so the exception below names the first required
        // view that is absent. For example, a layout without the delete button reports the delete
        // resource name.
        int missingId = R.id.chapterTxt;
        TextView chapterTxt = (TextView) ViewBindings.findChildViewById(view, R.id.chapterTxt);
        if (chapterTxt != null) {
            missingId = R.id.delete;
            Button delete = (Button) ViewBindings.findChildViewById(view, R.id.delete);
            if (delete != null) {
                missingId = R.id.image_view;
                // The AspectRatioView must exist for a holder to be built, even though the binding
                // constructor does not receive it.
                AspectRatioView imageView =
                        (AspectRatioView) ViewBindings.findChildViewById(view, R.id.image_view);
                if (imageView != null) {
                    missingId = R.id.iv_home_item;
                    ImageView ivHomeItem =
                            (ImageView) ViewBindings.findChildViewById(view, R.id.iv_home_item);
                    if (ivHomeItem != null) {
                        missingId = R.id.title;
                        TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                        if (title != null) {
                            // The root view must be a CardView, otherwise this cast throws
                            // ClassCastException.
                            ItemCrawlerBinding binding =
                                    new ItemCrawlerBinding(
                                            (CardView) view, chapterTxt, delete, ivHomeItem, title);
                            return new CrawlerViewHolder(binding);
                        }
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** ViewHolder for displaying crawler items. */
    public final class CrawlerViewHolder extends RecyclerView.ViewHolder {

        public final ViewBinding binding;

        public CrawlerViewHolder(ItemCrawlerBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
