/*
 * Splash canvas: it records the screen size in Game's static fields, loads the title image and the
 * shared game images, and then hands over to the main menu. The hand-over comes from the first key
 * press or from the 3 s task that start schedules. dismiss cancels and nulls the timer, so
 * whichever trigger comes first opens the menu and any later one returns at once.
 */
package minoVik;

import minoVik.common.Utils;
import minoVik.man.Fighter;
import minoVik.man.Opponent;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class is responsible for the splash screen
 */

public final class SplashScreen extends FullCanvas implements Constants
{
  /**
   * The custom image is tried first and the title image second; MenuCanvas also draws this image
   * when no game exists.
   */
  public static Image flash = null;

  /**
   * Created with the object, so a key press before start is called still finds a timer for dismiss
   * to cancel.
   */
  Timer timer = new Timer();

  //----------------------------------------------------------------------
  public boolean titleOneTimeDismiss = true;

  /** Creates new form Splash */
  public SplashScreen()
  {
//remember screen size

    Game.screen_WIDTH = getWidth () ;
    // This must run before any Game is built, because Game's constructor derives bottomline from
    // screen_HEIGHT.
    Game.screen_HEIGHT = getHeight () ;

    try
    {
      flash = Image.createImage("/custom_flash.png");
    }
    catch (IOException e)
    {
      try
      {
        flash = Image.createImage("/title.png");
      }
      catch (IOException ex)
      {
        System.out.println("flash problem");
        ex.printStackTrace();
      }
    }

    loadImages();
  }

//-----------------------------------------------------------------------
  public void start()
  {
    // The timer made with the object is cancelled and replaced, so only the 3 s task is pending.
    if (timer != null) 
      timer.cancel();
    timer = new Timer();
    TimerTask task = new TimerTask(){public void run() { dismiss(); }};
    timer.schedule(task, 3000);
  }

//-----------------------------------------------------------------------------------
//  Graphics- paint methods
//-----------------------------------------------------------------------------------
  public void paint(Graphics g)
  {
    int title_X = Game.screen_WIDTH/2;

    // The image is centred at 5/9 of the screen height; a 208 px screen gives y = 208 - 92 = 116.
    if (flash != null)
      g.drawImage(flash, title_X, Game.screen_HEIGHT - 4*Game.screen_HEIGHT/9,
                  Graphics.VCENTER | Graphics.HCENTER);
  }

//-----------------------------------------------------------------------
  public void loadImages()
  {
          //Knights Fighters: 1
          Game.toppanel = Utils.loadImage("/top_panel.png");
          // Header, cloud and life icons are stored in Game's statics, while the wound images go
          // to the man classes.
          Game.cloud = Utils.loadImage("/cloud.png");
          Game.ri = Utils.loadImage("/ri.png");
          Game.vi = Utils.loadImage("/vi.png");
          Opponent.fw = Utils.loadImage("/fw.png");
          Fighter.ow = Utils.loadImage("/ow.png");
      //first knigt fighter - the rest should be loaded on new game start
          Utils.loadManImages(Fighter.fighterImages, 0);
    }

  //-----------------------------------------------------------------------
  protected void keyPressed(int key)
  {
    // Only the first key press dismisses; later keys do nothing.
    if (titleOneTimeDismiss) 
    {
      dismiss();
      titleOneTimeDismiss = false; 
    }
  }

  //-----------------------------------------------------------------------
  final synchronized void dismiss()
  {
    // A key and the 3 s task may both get here; only the first one dismisses.
    if (timer == null)
      return;
    timer.cancel();
    timer = null;

    System.gc();
    Starter.showMenu (null);
  }


  //----------------------------------------------------------------------
}
