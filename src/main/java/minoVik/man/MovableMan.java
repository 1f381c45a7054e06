/*
 * Base figure for a fighter: state picks the pose image, and x and y place it in background
 * coordinates. Attack and step methods block the calling thread while a pose is held. crouch and
 * jump instead schedule a 500 ms Timer that returns the figure to idle. Each timed action checks
 * game.gameOver after its wait and then leaves the last pose unchanged. game.checkResult decides
 * hits and game.repaint shows every change.
 */
package minoVik.man;

import minoVik.Constants;
import minoVik.Game;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class MovableMan implements Constants {
	// 0 idle, 1 stepping, 2 crouching, 3 jumping, 4 striking, 5 kicking
	public int state = 0;
	/**
	 * Static, so one value is shared by all figures; Fighter draws its overlay when this is -1.
	 */
	public static int fire = 0;

	/**
	 * Indexed by state; subclasses swap in their own array.
	 */
	protected Image[] images = new Image[9];
	public int x, y;
	protected Game game;

	public MovableMan(final Game game) {
		this.game = game;
	}

	/**
	 * A nonzero direct draws the image normally and 0 mirrors it through Nokia DirectGraphics. x
	 * is turned into a screen position by subtracting Game.currentBkg_X.
	 */
	public void draw(final Graphics g, final int direct) {
		final int preClipX = g.getClipX();
		final int preClipY = g.getClipY();
		final int preClipW = g.getClipWidth();
		final int preClipH = g.getClipHeight();

		if (images[state] == null) {
			return;
		}

		g.setClip(preClipX, preClipY, preClipW, preClipH);

		if (direct != 0) {
			g.drawImage(images[state], x
			        - Game.currentBkg_X,
			        y, Graphics.HCENTER | Graphics.BOTTOM);
		} else {
			DirectUtils.getDirectGraphics(g).drawImage(
			        images[state],
			        x - Game.currentBkg_X, y,
			        Graphics.HCENTER | Graphics.BOTTOM,
			        DirectGraphics.FLIP_HORIZONTAL);
		}
	}

	public void move(final int distance) {
		// keep start_position as a margin on both ends of the background
		int sum = x + distance;

		// For example, with start_position 20, x 25 and distance -10, sum is 15, so x is clamped
		// to 20.
		if (sum < Game.start_position) {
			x = Game.start_position;
		} else if (sum > (Game.bkg_width - Game.start_position)) {
			x = Game.bkg_width - Game.start_position;
		} else {
			x = sum;
		}
	}

	public void setJumpPosition(final boolean isJumping) {
		// A jumping figure is drawn 25 px above bottomline.
		final int sub = (isJumping) ? 25 : 0;

		y = Game.bottomline - sub;
	}

	public boolean strike() {
		if (state != 0 && state != 1) {
			return false;
		}

		state = 4;

		// The hit is checked with state 4 already set and before the first repaint; kick repaints
		// first.
		final boolean hit = game.checkResult(this);

		game.repaint();

		try {
			Thread.sleep(400);
		} catch (final InterruptedException ie) {
		}

		// If the game ended during the pose, state stays 4 and false is returned even after a hit.
		if (game.gameOver) {
			return false;
		}

		state = 0;

		game.repaint();

		return hit;
	}

	public boolean kick() {
		if (state != 0 && state != 1) {
			return false;
		}

		state = 5;

		game.repaint();

		final boolean hit = game.checkResult(this);

		try {
			Thread.sleep(400);
		} catch (final InterruptedException ie) {
		}

		if (game.gameOver) {
			return false;
		}

		state = 0;

		game.repaint();

		return hit;
	}

	public void crouch() {
		if (state == 0 || state == 1) {
			state = 2;
			game.repaint();

			// A one-shot timer: run cancels it so that its thread ends.
			final Timer timer = new Timer();

			timer.schedule(new TimerTask() {
				public final void run() {
					timer.cancel();
					if (game.gameOver) {
						return;
					}

					state = 0;

					game.repaint();
				}
			}, 500);
		}
	}

	public void jump() {
		if (state == 0 || state == 1) {
			state = 3;
			setJumpPosition(true);
			game.repaint();

			final Timer timer = new Timer();

			timer.schedule(new TimerTask() {
				public final void run() {
					timer.cancel();
					if (game.gameOver) {
						return;
					}

					setJumpPosition(false);

					state = 0;

					game.repaint();
				}
			}, 500);
		}
	}

	/**
	 * @param direct
	 *                1: sum_x + distance<br>
	 *                -1: sum_x - distance
	 */
	public void step(final int direct) {
		int distance = 6;

		// Accepted only from idle, so a step while stepping is ignored; the caller blocks for 250
		// ms.
		if (state == 0) {
			state = 1;
			move(direct * distance);

			game.repaint();

			try {
				Thread.sleep(250);
			} catch (final InterruptedException ie) {
			}

			state = 0;

			game.repaint();
		}
	}

	/**
	 * Package-private and read and written by Fighter for its attack cooldown.
	 */
	long lastKickTime;

	public void jumpAhead(final int direction) {
		if (game.gameOver) {
			return;
		}

		if (state == 0 || state == 1) {
			// The 20 px leap is split into two 10 px moves, one at takeoff and one at landing, and
			// each is clamped by move separately.
			final int halfDistance = 20 / 2;
			
			state = 3;
			move(direction * halfDistance);

			setJumpPosition(true);

			game.repaint();

			try {
				Thread.sleep(500);
			} catch (final InterruptedException ie) {
			}

			if (game.gameOver) {
				return;
			}

			move(direction * halfDistance);
			setJumpPosition(false);

			state = 0;

			game.repaint();
		}
	}

	public void jumpoff(final int direction) {
		if (game.gameOver) {
			return;
		}

		try {
			Thread.sleep(100);
		} catch (final InterruptedException ie) {
		}

		if (game.gameOver) {
			return;
		}

		// When direction × distance() is positive the figure moves -25, otherwise +25. For
		// example, direction 1 with a distance() of 30 moves it 25 to the left.
		final int awayDirection = (direction * game.distance() > 0) ? (-1) : 1;
		final int offDistance = 25;

		move(awayDirection * offDistance);

		// The reset to idle is not repainted here.
		state = 0;
	}
}
