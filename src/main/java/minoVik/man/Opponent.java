package minoVik.man;

import minoVik.Game;
import minoVik.common.Utils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Opponent extends MovableMan implements Runnable {
	public static Image[] opponentImages = new Image[8];

	public static Image fw;

	/** The moves picked at random in reach: 1 step, 2 crouch, 3 jump, 4 strike, 5 kick. */
	private static final int[] moves = { 1, 2, 3, 4, 4, 5, 5 };

	/** Cleared by stop(); the fighting thread ends at its next turn. */
	private boolean fighting;

	private Thread fightThread;

	public Opponent(Game g) {
		super(g);
		images = opponentImages;
	}

	public void draw(final Graphics g, final int direct) {
		super.draw(g, direct);

		if (fire == 1) {
			int i = Math.abs(Utils.random.nextInt() % 15);

			g.drawImage(fw, x - Game.currentBkg_X, y - 35 + i,
			        Graphics.HCENTER | Graphics.BOTTOM);
		}
	}

	public synchronized void start() {
		fighting = true;

		// a thread that has not ended yet goes on fighting
		if (fightThread == null) {
			fightThread = new Thread(this);
			fightThread.start();
		}
	}

	public synchronized void stop() {
		fighting = false;
	}

	public void run() {
		for (;;) {
			// walks up without a pause; in reach it waits a little less on every level
			try {
				Thread.sleep(game.isStrikeDistance() ? 600 - 40 * Game.sfStatus.level : 100);
			} catch (final InterruptedException ie) {
			}

			synchronized (this) {
				if (!fighting) {
					fightThread = null;
					return;
				}
			}

			fight();
		}
	}

	/** Closes in on the fighter; in reach it picks a move, striking or kicking only when that can land. */
	private void fight() {
		final int move = game.isStrikeDistance() ? Utils.getRandomIntElement(moves) : 1;

		if (move == 4) {
			strike();
		} else if (move == 5 && game.isKickDistance()) {
			kick();
		} else if (move == 2) {
			crouch();
		} else if (move == 3) {
			jump();
		} else {
			step(game.distance() > 0 ? 1 : -1);
		}
	}
}
