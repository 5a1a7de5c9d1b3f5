package zkp;

import java.awt.Graphics;
import java.io.Serializable;

/**
 * Base of everything that moves on the game panel: the player ship,
 * the projectiles and the enemy ships.
 */
public abstract class GameObject implements Serializable
{
	private static final long serialVersionUID = 2950372513286480165L;

	protected double x;
	protected double y;

	public GameObject()
	{
	}

	public GameObject(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	public void setXY(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	public double getX()
	{
		return this.x;
	}

	public double getY()
	{
		return this.y;
	}

	public abstract void paint(Graphics g);

	/**
	 * Moves the object on by one tick.
	 * @return True when the object is done and leaves the game.
	 */
	public abstract boolean progress();
}
