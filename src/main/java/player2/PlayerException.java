/*
 * Checked exception that carries a numeric error code and optional detail text next to its
 * message. The two-argument constructor leaves details null.
 */
package player2;

public class PlayerException extends Exception
{
  public final int code;
  public final String details;

  public PlayerException(int code, String message)
  {
    this(code, message, null);
  }

  public PlayerException(int code, String message, String details)
  {
    super(message);
    this.code = code;
    this.details = details;
  }

  public int getCode()
  {
    return code;
  }
}
