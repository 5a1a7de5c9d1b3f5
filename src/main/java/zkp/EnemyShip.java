/*
 * Base for enemy ships that carry a word the player types. health counts the letters still untyped
 * and drives the displayed suffix and the current character. hitsTaken counts registered hits and
 * alone decides defeat, so a ship can reach zero health before it counts as defeated. Subclasses
 * call setWord and set their velocities. progress moves the ship one tick and reports whether it
 * should leave play, either off screen or on hitting the player.
 */
package zkp;

import java.awt.Graphics;
import java.util.Random;

public abstract class EnemyShip extends GameObject
{
	private static final long serialVersionUID = -4382924580217395062L;
	
	private static final int targetedColour = 0xFF00AAFF;
	private static final int nonTargetedColour = 0xffDD00FF;

	protected String word;
	protected int health;
	protected int hitsTaken;
	
	protected double xVelocity;
	protected double yVelocity;

	protected int radius;
	protected boolean isTargeted;
	protected GamePanelAccessProvider gpa;
	
	private static final int stringPadding = 3;

	///////* Constructors *///////
	
	// Constructs at a random position
	public EnemyShip(GamePanelAccessProvider gpa, int radius)
	{
		this.word = null;
		this.hitsTaken = 0;
		this.xVelocity = 0.0;
		this.isTargeted = false;
		this.gpa = gpa;
		this.radius = radius;
		// gpa is assigned first because getRandomXPosition hands this ship to the panel.
		double xPos = getRandomXPosition();
		double yPos = getRandomYPosition();
		super.setXY(xPos, yPos);
	}

	public EnemyShip(GamePanelAccessProvider gpa, int radius, double x, double y)
	{
		super(x, y);
		this.word = null;
		this.hitsTaken = 0;
		this.xVelocity = 0.0;
		this.isTargeted = false;
		this.gpa = gpa;
		this.radius = radius;
	}
	
	///////* Getters *///////
	
	private double getRandomXPosition()
	{
		return this.gpa.getRandomX(this);
	}
	
	private double getRandomYPosition()
	{
		Random r = new Random();
		// Yields a start between 110 and 10 pixels above the top edge, so ships enter from off
		// screen.
		return -10 - r.nextDouble() * 100;
	}
	
	public char getCurrentChar()
	{
		// Indexes from the end by remaining health: word "alpha" with health 3 gives index 2, 'p'.
		// This needs health of at least 1.
		return this.word.charAt(this.word.length() - this.health);
	}
	public char getKeyChar()
	{
		return this.word.charAt(0);
	}
	private String getDisplayText()
	{
		// With "alpha" and health 3 this returns "pha", the untyped remainder.
		return this.word.substring(this.word.length() - this.health);
	}
	private int getColour()
	{
		return this.isTargeted ? EnemyShip.targetedColour : EnemyShip.nonTargetedColour;
	}
	public double getRadius()
	{
		return this.radius;
	}
	public abstract GamePanel.ShipClass getShipClass();
	
	///////* Setters *///////
	
	protected void setWord(String word)
	{
		this.word = word;
		// Health starts at the full word length, one point per letter.
		this.health = word.length();
	}
	
	///////* Graphics *///////
	
	protected void paintText(Graphics g, int xOffset, int yOffset)
	{
		if (this.isTargeted)
		{
			GFX.resetFontSize(g);
			int stringWidth = g.getFontMetrics().stringWidth(getDisplayText());
			// The backdrop sits left of the anchor because the text below is right-aligned (align
			// 1), offset by the same padding.
			GFX.rect(g, this.x + xOffset - EnemyShip.stringPadding - stringWidth, this.y + yOffset - 13, stringWidth, 16, 0x222222DD);
		}
		GFX.aaText(g, this.x + xOffset - EnemyShip.stringPadding, this.y + yOffset, getDisplayText(), getColour(), 1);

	}
	
	///////* Queries *///////
	
	public boolean progress()
	{
		this.x += this.xVelocity;
		this.y += this.yVelocity;
		// Short-circuiting skips the playerHit check once the ship is already off screen.
		return this.gpa.isOffScreen(this.x, this.y) || this.gpa.playerHit(this);
	}
	
	public boolean isDefeated()
	{
		return this.hitsTaken == this.word.length();
	}
	
	public boolean isPracticallyDead()
	{
		return this.health == 0;
	}
	
	///////* Modifiers *///////
	
	public void target()
	{
		this.isTargeted = true;
	}
	
	public void lowerHealth()
	{
		if (this.health >= 1)
		{
			this.health--;
		}
	}
	
	public void hit()
	{
		if (this.hitsTaken < this.word.length())
		{
			this.hitsTaken++;
		}
		// Each hit also knocks the ship 3 pixels back up the screen.
		this.y -= 3;
	}
}
