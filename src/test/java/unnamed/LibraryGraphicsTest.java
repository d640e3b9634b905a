/*
 * Robolectric tests for library pieces that need Android graphics or animation. The tile cache is
 * filled, demoted and refilled to check its eviction order, the reuse of demoted tiles and the cap
 * on recent tiles. The scroll animator drives a PDF view's offsets over a real looper, and the
 * matrix evaluator is checked element by element.
 */
package unnamed;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Looper;

import com.alvevan.net.zsd.TestSupport;
import com.joanzapata.pdfview.PDFView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The library pieces that use Android graphics or animation. */
@RunWith(RobolectricTestRunner.class)
public class LibraryGraphicsTest {

    @Before
    public void setUp() {
        TestSupport.resetSettings();
    }

    /**
     * Makes a 1×1 bitmap tile at column x with render size 10×10 and a one-unit bounding box
     * starting at x. It is passed false and the given priority.
     */
    private static Tile tile(int x, int priority) {
        return new Tile(x, 0, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), 10, 10,
                new RectF(x, 0, x + 1, 1), false, priority);
    }

    @Test
    public void tileCacheEvictsSecondaryTilesFirstAndReusesDemotedOnes() {
        TileCache cache = new TileCache();
        // Fills the cache to exactly CAPACITY, with tile i at priority i + 1, so tile 0 has the
        // lowest priority.
        Tile[] tiles = new Tile[CacheSettings.Cache.CAPACITY];
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = tile(i, i + 1);
            cache.addTile(tiles[i]);
        }
        // After demotion every cached tile is secondary. Adding one primary tile to the full cache
        // evicts and recycles tile 0, the lowest secondary.
        cache.demoteAll();
        Tile primary = tile(100, 0);
        cache.addTile(primary);
        assertTrue(tiles[0].getBitmap().isRecycled());

        // Tile 5 is still cached, so it can be reused and promoted again. Tile 0 was evicted, so
        // reusing it fails.
        assertTrue(cache.reuseTile(5, 0, 10, 10, new RectF(5, 0, 6, 1), 50));
        assertFalse(cache.reuseTile(0, 0, 10, 10, new RectF(0, 0, 1, 1), 50));
        // Full again: the lowest secondary tile goes, not the primary one of lower priority.
        cache.addTile(tile(101, 0));
        assertTrue(tiles[1].getBitmap().isRecycled());
        assertFalse(primary.getBitmap().isRecycled());
        assertFalse(tiles[5].getBitmap().isRecycled());
        // Each add to the full cache evicts exactly one tile, so the size stays at CAPACITY.
        assertEquals(CacheSettings.Cache.CAPACITY, cache.getAllTiles().size());

        // Recent tiles are capped at 4. Of tiles 200–204, tile 200 is dropped and tile 204 is
        // kept.
        for (int i = 0; i < 5; i++) cache.addRecentTile(tile(200 + i, 0));
        assertEquals(4, cache.getRecentTiles().size());
        assertFalse(cache.containsTile(200, 0, 10, 10, new RectF(200, 0, 201, 1)));
        assertTrue(cache.containsTile(204, 0, 10, 10, new RectF(204, 0, 205, 1)));
    }

    @Test
    public void scrollAnimatorMovesAndZoomsThePdfView() throws Exception {
        // Writes a minimal temporary file holding three objects marked as pages, which the view is
        // given to load.
        File pdf = File.createTempFile("three-pages", ".pdf");
        pdf.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            for (int i = 1; i <= 3; i++) out.write((i + " 0 obj << /Type /Page >> endobj\n").getBytes("ISO-8859-1"));
        }
        PDFView view = new PDFView(RuntimeEnvironment.getApplication(), null);
        // Lays the view out at 200×400, so its centre is (100, 200).
        view.layout(0, 0, 200, 400);
        view.fromFile(pdf).load();
        ScrollAnimator animator = new ScrollAnimator(view);

        // Animates x from 0 to -200. After 600 ms of looper time the offset has reached -200.
        animator.animateXOffset(0, -200);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(-200f, view.getCurrentXOffset(), 0.01f);

        // Doubling the zoom about the centre (100, 200) moves the offsets by the centre's distance.
        animator.animateZoom(1, 2);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Each offset becomes 2 × old − centre. For x that is 2 × (−200) − 100 = −500, and for y
        // it is 2 × 0 − 200 = −200.
        assertEquals(-500f, view.getCurrentXOffset(), 0.01f);
        assertEquals(-200f, view.getCurrentYOffset(), 0.01f);
    }

    @Test
    public void matrixEvaluatorInterpolatesEveryValue() {
        Matrix start = new Matrix();
        Matrix end = new Matrix();
        end.setValues(new float[]{3, 0, 10, 0, 5, 20, 0, 0, 1});
        float[] values = new float[9];
        // At fraction 0.5 each of the nine values lies halfway from identity to the end matrix.
        // For example 1 → 3 gives 2, 0 → 10 gives 5, and 1 → 5 gives 3.
        new MatrixEvaluator().evaluate(0.5f, start, end).getValues(values);
        assertArrayEquals(new float[]{2, 0, 5, 0, 3, 10, 0, 0, 1}, values, 0.0001f);
    }
}
