package minoVik;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
  @Test
  public void exitEndsTheMidlet() throws Exception
  {
    Phone.newGame();
    Starter starter = (Starter) MIDletBridge.getCurrentMIDlet();
    Phone.key(Canvas.KEY_NUM0);
    Phone.waitFor(MenuCanvas.class);
    Phone.command("EXIT");
    Phone.until("the MIDlet ended", () -> MIDletBridge.getCurrentMIDlet() != starter);
  }
}
