/*
 * Main menu canvas: with no game it shows the splash image, and with a game it shows "Game Paused"
 * or the game-over score. Its soft-key commands lead through Starter to the other screens: exit,
 * resume, opponent selection for a new game, load, store, sound, help, about and high scores.
 * setGame offers Resume and Store only while a game is still running, so a finished game cannot be
 * resumed or saved from here.
 */
package minoVik;

import minoVik.common.LoadGame;
import minoVik.common.OpponentCanvas;
import minoVik.common.ScoreEntry;
import minoVik.common.SoundSelect;
import minoVik.common.StoreGameForm;

import com.hellomoto.fullscreen.FullCn;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * This class is responsible for main menu screen
 */

public final class MenuCanvas extends FullCn implements CommandListener
{
  /** Starter Java MIDlet */
  Starter starter;
  /**
   * While null, paint shows the splash image and setGame has not yet linked a game to the menu.
   */
  Game game = null;

  public Command newGameCommand;
  public Command quitCommand;
  public Command helpCommand;
  public Command highScoresCommand;
  public Command storeCommand;
  public Command loadCommand;
  public Command continueCommand;
  public Command aboutCommand;
  public Command soundCommand;

  /**
   * This is a separate flag from Game.soundOn, which is the one Game checks before playing sounds.
   */
  public static boolean soundOn = true;

  /**
   * Shown as the body of the HELP alert; each "\n" starts a new line.
   */
  public static String help = "Use 4 to move left\n"+
                              "Use 6 to move right\n" +
                              "Use 2 to jump up\n" +
                              "Use 3 to jump to the right\n" +
                              "Use 1 to jump to the left\n" +
                              "Use 8 to crouch\n" +
                              "Use 5 to strike\n"+
                              "Use 9 to kick\n"+
                              "Use 2+9 to jump+kick\n"+
                              "Use 8+5 to crouch+strike";

