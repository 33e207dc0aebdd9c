// Stand-in for the sticky-headers library's
// com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter (on AndroidX's RecyclerView): an
// adapter that also gives section headers; items with the same header id share one header.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

  /** The id of the item's header; a negative id means no header. */
  long getHeaderId(int position);

  VH onCreateHeaderViewHolder(ViewGroup parent);

  void onBindHeaderViewHolder(VH holder, int position);

  int getItemCount();
}
