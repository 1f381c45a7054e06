/*
 * Holds one opponent's portrait, caption and centre point, and draws them on a selection screen,
 * with an optional frame.
 */
package minoVik.common;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class DrawingUnit {
	 
	public Image opponentImage = null;
	String nameoffile = "";

	Font font = Font.getFont(
			 Font.FACE_MONOSPACE, 
			 Font.STYLE_BOLD,
			 Font.SIZE_SMALL 
			 );

	String name = "";

	int x = 0;
	int y = 0;

	public DrawingUnit(String n, String fileName, int x_pos, int y_pos) {
		name = n;
		nameoffile = fileName;
		
		x = x_pos;
		y = y_pos;
		try 
		{
			// If the file cannot be read, the image stays null.
			opponentImage = Image.createImage(nameoffile);
		} catch (IOException e) 
		{
			e.printStackTrace();
		} 
	}
	
	protected void paintUnit(Graphics g, boolean isBorder, int alteration)
	{
		if(opponentImage != null && alteration == 1)
		{
			// With alteration 1 the image is centred at y - 2, which is 8 pixels higher than the
			// other branch's y + 6; in both branches the frame spans x - 15 to x + 20 and y - 20
			// to y + 55.
			g.drawImage(opponentImage, x, y - 5 + 3, Graphics.HCENTER | Graphics.VCENTER);
			
			g.setFont(font);
			g.setColor(0XFFFFFF);		
			g.drawString(name, x + 5, y + 40, Graphics.HCENTER | Graphics.BASELINE);
			
			if(isBorder) 
			{
				g.setColor(0xffffff);
				g.drawRect(x - 15,y-20,35,75);
			}
			
		}
		else
		{
		
			g.drawImage(opponentImage, x, y + 6, Graphics.HCENTER | Graphics.VCENTER);
			
			g.setFont(font);
			g.setColor(0XFFFFFF);		
			g.drawString(name, x + 5, y + 40, Graphics.HCENTER | Graphics.BASELINE);
		
			if(isBorder) 
			{
				g.setColor(0xffffff);
				g.setColor(0xffffff);
				g.drawRect(x - 15,y-20,35,75);
			}
		}
	}
}
