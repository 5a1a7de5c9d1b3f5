/*
 * An enemy ship drawn as a circle with its word, moving vertically at the unit speed. Once its
 * distance left drops below 300, it takes a horizontal speed from the panel to steer onto a
 * collision course, then moves through EnemyShip.progress.
 */
package zkp;

import java.awt.Graphics;

import zkp.GamePanel.ShipClass;

public class SimpleShip extends EnemyShip
{

	private static final long serialVersionUID = -3251851596905926929L;

	private static final int radius = 8;

	public SimpleShip(GamePanelAccessProvider gpa)
	{
		super(gpa, radius);

		setWord(gpa.getWord(ShipClass.Simple));
		this.yVelocity = gpa.getUnitSpeed();
	}

	@Override
	public ShipClass getShipClass()
	{
		return ShipClass.Simple;
	}

	@Override
	public void paint(Graphics g)
	{
		GFX.circle(g, x, y, radius, 0xffdd00ff);
		paintText(g, -radius, radius - 5);
	}

	private boolean onCollisionCourse = false;

	@Override
	public boolean progress()
	{
		// The flag makes the horizontal speed be computed only once, so the course is fixed at the
		// moment the ship first comes within range.
		if (!onCollisionCourse && gpa.getDistanceLeft(this) < 300)
		{
			onCollisionCourse = true;
			this.xVelocity = gpa.getHorizontalCollisionCourseSpeed(this);
		}
		
		return super.progress();
	}

}
