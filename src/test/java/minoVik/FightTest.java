/*
 * Plays real games in the emulated phone through Phone and checks the fight rules on the shared
 * Game.sfStatus: opponent choice, scrolling, the reach and blocking of hits, the clock with pause
 * and resume, losing, and winning a level or the whole game. Tests share one MIDlet, so each
 * begins from the menu or a new game.
 */
package minoVik;

import static org.junit.Assert.*;

import java.util.Set;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import minoVik.common.NameForm;
import minoVik.common.OpponentCanvas;
import minoVik.common.SFStatus;
import minoVik.common.ScoreEntry;
import minoVik.man.MovableMan;

import org.junit.Test;

public class FightTest
{
  /** A new game with the opponent held still, once the fighter may strike again. */
  private static Game quietGame() throws Exception
  {
    Game game = Phone.newGame();
    game.opponent.stop();
    // This is also long enough for the opponent thread to see stop and end; in reach at level 1 it
    // sleeps 560 ms between turns.
    Thread.sleep(1100);
    return game;
  }

  /**
   * Places the fighter distance pixels from the opponent, negative being to its left, and asks
   * whether man's move lands; calcResult also changes score and lives, so calls within a test add
   * up.
   */
  private static boolean hit(Game game, MovableMan man, int fighterState, int opponentState, int distance)
  {
    game.fighter.state = fighterState;
    game.opponent.state = opponentState;
    game.fighter.x = game.opponent.x + distance;
    return game.calcResult(man);
  }

  @Test
  public void opponentIsChosenOrMenuComesBack() throws Exception
  {
    Phone.menu();
    Phone.command("NEW GAME");
    Phone.waitFor(OpponentCanvas.class);
    Phone.key(Canvas.KEY_STAR);
    Phone.waitFor(MenuCanvas.class);

    Phone.command("NEW GAME");
    OpponentCanvas canvas = Phone.waitFor(OpponentCanvas.class);
    // Right moves to the second opponent, hence opponentType 1 below.
    Phone.key(canvas.getKeyCode(Canvas.RIGHT));
    Phone.key(canvas.getKeyCode(Canvas.FIRE));
    canvas.paint(Image.createImage(Game.screen_WIDTH, Game.screen_HEIGHT).getGraphics());
    Phone.waitFor(Game.class);
    assertEquals(1, Game.sfStatus.opponentType);
    assertEquals(1, Game.sfStatus.level);
  }

  @Test
  public void screenScrollsToKeepBothFightersInView() throws Exception
  {
    Game game = quietGame();
    Image screen = Image.createImage(Game.screen_WIDTH, Game.screen_HEIGHT);
    game.fighter.x = 40;
    game.opponent.x = 80;
    game.paint(screen.getGraphics());
    assertEquals(0, Game.currentBkg_X);
    // The fighters' midpoint, 220, is centred, so the view's left edge is 220 minus half the
    // screen.
    game.fighter.x = 200;
    game.opponent.x = 240;
    game.paint(screen.getGraphics());
    assertEquals(220 - Game.screen_WIDTH / 2, Game.currentBkg_X);
    // Near the right end the view stops at the background's last screen width.
    game.fighter.x = 360;
    game.opponent.x = 320;
    game.paint(screen.getGraphics());
    assertEquals(Game.bkg_width - Game.screen_WIDTH, Game.currentBkg_X);
  }

  /**
   * Counts live threads named Timer-n, java.util.Timer's default names, that were not already in
   * the known set.
   */
  private static long timerThreadsBut(Set<Thread> known)
  {
    return Thread.getAllStackTraces().keySet().stream()
        .filter(thread -> thread.getName().startsWith("Timer-") && !known.contains(thread)).count();
  }

  @Test
  public void strikeInReachScoresAndKickOutOfReachDoesNot() throws Exception
  {
    Game game = quietGame();
    Set<Thread> threads = Thread.getAllStackTraces().keySet();
    game.fighter.x = game.opponent.x - 30;
    // Key 5 strikes from 30 pixels, within reach: 100 points, and opponent life drops from 5 to 4.
    Phone.key(Canvas.KEY_NUM5);
    Phone.until("a hit", () -> Game.sfStatus.score == 100);
    assertEquals(4, Game.sfStatus.opponent_life);

    // The kick from 30 pixels is beyond its 24-pixel reach, so score and life stay.
    Thread.sleep(1600);
    game.fighter.x = game.opponent.x - 30;
    Phone.key(Canvas.KEY_NUM9);
    Phone.until("the kick", () -> game.fighter.state == 5);
    Thread.sleep(500);
    assertEquals(100, Game.sfStatus.score);
    assertEquals(4, Game.sfStatus.opponent_life);

    // the hit flash, a crouch and a jump each end their timer
    Phone.key(Canvas.KEY_NUM8);
    Phone.until("the crouch", () -> game.fighter.state == 2);
    Thread.sleep(700);
    Phone.key(Canvas.KEY_NUM2);
    Phone.until("the jump", () -> game.fighter.state == 3);
    Thread.sleep(700);
    assertEquals(0, timerThreadsBut(threads));
  }

