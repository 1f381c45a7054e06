/*
 * Runs the MIDlet lifecycle. The constructor makes sure the record store holds saved scores, saved
 * games and the sound setting, loads scores and sound into shared statics, and builds the menu.
 * startApp fetches the Display, then shows a splash screen on first start or the current screen on
 * resume. The static setDisplayable and showMenu helpers let other classes switch screens, and
 * they rely on startApp having set display. newGame builds a fresh Game for each match, and
 * exitMidlet stops it.
 */
package minoVik;

import minoVik.common.SFStatus;
import minoVik.common.SFStatuses;
import minoVik.common.Scores;
import minoVik.common.SoundItem;
import minoVik.common.Storage;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class Starter extends MIDlet implements Constants 
{

 public static Display display = null;
 
 public static Scores scores = new Scores();
 
 private Game game = null;
	
 private static MenuCanvas menu;
 
 
	public Starter ()
	{

		try 
		{
			// Opening without create throws if the store is missing, and reading record 3 throws
			// if the sound record is absent; either case falls into the catch that writes the
			// default records.
			RecordStore recStore = RecordStore.openRecordStore("SFdb", false);
			try
			{
				recStore.getRecord(3);
			}
			finally
			{
				recStore.closeRecordStore();
			}
		} 
		catch (RecordStoreException ex) 
		{			
			// no saved data yet: create the default records
			try
			{
				Storage.store(scores, 1);
				Storage.store(new SFStatuses(), 2);	
				Storage.store(new SoundItem(true), 3);
				scores.addDefaultScores();
			} 
			catch (Exception e1)
			{
				e1.printStackTrace();
			}			
		}

        try 
		{
			Storage.restore(scores, 1);
			
			SoundItem soundItem = new SoundItem(true);
			Storage.restore(soundItem , 3);
			
			Game.soundOn = soundItem.soundOn;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		menu = new MenuCanvas(this);	
	}
	
	public void pauseApp()
	{
		if(game != null) {
			game.gamePaused();
		}
	}

	public void destroyApp(boolean unconditional) 
	{
		if(game != null) {
			game.stop();
		}
	}
	
	public void startApp() 
	{		
		if (display == null) 
		{
			display = Display.getDisplay(this);
		}
		Displayable d = display.getCurrent();
		if (d == null) 
		{
			SplashScreen splash = new SplashScreen();
			display.setCurrent(splash);
			splash.start();
		}
		else 
		{
			display.setCurrent(d);
			if(game != null && d == game) { game.resume(); }
		}
		System.gc();
	}
		
	public static void setDisplayable(Displayable nextDisplayable)
	{
		display.setCurrent(nextDisplayable);		
	}
	
	public static void setDisplayable(Alert alert, Displayable nextDisplayable)
	{
		display.setCurrent(alert, nextDisplayable);
	}
	
	void splashScreenDone(Displayable nextDisplayable) 
	{		
		display.setCurrent(nextDisplayable);		
	}
		
	public void newGame(SFStatus selectedStatus)
	{	
		System.gc();
		
		Runtime rt = Runtime.getRuntime();
		System.out.println("1 "+rt.freeMemory());
		
		game = new Game(this);
		System.out.println("2 "+rt.freeMemory());
		
		game.startGame(selectedStatus);
		System.out.println("3 "+rt.freeMemory());
		
	}
	
	public void exitMidlet()
	{
		destroyApp(true);
		// The platform does not call destroyApp after notifyDestroyed, so the game is stopped here
		// first.
		notifyDestroyed();
	}
	
	
	public static void showMenu(Game game)
	{
		menu.setGame(game);
		menu.repaint();
		display.setCurrent(menu);
		
	}
}
