/*
 * Handles one request from a parameter map and reports the outcome through the success or error
 * function, using a Kotlin suspend-style signature.
 */
package session;

import app.function.TwoArgFunction;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface RequestHandler {
  Object handleRequest(Map params,
      TwoArgFunction onSuccess,
      TwoArgFunction onError,
      Continuation $completion);
}
