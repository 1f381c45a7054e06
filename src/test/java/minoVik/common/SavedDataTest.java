/*
 * Checks what the MIDlet saves through Storage and reads back: the sound choice in record 3,
 * stored games in record 2 and high scores in record 1. Tests write record 2 directly to set up
 * the games the menu then sees. They read records back with Storage.restore to check what the
 * screens saved.
 */
package minoVik.common;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.TextField;

import minoVik.Game;
import minoVik.MenuCanvas;
import minoVik.Phone;
import minoVik.Starter;

import org.junit.Test;

public class SavedDataTest
{
  /**
   * Reads record 2 afresh, so the result shows what the game saved rather than a list in memory.
   */
  private static SFStatuses storedGames() throws Exception
  {
    SFStatuses games = new SFStatuses();
    Storage.restore(games, 2);
    return games;
  }

  @Test
  public void soundChoiceIsSavedAndReadByTheNextStart() throws Exception
  {
    Phone.menu();
    Phone.command("SOUND");
    SoundSelect sound = Phone.waitFor(SoundSelect.class);
    assertEquals(0, sound.getSelectedIndex());
    // Choosing the second entry turns sound off.
    sound.setSelectedIndex(1, true);
    Phone.command("BACK");
    Phone.waitFor(MenuCanvas.class);
    assertFalse(Game.soundOn);

    // Set back to true, so only a new Starter reading record 3 can make it false again.
    Game.soundOn = true;
    Thread start = new Thread(() -> new Starter());
    start.start();
    start.join();
    assertFalse(Game.soundOn);
    assertEquals(10, Starter.scores.size());
  }

  @Test
  public void storeGameSuggestsAFreeNameAndRefusesAnEmptyOne() throws Exception
  {
    SFStatuses games = new SFStatuses();
    SFStatus taken = new SFStatus(0);
    // A stored game already bears the first opponent's name, so the form suggests that name with "
    // (1)" appended.
    taken.name = Starter.opponents[0];
    games.addElement(taken);
    Storage.store(games, 2);

    Phone.pausedGame();
    Phone.command("STORE GAME");
    StoreGameForm form = Phone.waitFor(StoreGameForm.class);
    assertEquals(Starter.opponents[0] + " (1)", ((TextField) form.get(0)).getString());
    // Cancel stores nothing, so record 2 keeps its one game.
    Phone.command("Cancel");
    Phone.waitFor(MenuCanvas.class);
    assertEquals(1, storedGames().size());

    Phone.pausedGame();
    Phone.command("STORE GAME");
    form = Phone.waitFor(StoreGameForm.class);
    ((TextField) form.get(0)).setString(" ");
    Phone.command("Save");
    assertEquals("The name is not valid", Phone.waitFor(Alert.class).getString());
    Phone.command("OK");
    Phone.waitFor(StoreGameForm.class);
    ((TextField) form.get(0)).setString("Mine");
    Phone.command("Save");
    Phone.waitFor(MenuCanvas.class);
    SFStatuses stored = storedGames();
    assertEquals(2, stored.size());
    // The new game is appended after the one already there.
    assertEquals("Mine", ((SFStatus) stored.elementAt(1)).name);
  }

  @Test
  public void loadGameContinuesTheChosenGame() throws Exception
  {
    Storage.store(new SFStatuses(), 2);
    Phone.menu();
    Phone.command("LOAD GAME");
    // An empty record 2 gives an empty list whose only command is BACK.
    assertEquals(0, Phone.waitFor(LoadGame.class).size());
    assertEquals(java.util.Arrays.asList("BACK"), Phone.labels());
    Phone.command("BACK");

    SFStatus saved = new SFStatus(1);
    saved.name = "Old";
    saved.level = 3;
    saved.score = 700;
    saved.fighter_life = 4;
    saved.opponent_life = 2;
    SFStatuses games = new SFStatuses();
    games.addElement(new SFStatus(0));
    games.addElement(saved);
    Storage.store(games, 2);

    Phone.waitFor(MenuCanvas.class);
    Phone.command("LOAD GAME");
    LoadGame list = Phone.waitFor(LoadGame.class);
    // Picks the second game, saved against opponent 1 at level 3.
    list.setSelectedIndex(1, true);
    Phone.command("Start");
    Phone.waitFor(Game.class);
    assertEquals("Old", Game.sfStatus.name);
    assertEquals(1, Game.sfStatus.opponentType);
    assertEquals(3, Game.sfStatus.level);
    assertEquals(700, Game.sfStatus.score);
    assertEquals(4, Game.sfStatus.fighter_life);
  }

  @Test
  public void scoresRankBestFirstAndKeepTen() throws Exception
  {
    Phone.start();
    Scores scores = new Scores();
    // Resets record 1 to the defaults, undoing any scores that other tests added.
    scores.addDefaultScores();
    Game.sfStatus = new SFStatus(0);
    // Pairs of score and expected place: 1500 beats all, 550 lands at index 5 after 1000 to 600,
    // 100 ties the last entry, and 99 is below all.
    int[][] placeOfScore = {{1500, 0}, {550, 5}, {100, 9}, {99, -1}};
    for (int[] expected : placeOfScore)
    {
      Game.sfStatus.score = expected[0];
      assertEquals(expected[1], scores.evaluateScore());
    }

    Game.sfStatus.score = 550;
    Game.sfStatus.name = "Mid";
    // Inserting at 5 pushes 500 to index 6 and drops the old 100, leaving 200 last.
    scores.addHighScore();
    Scores saved = new Scores();
    Storage.restore(saved, 1);
    assertEquals(10, saved.size());
    assertEquals("Mid", ((ScoreEntry) saved.elementAt(5)).name);
    assertEquals(500, ((ScoreEntry) saved.elementAt(6)).score);
    assertEquals(200, ((ScoreEntry) saved.elementAt(9)).score);
  }
}
