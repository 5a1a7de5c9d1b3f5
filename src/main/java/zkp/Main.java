/*
 * Opens the game frame, optionally sized by two arguments, then shows the menu.
 */
package zkp;

import zkp.GameFrameAccessProvider.FrameSignal;

public class Main {

	public static void main(String[] args) {
		int width = 480;
		int height = 825;
		try {
			if (args.length == 2) {
				// Values below 350 or 700 are raised to them.
				width = Math.max(350, Integer.parseInt(args[0]));
				height = Math.max(700, Integer.parseInt(args[1]));
			}
		} catch(Exception e) {}
		
		GameFrame gf = new GameFrame(width, height);

		gf.signal(FrameSignal.Menu);
		
	}

}
