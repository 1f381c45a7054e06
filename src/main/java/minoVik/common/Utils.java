/*
 * Static helpers for loading images and picking a random array element.
 */
package minoVik.common;

import minoVik.Constants;

import java.util.Random;

import javax.microedition.lcdui.Image;

public final class Utils implements Constants
{
  public static Random random = new Random();
  
  
  public static Image loadImage(String filename) 
  {
	Image img = null;
	try 
	{
	  img = Image.createImage(filename);
	} 
	catch (Exception exception) 
	{
	  img = null;
	}
	
	return img;
  }
  
  public static void loadManImages(Image[] manImages, int whichMan)
  {
	  String manImg = "";
	  
	  for(int i = 0; i < 8; i++)
	  {
		 manImg = i + ".png";
		 
		 // For example, man 2 loads /20.png through /27.png; failed loads leave null slots.
		 manImages[i] = loadImage("/" + whichMan + manImg); 
	  }
  }
   
  public static int getRandomIntElement(int[] array)
  {
	  int size = array.length;
	  
	  // The remainder lies between -(size-1) and size-1, and abs folds it into 0..size-1; an empty
	  // array makes the remainder divide by zero.
	  return array[Math.abs(random.nextInt() % size)];
  }
}
