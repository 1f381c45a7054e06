/*
 * Checks that EXIT on a paused game's menu ends the MIDlet: the bridge's current MIDlet changes.
 */
package minoVik;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
  @Test
  public void exitEndsTheMidlet() throws Exception
  {
    Phone.pausedGame();
    Starter starter = (Starter) MIDletBridge.getCurrentMIDlet();
    Phone.command("EXIT");
    Phone.until("the MIDlet ended", () -> MIDletBridge.getCurrentMIDlet() != starter);
  }
}
