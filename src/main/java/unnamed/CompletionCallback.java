/*
 * Result callback with no payload and two outcomes, used by MainUtil's PDF copy methods.
 */
package unnamed;

public interface CompletionCallback {
    void onSuccess();

    void onFailure();
}
