/*
 * Canvas for one fight between the player's fighter and an opponent, with round state held in the
 * static sfStatus. startGame and startLevel load the background and opponent images, place both
 * men, and reach resumeGame, which starts a clock timer and the opponent. interruptGame stops the
 * clock and opponent again, and hideNotify, gamePaused and the menu use it to pause. paint draws
 * the header with names, clock and life icons, then the scrolled background, score, footer, both
 * men and any round banner. When a man acts, checkResult decides from both men's states and their
 * distance whether it lands, then updates score and lives and ends the round or the game. Key
 * presses first clear the end-of-round and begin-of-level waits, and only then reach the fighter.
 */
package minoVik;

import minoVik.common.NameForm;
import minoVik.common.SFStatus;
import minoVik.common.Utils;
import minoVik.man.Fighter;
import minoVik.man.MovableMan;
import minoVik.man.Opponent;

import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class Game extends FullCanvas implements Constants
{
  /**
   * Used to switch the current screen, reach the display for sounds, look up high scores and
   * return to the menu.
   */
  Starter starter;

  public static final String WINNER = "You are Winner"; 
  public static final String GAME_OVER = "Game Over"; 
  public static boolean soundOn = true; 

  public static int screen_WIDTH;
  public static int screen_HEIGHT;
  
  /**
   * Static, so ClockTicker, MenuCanvas and the paint code all read the same round state that
   * startGame installs.
   */
  public static SFStatus sfStatus;
  public Fighter fighter;
  public Opponent opponent;

  private Font nameFont;
  private Font pauseFont;

  public static int bottomline;             //position of the street line
  public static int start_position;         //the offset from the background edge

  private Timer timer;
  private Image currentBkg;
  public static Image toppanel;
  public static Image cloud;
  public static Image ri, vi;

  public static int currentBkg_X;         //current screen (left corner) position
  public static int bkg_H;
  public static int bkg_width;

  /**
   * Starts true, so checkResult ignores hits and resumeGame starts no clock until startLevel
   * clears it.
   */
  public boolean gameOver = true;
  public boolean waitingForEndOfLevel = false;
  public boolean waitingForBeginOfNewLevel = false;

  int counting = 0;
  /**
   * Set by keyRepeated and cleared by keyReleased, so a held key is forwarded only once more per
   * hold.
   */
  boolean pressed = false;

  //===================================================================
  public Game(Starter starter)
  { 
    this.starter = starter;
    // screen_HEIGHT must already be set, which SplashScreen's constructor does; a 208 px screen
    // gives a street line at 197.
    bottomline = 95*screen_HEIGHT/100;

    //get fonts for writing    
    pauseFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    nameFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

    fighter = new Fighter(this);
    opponent = new Opponent(this);
  }
  
//----------------------------------------------------------------------
//Start a game at level, or continue it - it's done in the same way
//for saved or new game.
//----------------------------------------------------------------------
  public void startGame(SFStatus sfStatus)
  {
    // The assignment goes to the static field, so the clock and menu see the new status as well.
    this.sfStatus = sfStatus;
    startLevel(sfStatus.level);
  }

//----------------------------------------------------------------------
  protected void startLevel(int level)
  {
    // This must come first, because the positions below use bkg_width and start_position, and
    // setBackground sets both.
    setBackground();

    sfStatus.level = level;
    // The two men start symmetric about the background centre: with bkg_width 500 and screen 176,
    // start_position is 50, so fighter_x is 212 and opponent_x is 288.
    sfStatus.fighter_x = bkg_width/2 - screen_WIDTH/2 + start_position;
    sfStatus.opponent_x = bkg_width/2 + screen_WIDTH/2 - start_position;

    //if we continue old game - these are saved also.
    fighter.x = sfStatus.fighter_x;
    opponent.x = sfStatus.opponent_x;

    opponent.y = fighter.y = bottomline;

    fighter.state = 0;

    //start clock
    gameOver = false;
    // The canvas is made current before resumeGame; after a won round waitingForBeginOfNewLevel is
    // already true, so the clock stays off until the next key.
    starter.setDisplayable(this);
    resumeGame();
  }

//----------------------------------------------------------------------  
  public void startClock(int delay) 
  {
    // Any earlier timer is cancelled so that only one ticker and one timeout are ever pending.
    if (timer != null) 
      timer.cancel();

    timer = new Timer();
    System.gc();

    TimeoutTask timeoutTask = new TimeoutTask(this);
    ClockTicker ticker = new ClockTicker(this);
    // The timeout fires once after delay ms, while the ticker cuts 100 ms from timeLeft every 100
    // ms, so the shown clock reaches zero about when the timeout fires.
    timer.schedule(timeoutTask, delay);
    timer.schedule(ticker, 0, 100);
  }

//----------------------------------------------------------------------  
  public void paint (Graphics g) 
  {
    // This runs first because the background offset and both men's drawing depend on currentBkg_X.
    calcScreenPosition();

    //Background  
    int headerHeight = 27;  //header and footer panels height

    g.setClip (0, 0, screen_WIDTH, screen_HEIGHT);
    paintHeader(g, headerHeight);

    //street line
    if (sfStatus.bkgNumber == 1 )
    {
      g.setColor (0x37, 0x18, 0x05); 
      g.drawLine (0, headerHeight, screen_WIDTH, headerHeight);
      // On background 1 the one-pixel street line pushes the background image down by a row.
      headerHeight +=1;
    }
    if (sfStatus.bkgNumber == 2 )
    {
      g.setColor (0x99, 0xcc, 0xff); 
      g.fillRect (0, headerHeight, screen_WIDTH, headerHeight + 60);
    }

    //draw background at the current scroll offset
    g.drawImage(currentBkg, -currentBkg_X, headerHeight, Graphics.TOP|Graphics.LEFT);
    
    // bkg_Y is the bottom edge of the background: the footer starts there, and both banners are
    // centred on half of it.
    int bkg_Y = headerHeight + bkg_H;

    g.setColor(0xffffff);
    g.drawString(new Integer(sfStatus.score).toString(), screen_WIDTH/2, 36, Graphics.BOTTOM|Graphics.HCENTER);

    paintFooter(g, bkg_Y);

    //fighter
    paintFighters(g);

    if (waitingForEndOfLevel )
    {
      g.setFont(pauseFont);
      g.setStrokeStyle(Graphics.DOTTED);
      g.setColor(0xa6, 0x6b, 0x46);
      g.setColor(0xa6, 0x6b, 0x46);
      // The banner box is 140 by 45 px, centred horizontally and spanning 30 px above to 15 px
      // below bkg_Y/2.
      g.fillRect(screen_WIDTH/2-70, bkg_Y/2 - 30,
                140, 45);
      g.setColor(0xffffff);
      g.drawString("You won round "+sfStatus.level+"", screen_WIDTH/2, bkg_Y/2-10,
                    Graphics.BOTTOM | Graphics.HCENTER);
      g.drawString("Press any key", screen_WIDTH/2, bkg_Y/2+10,
                    Graphics.BOTTOM | Graphics.HCENTER);
    }

    if (waitingForBeginOfNewLevel )
    {
      g.setFont(pauseFont);
      g.setStrokeStyle(Graphics.DOTTED);
      g.setColor(0xa6, 0x6b, 0x46);
      g.fillRect(screen_WIDTH/2-70, bkg_Y/2 - 30,
                140, 45);
      g.setColor(0xffffff);
      g.drawString("Level "+sfStatus.level+"", screen_WIDTH/2, bkg_Y/2-10,
                    Graphics.BOTTOM | Graphics.HCENTER);
      g.drawString("Press any key", screen_WIDTH/2, bkg_Y/2+10,
                    Graphics.BOTTOM | Graphics.HCENTER);
    }
  }

//----------------------------------------------------------------------  
  protected void paintHeader (Graphics g, int headerHeight) 
  {
    g.setColor (0xa6, 0x6b, 0x46); 
    g.fillRect (0, 0, screen_WIDTH, headerHeight);
    g.drawImage(toppanel, screen_WIDTH/2, 1, Graphics.TOP | Graphics.HCENTER);

    int nameOffset = 39;   //names offset from screen center
    int nameY = 10;       //names offset from top 

    g.setFont(nameFont);
    g.setColor(0xffffff);
    g.drawString("You", -nameOffset + screen_WIDTH/2, nameY,
                  Graphics.BASELINE | Graphics.HCENTER);
    g.drawString(Constants.opponents[sfStatus.opponentType], nameOffset + screen_WIDTH/2, nameY,
                  Graphics.BASELINE | Graphics.HCENTER);

    // timeLeft is in ms: 125000 gives 2 minutes and 5 seconds, shown as "2.05".
    int minutes = sfStatus.timeLeft / 60000;
    int sekundy = (sfStatus.timeLeft - (minutes * 60000)) / 1000;
    String sekstring = new Integer(sekundy).toString();
    // Seconds are padded to two digits, so 3 s shows as "03".
    if (sekundy < 10)
      sekstring = "0"+sekstring;

    g.setColor(0x000000);
    g.drawString(minutes+"."+sekstring, screen_WIDTH/2, nameY+3, Graphics.BASELINE | Graphics.HCENTER);
    
    int iconWidth = 4;     //each ri width
    int iconOffset = 10;    //offset of ri from screen center

    // Fighter life icons run leftwards from the centre; icon i sits 4*i+10 px left of centre, so 3
    // lives draw at 22, 18 and 14.
    int i = sfStatus.fighter_life;
    for (;i>0;i--)
    {
      g.drawImage(ri, screen_WIDTH/2 - (i*iconWidth+iconOffset), 16,  Graphics.TOP | Graphics.HCENTER);
    }

    iconOffset = 14;
    for (i=0;i<sfStatus.opponent_life; i++)
    {
      // Life index i is scaled onto ten slots: with a level maximum of 20, lives 0 and 1 share
      // slot 0, so 20 lives draw 10 icons 4 px apart from 14 px right of centre.
      int x = i*10/sfStatus.getMax_opponent_life(sfStatus.level);
      g.drawImage(vi, screen_WIDTH/2 + (x*iconWidth+iconOffset), 16,  Graphics.TOP | Graphics.HCENTER);
    }
  }

//----------------------------------------------------------------------
  protected void paintFooter(Graphics g, int bkg_Y)
  {
    // Any background number other than 1, 2 or 3 falls back to the last colour.
    if (sfStatus.bkgNumber == 1)
      g.setColor(64,64,64);
    else if (sfStatus.bkgNumber == 2)
      g.setColor(164,165,177);
    else if (sfStatus.bkgNumber == 3)
      g.setColor(118,141,145);
    else
      g.setColor(116,122,128);

    g.fillRect(0, bkg_Y, screen_WIDTH, screen_HEIGHT - bkg_Y);     
  }  

//----------------------------------------------------------------------  
  protected void paintFighters(Graphics g)
  {
    // The two men always get opposite variants: the fighter gets 1 when he is right of the
    // opponent, and 0 otherwise.
    int fightNr = 0;

    if( distance()>0 ) {
      fightNr = 1;
    }

    fighter.draw(g, fightNr);
    opponent.draw(g, fightNr==0?1:0);
  }
//----------------------------------------------------------------------  
  protected void calcScreenPosition()
  {
   /*****************************************************
     * If both in the "mid" - background scrolling only
     * If one of them almost at the end of background => screen position is fixed
     *
     ****************************************************/
    int mid = (opponent.x + fighter.x ) /2;
    int bkg_end = bkg_width;

    if ( mid < screen_WIDTH/2)  {
      currentBkg_X = 0;
    }
    else if ( ((bkg_end - mid) < screen_WIDTH/2) )  {
      currentBkg_X = bkg_end - screen_WIDTH;
    }
    else  {
      currentBkg_X = mid - screen_WIDTH/2;
    }

  }

//----------------------------------------------------------------------  
  public int distance()
  {
    // Positive when the fighter stands to the right of the opponent.
    return fighter.x - opponent.x;
  }

//----------------------------------------------------------------------  
  public boolean checkResult(MovableMan man)
  {
     if (gameOver)
       return false;  //wait for game level restart 

     boolean result = calcResult(man);

     if (result)
     {
       //we have the winner - prepare the flash on the screen
       MovableMan.fire = man == fighter?1:-1;
       repaint();

       //reset MovableMan.fire flag in 300ms; the task then ends its timer
       Timer flashTimer = new Timer();
       FireResetTask flash = new FireResetTask(this, flashTimer);
       flashTimer.schedule (flash, 300);
     }

     return result;
  }

//----------------------------------------------------------------------
public boolean calcResult(MovableMan man)
{
   /************************************************************************
   *
   * Powyboruj state to co naprawde bije lub kopie
   ******************************************************************************/
   int afightState = fighter.state;
   // The man argument picks whose move is judged; both current states are read because a move can
   // be cancelled by the other man's state.
   int aopponentState = opponent.state;
   
   //some state combinations cancel each other out
   if ( (aopponentState == 5 && afightState == 3)
          || (aopponentState == 4 && afightState == 2)
          || (aopponentState == 4 && afightState == 2)
   )
   {      
      return false;
   }

  // Fighter states 4 and 6 land only within strike distance (under 40 px), and 5 and 7 only within
  // kick distance (under 25 px); every other fighter state counts as a hit.
  if (man == fighter)
  {
    if( (afightState == 4 || afightState == 6) && !isStrikeDistance() )
    {
      return false;
    }

    else if ((afightState == 5 || afightState == 7) && !isKickDistance()) 
    {
      return false;
    }     
    else
    {
      //we won!
      fighterSuccess();
      return true;
    }
  }
  else
  {
    // Opponent state 4 is cancelled by fighter state 6, and 5 by 7; every other case is a hit for
    // the opponent, with no distance test on this branch.
    if( aopponentState == 4 && afightState == 6 )
    {
    //we survived an attack
      return false;
    }
    else if ( aopponentState == 5 && afightState == 7 )
    {
      return false;
    }

    opponentSuccess();
  }     

  return true;
}

//----------------------------------------------------------------------  
private void fighterSuccess()
{
  // A landed fighter hit is worth +100 score and costs the opponent one life.
  opponent.jumpoff(1);
  sfStatus.score +=100;
  sfStatus.opponent_life--;
  if (soundOn)
    AlertType.ERROR.playSound(starter.display);

  // At zero opponent lives the round ends: below level 10 the game waits on the end-of-round
  // banner, and at level 10 or above it goes to gameOver.
  if (sfStatus.opponent_life == 0 )
  {
    //End of Round - turn clock off, get user attention
    gameOver = true;
    // This stops the clock and the opponent, so no further ticks or moves arrive while the banner
    // shows.
    interruptGame();

    //show alert window    
    if (soundOn)
      AlertType.CONFIRMATION.playSound(starter.display);

    if (sfStatus.level < 10 )          
    {
      waitingForEndOfLevel = true;
      repaint();
    }
    else
    {
      gameOver();
    }
    return;
  }
  else
  {
    repaint();
  }
}

//----------------------------------------------------------------------
private void opponentSuccess()
{
  // Mirror of fighterSuccess: the score drops by 100 and the fighter loses one life, which may
  // leave the score negative.
  fighter.jumpoff(-1);
  sfStatus.score -=100;
  sfStatus.fighter_life--;
  if (soundOn)
    AlertType.ERROR.playSound(starter.display);

  // Losing the last fighter life ends the whole game, not just the round.
  if (sfStatus.fighter_life == 0)
  {
    if (soundOn)
      AlertType.WARNING.playSound(starter.display);

    gameOver();
  }
  else
  {
    repaint();
  }
}
//----------------------------------------------------------------------  
  final void gameOver()
  {
    gameOver = true;
    interruptGame();

    // A place from 0 to 9 means the score made the top ten, so NameForm asks for a name;
    // hideNotify skips the pause menu when NameForm takes over.
    int place = starter.scores.evaluateScore();
    if ( place >=0 && place < 10)
    {
      starter.setDisplayable(new NameForm());
    }
    else //show the scores
    {
      starter.showMenu(this);
    }
    
  }

//----------------------------------------------------------------------
  private void setBackground()
  {
  // If the image for bkgNumber cannot be loaded, bkgNumber is reset to 1 and the load is tried
  // again.
  while (true)
  {
    try
    {
      //release resources, so OOM gc could kick-off
      currentBkg = null;

      currentBkg = Image.createImage
                      ("/bg"+sfStatus.bkgNumber+".png");
    }
    catch (Exception e)
    {
      sfStatus.bkgNumber = 1;
      continue;
    }
    break;
  }
    System.gc();
    bkg_H = currentBkg.getHeight();
    bkg_width = currentBkg.getWidth();
    // The men start 10 percent of the background width in from the screen edges, so a 500 px
    // background gives 50.
    start_position = 10*bkg_width/100;

//clear opponent images and load per level
    int index = sfStatus.opponentType ;
    // Opponent type 0 loads image set 1, and so on up, while SplashScreen loads set 0 for the
    // fighter.
    Utils.loadManImages(Opponent.opponentImages, index+1);
    System.gc();
  }

/***********************************************************************/
//  Input Handling

  public void keyRepeated (int keyCode)
  {
    if (!pressed )
    {
      keyPressed(keyCode);
      pressed = true;
    }
  }
//----------------------------------------------------------------------
  public void gamePaused()
  {
    // interruptGame runs before the menu is shown, so the clock is already stopped while the menu
    // is up.
    interruptGame();
    starter.showMenu(this);
  }

//----------------------------------------------------------------------
  public void resumeGame()
  {
    repaint();
    // Keys queued before the pause are dropped, so they are not replayed when play resumes.
    fighter.keyStack.removeAllElements();
  
    System.gc();
    //uruchom  zegar+engine tylko wtedy gdy gra nie jest zatrzymana
    if (!gameOver && !waitingForBeginOfNewLevel)
    {
      // The remaining time is the timeout delay, so a resumed game keeps its clock where it
      // stopped.
      startClock(sfStatus.timeLeft);
      if (opponent != null)
      {
        opponent.start();
      }
    }
  }

//----------------------------------------------------------------------
  public void interruptGame()
  {
    repaint();
    fighter.keyStack.removeAllElements();

    // A cancelled java.util.Timer cannot schedule again, so the field is nulled and startClock
    // builds a fresh one.
    if (timer != null) 
    {  
      timer.cancel();
      timer = null;
    }
    
    if (opponent != null)
      opponent.stop();

    System.gc();
  }

//----------------------------------------------------------------------
  public boolean isStrikeDistance()
  {
     return (Math.abs(distance()) < 40);
  }

//----------------------------------------------------------------------
  public boolean isKickDistance()
  {
     return (Math.abs(distance()) < 25);
  }

//----------------------------------------------------------------------
  protected void keyPressed(int key)
  {
    System.out.println(key);
    // Keys are ignored unless this canvas is the current screen.
    if (starter.display.getCurrent() == this) 
    {
      //Format the old game if needed    
      if ( waitingForEndOfLevel )
      {
        // The first key after a won round resets the level, moves to the next background and
        // starts the next level; the begin-of-level flag is set first so that startLevel's
        // resumeGame leaves the clock off.
        waitingForEndOfLevel = false;
        waitingForBeginOfNewLevel = true;
 
        sfStatus.resetLevel();
        sfStatus.bkgNumber++;
        startLevel(sfStatus.level+1);
      }
      else if ( waitingForBeginOfNewLevel )
      {
        // The second key clears the "Level n" banner and starts the clock and the opponent.
        waitingForBeginOfNewLevel = false;
        resumeGame();
      }
      else
      {
        // Only in normal play do keys reach the fighter's input queue.
        fighter.putEvent(key);
      }
    }
  }

//*****************FullCanvas interface implementation********************
  public MIDlet getStarter() 
  { 
      return starter; 
  }

  /**
   * resume and stop map the platform's resume and stop calls onto resumeGame and interruptGame.
   */
  public void resume()
  {
    resumeGame();
  } 

  public void stop()
  {
    interruptGame();
  }

  public void closePressed() {}

  public void keyReleased (int keyCode)
  {
    // Releasing any key lets the next repeat through keyRepeated again.
    pressed = false;
  }
  
  //pause/resume event handling
  protected void showNotify()
  {
    // Becoming visible restarts the clock and opponent, unless the game is over or waiting for a
    // new level.
    resumeGame();
  }

//----------------------------------------------------------------------
  protected void hideNotify()
  {
    // Leaving for NameForm is game over, not a pause, so the menu is not shown. Nor is it when this
    // canvas is set current again, which hides and shows it in MicroEmulator.
    if ( starter.display.getCurrent() != this && !(starter.display.getCurrent() instanceof NameForm) )
      gamePaused();
  }
}
