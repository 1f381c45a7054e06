/*
 * Lists the saved games read from record 2 by name. Start begins a new game from the highlighted
 * saved status, and BACK returns to the previous screen.
 */
package minoVik.common;

import minoVik.Constants;
import minoVik.Starter;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class LoadGame extends List implements CommandListener, Constants
{
  private static final String selectStoredGame = "Select stored game";
  public static final String CANCEL = "BACK";
  public static final String START = "Start";
  private Displayable cancelMenu;
  private SFStatuses statuses;
   
  Starter starter;
  
  private Command start;  
  private Command cancel;

  public LoadGame(Displayable prevMenu, Starter _starter) 
  {
    super(selectStoredGame, List.IMPLICIT);
    
    cancelMenu = prevMenu;
    
    starter = _starter;
    
    statuses = new SFStatuses();
    try 
    {
      // Any read failure is ignored, which leaves an empty list.
      Storage.restore(statuses, 2);
    } 
    catch (Exception e) {}
    
    setCommandListener(this);
    updateContent();
  }

  private void updateContent() 
  {
    int sz = statuses.size();
    for (int i = 0; i < sz; i++)
    {
      append( ((SFStatus)statuses.elementAt(i)).name, null );
    }
    
    // Start is offered only when at least one game is stored, so the selected index used by
    // commandAction has an entry to point at.
    if(sz != 0) 
    {
      start = new Command(START, Command.OK, 1);
      addCommand(start);
    }
    
    cancel = new Command(CANCEL, Command.BACK, 1);
    addCommand(cancel);    
  }

  public void commandAction(Command com, Displayable dis) 
  {  	
	if ( com == cancel ) 
	{
		Starter.setDisplayable(cancelMenu);
	}
	else if ( com == start )
	{
		// List rows were appended in the same order as statuses, so the row index is also the
		// vector index.
		starter.newGame((SFStatus)statuses.elementAt(getSelectedIndex()));		
	}
  }
}
