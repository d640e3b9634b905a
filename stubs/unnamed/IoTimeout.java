package unnamed;

/**
 * Stand-in for the byte-stream library's timeout: sinks report one, and none here sets a deadline,
 * so a write or flush waits as long as the underlying sink takes.
 */
final class IoTimeout {
}
