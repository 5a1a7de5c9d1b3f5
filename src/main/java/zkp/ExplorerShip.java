/*
 * An enemy that moves down at two thirds of the unit speed and periodically launches a ShuttleShip
 * from its current position. A counter incremented on each progress call is compared with a random
 * target time. That time is 300–450 ticks at first and 300–600 after each launch. A launch is
 * skipped when the panel reports less than 150 distance left for this ship.
 */
package zkp;

import java.awt.Graphics;

public class ExplorerShip extends EnemyShip
{
	private static final long serialVersionUID = 3163391256372932542L;
	
	private static final int radius = 15;
	
	private int currentTargetTime;
	private int counter;
	
	////////////////////* Constructor *////////////////////
	
	public ExplorerShip(GamePanelAccessProvider gpa)
	{
		super(gpa, radius);
		randomizeTargetTime(300, 450);
		this.counter = 0;
		super.setWord(gpa.getWord(GamePanel.ShipClass.Explorer));
		super.yVelocity = gpa.getUnitSpeed() * 2.0 / 3.0;
	}
	
	////////////////////* Getters *////////////////////
	
	public GamePanel.ShipClass getShipClass()
	{
		return GamePanel.ShipClass.Explorer;
	}
	
	////////////////////* Graphics *////////////////////
	
	@Override
	public void paint(Graphics g)
	{
		GFX.circle(g, this.x, this.y, radius, 0x6699FFDD);
		paintText(g, -1 * radius, 5);
	}
	
	////////////////////* Queries *////////////////////
	
	private void randomizeTargetTime(int minTime, int maxTime)
	{
		this.currentTargetTime = Util.getRandomNumber(minTime, maxTime);
	}
	
	@Override
	public boolean progress()
	{
		this.counter++;
		// The counter resets to 0 on a match, so an exact equality test is enough to fire once per
		// period.
		if (this.counter == this.currentTargetTime)
		{
			this.counter = 0;
			randomizeTargetTime(300, 600);
			if (this.gpa.getDistanceLeft(this) >= 150)
			{
				this.gpa.requestSpawn(new ShuttleShip(this.gpa, this.x, this.y), this);
			}
		}
		return super.progress();
	}
}
