/*
 * Lists five logging severities; their ordinals run from VERBOSE at 0 to ERROR at 4.
 */
package player2;

public enum LogLevel {
  VERBOSE,
  INFO,
  DEBUG,
  WARN,
  ERROR
}
