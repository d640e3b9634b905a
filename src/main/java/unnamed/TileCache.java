/*
 * Keeps bitmap tiles in a primary and a secondary priority queue plus a short list of recent
 * tiles, and recycles a tile's bitmap when it is dropped. addTile evicts lowest-priority tiles,
 * secondary before primary, to stay within CacheSettings.Cache.CAPACITY. demoteAll moves every
 * primary tile to the secondary queue, and reuseTile moves a matching tile back with a new
 * priority. containsTile looks only at the recent list, which addRecentTile caps at four entries.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.Vector;

public class TileCache {
    private PriorityQueue<Tile> primaryTiles;
    private PriorityQueue<Tile> secondaryTiles;
    private Vector<Tile> recentTiles;

    public TileCache() {
        int capacity = CacheSettings.Cache.CAPACITY;
        this.primaryTiles = new PriorityQueue<Tile>(capacity, new TileComparator());
        this.secondaryTiles = new PriorityQueue<Tile>(capacity, new TileComparator());
        this.recentTiles = new Vector<Tile>();
    }

    // Orders tiles by ascending priority
    public class TileComparator implements java.util.Comparator<Tile> {
        @Override
        public int compare(Tile first, Tile second) {
            // Ascending order puts the smallest priority value at the head, so poll in evictIfFull
            // removes it first; equal priorities compare as 0 and leave in no fixed order.
            if (first.getPriority() == second.getPriority()) {
                return 0;
            } else if (first.getPriority() > second.getPriority()) {
                return 1;
            }
            return -1;
        }
    }

    /**
     * Linear scan, since PriorityQueue has no lookup by key; a match relies on Tile.equals.
     */
    private Tile findTile(PriorityQueue<Tile> tiles, Tile tile) {
        Iterator<Tile> itr = tiles.iterator();
        while(itr.hasNext()) {
            Tile t = itr.next();
            if (t.equals(tile)) { return t; }
        }

        return null;
    }

    // Recycles tiles until there is room, secondary tiles first
    private void evictIfFull() {
        int capacity = CacheSettings.Cache.CAPACITY;
        // With a capacity of 6 and 4 primary plus 2 secondary tiles, the first loop recycles one
        // secondary tile, leaving 5, and addTile's new tile brings the total back to 6. Primary
        // tiles are polled only once the secondary queue is empty.
        if (this.primaryTiles.size() + secondaryTiles.size() >= capacity) {
            while(this.primaryTiles.size() + secondaryTiles.size() >= capacity) {
                if (this.secondaryTiles.isEmpty()) {
                    break;
                }
                this.secondaryTiles.poll().getBitmap().recycle();
            }
            while(this.primaryTiles.size() + secondaryTiles.size() >= capacity) {
                if (this.primaryTiles.isEmpty()) {
                    break;
                }
                this.primaryTiles.poll().getBitmap().recycle();
            }
        }
    }

    public void addTile(Tile tile) {
        this.evictIfFull();
        primaryTiles.offer(tile);
    }

    public void addRecentTile(Tile tile) {
        // Once four tiles are held, the oldest at index 0 is removed and its bitmap recycled
        // before appending, so the list keeps insertion order and holds at most four when filled
        // only here.
        if (recentTiles.size() >= 4) {
            Tile recycledTile = this.recentTiles.remove(0);
            recycledTile.getBitmap().recycle();
        }

        this.recentTiles.add(tile);
    }

    public boolean containsTile(int xIndex, int yIndex, float width, float height, RectF rect) {
        // The probe has a null bitmap and priority 0; whether it matches a stored tile depends on
        // Tile.equals.
        Tile tile = new Tile(xIndex, yIndex, null, width, height, rect, true, 0);
        Iterator<Tile> itr = recentTiles.iterator();
        while(itr.hasNext()) { if (itr.next().equals(tile)) { return true; } }

        return false;
    }

    public Vector<Tile> getAllTiles() {
        // Secondary tiles come first, then primary; within each queue the order is the queue's
        // iteration order, not sorted by priority.
        Vector<Tile> tiles = new Vector<Tile>(this.secondaryTiles);
        tiles.addAll(this.primaryTiles);
        return tiles;
    }

    public Vector<Tile> getRecentTiles() {
        // Returns the live vector, so a caller's changes alter the cache.
        return this.recentTiles;
    }

    public void demoteAll() {
        // Primary tiles are not recycled here; they stay available to reuseTile.
        this.secondaryTiles.addAll(this.primaryTiles);
        this.primaryTiles.clear();
    }

    public void clear() {
        // Every bitmap in all three collections is recycled before the collections are emptied.
        Iterator<Tile> itr = this.primaryTiles.iterator();
        while(itr.hasNext()) {
            Tile tile = itr.next();
            tile.getBitmap().recycle();
        }

        itr = this.secondaryTiles.iterator();
        while(itr.hasNext()) {
            Tile tile = itr.next();
            tile.getBitmap().recycle();
        }

        itr = this.recentTiles.iterator();
        while(itr.hasNext()) {
            Tile tile = itr.next();
            tile.getBitmap().recycle();
        }

        this.secondaryTiles.clear();
        this.primaryTiles.clear();
        this.recentTiles.clear();
    }

    // Moves a matching secondary tile back to the primary queue with a new priority
    public boolean reuseTile(int xIndex, int yIndex, float width, float height, RectF rect, int priority) {
        Tile tile = new Tile(xIndex, yIndex, null, width, height, rect, false, 0);
        Tile found = findTile(this.secondaryTiles, tile);
        if (found != null) {
            // Removed and offered again because a PriorityQueue does not reorder an element whose
            // priority changes in place.
            this.secondaryTiles.remove(found);
            found.setPriority(priority);
            this.primaryTiles.offer(found);
            return true;
        } else {
            found = findTile(this.primaryTiles, tile);
            // A tile already in the primary queue also counts as reused, and it keeps its old
            // priority.
            if (found != null) {
                return true;
            }
        }

        return false;
    }
}
