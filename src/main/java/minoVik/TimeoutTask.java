/*
 * A TimerTask holding one Game; when its timer fires, run calls that game's gameOver, ending the
 * game.
 */
package minoVik;

import java.util.TimerTask;

// ----------------------------------------------------------------
  class TimeoutTask extends TimerTask {

    private final Game game;

    TimeoutTask(Game game){
        this.game = game;
    }

    public void run() {
        // The round's time is up.
        game.gameOver();
    }
  }
// ----------------------------------------------------------------
