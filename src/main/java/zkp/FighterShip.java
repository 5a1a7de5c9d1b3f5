/*
 * A small enemy placed at a given point and sent at speed 1 along a direction given in radians.
 */
package zkp;

import java.awt.Graphics;

public class FighterShip extends EnemyShip
{
	private static final long serialVersionUID = -1442109895498385530L;
	
	private static final double velocity = 1.0;
	private static final int radius = 4;
	
	public FighterShip(GamePanelAccessProvider gpa, double x, double y, double direction)
	{
		super(gpa, radius, x, y);
		setWord(gpa.getWord(GamePanel.ShipClass.Fighter));
		super.xVelocity = Math.cos(direction) * FighterShip.velocity;
		// The sine is negated because screen y grows downward: direction 0 moves right (1, 0), and
		// π/2 moves up (0, -1).
		super.yVelocity = -Math.sin(direction) * FighterShip.velocity;
	}

	public GamePanel.ShipClass getShipClass()
	{
		return GamePanel.ShipClass.Fighter;
	}
	
	@Override
	public void paint(Graphics g)
	{
		GFX.circle(g, this.x, this.y, FighterShip.radius, 0xFF66CCFF);
		paintText(g, -1 * FighterShip.radius, FighterShip.radius);
	}
	
	public boolean progress()
	{
		return super.progress();
	}
}
