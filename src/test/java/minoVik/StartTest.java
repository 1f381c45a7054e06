/*
 * Checks the first start in the emulated phone: the splash screen, the menu's commands, the
 * defaults written to records 1 to 3, and the help, about and high-score screens. Name order runs
 * firstStart, then splashGivesWay, then textScreens. The only test before the splash test calls
 * just Phone.start, which leaves the splash on display.
 */
package minoVik;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import minoVik.common.SFStatuses;
import minoVik.common.ScoreEntry;
import minoVik.common.Scores;
import minoVik.common.SoundItem;
import minoVik.common.Storage;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The start, the saved data of the first start and the text screens; nothing here changes them.
 * The splash shows until the first test that needs the menu.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest
{
  @Test
  public void splashGivesWayToMenuOnKey() throws Exception
  {
    Phone.start();
    assertTrue(Phone.current() instanceof SplashScreen);
    Phone.key(Canvas.KEY_NUM1);
    Phone.waitFor(MenuCanvas.class);
    assertTrue(Phone.labels().containsAll(java.util.Arrays.asList(
        "NEW GAME", "LOAD GAME", "HIGH SCORES", "HELP", "ABOUT", "SOUND", "EXIT")));
    // No game has started yet, so there is no Resume.
    assertFalse(Phone.labels().contains("Resume"));
  }

  @Test
  public void firstStartCreatesTheRecords() throws Exception
  {
    Phone.start();
    Scores scores = new Scores();
    Storage.restore(scores, 1);
    assertEquals(10, scores.size());
    // Record 1 holds the default scores, 1000 down to 100.
    assertEquals(1000, ((ScoreEntry) scores.elementAt(0)).score);
    SFStatuses games = new SFStatuses();
    Storage.restore(games, 2);
    // Record 2 starts as an empty list of games.
    assertEquals(0, games.size());
    SoundItem sound = new SoundItem(false);
    Storage.restore(sound, 3);
    // Record 3 starts with sound on.
    assertTrue(sound.soundOn);
  }

  @Test
  public void textScreensLeadBackToMenu() throws Exception
  {
    Phone.menu();
    Phone.command("HELP");
    Form help = Phone.waitFor(AlertForm.class);
    assertEquals("HELP", help.getTitle());
    assertTrue(((StringItem) help.get(0)).getText().contains("Use 5 to strike"));
    Phone.command("BACK");
    Phone.waitFor(MenuCanvas.class);

    Phone.command("ABOUT");
    Form about = Phone.waitFor(AlertForm.class);
    assertTrue(((StringItem) about.get(0)).getText().startsWith("Version: 1.0"));
    Phone.command("BACK");
    Phone.waitFor(MenuCanvas.class);

    Phone.command("HIGH SCORES");
    Form scores = Phone.waitFor(AlertForm.class);
    assertEquals(10, scores.size());
    // Each line is place, dot, name, two spaces, score and a newline.
    assertEquals("1.Player  1000\n", ((StringItem) scores.get(0)).getText());
    assertEquals("10.Player  100\n", ((StringItem) scores.get(9)).getText());
    Phone.command("BACK");
    Phone.waitFor(MenuCanvas.class);
  }
}
