package unnamed;

/**
 * Reports the outcome of an operation: success with no value, or failure with a message.
 */
public interface ResultCallback {
    void onSuccess();

    void onFailure(String msg);
}
