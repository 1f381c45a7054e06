/*
 * Saves the running game under a name the user chooses. The constructor reads the saved games from
 * record 2 and suggests the current opponent's name, made unique. Save copies the name and both
 * fighters' x positions into the shared Game.sfStatus, appends it, and writes the whole list back
 * to record 2. Cancel drops the list, and both paths end at the menu.
 */
package minoVik.common;

import minoVik.Constants;
import minoVik.Game;
import minoVik.Starter;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class StoreGameForm extends Form implements CommandListener, Constants
{
	Starter starter;
	
	private TextField textField; 
	private SFStatuses statuses;
	private Game game;
	
	private Command ok;  
	private Command cancel;
	
	public StoreGameForm(Game _game, Starter starter)
	{
	    super("");
	    
	    game = _game;
	    this.starter = starter;
	    String newName = opponents[Game.sfStatus.opponentType];
	    String name = newName;
	    statuses = new SFStatuses();
	    
	    
	    try 
	    {
	      Storage.restore(statuses, 2);
	    } 
	    catch (Exception e) {}
	    
	    // append a counter until the name is unique among stored games
	    int i = 1;
	    while(statuses.containsName(newName))
	    {
	    	// If the opponent name and its " (1)" variant are both taken, the loop tries " (2)"
	    	// next.
	    	newName = name + " (" + i++ + ")";
	    }
	    
	    textField = new TextField("Enter Game Name:", newName, 10, TextField.ANY);

	    append(textField);

	    ok = new Command("Save", Command.OK, 1);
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
	      
	      if(name.length() == 0)
	      {
		    // An alert set without a next screen returns to this form when dismissed, so the user
		    // can edit the name again.
		    Starter.setDisplayable(new Alert("", "The name is not valid", null, null));
		    return;
	      }
	      Game.sfStatus.name = name;
	      Game.sfStatus.fighter_x = game.fighter.x;
		  Game.sfStatus.opponent_x = game.opponent.x;
		  
	      statuses.addElement(Game.sfStatus);
		  
		  try 
		  {
			  Storage.store(statuses, 2);
		  } 
		  catch (Exception e) 
		  {
			e.printStackTrace();
		  }
	    }
	    else
	    {
	    	statuses = null;
	    }
	    
	    Starter.showMenu(null);
	  }
	
}
