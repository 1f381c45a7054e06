/*
 * Turns key presses into actions for a player-controlled fighter that draws and attacks like its
 * parent class. putEvent pushes key codes onto a stack. A dedicated thread, started by the
 * constructor, polls that stack every 50 ms, handles the newest code through process and then
 * repaints the game. process maps number keys and game actions to the movement and attack methods
 * of MovableMan. Strikes and kicks share one 1000 ms cooldown. strike and kick also add combined
 * poses for when the fighter is already crouching or jumping.
 */
package minoVik.man;

import minoVik.Game;
import minoVik.common.Utils;

import java.util.Stack;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Fighter extends MovableMan implements
		Runnable {
	/**
	 * Shared by every Fighter and installed as images by the constructor. It is indexed by state,
	 * so it covers states 0 to 7, including the combined states 6 and 7 set below.
	 */
	public static Image[] fighterImages = new Image[8];

	public static Image ow;
	public Thread gameThread;

	public Fighter(Game g) {
		super(g);
		images = fighterImages;

		// The thread loops forever and is never stopped in this class.
		gameThread = new Thread(this);
		gameThread.start();

		lastKickTime = System.currentTimeMillis();
	}

	/**
	 * Written by putEvent on the caller's thread and drained by run on gameThread; Stack is a
	 * synchronized Vector.
	 */
	public Stack keyStack = new Stack();

	public void putEvent(int keyCode) {
		keyStack.push(new Integer(keyCode));
	}

	public void draw(final Graphics g, final int direct) {
		super.draw(g, direct);

		if (fire == -1) {
			// nextInt() % 15 lies in -14..14, so i is 0..14 and the overlay's bottom jitters
			// between y-35 and y-21 on each frame.
			int i = Math.abs(Utils.random.nextInt() % 15);

			g
			        .drawImage(ow, x - Game.currentBkg_X,
			                y - 35 + i,
			                Graphics.HCENTER | Graphics.BOTTOM);
		}
	}

	public boolean strike() {
		// A strike while crouching becomes state 6 and is checked at once, without the timed pose
		// of the parent strike.
		if (state == 2) {
			state = 6;
			return game.checkResult(this);
		}
		return super.strike();
	}

	public boolean kick() {
		// A kick in mid-jump becomes state 7 and is checked at once.
		if (state == 3) {
			state = 7;
			return game.checkResult(this);
		}
		return super.kick();
	}

	public void run() {
		for (;;) {
			if (!keyStack.empty()) {
				// Only the newest key is handled. Older keys, and keys pushed while process blocks
				// (up to 400 ms in an attack), are cleared by removeAllElements.
				process(((Integer) keyStack.pop()).intValue());
				keyStack.removeAllElements();
				game.repaint();
			}
			try {
				Thread.sleep(50);
			} catch (final InterruptedException ie) {
			}
		}
	}

	protected void process(final int keyCode) {
		// Number keys are tested before game actions, so a key that matches both follows its
		// number branch. KEY_NUM0 is reached only when no game action matched.
		final int gameAction = game.getGameAction(keyCode);
		if (keyCode == Canvas.KEY_NUM4) {
			step(-1);
		} else if (keyCode == Canvas.KEY_NUM6) {
			step(1);
		} else if (keyCode == Canvas.KEY_NUM2) {
			jump();
		} else if (keyCode == Canvas.KEY_NUM3) {
			jumpAhead(1);
		} else if (keyCode == Canvas.KEY_NUM1) {
			jumpAhead(-1);
		} else if (keyCode == Canvas.KEY_NUM8) {
			crouch();
		} else if (keyCode == Canvas.KEY_NUM9) {
			// lastKickTime is shared by kick and strike, so any attack within 1000 ms of the last
			// attempt is ignored. The time is refreshed even when the state check refuses the
			// attack.
			if ((System.currentTimeMillis() - lastKickTime) > 1000) {
				kick();

				lastKickTime = System.currentTimeMillis();
			}
		} else if (keyCode == Canvas.KEY_NUM5) {
			if ((System.currentTimeMillis() - lastKickTime) > 1000) {
				strike();

				lastKickTime = System.currentTimeMillis();
			}
		} else if (gameAction == Canvas.LEFT) {
			step(-1);
		} else if (gameAction == Canvas.RIGHT) {
			step(1);
		} else if (gameAction == Canvas.UP) {
			jump();
		} else if (gameAction == Canvas.DOWN) {
			crouch();
		} else if (gameAction == Canvas.FIRE) {
			if ((System.currentTimeMillis() - lastKickTime) > 1000) {
				strike();

				lastKickTime = System.currentTimeMillis();
			}
		} else if (keyCode == Canvas.KEY_NUM0) {
			game.gamePaused();
		}
	}
}
