/*
 * Enemy ship of radius 4, drawn as a circle with its text, taking a Shuttle-class word, a vertical
 * speed of one unit and a horizontal speed computed by the access provider for this ship.
 */
package zkp;

import java.awt.Graphics;

import zkp.GamePanel.ShipClass;

public class ShuttleShip extends EnemyShip
{

	private static final long serialVersionUID = -7328644448004294676L;
	private static final int radius = 4;

	public ShuttleShip(GamePanelAccessProvider gpa, double x,
			double y)
	{
		super(gpa, radius, x, y);
		
		setWord(gpa.getWord(ShipClass.Shuttle));
		this.yVelocity = gpa.getUnitSpeed();
		this.xVelocity = gpa.getHorizontalCollisionCourseSpeed(this);
	}

	@Override
	public void paint(Graphics g)
	{
		GFX.circle(g, x, y, radius, 0xffddff);
		paintText(g, -radius, radius);
	}

	@Override
	public ShipClass getShipClass()
	{
		return ShipClass.Shuttle;
	}

}
