package unnamed;

/**
 * Row callbacks by position; SimpleListAdapter delivers both taps and long presses through this
 * one interface.
 */
public interface OnItemClickListener {
    void onItemClick(int position);

    void onItemLongClick(int position);
}
