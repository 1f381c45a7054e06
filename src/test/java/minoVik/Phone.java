package minoVik;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import minoVik.common.OpponentCanvas;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real MIDlet in MicroEmulator's Headless host, once per test JVM, and works it as a
 * player does: keys and the soft-key commands of the screen on display.
 */
public final class Phone
{
  public static void start() throws InterruptedException
  {
    if (Starter.display == null)
    {
      Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "minoVik.Starter"});
    }
    waitFor(Displayable.class);
  }

  /** Starts the MIDlet where needed and brings its main menu. */
  public static MenuCanvas menu() throws InterruptedException
  {
    start();
    if (current() instanceof SplashScreen)
      key(Canvas.KEY_NUM1);
    else if (!(current() instanceof MenuCanvas))
      Starter.showMenu(null);
    settle();
    return waitFor(MenuCanvas.class);
  }

  /** NEW GAME against the first opponent. */
  public static Game newGame() throws Exception
  {
    menu();
    command("NEW GAME");
    OpponentCanvas opponents = waitFor(OpponentCanvas.class);
    key(opponents.getKeyCode(Canvas.FIRE));
    return waitFor(Game.class);
  }

  /** A new game, paused by its key 0. */
  public static Game pausedGame() throws Exception
  {
    Game game = newGame();
    key(Canvas.KEY_NUM0);
    waitFor(MenuCanvas.class);
    return game;
  }

  public static Displayable current()
  {
    return Starter.display == null ? null : Starter.display.getCurrent();
  }

  static DisplayAccess display()
  {
    return MIDletBridge.getMIDletAccess().getDisplayAccess();
  }

  public static void key(int keyCode) throws InterruptedException
  {
    display().keyPressed(keyCode);
    display().keyReleased(keyCode);
    settle();
  }

  /** Waits until the emulator has handled the events posted so far, and those they post in turn. */
  public static void settle() throws InterruptedException
  {
    for (int round = 0; round < 3; round++)
    {
      CountDownLatch done = new CountDownLatch(1);
      Starter.display.callSerially(done::countDown);
      if (!done.await(1, TimeUnit.SECONDS))
        return;
    }
  }

  public static List<Command> commands() throws Exception
  {
    Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
    getCommands.setAccessible(true);
    return new ArrayList<Command>((Vector<Command>) getCommands.invoke(current()));
  }

  public static List<String> labels() throws Exception
  {
    List<String> labels = new ArrayList<String>();
    for (Command c : commands())
      labels.add(c.getLabel());
    return labels;
  }

  /** Chooses the command with this label on the screen on display, on the emulator's event thread as a soft key does. */
  public static void command(String label) throws Exception
  {
    Displayable screen = current();
    DisplayAccess display = display();
    for (Command c : commands())
    {
      if (c.getLabel().equals(label))
      {
        Starter.display.callSerially(() -> display.commandAction(c, screen));
        settle();
        return;
      }
    }
    throw new AssertionError("no command " + label + " on " + screen);
  }

  /** Waits up to 15 s for the condition. */
  public static void until(String what, BooleanSupplier condition) throws InterruptedException
  {
    for (int i = 0; i < 300; i++)
    {
      if (condition.getAsBoolean())
        return;
      Thread.sleep(50);
    }
    throw new AssertionError("waited in vain for " + what + "; on display: " + current());
  }

  public static <T> T waitFor(Class<T> type) throws InterruptedException
  {
    until(type.getSimpleName(), () -> type.isInstance(current()));
    return type.cast(current());
  }
}
