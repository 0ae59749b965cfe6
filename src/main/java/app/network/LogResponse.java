/*
 * Parses a JSON object from a reader into a LogResponse whose only value is the wait before the
 * next log request; the generated subclass supplies storage, equality and hashing, and create is
 * the factory the parser calls.
 */
package app.network;

import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

import java.io.IOException;
import java.io.Reader;

/**
 * Response to a log request, read from JSON.
 */
@AutoValue
public abstract class LogResponse {
  /**
   * @return The duration in millisecond that the client should wait before next log request.
   */
  public abstract long getNextRequestWaitMillis();



  @NonNull
  public static LogResponse fromJson(@NonNull Reader body) throws IOException {
    JsonReader reader = new JsonReader(body);
    try {
      reader.beginObject();
      while (reader.hasNext()) {
        // The first matching name returns at once, so for {"a":1,"nextRequestWaitMillis":"3000"}
        // the a value is skipped and 3000 is returned without reading further.
        if (reader.nextName().equals("nextRequestWaitMillis")) {
          // A quoted number is accepted too; a non-numeric string makes Long.parseLong throw
          // NumberFormatException, not IOException.
          if (reader.peek() == JsonToken.STRING) {
            return create(Long.parseLong(reader.nextString()));
          } else {
            return create(reader.nextLong());
          }
        } else {
          reader.skipValue();
        }
      }
    } finally {
      // Runs on return and on failure, closing the JsonReader and with it the body.
      reader.close();
    }
    // Reached only when the object ends without the field.
    throw new IOException("Response is missing nextRequestWaitMillis field.");
  }

  static LogResponse create(long requestWaitMillis) {
    return new AutoValue_LogResponse(requestWaitMillis);
  }
}
