package unnamed;

/**
 * Long-press callback by row position, which NoteListAdapter uses alongside a separate tap
 * listener.
 */
public interface OnItemLongClickListener {
    void onItemLongClick(int position);
}
