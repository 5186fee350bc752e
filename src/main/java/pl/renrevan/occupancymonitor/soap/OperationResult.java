/*
 * Outcome of one async call: executeAsync sets MethodName, then Result, or Exception on failure;
 * Tag is not set there.
 */
package pl.renrevan.occupancymonitor.soap;

public class OperationResult<T> {
      public Exception Exception;
      public T Result;
      public Object Tag;
      public String MethodName;
}
