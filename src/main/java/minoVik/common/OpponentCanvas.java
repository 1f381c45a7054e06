/*
 * Full-screen picker for two opponents. The constructor loads one DrawingUnit per opponent into a
 * static 1 by 2 grid, and paint draws them with a frame around the selected one. keyPressed moves
 * the selection or starts a game with it. Building a new canvas replaces the grid, so the static
 * array holds the latest canvas's units.
 */
package minoVik.common;

import minoVik.Constants;
import minoVik.Game;
import minoVik.Starter;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class OpponentCanvas extends FullCanvas implements Constants
{
    Starter starter;

    private int selectedRow = 0;
	private int selectedColumn = 0;

	public static DrawingUnit[][] drawingUnits = new DrawingUnit[1][2];
	
	Font nameFont = Font.getFont(
			 Font.FACE_MONOSPACE, 
			 Font.STYLE_BOLD,
			 Font.SIZE_SMALL 
			 );
	
	public OpponentCanvas(Starter _starter)
	{
		starter = _starter;
		// FIRE drops the units, so each canvas makes its own
		drawingUnits = new DrawingUnit[1][2];
		
		String fileName = "";
		int name_index = 0;
		
		for(int i = 0; i < 1; i++)
		{
		  for(int j = 0; j < 2; j++)
		  {
	        name_index = i * 2 + j;
			
			// Unit 0 loads /10.png and unit 1 loads /20.png. Their centres fall at a quarter and
			// three quarters of the width, for example 44 and 132 on a 176-pixel screen, and 2
			// pixels above a quarter of the height.
			fileName = "/" + (name_index + 1) + "0.png";
			
			drawingUnits[i][j] = new DrawingUnit(opponents[name_index], fileName, 
					(j * 2 + 1) * Game.screen_WIDTH / 4, (i * 2 + 1) * Game.screen_HEIGHT / 4 - 2);
		  }
		}
	}
	
	public void paint(Graphics g)
	{
		g.setColor(64, 64, 64);
		g.fillRect(0, 0, Game.screen_WIDTH, Game.screen_HEIGHT);

		g.setFont(Font.getFont(
				 Font.FACE_MONOSPACE, 
				 Font.STYLE_BOLD,
				 Font.SIZE_SMALL 
				 ));
		g.setColor(0xFFFFFF);
		g.drawString("Select Opponent", Game.screen_WIDTH/2, 100, 
				Graphics.HCENTER | Graphics.BASELINE);

        // FIRE drops the units as the game starts; a paint still due then draws none.
        if (drawingUnits == null)
            return;

        for(int i = 0; i < 1; i++)
		{
		  for(int j = 0; j < 2; j++)
		  {
			  // The row index is passed as the alteration, so with a single row each unit is drawn
			  // through paintUnit's branch for values other than 1.
			  drawingUnits[i][j].paintUnit(g, 
				selectedRow == i && selectedColumn == j, 
				i);
		  }
		}
	}	
	
    protected void keyPressed(int keyCode)
    {
        switch (getGameAction(keyCode))
        {
        case Canvas.LEFT:
        	if(selectedColumn == 1) { selectedColumn--; }
        	break;
        case Canvas.RIGHT:
        	if(selectedColumn == 0) { selectedColumn++; }
            break;
        case Canvas.DOWN:
            break;
        case Canvas.UP:
            break;
        case Canvas.FIRE:
        	
        	drawingUnits = null;
        	// selectedRow stays 0, so the index is just the column: 0 for the left opponent and 1
        	// for the right.
        	int index = selectedRow * 2 + selectedColumn ;
        	starter.newGame(new SFStatus(index));        
        	break;
        default:
            Starter.showMenu(null);
        	break;        
        }
        
        repaint();
    }
}
