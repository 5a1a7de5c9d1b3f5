/*
 * An enemy that moves at two thirds of the unit speed and, on a random tick count, launches a fan
 * of fighter ships through the access provider.
 */
package zkp;

import java.awt.Graphics;

import zkp.GamePanel.ShipClass;

public class MotherShip extends EnemyShip {

	private static final long serialVersionUID = -6113791732932308356L;
	
	private int currentLaunchTime;
	private int counter = 0;
	private static final int radius = 20;
	
	public MotherShip(GamePanelAccessProvider gpa) {
		super(gpa, radius);
		randomizeLaunchTime(400, 600);
		setWord(gpa.getWord(ShipClass.Mothership));
		
		// Override so that the ship flies slower than the default speed:
		yVelocity = gpa.getUnitSpeed() * 2.0 / 3.0;
	}
	
	@Override
	public ShipClass getShipClass() {
		return ShipClass.Mothership;
	}

	@Override
	public void paint(Graphics g) {
		GFX.circle(g, x, y, radius, 0xCC00FFDD);
		paintText(g, -radius, 5);
	}
	
	private void randomizeLaunchTime(int minTime, int maxTime) {
		currentLaunchTime = Util.getRandomNumber(minTime, maxTime);
	}
	
	@Override
	public boolean progress() {
		counter++;
		// The first launch comes after 400 to 600 ticks, later ones after 400 to 800; counter
		// restarts at zero each time.
		if (counter == currentLaunchTime) {
			counter = 0;
			randomizeLaunchTime(400, 800);
			// Offsets 0, 0.076 … 0.988 give 14 fighters, with angles spread from -π/4 to about
			// -0.744π.
			for (double offset = 0; offset <= 1; offset += 0.076) {
				gpa.requestSpawn(new FighterShip(gpa, x, y, -Math.PI * (0.25 + 0.5 * offset)), this);
			}
		}
		
		return super.progress();
	}
	
}
