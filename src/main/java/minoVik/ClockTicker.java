/*
 * Timer task that Game.startClock runs every 100 ms: it takes 100 ms off the shared time left and
 * repaints the game.
 */
package minoVik;

import java.util.TimerTask;

// ----------------------------------------------------------------
  class ClockTicker extends TimerTask {

    private final Game game;

    ClockTicker(Game game){
        this.game = game;
    }

    public void run() {

        Game.sfStatus.timeLeft -= 100;
        game.repaint();
    }
  }
// ----------------------------------------------------------------
