/*
 * Offers ON or OFF for sound, preselected from Game.soundOn. Leaving through BACK applies the
 * choice to Game.soundOn, saves it as record 3, which Starter reads at startup, and returns to the
 * previous screen.
 */
package minoVik.common;

import minoVik.Constants;
import minoVik.Game;
import minoVik.Starter;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class SoundSelect extends List implements CommandListener, Constants
{
  public static final String ON = "ON";
  public static final String OFF = "OFF";
  private Displayable  prev;

  public SoundSelect(Displayable p) 
  {
    super("Sound", List.EXCLUSIVE);

    prev = p;

    append(ON, null);
    append(OFF, null);

    setSelectedIndex(Game.soundOn ? 0 : 1, true);

    addCommand(new Command("BACK", Command.BACK, 1));
    setCommandListener(this);
  }

  public void commandAction(Command command, Displayable d) 
  {
	// Index 0 is ON, the first row appended.
	Game.soundOn = this.getSelectedIndex() == 0;
	
    try 
	{
    	Storage.store(new SoundItem(Game.soundOn), 3);
	} 
	catch (Exception e)
	{
		e.printStackTrace();
	}
	    
    Starter.setDisplayable(prev);
  }
}
