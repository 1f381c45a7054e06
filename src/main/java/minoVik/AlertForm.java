package minoVik;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * A text screen (help, about, high scores) which BACK leaves for the screen shown before it.
 */
public final class AlertForm extends Form implements CommandListener
{
  private Displayable prev;

  public AlertForm(String title)
  {
    super(title);
    prev = Starter.display.getCurrent();
    addCommand(new Command("BACK", Command.BACK, 1));
    setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d)
  {
    Starter.setDisplayable(prev);
  }
}