  /**
  * Creates a new instance of MenuCanvas
  *
  * @param starter Starter MIDlet class which created this object
  */
  public MenuCanvas(Starter starter)
  {
    this.starter = starter;
    // EXIT has type STOP, and commandAction matches it by that type rather than by identity.
    quitCommand = new Command("EXIT", Command.STOP, 6);
    continueCommand = new Command("Resume", Command.OK, 1);
    newGameCommand = new Command("NEW GAME", Command.SCREEN, 1);
    loadCommand = new Command("LOAD GAME", Command.SCREEN, 2);
    storeCommand = new Command("STORE GAME", Command.OK, 2);
    highScoresCommand = new Command("HIGH SCORES", Command.SCREEN, 4);
    helpCommand = new Command("HELP", Command.SCREEN, 6);
    aboutCommand = new Command("ABOUT", Command.SCREEN, 5);
    soundCommand = new Command("SOUND", Command.SCREEN, 3);
    // Resume and Store are added here too, and setGame removes them when there is no running game.
    addMainCommands();
    setCommandListener(this);
  }

//-----------------------------------------------------------------------
  private void addMainCommands()
  { 
    addCommand(quitCommand);
    addCommand(continueCommand);
    addCommand(newGameCommand);
    addCommand(loadCommand);
    addCommand(storeCommand);
    addCommand(highScoresCommand);
    addCommand(helpCommand);
    addCommand(aboutCommand);
    addCommand(soundCommand);
  }

//-----------------------------------------------------------------------  
  private void removeMainCommands()
  { 
  removeCommand(continueCommand);
  removeCommand(storeCommand);
  removeCommand(newGameCommand);
  removeCommand(loadCommand);
  removeCommand(highScoresCommand);
  removeCommand(helpCommand);
  removeCommand(aboutCommand);
  removeCommand(soundCommand);
  removeCommand(quitCommand);
  }
//----------------------------------------------------------------------------
  /**
    * Sets current game saved in progress or null
    *
    */
  public void setGame(Game game)
  {
    this.game = game;

    // A null game or a finished one hides Resume and Store; adding a command already on the screen
    // has no effect in MIDP.
    if ((game != null) && game.gameOver == false) 
    {
      addCommand(continueCommand);
      addCommand(storeCommand);
    }
    else
    {
      removeCommand(continueCommand);
      removeCommand(storeCommand);
    }

  }

//---------------------------------------------------------------------------
  /**
    * Standard function which handles main menu screen paint tasks
    *
    * @param g Graphics object
    */
  protected void paint(Graphics g)
  {
    int screenWidth = getWidth ();
    int screenHeight = getHeight ();
    if (game != null)
    {
      g.setColor(64,64,64);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setColor(0xffffff);
      // The final score comes from the static Game.sfStatus, which still holds the ended game's
      // status.
      if (game.gameOver)
      {
        g.drawString(game.GAME_OVER, screenWidth/2, screenHeight/2 - 20, Graphics.BASELINE|Graphics.HCENTER);
        g.drawString("Score: "+(new Integer(Game.sfStatus.score)).toString(), screenWidth/2, screenHeight/2 + 20, Graphics.BASELINE|Graphics.HCENTER);
      }
      else
      {
        g.drawString("Game Paused", screenWidth/2, screenHeight/2, Graphics.BASELINE|Graphics.HCENTER);
      }
    }
    else
    {
      g.drawImage(SplashScreen.flash, screenWidth/2, screenHeight/2, Graphics.VCENTER|Graphics.HCENTER);
    }
  }

//-----------------------------------------------------------------------------------
  /**
    * Standard function which handles command events
    *
    * @param c    Command
    * @param d    Displayable
    */
  public void commandAction(Command c, Displayable d)
  {
    // Any command of type STOP exits the MIDlet, whichever object it is.
    if (c.getCommandType() == Command.STOP)
    {
      starter.exitMidlet();
    }
    else if (c == continueCommand) 
    {
      // The game canvas is made current first, then its clock and opponent are restarted.
      starter.setDisplayable(game);
      game.resumeGame();
    }
    else if (c == newGameCommand) 
    {
      // A new game starts with choosing an opponent, not with Game itself.
      starter.setDisplayable(new OpponentCanvas(starter));
    }
    else if ( (c == helpCommand) ) 
    {
      showHelp();
    }
    else if ( (c == highScoresCommand) ) 
    {
      showScores();
    }
    else if (c == loadCommand) 
    {
      starter.setDisplayable(new LoadGame(this, starter));
    }
    else if ( (c == aboutCommand) ) 
    {
      showAbout();
    }
    else if ( (c == soundCommand) ) 
    {
      starter.setDisplayable(new SoundSelect(this));
    }
    else if ( (c == storeCommand)) 
    {
      starter.setDisplayable(new StoreGameForm(game, starter));
    }

  }

//-----------------------------------------------------------------------------------
  public void showHelp()
  {
    AlertForm alert = new AlertForm("HELP");
    alert.append(help);
    starter.setDisplayable(alert);

  }

//-----------------------------------------------------------------------------------
  public void showAbout()
  {
    AlertForm alert = new AlertForm("ABOUT");
    alert.append("Version: 1.0\nCopyright: Sample Studio");

    starter.setDisplayable(alert);
  }

//-----------------------------------------------------------------------------------
  public static void showScores()
  {
    //there are scores -displayed them all
    AlertForm alert = new AlertForm("HIGH SCORES");
    // When there is no score list the alert opens with no entries.
    Vector s = Starter.scores;

    if ( s != null)
    {
      String t = "Max Scores:\n";
      for (int i=0; i<s.size(); i++) 
      {
        ScoreEntry scoreEntry = (ScoreEntry) s.elementAt(i);
        // Entries are numbered from 1, in list order, as "1.name  score".
        alert.append(""+(i+1)+"."+scoreEntry.name+"  "+scoreEntry.score+"\n");
      }
    }

    Starter.setDisplayable(alert);
  }

//-----------------------------------------------------------------------------------

}