  @Test
  public void hitsFollowTheDistancesAndStatePairs() throws Exception
  {
    Game game = quietGame();
    // A strike lands up to 39 pixels away, a kick up to 24.
    assertFalse(hit(game, game.fighter, 4, 0, -40));
    assertTrue(hit(game, game.fighter, 4, 0, -39));
    assertFalse(hit(game, game.fighter, 5, 0, -25));
    assertTrue(hit(game, game.fighter, 5, 0, -24));
    assertEquals(200, Game.sfStatus.score);
    assertEquals(3, Game.sfStatus.opponent_life);

    // a jump over a kick and a crouch under a strike cancel it
    assertFalse(hit(game, game.opponent, 3, 5, -10));
    assertFalse(hit(game, game.opponent, 2, 4, -10));
    // a crouch-strike blocks a strike and a jump-kick a kick
    assertFalse(hit(game, game.opponent, 6, 4, -10));
    assertFalse(hit(game, game.opponent, 7, 5, -10));
    assertEquals(10, Game.sfStatus.fighter_life);
    // An idle fighter, state 0, takes the strike: one life gone and 100 of the 200 points.
    assertTrue(hit(game, game.opponent, 0, 4, -10));
    assertEquals(9, Game.sfStatus.fighter_life);
    assertEquals(100, Game.sfStatus.score);
  }

  @Test
  public void opponentClosesInAndWinsTheLastLife() throws Exception
  {
    Game game = Phone.newGame();
    // With one life left, the running opponent closes in and its first hit ends the game, taking
    // the score from 0 to -100.
    Game.sfStatus.fighter_life = 1;
    Phone.until("game over", () -> game.gameOver);
    assertEquals(0, Game.sfStatus.fighter_life);
    assertEquals(-100, Game.sfStatus.score);
    assertSame(game, Phone.waitFor(MenuCanvas.class).game);
  }

  @Test
  public void pauseStopsTheClockAndResumeGoesOn() throws Exception
  {
    Game game = Phone.newGame();
    Thread.sleep(300);
    assertTrue(Game.sfStatus.timeLeft < SFStatus.ROUND_TIME);
    Phone.key(Canvas.KEY_NUM0);
    MenuCanvas menu = Phone.waitFor(MenuCanvas.class);
    assertSame(game, menu.game);
    assertTrue(Phone.labels().contains("STORE GAME"));
    int left = Game.sfStatus.timeLeft;
    Phone.command("HELP");
    Phone.waitFor(AlertForm.class);
    Phone.command("BACK");
    Phone.waitFor(MenuCanvas.class);
    // Time in the menu and its screens does not count.
    Thread.sleep(300);
    assertEquals(left, Game.sfStatus.timeLeft);

    Phone.command("Resume");
    Phone.waitFor(Game.class);
    Phone.until("the clock", () -> Game.sfStatus.timeLeft < left);
    // The clock goes on from where it stopped rather than jumping by the time spent paused.
    assertTrue(Game.sfStatus.timeLeft > left - 1000);

    // the phone pausing the MIDlet pauses the game too
    org.microemu.MIDletBridge.getMIDletAccess().pauseApp();
    assertSame(game, Phone.waitFor(MenuCanvas.class).game);
    assertFalse(game.gameOver);
  }

  @Test
  public void clockRunningOutEndsTheGame() throws Exception
  {
    Game game = Phone.pausedGame();
    // With 300 ms left, the round times out soon after Resume.
    Game.sfStatus.timeLeft = 300;
    Phone.command("Resume");
    Phone.until("game over", () -> game.gameOver);
    assertSame(game, Phone.waitFor(MenuCanvas.class).game);
    // A finished game cannot be resumed.
    assertFalse(Phone.labels().contains("Resume"));
  }

  @Test
  public void wonRoundLeadsToNextLevel() throws Exception
  {
    Game game = quietGame();
    Game.sfStatus.opponent_life = 1;
    game.fighter.x = game.opponent.x - 30;
    Phone.key(Canvas.KEY_NUM5);
    Phone.until("the round won", () -> game.waitingForEndOfLevel);
    // Key 1 leaves the won round for the waiting start of level 2.
    Phone.key(Canvas.KEY_NUM1);
    assertSame(game, Phone.current());
    assertTrue(game.waitingForBeginOfNewLevel);
    assertEquals(2, Game.sfStatus.level);
    assertEquals(2, Game.sfStatus.bkgNumber);
    // Level 2 gives the opponent 5 + 1 * 15 / 9 = 6 lives, with fighter life and time full again.
    assertEquals(6, Game.sfStatus.opponent_life);
    assertEquals(10, Game.sfStatus.fighter_life);
    assertEquals(SFStatus.ROUND_TIME, Game.sfStatus.timeLeft);
    // A second key 1 begins the round and its clock.
    Phone.key(Canvas.KEY_NUM1);
    Phone.until("the clock", () -> Game.sfStatus.timeLeft < SFStatus.ROUND_TIME);
    assertFalse(game.gameOver);
  }

  @Test
  public void winningLevelTenAsksTheNameForTheHighScores() throws Exception
  {
    Game game = quietGame();
    Game.sfStatus.level = 10;
    Game.sfStatus.opponent_life = 1;
    // 5000 plus the winning strike's 100 makes 5100, above every default score, so it goes first.
    Game.sfStatus.score = 5000;
    game.fighter.x = game.opponent.x - 30;
    Phone.key(Canvas.KEY_NUM5);
    NameForm form = Phone.waitFor(NameForm.class);
    assertTrue(game.gameOver);
    ((TextField) form.get(1)).setString("Ann");
    Phone.command("OK");
    Phone.waitFor(MenuCanvas.class);
    ScoreEntry best = (ScoreEntry) Starter.scores.elementAt(0);
    assertEquals("Ann", best.name);
    assertEquals(5100, best.score);
    assertEquals(10, Starter.scores.size());
  }
}
