/*
 * Asks a player who reached a high score for a name of up to 10 characters. OK writes the trimmed
 * name into the shared Game.sfStatus and calls addHighScore, and both commands return to the menu.
 */
package minoVik.common;

import minoVik.Game;
import minoVik.Starter;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class NameForm extends Form implements CommandListener 
{
  Command ok, cancel;
	  
  TextField  textField = new TextField("Enter Your Name:", "", 10, TextField.ANY);
  
  public NameForm() 
  {
    super("");
    
    append(new StringItem("New high score!\n", ""));
    append(textField);

    ok = new Command("OK", Command.OK, 1);
    cancel = new Command("Cancel", Command.CANCEL, 2);

    addCommand(ok);
    addCommand(cancel);
    
    setCommandListener(this);
  }

  public void commandAction(Command com, Displayable dis) 
  {
    if (com == ok) 
    {
      String name = textField.getString().trim();	      
	  // The name is put on the shared status before addHighScore runs; an empty name is accepted.
	  Game.sfStatus.name = name;
	  
      Starter.scores.addHighScore();
    }
    
    Starter.showMenu(null);
  }
}
