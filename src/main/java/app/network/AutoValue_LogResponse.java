/*
 * Immutable value holding the wait before the next log request; equality and hashing depend only
 * on that one long, and toString prints it as LogResponse{nextRequestWaitMillis=N}.
 */
package app.network;

final class AutoValue_LogResponse extends LogResponse {

  private final long nextRequestWaitMillis;

  AutoValue_LogResponse(
      long nextRequestWaitMillis) {
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }

  @Override
  public long getNextRequestWaitMillis() {
    return nextRequestWaitMillis;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any LogResponse and compares through its getter rather than its field.
    if (o instanceof LogResponse) {
      LogResponse that = (LogResponse) o;
      return (this.nextRequestWaitMillis == that.getNextRequestWaitMillis());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Folds the long into an int; for a wait of 5, 1000003 ^ 5 gives 1000006.
    h$ ^= (int) ((nextRequestWaitMillis >>> 32) ^ nextRequestWaitMillis);
    return h$;
  }

  @Override
  public String toString() {
    return "LogResponse{"
        + "nextRequestWaitMillis=" + nextRequestWaitMillis
        + "}";
  }

}
